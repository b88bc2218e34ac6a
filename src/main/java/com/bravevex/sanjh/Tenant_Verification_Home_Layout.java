/*
 * Builds the tenant verification home screen as a fragment with three buttons and a styled note.
 * Each button and the note start one other activity, with no extras. The note's styling depends on
 * the language stored in shared preferences: the highlighted range is set by fixed character
 * offsets that must fit the string resource for that language. It also sets a permissive
 * StrictMode thread policy on the thread that creates the view.
 */
package com.bravevex.sanjh;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;

public class Tenant_Verification_Home_Layout extends Fragment {
    Button btn_lr;
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String languages = "languages";

    Context context;
    Button btn_register;
    Button btn_faq;
    SpannableString text;
    TextView txt_noteissue;

    SharedPreferences sharedpreferences;
    public static List<LostArticle> list;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_tenant__verification__home__layout, container, false);

        context = v.getContext();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Removes StrictMode checks for the current (main) thread, so disk or network calls made
        // on it afterward are not flagged or penalised.
        StrictMode.ThreadPolicy policy = new 				StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        btn_lr=(Button) v.findViewById(R.id.ncr_retrieve);
        btn_faq=(Button) v.findViewById(R.id.FAQs);
        btn_register=(Button) v.findViewById(R.id.ncr);
        txt_noteissue = (TextView) v.findViewById(R.id.note_issue);
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // The language defaults to "EN" when nothing is stored and is compared ignoring case; any
        // other value takes the second branch.
        String languagesEN = sharedpreferences.getString(languages,"EN");
        if (languagesEN.equalsIgnoreCase("EN")){

            text = new SpannableString(getString(R.string.note_issue));
            // Offsets are counted on the string resource: the last 37 characters are enlarged 1.5x
            // and underlined, and red runs from index 119 to the end. For a 200-character text
            // that means 163 to 200 enlarged and underlined, and 119 to 200 red. A resource
            // shorter than these offsets makes setSpan throw.
            text.setSpan(new RelativeSizeSpan(1.5f), text.length()-37, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // set size
            text.setSpan(new UnderlineSpan(), text.length()-37, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(Color.RED), 119, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else{
            text = new SpannableString(getString(R.string.note_issue));
            // The other language uses the last 50 characters and red from index 128, so these
            // numbers must change whenever that translation's length changes.
            text.setSpan(new RelativeSizeSpan(1.5f), text.length()-50, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // set size
            text.setSpan(new UnderlineSpan(), text.length()-50, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(Color.RED), 128, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        txt_noteissue.setText(text);

        // Tapping anywhere on the note opens Query_Form_Activity.
        txt_noteissue.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent intent =new Intent(getActivity(),Query_Form_Activity.class);
                startActivity(intent);
            }
        });
        // Opens Tenant_Verification_List from the host activity.
        btn_lr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(getActivity(),Tenant_Verification_List.class);
                getActivity().startActivity(intent);

            }
        });
        // Opens Tenant_Verification from the host activity.
        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(getActivity(),Tenant_Verification.class);
                getActivity().startActivity(intent);

            }
        });
        // Opens FaqLayout from the host activity.
        btn_faq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(getActivity(),FaqLayout.class);
                getActivity().startActivity(intent);

            }
        });

        return v;

    }

}

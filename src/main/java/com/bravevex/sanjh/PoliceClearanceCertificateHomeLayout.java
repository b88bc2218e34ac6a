/*
 * Shows the police clearance certificate home screen as a fragment. It inflates the layout, locks
 * portrait orientation, and styles a note text with size, underline and colour spans whose offsets
 * depend on the saved language. Tapping the note opens Query_Form_Activity. One button opens
 * Main_tab_layout tagged with the PCC-for-visa verification type, and the other opens
 * PoliceClearanceCertificate.
 */
package com.bravevex.sanjh;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.List;

public class PoliceClearanceCertificateHomeLayout extends Fragment {
    /**
     * Taken from the inflated view in onCreateView, so it is null until that method runs.
     */
    Context context;

    public static List<LostArticle> list;
    /**
     * The language setting is read from this preferences file, under the key held in languages.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String languages = "languages";
    SharedPreferences sharedpreferences;
    ActionBar actionBar;

    Button btn_lr, btn_register;
    TextView txt_noteissue;
    SpannableString text;


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_police_clearance_certificate_home_layout, container, false);

        context = v.getContext();

        // To prevent screen rotation
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Permits every operation StrictMode would flag on the current thread, such as disk or
        // network access on the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        btn_lr = (Button) v.findViewById(R.id.ncr_retrieve);
        btn_register = (Button) v.findViewById(R.id.ncr);

        txt_noteissue = (TextView) v.findViewById(R.id.note_issue);

        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // A missing key counts as EN, and the comparison ignores case, so "en" also takes this
        // branch.
        if (sharedpreferences.getString(languages, "EN").equalsIgnoreCase("EN")) {

            // The last 37 characters get 1.5x size and an underline, and red starts at the fixed
            // offset 119. For a 160-character string, 123..160 is enlarged and 119..160 is red. A
            // string shorter than 119 characters makes setSpan throw IndexOutOfBoundsException.
            text = new SpannableString(getString(R.string.note_issue));
            text.setSpan(new RelativeSizeSpan(1.5f), text.length() - 37, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            text.setSpan(new UnderlineSpan(), text.length() - 37, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            text.setSpan(new ForegroundColorSpan(Color.RED), 119, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        } else {

            // The other-language string uses a 50-character tail and a red start at 128, so a
            // 200-character string gets 150..200 enlarged and 128..200 red.
            // SPAN_EXCLUSIVE_INCLUSIVE lets text appended at the end inherit these styles.
            text = new SpannableString(getString(R.string.note_issue));
            text.setSpan(new RelativeSizeSpan(1.5f), text.length() - 50, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            text.setSpan(new UnderlineSpan(), text.length() - 50, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            text.setSpan(new ForegroundColorSpan(Color.RED), 128, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);


        }
        txt_noteissue.setText(text);
        // The whole note is the click target, not just the styled tail.
        txt_noteissue.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view)
            {
                Intent intent=new Intent(getActivity(), Query_Form_Activity.class);

                startActivity(intent);
            }
        });


        btn_lr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Main_tab_layout.class);
                // The verification type travels with the intent under the key VER_TYPE.
                intent.putExtra("VER_TYPE", VerificationType.PCC_FOR_VISA);
                getActivity().startActivity(intent);
            }
        });

         btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the application form without any extras.
                Intent intent = new Intent(getActivity(), PoliceClearanceCertificate.class);
                getActivity().startActivity(intent);
            }
        });


        return v;
    }



}

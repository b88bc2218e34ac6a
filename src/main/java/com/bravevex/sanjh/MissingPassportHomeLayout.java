/*
 * Fragment for the missing-passport home screen: it inflates its layout, locks the host activity
 * to portrait, styles a note text with spans chosen by the saved language, and wires four
 * clickable views to open other activities. The language comes from the "languages" key in the
 * "MyPrefs" preferences and defaults to EN. It decides which character offsets the spans use.
 * Nothing is fetched or stored here; each click only starts a new activity.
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

public class MissingPassportHomeLayout extends Fragment {
    Button btn_faq, btn_lr, btn_register;
    TextView txt_noteissue;
    SpannableString text;
    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs";
    Context context;
    public static final String languages = "languages";
    public static List<LostArticle> list;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootview = inflater.inflate(R.layout.activity_missing_passport_home_layout, container, false);

        context = rootview.getContext();
        // The orientation is set on the hosting activity, not the fragment, so it applies to the
        // whole screen.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Replaces the calling thread's StrictMode policy with one that permits every operation,
        // so no StrictMode checks fire on this thread afterwards.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);


        btn_lr = rootview.findViewById(R.id.ncr_retrieve);
        btn_faq = rootview.findViewById(R.id.FAQs);
        btn_register = rootview.findViewById(R.id.ncr);
        txt_noteissue = rootview.findViewById(R.id.note_issue);

        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Any stored value other than EN, compared ignoring case, takes the second branch; with
        // nothing stored, the default EN picks the first.
        if (sharedpreferences.getString(languages, "EN").equalsIgnoreCase("EN")) {
            text = new SpannableString(getString(R.string.note_issue));
            // The enlarge and underline spans cover the last 37 characters, so for a 200-character
            // string they run from 163 to 200. The red span starts at a fixed 119, so the text
            // must be at least 119 characters long or setSpan throws.
            text.setSpan(new RelativeSizeSpan(1.5f), text.length() - 37, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new UnderlineSpan(), text.length() - 37, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(Color.RED), 119, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            text = new SpannableString(getString(R.string.note_issue));
            // Same styling with other offsets: the last 50 characters are enlarged and underlined,
            // and red starts at 128, so for a 200-character string that is 150 to 200 and 128 to
            // 200.
            text.setSpan(new RelativeSizeSpan(1.5f), text.length() - 50, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new UnderlineSpan(), text.length() - 50, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(Color.RED), 128, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        txt_noteissue.setText(text);
        // The whole note is clickable, not only the styled tail, and a click opens the query form.
        txt_noteissue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(getActivity(),Query_Form_Activity.class);
                startActivity(intent);
            }
        });

        btn_lr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 Intent intent =new Intent(getActivity(), MissingPassportList.class);
                getActivity().startActivity(intent);

            }
        });

        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(getActivity(), MissingPassport.class);
                 getActivity().startActivity(intent);
            }
        });

        btn_faq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(getActivity(), FaqLayout.class);
                 getActivity().startActivity(intent);
            }
        });
        return rootview;
    }
}

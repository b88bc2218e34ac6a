/*
 * Builds the home screen for employee verification as a fragment. It locks the host activity to
 * portrait, relaxes the thread's StrictMode policy, and styles a note text with size, underline
 * and color spans whose offsets depend on the stored language. It then wires the note and three
 * buttons so that each one starts a different activity, with no result returned.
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

public class EmployeeVerificationHomeLayout extends Fragment {
    Context context;
    TextView txt_noteissue;
    Button btn_lr, btn_register, btn_faq;
    SpannableString text;
    ActionBar actionBar;

    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String languages = "languages";
    public static List<LostArticle> list;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_employee_verification_home_layout, container, false);
        context = v.getContext();
        // Sets portrait each time this view is created; the setting is made on the host activity,
        // so it remains after the fragment is gone.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Replaces the current thread's StrictMode policy with one that permits everything, so
        // disk or network access on this thread is no longer flagged. This applies to the whole
        // thread, not just this fragment.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        btn_lr = v.findViewById(R.id.ncr_retrieve);
        btn_faq = v.findViewById(R.id.FAQs);
        btn_register = v.findViewById(R.id.ncr);
        txt_noteissue = v.findViewById(R.id.note_issue);

        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // The stored language defaults to EN and is compared ignoring case. Both branches load the
        // same string resource, which Android picks by device locale, and differ only in span
        // offsets. EN enlarges and underlines the last 37 characters and colors red from index
        // 119; any other language uses the last 50 characters and index 128. For a 160-character
        // English text, size and underline cover 123–160 and red covers 119–160. A text shorter
        // than the red start or the suffix length makes setSpan throw.
        if (sharedpreferences.getString(languages, "EN").equalsIgnoreCase("EN")) {
            text = new SpannableString(getString(R.string.note_issue));
            text.setSpan(new RelativeSizeSpan(1.5f), text.length() - 37, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //to make the substring from "underlying starting point" to "underlying ending point" underlined
            text.setSpan(new UnderlineSpan(), text.length() - 37, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //to change the color of substring from "changing color starting point" to "changing color ending point" to RED color
            text.setSpan(new ForegroundColorSpan(Color.RED), 119, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else {
            text = new SpannableString(getString(R.string.note_issue));
            text.setSpan(new RelativeSizeSpan(1.5f), text.length() - 50, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //to make the substring from "underlying starting point" to "underlying ending point" underlined
            text.setSpan(new UnderlineSpan(), text.length() - 50, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //to change the color of substring from "changing color starting point" to "changing color ending point" to RED color
            text.setSpan(new ForegroundColorSpan(Color.RED), 128, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        txt_noteissue.setText(text);
        // Tapping the note opens the query form through the fragment's own startActivity, while
        // the buttons below go through the host activity.
        txt_noteissue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), Query_Form_Activity.class);
                startActivity(i);
            }
        });
        btn_lr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), Main_tab_layout.class);
                // This is the only launch that carries an extra: VER_TYPE set to
                // VerificationType.EMPLOYEE_VERIFICATION.
                i.putExtra("VER_TYPE", VerificationType.EMPLOYEE_VERIFICATION);
                getActivity().startActivity(i);
            }
        });

        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // opens the registration form
                Intent i = new Intent(getActivity(), EmployeeVerification.class);
                getActivity().startActivity(i);
            }
        });

        btn_faq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), FaqLayout.class);
                getActivity().startActivity(i);
            }
        });

        return v;
    }
}

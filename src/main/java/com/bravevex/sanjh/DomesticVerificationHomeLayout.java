/*
 * Shows the home screen for domestic-helper verification as a Fragment. It inflates the layout,
 * locks the host activity to portrait and relaxes the thread's StrictMode policy. It then styles
 * the note text using character offsets chosen by the saved language. Finally it wires four click
 * targets so each one starts a different activity.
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

import androidx.fragment.app.Fragment;

import java.util.List;

public class DomesticVerificationHomeLayout extends Fragment {
    SpannableString text;
    Button btn_faq;
    Button btn_lr;
    Button btn_register;
    TextView txt_noteissue;
    /**
     * Both the preferences file name and the language key are public, so other code can read and
     * write the same saved language.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String languages = "languages";
    public static List<LostArticle> list;
    SharedPreferences sharedpreferences;
    Context context;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them after a
     * configuration change or process restore.
     */
    public DomesticVerificationHomeLayout() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.activity_domestic_verification_home_layout, container,
                false);

        context = rootView.getContext();
        // The lock applies to the whole host activity, not just this fragment.
        getActivity().setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // permitAll turns off StrictMode thread checks for the calling thread, which is the UI
        // thread here, and this lasts beyond this fragment.
        StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(threadPolicy);

        btn_lr = (Button) rootView.findViewById(R.id.ncr_retrieve);
        btn_faq = (Button) rootView.findViewById(R.id.FAQs);
        btn_register = (Button) rootView.findViewById(R.id.ncr);
        txt_noteissue = (TextView) rootView.findViewById(R.id.note_issue);
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        // With no saved value this falls back to "EN"; any other stored value, in any case except
        // a case-insensitive EN, takes the else branch.
        String lang_check = sharedpreferences.getString(languages, "EN");

        // enlarge, underline and colour the trailing link part of the note, per language
        if (lang_check.equalsIgnoreCase("EN")) {
            // These offsets assume the note string has at least 119 characters, or setSpan throws.
            // For example, with 160 characters the last 37 (123 to 160) are enlarged 1.5x and
            // underlined, and 119 to 160 turn red. Editing the string resource means recomputing
            // these numbers.
            text = new SpannableString(getString(R.string.note_issue));
            text.setSpan(new RelativeSizeSpan(1.5f), text.length() - 37,
                    text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new UnderlineSpan(), text.length() - 37, text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(Color.RED), 119, text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // This uses the same resource id, which resolves to the other locale's text, with its
            // own offsets. For example, with 200 characters, 150 to 200 are enlarged and
            // underlined and 128 to 200 are red.
            text = new SpannableString(getString(R.string.note_issue));
            text.setSpan(new RelativeSizeSpan(1.5f), text.length() - 50, text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new UnderlineSpan(), text.length() - 50, text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(Color.RED), 128, text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        txt_noteissue.setText(text);



        // The whole note is clickable, not only the styled tail.
        txt_noteissue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Query_Form_Activity.class);
                DomesticVerificationHomeLayout.this.startActivity(intent);
            }
        });

        btn_lr.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Main_tab_layout.class);
                // The receiver tells verification types apart by this "VER_TYPE" key, so the key
                // string must match what Main_tab_layout reads.
                intent.putExtra("VER_TYPE", VerificationType.DOMESTIC_HELPER_VERIFICATION);
                getActivity().startActivity(intent);
            }
        });

        btn_register.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Registration starts DomesticVerificationMain with no extras.
                Intent intent = new Intent(getActivity(), DomesticVerificationMain.class);
                getActivity().startActivity(intent);
            }
        });

        btn_faq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FaqLayout.class);
                getActivity().startActivity(intent);
            }
        });

        // The returned view becomes this fragment's view, and the listeners set above stay bound
        // to its widgets.
        return rootView;

    }

}

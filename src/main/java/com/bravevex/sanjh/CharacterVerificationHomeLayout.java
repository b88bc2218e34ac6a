/*
 * Provides the entry screen for character verification. It inflates the layout, locks the activity
 * to portrait and reads the saved language to style a note. It then wires three views to start
 * other activities. Tapping the note opens the query form. One button opens the tab screen with
 * the character-verification type attached, and the other opens the application form. The fragment
 * keeps no data beyond its view references and the styled text.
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

public class CharacterVerificationHomeLayout extends Fragment {

    Button btn_lr,btn_register;
    Context context;
    TextView txt_noteissue;
    SpannableString text;

    public static List<LostArticle> list;

    SharedPreferences sharedpreferences;
    /**
     * Preference key and preferences file name. They must match the names used wherever the
     * language choice is written, or the default below is always used.
     */
    public static final String languages = "languages";
    public static final String MyPREFERENCES = "MyPrefs";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_character_verification_home_layout, container, false);
        context = rootView.getContext();
        // Applied on every view creation, so the host activity is held in portrait while this
        // fragment is shown.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The permit-all policy replaces the thread policy for the whole main thread, not just
        // this fragment. It stays in effect after the fragment goes away.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        btn_lr = (Button) rootView.findViewById(R.id.ncr_retrieve);
        btn_register = (Button)rootView.findViewById(R.id.ncr);
        txt_noteissue = (TextView)rootView.findViewById(R.id.note_issue);

        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Falls back to "EN" when nothing has been stored, so a first run takes the English
        // branch.
        String language=sharedpreferences.getString(languages,"EN");

       

        // Both branches style the same string resource with offsets that depend on its length.
        // English enlarges and underlines the last 37 characters and colours red from index 119.
        // For a 150-character text, that means 1.5× and underlined from index 113, and red from
        // 119. The text must be at least 119 characters long, or setSpan throws
        // IndexOutOfBoundsException.
        if (language.equalsIgnoreCase("EN")) {
            text = new SpannableString(getString(R.string.note_issue));
            text.setSpan(new RelativeSizeSpan(1.5f), text.length() - 37, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new UnderlineSpan(), text.length() - 37, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(Color.RED), 119, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        else {
            // The other-language branch uses the last 50 characters and starts the red from index
            // 128, so that resource must be at least 128 characters long.
            text = new SpannableString(getString(R.string.note_issue));
            text.setSpan(new RelativeSizeSpan(1.5f), text.length() - 50, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new UnderlineSpan(), text.length() - 50, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(Color.RED), 128, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        txt_noteissue.setText(text);
    
        
        // The whole note is one click target, not just its red tail.
        txt_noteissue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent nointent= new Intent(getActivity(),Query_Form_Activity.class);
                startActivity(nointent);
            }
        });


        btn_lr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent lr_retrieve = new Intent(getActivity(), Main_tab_layout.class);
                // The enum travels under the key "VER_TYPE", which the receiving activity must
                // read with that same key.
                lr_retrieve.putExtra("VER_TYPE", VerificationType.CHARACTER_VERIFICATION);
                getActivity().startActivity(lr_retrieve);
    }
});

    btn_register.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Opens the application form with no extras attached.
            Intent chv = new Intent(getActivity(), CharacterVerification.class);
            getActivity().startActivity(chv);
        }
    });


    return rootView;
}


}

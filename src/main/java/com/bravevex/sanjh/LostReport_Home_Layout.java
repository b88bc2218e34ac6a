/*
 * Shows the lost-report landing screen: two buttons that open separate activities for retrieving
 * and registering lost-article reports, and a styled note that opens a query form when tapped. The
 * note's styling depends on the language code stored in the "MyPrefs" shared preferences under
 * "languages", which defaults to "EN".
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

public class LostReport_Home_Layout extends Fragment {

	Button btn_lr, btn_register;

	TextView txt_noteissue;
	Context context;
	SpannableString text;
	SharedPreferences sharedpreferences;
	public static final String MyPREFERENCES = "MyPrefs";
	public static final String languages = "languages";
	/**
	 * Static, so the whole app shares one list through the class; nothing in this fragment reads
	 * or writes it.
	 */
	public static List<LostArticle> list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.lostreport_home_layout, container, false);
		context=view.getContext();
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// A permitAll policy detects nothing, so StrictMode does not flag work on this thread; it
		// replaces the thread's policy, not just this fragment's.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		btn_lr = (Button) view.findViewById(R.id.ncr_retrieve);
		btn_register = (Button) view.findViewById(R.id.ncr);
		txt_noteissue = (TextView) view.findViewById(R.id.note_issue);

		sharedpreferences = context.getSharedPreferences(MyPREFERENCES,
				Context.MODE_PRIVATE);
		// Any stored value other than "EN", compared ignoring case, takes the second branch.
		if (sharedpreferences.getString(languages, "EN").equalsIgnoreCase("EN")) {
			text = new SpannableString(getString(R.string.note_issue));
			// The last 37 characters are enlarged 1.5 times and underlined, and the red colour
			// runs from index 119 to the end. setSpan throws IndexOutOfBoundsException if either
			// offset falls outside the string, so this string must be at least 119 characters
			// long.
			text.setSpan(new RelativeSizeSpan(1.5f), text.length() - 37, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  //for english
			text.setSpan(new UnderlineSpan(), text.length() - 37, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  //for english
			text.setSpan(new ForegroundColorSpan(Color.RED), 119, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}else {
			text = new SpannableString(getString(R.string.note_issue));
			// Same styling with a 50-character tail and red from index 128, so this string must be
			// at least 128 characters long.
			text.setSpan(new RelativeSizeSpan(1.5f), text.length() - 50, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			text.setSpan(new UnderlineSpan(), text.length() - 50, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			text.setSpan(new ForegroundColorSpan(Color.RED), 128, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		txt_noteissue.setText(text);
		txt_noteissue.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent (getActivity(), Query_Form_Activity.class);
				startActivity(intent);
			}
		});

		btn_lr.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(getActivity(), LostArticleListActivity.class);
				getActivity().startActivity(i);
			}
		});

		btn_register.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(getActivity(),
						LostReport_Layout.class);
				getActivity().startActivity(i);
			}
		});

		return view;
	}
}

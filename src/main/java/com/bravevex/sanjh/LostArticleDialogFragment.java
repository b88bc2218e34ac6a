package com.bravevex.sanjh;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * The terms of the lost-article report, shown each time the report form opens. It can only be
 * closed by accepting them.
 */
public class LostArticleDialogFragment extends DialogFragment {

    public LostArticleDialogFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.lost_article_disclaimer_title);
        builder.setView(getActivity().getLayoutInflater().inflate(R.layout.lost_article_desclaimer, null));
        builder.setPositiveButton("I Agree", null);
        return builder.create();
    }
}

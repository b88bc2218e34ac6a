/*
 * Builds a menu screen with three tappable areas, each swapping the fragment in the container_body
 * view for a new lost-report, missing-person or missing-passport fragment. Each handler follows
 * the same order: create the fragment, replace it into the container under a tag, push that tag
 * onto the back stack, update the action bar title and drawer highlight from the shared
 * FragmentDrawer tables, then commit. A ViewFlipper in the layout starts flipping when the view is
 * created.
 */
package com.bravevex.sanjh;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bravevex.sanjh.model.FregmentOptions;

public class LostMissing_Layout extends Fragment {
    private ImageView image_missing;
    private RelativeLayout image_lostreport, missing_passport_layout;
    /**
     * Checked once in onCreateView; its starting value of 0 makes the flipper start each time the
     * view is built.
     */
    int mFlipping = 0;
    Intent intent;
    ActionBar actionBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View layout = inflater.inflate(R.layout.activity_lost_missing_layout, container, false);
        // Locks the hosting activity to portrait while this screen is shown.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The cast assumes the host is an AppCompatActivity; the click handlers reuse this action
        // bar to retitle the screen.
        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        missing_passport_layout = (RelativeLayout) layout.findViewById(R.id.missing_passport_layout);
        image_lostreport = (RelativeLayout) layout.findViewById(R.id.lost_mis_layout);
        image_missing = (ImageView) layout.findViewById(R.id.missing);

        image_lostreport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  //replace the current fragment with the lost report home
                LostReport_Home_Layout fragment = new LostReport_Home_Layout();
                FragmentTransaction trans = getFragmentManager().beginTransaction();
                trans.replace(R.id.container_body,
                        fragment, "LostReport_Home_Layout");
                // replace has already given the fragment its tag, so the back-stack entry carries
                // the same name and Back returns to this menu.
                trans.addToBackStack(fragment.getTag());
                // The FregmentOptions ordinal indexes both FragmentDrawer.titles and the drawer
                // adapter, so the enum order must match those two tables.
                actionBar.setTitle(FragmentDrawer.titles[FregmentOptions.LOST_REPORT.ordinal()]);
                FragmentDrawer.adapter.setSelected(FregmentOptions.LOST_REPORT.ordinal());
                // The title and drawer selection change at once, but the fragment swap runs only
                // when the manager executes the committed transaction.
                trans.commit();
            }
        });

        image_missing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  //replace the current fragment with the missing person search
                Missing_Search_Layout fragment = new Missing_Search_Layout();
                FragmentTransaction trans = getFragmentManager().beginTransaction();
                trans.replace(R.id.container_body,
                        fragment, "Missing_Search_Layout");
                trans.addToBackStack(fragment.getTag());
                actionBar.setTitle(FragmentDrawer.titles[FregmentOptions.MISSING_PERSON.ordinal()]);
                FragmentDrawer.adapter.setSelected(FregmentOptions.MISSING_PERSON.ordinal());
                trans.commit();
            }
        });

        missing_passport_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  //replace the current fragment with the missing passport home
                MissingPassportHomeLayout fragment = new MissingPassportHomeLayout();
                FragmentTransaction trans = getFragmentManager().beginTransaction();
                trans.replace(R.id.container_body,
                        fragment, getResources().getString(R.string.missing_passport));
                trans.addToBackStack(fragment.getTag());
                actionBar.setTitle(FragmentDrawer.titles[FregmentOptions.MISSING_PASSPORT_REGISTRATION.ordinal()]);
                FragmentDrawer.adapter.setSelected(FregmentOptions.MISSING_PASSPORT_REGISTRATION.ordinal());
                trans.commit();
            }
        });

        ViewFlipper vi = (ViewFlipper) layout.findViewById(R.id.flipper1);
        if (mFlipping == 0) {
            vi.startFlipping();
        }
        // Sets the activity title, not the action bar title that the handlers use, to the
        // lost-report drawer entry.
        getActivity().setTitle(FragmentDrawer.titles[FregmentOptions.LOST_REPORT.ordinal()]);

        return layout;
    }
}

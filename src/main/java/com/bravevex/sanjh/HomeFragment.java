/*
 * Builds the home dashboard. It inflates the tile layout, fills the last visit and welcome lines
 * from AppLockerPreference, may show an update prompt, and wires each tile to open its screen.
 * Every tile handler follows one pattern: it replaces the content of container_body with a new
 * fragment, adds the change to the back stack, and sets the action bar title and the highlighted
 * drawer row through the static FragmentDrawer.titles and FragmentDrawer.adapter. Those statics
 * are shared with the drawer and must be set before this view is created. Title and highlight are
 * reset to the first entry each time the view is built.
 */
package com.bravevex.sanjh;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bravevex.sanjh.model.FregmentOptions;

public class HomeFragment extends Fragment {
    private TextView txt_lastvisit;
    private TextView txt_user;
    private ImageView image_complaint;
    private ImageView image_noc;
    private ImageView image_lost;
    private ImageView image_untrace;
    private ImageView image_arm;
    private ImageView image_verify;
    RelativeLayout image_lostreport,fir_layout;
    ActionBar actionBar;
    /**
     * Taken from the inflated layout and used for resources, preferences, the connectivity service
     * and the update dialog.
     */
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_home, container, false);
        context = layout.getContext();
        // Locks the whole hosting activity to portrait, not only this fragment.
        getActivity().setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
        txt_lastvisit = (TextView) layout.findViewById(R.id.txtvisit);
        txt_user = (TextView)layout.findViewById(R.id.txtuser);
        image_complaint = (ImageView) layout.findViewById(R.id.complaint);
        image_verify =(ImageView) layout.findViewById(R.id.verifi);
        image_noc = (ImageView) layout.findViewById(R.id.noc);
        image_arm = (ImageView) layout.findViewById(R.id.arm);
        image_lost = (ImageView) layout.findViewById(R.id.stolen);
        image_untrace = (ImageView) layout.findViewById(R.id.untrace);
        image_lostreport = (RelativeLayout)layout.findViewById(R.id.lostmissing_layout);
        // The host must be an AppCompatActivity, or this cast throws ClassCastException.
        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        fir_layout=(RelativeLayout) layout.findViewById(R.id.fir_layout);
        // Label and stored value are joined with no separator, so any space between them must come
        // from the string resource.
        txt_lastvisit.setText(context.getResources().getString(R.string.last)+AppLockerPreference.getInstance(context).getLast_visit());
        txt_user.setText(context.getResources().getString(R.string.welcome)+AppLockerPreference.getInstance(context).getM_company());
       //---------Version checking code----------
        int versionCode = 0; // for Initialization
        // versionCode stays 0 when the package lookup throws NameNotFoundException, which is
        // caught and ignored.
        try {
            versionCode = getActivity().getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both conditions must hold: an active network and checkversion returning true.
        // checkversion is true only for a negative code, so a code of 0 or above, including the 0
        // fallback, skips the dialog.
        if (connectivityManager.getActiveNetworkInfo() != null &&
                checkversion(versionCode)) {
            // Not cancelable, so back or an outside tap does not close it; only the two buttons
            // do, and AlertDialog closes itself after either one is pressed.
            new AlertDialog.Builder(context)
                    .setTitle("BRAVEVEX")
                    .setCancelable(false)
                    .setIcon(R.drawable.alert)
                    .setMessage("Please Update BRAVEVEX APP For Available New Options in App")
                    .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the store listing for this package through the market scheme,
                            // which needs an installed app that handles that scheme.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.bravevex.sanjh")));
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create()
                    .show();
        }
        // Each tap creates a fresh fragment, so the opened screen keeps no state from an earlier
        // visit.
        image_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Complaint_Layout complaint_layout = new Complaint_Layout();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container_body, complaint_layout, "Complaint_Layout");
                // replace has already given the fragment its tag, so getTag returns
                // Complaint_Layout and the back stack entry takes that name; the other tiles work
                // the same way.
                fragmentTransaction.addToBackStack(complaint_layout.getTag());
                // The enum ordinal indexes both the titles array and the drawer adapter, so the
                // order of FregmentOptions must match the drawer order. For example, if
                // COMPLAINT_STATUS has ordinal n, the code shows titles[n] and highlights row n.
                actionBar.setTitle(FragmentDrawer.titles[FregmentOptions.COMPLAINT_STATUS.ordinal()]);
                FragmentDrawer.adapter.setSelected(FregmentOptions.COMPLAINT_STATUS.ordinal());
                // Title and highlight change at once, while commit only schedules the replace to
                // run later on the main thread.
                fragmentTransaction.commit();
            }
        });
        image_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Verification_Layout verification_layout = new Verification_Layout();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container_body, verification_layout, "Verification_Layout");
                fragmentTransaction.addToBackStack(verification_layout.getTag());
                actionBar.setTitle(FragmentDrawer.titles[FregmentOptions.VERIFICATION.ordinal()]);
                FragmentDrawer.adapter.setSelected(FregmentOptions.VERIFICATION.ordinal());
                fragmentTransaction.commit();
            }
        });
        image_noc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Noc_Layout noc_layout = new Noc_Layout();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container_body, noc_layout, "Noc_Layout");
                fragmentTransaction.addToBackStack(noc_layout.getTag());
                // The NOC, unclaimed vehicle, stolen vehicle and untrace tiles set the title and
                // highlight to index 0, the same as the home entry, rather than an entry of their own.
                actionBar.setTitle(FragmentDrawer.titles[0]);
                FragmentDrawer.adapter.setSelected(0);
                fragmentTransaction.commit();
            }
        });
        image_arm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Unclaimed_Vehicle_Layout unclaimed_layout = new Unclaimed_Vehicle_Layout();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container_body, unclaimed_layout, "Unclaimed_Vehicle_Layout");
                fragmentTransaction.addToBackStack(unclaimed_layout.getTag());
                actionBar.setTitle(FragmentDrawer.titles[0]);
                FragmentDrawer.adapter.setSelected(0);
                fragmentTransaction.commit();
            }
        });
        image_lost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Lost_Vehicle_Layout lost_vehicle_layout = new Lost_Vehicle_Layout();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container_body, lost_vehicle_layout, "Lost_Vehicle_Layout");
                fragmentTransaction.addToBackStack(lost_vehicle_layout.getTag());
                actionBar.setTitle(FragmentDrawer.titles[0]);
                FragmentDrawer.adapter.setSelected(0);
                fragmentTransaction.commit();
            }
        });
        image_untrace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Untrace_Copy_Layout untrace_copy_layout = new Untrace_Copy_Layout();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container_body, untrace_copy_layout, "Untrace_Copy_Layout");
                fragmentTransaction.addToBackStack(untrace_copy_layout.getTag());
                actionBar.setTitle(FragmentDrawer.titles[0]);
                FragmentDrawer.adapter.setSelected(0);
                fragmentTransaction.commit();
            }
        });
        // This tile is a RelativeLayout rather than an ImageView but is wired the same way, with
        // DOWNLOAD_FIR choosing the title and highlight.
        fir_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirFile_Download firFile_download = new FirFile_Download();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container_body, firFile_download, "FirFile_Download");
                fragmentTransaction.addToBackStack(firFile_download.getTag());
                actionBar.setTitle(FragmentDrawer.titles[FregmentOptions.DOWNLOAD_FIR.ordinal()]);
                FragmentDrawer.adapter.setSelected(FregmentOptions.DOWNLOAD_FIR.ordinal());
                fragmentTransaction.commit();
            }
        });
        // LOST_REPORT chooses the title and highlight here, in the same way DOWNLOAD_FIR does for
        // the FIR tile.
        image_lostreport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LostMissing_Layout lostMissing_layout = new LostMissing_Layout();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container_body, lostMissing_layout, "LostMissing_Layout");
                fragmentTransaction.addToBackStack(lostMissing_layout.getTag());
                actionBar.setTitle(FragmentDrawer.titles[FregmentOptions.LOST_REPORT.ordinal()]);
                FragmentDrawer.adapter.setSelected(FregmentOptions.LOST_REPORT.ordinal());
                fragmentTransaction.commit();
            }
        });
        // Runs whenever the view is rebuilt, including after a tile's fragment is popped off the
        // back stack, so the drawer returns to the home entry.
        actionBar.setTitle(FragmentDrawer.titles[0]);
        FragmentDrawer.adapter.setSelected(0);

        return layout;
    }

    /**
     * Reports true only for a negative version code; 0 or any positive code gives false.
     */
    private boolean checkversion(int versioncode) {
        return  versioncode < 0;
    }

}

/*
 * Builds the verification menu: it inflates the layout, locks the host activity to portrait and
 * attaches click handlers to its icons and tiles. Icon handlers start a separate activity; tile
 * handlers swap a sub-menu fragment into R.id.container_body, add the swap to the back stack, and
 * keep the action bar title and the drawer's highlighted row in step with that screen. Title and
 * highlight are both looked up in FragmentDrawer's static titles array and adapter by a
 * FregmentOptions ordinal, so the array must list titles in the enum's order. A ViewFlipper on the
 * screen starts cycling by itself.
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bravevex.sanjh.model.FregmentOptions;

/**
 * Layout for Verification Icons
 */
public class Verification_Layout extends Fragment {

    /**
     * image_character and image_character_download are both looked up with R.id.character, so they
     * hold the same view, and the listener is attached through image_character_download.
     */
    private ImageView image_character, image_domestic, image_employee,
            image_tenant, image_character_download,
            image_pass, image_civil, image_civil_status, image_character_status, image_military, image_military_status, image_police;
    /**
     * Shared by every activity-launching handler; each one overwrites it with a fresh Intent just
     * before starting it, so no value carries over between taps.
     */
    Intent intent;
    private RelativeLayout employee_layout, tenant_layout, layout_employee, character_layout, domestic_layout, pcc_layout;
    /**
     * Gates the automatic start of the flipper in onCreateView; it starts at 0, and nothing in
     * this class changes it.
     */
    int mFlipping = 0;
    /**
     * Cached in onCreateView and used by the tile handlers to retitle the bar before their
     * transaction commits.
     */
    ActionBar actionBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.verification_layout, container, false);
        // The request applies to the whole host activity and stays in force after this fragment is
        // replaced.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Requires the host to be an AppCompatActivity, since any other host throws
        // ClassCastException here; the tile handlers below also expect this value to be non-null.
        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        image_character_download = (ImageView) view.findViewById(R.id.character);
        image_civil = (ImageView) view.findViewById(R.id.downloadcvr);
        image_military = (ImageView) view.findViewById(R.id.downloadmvr);
        image_character_status = (ImageView) view.findViewById(R.id.character_status);
        image_civil_status = (ImageView) view.findViewById(R.id.civilstatus);
        image_military_status = (ImageView) view.findViewById(R.id.military);
        layout_employee = (RelativeLayout) view.findViewById(R.id.layout_employee);

        image_tenant = (ImageView) view.findViewById(R.id.tenant);
        image_employee = (ImageView) view.findViewById(R.id.employee);
        image_character = (ImageView) view.findViewById(R.id.character);
        image_domestic = (ImageView) view.findViewById(R.id.domestic);
        tenant_layout = (RelativeLayout) view.findViewById(R.id.tenant_layout);
        employee_layout = (RelativeLayout) view.findViewById(R.id.employee_layout);
        character_layout = (RelativeLayout) view.findViewById(R.id.character_layout);
        domestic_layout = (RelativeLayout) view.findViewById(R.id.domestic_layout);
        pcc_layout = (RelativeLayout) view.findViewById(R.id.layout_pcc);
        image_police = (ImageView) view.findViewById(R.id.police);
        image_pass = (ImageView) view.findViewById(R.id.passport);
        // Tapping the character icon opens Character_Layout as its own activity, outside the
        // fragment back stack.
        image_character_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getActivity(), Character_Layout.class);
                startActivity(intent);
            }
        });
        // The civil and military record icons and their status icons each open a dedicated
        // activity in the same way.
        image_civil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getActivity(), Civil_Layout.class);
                startActivity(intent);
            }
        });
        image_military.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getActivity(), Military_Layout.class);
                startActivity(intent);
            }
        });
        image_character_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getActivity(), Character_Status_Layout.class);
                startActivity(intent);
            }
        });
        image_civil_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getActivity(), Civil_Status_Layout.class);
                startActivity(intent);
            }
        });

        image_military_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getActivity(), Military_Status_Layout.class);
                startActivity(intent);
            }
        });
        // Each tile handler follows the same order: build the sub-menu fragment, replace whatever
        // is in container_body with it under a tag, record the transaction on the back stack so
        // Back restores this menu, update title and drawer highlight, then commit; commit only
        // schedules the swap, so the title changes before the new fragment appears.
        pcc_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment orderDetails = new PoliceClearanceCertificateHomeLayout();
                FragmentManager manager = getFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                // The tag lets the fragment be found later with findFragmentByTag; the tenant and
                // passport handlers use literal strings here instead of string resources.
                transaction.replace(R.id.container_body, orderDetails, getResources().getString(R.string.pcc_title));
                transaction.addToBackStack(orderDetails.getTag());
                // Example: this tile indexes titles at the ordinal of
                // POLICE_CLEARANCE_CERTIFICATE_FOR_VISA; if that constant were fifth in the enum,
                // titles[4] would become the bar title and row 4 would be highlighted.
                actionBar.setTitle(FragmentDrawer.titles[FregmentOptions.POLICE_CLEARANCE_CERTIFICATE_FOR_VISA.ordinal()]);
                FragmentDrawer.adapter.setSelected(FregmentOptions.POLICE_CLEARANCE_CERTIFICATE_FOR_VISA.ordinal());
                transaction.commit();
            }
        });
        tenant_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment orderDetails = new Tenant_Verification_Home_Layout();
                FragmentManager manager = getFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.container_body, orderDetails, "Tenant Verification");
                transaction.addToBackStack(orderDetails.getTag());
                actionBar.setTitle(FragmentDrawer.titles[FregmentOptions.TENANT_VERIFICATION.ordinal()]);
                FragmentDrawer.adapter.setSelected(FregmentOptions.TENANT_VERIFICATION.ordinal());
                transaction.commit();
            }
        });
        employee_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment orderDetails = new EmployeeVerificationHomeLayout();
                FragmentManager manager = getFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.container_body, orderDetails, getResources().getString(R.string.employee_tag));
                transaction.addToBackStack(orderDetails.getTag());
                actionBar.setTitle(FragmentDrawer.titles[FregmentOptions.EMPLOYEE_LABOUR_VERIFICATION.ordinal()]);
                FragmentDrawer.adapter.setSelected(FregmentOptions.EMPLOYEE_LABOUR_VERIFICATION.ordinal());
                transaction.commit();
            }
        });
        character_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment orderDetails = new CharacterVerificationHomeLayout();
                FragmentManager manager = getFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.container_body, orderDetails, getResources().getString(R.string.character_tag));
                transaction.addToBackStack(orderDetails.getTag());
                actionBar.setTitle(FragmentDrawer.titles[FregmentOptions.CHARACTER_VERIFICATION.ordinal()]);
                FragmentDrawer.adapter.setSelected(FregmentOptions.CHARACTER_VERIFICATION.ordinal());
                transaction.commit();
            }
        });
        domestic_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment orderDetails = new DomesticVerificationHomeLayout();
                FragmentManager manager = getFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.container_body, orderDetails, getResources().getString(R.string.domestic_tag));
                transaction.addToBackStack(orderDetails.getTag());
                actionBar.setTitle(FragmentDrawer.titles[FregmentOptions.DOMESTIC_HELPER_VERIFICATION.ordinal()]);
                FragmentDrawer.adapter.setSelected(FregmentOptions.DOMESTIC_HELPER_VERIFICATION.ordinal());
                transaction.commit();
            }
        });
        layout_employee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        image_police.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Unlike the other tiles, the passport icon sets the drawer highlight before the title;
        // the two calls are independent, so their order has no effect.
        image_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment orderDetails = new Passport_Layout();
                FragmentManager manager = getFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.container_body, orderDetails, "Passport_Layout");
                transaction.addToBackStack(orderDetails.getTag());
                FragmentDrawer.adapter.setSelected(FregmentOptions.PASSPORT_STATUS.ordinal());
                actionBar.setTitle(FragmentDrawer.titles[FregmentOptions.PASSPORT_STATUS.ordinal()]);
                transaction.commit();
            }
        });

        final ViewFlipper flipper = (ViewFlipper) view.findViewById(R.id.flipper1);
        // With mFlipping at its initial 0, the flipper starts cycling its child views at once,
        // each time the view is created.
        if (mFlipping == 0) {
            flipper.startFlipping();
        }
        // Returning with Back recreates this view, so onCreateView runs again and restores the
        // VERIFICATION title that a sub-menu replaced; the drawer highlight is not reset here.
        getActivity().setTitle(FragmentDrawer.titles[FregmentOptions.VERIFICATION.ordinal()]);
        return view;
    }
}

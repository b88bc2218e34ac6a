/*
 * Picks, by the verification type in the launch Intent, the title and the online-list fragment,
 * pairs it with the offline list for the same type, and shows both as a two-page ViewPager. Both
 * fragments are created once in onCreate, and the pager adapter only hands out those two
 * instances. A missing VER_TYPE falls back to character verification. The Up arrow finishes the
 * activity rather than navigating to a parent.
 */
package com.bravevex.sanjh;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The application lists of one verification type (extra "VER_TYPE"): a tab with those filed in
 * the app and a tab with those filed at the portal.
 */
public class Main_tab_layout extends ActivityBase {

    VerificationType verType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.police_tab_layout);
        // Locks the tabs to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        verType = (VerificationType) getIntent().getSerializableExtra("VER_TYPE");
        // A missing extra, or one that is not a VerificationType, leaves null here and falls back
        // to CHARACTER_VERIFICATION.
        if (verType == null) {
            verType = VerificationType.CHARACTER_VERIFICATION;
        }
        // Final so that the anonymous pager adapter below can capture it.
        final Fragment online;
        // Any type not listed, CHARACTER_VERIFICATION included, takes the default branch.
        switch (verType) {
            case EMPLOYEE_VERIFICATION:
                setTitle(R.string.employee_list_title);
                online = new EmployeeVerificationList();
                break;
            case DOMESTIC_HELPER_VERIFICATION:
                setTitle(R.string.domestic_list_title);
                online = new DomesticVerificationList();
                break;
            case PCC_FOR_VISA:
                setTitle(R.string.pcc_list_title);
                online = new PoliceClearanceCertificateList();
                break;
            default:
                setTitle(R.string.character_list_title);
                online = new CharacterVerificationList();
                break;
        }
        // The offline list gets the same type, so both tabs cover one kind of verification.
        final Fragment offline = OfflineVerificationList.newInstance(verType);

        ViewPager pager = findViewById(R.id.pager);
        // Only the shown tab is resumed, so the offline list loads when its tab is first opened.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Page 0 is the online list and page 1 the offline list; getPageTitle uses the
                // same order. FragmentPagerAdapter asks for a page only when the FragmentManager
                // does not already hold it.
                return position == 0 ? online : offline;
            }

            @Override
            public int getCount() {
                // Fixed at two pages, matching the two fragments above.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.online : R.string.offline);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the Up arrow enabled in onCreate.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

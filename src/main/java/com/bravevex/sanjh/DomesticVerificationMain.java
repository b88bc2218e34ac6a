package com.bravevex.sanjh;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The domestic helper verification form: four pages in one pager, moved by their own Next and
 * Previous buttons. The pages find the pager through R.id.viewPager and go to it by position, so
 * the order below is fixed: 0 applicant, 1 helper, 2 relatives, 3 referees (with the submit).
 */
public class DomesticVerificationMain extends ActivityBase {

    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_domestic_verification_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle(getResources().getString(R.string.domestic_tag));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The last page reads the widgets of the other three, so all four stay built.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new DomesticPagerAdapter(getSupportFragmentManager()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    static class DomesticPagerAdapter extends FragmentPagerAdapter {

        DomesticPagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new ApplicantDetails();
                case 1:
                    return new DomesticPersonalInfo();
                case 2:
                    return new RelativeInfo();
                default:
                    return new ReferralDetail();
            }
        }

        @Override
        public int getCount() {
            return 4;
        }
    }
}

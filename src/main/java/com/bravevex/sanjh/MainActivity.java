/*
 * Switches the content area by FregmentOptions ordinal, the same index as the drawer rows and
 * FragmentDrawer.titles. displayView maps an ordinal to a new fragment, or for one option to an
 * activity Intent. showFragment clears the back stack and replaces the content, putting each
 * non-home screen on the back stack, then sets the toolbar title and drawer highlight from that
 * ordinal. A back-stack listener restores the home title and highlight when the stack empties, so
 * Back from any screen lands on home with a matching drawer. onBackPressed closes an open drawer
 * before anything else.
 */
package com.bravevex.sanjh;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bravevex.sanjh.download_fir.FirMainMenuFragment;
import com.bravevex.sanjh.download_fir.PaymentHistoryFragment;
import com.bravevex.sanjh.model.FregmentOptions;

/**
 * Main screen after sign-in: toolbar, navigation drawer and the content area container_body,
 * which starts with HomeFragment. The extra "open_fragment" = "history" opens the FIR payment
 * history.
 */
public class MainActivity extends ActivityBase {
    /**
     * Taken from the layout in onCreate; null-checked in onBackPressed.
     */
    private FragmentDrawer drawerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The drawer fragment is declared in activity_main, so it exists once setContentView
        // returns and its statics are ready for displayView below.
        drawerFragment = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // An empty stack means home is showing again, since home is the only screen
                // committed without addToBackStack.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    getSupportActionBar().setTitle(FragmentDrawer.titles[FregmentOptions.HOME.ordinal()]);
                    FragmentDrawer.adapter.setSelected(FregmentOptions.HOME.ordinal());
                }
            }
        });

        // On a restore the FragmentManager brings back the shown fragment and the back stack
        // itself, so only a first start builds home and reads the launch extra.
        if (savedInstanceState == null) {
            displayView(FregmentOptions.HOME.ordinal());
            // Runs after home is in place, so the history screen goes on top of it and Back
            // returns to home.
            openRequestedFragment(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest launch request.
        setIntent(intent);
        openRequestedFragment(intent);
    }

    private void openRequestedFragment(Intent intent) {
        if (intent != null && "history".equals(intent.getStringExtra("open_fragment"))) {
            // Shown under the DOWNLOAD_FIR ordinal, so the toolbar title and highlight are that
            // row's.
            showFragment(PaymentHistoryFragment.newInstance(), FregmentOptions.DOWNLOAD_FIR.ordinal());
        }
    }

    /**
     * Opens the screen of drawer row {@code position} (a FregmentOptions ordinal).
     */
    public void displayView(int position) {
        Fragment fragment = null;
        Intent intent = null;
        // position must be a valid ordinal; any other value makes values()[position] throw
        // ArrayIndexOutOfBoundsException.
        switch (FregmentOptions.values()[position]) {
            case HOME:
                fragment = new HomeFragment();
                break;
            case COMPLAINT_STATUS:
                fragment = new Complaint_Layout();
                break;
            case VERIFICATION:
                fragment = new Verification_Layout();
                break;
            case POLICE_CLEARANCE:
                fragment = new Police_Layout();
                break;
            case PASSPORT_STATUS:
                fragment = new Passport_Layout();
                break;
            case MISSING_PERSON:
                fragment = new Missing_Search_Layout();
                break;
            case DOWNLOAD_FIR:
                // The FIR copy with payment and its history; the home tile opens the free copy (FirFile_Download).
                fragment = FirMainMenuFragment.newInstance();
                break;
            case LOST_REPORT:
                fragment = new LostMissing_Layout();
                break;
            case EMPLOYEE_LABOUR_VERIFICATION_STATUS:
                // The user's employee/labour verifications, each with its status.
                intent = new Intent(this, Main_tab_layout.class);
                // Main_tab_layout reads this extra to pick the title and online list.
                intent.putExtra("VER_TYPE", VerificationType.EMPLOYEE_VERIFICATION);
                break;
            case CHECK_LOST_MOBILE:
                fragment = new Missing_Mobile_Activity();
                break;
            case ABOUT_US:
                fragment = new FragmentDrawer.AboutUsFragment();
                break;
            case TENANT_VERIFICATION:
                fragment = new Tenant_Verification_Home_Layout();
                break;
            case EMPLOYEE_LABOUR_VERIFICATION:
                fragment = new EmployeeVerificationHomeLayout();
                break;
            case CHARACTER_VERIFICATION:
                fragment = new CharacterVerificationHomeLayout();
                break;
            case DOMESTIC_HELPER_VERIFICATION:
                fragment = new DomesticVerificationHomeLayout();
                break;
            case MISSING_PASSPORT_REGISTRATION:
                fragment = new MissingPassportHomeLayout();
                break;
            case POLICE_CLEARANCE_CERTIFICATE_FOR_VISA:
                fragment = new PoliceClearanceCertificateHomeLayout();
                break;
        }
        // The Intent branch starts a new activity and leaves the back stack, title and drawer
        // highlight as they were.
        if (intent != null) {
            startActivity(intent);
        } else if (fragment != null) {
            showFragment(fragment, position);
        }
    }

    /**
     * Shows fragment in container_body above home, so Back returns to home.
     */
    private void showFragment(Fragment fragment, int position) {
        FragmentManager fm = getSupportFragmentManager();
        // Pops every entry first so at most one screen sits above home: Home, then Passport, then
        // Lost report leaves only Lost report on the stack, and Back goes straight to home.
        fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // The simple class name serves as both the fragment tag and the back-stack entry name.
        String tag = fragment.getClass().getSimpleName();
        if (position == FregmentOptions.HOME.ordinal()) {
            // Home gets no back-stack entry, so it stays the base and Back from it goes to
            // onBackPressed's default.
            fm.beginTransaction().replace(R.id.container_body, fragment, tag).commit();
        } else {
            fm.beginTransaction().replace(R.id.container_body, fragment, tag).addToBackStack(tag).commit();
        }
        // position indexes titles directly, so its order must match FregmentOptions.
        getSupportActionBar().setTitle(FragmentDrawer.titles[position]);
        FragmentDrawer.adapter.setSelected(position);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_faq) {
            startActivity(new Intent(this, FaqLayout.class));
            return true;
        }
        if (id == R.id.action_logout) {
            // Clears the stored registration and company values before the login screen opens.
            AppLockerPreference.getInstance(this).setM_reg("");
            AppLockerPreference.getInstance(this).setM_company("");
            Intent intent = new Intent(this, Login_Activity_Layout.class);
            // NEW_TASK with CLEAR_TASK removes every activity of the task, so Back from the login
            // screen cannot return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the first Back press; only a closed drawer lets Back pop the stack
        // or leave.
        if (drawerFragment != null && drawerFragment.isDrawerOpen()) {
            drawerFragment.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }
}

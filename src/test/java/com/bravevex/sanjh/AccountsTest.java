/*
 * Drives the account and home screens through Robolectric, one activity at a time. Robolectric
 * never starts the next screen itself, so each test reads the Intent a screen started, checks its
 * target and builds that target from it, which carries the extras along. Input goes in through the
 * TestSupport helpers (type, click, waitFor, press). Tests that need a signed-in user seed
 * AppLockerPreference or the local database before building the first activity. Wrong OTPs are
 * made to differ from the real one, so the error path is certain before the correct code is
 * entered.
 */
package com.bravevex.sanjh;

import static com.bravevex.sanjh.TestSupport.alertMessage;
import static com.bravevex.sanjh.TestSupport.createAccount;
import static com.bravevex.sanjh.TestSupport.nextScreen;
import static com.bravevex.sanjh.TestSupport.signIn;
import static com.bravevex.sanjh.TestSupport.text;
import static com.bravevex.sanjh.TestSupport.type;
import static com.bravevex.sanjh.TestSupport.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bravevex.sanjh.download_fir.FirMainMenuFragment;
import com.bravevex.sanjh.download_fir.PaymentHistoryFragment;
import com.bravevex.sanjh.model.FregmentOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.Accounts;

/** The account and home jobs, from the app's start, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one starts from what TestSupport.standIn() prepares;
        // logInOpensHomeWithName uses an account it never creates here.
        TestSupport.standIn();
    }

    @Test
    public void startWithoutUserOpensLogin() throws Exception {
        // setup() takes the splash through create, start and resume. waitForScreen hands back the
        // Intent the splash started next.
        SplashMain splash = Robolectric.buildActivity(SplashMain.class).setup().get();
        Intent next = waitForScreen(splash);
        assertEquals(Login_Activity_Layout.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startWithStoredUserShowsHomeWithLastVisit() throws Exception {
        // The user, its display name and a stored last visit are all in place before the splash
        // runs, so the home screen can show both texts.
        Context app = RuntimeEnvironment.getApplication();
        signIn("9876543210", null);
        AppLockerPreference.getInstance(app).setM_company("Demo User");
        new DBSQLiteOpenHelper(app).addlastvisit(new String[]{"9876543210", "01/02/2024 10:15 AM"});

        SplashMain splash = Robolectric.buildActivity(SplashMain.class).setup().get();
        Intent next = waitForScreen(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The home screen is built from the splash's own Intent, so it sees whatever extras the
        // splash put on it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("Last visit: 01/02/2024 10:15 AM", text(main, R.id.txtvisit));
        assertEquals("Welcome, Demo User", text(main, R.id.txtuser));
        // this visit is stored for the next start
        assertEquals(SplashMain.currentDate, new DBSQLiteOpenHelper(app).getlastvisit("9876543210"));
    }

    @Test
    public void logInOpensHomeWithName() throws Exception {
        Login_Activity_Layout login = Robolectric.buildActivity(Login_Activity_Layout.class).setup().get();
        Intent next = logIn(login, "9876543210", "Demo@1234");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("Welcome, Demo User", text(main, R.id.txtuser));
        // Logging in also records the user in the local database, not only in the preferences.
        assertEquals("9876543210", new DBSQLiteOpenHelper(main).getUser("9876543210"));
    }

    @Test
    public void registerWithOtpsCreatesAccountAndOpensHome() throws Exception {
        register reg = Robolectric.buildActivity(register.class).setup().get();
        type(reg, R.id.u_name, "Asha Rani");
        type(reg, R.id.u_mobile, "9811100001");
        type(reg, R.id.u_reg_email, "asha@example.com");
        type(reg, R.id.u_reg_pass, "Asha@2024");
        type(reg, R.id.u_reg_cpass, "Asha@2024");
        TestSupport.click(reg.findViewById(R.id.registerSubmitBtn));
        Intent toVerify = waitForScreen(reg);
        assertEquals(verifyuser.class.getName(), toVerify.getComponent().getClassName());

        verifyuser verify = Robolectric.buildActivity(verifyuser.class, toVerify).setup().get();
        // The mobile OTP gets whichever of two six-digit strings differs from the real one:
        // "000000", or "111111" if the real code is "000000". The mail OTP is correct, so only the
        // mobile error can show.
        type(verify, R.id.inputOtpMob, "000000".equals(toVerify.getStringExtra("otp_mob")) ? "111111" : "000000");
        type(verify, R.id.inputOtpMail, toVerify.getStringExtra("otp_mail"));
        TestSupport.click(verify.findViewById(R.id.btn_verify_otp));
        assertEquals("Entered Mobile OTP is invalid!", alertMessage());

        // Only the mobile field is retyped. The correct mail OTP is still in its field from the
        // first try.
        type(verify, R.id.inputOtpMob, toVerify.getStringExtra("otp_mob"));
        TestSupport.click(verify.findViewById(R.id.btn_verify_otp));
        Intent home = waitForScreen(verify);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // A verified registration leaves the new number as the signed-in user.
        assertEquals("9811100001", AppLockerPreference.getInstance(verify).getM_reg());

        // the new account signs in
        Login_Activity_Layout login = Robolectric.buildActivity(Login_Activity_Layout.class).setup().get();
        // A fresh login screen proves the new password was stored with the account.
        assertEquals(MainActivity.class.getName(), logIn(login, "9811100001", "Asha@2024").getComponent().getClassName());
    }

    @Test
    public void forgotPasswordThenLogInWithNewOne() throws Exception {
        // The account has to exist before the reset, so the reset has a number to send an OTP to.
        createAccount("Ravi Kumar", "9811100002", "Ravi@2024");
        Forgot_Activity_Layout forgot = Robolectric.buildActivity(Forgot_Activity_Layout.class).setup().get();
        type(forgot, R.id.u_mobile, "9811100002");
        TestSupport.click(forgot.findViewById(R.id.registerSubmitBtn));
        Intent toChange = waitForScreen(forgot);
        assertEquals("9811100002", toChange.getStringExtra("mobile_no"));

        Change_pass_activiy change = Robolectric.buildActivity(Change_pass_activiy.class, toChange).setup().get();
        // The reset OTP is read from Accounts, the same way the registration test reads its codes
        // from the Intent extras.
        String otp = Accounts.resetOtpSentTo("9811100002");
        type(change, R.id.u_otp, "000000".equals(otp) ? "111111" : "000000");
        type(change, R.id.u_npass, "Ravi#2025");
        type(change, R.id.u_cpass, "Ravi#2025");
        TestSupport.click(change.findViewById(R.id.u_registerSubmitBtn));
        // A wrong OTP with a matching new password has to produce this alert. The test waits until
        // the alert shows.
        TestSupport.waitFor(() -> "You have entered wrong OTP.".equals(alertMessage()));

        type(change, R.id.u_otp, otp);
        TestSupport.click(change.findViewById(R.id.u_registerSubmitBtn));
        TestSupport.waitFor(() -> "Password Changed Successfully.".equals(alertMessage()));
        // The login screen opens only after the success dialog's positive button is pressed.
        TestSupport.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Login_Activity_Layout.class.getName(), nextScreen(change).getComponent().getClassName());

        Login_Activity_Layout login = Robolectric.buildActivity(Login_Activity_Layout.class).setup().get();
        assertEquals(MainActivity.class.getName(), logIn(login, "9811100002", "Ravi#2025").getComponent().getClassName());
    }

    @Test
    public void homeDrawerFaqAndLogout() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        signIn("9876543210", null);
        AppLockerPreference.getInstance(app).setM_company("Demo User");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // body() fails the test if container_body holds no fragment.
        assertTrue(body(main) instanceof HomeFragment);
        assertEquals("Home", main.getSupportActionBar().getTitle().toString());

        RecyclerView drawer = main.findViewById(R.id.drawerList);
        // A RecyclerView creates view holders only after measure and layout. The 3000-pixel height
        // leaves room to bind the rows the test looks up by position.
        assertEquals(17, drawer.getAdapter().getItemCount());
        drawer.measure(0, 0);
        drawer.layout(0, 0, 600, 3000);
        RecyclerView.ViewHolder about = drawer.findViewHolderForAdapterPosition(10);
        assertEquals("About Us", ((TextView) about.itemView.findViewById(R.id.title)).getText().toString());
        TestSupport.click(about.itemView);
        assertTrue(body(main) instanceof FragmentDrawer.AboutUsFragment);
        assertEquals("About Us", main.getSupportActionBar().getTitle().toString());
        // Back should pop the About Us fragment. idle() runs the main looper so the pop really
        // happens before the check.
        main.onBackPressed();
        TestSupport.idle();
        assertTrue(body(main) instanceof HomeFragment);

        // Layout runs again after the back press, so the holders are looked up from the current
        // layout.
        drawer.measure(0, 0);
        drawer.layout(0, 0, 600, 3000);
        // Drawer positions follow the FregmentOptions ordinals, so each entry is found by its enum
        // constant.
        View fir = drawer.findViewHolderForAdapterPosition(FregmentOptions.DOWNLOAD_FIR.ordinal()).itemView;
        View employeeStatus = drawer.findViewHolderForAdapterPosition(
                FregmentOptions.EMPLOYEE_LABOUR_VERIFICATION_STATUS.ordinal()).itemView;
        TestSupport.click(employeeStatus);
        // This entry starts another activity rather than swapping the body fragment. The module
        // goes along as the VER_TYPE extra.
        Intent employees = shadowOf(main).getNextStartedActivity();
        assertEquals(Main_tab_layout.class.getName(), employees.getComponent().getClassName());
        assertEquals(VerificationType.EMPLOYEE_VERIFICATION, employees.getSerializableExtra("VER_TYPE"));
        TestSupport.click(fir);
        assertTrue(body(main) instanceof FirMainMenuFragment);

        // Toolbar menu items are clicked through the activity's shadow by their ids.
        shadowOf(main).clickMenuItem(R.id.action_faq);
        assertEquals(FaqLayout.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        shadowOf(main).clickMenuItem(R.id.action_logout);
        assertEquals(Login_Activity_Layout.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Logout empties the stored registered number and finishes the home screen.
        assertEquals("", AppLockerPreference.getInstance(app).getM_reg());
        assertTrue(main.isFinishing());
    }

    @Test
    public void historyExtraOpensPaymentHistory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // The "open_fragment" extra with the value "history" makes home open on the payment
        // history instead of HomeFragment.
        intent.putExtra("open_fragment", "history");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue(body(main) instanceof PaymentHistoryFragment);
    }

    @Test
    public void noConnectionScreenReturnsWhenConnectionIsBack() throws Exception {
        // The connection is turned off before any login, so the submit takes the no-connection
        // path.
        TestSupport.connected(false);

        Login_Activity_Layout login = Robolectric.buildActivity(Login_Activity_Layout.class).setup().get();
        type(login, R.id.u_mobile, "9876543210");
        type(login, R.id.u_reg_pass, "Demo@1234");
        TestSupport.click(login.findViewById(R.id.registerSubmitBtn));
        // The loop skips started intents that have no component and stops at the first one that
        // targets an activity class.
        ShadowActivity.IntentForResult request;
        do {
            request = shadowOf(login).getNextStartedActivityForResult();
        } while (request.intent.getComponent() == null);
        assertEquals(NoInternetActivity.class.getName(), request.intent.getComponent().getClassName());
        // The screen is opened for a result with Constants.REQUEST_NO_INTERNET, so the login
        // screen can learn when the connection is back.
        assertEquals(Constants.REQUEST_NO_INTERNET, request.requestCode);

        NoInternetActivity offline = Robolectric.buildActivity(NoInternetActivity.class, request.intent).setup().get();
        TestSupport.click(offline.findViewById(R.id.btnNoInternetTryAgain));
        // While still offline, Try again keeps the screen open.
        assertFalse(offline.isFinishing());

        TestSupport.connected(true);
        TestSupport.click(offline.findViewById(R.id.btnNoInternetTryAgain));
        assertTrue(offline.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(offline).getResultCode());
        // The OK result is delivered to the login screen by hand, and the login screen stays open
        // to try again.
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertFalse(login.isFinishing());
    }

    // ---- steps

    static Intent logIn(Login_Activity_Layout login, String mobile, String password) throws Exception {
        // Fills both login fields, submits and returns the Intent of whatever screen opens next.
        // Callers check that it targets MainActivity.
        type(login, R.id.u_mobile, mobile);
        type(login, R.id.u_reg_pass, password);
        TestSupport.click(login.findViewById(R.id.registerSubmitBtn));
        return waitForScreen(login);
    }

    /**
     * The fragment currently held by container_body. The assertion fails the test when there is
     * none.
     */
    private static Fragment body(MainActivity main) {
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.container_body);
        assertNotNull(f);
        return f;
    }
}

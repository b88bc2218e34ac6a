/*
 * Checks the mobile and e-mail validators directly, then drives the login and register screens.
 * Local checks must set a field error and stop the submit before any request goes out. The
 * server's replies for an unknown number, wrong passwords and a locked account must surface as
 * alert messages. The answer helper types the credentials, submits, waits for the alert, dismisses
 * it and idles, so one login screen can be reused for each attempt in turn.
 */
package com.bravevex.sanjh;

import static com.bravevex.sanjh.TestSupport.alertMessage;
import static com.bravevex.sanjh.TestSupport.nextScreen;
import static com.bravevex.sanjh.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The rules the account screens rest on: input checks and the server's login answers. */
@RunWith(RobolectricTestRunner.class)
public class ShellRulesTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.standIn();
    }

    @Test
    public void mobileAndEmailRules() {
        // Ten digits starting with 9 pass, while five digits, ten digits starting with 1 and
        // eleven digits all fail, so both the length and the leading digit are checked.
        assertTrue(Validation.mobile_Validation("9876543210"));
        assertFalse(Validation.mobile_Validation("98765"));
        assertFalse(Validation.mobile_Validation("1234567890"));
        assertFalse(Validation.mobile_Validation("98765432101"));
        assertTrue(Validation.email_Validation("demo.user@example.com"));
        // An address whose domain has no dot fails, and so does an empty string.
        assertFalse(Validation.email_Validation("demo.user@example"));
        assertFalse(Validation.email_Validation(""));
    }

    @Test
    public void loginFormRefusesEmptyOrShortInputWithoutCallingTheServer() {
        Login_Activity_Layout login = Robolectric.buildActivity(Login_Activity_Layout.class).setup().get();
        EditText mobile = login.findViewById(R.id.u_mobile);
        EditText pass = login.findViewById(R.id.u_reg_pass);

        // Each click meets one fault at a time: first an empty mobile, then a five-digit mobile,
        // then a valid mobile with a five-character password.
        TestSupport.click(login.findViewById(R.id.registerSubmitBtn));
        assertEquals("Mobile Number must be Required", mobile.getError().toString());
        type(login, R.id.u_mobile, "98765");
        TestSupport.click(login.findViewById(R.id.registerSubmitBtn));
        assertEquals("Invalid Mobile Number", mobile.getError().toString());
        type(login, R.id.u_mobile, "9876543210");
        type(login, R.id.u_reg_pass, "Demo1");
        TestSupport.click(login.findViewById(R.id.registerSubmitBtn));
        assertEquals("Password at least six character long!!", pass.getError().toString());
        // No next activity and no alert show that every refusal happened before any request was
        // sent.
        assertNull(nextScreen(login));
        assertNull(alertMessage());
    }

    @Test
    public void loginAnswersWrongPasswordUnknownNumberAndLock() throws Exception {
        // A fresh account is created so that the failed-attempt count for this number starts from
        // zero.
        TestSupport.createAccount("Lock Test", "9811100003", "Lock@2024");
        Login_Activity_Layout login = Robolectric.buildActivity(Login_Activity_Layout.class).setup().get();

        assertEquals("Your Mobile Number is not registered with us!", answer(login, "9000000001", "Demo@1234"));
        // Attempts one to four with the wrong password get the plain refusal; the fifth, below, is
        // the one that locks the account.
        for (int i = 1; i < 5; i++) {
            assertEquals("Invalid Credentials!", answer(login, "9811100003", "Wrong@2024"));
        }
        assertEquals("Account locked due to too many failed attempts. Try again in 1 hour.",
                answer(login, "9811100003", "Wrong@2024"));
        // locked: even the right password is refused
        assertEquals("Account is locked. Please try again after some time.", answer(login, "9811100003", "Lock@2024"));
        // None of the attempts, not even the one with the right password, moved the screen on.
        assertNull(nextScreen(login));
    }

    @Test
    public void registerRefusesANumberAlreadyRegistered() throws Exception {
        // The number 9876543210 is expected to be registered already. The reply must say so, and
        // the register screen must stay where it is.
        register reg = Robolectric.buildActivity(register.class).setup().get();
        type(reg, R.id.u_name, "Someone Else");
        type(reg, R.id.u_mobile, "9876543210");
        type(reg, R.id.u_reg_pass, "Other@2024");
        type(reg, R.id.u_reg_cpass, "Other@2024");
        TestSupport.click(reg.findViewById(R.id.registerSubmitBtn));
        TestSupport.waitFor(() -> alertMessage() != null);
        assertTrue(alertMessage().contains("already registered"));
        assertNull(nextScreen(reg));
    }

    /** Logs in and returns the message the reply makes the screen show (the dialog is then closed). */
    private static String answer(Login_Activity_Layout login, String mobile, String password) throws Exception {
        type(login, R.id.u_mobile, mobile);
        type(login, R.id.u_reg_pass, password);
        TestSupport.click(login.findViewById(R.id.registerSubmitBtn));
        TestSupport.waitFor(() -> alertMessage() != null);
        String message = alertMessage();
        // The alert is dismissed so that the next call's wait depends on a new reply, not on this
        // one.
        ShadowDialog.getLatestDialog().dismiss();
        TestSupport.idle();
        return message;
    }
}

/*
 * Keeps every account in one map keyed by mobile number. install fills that map from the seed file
 * before it registers the portal routes. Both that map and the reset OTPs are guarded by the
 * ACCOUNTS lock. A locked account answers LOCKED before its password is checked, so wrong tries
 * made during a lock are not counted. A right password clears the count, and a reset clears both
 * the count and the lock. A reset OTP is removed once its code matches, even if it has expired, so
 * a second try with the same code gives INVALID_OTP.
 */
package standin;

import com.google.gson.reflect.TypeToken;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Sign-in, registration and password reset, with the accounts kept in memory (seeded from
 * stubs/data/accounts.json). OTPs are "sent" by logging them, as an SMS or e-mail would show.
 * Endpoints served:
 * <ul>
 * <li>/Citizen_apis/SaanjhWS/AppService/Check: str_mobile, str_pass -&gt;
 *     {"status":"EXIST|NOT_EXIST|NOT_MATCHED|JUST_LOCKED|LOCKED","name","mobileno","email"}.
 *     The 5th wrong password in a row locks the account for an hour (JUST_LOCKED, then LOCKED).</li>
 * <li>/Citizen_apis/Forms/register_send_otp_android.jsp: str_mobile, str_email -&gt;
 *     {"status":"SUCCESS","otp_code_mob","otp_code_mail"} | {"status":"FAILED","reason"}</li>
 * <li>/Citizen_apis/Forms/insert_query_for_android.jsp: str_name, str_mobile, str_email, str_pass -&gt;
 *     "Success" | "Error: ..."</li>
 * <li>/Citizen_apis/Forms/forgotpassword_android.jsp: str_mobile -&gt; EXIST (an OTP is sent) | NOT_EXIST</li>
 * <li>/Citizen_apis/Forms/forgotpassword_valid_android.jsp: str_mobile, str_otp, new_pass -&gt;
 *     UPDATED | OTP_EXPIRED | INVALID_OTP (an OTP lasts 60 s, the time the app's screen counts down)</li>
 * </ul>
 */
public final class Accounts {
    private static final String FORMS = "/Citizen_apis/Forms/";
    private static final int MAX_FAILURES = 5;
    private static final long LOCK_MILLIS = 60L * 60 * 1000;
    private static final long OTP_MILLIS = 60L * 1000;
    private static final SecureRandom RANDOM = new SecureRandom();

    private static final Map<String, Account> ACCOUNTS = new HashMap<>();
    private static final Map<String, Otp> RESET_OTPS = new HashMap<>();

    private Accounts() {
    }

    static final class Account {
        String name;
        String mobile;
        String email;
        String password;
        transient int failures;
        transient long lockedUntil;
    }

    static final class Otp {
        final String code;
        final long expires;

        Otp(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    static void install() throws Exception {
        List<Account> seed = StandIn.GSON.fromJson(StandIn.data("accounts.json"),
                new TypeToken<List<Account>>() { }.getType());
        synchronized (ACCOUNTS) {
            for (Account a : seed) {
                ACCOUNTS.put(a.mobile, a);
            }
        }
        StandIn.portal("/Citizen_apis/SaanjhWS/AppService/Check", r -> check(r.p("str_mobile"), r.p("str_pass")));
        StandIn.portal(FORMS + "register_send_otp_android.jsp", r -> registerOtp(r.p("str_mobile"), r.p("str_email")));
        StandIn.portal(FORMS + "insert_query_for_android.jsp",
                r -> insert(r.p("str_name"), r.p("str_mobile"), r.p("str_email"), r.p("str_pass")));
        StandIn.portal(FORMS + "forgotpassword_android.jsp", r -> forgot(r.p("str_mobile")));
        StandIn.portal(FORMS + "forgotpassword_valid_android.jsp",
                r -> reset(r.p("str_mobile"), r.p("str_otp"), r.p("new_pass")));
    }

    /** The password-reset OTP last sent to mobile (what its owner reads in the SMS), or null. */
    public static String resetOtpSentTo(String mobile) {
        synchronized (ACCOUNTS) {
            Otp otp = RESET_OTPS.get(mobile);
            return otp == null ? null : otp.code;
        }
    }

    private static StandIn.Reply check(String mobile, String pass) {
        Map<String, String> out = new HashMap<>();
        synchronized (ACCOUNTS) {
            Account a = ACCOUNTS.get(mobile);
            long now = System.currentTimeMillis();
            if (a == null) {
                out.put("status", "NOT_EXIST");
            } else if (a.lockedUntil > now) {
                out.put("status", "LOCKED");
            } else if (!a.password.equals(pass)) {
                a.failures++;
                if (a.failures >= MAX_FAILURES) {
                    a.failures = 0;
                    a.lockedUntil = now + LOCK_MILLIS;
                    out.put("status", "JUST_LOCKED");
                } else {
                    out.put("status", "NOT_MATCHED");
                }
            } else {
                a.failures = 0;
                out.put("status", "EXIST");
                out.put("name", a.name);
                out.put("mobileno", a.mobile);
                out.put("email", a.email);
            }
        }
        return StandIn.Reply.json(out);
    }

    private static StandIn.Reply registerOtp(String mobile, String email) {
        Map<String, String> out = new HashMap<>();
        synchronized (ACCOUNTS) {
            if (mobile.isEmpty()) {
                out.put("status", "FAILED");
                out.put("reason", "Mobile Number is Required");
            } else if (ACCOUNTS.containsKey(mobile)) {
                out.put("status", "FAILED");
                out.put("reason", "Mobile Number " + mobile + " is already registered with us!");
            } else {
                String mob = newOtp();
                String mail = newOtp();
                StandIn.log("SMS to %s: your registration OTP is %s", mobile, mob);
                StandIn.log("E-mail to %s: your registration OTP is %s", email.isEmpty() ? "(no address)" : email, mail);
                out.put("status", "SUCCESS");
                out.put("otp_code_mob", mob);
                out.put("otp_code_mail", mail);
            }
        }
        return StandIn.Reply.json(out);
    }

    private static StandIn.Reply insert(String name, String mobile, String email, String pass) {
        synchronized (ACCOUNTS) {
            if (name.isEmpty() || mobile.isEmpty() || pass.isEmpty()) {
                return StandIn.Reply.text("Error: name, mobile and password are required");
            }
            if (ACCOUNTS.containsKey(mobile)) {
                return StandIn.Reply.text("Error: Mobile Number already registered");
            }
            Account a = new Account();
            a.name = name;
            a.mobile = mobile;
            a.email = email;
            a.password = pass;
            ACCOUNTS.put(mobile, a);
        }
        StandIn.log("registered %s (%s)", mobile, name);
        return StandIn.Reply.text("Success");
    }

    private static StandIn.Reply forgot(String mobile) {
        synchronized (ACCOUNTS) {
            if (!ACCOUNTS.containsKey(mobile)) {
                return StandIn.Reply.text("NOT_EXIST");
            }
            String code = newOtp();
            RESET_OTPS.put(mobile, new Otp(code, System.currentTimeMillis() + OTP_MILLIS));
            StandIn.log("SMS to %s: your password reset OTP is %s (valid 60 seconds)", mobile, code);
        }
        return StandIn.Reply.text("EXIST");
    }

    private static StandIn.Reply reset(String mobile, String code, String newPass) {
        synchronized (ACCOUNTS) {
            Otp otp = RESET_OTPS.get(mobile);
            Account a = ACCOUNTS.get(mobile);
            if (otp == null || a == null || !otp.code.equals(code)) {
                return StandIn.Reply.text("INVALID_OTP");
            }
            RESET_OTPS.remove(mobile);
            if (otp.expires < System.currentTimeMillis()) {
                return StandIn.Reply.text("OTP_EXPIRED");
            }
            a.password = newPass;
            a.failures = 0;
            a.lockedUntil = 0;
        }
        StandIn.log("password of %s changed", mobile);
        return StandIn.Reply.text("UPDATED");
    }

    private static String newOtp() {
        return String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
    }
}

package com.bravevex.sanjh;

import java.security.SecureRandom;
import java.util.Locale;

/**
 * Input checks and the device-made OTP for verifying a mobile number.
 */
public class Validation {
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * A 10-digit Indian mobile number starting with 6, 7, 8 or 9.
     */
    public static boolean mobile_Validation(String mobile) {
        return mobile != null && mobile.matches("[6-9][0-9]{9}");
    }

    public static boolean email_Validation(String email) {
        return email != null && email.matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}");
    }

    /**
     * Letters and spaces only, at least one letter.
     */
    public static boolean alphabets(String text) {
        return text != null && text.matches("[A-Za-z ]*[A-Za-z][A-Za-z ]*");
    }

    /**
     * A 15-digit IMEI number.
     */
    public static boolean check_imei(String imei) {
        return imei != null && imei.matches("[0-9]{15}");
    }

    /**
     * A new random 6-digit OTP.
     */
    public static String getOTP() {
        return String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
    }

    /**
     * Sends the OTP to the mobile number by SMS through the server, in the background.
     */
    public static void sendOTP(final String mobile, final String otp) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ServiceHandler.execute_query("str_mobile=" + mobile + "&str_otp=" + otp, Api_Links.otpUrl);
            }
        }).start();
    }
}

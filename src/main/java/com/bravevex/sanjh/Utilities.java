package com.bravevex.sanjh;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

/**
 * Connectivity, device id and small helpers for the older screens.
 */
public class Utilities {
    private static final String TAG = "Sanjh";

    /** The same check as {@link Utils#hasConnection(Context)}; the code calls it under both names. */
    public static boolean hasConnection(Context context) {
        return Utils.hasConnection(context);
    }

    /**
     * The device id sent with forms. Apps cannot read the IMEI on current Android, so this is the
     * ANDROID_ID; "" when there is none.
     */
    public static String imei_get(ContentResolver contentResolver) {
        String id = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static void LogDebug(String message) {
        Log.d(TAG, message);
    }

    public static int convertDpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

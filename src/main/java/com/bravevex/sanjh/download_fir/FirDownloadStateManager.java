/*
 * Persists one FIR download request session in a private SharedPreferences file: the module id
 * from the server, a payment flag, a payment status string and the wall-clock start of a cooldown.
 * Callers share one process-wide instance, so every screen reads and writes the same keys. Writes
 * use apply(), so they show up in memory at once and reach disk in the background. resetSession
 * removes all four keys, after which each getter returns its default.
 */
package com.bravevex.sanjh.download_fir;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * FirDownloadStateManager
 *
 * Keeps the FIR download request state (module id, payment flag and status,
 * cooldown start time) in SharedPreferences.
 */
public class FirDownloadStateManager {





    /**
     * Key names inside the preferences file; renaming any of them orphans values already saved on
     * a device.
     */
    private static final String PREFS_NAME        = "fir_download_prefs";
    private static final String KEY_MODULE_ID     = "module_id";
    private static final String KEY_PAYMENT_FLAG  = "payment_flag";
    private static final String KEY_PAYMENT_STATUS = "payment_status";
    private static final String KEY_COOLDOWN_START = "cooldown_start_ms";

    /** 15 minutes in milliseconds */
    public static final long COOLDOWN_DURATION_MS = 15L * 60L * 1_000L;




    private final SharedPreferences prefs;

    // ─────────────────────────────────────────────────────────────────────────
    // Singleton
    // ─────────────────────────────────────────────────────────────────────────

    private static volatile FirDownloadStateManager sInstance;

    private FirDownloadStateManager(Context context) {
        // The application context is taken so the long-lived singleton never holds the Activity or
        // Fragment context it was first called with.
        prefs = context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking on the volatile field: the outer check skips the lock once the
     * instance exists, and the inner one stops two racing threads from each building one. The
     * context passed on later calls is ignored.
     */
    public static FirDownloadStateManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (FirDownloadStateManager.class) {
                if (sInstance == null) {
                    sInstance = new FirDownloadStateManager(context);
                }
            }
        }
        return sInstance;
    }




    public void setModuleId(String moduleId) {
        prefs.edit().putString(KEY_MODULE_ID, moduleId).apply();
    }

    public String getModuleId() {
        // Returns an empty string when nothing is stored, which is what makes hasModuleId false
        // after resetSession.
        return prefs.getString(KEY_MODULE_ID, "");
    }

    public boolean hasModuleId() {
        String id = getModuleId();
        return id != null && !id.isEmpty();
    }




    public void setPaymentFlag(boolean flag) {
        prefs.edit().putBoolean(KEY_PAYMENT_FLAG, flag).apply();
    }

    /**
     * Returns the raw boolean payment-flag value.
     */
    public boolean getPaymentFlag() {
        return prefs.getBoolean(KEY_PAYMENT_FLAG, false);
    }

    public void setPaymentStatus(String status) {
        prefs.edit().putString(KEY_PAYMENT_STATUS, status).apply();
    }

    public String getPaymentStatus() {
        // With no stored status this reports "PENDING", so isPaymentSuccessful is false until a
        // status is written.
        return prefs.getString(KEY_PAYMENT_STATUS, "PENDING");
    }

    public boolean isPaymentSuccessful() {
        // The comparison ignores case, so a stored "success" or "Success" also counts.
        return "SUCCESS".equalsIgnoreCase(getPaymentStatus());
    }




    public void activateCooldown() {
        prefs.edit().putLong(KEY_COOLDOWN_START,
                System.currentTimeMillis()).apply();
    }

    /**
     * @return true if we are still inside the 15-minute cooldown window.
     */
    public boolean isInCooldown() {
        long start = prefs.getLong(KEY_COOLDOWN_START, 0L);
        // A stored start of 0, or no key at all, means no cooldown was ever activated.
        if (start == 0L) return false;
        // Example: a start ten minutes ago gives 600000 ms elapsed, below 900000, so this is still
        // true.
        return (System.currentTimeMillis() - start) < COOLDOWN_DURATION_MS;
    }

    /**
     * @return remaining cooldown in milliseconds, or 0 if cooldown has expired.
     */
    public long getRemainingCooldownMs() {
        long start = prefs.getLong(KEY_COOLDOWN_START, 0L);
        if (start == 0L) return 0L;
        long elapsed = System.currentTimeMillis() - start;
        // Example: five minutes elapsed gives 900000 - 300000 = 600000 ms; after twenty minutes
        // the negative difference is clamped to 0.
        return Math.max(0L, COOLDOWN_DURATION_MS - elapsed);
    }

    /** Called when cooldown expires */
    public void clearCooldown() {
        prefs.edit().remove(KEY_COOLDOWN_START).apply();
    }




    /**
     * All four removals go in one editor, so they are applied together.
     */
    public void resetSession() {
        prefs.edit()
                .remove(KEY_MODULE_ID)
                .remove(KEY_PAYMENT_FLAG)
                .remove(KEY_PAYMENT_STATUS)
                .remove(KEY_COOLDOWN_START)
                .apply();

    }
}

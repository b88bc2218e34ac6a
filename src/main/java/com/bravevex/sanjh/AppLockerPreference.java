/*
 * Wraps one private SharedPreferences file that holds four string values under fixed keys, each
 * with its own getter and setter. Every instance opens the same file through the application
 * context, so a value written through one instance can be read through any other.
 */
package com.bravevex.sanjh;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user: mobile number (m_reg), name (m_company), device id (m_imei) and the last
 * visit shown on the home screen. Getters return "" when unset.
 */
public class AppLockerPreference {
    private static final String PREFS = "AppLockerPreference";
    private static final String M_REG = "m_reg";
    private static final String M_COMPANY = "m_company";
    private static final String M_IMEI = "m_imei";
    private static final String LAST_VISIT = "last_visit";

    private final SharedPreferences prefs;

    public AppLockerPreference(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Builds a new wrapper on each call instead of caching one; all wrappers still share the one
     * preferences file.
     */
    public static AppLockerPreference getInstance(Context context) {
        return new AppLockerPreference(context);
    }

    public String getM_reg() {
        return prefs.getString(M_REG, "");
    }

    public void setM_reg(String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following get sees the new value while a failed disk write goes unreported.
        prefs.edit().putString(M_REG, value).apply();
    }

    public String getM_company() {
        return prefs.getString(M_COMPANY, "");
    }

    public void setM_company(String value) {
        prefs.edit().putString(M_COMPANY, value).apply();
    }

    public String getM_imei() {
        return prefs.getString(M_IMEI, "");
    }

    public void setM_imei(String value) {
        prefs.edit().putString(M_IMEI, value).apply();
    }

    public String getLast_visit() {
        return prefs.getString(LAST_VISIT, "");
    }

    public void setLast_visit(String value) {
        prefs.edit().putString(LAST_VISIT, value).apply();
    }
}

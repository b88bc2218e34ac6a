/*
 * Holds one FIR copy request row parsed from the request-list JSON: FIR identifiers, audit fields,
 * and payment and download state, all stored as strings. Fields are set only in fromJson. The
 * helper methods turn the string flags and statuses into booleans by comparing them without regard
 * to case.
 */
package com.bravevex.sanjh.model;

import org.json.JSONObject;

/**
 * Represents a single FIR log entry built from JSON.
 */
public class FirLogModel {

    // ── Identity ──────────────────────────────────────────────────────────
    private String id;          // also used as moduleId

    // ── FIR fields ────────────────────────────────────────────────────────
    private String district;
    private String ps;
    private String firno;
    private String firyearn;

    // ── Audit fields ──────────────────────────────────────────────────────
    private String datetm;
    private String datesearch;
    private String clientip;
    private String source;
    private String status;

    // ── Payment / download flags ──────────────────────────────────────────
    private String payment_flag;       // "true" / "false"
    private String downloaded_flag;    // "true" / "false"
    private String payment_status;     // "PENDING" / "SUCCESS" / "FAILED"
    private String payment_time;
    private String download_time;
    private String file_path;
    private String retry_count;

    // ── Factory ───────────────────────────────────────────────────────────
    public static FirLogModel fromJson(JSONObject o) {
        // Every key is read with optString, so a missing key gives its fallback instead of
        // throwing. The fallbacks are empty text, "false" for the two flags, "PENDING" for
        // payment_status and "0" for retry_count, so a row with no payment_status reports
        // isPaymentPending as true.
        FirLogModel m = new FirLogModel();
        m.id                = o.optString("id",                "");
        m.district          = o.optString("district",          "");
        m.ps                = o.optString("ps",                "");
        m.firno             = o.optString("firno",             "");
        m.firyearn          = o.optString("firyearn",          "");
        m.datetm            = o.optString("datetm",            "");
        m.datesearch        = o.optString("datesearch",        "");
        m.clientip          = o.optString("clientip",          "");
        m.source            = o.optString("source",            "");
        m.status            = o.optString("status",            "");
        // optString turns non-string JSON values into text: a boolean payment_flag true becomes
        // "true", and a numeric retry_count 2 becomes "2".
        m.payment_flag      = o.optString("payment_flag",      "false");
        m.downloaded_flag   = o.optString("downloaded_flag",   "false");
        m.payment_status    = o.optString("payment_status",    "PENDING");
        m.payment_time      = o.optString("payment_time",      "");
        m.download_time     = o.optString("download_time",     "");
        m.file_path         = o.optString("file_path",         "");
        m.retry_count       = o.optString("retry_count",       "0");
        return m;
    }

    // ── Convenience helpers ───────────────────────────────────────────────
    /** moduleId == id */
    public String getModuleId()           { return id; }
    /**
     * Case is ignored, so "success" counts as successful. A payment_status outside the three known
     * values makes all three checks false.
     */
    public boolean isPaymentSuccessful()  { return "SUCCESS".equalsIgnoreCase(payment_status); }
    public boolean isPaymentFailed()      { return "FAILED".equalsIgnoreCase(payment_status);  }
    public boolean isPaymentPending()     { return "PENDING".equalsIgnoreCase(payment_status); }
    /**
     * The flag checks accept "true" in any case; any other text, including the "false" fallback,
     * gives false.
     */
    public boolean isPaymentFlagSet()     { return "true".equalsIgnoreCase(payment_flag);       }
    public boolean isDownloaded()         { return "true".equalsIgnoreCase(downloaded_flag);    }
    /**
     * Reads status, not payment_status, so it can differ from isPaymentSuccessful for the same
     * row.
     */
    public boolean isCctnsSuccess()       { return "SUCCESS".equalsIgnoreCase(status);          }

    // ── Getters ───────────────────────────────────────────────────────────
    public String getId()               { return id; }
    public String getDistrict()         { return district; }
    public String getPs()               { return ps; }
    public String getFirno()            { return firno; }
    public String getFiryearn()         { return firyearn; }
    public String getDatetm()           { return datetm; }
    public String getDatesearch()       { return datesearch; }
    public String getClientip()         { return clientip; }
    public String getSource()           { return source; }
    public String getStatus()           { return status; }
    public String getPaymentFlag()      { return payment_flag; }
    public String getDownloadedFlag()   { return downloaded_flag; }
    public String getPaymentStatus()    { return payment_status; }
    public String getPaymentTime()      { return payment_time; }
    public String getDownloadTime()     { return download_time; }
    public String getFilePath()         { return file_path; }
    public String getRetryCount()       { return retry_count; }
}

/*
 * Stores tenant verification records in a local SQLite table through the platform's
 * SQLiteOpenHelper. The constructor picks the database file and schema version, and the framework
 * runs onCreate to build the single table the first time the database is opened.
 * addTenantVerification takes a flat string array of form values in a fixed index order. It maps
 * each index to a named column and inserts one row, opening a writable connection for that call
 * and closing it afterwards.
 */
package com.bravevex.sanjh;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TenantVerificationDBSQLiteOpenHelper extends SQLiteOpenHelper {
    /**
     * Base file name only; the name actually opened is whatever
     * EmployeeVerificationDBSQLiteHelper.databaseName returns for it.
     */
    private static final String DB_NAME = "ppsaanjhtenant.db";

    /**
     * Schema version handed to SQLiteOpenHelper; the framework compares it with the version stored
     * in the database file and calls onUpgrade when the stored one is lower.
     */
    private static final int VERSION = 5;
    /**
     * Row being built for the current insert; each addTenantVerification call replaces it with a
     * fresh ContentValues before filling it.
     */
    private ContentValues values;
    private static final String TABLE_TENANT_VERIFICATION = "tenant_verification";

    /**
     * Connection for the current insert, opened and closed within addTenantVerification.
     */
    private SQLiteDatabase db;
    private Cursor cursor;

    public TenantVerificationDBSQLiteOpenHelper(Context context) {
        // Passing null selects the default cursor factory.
        super(context, EmployeeVerificationDBSQLiteHelper.databaseName(context, DB_NAME), null, VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // u_id is the only required column and SQLite assigns it, counting upward without reusing
        // deleted ids. Every other column is nullable TEXT, so age, phone numbers and pincodes
        // keep leading zeros as entered. Column order here differs from the array order used for
        // inserts, which is safe only because inserts go by column name.
        db.execSQL("CREATE TABLE tenant_verification (" +
                "u_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "tenant_id TEXT NULL," +
                "imei_no TEXT NULL," +
                "owner_name TEXT NULL," +
                "owner_relation_type TEXT NULL," +
                "owner_relation_name TEXT NULL," +
                "owner_mobile_no TEXT NULL," +
                "owner_phone_no TEXT NULL," +
                "owner_house_no TEXT NULL," +
                "owner_street_no TEXT NULL," +
                "owner_city TEXT NULL," +
                "owner_country TEXT NULL," +
                "owner_state TEXT NULL," +
                "owner_district TEXT NULL," +
                "owner_ps TEXT NULL," +
                "owner_occupation TEXT NULL," +
                "tenant_name TEXT NULL," +
                "tenant_relation_type TEXT NULL," +
                "tenant_relation_name TEXT NULL," +
                "tenant_gender TEXT NULL," +
                "tenant_religion TEXT NULL," +
                "tenant_occupation TEXT NULL," +
                "tenant_mobile TEXT NULL," +
                "tenant_phone TEXT NULL," +
                "tenant_dob TEXT NULL," +
                "tenant_age TEXT NULL," +
                "tenant_email TEXT NULL," +
                "tenant_purpose_of_tenancy TEXT NULL," +
                "tenant_aadhaar TEXT NULL," +
                "tenant_present_house_no TEXT NULL," +
                "tenant_present_street_no TEXT NULL," +
                "tenant_present_area TEXT NULL," +
                "tenant_present_city TEXT NULL," +
                "tenant_present_country TEXT NULL," +
                "tenant_present_state TEXT NULL," +
                "tenant_present_district TEXT NULL," +
                "tenant_present_ps TEXT NULL," +
                "tenant_present_pincode TEXT NULL," +
                "tenant_permanent_house_no TEXT NULL," +
                "tenant_permanent_street_no TEXT NULL," +
                "tenant_permanent_area TEXT NULL," +
                "tenant_permanent_city TEXT NULL," +
                "tenant_permanent_country TEXT NULL," +
                "tenant_permanent_state TEXT NULL," +
                "tenant_permanent_district TEXT NULL," +
                "tenant_permanent_ps TEXT NULL," +
                "tenant_permanent_pincode TEXT NULL,"+
                "filename_photo TEXT NULL,"+
                "filename_residence TEXT NULL,"+
                "filename_id TEXT NULL)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


    }
    /**
     * Expects at least 49 elements; a shorter array throws ArrayIndexOutOfBoundsException from a
     * put before any insert. Indexes 0 to 46 follow the table from owner_name to filename_id, then
     * array[47] goes to tenant_id and array[48] to imei_no. Elements past 48 are ignored, and a
     * null element is stored as SQL NULL.
     */
    public void addTenantVerification(String[] array) {
        db = getWritableDatabase();
        values= new ContentValues();
        values.put("owner_name",array[0]);
        values.put("owner_relation_type",array[1]);
        values.put("owner_relation_name",array[2]);
        values.put("owner_mobile_no",array[3]);
        values.put("owner_phone_no",array[4]);
        values.put("owner_house_no",array[5]);
        values.put("owner_street_no",array[6]);
        values.put("owner_city",array[7]);
        values.put("owner_country",array[8]);
        values.put("owner_state",array[9]);
        values.put("owner_district",array[10]);
        values.put("owner_ps",array[11]);
        values.put("owner_occupation",array[12]);
        values.put("tenant_name",array[13]);
        values.put("tenant_relation_type",array[14]);
        values.put("tenant_relation_name",array[15]);
        values.put("tenant_gender",array[16]);
        values.put("tenant_religion",array[17]);
        values.put("tenant_occupation",array[18]);
        values.put("tenant_mobile",array[19]);
        values.put("tenant_phone",array[20]);
        values.put("tenant_dob",array[21]);
        values.put("tenant_age",array[22]);
        values.put("tenant_email",array[23]);
        values.put("tenant_purpose_of_tenancy",array[24]);
        values.put("tenant_aadhaar",array[25]);
        values.put("tenant_present_house_no",array[26]);
        values.put("tenant_present_street_no",array[27]);
        values.put("tenant_present_area",array[28]);
        values.put("tenant_present_city",array[29]);
        values.put("tenant_present_country",array[30]);
        values.put("tenant_present_state",array[31]);
        values.put("tenant_present_district",array[32]);
        values.put("tenant_present_ps",array[33]);
        values.put("tenant_present_pincode",array[34]);
        values.put("tenant_permanent_house_no",array[35]);
        values.put("tenant_permanent_street_no",array[36]);
        values.put("tenant_permanent_area",array[37]);
        values.put("tenant_permanent_city",array[38]);
        values.put("tenant_permanent_country",array[39]);
        values.put("tenant_permanent_state",array[40]);
        values.put("tenant_permanent_district",array[41]);
        values.put("tenant_permanent_ps",array[42]);
        values.put("tenant_permanent_pincode",array[43]);
        values.put("filename_photo",array[44]);
        values.put("filename_residence",array[45]);
        values.put("filename_id",array[46]);
        values.put("tenant_id",array[47]);
        values.put("imei_no",array[48]);
        // insertOrThrow raises SQLException on a failed insert rather than returning -1; the
        // finally block still closes the connection and the exception reaches the caller.
        try {
            db.insertOrThrow(TABLE_TENANT_VERIFICATION, null, values);
        } finally {
            db.close();
        }

    }

}

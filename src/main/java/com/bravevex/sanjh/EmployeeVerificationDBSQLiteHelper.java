/*
 * Keeps employee verification applications in one SQLite table, one row per submitted application.
 * The constructor first runs databaseName, which can move a copy of the database from the app's
 * external files folder into internal storage, and only then lets SQLiteOpenHelper open the file
 * by name. onCreate builds the table with an auto-increment key and 50 nullable text columns.
 * addEmployeeVerification maps a positional string array onto those columns and inserts a single
 * row, opening and closing the database on every call.
 */
package com.bravevex.sanjh;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EmployeeVerificationDBSQLiteHelper extends SQLiteOpenHelper {

    /**
     * Bare file name; SQLiteOpenHelper resolves it inside the app's internal databases directory,
     * which is the same place databaseName copies the external file to.
     */
    private static final String DB_NAME = "ppsaanjhemployee.db";
    /**
     * Schema version passed to SQLiteOpenHelper; because onUpgrade is empty, raising it only
     * updates the stored version of an existing database and leaves its table as it is.
     */
    private static final int VERSION = 5;
    private static final String TABLE_EMPLOYEE_VERIFICATION = "employee_verification";

    /**
     * Reassigned by each addEmployeeVerification call and closed at the end of that call, so it is
     * not open between calls.
     */
    private SQLiteDatabase db;
    private ContentValues values;
    private Cursor cursor;

    public EmployeeVerificationDBSQLiteHelper(Context context) {
        super(context, databaseName(context, DB_NAME), null, VERSION);
    }

    /**
     * Always returns name, and may move the file as a side effect. The move runs only when
     * external storage is available, no internal file exists yet, and an external copy exists, so
     * it happens at most once. The tenant, domestic, PCC and lost-report helpers call it for their
     * databases too.
     */
    static String databaseName(Context context, String name) {
        File dir = context.getExternalFilesDir(null);
        File internal = context.getDatabasePath(name);
        // Nothing happens when external storage is unavailable (dir is null) or an internal
        // database already exists, so an internal copy is never overwritten.
        if (dir != null && !internal.exists()) {
            File external = new File(dir, name);
            if (external.exists()) {
                // The databases directory may not exist yet on a fresh install, so it is created
                // before FileOutputStream opens the target.
                internal.getParentFile().mkdirs();
                try (InputStream in = new FileInputStream(external);
                     OutputStream out = new FileOutputStream(internal)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    // Copies in 8 KB chunks until read reports end of stream with -1;
                    // try-with-resources closes both streams even when a read or write fails.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    // On a failed copy the partial internal file is removed and the external file
                    // is kept, so the next construction finds no internal file and tries the move
                    // again.
                    internal.delete();
                    return name;
                }
                // The external file is deleted only after a complete copy, together with its
                // rollback journal, so no journal is left beside a removed database.
                external.delete();
                new File(dir, name + "-journal").delete();
            }
        }
        return name;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each trailing number is one more than the array index that addEmployeeVerification
        // stores in that column: applicant_name, marked 8, takes values_employee[7], and the
        // unnumbered filename_id takes values_employee[49]. u_id is filled in by SQLite on insert.
        db.execSQL("CREATE TABLE " + TABLE_EMPLOYEE_VERIFICATION + " ("
                + "u_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + "employee_id TEXT NULL," // 1
                + "imei_no TEXT NULL," // 2
                + "department_name TEXT NULL," // 3
                + "application_date TEXT NULL," // 4
                + "date_of_join TEXT NULL," // 5
                + "email_id TEXT NULL," // 6
                + "role_of_employee TEXT NULL," // 7
                + "applicant_name TEXT NULL," // 8
                + "applicant_relation_type TEXT NULL," // 9
                + "applicant_relation_name TEXT NULL," // 10
                + "applicant_mobile_no TEXT NULL," // 11
                + "applicant_phone_no TEXT NULL," // 12
                + "applicant_house_no TEXT NULL," // 13
                + "applicant_street_no TEXT NULL," // 14
                + "applicant_city TEXT NULL," // 15
                + "applicant_country TEXT NULL," // 16
                + "applicant_state TEXT NULL," // 17
                + "applicant_district TEXT NULL," // 18
                + "applicant_ps TEXT NULL," // 19
                + "employee_name TEXT NULL," // 20
                + "employee_relation_type TEXT NULL," // 21
                + "employee_relation_name TEXT NULL," // 22
                + "employee_gender TEXT NULL," // 23
                + "employee_religion TEXT NULL," // 24
                + "employee_mobile TEXT NULL," // 25
                + "employee_dob TEXT NULL," // 26
                + "employee_age TEXT NULL," // 27
                + "employee_email TEXT NULL," // 28
                + "employee_aadhaar TEXT NULL," // 29
                + "employee_present_house_no TEXT NULL," // 30
                + "employee_present_street_no TEXT NULL," // 31
                + "employee_present_area TEXT NULL," // 32
                + "employee_present_city TEXT NULL," // 33
                + "employee_present_country TEXT NULL," // 34
                + "employee_present_state TEXT NULL," // 35
                + "employee_present_district TEXT NULL," // 36
                + "employee_present_ps TEXT NULL," // 37
                + "employee_present_pincode TEXT NULL," // 38
                + "employee_permanent_house_no TEXT NULL," // 39
                + "employee_permanent_street_no TEXT NULL," // 40
                + "employee_permanent_area TEXT NULL," // 41
                + "employee_permanent_city TEXT NULL," // 42
                + "employee_permanent_country TEXT NULL," // 43
                + "employee_permanent_state TEXT NULL," // 44
                + "employee_permanent_district TEXT NULL," // 45
                + "employee_permanent_ps TEXT NULL," // 46
                + "employee_permanent_pincode TEXT NULL," // 47
                + "filename_photo TEXT NULL," // 48
                + "filename_residence TEXT NULL," // 49
                + "filename_id TEXT NULL"
                + ")");
    }

    /**
     * SQLiteOpenHelper calls this when the stored version is lower than VERSION; with an empty
     * body, existing rows and columns stay unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * values_employee must hold at least 50 entries in the column order of onCreate. Entries past
     * index 49 are ignored, and null entries are stored as SQL NULL. The first getWritableDatabase
     * call on a new file runs onCreate.
     */
    public void addEmployeeVerification(String[] values_employee) {
        db = getWritableDatabase();
        values = new ContentValues();
        // values are in serial no
        values.put("employee_id", values_employee[0]);
        values.put("imei_no", values_employee[1]);
        values.put("department_name", values_employee[2]);
        values.put("application_date", values_employee[3]);
        values.put("date_of_join", values_employee[4]);
        values.put("email_id", values_employee[5]);
        values.put("role_of_employee", values_employee[6]);
        values.put("applicant_name", values_employee[7]);
        values.put("applicant_relation_type", values_employee[8]);
        values.put("applicant_relation_name", values_employee[9]);
        values.put("applicant_mobile_no", values_employee[10]);
        values.put("applicant_phone_no", values_employee[11]);
        values.put("applicant_house_no", values_employee[12]);
        values.put("applicant_street_no", values_employee[13]);
        values.put("applicant_city", values_employee[14]);
        values.put("applicant_country", values_employee[15]);
        values.put("applicant_state", values_employee[16]);
        values.put("applicant_district", values_employee[17]);
        values.put("applicant_ps", values_employee[18]);
        values.put("employee_name", values_employee[19]);
        values.put("employee_relation_type", values_employee[20]);
        values.put("employee_relation_name", values_employee[21]);
        values.put("employee_gender", values_employee[22]);
        values.put("employee_religion", values_employee[23]);
        values.put("employee_mobile", values_employee[24]);
        values.put("employee_dob", values_employee[25]);
        values.put("employee_age", values_employee[26]);
        values.put("employee_email", values_employee[27]);
        values.put("employee_aadhaar", values_employee[28]);
        values.put("employee_present_house_no", values_employee[29]);
        values.put("employee_present_street_no", values_employee[30]);
        values.put("employee_present_area", values_employee[31]);
        values.put("employee_present_city", values_employee[32]);
        values.put("employee_present_country", values_employee[33]);
        values.put("employee_present_state", values_employee[34]);
        values.put("employee_present_district", values_employee[35]);
        values.put("employee_present_ps", values_employee[36]);
        values.put("employee_present_pincode", values_employee[37]);
        values.put("employee_permanent_house_no", values_employee[38]);
        values.put("employee_permanent_street_no", values_employee[39]);
        values.put("employee_permanent_area", values_employee[40]);
        values.put("employee_permanent_city", values_employee[41]);
        values.put("employee_permanent_country", values_employee[42]);
        values.put("employee_permanent_state", values_employee[43]);
        values.put("employee_permanent_district", values_employee[44]);
        values.put("employee_permanent_ps", values_employee[45]);
        values.put("employee_permanent_pincode", values_employee[46]);
        values.put("filename_photo", values_employee[47]);
        values.put("filename_residence", values_employee[48]);
        values.put("filename_id", values_employee[49]);
        try {
            // On failure insertOrThrow throws SQLException instead of returning -1. The finally
            // block closes the database either way, and the exception still reaches the caller.
            db.insertOrThrow(TABLE_EMPLOYEE_VERIFICATION, null, values);
        } finally {
            db.close();
        }
    }


}

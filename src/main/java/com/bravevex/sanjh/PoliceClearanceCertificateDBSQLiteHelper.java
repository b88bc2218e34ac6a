/*
 * Stores police clearance certificate applications in a local SQLite table. The constructor gets
 * the database file name from EmployeeVerificationDBSQLiteHelper.databaseName and fixes the schema
 * version. The first getWritableDatabase call on a device without the file runs onCreate, which
 * builds the pcc table with an auto-numbered key and 40 nullable text columns. addPCC maps a
 * positional string array onto those columns, inserts one row and closes the connection, so each
 * call opens its own handle.
 */
package com.bravevex.sanjh;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * A SQLiteOpenHelper subclass whose callers need only the constructor and addPCC; creating the
 * table is left to the open-helper lifecycle.
 */
public class PoliceClearanceCertificateDBSQLiteHelper extends SQLiteOpenHelper {
// Initializing Database & Table Names
    private static final String DB_NAME = "ppsaanjhpcc.db";
    private static final String TABLE_PCC = "pcc";

    /**
     * Raising this number makes the helper call onUpgrade on devices holding an older file;
     * onUpgrade here has an empty body, so the pcc table is left as it was.
     */
    private static final int VERSION = 5;

    // Initializing Objects
    private SQLiteDatabase db;

    private Cursor cursor;

    /**
     * Rebuilt on every addPCC call, so values from an earlier insert never carry over into the
     * next row.
     */
    private ContentValues values;

    public PoliceClearanceCertificateDBSQLiteHelper(Context context) {

        // Passing null as the CursorFactory makes SQLite use its default cursor type.
        super(context, EmployeeVerificationDBSQLiteHelper.databaseName(context, DB_NAME), null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // Every column except u_id is nullable TEXT, so dates, ages and pincodes are kept as
        // strings exactly as given. A column added here only appears on fresh installs, since
        // onCreate runs only when the file is first created.
        String createTable = "CREATE TABLE " + TABLE_PCC + " (" +
                "u_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "applicant_name TEXT NULL," +
                "applicant_relation_type TEXT NULL," +
                "applicant_relation_name TEXT NULL," +
                "applicant_gender TEXT NULL," +
                "applicant_nationality TEXT NULL," +
                "applicant_dob TEXT NULL," +
                "applicant_age TEXT NULL," +
                "applicant_place_of_birth TEXT NULL," +
                "applicant_mobile TEXT NULL," +
                "applicant_email TEXT NULL," +
                "applicant_aadhaar TEXT NULL," +
                "present_house_no TEXT NULL," +
                "present_street_no TEXT NULL," +
                "present_area TEXT NULL," +
                "present_city TEXT NULL," +
                "present_country TEXT NULL," +
                "present_state TEXT NULL," +
                "present_district TEXT NULL," +
                "present_ps TEXT NULL," +
                "present_pincode TEXT NULL," +
                "permanent_house_no TEXT NULL," +
                "permanent_street_no TEXT NULL," +
                "permanent_area TEXT NULL," +
                "permanent_city TEXT NULL," +
                "permanent_country TEXT NULL," +
                "permanent_state TEXT NULL," +
                "permanent_district TEXT NULL," +
                "permanent_ps TEXT NULL," +
                "permanent_pincode TEXT NULL," +
                "pcc_type TEXT NULL," +
                "passport_no TEXT NULL," +
                "place_of_issue TEXT NULL," +
                "date_of_issue TEXT NULL," +
                "date_of_expiry TEXT NULL," +
                "org_name TEXT NULL," +
                "address TEXT NULL," +
                "phone_no TEXT NULL," +
                "filename_photo TEXT NULL," +
                "filename_residence TEXT NULL," +
                "filename_passport_copy TEXT NULL" +
                ")";

        // SQLiteOpenHelper runs onCreate inside a transaction, so a failure here leaves no
        // half-built table behind.
        sqLiteDatabase.execSQL(createTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    // Inserts one PCC record; the array holds the 40 column values in table order.
    public void addPCC (String[] PCCdatas) {

        // On a device without the database file, this call creates it and runs onCreate before
        // returning.
        db = this.getWritableDatabase();
        values = new ContentValues(); // creating object for ContentValues
        // column_name                         //value_in_that_column
        values.put("applicant_name", PCCdatas[0]);
        values.put("applicant_relation_type", PCCdatas[1]);
        values.put("applicant_relation_name", PCCdatas[2]);
        values.put("applicant_gender", PCCdatas[3]);
        values.put("applicant_nationality", PCCdatas[4]);
        values.put("applicant_dob", PCCdatas[5]);
        values.put("applicant_age", PCCdatas[6]);
        values.put("applicant_place_of_birth", PCCdatas[7]);
        values.put("applicant_mobile", PCCdatas[8]);
        values.put("applicant_email", PCCdatas[9]);
        values.put("applicant_aadhaar", PCCdatas[10]);
        values.put("present_house_no", PCCdatas[11]);
        values.put("present_street_no", PCCdatas[12]);
        values.put("present_area", PCCdatas[13]);
        values.put("present_city", PCCdatas[14]);
        values.put("present_country", PCCdatas[15]);
        values.put("present_state", PCCdatas[16]);
        values.put("present_district", PCCdatas[17]);
        values.put("present_ps", PCCdatas[18]);
        values.put("present_pincode", PCCdatas[19]);
        values.put("permanent_house_no", PCCdatas[20]);
        values.put("permanent_street_no", PCCdatas[21]);
        values.put("permanent_area", PCCdatas[22]);
        values.put("permanent_city", PCCdatas[23]);
        values.put("permanent_country", PCCdatas[24]);
        values.put("permanent_state", PCCdatas[25]);
        values.put("permanent_district", PCCdatas[26]);
        values.put("permanent_ps", PCCdatas[27]);
        values.put("permanent_pincode", PCCdatas[28]);
        values.put("pcc_type", PCCdatas[29]);
        values.put("passport_no", PCCdatas[30]);
        values.put("place_of_issue", PCCdatas[31]);
        values.put("date_of_issue", PCCdatas[32]);
        values.put("date_of_expiry", PCCdatas[33]);
        values.put("org_name", PCCdatas[34]);
        values.put("address", PCCdatas[35]);
        values.put("phone_no", PCCdatas[36]);
        values.put("filename_photo", PCCdatas[37]);
        values.put("filename_residence", PCCdatas[38]);
        values.put("filename_passport_copy", PCCdatas[39]);

        // u_id is not put, so SQLite assigns the next AUTOINCREMENT key. The nullColumnHack can be
        // null here because values always holds 40 entries.
        db.insert(TABLE_PCC, null, values);
        // After this close, a later call must reopen the database through getWritableDatabase.
        db.close();

    }
}

/*
 * Stores domestic-helper verification records in a local SQLite database holding one table of
 * nullable text columns keyed by an auto-incrementing id. The constructor passes the file name
 * through EmployeeVerificationDBSQLiteHelper.databaseName, and SQLiteOpenHelper calls onCreate to
 * build the table the first time that file is opened. addDomesticVerification maps a positional
 * string array onto the columns and inserts one row. It opens and closes the writable database on
 * every call, so no connection stays open between inserts. onUpgrade is empty, so raising VERSION
 * leaves an existing table's columns as they were.
 */
package com.bravevex.sanjh;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DomesticVerificationDBSQLiteHelper extends SQLiteOpenHelper {
    /**
     * Used by both the CREATE statement and the insert, so renaming it in one place only would
     * send inserts to a table that does not exist.
     */
    private static final String TABLE_DOMESTIC_VERIFICATION = "domestic_verification";
    /**
     * A file at a lower version triggers onUpgrade, which changes nothing, so any column change
     * here also needs work in onUpgrade to reach devices that already have the file.
     */
    private static final int VERSION = 5;
    private static final String DB_NAME = "ppsaanjhdomestic.db";
    /**
     * These fields are reassigned on each insert and keep only the objects from the most recent
     * call.
     */
    private ContentValues values;
    private SQLiteDatabase db;
    private Cursor cursor;


    public DomesticVerificationDBSQLiteHelper(Context context) {
        // A null cursor factory makes SQLiteOpenHelper use its default factory; the real file name
        // is whatever databaseName returns for DB_NAME.
        super(context, EmployeeVerificationDBSQLiteHelper.databaseName(context, DB_NAME), null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // u_id is the only key and every other column is nullable TEXT, so duplicate records are
        // accepted. The column names must match the keys used in addDomesticVerification, or those
        // values will not be stored.
        String create_domestic_verification = "CREATE TABLE "
                + TABLE_DOMESTIC_VERIFICATION
                + " ("
                + "u_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + "domestic_id TEXT NULL,"
                + "date_of_join TEXT NULL,"
                + "name TEXT NULL,"
                + "alias TEXT NULL,"
                + "relation_type TEXT NULL,"
                + "relation_name TEXT NULL,"
                + "gender TEXT NULL,"
                + "mobileno TEXT NULL,"
                + "landlineno TEXT NULL,"
                + "nationality TEXT NULL,"
                + "aadhaar_no TEXT NULL,"
                + "dob TEXT NULL,"
                + "applicant_age TEXT NULL,"
+ "place_of_birth TEXT NULL,"
                + "present_house_no TEXT NULL,"
                + "present_street_no TEXT NULL,"
                + "present_area TEXT NULL,"
                + "present_city TEXT NULL,"
                + "present_country TEXT NULL,"
                + "present_state TEXT NULL,"
                + "present_district TEXT NULL,"
                + "present_ps TEXT NULL,"
                + "present_pincode TEXT NULL,"
                + "permanent_house_no TEXT NULL,"
                + "permanent_street_no TEXT NULL,"
                + "permanent_area TEXT NULL,"
                + "permanent_city TEXT NULL,"
                + "permanent_country TEXT NULL,"
                + "permanent_state TEXT NULL,"
                + "permanent_district TEXT NULL,"
                + "permanent_ps TEXT NULL,"
                + "permanent_pincode TEXT NULL,"
                + "relative_name TEXT NULL,"
                + "relative_mobileno TEXT NULL,"
                + "relative_house_no TEXT NULL,"
                + "relative_street_no TEXT NULL,"
                + "relative_area TEXT NULL,"
                + "relative_city TEXT NULL,"
                + "relative_country TEXT NULL,"
                + "relative_state TEXT NULL,"
                + "relative_district TEXT NULL,"
                + "relative_ps TEXT NULL,"
                + "relative_pincode TEXT NULL,"
                + "referral_name TEXT NULL,"
                + "referral_mobileno TEXT NULL,"
                + "referral_landlineno TEXT NULL,"
                + "referral_house_no TEXT NULL,"
                + "referral_street_no TEXT NULL,"
                + "referral_area TEXT NULL,"
                + "referral_city TEXT NULL,"
                + "referral_country TEXT NULL,"
                + "referral_state TEXT NULL,"
                + "referral_district TEXT NULL,"
                + "referral_ps TEXT NULL,"
                + "referral_pincode TEXT NULL,"
                + "applicant_name TEXT NULL,"
                + "applicant_mobileno TEXT NULL,"
                + "applicant_email TEXT NULL,"
                + "applicant_house_no TEXT NULL,"
                + "applicant_street_no TEXT NULL,"
                + "applicant_area TEXT NULL,"
                + "applicant_city TEXT NULL,"
                + "applicant_country TEXT NULL,"
                + "applicant_state TEXT NULL,"
                + "applicant_district TEXT NULL,"
                + "applicant_ps TEXT NULL,"
                + "applicant_pincode TEXT NULL,"
                + "applicant_criminal_status TEXT NULL,"
                + "applicant_criminal_details TEXT NULL,"

                + "filename_photo TEXT NULL,"
                + "filename_residence TEXT NULL,"
                + "filename_id TEXT NULL,"

                + "filename_applicant_photo TEXT NULL,"
                + "filename_applicant_id TEXT NULL" + ")";

        // Runs only when no database file exists yet under the resolved name; an existing file
        // keeps its old schema.
        db.execSQL(create_domestic_verification);
    }


    /**
     * Empty on purpose or not, a version bump here alters nothing, so new columns would be missing
     * on devices upgraded from an older file.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


    }
    /**
     * Requires data to have at least 74 entries (indices 0 to 73), or an
     * ArrayIndexOutOfBoundsException is thrown before anything is written. Extra entries are
     * ignored and null entries are stored as SQL NULL. The mapping is positional, so reordering
     * the caller's array silently moves values into the wrong columns; for example, data[10]
     * always lands in aadhaar_no.
     */
    public void addDomesticVerification(String data[])
    {
        // Opening the writable database may create the file and run onCreate on the first call.
        db = getWritableDatabase();
        values = new ContentValues();

        values.put("domestic_id", data[0]);
        values.put("date_of_join", data[1]);
        values.put("name", data[2]);
        values.put("alias", data[3]);
        values.put("relation_type", data[4]);
        values.put("relation_name", data[5]);
        values.put("gender", data[6]);
        values.put("mobileno", data[7]);
        values.put("landlineno", data[8]);
        values.put("nationality", data[9]);
        values.put("aadhaar_no", data[10]);
        values.put("dob", data[11]);
        values.put("applicant_age", data[12]);
        values.put("place_of_birth", data[13]);
        values.put("present_house_no", data[14]);
        values.put("present_street_no", data[15]);
        values.put("present_area", data[16]);
        values.put("present_city", data[17]);
        values.put("present_country", data[18]);
        values.put("present_state", data[19]);
        values.put("present_district", data[20]);
        values.put("present_ps", data[21]);
        values.put("present_pincode", data[22]);
        values.put("permanent_house_no", data[23]);
        values.put("permanent_street_no", data[24]);
        values.put("permanent_area", data[25]);
        values.put("permanent_city", data[26]);
        values.put("permanent_country", data[27]);
        values.put("permanent_state", data[28]);
        values.put("permanent_district", data[29]);
        values.put("permanent_ps", data[30]);
        values.put("permanent_pincode", data[31]);
        values.put("relative_name", data[32]);
        values.put("relative_mobileno", data[33]);
        values.put("relative_house_no", data[34]);
        values.put("relative_street_no", data[35]);
        values.put("relative_area", data[36]);
        values.put("relative_city", data[37]);
        values.put("relative_country", data[38]);
        values.put("relative_state", data[39]);
        values.put("relative_district", data[40]);
        values.put("relative_ps", data[41]);
        values.put("relative_pincode", data[42]);
        values.put("referral_name", data[43]);
        values.put("referral_mobileno", data[44]);
        values.put("referral_landlineno", data[45]);
        values.put("referral_house_no", data[46]);
        values.put("referral_street_no", data[47]);
        values.put("referral_area", data[48]);
        values.put("referral_city", data[49]);
        values.put("referral_country", data[50]);
        values.put("referral_state", data[51]);
        values.put("referral_district", data[52]);
        values.put("referral_ps", data[53]);
        values.put("referral_pincode", data[54]);
        values.put("applicant_name", data[55]);
        values.put("applicant_mobileno", data[56]);
        values.put("applicant_email", data[57]);
        values.put("applicant_house_no", data[58]);
        values.put("applicant_street_no", data[59]);
        values.put("applicant_area", data[60]);
        values.put("applicant_city", data[61]);
        values.put("applicant_country", data[62]);
        values.put("applicant_state", data[63]);
        values.put("applicant_district", data[64]);
        values.put("applicant_ps", data[65]);
        values.put("applicant_pincode", data[66]);
        values.put("applicant_criminal_status", data[67]);
        values.put("applicant_criminal_details", data[68]);

        // Indices 69 to 73 fill the five filename columns, which are the last five slots of the
        // array.
        values.put("filename_photo", data[69]);
        values.put("filename_residence", data[70]);
        values.put("filename_id", data[71]);

        values.put("filename_applicant_photo", data[72]);
        values.put("filename_applicant_id", data[73]);

        // insert returns the new row id, or -1 on failure, but that value is dropped, so this
        // method gives its caller no way to tell whether the row was written.
        db.insert(TABLE_DOMESTIC_VERIFICATION, null, values);
        // Closing after each insert means the next call reopens the database through
        // getWritableDatabase.
        db.close();
    }
}

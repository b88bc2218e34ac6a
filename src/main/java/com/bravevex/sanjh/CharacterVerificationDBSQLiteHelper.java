/*
 * Stores character verification applications in a local SQLite database that holds one table. The
 * helper is built with a fixed file name and schema version. The framework calls onCreate to build
 * the table the first time the file is created. addCharacterVerification turns a positional string
 * array into one row. Each insert opens a writable handle, inserts, and closes the handle in a
 * finally block, so callers need no separate open or close step.
 */
package com.bravevex.sanjh;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CharacterVerificationDBSQLiteHelper extends SQLiteOpenHelper {

    /**
     * Passed to SQLiteOpenHelper, which compares it with the version stored in an existing file. A
     * file with a lower stored version is handed to onUpgrade rather than rebuilt by onCreate.
     */
    private static final int VERSION = 5;
    private static final String TABLE_CHARACTER_VERIFICATION = "character_verification";

    /**
     * File name under the app's database directory, shared by every instance of this helper.
     */
    private static final String DB_NAME = "ppsaanjhcharacter.db";

    /**
     * Set by addCharacterVerification and closed before that method returns, so it does not hold
     * an open handle between calls.
     */
    private SQLiteDatabase db;
    private ContentValues values;
    private Cursor cursor;

    /**
     * The constructor only records the name and version. The file is opened or created lazily, on
     * the first getWritableDatabase call.
     */
    public CharacterVerificationDBSQLiteHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // SQLite assigns u_id. Every other column is nullable TEXT, including dob, age and
        // durations, so values are stored exactly as given, with no type checks. These column
        // names must match the keys put in addCharacterVerification, because a key with no
        // matching column makes the insert fail.
        String CREATE_COLUMN_LOST_ARTICLE_ANNOUNCEMENT = "CREATE TABLE " + TABLE_CHARACTER_VERIFICATION + " (u_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "char_id TEXT NULL," +
                "organisation_name TEXT NULL," +
                "applicant_name TEXT NULL," +
                "alias TEXT NULL," +
                "relation_type TEXT NULL," +
                "relation_name TEXT NULL," +
                "marital_status TEXT NULL," +
                "name_of_spouse TEXT NULL," +
                "bloodgroup TEXT NULL," +
                "gender TEXT NULL," +
                "purpose_for_applying TEXT NULL," +
                "mobileno TEXT NULL," +
                "landlineno TEXT NULL," +
                "nationality TEXT NULL," +
                "education_qualification TEXT NULL," +
                "dob TEXT NULL," +
                "applicant_age TEXT NULL," +
                "aadhaar_no TEXT NULL," +
                "place_of_birth TEXT NULL," +
                "present_house_no TEXT NULL," +
                "present_street_no TEXT NULL," +
                "present_area TEXT NULL," +
                "present_city TEXT NULL," +
                "present_country TEXT NULL," +
                "present_state TEXT NULL," +
                "present_district TEXT NULL," +
                "present_ps TEXT NULL," +
                "present_duration_years TEXT NULL," +
                "present_duration_months TEXT NULL," +
                "permanent_house_no TEXT NULL," +
                "permanent_street_no TEXT NULL," +
                "permanent_area TEXT NULL," +
                "permanent_city TEXT NULL," +
                "permanent_country TEXT NULL," +
                "permanent_state TEXT NULL," +
                "permanent_district TEXT NULL," +
                "permanent_ps TEXT NULL," +
                "permanent_duration_years TEXT NULL," +
                "permanent_duration_months TEXT NULL," +
                "filename_photo TEXT NULL," +
                "filename_residence TEXT NULL," +
                "filename_id TEXT NULL" + ")";

        // Runs only when the database file is first created, so later edits to this statement do
        // not reach an installed database.
        sqLiteDatabase.execSQL(CREATE_COLUMN_LOST_ARTICLE_ANNOUNCEMENT);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }


    /**
     * Expects at least 42 strings in a fixed order: index 0 is char_id and index 41 is
     * filename_id. Extra elements are ignored. A shorter array throws
     * ArrayIndexOutOfBoundsException while the values are built, before any insert. A null element
     * is stored as SQL NULL.
     */
    public void addCharacterVerification(String data[]) {
        // Get writeable database

        db = CharacterVerificationDBSQLiteHelper.this.getWritableDatabase();

        //create ContentValues to add key value pair

        values = new ContentValues();
        // Index-to-column mapping. For example, data[11] is mobileno and data[17] is aadhaar_no.
        // data[19]–data[28] hold the present address and duration, data[29]–data[38] the permanent
        // address, and data[39]–data[41] the three file names.
        values.put("char_id", data[0]);
        values.put("organisation_name", data[1]);
        values.put("applicant_name", data[2]);
        values.put("alias", data[3]);
        values.put("relation_type", data[4]);
        values.put("relation_name", data[5]);
        values.put("marital_status", data[6]);
        values.put("name_of_spouse", data[7]);
        values.put("bloodgroup", data[8]);
        values.put("gender", data[9]);
        values.put("purpose_for_applying", data[10]);
        values.put("mobileno", data[11]);
        values.put("landlineno", data[12]);
        values.put("nationality", data[13]);
        values.put("education_qualification", data[14]);
        values.put("dob", data[15]);
        values.put("applicant_age", data[16]);
        values.put("aadhaar_no", data[17]);
        values.put("place_of_birth", data[18]);
        values.put("present_house_no", data[19]);
        values.put("present_street_no", data[20]);
        values.put("present_area", data[21]);
        values.put("present_city", data[22]);
        values.put("present_country", data[23]);
        values.put("present_state", data[24]);
        values.put("present_district", data[25]);
        values.put("present_ps", data[26]);
        values.put("present_duration_years", data[27]);
        values.put("present_duration_months", data[28]);
        values.put("permanent_house_no", data[29]);
        values.put("permanent_street_no", data[30]);
        values.put("permanent_area", data[31]);
        values.put("permanent_city", data[32]);
        values.put("permanent_country", data[33]);
        values.put("permanent_state", data[34]);
        values.put("permanent_district", data[35]);
        values.put("permanent_ps", data[36]);
        values.put("permanent_duration_years", data[37]);
        values.put("permanent_duration_months", data[38]);
        values.put("filename_photo", data[39]);
        values.put("filename_residence", data[40]);
        values.put("filename_id", data[41]);

        try {
            // SQLiteDatabase.insert reports failure by returning -1 rather than throwing. That
            // result is turned into an SQLException so the caller learns the row was not written.
            long rowId = db.insert(TABLE_CHARACTER_VERIFICATION, null, values);
            if (rowId == -1) {
                throw new SQLException("Failed to insert into " + TABLE_CHARACTER_VERIFICATION);
            }
        } finally {
            // Closes the handle whether the insert succeeded or threw, and any SQLException still
            // propagates after the close.
            db.close();
        }
    }

    
}

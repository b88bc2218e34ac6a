/*
 * Keeps two SQLite tables in sanjh_user.db, register rows and visit rows, linked only by the
 * mobile text. Each public method opens the database, does one insert or one single-row query,
 * then closes it. Neither table has a uniqueness rule, so repeated calls add repeated rows.
 */
package com.bravevex.sanjh;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The registered user (name, mobile, e-mail) and the dates of the user's visits.
 */
public class DBSQLiteOpenHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "sanjh_user.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_REGISTER = "register";
    private static final String TABLE_LAST_VISIT = "last_visit";
    private static final String NAME = "NAME";
    private static final String MOBILE = "MOBILE";
    private static final String EMAILID = "EMAILID";
    private static final String VISIT_DATE = "VISIT_DATE";

    public DBSQLiteOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // u_id and v_id are AUTOINCREMENT, so ids only grow; getlastvisit relies on that to find
        // the newest row.
        db.execSQL("CREATE TABLE " + TABLE_REGISTER + " (u_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + NAME + " TEXT, " + MOBILE + " TEXT, " + EMAILID + " TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_LAST_VISIT + " (v_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + MOBILE + " TEXT, " + VISIT_DATE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops both tables, losing registrations and visits, and rebuilds the
        // schema through onCreate.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_REGISTER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LAST_VISIT);
        onCreate(db);
    }

    /**
     * @param data {name, mobile, email}
     */
    public void addregister(String[] data) {
        // Reads data[0] to data[2] by position; an array shorter than three throws
        // ArrayIndexOutOfBoundsException.
        ContentValues values = new ContentValues();
        values.put(NAME, data[0]);
        values.put(MOBILE, data[1]);
        values.put(EMAILID, data[2]);
        SQLiteDatabase db = getWritableDatabase();
        db.insert(TABLE_REGISTER, null, values);
        db.close();
    }

    /**
     * @return the stored mobile number, or "" when this number is not registered here
     */
    public String getUser(String mobile) {
        SQLiteDatabase db = getReadableDatabase();
        // Fetches only the MOBILE column with limit 1, so the method works as a membership test:
        // it returns the number it was given when a row matches.
        Cursor c = db.query(TABLE_REGISTER, new String[]{MOBILE},
                MOBILE + " = ?", new String[]{mobile}, null, null, null, "1");
        try {
            return c.moveToFirst() ? c.getString(0) : "";
        } finally {
            c.close();
            db.close();
        }
    }

    /**
     * @param data {mobile, date "dd/MM/yyyy hh:mm a"}
     */
    public void addlastvisit(String[] data) {
        ContentValues values = new ContentValues();
        values.put(MOBILE, data[0]);
        values.put(VISIT_DATE, data[1]);
        SQLiteDatabase db = getWritableDatabase();
        db.insert(TABLE_LAST_VISIT, null, values);
        db.close();
    }

    /**
     * @return the most recently stored visit of this mobile number, or "" when there is none
     */
    public String getlastvisit(String mobile) {
        SQLiteDatabase db = getReadableDatabase();
        // Sorted by v_id rather than VISIT_DATE, since dd/MM/yyyy text does not sort by time; the
        // latest insert wins.
        Cursor c = db.query(TABLE_LAST_VISIT, new String[]{VISIT_DATE},
                MOBILE + " = ?", new String[]{mobile}, null, null, "v_id DESC", "1");
        try {
            // A matching row whose VISIT_DATE is NULL also yields "".
            return c.moveToFirst() && c.getString(0) != null ? c.getString(0) : "";
        } finally {
            c.close();
            db.close();
        }
    }
}

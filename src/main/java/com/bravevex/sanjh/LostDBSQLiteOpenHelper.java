/*
 * Keeps registration and lost-report rows in a local SQLite database, whose file name is what
 * EmployeeVerificationDBSQLiteHelper.databaseName returns for DB_NAME. onCreate builds both tables
 * the first time the database is opened. Each data method then opens the database, runs one
 * insert, delete, count or query, and closes it before returning. Every call overwrites the db,
 * values and cursor fields, so they hold only the last call's objects.
 */
package com.bravevex.sanjh;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class LostDBSQLiteOpenHelper extends SQLiteOpenHelper{
	// Database Version
	private static final int VERSION = 5;
	public static String IMEINumber = "";
	// Database Name
	private static final String DB_NAME = "ppsaanjhlost.db";

	// Table names
	private static final String TABLE_REGISTER = "register";
	private static final String TABLE_LOST_REPORT = "lostreport";

	private SQLiteDatabase db;
	private ContentValues values;
	private Cursor cursor;
	public static int col_count = 45;
	public LostDBSQLiteOpenHelper(Context context)  {

		super(context, EmployeeVerificationDBSQLiteHelper.databaseName(context, DB_NAME), null, VERSION);
	}	

	@Override
	public void onCreate(SQLiteDatabase db) {
		// u_id is AUTOINCREMENT, so ids only grow and getAllLR's ORDER BY u_id returns lost
		// reports in insertion order.
		db.execSQL("CREATE TABLE "+TABLE_REGISTER+" (u_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
				"NAME TEXT NULL,MOBILE TEXT,EMAILID TEXT NULL)");

		// Holds ten LOSTARTICLEn/LOSTDETAILn pairs. addlostreport fills every one, so each slot
		// needs a non-null entry in its input array.
		db.execSQL("CREATE TABLE "+TABLE_LOST_REPORT+" (u_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
				"LRNO TEXT,CNAME TEXT,CFNAME TEXT,CMOBILE TEXT,CEMAILID TEXT NULL,CADDRESS TEXT,LOSTPLACE TEXT,LOSTDATE TEXT,LOSTTIME TEXT NULL," +
				"LOSTARTICLE1 TEXT,LOSTDETAIL1 TEXT,LOSTBRIEF TEXT NULL,LOSTARTICLE2 TEXT NULL,LOSTDETAIL2 TEXT NULL,LOSTARTICLE3 TEXT NULL," +
				"LOSTDETAIL3 TEXT NULL,LOSTARTICLE4 TEXT NULL,LOSTDETAIL4 TEXT NULL,LOSTARTICLE5 TEXT NULL,LOSTDETAIL5 TEXT NULL," +
				"LOSTARTICLE6 TEXT NULL,LOSTDETAIL6 TEXT NULL,LOSTARTICLE7 TEXT NULL,LOSTDETAIL7 TEXT NULL,LOSTARTICLE8 TEXT NULL," +
				"LOSTDETAIL8 TEXT NULL,LOSTARTICLE9 TEXT NULL,LOSTDETAIL9 TEXT NULL,LOSTARTICLE10 TEXT NULL,LOSTDETAIL10 TEXT NULL" +
				",IMEINO TEXT NULL)");
		
	}
	
	/**
	 * Reads only the result header: with LIMIT 0 no rows come back, getColumnIndex gives -1 for an
	 * absent name, and any exception, such as a missing table, also yields false.
	 */
	private boolean existsColumnInTable(SQLiteDatabase inDatabase, String inTable, String columnToCheck) {
	      try {
	          // Query no rows; only the column names are needed
	    	  Cursor mCursor = inDatabase.rawQuery("SELECT * FROM " + inTable + " LIMIT 0", null);

	          // getColumnIndex() gives us the index (0 to ...) of the column - otherwise we get a -1
	          if (mCursor.getColumnIndex(columnToCheck) != -1) {
	              mCursor.close();
	              return true;
	          }
	          mCursor.close();
	          return false;

	      } catch (Exception Exp) {
	          // Something went wrong. Missing the database? The table?
	          return false;
	      }
	  }

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	
	
	/**
	 * Expects at least three non-null entries in the order name, mobile, email; a shorter array or
	 * a null entry throws before the insert.
	 */
	public void addregister(String[] temp_db){
		db=this.getWritableDatabase();
		values = new ContentValues();
		values.put("NAME",temp_db[0].toString());
		values.put("MOBILE",temp_db[1].toString());
		values.put("EMAILID",temp_db[2].toString());
		db.insert(TABLE_REGISTER, null, values);
		db.close(); 
	}
	
	/**
	 * Needs at least 31 non-null entries. The order differs from the table's column order: index
	 * 29 goes to IMEINO and index 30 to LRNO, so temp_db[30] becomes the LR number that getAllLR
	 * returns.
	 */
	public void addlostreport(String[] temp_db){
		db=this.getWritableDatabase();
		values = new ContentValues();
		values.put("CNAME",temp_db[0].toString()); // NAME 
		values.put("CFNAME",temp_db[1].toString());
		values.put("CMOBILE",temp_db[2].toString());
		values.put("CEMAILID",temp_db[3].toString());
		values.put("CADDRESS",temp_db[4].toString());
		values.put("LOSTPLACE",temp_db[5].toString());
		values.put("LOSTDATE",temp_db[6].toString());
		values.put("LOSTTIME",temp_db[7].toString());
		values.put("LOSTARTICLE1",temp_db[8].toString());
		values.put("LOSTDETAIL1",temp_db[9].toString());
		values.put("LOSTBRIEF",temp_db[10].toString());
		values.put("LOSTARTICLE2",temp_db[11].toString());
		values.put("LOSTDETAIL2",temp_db[12].toString());
		values.put("LOSTARTICLE3",temp_db[13].toString());
		values.put("LOSTDETAIL3",temp_db[14].toString());
		values.put("LOSTARTICLE4",temp_db[15].toString());
		values.put("LOSTDETAIL4",temp_db[16].toString());
		values.put("LOSTARTICLE5",temp_db[17].toString());
		values.put("LOSTDETAIL5",temp_db[18].toString());
		values.put("LOSTARTICLE6",temp_db[19].toString());
		values.put("LOSTDETAIL6",temp_db[20].toString());
		values.put("LOSTARTICLE7",temp_db[21].toString());
		values.put("LOSTDETAIL7",temp_db[22].toString());
		values.put("LOSTARTICLE8",temp_db[23].toString());
		values.put("LOSTDETAIL8",temp_db[24].toString());
		values.put("LOSTARTICLE9",temp_db[25].toString());
		values.put("LOSTDETAIL9",temp_db[26].toString());
		values.put("LOSTARTICLE10",temp_db[27].toString());
		values.put("LOSTDETAIL10",temp_db[28].toString());
		values.put("IMEINO",temp_db[29].toString());
		values.put("LRNO",temp_db[30].toString());
		db.insert(TABLE_LOST_REPORT, null, values);
		db.close(); 
	}
	
	/**
	 * Empties the register table only; lostreport rows stay.
	 */
	public void deleteall(){
		db=this.getWritableDatabase();
		 db.execSQL("DELETE FROM "+ TABLE_REGISTER);
		 db.close(); 
	}
	
	/**
	 * The name is joined into the SQL as it is, so it must name an existing table; otherwise
	 * execSQL throws SQLException.
	 */
	public void deletetable(String tablename){
		db=this.getWritableDatabase();
		 db.execSQL("DELETE FROM "+ tablename);
		 db.close(); 
	}
	
	/**
	 * Counts register rows whose MOBILE equals the argument; String.valueOf turns a null argument
	 * into the text "null", which is then matched literally.
	 */
	public int getCount(String mobile){
		   Integer count = 0;
		   db = this.getReadableDatabase();
		   cursor = db.rawQuery("SELECT * FROM "+TABLE_REGISTER+" where MOBILE=?", new String[]{String.valueOf(mobile)});
		   count = cursor.getCount();
		   cursor.close();
		   db.close();
		   return count;
		}//getCount
	
	/**
	 * Removes every register row with this mobile and leaves lostreport untouched; the value is
	 * bound as a parameter, not joined into the SQL.
	 */
	public void deletepassport(String mobile){
		db=this.getWritableDatabase();
		 db.execSQL("DELETE FROM "+ TABLE_REGISTER + " WHERE MOBILE = ?", new Object[]{String.valueOf(mobile)});
		 db.close(); 
	}
	
	/**
	 * Reads six columns of every lost report. Relation, status, district, station and email are
	 * not set on the returned objects, and an empty table gives an empty list.
	 */
	public List<LostArticle> getAllLR(){
		List<LostArticle> passport_list = new ArrayList<LostArticle>();
		db=this.getReadableDatabase();
		cursor = db.rawQuery("SELECT u_id,cname,cfname,lrno,lostdate,lostarticle1"  + " FROM " + TABLE_LOST_REPORT
				+ " ORDER BY u_id", null);
		
		if (cursor != null)
		   if (cursor.moveToFirst()) {
			   do{
				   	LostArticle passport = new LostArticle();	
					passport.setUid(cursor.getInt(0));
					passport.setCname(cursor.getString(1));
					passport.setFname(cursor.getString(2));
					passport.setLrno(cursor.getString(3));
					passport.setLrdate(cursor.getString(4));
					passport.setArticledesc(cursor.getString(5));
					passport_list.add(passport);
			   }while(cursor.moveToNext());
		   }
		cursor.close();		
		db.close();
		return passport_list;
	}
	
	
	
	
	
}

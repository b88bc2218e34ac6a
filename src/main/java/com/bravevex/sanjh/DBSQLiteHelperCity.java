/*
 * Reads state, district and station code/name pairs from the pstation table of a prebuilt SQLite
 * file, which is copied from assets into the app's database path. onCreate and onUpgrade do
 * nothing, so the table exists only after CopyDataBaseFromAsset has written the file. Each query
 * method closes any handle left in db, opens a readable database, collects DISTINCT code/name
 * pairs ordered by _id, and closes the cursor and database before returning. Callers therefore get
 * plain lists and keep no open handle.
 */
package com.bravevex.sanjh;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DBSQLiteHelperCity extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "dbpstations.db";
	private static final int DATABASE_VERSION = 1;

	private static final String TABLE_ADDRESS = "pstation";
	
	/**
	 * Static so that CopyDataBaseFromAsset and openDataBase can reach assets and the database
	 * path; each new instance overwrites it.
	 */
	static Context ctx;
	/**
	 * Shared handle, set by openDataBase or by a query and closed at both the start and the end of
	 * every query.
	 */
	private SQLiteDatabase db;
	private Cursor cursor;

	public DBSQLiteHelperCity(Context c) {
		super(c, DATABASE_NAME, null, DATABASE_VERSION);
		ctx = c;
	}
	
	/**
	 * Creates no schema; the table comes only from the copied asset file.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

	public List<AddressParameters> getAllStates(){
		List<AddressParameters> states = new ArrayList<AddressParameters>();
		// Closes a handle left open, for example by openDataBase, before reopening through the
		// helper.
		if (db != null && db.isOpen()) db.close();
		db = this.getReadableDatabase();
		// DISTINCT collapses rows that repeat the same state pair, and ORDER BY _id keeps the
		// table's row order.
		String selectQuery = "SELECT DISTINCT STATE_CODE,STATE_NAME FROM '" + TABLE_ADDRESS + "' ORDER BY _id";
		cursor = db.rawQuery(selectQuery, null);
		
		if(cursor!=null && cursor.moveToFirst()){
			while(!cursor.isAfterLast()){
				AddressParameters param = new AddressParameters();
				param.setStr_statecode(cursor.getString(0));
				param.setStr_statename(cursor.getString(1));
				states.add(param);
				cursor.moveToNext();
			}
		}
		cursor.close();
		db.close();
		return states;
	}
	
	public List<AddressParameters> getAllDistricts(String stateName){
		List<AddressParameters> districts = new ArrayList<AddressParameters>();
		if (db != null && db.isOpen()) db.close();
		db = this.getReadableDatabase();
		String selectQuery = "SELECT DISTINCT POL_DIST_CODE,POL_DIST_NAME FROM '" + TABLE_ADDRESS + "' WHERE STATE_NAME = ? ORDER BY _id" ;
		// Filters on an exact STATE_NAME match bound as a parameter; a name with no match returns
		// an empty list.
		cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(stateName)});
		
		if(cursor!=null && cursor.moveToFirst()){
			while(!cursor.isAfterLast()){
				AddressParameters param = new AddressParameters();
				param.setStr_districtcode(cursor.getString(0));
				param.setStr_districtname(cursor.getString(1));
				districts.add(param);
				cursor.moveToNext();
			}
		}
		cursor.close();
		db.close();
		return districts;
	}

	public List<AddressParameters> getAllStations(String DisName){
		List<AddressParameters> stations = new ArrayList<AddressParameters>();
		if (db != null && db.isOpen()) db.close();
		db = this.getReadableDatabase();
		String selectQuery = "SELECT DISTINCT POL_STN_CODE,POL_STN_NAME FROM '" + TABLE_ADDRESS + "' WHERE POL_DIST_NAME = ? ORDER BY _id" ;
		// Filters stations by exact district name; a name with no match returns an empty list.
		cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(DisName)});
		
		if(cursor!=null && cursor.moveToFirst()){
			while(!cursor.isAfterLast()){
				AddressParameters param = new AddressParameters();
				param.setStr_stncode(cursor.getString(0));
				param.setStr_stn_name(cursor.getString(1));
				stations.add(param);
				cursor.moveToNext();
			}
		}
		cursor.close();
		db.close();
		return stations;
	}
	
	/**
	 * Same as getAllDistricts, except the state is fixed as 'PUNJAB' in the query itself.
	 */
	public List<AddressParameters> getAllDistrict(){
		List<AddressParameters> districts = new ArrayList<AddressParameters>();
		if (db != null && db.isOpen()) db.close();
		db = this.getReadableDatabase();
		String selectQuery = "SELECT DISTINCT POL_DIST_CODE,POL_DIST_NAME FROM '" + TABLE_ADDRESS + "' WHERE STATE_NAME = 'PUNJAB' ORDER BY _id";
		cursor = db.rawQuery(selectQuery, null);
		
		if(cursor!=null && cursor.moveToFirst()){
			while(!cursor.isAfterLast()){
				AddressParameters param = new AddressParameters();
				param.setStr_districtcode(cursor.getString(0));
				param.setStr_districtname(cursor.getString(1));
				districts.add(param);
				cursor.moveToNext();
			}
		}
		cursor.close();
		db.close();
		return districts;
	}
	
	/**
	 * Overwrites the database file with the asset of the same name, creating the parent directory
	 * if needed. Nested finally blocks close the input stream even if closing the output throws.
	 */
	public void CopyDataBaseFromAsset() throws IOException {
		InputStream myInput = ctx.getAssets().open(DATABASE_NAME);
		OutputStream myOutput = null;
		try {

		Log.e("sample", "Starting copying");
		File f = ctx.getDatabasePath(DATABASE_NAME).getParentFile();

		if (!f.exists())

			f.mkdirs();

		// Open the target db file as the output stream

		myOutput = new FileOutputStream(ctx.getDatabasePath(DATABASE_NAME));

		// transfer bytes from the input file to the output file

		byte[] buffer = new byte[1024];

		int length;

		// Copies in 1 KB chunks until read returns -1 at end of stream; a zero-length read also
		// ends the loop.
		while ((length = myInput.read(buffer)) > 0) {

			myOutput.write(buffer, 0, length);

		}

		// Close the streams

		Log.e("sample", "Completed");

		myOutput.flush();

		} finally {
			try {
				if (myOutput != null)
					myOutput.close();
			} finally {
				myInput.close();
			}
		}

	}

	/**
	 * Opens the copied file by path rather than through getReadableDatabase.
	 */
	public void openDataBase() throws SQLException {

		// Open the database

		String myPath = ctx.getDatabasePath(DATABASE_NAME).getPath();

		// CREATE_IF_NECESSARY opens an empty database instead of failing when the file is absent;
		// the handle goes into db, which the next query method closes before it reopens db.
		db = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);

	}

}

/*
 * Keeps four SQLite tables whose table and column names all come from Utility.getString. The
 * first, named by index 13, and the second, named by index 40, are both keyed by column 39. The
 * other two, named by indices 45 and 48, each hold a single key column. The constructor opens a
 * writable database through the inner SQLiteOpenHelper, which builds or migrates the schema at
 * version 6, and close releases it. Each update method writes one row with replace, and each get
 * method reads every row of its table into a String matrix. The data methods are synchronized on
 * the instance, so calls from different threads run one at a time against the shared mDb.
 */
package com.android.vending.billing;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BillingDatabase {
	private DatabaseHelper mDatabaseHelper;
	private SQLiteDatabase mDb;

	public BillingDatabase(Context context) {
		mDatabaseHelper = new DatabaseHelper(context);
		// Opening the database here runs onCreate or onUpgrade on first use, so the schema is in
		// place before any other method touches mDb.
		mDb = mDatabaseHelper.getWritableDatabase();		
	}
	
	public void close() {
		mDatabaseHelper.close();
	}
	
	/**
	 * Deletes the row whose key column equals the argument; a key with no row deletes nothing and
	 * raises no error.
	 */
	public synchronized void deleteHistoryData(String p_product)
	{
		mDb.delete(Utility.getString(48), Utility.getString(49) + "=?", new String[] {p_product});
	}
	public synchronized void deleteLogData(String p_notifyid)
	{
		mDb.delete(Utility.getString(45), Utility.getString(46) + "=?", new String[] {p_notifyid});
	}
	
	public synchronized void deletePurchase(String p_product) {
		mDb.delete(Utility.getString(13), Utility.getString(39) + "=?", new String[] {p_product});
	}
	
	public synchronized void deleteSendedData(String p_product) {
		mDb.delete(Utility.getString(40), Utility.getString(39) + "=?", new String[] {p_product});
	}
	
	public synchronized String[][] getHistoryData()
	{
		String columns[] = { Utility.getString(49) };
		Cursor cursor = mDb.query(Utility.getString(48), columns, 
				null, null, null, null, null, null);
		if (cursor == null)
		{
			return null;
		}
		
		// The cursor's row count sizes the array before iterating, so an empty table yields a
		// zero-length array rather than null.
		String[][] array = new String[cursor.getCount()][1];
		try {
			int i = 0;
			while (cursor.moveToNext()) {
				array[i][0] = cursor.getString(0);
				i++;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return array;
	}
	
	public synchronized String[][] getLogData()
	{
		String columns[] = { Utility.getString(46) };
		Cursor cursor = mDb.query(Utility.getString(45), columns, 
				null, null, null, null, null, null);
		if (cursor == null)
		{
			return null;
		}
		
		String[][] array = new String[cursor.getCount()][1];
		try {
			int i = 0;
			while (cursor.moveToNext()) {
				array[i][0] = cursor.getString(0);
				i++;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return array;
	}
	
	public synchronized String[][] getPurchaseData() {
		// The column order here fixes the array order: key, column 41, the time text and column
		// 44, the same order updatePurchase writes them.
		String columns[] = { Utility.getString(39), Utility.getString(41), Utility.getString(42), Utility.getString(44) };
		Cursor cursor = mDb.query(Utility.getString(13), columns, 
				null, null, null, null, null, null);
		if (cursor == null) {
			return null;
		}
		
		String[][] array = new String[cursor.getCount()][4];
		try {
			int i = 0;
			while (cursor.moveToNext()) {
				array[i][0] = cursor.getString(0);
				array[i][1] = cursor.getString(1);
				array[i][2] = cursor.getString(2);
				array[i][3] = cursor.getString(3);
				i++;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return array;
	}
	
	public synchronized String[][] getSendedData() {
		// Index i of this column list becomes array[row][i], so callers must read the six values
		// in this order.
		String columns[] = { Utility.getString(39), Utility.getString(8), Utility.getString(11), Utility.getString(9), Utility.getString(47), Utility.getString(41) };
		Cursor cursor = mDb.query(Utility.getString(40), columns, 
				null, null, null, null, null, null);
		if (cursor == null) {
			return null;
		}
		String[][] array = new String[cursor.getCount()][6];
		try {
			int i = 0;
			while (cursor.moveToNext()) {
				array[i][0] = cursor.getString(0);
				array[i][1] = cursor.getString(1);
				array[i][2] = cursor.getString(2);
				array[i][3] = cursor.getString(3);
				array[i][4] = cursor.getString(4);
				array[i][5] = cursor.getString(5);
				i++;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return array;
	}
	
	public synchronized void updateHistoryData(String p_product)
	{
		// replace inserts the row, or first deletes a row with the same primary key, so each key
		// appears at most once.
		ContentValues values = new ContentValues();
		values.put(Utility.getString(49), p_product);
		mDb.replace(Utility.getString(48), null, values);
	}
	
	public synchronized void updateLogData(String p_notifyid)
	{
		ContentValues values = new ContentValues();
		values.put(Utility.getString(46), p_notifyid);
		mDb.replace(Utility.getString(45), null, values);
	}
	
	public synchronized void updatePurchase(String p_product, String p_state, int p_time, String p_signature) {
		ContentValues values = new ContentValues();
		values.put(Utility.getString(39), p_product);
		values.put(Utility.getString(41), p_state);
		// The int is stored as text to match the TEXT column, so 120 is saved as "120" and
		// getPurchaseData returns it as a string.
		values.put(Utility.getString(42), String.valueOf(p_time));
		values.put(Utility.getString(44), p_signature);
		mDb.replace(Utility.getString(13), null, values);
	}
	
	public synchronized void updateSendedData(String p_product, String p_purchaseData, String p_dataSignature, int p_count, String p_productCode, String p_state) {
		ContentValues values = new ContentValues();
		values.put(Utility.getString(39), p_product);
		values.put(Utility.getString(8), p_purchaseData);
		values.put(Utility.getString(11), p_dataSignature);
		// The count is also stored as text; for example, 3 becomes "3".
		values.put(Utility.getString(9), String.valueOf(p_count));
		values.put(Utility.getString(47), p_productCode);
		values.put(Utility.getString(41), p_state);
		mDb.replace(Utility.getString(40), null, values);
	}
	
	private class DatabaseHelper extends SQLiteOpenHelper {
		public DatabaseHelper(Context context) {
			// SQLiteOpenHelper compares this 6 with the stored version to choose between onCreate
			// and onUpgrade, so a higher number also needs a case in onUpgrade.
			super(context, Utility.getString(12), null, 6);
		}
		
		private void createPurchaseTable(SQLiteDatabase db) {
			// A fresh install gets the full version-6 schema here at once, including the columns
			// and tables that onUpgrade adds step by step.
			db.execSQL("CREATE TABLE " + Utility.getString(13)
					+ "(" + Utility.getString(39) + " TEXT PRIMARY KEY, "
					+ Utility.getString(41) + " TEXT, " + Utility.getString(42) + " TEXT, "
					+ Utility.getString(44) + " TEXT)");
			db.execSQL("CREATE TABLE " + Utility.getString(40)
					+ "(" + Utility.getString(39) + " TEXT PRIMARY KEY, "
					+ Utility.getString(8) + " TEXT, " + Utility.getString(11) + " TEXT, "
					+ Utility.getString(9) + " TEXT, " + Utility.getString(47) + " TEXT, "
					+ Utility.getString(41) + " TEXT)");
			
			db.execSQL("CREATE TABLE " + Utility.getString(45)
					+ "(" + Utility.getString(46) + " TEXT PRIMARY KEY)");
			
			db.execSQL("CREATE TABLE " + Utility.getString(48)
					+ "(" + Utility.getString(49) + " TEXT PRIMARY KEY)");
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
			createPurchaseTable(db);
		}
		
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			System.out.println("Upgrading database from version " +
					oldVersion + " to " + newVersion + ".");
			
			/* 내가 선언한 맨 첨 상태 */
			db.execSQL("CREATE TABLE IF NOT EXISTS " + Utility.getString(13)
					+ "(" + Utility.getString(39) + " TEXT PRIMARY KEY, "
					+ Utility.getString(41) + " TEXT, " + Utility.getString(42) + " TEXT)");
			// These creates use IF NOT EXISTS and only the earliest columns, so the ALTER steps
			// below always find both tables and can add the later columns.
			db.execSQL("CREATE TABLE IF NOT EXISTS " + Utility.getString(40)
					+ "(" + Utility.getString(39) + " TEXT PRIMARY KEY, "
					+ Utility.getString(8) + " TEXT, " + Utility.getString(11) + " TEXT, "
					+ Utility.getString(9) + " TEXT)");
			// 이전 버전부터 순서대로 적용되도록 case가 이어서 실행된다.
			switch(oldVersion) {
			// No case breaks, so execution starts at the stored version and falls through every
			// later step. For example, from version 3 it adds two columns to table 40 and then
			// creates table 48, which reaches version 6.
			case 1:
				// This adds column 44, which the earliest form of the index-13 table created above
				// lacks.
				db.execSQL("ALTER TABLE " + Utility.getString(13) + " ADD COLUMN " + Utility.getString(44) + " TEXT"); // version2를 위한 내부
			case 2:
				db.execSQL("CREATE TABLE " + Utility.getString(45)
						+ "(" + Utility.getString(46) + " TEXT PRIMARY KEY)");
			case 3:
			// Version 3 has no step of its own and shares this body with version 4.
			case 4:
				// version4를 위해
				db.execSQL("ALTER TABLE " + Utility.getString(40) + " ADD COLUMN " + Utility.getString(47) + " TEXT");
				db.execSQL("ALTER TABLE " + Utility.getString(40) + " ADD COLUMN " + Utility.getString(41) + " TEXT");	
			case 5:
				db.execSQL("CREATE TABLE " + Utility.getString(48)
						+ "(" + Utility.getString(49) + " TEXT PRIMARY KEY)");									// version5를 위해
			}
		}
	}
}

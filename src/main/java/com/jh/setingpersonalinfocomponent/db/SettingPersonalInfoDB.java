/*
 * A SQLite helper for one table that stores a user id with two status flags. It shares a single
 * helper and a single writable connection through statics.
 */
package com.jh.setingpersonalinfocomponent.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SettingPersonalInfoDB extends SQLiteOpenHelper {
	private static String dbName = "setting_user_info.db";
	private String tableName = "settingpersonalinfo";
	private static SettingPersonalInfoDB instance;
	/**
	 * Static and opened once, so every caller shares one writable connection.
	 */
	private static SQLiteDatabase db;

	private SettingPersonalInfoDB(Context context) {
		// Schema version 1; onUpgrade does nothing, so a version change would keep the old table.
		super(context, dbName, null, 1);
	}

	public SQLiteDatabase getDb() {
		if (db == null) {
			
			db = getWritableDatabase();
		}
		return db;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	public static SettingPersonalInfoDB getInstance(Context context) {
		if (instance == null) {
			instance = new SettingPersonalInfoDB(context);
		}
		return instance;
	}
	
	private void createTable(SQLiteDatabase db){
		// The columns are declared varchar, so ints are stored with text affinity, and
		// Cursor.getInt converts them back. userid has no unique constraint, so the DAO deletes
		// before it inserts.
		String createStr = "create table IF NOT EXISTS  " + tableName + " ( "

				+ "userid" + " varchar(100), "
				+"issetting"+" varchar(100), "
				
				+"iscomplete"+" varchar(200)  " + ") ";
 
		db.execSQL(createStr);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
}

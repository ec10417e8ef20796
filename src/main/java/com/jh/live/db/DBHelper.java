package com.jh.live.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

/**
 * The live component's database, live.db: the stores the user has praised.
 */
public class DBHelper extends SQLiteOpenHelper {

	public static final String DB_NAME = "live.db";
	public static final String TABLE_PRAISE = "store_praise";

	public DBHelper(Context context) {
		// Version 1. onCreate runs only when live.db does not exist yet.
		super(context, DB_NAME, null, 1);
	}

	/**
	 * Creates the database file and its tables unless they are there already.
	 */
	public void createDataBase() throws IOException {
		try {
			// Opening for writing makes the helper create the file and run onCreate the first
			// time.
			getWritableDatabase();
		} catch (SQLException e) {
			// Wrapped so that callers handle a single exception type.
			throw new IOException(e);
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The composite key allows one row per store and user. Adding the same pair again breaks
		// the constraint.
		db.execSQL("CREATE TABLE " + TABLE_PRAISE + " (store_id TEXT, user_id TEXT, PRIMARY KEY (store_id, user_id))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}

/*
 * Keeps favourite articles per user in a SQLite database opened through one shared helper on the
 * application context; insert adds or overwrites a row, isFavourite checks one, delete removes
 * one.
 */
package com.jh.commercia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jh.common.app.application.AppSystem;

/**
 * The signed-in users' favourite articles kept on the device (news id, user id, title).
 */
public class NewsFavouriteDBHelper extends SQLiteOpenHelper {
	private static NewsFavouriteDBHelper instance;

	private NewsFavouriteDBHelper(Context context) {
		super(context, "news_favourite.db", null, 1);
	}

	public static synchronized NewsFavouriteDBHelper getInstance() {
		if (instance == null) {
			instance = new NewsFavouriteDBHelper(AppSystem.getInstance().getContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The key pairs article and user, so each user has at most one row per article while
		// different users can favourite the same article.
		db.execSQL("CREATE TABLE favourite (news_id TEXT, user_id TEXT, title TEXT, PRIMARY KEY (news_id, user_id))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void insert(String newsId, String userId, String title) {
		ContentValues values = new ContentValues();
		values.put("news_id", newsId);
		values.put("user_id", userId);
		values.put("title", title);
		// Replacing on conflict makes a repeated add overwrite the title instead of failing on the
		// key.
		getWritableDatabase().insertWithOnConflict("favourite", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public boolean isFavourite(String newsId, String userId) {
		// A null id returns false without querying.
		if (newsId == null || userId == null) {
			return false;
		}
		Cursor c = getReadableDatabase().rawQuery(
				"SELECT 1 FROM favourite WHERE news_id = ? AND user_id = ?", new String[]{newsId, userId});
		try {
			// True when any row matches; the cursor is closed in finally even on this return.
			return c.moveToFirst();
		} finally {
			c.close();
		}
	}

	/**
	 * Deletes the row through db, or through this helper's database when db is null.
	 */
	public void delete(String newsId, String userId, SQLiteDatabase db) {
		(db == null ? getWritableDatabase() : db).delete("favourite", "news_id = ? AND user_id = ?",
				new String[]{newsId, userId});
	}
}

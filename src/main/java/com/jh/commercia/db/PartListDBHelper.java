package com.jh.commercia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jh.commercia.bean.ReturnNewsDTO;
import com.jh.common.app.application.AppSystem;

import java.util.List;

/**
 * The articles of the part lists that the device has received, with their modify type (4: the
 * content may be read from the file cache).
 */
public class PartListDBHelper extends SQLiteOpenHelper {
	private static PartListDBHelper instance;

	private PartListDBHelper(Context context) {
		super(context, "part_list.db", null, 1);
	}

	public static synchronized PartListDBHelper getInstance() {
		if (instance == null) {
			instance = new PartListDBHelper(AppSystem.getInstance().getContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// One row per article; the list received last sets its modify type.
		db.execSQL("CREATE TABLE part_news (news_id TEXT PRIMARY KEY, modify_type INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void saveNews(List<ReturnNewsDTO> news) {
		SQLiteDatabase db = getWritableDatabase();
		// news must not be null; the caller checks this before calling.
		for (ReturnNewsDTO dto : news) {
			ContentValues values = new ContentValues();
			values.put("news_id", dto.getNewsId());
			values.put("modify_type", dto.getModifyType());
			db.insertWithOnConflict("part_news", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		}
	}

	/**
	 * The article's modify type, 0 when the lists never held it.
	 */
	public int getNewsModifyType(String newsId) {
		// newsId must not be null, since SQLite bind arguments cannot be null.
		Cursor c = getReadableDatabase().rawQuery(
				"SELECT modify_type FROM part_news WHERE news_id = ?", new String[]{newsId});
		try {
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}
}

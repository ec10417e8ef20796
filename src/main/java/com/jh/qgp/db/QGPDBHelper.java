/*
 * Opens qgp.db and creates msg_table on first use, through one lazily built instance shared across
 * the app. Its insert, delete, update and query methods forward to SQLiteDatabase for the named
 * table, opening the database for writing or reading on each call.
 */
package com.jh.qgp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jh.common.app.application.AppSystem;

/**
 * The goods components' database: the order messages (msg_table, createtime in epoch milliseconds,
 * flag "0" unread / "1" read, showMsgCenter 1 once removed from the message centre).
 */
public class QGPDBHelper extends SQLiteOpenHelper {
    private static QGPDBHelper instance;

    private QGPDBHelper(Context context) {
        super(context, "qgp.db", null, 1);
    }

    public static synchronized QGPDBHelper getInstance() {
        if (instance == null) {
            // Takes its context from AppSystem on the first call only; every later call returns
            // the same helper.
            instance = new QGPDBHelper(AppSystem.getInstance().getContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE msg_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, createtime TEXT, code TEXT, "
                + "content TEXT, orderid TEXT, flag TEXT, userid TEXT, actid TEXT, msgid TEXT, showMsgCenter INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long insert(String table, ContentValues values) {
        // Returns the new row id, or -1 when SQLite rejects the insert.
        return getWritableDatabase().insert(table, null, values);
    }

    public int delete(String table, String where, String[] args) {
        // Returns the number of rows removed; a null where removes every row.
        return getWritableDatabase().delete(table, where, args);
    }

    public int update(String table, ContentValues values, String where, String[] args) {
        return getWritableDatabase().update(table, values, where, args);
    }

    public Cursor query(String table, String[] columns, String selection, String[] args, String groupBy,
                        String having, String orderBy, String limit) {
        // The caller owns the returned Cursor and must close it.
        return getReadableDatabase().query(table, columns, selection, args, groupBy, having, orderBy, limit);
    }
}

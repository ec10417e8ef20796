/*
 * Reads and writes the per-user status row. An insert replaces the user's row inside one
 * transaction, and a read turns the row into a single "is set" flag by a local or non-local rule.
 * All calls share one connection from the helper singleton.
 */
package com.jh.setingpersonalinfocomponent.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jh.util.LogUtil;

public class SettingPersonalInfoDao {

	/**
	 * The first Context wins. It is public and non-final, so any code can replace it.
	 */
	public static SettingPersonalInfoDao mInstance = null;

	private SQLiteDatabase mDB;

	private Context context;

	public SettingPersonalInfoDao(Context ct) {
		mDB = SettingPersonalInfoDB.getInstance(ct).getDb();
		context = ct;
	}

	public static synchronized SettingPersonalInfoDao getInstance(Context ct) {
		if (mInstance == null) {
			mInstance = new SettingPersonalInfoDao(ct);
		}
		return mInstance;
	}

	/**
	 * Builds the row for an insert; the put order does not affect the columns written.
	 */
	private ContentValues getValue(int iscomplete,
			String userid,int issetting) {
		ContentValues values = new ContentValues();
		values.put("userid", userid);
		values.put("iscomplete", iscomplete);
		values.put("issetting", issetting);

		return values;
	}
	
	
	/**
	 * 插入
	 */
	public void insertData(int iscomplete,
			String userid,int issetting) {
		// Delete and insert run in one transaction, which keeps at most one row per user written
		// here.
		mDB.beginTransaction();
		try {
			delete(userid);
			mDB.insert("settingpersonalinfo",
					null, getValue(iscomplete, userid,issetting));
			mDB.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If setTransactionSuccessful was not reached, for example after an exception,
		// endTransaction rolls back both the delete and the insert.
		mDB.endTransaction();
	}
	/**
	 * 根据userid删除数据
	 */
	public synchronized void delete(String Userid){
		try {

			mDB.delete("settingpersonalinfo", "userid=?", new String[] { Userid });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 返回个人是否设置
	 */
	public boolean getUserInfoData(String Userid,boolean isLocal){

		String sql="select * from settingpersonalinfo where userid=?";
		String[] selectionArgs=new String[1];
		selectionArgs[0]=Userid;
		boolean isSetPersonalInfo=false;
		Cursor cursor=null;
		try {
			// Query and cursor use are serialized on the connection object, and the cursor is
			// always closed in finally.
			synchronized (mDB) {
				cursor=mDB.rawQuery(sql, selectionArgs);
				if (cursor!=null) {
					if (cursor.moveToFirst()) {
						if (isLocal) {
							int iscomplete=cursor.getInt(cursor.getColumnIndex("iscomplete"));
							if (iscomplete==1) {
								isSetPersonalInfo=true;
							}else {
								isSetPersonalInfo=false;
							}
						}else {
							int issetting=cursor.getInt(cursor.getColumnIndex("issetting"));
							// Non-local rule: issetting 0 means set. With issetting 1 the flag
							// follows iscomplete, and any other issetting leaves the result false.
							if (issetting==0) {
								isSetPersonalInfo=true;
							}else if (issetting==1) {
								int iscomplete=cursor.getInt(cursor.getColumnIndex("iscomplete"));
								if (iscomplete==1) {
									isSetPersonalInfo=true;
								}else {
									isSetPersonalInfo=false;
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Any query error is logged, and the method returns false.
			LogUtil.println("get userInfoData error");
			e.printStackTrace();
		}finally{
			if(cursor!=null)
				cursor.close();
		}
		return isSetPersonalInfo;
	}

	/**
	 * 更新
	 */
	public void update(int iscomplete,
			String userid,int issetting){
		mDB.beginTransaction();
		try {
			mDB.update("settingpersonalinfo",
					upDatValue(iscomplete,issetting),
					" userid = ?", new String[]{ userid});
			mDB.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mDB.endTransaction();
	}
	/**
	 * Only iscomplete is written, so update() leaves the stored issetting unchanged whatever value
	 * is passed.
	 */
	private ContentValues upDatValue(int iscomplete,int issetting){
		ContentValues values = new ContentValues();
		values.put("iscomplete", iscomplete);
		return values;
	}
}

/*
 * Stores order and notification messages per user in msg_table through the shared QGPDBHelper
 * singleton, and reads them back as OrderMsgDTO objects. saveMsg writes a row with showMsgCenter
 * 0. updataMsg marks all of a user's unread rows as read, and isHave reports whether any unread
 * rows remain. deleteMsgCenter hides one message from queryLastOrderMessage by setting
 * showMsgCenter to 1 without removing the row. Most methods catch and log every exception, so a
 * failed call shows only as a log line, an empty list, false or null.
 */
package com.jh.qgp.message.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.jh.qgp.db.QGPDBHelper;
import com.jh.qgp.message.contacts.MessageContacts;
import com.jh.qgp.message.dto.OrderMsgDTO;
import com.jh.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageDao {

	private QGPDBHelper helper;
	/**
	 * Lazily created by getInstance; because that method is synchronized, concurrent first calls
	 * still build a single instance.
	 */
	private static MessageDao instance;

	private MessageDao() {
		helper = QGPDBHelper.getInstance();
	}

	public static synchronized MessageDao getInstance() {
		if (instance == null) {
			instance = new MessageDao();
		}
		return instance;
	}

	/**
	 * Copies the message fields into one new row, with showMsgCenter starting at 0 so the row can
	 * be returned by queryLastOrderMessage. getUserMessageList later parses createtime as epoch
	 * milliseconds.
	 */
	public void saveMsg(OrderMsgDTO msg, String userid) {
		try {
			ContentValues values = new ContentValues();
			values.put("createtime", msg.getCreatetime());
			values.put("code", msg.getCode());
			values.put("content", msg.getContent());
			values.put("orderid", msg.getOrderid());
			values.put("flag", msg.getFlag());
			values.put("userid", msg.getUserid());
			values.put("actid", msg.getActid());
			values.put("msgid", msg.getMsgid());
			values.put("showMsgCenter", 0);
			helper.insert("msg_table", values);
		} catch (Exception e) {
			LogUtil.println("save order msg error");
		}

	}

	public void removeMsg(OrderMsgDTO msg, String userid) {
		try {

			// Removes only the row matching both this user id and the message's msgid; rows with
			// the same msgid under other users stay.
			helper.delete("msg_table",
					"userid=? and msgid=?", new String[] { userid, msg.getMsgid() } );
		} catch (Exception e) {
			LogUtil.println("delete order msg error");
		}
	}

	public void updataMsg(String userid) {

		try {
			ContentValues values = new ContentValues();
			values.put("flag", MessageContacts.MSG_HAS_READ);

			// Marks every unread row of this user as read in a single statement; '0' here is the
			// same value as MSG_NO_READ.
			helper.update("msg_table", values, "flag='0' "
					+ " and userid=?", new String[] { userid });
		} catch (Exception e) {
			LogUtil.println("update order msg error");
		}

	}

	/**
	 * Returns all of the user's rows regardless of read state, ordered by _ID ascending, which is
	 * insertion order.
	 */
	public List<OrderMsgDTO> getUserMessageList(String userid, String flag) {
		Cursor cursor = null;
		List<OrderMsgDTO> msgList = new ArrayList<OrderMsgDTO>();
		try {
			// The query and the row reading hold the helper's monitor, the same lock isHave takes,
			// so these two methods never interleave on it.
			synchronized (helper) {
				cursor = helper.query("msg_table", new String[] {
						"createtime", "code",
						"content", "orderid",
						"userid", "flag",
						"actid", "msgid" }, "userid=?",
						new String[] { userid }, null, null, BaseColumns._ID,
						null);

				if (cursor != null) {
					// On an empty cursor moveToFirst leaves it after the last row, so the loop
					// body is skipped and an empty list is returned.
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						OrderMsgDTO history = new OrderMsgDTO();
						// createtime must hold epoch milliseconds as text. In a UTC zone, 0
						// formats as "1970-01-01  00:00", with two spaces between date and time. A
						// non-numeric value throws, ending the loop, and the rows read so far are
						// returned.
						long time = Long.parseLong(cursor
								.getString(cursor
										.getColumnIndex("createtime")));
						history.setCreatetime(new SimpleDateFormat(
								"yyyy-MM-dd  HH:mm").format(new Date(time)));
						history.setCode(cursor.getString(cursor
								.getColumnIndex("code")));
						history.setContent(cursor.getString(cursor
								.getColumnIndex("content")));
						history.setFlag(cursor.getString(cursor
								.getColumnIndex("flag")));
						history.setUserid(cursor.getString(cursor
								.getColumnIndex("userid")));
						history.setOrderid(cursor.getString(cursor
								.getColumnIndex("orderid")));
						history.setActid(cursor.getString(cursor
								.getColumnIndex("actid")));
						history.setMsgid(cursor.getString(cursor
								.getColumnIndex("msgid")));

						msgList.add(history);
						cursor.moveToNext();
					}
				}
			}

		} catch (Exception e) {
			LogUtil.println("get order msg error");
			e.printStackTrace();
		} finally {
			// Runs on both success and failure, so the cursor is released even when parsing a row
			// throws.
			if (cursor != null) {
				cursor.close();
			}
		}
		return msgList;
	}

	public void delete(String userid) {
		try {
			helper.delete("msg_table", "userid=?",
					new String[] { userid });
		} catch (Exception e) {
			LogUtil.println("delete order msg error");
		}
	}

	/**
	 * True only when userid is non-null and at least one of that user's rows has flag '0'; any
	 * query failure yields false.
	 */
	public boolean isHave(String userid) {
		Cursor cursor = null;
		boolean ishave = false;
		try {

			int count = 0;

			if (userid == null) {
				return ishave;

			}

			synchronized (helper) {
				cursor = helper.query("msg_table",
						new String[] { BaseColumns._ID }, "userid=?"
								+ " and flag='0'", new String[] { userid },
						null, null, null, null);
				count = cursor.getCount();
			}
			if (count > 0) {
				ishave = true;
			}
		} catch (Exception e) {
			LogUtil.println("ishave order msg error");
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		return ishave;
	}
	public OrderMsgDTO queryLastOrderMessage(String userId) {
		// Ordering by _id descending makes moveToFirst land on the user's most recently inserted
		// message.
		String sql = "select * from msg_table where userid=? order by _id desc";
		Cursor cursor = helper.getWritableDatabase().rawQuery(sql,new String[] { userId });
		OrderMsgDTO history = null;
		try {

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int showMsgCenter = cursor.getInt(cursor.getColumnIndex("showMsgCenter"));
					// Only the newest row is examined: if it was hidden through deleteMsgCenter,
					// null is returned even when older visible rows exist.
					if(showMsgCenter == 0){
						history = new OrderMsgDTO();
						// Unlike getUserMessageList, createtime is passed back raw rather than
						// formatted.
						history.setCreatetime(cursor.getString(cursor
								.getColumnIndex("createtime")));
						history.setCode(cursor.getString(cursor
								.getColumnIndex("code")));
						history.setContent(cursor.getString(cursor
								.getColumnIndex("content")));
						history.setFlag(cursor.getString(cursor
								.getColumnIndex("flag")));
						history.setUserid(cursor.getString(cursor
								.getColumnIndex("userid")));
						history.setOrderid(cursor.getString(cursor
								.getColumnIndex("orderid")));
						history.setActid(cursor.getString(cursor
								.getColumnIndex("actid")));
						history.setMsgid(cursor.getString(cursor
								.getColumnIndex("msgid")));
					}
				}
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return history;
	}
	/**
	 * Hides the message instead of deleting it, so the row still appears in getUserMessageList and
	 * still counts for isHave while unread. Exceptions from update are not caught here.
	 */
	public void deleteMsgCenter(String userId, String msgId) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("showMsgCenter", 1);
		db.update("msg_table", values, "userid = ? and msgid = ? ", new String[] { userId, msgId });
	}
}

/*
 * Stores home-screen settings in several SharedPreferences files, all opened through the
 * application context taken from AppSystem when the single instance is first created. Each group
 * has its own file: custom store details, per-paper modify times, the last app entry time,
 * per-column refresh times, rotating-ad flags, new-news flags, first-enter flags and cached news
 * data. Getters return a fixed default when nothing is stored, and setters write with commit,
 * which saves synchronously before returning. Only the new-news keys depend on the logged-in user.
 */
package com.jh.commercia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HomeSharedPrefreshUtil {
	private Context context;

	/**
	 * Created lazily on the first getInstance call and reused afterwards.
	 */
	private static HomeSharedPrefreshUtil instance;

	private HomeSharedPrefreshUtil() {
		context = AppSystem.getInstance().getContext();
	}

	public static HomeSharedPrefreshUtil getInstance() {
		if (instance == null) {
			instance = new HomeSharedPrefreshUtil();
		}
		return instance;
	}

	private static final String LAST_MODIFY_TIME = "last_modify_time";
	private static final String LAST_INTOAPP_TIME = "last_intoapp_time";
	private static final String PART_TURN_ADS = "part_turn_ads";
	/**
	 * Read at each use, so the news-message keys follow a login change.
	 */
	private static String userId() {
		return ILoginService.getIntance().getLastUserId();
	}
	private static final String NEW_NEWS = "new_news_message";
	private static final String FIRST_ENTER = "firstenter";
	private static final String NEWS_DATA = "news_data";
	private static final String PART_MODIFY_TIME = "part_modify_time";
	private static final String COLUMNREFRESHTIME = "columnrefreshtime";

	/**
	 * Name of the preferences file that holds the three custom store values below; clearCustom
	 * empties that whole file.
	 */
	private static final String CUSTOM = "custom";
	private static final String CUSTOM_URL = "custom_url";
	private static final String CUSTOM_NAME = "custom_name";
	private static final String CUSTOM_STORE_APPID = "custom_store_appid";

	public void setCustom_url(String url) {
		SharedPreferences sp = context.getSharedPreferences(CUSTOM,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(CUSTOM_URL, url);
		editor.commit();
	}

	public void setCustom_name(String name) {
		SharedPreferences sp = context.getSharedPreferences(CUSTOM,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(CUSTOM_NAME, name);
		editor.commit();
	}

	public void setCustom_appId(String appId) {
		SharedPreferences sp = context.getSharedPreferences(CUSTOM,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(CUSTOM_STORE_APPID, appId);
		editor.commit();
	}

	public String getCustom_url() {
		SharedPreferences sp = context.getSharedPreferences(CUSTOM,
				Context.MODE_PRIVATE);
		return sp.getString(CUSTOM_URL, "");
	}

	public String getCustom_name() {
		SharedPreferences sp = context.getSharedPreferences(CUSTOM,
				Context.MODE_PRIVATE);
		return sp.getString(CUSTOM_NAME, "");
	}

	public String getCustom_appId() {
		SharedPreferences sp = context.getSharedPreferences(CUSTOM,
				Context.MODE_PRIVATE);
		return sp.getString(CUSTOM_STORE_APPID, "");
	}

	/**
	 * Removes every key in the custom file, so url, name and app id all read back as empty strings
	 * afterwards.
	 */
	public void clearCustom() {
		SharedPreferences sp = context.getSharedPreferences(CUSTOM,
				Context.MODE_PRIVATE);
		sp.edit().clear().commit();
	}

	/**
	 * The paper id names a preferences file of its own, so each paper keeps a separate last modify
	 * time; an id never written reads as 0.
	 */
	public void setLastModifyTime(String paperid, long lastModifyTime) {
		SharedPreferences sp = context.getSharedPreferences(paperid,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(LAST_MODIFY_TIME, lastModifyTime);
		editor.commit();
	}

	public long getLastModifyTime(String paperid) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				paperid, Context.MODE_PRIVATE);
		return sharedPreferences.getLong(LAST_MODIFY_TIME, 0);
	}

	/**
	 * Kept in the part_modify_time file; no other method in this class writes a key there.
	 */
	public void setLastIntoAppTime(long lastIntoAppTime) {
		SharedPreferences sp = context.getSharedPreferences(PART_MODIFY_TIME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(LAST_INTOAPP_TIME, lastIntoAppTime);
		editor.commit();
	}

	public long getLastIntoAppTime() {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				PART_MODIFY_TIME, Context.MODE_PRIVATE);
		return sharedPreferences.getLong(LAST_INTOAPP_TIME, 0);
	}

	/**
	 * 设置刷新时间
	 * 
	 * @param date
	 * @return void
	 */
	public void setColumnRefreshTime(Date date, String partid) {
		// The value is stored only to the minute, so seconds and milliseconds are lost and a later
		// read returns the time with zero seconds.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SharedPreferences sp = context.getSharedPreferences(COLUMNREFRESHTIME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(partid, sdf.format(date));
		editor.commit();
	}

	/**
	 * 获取刷新时间
	 * 
	 * @return
	 * @throws Exception
	 */
	public Date getColumnRefreshTime(String partid) throws Exception {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				COLUMNREFRESHTIME, Context.MODE_PRIVATE);
		// With no stored value the current time is returned rather than null; a malformed stored
		// string makes parse throw, which the declared Exception passes to the caller.
		String date = sharedPreferences.getString(partid, "");
		if (!TextUtils.isEmpty(date)) {
			return sdf.parse(date);
		} else {
			return new Date();
		}
	}

	/**
	 * 在指定的板块里是否有轮转广告数据
	 * 
	 * @param partId
	 * @param hasADs
	 */
	public void setPartHasTurnADs(String partId, boolean hasADs) {
		// Each column id is a key in one shared file, so resetTurnAD clears the flags of every
		// column at once, and an unknown column reads as false.
		SharedPreferences sp = context.getSharedPreferences(PART_TURN_ADS,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(partId, hasADs);
		editor.commit();
	}

	/**
	 * 返回在指定的板块里是否有轮转广告数据
	 * 
	 * @param partId
	 */
	public boolean getPartHasTurnADs(String partId) {
		SharedPreferences sp = context.getSharedPreferences(PART_TURN_ADS,
				Context.MODE_PRIVATE);
		return sp.getBoolean(partId, false);
	}

	/**
	 * 清除轮转广告数据
	 * 
	 */
	public void resetTurnAD() {
		SharedPreferences sp = context.getSharedPreferences(PART_TURN_ADS,
				Context.MODE_PRIVATE);
		sp.edit().clear().commit();
	}

	/**
	 * 在指定的板块里是否有新的新闻消息
	 * 
	 * @param partId
	 * @param hasNewsMessage
	 */
	public void setPartHasNewsMessage(String partId, boolean hasNewsMessage) {
		SharedPreferences sp = context.getSharedPreferences(NEW_NEWS,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// The key joins the column id and the current user id; for example, partId p1 with user u9
		// gives p1_u9, so each user keeps separate flags.
		editor.putBoolean(partId + "_" + userId(), hasNewsMessage);
		editor.commit();
	}

	/**
	 * 返回在指定的板块里是否有新的新闻消息
	 * 
	 * @param partId
	 */
	public boolean getPartHasNewsMessage(String partId) {
		SharedPreferences sp = context.getSharedPreferences(NEW_NEWS,
				Context.MODE_PRIVATE);
		return sp.getBoolean(partId + "_" + userId(), false);
	}

	/**
	 * 清除新新闻消息提示
	 * 
	 */
	public void clearPartMessage(String partId) {
		// Removes only the current user's flag for this column; keys stored under other user ids
		// stay in the file.
		SharedPreferences sp = context.getSharedPreferences(NEW_NEWS,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(partId + "_" + userId());
		editor.commit();
	}

	/**
	 * 首次进入 引导页提示
	 */
	public void setFirstEnterTag(String partId) {
		// Storing false marks the column as seen; getFirstEnterTag returns true for an id until
		// this has been called for it.
		SharedPreferences sp = context.getSharedPreferences(FIRST_ENTER,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(partId, false);
		editor.commit();
	}

	/**
	 * 首次进入 引导页提示
	 */
	public boolean getFirstEnterTag(String partId) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				FIRST_ENTER, Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(partId, true);
	}

	/**
	 * Caches the raw data string per column id; getNewsData returns an empty string when nothing
	 * has been saved for that id.
	 */
	public void saveNewsData(String partid, String data) {
		SharedPreferences sp = context.getSharedPreferences(NEWS_DATA,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(partid, data);
		editor.commit();

	}

	public String getNewsData(String partid) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				NEWS_DATA, Context.MODE_PRIVATE);
		return sharedPreferences.getString(partid, "");
	}
}

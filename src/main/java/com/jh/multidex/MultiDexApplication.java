package com.jh.multidex;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class MultiDexApplication {
	/**
	 * Name of the process with the given pid, or null when it is not running.
	 */
	public static String getProcessName(Context context, int pid) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// The list may be null. In that case, as when no entry has the pid, the result is null.
		List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
		if (list != null) {
			for (ActivityManager.RunningAppProcessInfo info : list) {
				if (info.pid == pid) {
					return info.processName;
				}
			}
		}
		return null;
	}
}

/*
 * Reads assets/menu.txt once, on the first getInstance() call, into an ordered list and a map
 * keyed by id that hold the same JHMenuItem objects.
 */
package com.jh.placerTemplate.analytical.menu;

import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app's main menu, read from assets/menu.txt: one "id|name|icon|opens" line per item.
 */
public class MenuControllerImpl {
	private static MenuControllerImpl instance;
	private final List<JHMenuItem> items = new ArrayList<>();
	private final HashMap<String, JHMenuItem> mainMenu = new HashMap<>();

	private MenuControllerImpl(Context context) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("menu.txt"), "UTF-8"));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				// The -1 limit keeps empty trailing fields, so "a|b||" gives four fields and a
				// valid item with empty third and fourth fields. Each line needs at least four
				// fields; with fewer, an ArrayIndexOutOfBoundsException is thrown, and getInstance
				// does not catch it.
				String[] f = line.split("\\|", -1);
				JHMenuItem item = new JHMenuItem(f[0], f[1], f[2], f[3]);
				if (f.length > 4) {
					item.setAuthority(f[4]);
				}
				items.add(item);
				// With a repeated id, the list keeps both items but the map keeps only the later
				// one.
				mainMenu.put(item.getId(), item);
			}
		} finally {
			reader.close();
		}
	}

	/**
	 * The menu, or null when the app has none.
	 */
	public static synchronized MenuControllerImpl getInstance() {
		if (instance == null) {
			try {
				instance = new MenuControllerImpl(AppSystem.getInstance().getContext());
			} catch (IOException e) {
				// instance stays null, so the next call tries the file again.
				return null;
			}
		}
		return instance;
	}

	public HashMap<String, JHMenuItem> getMainMenu() {
		return mainMenu;
	}

	/**
	 * The items in the order of the menu file.
	 */
	public List<JHMenuItem> getMenuItems() {
		return items;
	}
}

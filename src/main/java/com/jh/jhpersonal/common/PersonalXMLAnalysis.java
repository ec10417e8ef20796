/*
 * Pulls the menu file event by event, opening a group at each group tag and adding each item tag
 * to the latest group, so file order is page order.
 */
package com.jh.jhpersonal.common;

import android.content.Context;
import android.util.Xml;

import com.jh.jhpersonal.dto.MenuGroupItem;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads the personal page's menu from assets/personal_menu.xml: &lt;group name&gt; elements holding
 * &lt;item id name open&gt; entries. A missing or broken file gives the groups read so far.
 */
public class PersonalXMLAnalysis {
	static final String FILE = "personal_menu.xml";

	public ArrayList<MenuGroupItem> pase(Context context) {
		ArrayList<MenuGroupItem> groups = new ArrayList<MenuGroupItem>();
		try {
			InputStream in = context.getAssets().open(FILE);
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(in, "UTF-8");
				MenuGroupItem group = null;
				for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
					// Only start tags matter; nesting is not checked, so an item after a group's
					// end tag still joins that group, and an item before any group is dropped.
					if (e != XmlPullParser.START_TAG) {
						continue;
					}
					if ("group".equals(parser.getName())) {
						group = new MenuGroupItem(parser.getAttributeValue(null, "name"));
						groups.add(group);
					} else if ("item".equals(parser.getName()) && group != null) {
						group.getItems().add(new JHMenuItem(parser.getAttributeValue(null, "id"),
								parser.getAttributeValue(null, "name"), null,
								parser.getAttributeValue(null, "open")));
					}
				}
			} finally {
				// The stream closes even when parsing throws; the exception then reaches the catch
				// below.
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return groups;
	}
}

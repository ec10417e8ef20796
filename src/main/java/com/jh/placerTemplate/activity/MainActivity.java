/*
 * Builds the main screen's layout model from assets/template.json and the menu file, then hands it
 * to a YJPageView2 inside a vertical LinearLayout. loadTemplate() reads the margins and paddings
 * of the Scroll and the Grid through read() and gives the Grid its column count and background
 * name. It then adds one Widget per menu item in menu order, so the grid's contents come from the
 * menu and not from the JSON. Any read or parse failure becomes an IllegalStateException, which
 * ends onCreate.
 */
package com.jh.placerTemplate.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.jh.placerTemplate.analytical.layout.model.Grid;
import com.jh.placerTemplate.analytical.layout.model.Scroll;
import com.jh.placerTemplate.analytical.layout.model.Widget;
import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;
import com.jh.placerTemplate.placer.widget.yjpage.YJPageView2;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The main screen: the template in assets/template.json (a Scroll holding one Grid) filled with the
 * main menu's items, shown by the template's menu pager.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(new YJPageView2(this, loadTemplate()));
		setContentView(root);
	}

	private Scroll loadTemplate() {
		try {
			InputStream in = getAssets().open("template.json");
			byte[] bytes = new byte[in.available()];
			in.read(bytes);
			in.close();
			JSONObject json = new JSONObject(new String(bytes, "UTF-8"));
			Scroll scroll = new Scroll();
			read(json, scroll);
			Grid grid = new Grid();
			// The "grid" object and its "colums" integer are required; if either is missing,
			// getJSONObject or getInt throws JSONException.
			JSONObject gridJson = json.getJSONObject("grid");
			read(gridJson, grid);
			grid.colums = gridJson.getInt("colums");
			grid.backgroundImage = gridJson.optString("backgroundImage", null);
			grid.elements = new ArrayList<>();
			MenuControllerImpl menu = MenuControllerImpl.getInstance();
			// With no menu, the grid keeps an empty element list.
			if (menu != null) {
				for (JHMenuItem item : menu.getMenuItems()) {
					Widget widget = new Widget();
					widget.id = item.getId();
					// Every item gets the same proportion, which is 1 when itemProportion is
					// absent.
					widget.proportion = (float) gridJson.optDouble("itemProportion", 1);
					grid.elements.add(widget);
				}
			}
			scroll.elements = new ArrayList<>();
			scroll.elements.add(grid);
			return scroll;
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("assets/template.json", e);
		}
	}

	private static void read(JSONObject json, Widget widget) {
		// Missing keys leave the id null and each margin and padding at 0.
		widget.id = json.optString("id", null);
		widget.marginLeft = json.optInt("marginLeft");
		widget.marginTop = json.optInt("marginTop");
		widget.marginRight = json.optInt("marginRight");
		widget.marginBottom = json.optInt("marginBottom");
		widget.paddingLeft = json.optInt("paddingLeft");
		widget.paddingTop = json.optInt("paddingTop");
		widget.paddingRight = json.optInt("paddingRight");
		widget.paddingBottom = json.optInt("paddingBottom");
	}
}

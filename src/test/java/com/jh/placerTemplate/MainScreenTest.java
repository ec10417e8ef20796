/*
 * Robolectric checks of the main screen's menu list and of the paged widget views that report
 * scroll progress. The scroll helper builds a model with one grid holding a chosen number of
 * widgets. The layout helper measures a view at a fixed width so that its RecyclerView has a size
 * and children before it is scrolled. Progress is observed by registering a listener with the
 * event bus, which collects every rate posted to it.
 */
package com.jh.placerTemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jh.eventControler.EventControler;
import com.jh.placerTemplate.activity.MainActivity;
import com.jh.placerTemplate.analytical.layout.model.Grid;
import com.jh.placerTemplate.analytical.layout.model.Scroll;
import com.jh.placerTemplate.analytical.layout.model.Widget;
import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;
import com.jh.placerTemplate.placer.widget.pointsIdentifierView.ProgressBarChangeEvent;
import com.jh.placerTemplate.placer.widget.yjpage.YJPageView;
import com.jh.placerTemplate.placer.widget.yjpage.YJPageView2;
import com.pelmedor.commonlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Builds a Scroll holding a single four-column Grid whose widgets get the ids w0 up to w(n-1).
	 * The tests use 40 of them so the pager has room to scroll.
	 */
	private static Scroll scroll(int widgets) {
		Grid grid = new Grid();
		grid.colums = 4;
		grid.elements = new ArrayList<>();
		for (int i = 0; i < widgets; i++) {
			Widget w = new Widget();
			w.id = "w" + i;
			grid.elements.add(w);
		}
		Scroll scroll = new Scroll();
		scroll.elements = new ArrayList<>();
		scroll.elements.add(grid);
		return scroll;
	}

	/**
	 * Width is exactly 1080 px and height may grow up to 1920 px. Layout then uses the measured
	 * height, so the view is only as tall as its content allows.
	 */
	private static void layout(View v) {
		v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
		v.layout(0, 0, 1080, v.getMeasuredHeight());
	}

	/** The main screen lists every menu item, two to a column, in the menu file's order. */
	@Test
	public void mainScreenShowsTheMenu() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View root = activity.findViewById(android.R.id.content);
		layout(root);
		RecyclerView list = (RecyclerView) root.findViewById(R.id.recyclerview);
		int items = MenuControllerImpl.getInstance().getMenuItems().size();
		// Each adapter position holds two menu items, so the count rounds up: 5 items give (5 + 1)
		// / 2 = 3. A missing adapter counts as 0, which passes only when the menu is empty.
		assertEquals((items + 1) / 2, list.getAdapter() == null ? 0 : list.getAdapter().getItemCount());
	}

	/**
	 * Event-bus subscriber that records the rate of each ProgressBarChangeEvent delivered while it
	 * is registered, in order of arrival.
	 */
	public static class Listener {
		final ArrayList<Float> rates = new ArrayList<>();

		public void onEventMainThread(ProgressBarChangeEvent e) {
			rates.add(e.showProgressRate);
		}
	}

	/** Scrolling the pager to its end posts a progress of 1; YJPageView2 moves its indicator 30dp. */
	@Test
	public void scrollingReportsProgress() {
		Listener listener = new Listener();
		EventControler.getDefault().register(listener);
		YJPageView view = new YJPageView(RuntimeEnvironment.getApplication(), scroll(40));
		layout(view);
		RecyclerView list = (RecyclerView) view.getChildAt(0);
		// A horizontal scroll of 100000 px stops at the end of the list. Idling the main looper
		// delivers the events posted during the scroll before the listener is unregistered. The
		// last recorded rate must then be 1.
		list.scrollBy(100000, 0);
		ShadowLooper.idleMainLooper();
		EventControler.getDefault().unregister(listener);
		assertEquals(1f, listener.rates.get(listener.rates.size() - 1), 0.001f);

		YJPageView2 view2 = new YJPageView2(RuntimeEnvironment.getApplication(), scroll(40));
		layout(view2);
		((RecyclerView) view2.findViewById(R.id.recyclerview)).scrollBy(100000, 0);
		ImageView progress = (ImageView) view2.findViewById(R.id.pragerss_iv);
		float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
		// The indicator's shift is compared with 30dp in pixels, less one to allow for rounding.
		// At density 2 it must be at least 59.
		assertTrue(progress.getTranslationX() >= (int) (30 * density) - 1);
	}
}

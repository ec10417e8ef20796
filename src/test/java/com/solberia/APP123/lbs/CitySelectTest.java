/*
 * Robolectric tests for city selection and location. They open CitiesActivity and
 * SearchCitiesActivity against the web stub and a fixed location at Hangzhou, click items, and
 * inspect the activity result, SelectCityManager, LBSManager's cached city and the events posted
 * on the EventControler bus. An Events collector is registered before each test and unregistered
 * after it, so every test sees only the events it caused. Location is driven through
 * LBSLocationManager and StartLocation with integer tags, and timeouts are reached by advancing
 * the main looper's clock.
 */
package com.solberia.APP123.lbs;

import static com.solberia.APP123.TestSupport.clickText;
import static com.solberia.APP123.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.common.bean.ContextDTO;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.lbscomponentinterface.CityInfoDto;
import com.jh.lbscomponentinterface.callback.ILBSTaskCallBack;
import com.jh.lbscomponentinterface.callback.IResultDeal;
import com.jh.lbscomponentinterface.event.CurrentCityEvent;
import com.jh.lbscomponentinterface.event.LocationCityEvent;
import com.jh.lbscomponentinterface.event.SelectCityEvent;
import com.jh.location.LocationService;
import com.jh.locationcomponentinterface.dto.LocationInfo;
import com.jh.placerTemplate.activity.MainActivity;
import com.pelmedor.commonlib.R;
import com.pelmedor.lbscomponent.activity.CitiesActivity;
import com.pelmedor.lbscomponent.activity.SearchCitiesActivity;
import com.pelmedor.lbscomponent.interfaces.CurLocationManager;
import com.pelmedor.lbscomponent.interfaces.LBSLocationManager;
import com.pelmedor.lbscomponent.interfaces.LBSManager;
import com.pelmedor.lbscomponent.interfaces.OnResult;
import com.pelmedor.lbscomponent.interfaces.SelectCityManager;
import com.pelmedor.lbscomponent.interfaces.StartLocation;
import com.pelmedor.lbscomponent.util.PinyinComparator;
import com.solberia.stub.WebStub;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CitySelectTest {
	/** Collects the LBS events posted on the bus. */
	public static class Events {
		/**
		 * Events in arrival order, of all three types mixed together.
		 */
		final List<Object> got = new ArrayList<>();

		public void onEventMainThread(SelectCityEvent e) { got.add(e); }

		public void onEventMainThread(LocationCityEvent e) { got.add(e); }

		public void onEventMainThread(CurrentCityEvent e) { got.add(e); }

		<T> List<T> of(Class<T> c) {
			List<T> l = new ArrayList<>();
			for (Object o : got) if (c.isInstance(o)) l.add(c.cast(o));
			return l;
		}
	}

	private final Events events = new Events();

	@BeforeClass
	public static void server() {
		WebStub.start();
	}

	@Before
	public void setUp() {
		// Gives the context a logged-in user id, u1. The test that clears this expects the list
		// header to fail.
		ContextDTO.setOriginString("{\"IsSuccess\":true,\"ContextDTO\":{\"LoginUserID\":\"u1\"}}");
		// The fix lies in Hangzhou, which the tests expect to resolve to city code 330100.
		LocationService.setFix("30.2741", "120.1551"); // 杭州
		EventControler.getDefault().register(events);
	}

	@After
	public void tearDown() {
		// Without unregistering, this test's collector would keep receiving events posted by later
		// tests.
		EventControler.getDefault().unregister(events);
	}

	/**
	 * Builds the activity and waits until the list is visible with more than one adapter item. The
	 * count includes header views, so at least one city row has loaded.
	 */
	private static CitiesActivity openList(Intent intent) {
		CitiesActivity a = Robolectric.buildActivity(CitiesActivity.class, intent).setup().get();
		ListView lv = a.findViewById(R.id.list_view);
		waitFor(() -> lv.getVisibility() == View.VISIBLE && lv.getAdapter().getCount() > 1);
		return a;
	}

	/**
	 * Skips the header views, so index 0 is the first city and an index plus getHeaderViewsCount()
	 * is that city's list position.
	 */
	private static List<String> names(ListView lv) {
		List<String> l = new ArrayList<>();
		for (int i = lv.getHeaderViewsCount(); i < lv.getAdapter().getCount(); i++)
			l.add(((CityInfoDto) lv.getAdapter().getItem(i)).getName());
		return l;
	}

	/**
	 * Fails unless the activity set RESULT_OK, then reads the CityInfoDto under the "cityInfoDto"
	 * extra.
	 */
	private static CityInfoDto result(Activity a) {
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		return (CityInfoDto) shadowOf(a).getResultIntent().getSerializableExtra("cityInfoDto");
	}

	@Test
	public void mainScreenItemOpensCityListForResult() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(clickText(main.getWindow().getDecorView(), "城市选择"));
		// The menu item starts the list for a result. The request code must be
		// CitiesActivity.SELECT_CITY so the caller can tell which result came back.
		org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(CitiesActivity.class.getName(), next.intent.getComponent().getClassName());
		assertEquals(CitiesActivity.SELECT_CITY, next.requestCode);
	}

	@Test
	public void listIsSortedByPinyinShowsLocatedCityAndPickStoresAndReturnsIt() {
		CitiesActivity a = openList(new Intent());
		ListView lv = a.findViewById(R.id.list_view);
		// Sorted by pinyin, for example Beijing (B) before Chengdu (C), and Nanjing before Ningbo.
		assertEquals(List.of("北京", "成都", "广州", "杭州", "南京", "宁波", "上海", "深圳", "武汉", "西安"), names(lv));
		assertEquals("杭州", ((TextView) a.findViewById(R.id.tv_current_city)).getText().toString());

		// The list position of Shanghai is its place among the cities plus the number of headers.
		int shanghai = lv.getHeaderViewsCount() + names(lv).indexOf("上海");
		lv.performItemClick(null, shanghai, shanghai);
		assertTrue(a.isFinishing());
		// Picking a city does three things: it returns the city, stores it as the selection, and
		// posts one SelectCityEvent.
		assertEquals("310100", result(a).getCode());
		assertEquals("310100", SelectCityManager.getInstance().getSelectCity().getCode());
		assertEquals("上海", ((CityInfoDto) events.of(SelectCityEvent.class).get(0).getObj()).getName());

		CitiesActivity again = openList(new Intent()); // the selected city again: closes only
		lv = again.findViewById(R.id.list_view);
		lv.performItemClick(null, shanghai, shanghai);
		assertTrue(again.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
		// The count stays at 1, so choosing the current selection again posts no event.
		assertEquals(1, events.of(SelectCityEvent.class).size());

		CitiesActivity all = openList(new Intent());
		// "All" returns an empty code, clears the stored selection, and caches a city named 全部 in
		// LBSManager.
		all.findViewById(R.id.tv_right).performClick(); // 全部
		assertEquals("", result(all).getCode());
		assertNull(SelectCityManager.getInstance().getSelectCity());
		assertEquals("全部", LBSManager.getInstance().getCacheCity().getName());
	}

	@Test
	public void fromSettingsOnlyPostsLocationCityEvent() {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		// Launched from settings, the activity starts without a result request, so the test builds
		// it from the plain started intent.
		CitiesActivity.startCitiesActivityFromSetting(caller);
		CitiesActivity a = openList(shadowOf(caller).getNextStartedActivity());
		a.findViewById(R.id.tv_current_city).performClick();
		assertTrue(a.isFinishing());
		// Tapping the located-city header posts a LocationCityEvent with Hangzhou's code. It
		// leaves the selection unset and posts no SelectCityEvent.
		assertEquals("330100", ((CityInfoDto) events.of(LocationCityEvent.class).get(0).getObj()).getCode());
		assertNull(SelectCityManager.getInstance().getSelectCity());
		assertTrue(events.of(SelectCityEvent.class).isEmpty());
	}

	@Test
	public void extrasWithoutTheSendFlagStillStoreAndReturnTheCity() {
		// ISSENDEVENT set to false is the only extra here.
		Intent intent = new Intent().putExtra(CitiesActivity.ISSENDEVENT, false);
		CitiesActivity a = openList(intent);
		ListView lv = a.findViewById(R.id.list_view);
		int beijing = lv.getHeaderViewsCount() + names(lv).indexOf("北京");
		lv.performItemClick(null, beijing, beijing);
		assertEquals("110100", result(a).getCode());
		assertEquals("110100", SelectCityManager.getInstance().getSelectCity().getCode());

		// The same intent goes to the list, and the list passes the flag on to the search screen
		// it starts.
		a = openList(intent); // its search gets the flag as false too
		a.findViewById(R.id.btn_search).performClick();
		SearchCitiesActivity s = Robolectric.buildActivity(SearchCitiesActivity.class,
				shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
		ListView found = s.findViewById(R.id.list_view);
		((EditText) s.findViewById(R.id.search)).setText("sz");
		waitFor(() -> found.getAdapter().getCount() == 1);
		found.performItemClick(null, 0, 0);
		assertEquals("440300", SelectCityManager.getInstance().getSelectCity().getCode());
	}

	@Test
	public void searchFiltersHighlightsReportsNoResultAndReturnsThroughTheList() {
		CitiesActivity list = openList(new Intent());
		list.findViewById(R.id.btn_search).performClick();
		Intent search = shadowOf(list).getNextStartedActivityForResult().intent;
		SearchCitiesActivity s = Robolectric.buildActivity(SearchCitiesActivity.class, search).setup().get();
		ListView lv = s.findViewById(R.id.list_view);
		View noResult = s.findViewById(R.id.no_result);

		((EditText) s.findViewById(R.id.search)).setText("xyz");
		waitFor(() -> noResult.getVisibility() == View.VISIBLE);
		((EditText) s.findViewById(R.id.search)).setText("sz");
		waitFor(() -> noResult.getVisibility() == View.GONE && lv.getAdapter().getCount() == 1);
		TextView row = lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_city_name);
		assertEquals("深圳", row.getText().toString());
		Spanned sp = (Spanned) row.getText();
		// The highlight span ends at character 2, so the two matched characters are coloured.
		assertEquals(2, sp.getSpanEnd(sp.getSpans(0, 2, ForegroundColorSpan.class)[0]));

		lv.performItemClick(null, 0, 0);
		CityInfoDto picked = result(s);
		assertEquals("440300", SelectCityManager.getInstance().getSelectCity().getCode());
		// The search result is fed back into the list through receiveResult. The list then returns
		// the same city with RESULT_OK and finishes.
		shadowOf(list).receiveResult(search, Activity.RESULT_OK, shadowOf(s).getResultIntent());
		assertEquals(picked.getCode(), result(list).getCode());
		assertTrue(list.isFinishing());
	}

	@Test
	public void locatedCityIsOfferedAndConfirmedAndDealtToTheCaller() {
		// Starts location with tag 5 and waits for the CurrentCityEvent that carries the located
		// city.
		StartLocation.getInstance().startLocation(5);
		waitFor(() -> !events.of(CurrentCityEvent.class).isEmpty());
		assertEquals("杭州", ((CityInfoDto) events.of(CurrentCityEvent.class).get(0).getObj()).getName());
		assertTrue(CurLocationManager.getInstance().isGetLocation());

		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		LBSManager lbs = ImplerControl.getInstance().getImpl("LBSComponent", "ILBSManager", null);
		lbs.dealNewCity(a); // selection is 全部
		// Confirming the dialog makes Hangzhou the selected city and clears the current city in
		// CurLocationManager.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
		assertEquals("330100", SelectCityManager.getInstance().getSelectCity().getCode());
		assertNull(CurLocationManager.getInstance().getCurrentCity());

		String[] dealt = new String[2];
		// onResult passes the event's city name to setName and its code to refresh.
		OnResult.getInstance().onResult(new IResultDeal() {
			public void setName(String name) { dealt[0] = name; }

			public void refresh(String code) { dealt[1] = code; }
		}, events.of(SelectCityEvent.class).get(0));
		assertArrayEquals(new String[] { "杭州", "330100" }, dealt);
	}

	@Test
	public void withoutUserIdTheListStillShowsAndTheHeaderFails() {
		// With no context string there is no user id. The city list still loads, and the
		// failed-city header view is shown.
		ContextDTO.setOriginString(null);
		CitiesActivity a = openList(new Intent());
		assertEquals(View.VISIBLE, a.findViewById(R.id.tv_failed_city).getVisibility());
	}

	@Test
	public void rawLocationSucceedsOrTimesOutWithAnEmptyEvent() {
		LocationInfo[] got = new LocationInfo[1];
		ILBSTaskCallBack<LocationInfo> cb = new ILBSTaskCallBack<LocationInfo>() {
			public void success(LocationInfo t) { got[0] = t; }

			public void fail(String error) { }
		};
		// A fix is available, so the callback receives the longitude that setFix gave.
		LBSLocationManager.getInstance().getLocation(cb, 7);
		waitFor(() -> got[0] != null);
		assertEquals(120.1551, got[0].getLongitude(), 1e-6);

		LocationService.setFix(null, null);
		LBSLocationManager.getInstance().getLocation(cb, 8);
		// With no fix, advancing the looper clock by 10 s lets the request time out. The timeout
		// posts a CurrentCityEvent with the request's tag (8) and no city, and shows a toast.
		ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
		CurrentCityEvent e = events.of(CurrentCityEvent.class).get(0);
		assertEquals(8, e.getTag());
		assertNull(e.getObj());
		assertEquals("获取地理位置失败", ShadowToast.getTextOfLatestToast());

		// With no active network the request fails at once. That is why the event for tag 9 is
		// checked without waiting.
		shadowOf((ConnectivityManager) a().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		LBSLocationManager.getInstance().getLocation(cb, 9);
		assertEquals(9, events.of(CurrentCityEvent.class).get(1).getTag());
		assertEquals("网络链接不可用，定位失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aNewerLocationRequestReplacesTheEarlierOne() {
		// fixes[i] counts successes for request i.
		int[] fixes = new int[2];
		ShadowLooper.idleMainLooper();
		LBSLocationManager.getInstance().getLocation(counting(fixes, 0), 7);
		// Runs one main-looper task so the first request's listener is waiting for its fix before
		// the second request is made.
		shadowOf(android.os.Looper.getMainLooper()).runOneTask(); // the first listener waits for its fix
		LBSLocationManager.getInstance().getLocation(counting(fixes, 1), 8);
		ShadowLooper.idleMainLooper(11, java.util.concurrent.TimeUnit.SECONDS);
		// Only the second request gets a fix. The replaced first request also posts no timeout
		// event, as the empty event list shows.
		assertArrayEquals(new int[] { 0, 1 }, fixes);
		assertTrue(events.of(CurrentCityEvent.class).isEmpty());

		StartLocation.getInstance().startLocation(5);
		shadowOf(android.os.Looper.getMainLooper()).runOneTask();
		// The same holds for StartLocation: the second start (tag 6) replaces the first, so only
		// one CurrentCityEvent, tagged 6, arrives, even after 11 s of looper time.
		StartLocation.getInstance().startLocation(6);
		waitFor(() -> !events.of(CurrentCityEvent.class).isEmpty());
		ShadowLooper.idleMainLooper(11, java.util.concurrent.TimeUnit.SECONDS);
		List<CurrentCityEvent> got = events.of(CurrentCityEvent.class);
		assertEquals(1, got.size());
		assertEquals(6, got.get(0).getTag());
		assertEquals("杭州", ((CityInfoDto) got.get(0).getObj()).getName());
	}

	/**
	 * Returns a callback that increments fixes[i] on each success and ignores failures.
	 */
	private static ILBSTaskCallBack<LocationInfo> counting(int[] fixes, int i) {
		return new ILBSTaskCallBack<LocationInfo>() {
			public void success(LocationInfo t) { fixes[i]++; }

			public void fail(String error) { }
		};
	}

	private static android.app.Application a() {
		return org.robolectric.RuntimeEnvironment.getApplication();
	}

	@Test
	public void comparatorIsSymmetricForEmptyLetters() {
		CityInfoDto a = new CityInfoDto(), b = new CityInfoDto();
		assertEquals(0, new PinyinComparator().compare(a, b));
		assertEquals(0, new PinyinComparator().compare(b, a));
	}
}

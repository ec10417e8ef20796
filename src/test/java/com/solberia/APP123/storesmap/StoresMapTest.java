/*
 * Robolectric tests for the stores map, the QR scanner and the camera task, run against the web
 * stub's "storesmap" data and a fixed location. They open StoresMapActivity and check the cards in
 * its ViewPager, the markers, and the filter configuration in MapFilterXML. They also run the map,
 * search and camera tasks directly through JHTaskExecutor. Some tests edit the stub's shared JSON
 * for one case and restore it in a finally block, because the stub's data is shared by all tests
 * in the run.
 */
package com.solberia.APP123.storesmap;

import static com.solberia.APP123.TestSupport.clickText;
import static com.solberia.APP123.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AddressConfig;
import com.jh.component.getImpl.ImplerControl;
import com.jh.location.LocationService;
import com.jh.placerTemplate.activity.MainActivity;
import com.jh.qrcodecomponentinterface.IStartQRcodeActivity;
import com.jh.searchinterface.dto.SearchResultDTO;
import com.jh.storeslivecomponent.activity.StoresMapActivity;
import com.jh.storeslivecomponent.adapter.StorePagerAdapter;
import com.jh.storeslivecomponent.dto.GetLiveMapListChildResNew;
import com.jh.storeslivecomponent.dto.GetLiveMapListReqNew;
import com.jh.storeslivecomponent.dto.GetLiveMapListResNew;
import com.jh.storeslivecomponent.interfaces.ISearchStoreMapCallBack;
import com.jh.storeslivecomponent.interfaces.IStoreMapCallBack;
import com.jh.storeslivecomponent.popup.MapFilterPopupWindow;
import com.jh.storeslivecomponent.task.GetStoresListInfoNewTask;
import com.jh.storeslivecomponent.task.SearchStoreMapTask;
import com.jh.storeslivecomponent.xml.ConfigAnalysis;
import com.jh.storeslivecomponent.xml.MapFilterXML;
import com.jh.utils.watermark.CameraImpl;
import com.jh.utils.watermark.CameraTask;
import com.jh.zxing.activity.QRcodeActivity;
import com.jh.zxing.camera.CameraManager;
import com.pelmedor.commonlib.R;
import com.solberia.stub.WebStub;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StoresMapTest {
	@BeforeClass
	public static void server() {
		WebStub.start();
	}

	/**
	 * Each test starts with a fix, a camera feature present, and no frame for the scanner to
	 * decode, since tests change all three.
	 */
	@Before
	public void setUp() {
		LocationService.setFix("30.2741", "120.1551");
		camera(true);
		CameraManager.setFrame(null);
	}

	/**
	 * Sets whether the package manager reports any camera.
	 */
	private static void camera(boolean has) {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, has);
	}

	/**
	 * Clears the active network, so code that checks connectivity finds none.
	 */
	private static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	/**
	 * Waits until the stores reply has filled the pager with at least one card.
	 */
	private static StoresMapActivity openMap() {
		StoresMapActivity a = Robolectric.buildActivity(StoresMapActivity.class).setup().get();
		ViewPager pager = a.findViewById(R.id.stores_map_pager);
		waitFor(() -> pager.getAdapter().getCount() > 0);
		return a;
	}

	/**
	 * Asks the adapter to create the page view at index i, so a card can be inspected even when it
	 * is off screen.
	 */
	private static View card(StoresMapActivity a, int i) {
		ViewPager pager = a.findViewById(R.id.stores_map_pager);
		return (View) pager.getAdapter().instantiateItem(pager, i);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void mainScreenItemsOpenStoresMapAndScanner() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(clickText(main.getWindow().getDecorView(), "附近门店"));
		assertEquals(StoresMapActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// the menu's last items are further along its horizontal list
		android.support.v7.widget.RecyclerView grid = menuList(main.getWindow().getDecorView());
		// Scrolls to the last menu item so its view exists before the test looks for its text.
		grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
		// Runs the pending layout so the scrolled-in items are attached.
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertTrue(clickText(main.getWindow().getDecorView(), "扫一扫"));
		assertEquals(QRcodeActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Depth-first search that returns the first RecyclerView under v, or null if there is none.
	 */
	private static android.support.v7.widget.RecyclerView menuList(View v) {
		if (v instanceof android.support.v7.widget.RecyclerView) return (android.support.v7.widget.RecyclerView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				android.support.v7.widget.RecyclerView r = menuList(((ViewGroup) v).getChildAt(i));
				if (r != null) return r;
			}
		return null;
	}

	@Test
	public void mapLoadsFilterConfigAndNearbyStoresAsCardsAndMarkers() {
		StoresMapActivity a = openMap();
		// The stub returns five stores, giving five cards.
		assertEquals(5, ((ViewPager) a.findViewById(R.id.stores_map_pager)).getAdapter().getCount());
		MapFilterXML cfg = MapFilterXML.getInstance();
		// getConfigGoto maps a type and subtype to a target; the subtype is matched regardless of
		// case ("food" and "LIVE"). An unknown pair gives an empty string.
		assertEquals("store", cfg.getConfigGoto("store", "food"));
		assertEquals("live", cfg.getConfigGoto("store", "LIVE"));
		assertEquals("", cfg.getConfigGoto("shop", "other"));
		assertEquals(new java.util.HashSet<>(Arrays.asList("FOOD", "LIVE", "ZPH")), cfg.getmSecondFilters());

		View s1 = card(a, 0), s2 = card(a, 1), s3 = card(a, 2);
		assertEquals("老街面馆", text(s1, R.id.store_viewpager_name));
		assertEquals("地址：西湖区文三路1号", text(s1, R.id.store_viewpager_address));
		assertTrue(text(s1, R.id.store_viewpager_distance).endsWith("m"));
		// The service-expiry row and its message show for state 2 and state 5, and are hidden for
		// state 1.
		assertEquals(View.VISIBLE, s1.findViewById(R.id.store_page_of_server).getVisibility()); // state 2
		assertEquals("服务将于3天后到期", text(s1, R.id.store_page_of_server_info));
		assertEquals(View.VISIBLE, s1.findViewById(R.id.store_info_govgrade).getVisibility());
		assertEquals(View.GONE, s2.findViewById(R.id.store_page_of_server).getVisibility()); // state 1
		assertEquals(View.VISIBLE, s3.findViewById(R.id.store_info_camera_close_ll).getVisibility()); // closed
		assertEquals(View.VISIBLE, s3.findViewById(R.id.store_page_of_server).getVisibility()); // state 5

		LinearLayout markers = a.findViewById(R.id.stores_map_markers);
		assertEquals(5, markers.getChildCount());
		assertEquals(View.VISIBLE, markers.getChildAt(0).findViewById(R.id.iv_marker_selected).getVisibility());
		assertEquals(View.GONE, markers.getChildAt(1).findViewById(R.id.iv_marker_selected).getVisibility());
		// Clicking a marker moves the selected state to it. The layout is looked up again because
		// the markers may be rebuilt.
		markers.getChildAt(2).performClick();
		assertEquals(View.VISIBLE,
				((LinearLayout) a.findViewById(R.id.stores_map_markers)).getChildAt(2)
						.findViewById(R.id.iv_marker_selected).getVisibility());
	}

	@Test
	public void withoutALocationFixTheMapSaysSo() {
		// Without a fix, no stores are requested and the message view reports that location
		// failed.
		LocationService.setFix(null, null);
		StoresMapActivity a = Robolectric.buildActivity(StoresMapActivity.class).setup().get();
		TextView msg = a.findViewById(R.id.stores_map_msg);
		waitFor(() -> {
			// Each poll advances the looper clock by 1 s, so a location timeout can elapse within
			// waitFor's 10 s of real time.
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
			return "定位失败".contentEquals(msg.getText());
		});
		assertEquals(View.VISIBLE, msg.getVisibility());
		assertEquals(0, ((ViewPager) a.findViewById(R.id.stores_map_pager)).getAdapter().getCount());
	}

	@Test
	public void cardTapOpensWhatTheStoreTypeNamesOrTellsTheError() {
		StoresMapActivity a = openMap();
		// This store type starts its detail screen through the application context, so the next
		// started activity is read from the application shadow. The live type is read from the
		// activity.
		card(a, 0).findViewById(R.id.store_viewpager_rl).performClick(); // food: "store", status 1
		assertEquals("com.jh.live.activitys.LiveStoreDetailActivity",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		card(a, 1).findViewById(R.id.store_viewpager_rl).performClick(); // live
		assertTrue(shadowOf(a).getNextStartedActivity().getComponent().getClassName()
				.startsWith("com.jh.live.activitys.LiveDetail"));
		// A type that the config does not map shows the data-error toast.
		card(a, 4).findViewById(R.id.store_viewpager_rl).performClick(); // a type the config does not name
		assertEquals(a.getString(R.string.stores_data_error), ShadowToast.getTextOfLatestToast());

		// The card is taken before going offline, so the tap itself has to find no network and
		// show that toast.
		View s1 = card(a, 0);
		offline();
		s1.findViewById(R.id.store_viewpager_rl).performClick();
		assertEquals(a.getString(R.string.stores_error_no_network), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aNewPageOfStoresReplacesTheCardsShown() {
		StoresMapActivity a = openMap();
		StorePagerAdapter adapter = (StorePagerAdapter) ((ViewPager) a.findViewById(R.id.stores_map_pager)).getAdapter();
		// Passes the adapter a new list of one store; the card shown must then be the new one.
		adapter.setParams(Arrays.asList(new Gson().fromJson("{\"StoreName\":\"新店\",\"SellType\":\"food\"}",
				GetLiveMapListChildResNew.class)), 1, 2);
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertEquals("新店", text(adapter.getCurrentSelectedView(), R.id.store_viewpager_name));
	}

	@Test
	public void aStoresReplyThatCannotBeReadFailsTheLoad() {
		// Edits the shared stub data so that EquipmentStatus is a string, which the reply parser
		// cannot read. The finally block restores the value 1 for later tests.
		JsonObject store = WebStub.obj("storesmap").getAsJsonArray("stores").get(0).getAsJsonObject();
		String[] got = new String[1];
		store.addProperty("EquipmentStatus", "on");
		try {
			GetLiveMapListReqNew req = new GetLiveMapListReqNew();
			req.setLatitude(30.2741);
			req.setLongitude(120.1551);
			req.setPageIndex(1);
			req.setPageSize(10);
			JHTaskExecutor.getInstance().addTask(new GetStoresListInfoNewTask(req, new IStoreMapCallBack() {
				public void success(GetLiveMapListResNew res) { got[0] = "success"; }

				public void fail(String e) { got[0] = e; }
			}));
			waitFor(() -> got[0] != null);
		} finally {
			store.addProperty("EquipmentStatus", 1);
		}
		// A reply that cannot be parsed reaches fail with the data-error message.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.stores_data_error), got[0]);
	}

	@Test
	public void filterCodesWithATrailingCommaOrWithoutASearchCodeStillLoad() {
		// A deep copy is kept so the edited filter can be put back whole.
		JsonObject filter = WebStub.obj("storesmap").getAsJsonObject("filter"), saved = filter.deepCopy();
		// One code gets a trailing comma and one item loses its SearchCode. Parsing must still
		// succeed and yield the same second-level filters.
		item(filter, "OnLineStatus", 1).addProperty("Code", "0,");
		item(filter, "BusinessType", 2).remove("SearchCode");
		boolean[] loaded = new boolean[1];
		try {
			new ConfigAnalysis().parse(RuntimeEnvironment.getApplication(), new MapFilterPopupWindow.IOnMapFilterListener() {
				public void onLoadConfigSuccess() { loaded[0] = true; }

				public void onLoadConfigError() { }
			});
			waitFor(() -> loaded[0]);
		} finally {
			WebStub.obj("storesmap").add("filter", saved);
		}
		assertEquals(new java.util.HashSet<>(Arrays.asList("FOOD", "LIVE", "ZPH")), MapFilterXML.getInstance().getmSecondFilters());
	}

	/**
	 * Returns SubItems[i] of the first TypeList entry in the given filter group.
	 */
	private static JsonObject item(JsonObject filter, String group, int i) {
		return filter.getAsJsonObject(group).getAsJsonArray("TypeList").get(0).getAsJsonObject()
				.getAsJsonArray("SubItems").get(i).getAsJsonObject();
	}

	@Test
	public void searchDecodesTheGbkHeadAndKeepsTheParts() {
		SearchResultDTO[] got = new SearchResultDTO[1];
		String[] err = new String[1];
		ISearchStoreMapCallBack cb = new ISearchStoreMapCallBack() {
			public void success(SearchResultDTO r) { got[0] = r; }

			public void fail(String e) { err[0] = e; }
		};
		// The URL is overridden with a percent-encoded UTF-8 keyword. The head of the result must
		// carry it decoded, and the store list is kept as a raw string.
		JHTaskExecutor.getInstance().addTask(new SearchStoreMapTask(cb) {
			public String initReqUrl() {
				return AddressConfig.getInstance().getAddress("IuStoreAddress")
						+ "Pelmedor.AMP.Store.SV.StoreMapSV.svc/SearchStores?keyword=%E9%9D%A2%E9%A6%86"; // 面馆
			}
		});
		waitFor(() -> got[0] != null);
		assertEquals(1, got[0].getHead().getTotal());
		assertEquals("面馆", got[0].getHead().getKeyword());
		assertTrue(got[0].getObjCollection().contains("\"s1\""));

		JHTaskExecutor.getInstance().addTask(new SearchStoreMapTask(cb) {
			// A path the stub does not serve makes the search fail with the data-error message.
			public String initReqUrl() { // a failed call fails the search
				return AddressConfig.getInstance().getAddress("IuStoreAddress") + "Pelmedor.AMP.Store.SV.StoreMapSV.svc/Missing";
			}
		});
		waitFor(() -> err[0] != null);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.stores_data_error), err[0]);

		err[0] = null;
		// Offline, the task fails with the no-network message before the URL is used, which is why
		// it can return "unused".
		offline();
		JHTaskExecutor.getInstance().addTask(new SearchStoreMapTask(cb) {
			public String initReqUrl() {
				return "unused";
			}
		});
		waitFor(() -> err[0] != null);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.stores_error_no_network), err[0]);
	}

	/**
	 * Encodes the text as a 200×200 QR matrix and paints each module black or white into a bitmap
	 * the scanner can decode.
	 */
	private static Bitmap qr(String text) throws Exception {
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
		Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 200; y++)
			for (int x = 0; x < 200; x++) b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
		return b;
	}

	@Test
	public void qrLauncherOpensScannerWhichReturnsTheDecodedText() throws Exception {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		IStartQRcodeActivity start = ImplerControl.getInstance().getImpl("QRcodeComponent", "IStartQRcodeActivity", null);
		// The three-argument call sets the startForResult and sound flags and passes the code type
		// as 2.
		start.startQRcodeActivityForResult(caller, 1001, 2);
		ShadowActivity.IntentForResult next = shadowOf(caller).getNextStartedActivityForResult();
		assertEquals(1001, next.requestCode);
		assertTrue(next.intent.getBooleanExtra("startForResult", false));
		assertTrue(next.intent.getBooleanExtra("PARAM_START_FOR_RESULT_SOUND", false));
		assertEquals(2, next.intent.getIntExtra("codeType", 0));

		// The stubbed camera delivers this frame, so the scanner decodes it during setup, returns
		// the text under "result_qrcode" and finishes.
		CameraManager.setFrame(qr("https://example.org/store/s1"));
		QRcodeActivity scanner = Robolectric.buildActivity(QRcodeActivity.class, next.intent).setup().get();
		assertTrue(scanner.isFinishing());
		assertEquals("https://example.org/store/s1",
				shadowOf(scanner).getResultIntent().getStringExtra("result_qrcode"));

		start.startQRcodeActivityForResult(caller, 2017); // no "startForResult": shows the text
		next = shadowOf(caller).getNextStartedActivityForResult();
		assertFalse(next.intent.hasExtra("startForResult"));
		CameraManager.setFrame(null); // a plain frame: nothing to decode
		scanner = Robolectric.buildActivity(QRcodeActivity.class, next.intent).setup().get();
		assertFalse(scanner.isFinishing());
		assertEquals("未识别到二维码", text(scanner.getWindow().getDecorView(), R.id.qr_result));
	}

	@Test
	public void cameraTaskPadsItemsTakesThePhotoOrFails() {
		boolean[] ok = new boolean[1];
		String[] err = new String[1];
		CameraTask.CameraTaskCallback cb = new CameraTask.CameraTaskCallback() {
			public void success() { ok[0] = true; }

			public void fail(String e) { err[0] = e; }
		};
		// Three items are given, one of them null. The photo gets five items, with the null and
		// the missing ones as empty strings, plus face recognition and tag1.
		JHTaskExecutor.getInstance().addTask(new CameraTask(3, new String[] { "店名", null, "日期" }, "tag1", cb));
		waitFor(() -> ok[0]);
		CameraImpl.Photograph p = CameraImpl.getLastPhotograph();
		assertEquals(Arrays.asList("店名", "", "日期", "", ""), Arrays.asList(p.items));
		assertTrue(p.faceRecognition);
		assertEquals("tag1", p.tag);

		// With no camera the task fails with "相机不可用" and takes no new photo, so the last photo's
		// tag is still tag1.
		camera(false);
		JHTaskExecutor.getInstance().addTask(new CameraTask(1, null, "tag2", cb));
		waitFor(() -> err[0] != null);
		assertEquals("相机不可用", err[0]);
		assertEquals("tag1", CameraImpl.getLastPhotograph().tag);
	}
}

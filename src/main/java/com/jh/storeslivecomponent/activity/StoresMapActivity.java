/*
 * Shows the stores near the device as pager cards with a matching row of map markers, after three
 * steps that run in a fixed order. First the filter configuration is parsed. Only if that succeeds
 * is a location requested. Only a location fix starts the stores search. The reply replaces the
 * shared stores list, which both the adapter and the marker row read, and marker i always stands
 * for pager page i. Every failure on the way goes through showMessage, which leaves the text on
 * screen and also shows a toast.
 */
package com.jh.storeslivecomponent.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.eventControler.EventControler;
import com.jh.lbscomponentinterface.event.CurrentCityEvent;
import com.jh.lbscomponentinterface.callback.ILBSTaskCallBack;
import com.jh.locationcomponentinterface.dto.LocationInfo;
import com.jh.storeslivecomponent.adapter.StorePagerAdapter;
import com.jh.storeslivecomponent.dto.GetLiveMapListChildResNew;
import com.jh.storeslivecomponent.dto.GetLiveMapListReqNew;
import com.jh.storeslivecomponent.dto.GetLiveMapListResNew;
import com.jh.storeslivecomponent.interfaces.IShowMsg;
import com.jh.storeslivecomponent.interfaces.IStoreMapCallBack;
import com.jh.storeslivecomponent.popup.MapFilterPopupWindow;
import com.jh.storeslivecomponent.task.GetStoresListInfoNewTask;
import com.jh.storeslivecomponent.utils.GetLocationUtils;
import com.jh.storeslivecomponent.utils.StoresLiveUtils;
import com.jh.storeslivecomponent.views.MarkerImgView;
import com.jh.storeslivecomponent.xml.ConfigAnalysis;
import com.pelmedor.commonlib.R;
import com.pelmedor.lbscomponent.interfaces.LBSLocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近门店: loads the map filter configuration, locates the device, then shows the nearby stores
 * as cards, with a row of their map markers (the map itself is a host this app does not hold).
 */
public class StoresMapActivity extends Activity implements IShowMsg {
	private StorePagerAdapter adapter;
	private ViewPager pager;
	private LinearLayout markers;
	private TextView message;
	/**
	 * The one list behind both the cards and the markers; each reply clears and refills it, so its
	 * order fixes which marker selects which page.
	 */
	private final List<GetLiveMapListChildResNew> stores = new ArrayList<GetLiveMapListChildResNew>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_stores_map);
		pager = (ViewPager) findViewById(R.id.stores_map_pager);
		markers = (LinearLayout) findViewById(R.id.stores_map_markers);
		message = (TextView) findViewById(R.id.stores_map_msg);
		adapter = new StorePagerAdapter(this);
		// The adapter reports its errors through this activity's showMessage.
		adapter.setIShowMsg(this);
		pager.setAdapter(adapter);
		// The selected marker follows the shown card, so the marker row is rebuilt whenever the
		// page changes.
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showMarkers();
			}
		});
		// The location is asked for only once the configuration has loaded; on a configuration
		// error the screen stops at the message.
		new ConfigAnalysis().parse(this, new MapFilterPopupWindow.IOnMapFilterListener() {
			@Override
			public void onLoadConfigSuccess() {
				locate();
			}

			@Override
			public void onLoadConfigError() {
				showMessage(getString(R.string.stores_data_error));
			}
		});
	}

	private void locate() {
		// Registration is what lets onEventMainThread receive the CurrentCityEvent of a failed
		// fix; onDestroy undoes it.
		EventControler.getDefault().register(this);
		LBSLocationManager.getInstance().getLocation(new ILBSTaskCallBack<LocationInfo>() {
			@Override
			public void success(LocationInfo info) {
				// The fix is also kept in the GetLocationUtils singleton, so later readers of
				// getLastLatitude and getLastLongitude see this point.
				GetLocationUtils.getInstance(StoresMapActivity.this).setLastLocation(info);
				loadStores(info);
			}

			@Override
			public void fail(String error) {
				showMessage(error);
			}
		}, 0);
	}

	/** A failed fix (no network, or none within LBSLocationManager's wait) comes as a tag-0 event without a city. */
	public void onEventMainThread(CurrentCityEvent event) {
		if (event.getTag() == 0 && event.getObj() == null) {
			showMessage("定位失败");
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy, so the event bus holds no reference to the finished
		// activity.
		EventControler.getDefault().unregister(this);
		super.onDestroy();
	}

	private void loadStores(LocationInfo info) {
		GetLiveMapListReqNew req = new GetLiveMapListReqNew();
		req.setAppId(AppSystem.getInstance().getAppId());
		req.setLatitude(info.getLatitude());
		req.setLongitude(info.getLongitude());
		// Only the first page is asked for, BASECOUNT (10) stores nearest the fix; the total from
		// the reply goes to the adapter.
		req.setPageIndex(1);
		req.setPageSize(StoresLiveUtils.BASECOUNT);
		JHTaskExecutor.getInstance().addTask(new GetStoresListInfoNewTask(req, new IStoreMapCallBack() {
			@Override
			public void success(GetLiveMapListResNew res) {
				// A reply arriving after the activity has started finishing is dropped, so no
				// views of a closing screen are touched.
				if (isFinishing()) {
					return;
				}
				// Only a null reply or a null list counts as a data error; an empty list goes on
				// and shows the empty-stores text.
				if (res == null || res.getData() == null) {
					showMessage(getString(R.string.stores_data_error));
					return;
				}
				stores.clear();
				stores.addAll(res.getData());
				// The message view is shown only for zero stores; its text is set either way but
				// stays hidden when stores exist.
				message.setVisibility(stores.isEmpty() ? View.VISIBLE : View.GONE);
				message.setText("附近没有门店");
				// The adapter gets the same list object, the server's total and page 1.
				adapter.setParams(stores, res.getTotal(), 1);
				showMarkers();
			}

			@Override
			public void fail(String errorMessage) {
				showMessage(errorMessage);
			}
		}));
	}

	/** One marker a store; the store of the card shown is selected. */
	private void showMarkers() {
		// All markers are rebuilt from scratch each time; with 3 stores and current item 1, only
		// the second marker gets the selected view.
		markers.removeAllViews();
		for (int i = 0; i < stores.size(); i++) {
			MarkerImgView marker = new MarkerImgView(this);
			marker.setDataParame(stores.get(i), false);
			View v = marker.getSelectView(i == pager.getCurrentItem());
			// Copied into a final local for the listener; tapping a marker moves the pager, whose
			// onPageSelected then rebuilds the row with that marker selected.
			final int page = i;
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					pager.setCurrentItem(page);
				}
			});
			markers.addView(v);
		}
	}

	@Override
	public void showMessage(String msg) {
		// The text stays on screen after the toast is gone, so the last error or status can still
		// be read.
		message.setText(msg);
		message.setVisibility(View.VISIBLE);
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}

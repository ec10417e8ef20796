/*
 * Shows a city picker: a list of all cities sorted by pinyin, headed by a row with the located
 * city, plus a side bar and a floating letter tag for jumping. It starts two loads at once, the
 * city list via GetCitiesListTask and the located city via CityInfoObtain, whose reply arrives as
 * a CurrentCityEvent; two flags make the spinner give way to the list only when both have
 * finished. Choosing a city either posts a LocationCityEvent or stores it in SelectCityManager and
 * returns it as the activity result. The context is cast to Activity throughout, so the view must
 * be created from one.
 */
package com.pelmedor.lbscomponent.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.about.view.PullToRefreshView;
import com.jh.common.sidebar.SideBarView;
import com.jh.common.sidebar.SideBarView.OnTouchingLetterChangedListener;
import com.jh.eventControler.EventControler;
import com.jh.lbscomponentinterface.CityInfoDto;
import com.jh.lbscomponentinterface.callback.ILBSTaskCallBack;
import com.jh.lbscomponentinterface.event.CurrentCityEvent;
import com.jh.lbscomponentinterface.event.LocationCityEvent;
import com.jh.lbscomponentinterface.event.SelectCityEvent;
import com.jh.utils.NetUtils;
import com.pelmedor.commonlib.R;
import com.pelmedor.lbscomponent.activity.SearchCitiesActivity;
import com.pelmedor.lbscomponent.adapter.CitiesAdapter;
import com.pelmedor.lbscomponent.interfaces.CityInfoObtain;
import com.pelmedor.lbscomponent.interfaces.CurLocationManager;
import com.pelmedor.lbscomponent.interfaces.SelectCityManager;
import com.pelmedor.lbscomponent.task.GetCitiesListTask;
import com.pelmedor.lbscomponent.util.GlobalVariable;
import com.pelmedor.lbscomponent.util.PinYinUtils;
import com.pelmedor.lbscomponent.util.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 城市列表页面
 */
public class CitiesSelectView extends RelativeLayout implements View.OnClickListener {
	private Context mContext;
	private View mView;
	private BaseToastV mToast;
	private ListView mSortListView;
	/**
	 * Request code for the search activity; its result goes back to the hosting activity.
	 */
	public static final int SELECT_CITY = 1000;
	/**
	 * ISSENDEVENT is read from the hosting activity's extras; its value is forwarded to the search
	 * activity under ISSEND.
	 */
	public static String ISSENDEVENT = "issendevent";
	public static String ISSEND = "issend";
	/**
	 * The list handed to CitiesAdapter; the callbacks refill it in place with clear and addAll and
	 * sort it before notifyDataSetChanged.
	 */
	private List<CityInfoDto> cities = new ArrayList<CityInfoDto>();
	private CitiesAdapter mCitiesAdapter;
	public SideBarView mSideBar;
	private TextView tip_sidebar;
	private LinearLayout frame_tag;
	private TextView frame_tv_tag;
	private TextView mTitle;
	private TextView mOk;
	private TextView mCancel;
	private ProgressBar mProgressBar;
	private PullToRefreshView mRefreshView;
	private Dialog dialog;
	private ConcurrenceExcutor excutor;
	/**
	 * Set by the location event and the list callbacks respectively; whichever finishes second
	 * calls showSomeView.
	 */
	private boolean getCurrentCityFinished;
	private boolean getCitiesListFinished;
	private PinyinComparator pinyinComparator;
	/**
	 * Null until the location event arrives, and stays null if location failed; header clicks are
	 * ignored while null.
	 */
	private CityInfoDto currentCity;
	private View mCurrentCityView;
	private TextView currentCityView;
	private View mSearchView;
	private TextView selectCityFailedView;

	public CitiesSelectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public CitiesSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CitiesSelectView(Context context) {
		super(context);
		initView(context);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Registration happens only in initView, so after detaching the view no longer receives
		// events, even if attached again.
		EventControler.getDefault().unregister(this);
	}

	private void initView(Context context) {
		mContext = context;
		// Registered before initData asks for the located city, so the reply event can reach
		// onEventMainThread.
		EventControler.getDefault().register(this);
		excutor = new ConcurrenceExcutor(10);
		pinyinComparator = new PinyinComparator();
		mView = View.inflate(mContext, R.layout.cities_select_view, null);
		mSortListView = (ListView) mView.findViewById(R.id.list_view);
		mRefreshView = (PullToRefreshView) mView
				.findViewById(R.id.pull_refresh_view);
		// Pull-to-refresh is switched off in both directions; the view is used only as a
		// container.
		mRefreshView.setNoRefresh(true);
		mRefreshView.setNoAddMore(true);
		// Hidden until the loads finish, with the progress bar showing instead.
		mSortListView.setVisibility(View.INVISIBLE);
		mSideBar = (SideBarView) mView.findViewById(R.id.sidebar);
		tip_sidebar = (TextView) mView.findViewById(R.id.tip_sidebar);
		frame_tag = (LinearLayout) mView.findViewById(R.id.frame_tag);
		frame_tv_tag = (TextView) mView.findViewById(R.id.frame_tv_tag);
		mSideBar.setTextView(tip_sidebar);
		mProgressBar = (ProgressBar) mView.findViewById(R.id.progress_bar);
		mProgressBar.setVisibility(View.VISIBLE);
		mSearchView = mView.findViewById(R.id.btn_search);
		mSearchView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			Intent intent = new Intent(mContext,SearchCitiesActivity.class);
			// Forwards the host's ISSENDEVENT flag (false when absent) so the search page chooses
			// between event and result the same way changeCity does.
			Bundle bundle = ((Activity)mContext).getIntent().getExtras();
			if(bundle != null){
				boolean issend = bundle.getBoolean(ISSENDEVENT,false);
				intent.putExtra(ISSEND, issend);
			}
			((Activity) mContext).startActivityForResult(intent, SELECT_CITY);
			}
		});

		// The header is added before initData calls setAdapter, the order ListView requires for
		// header views on older Android versions.
		addCurrentCityHeader();
		initData();
		addView(mView);
	}

	/**
	 * 定位完成后更新页面
	 * 
	 * @param event
	 */
	public void onEventMainThread(CurrentCityEvent event) {
		// Tag 1 matches the getCurrentCity(1) request in initData; events with other tags are
		// ignored.
		if (event.getTag() == 1) {
			currentCity = (CityInfoDto) event.getObj();
			getCurrentCityFinished = true;
			// Example: if the list already arrived, this event completes both loads and reveals
			// the list now.
			if (getCitiesListFinished) {
				showSomeView();
			}
			if (currentCity != null) {
				currentCityView.setText(currentCity.getName());
				selectCityFailedView.setVisibility(View.GONE);
				currentCityView.setVisibility(View.VISIBLE);
			} else {
				// Location failed: the current-city row is disabled and hidden, and the failure
				// text shown instead.
				currentCityView.setText("定位失败");
				currentCityView.setEnabled(false);
				selectCityFailedView.setVisibility(View.VISIBLE);
				currentCityView.setVisibility(View.GONE);
			}

		}
	}

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

	private void initSideBar() {
		mSideBar.setVisibility(View.VISIBLE);
		List<String> list = new ArrayList<String>();
		// The side bar starts with a single "↑" entry that jumps to the top, where the header row
		// sits.
		list.add("\u2191");
		onTouchingLetterChangedListener = new OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				if (s.equals("\u2191")) {
					mSortListView.setSelection(0);
				} else {
					// The adapter returns a position among cities only, so the header count is
					// added: with one header and section position 5, the list selects row 6.
					int position = mCitiesAdapter.getPositionForSection((s
							.charAt(0)));
					if (position != -1) {
						mSortListView.setSelection(position
								+ mSortListView.getHeaderViewsCount());
					}
				}
			}
		};
		mSideBar.setOnTouchingLetterChangedListener(onTouchingLetterChangedListener);
		mSideBar.resetSplitList(list, 0);
	}

	protected void getCitiesList() {
		ILBSTaskCallBack<List<CityInfoDto>> callBack = new ILBSTaskCallBack<List<CityInfoDto>>() {
			@Override
			public void success(List<CityInfoDto> t) {
				getCitiesListFinished = true;
				if (getCurrentCityFinished) {
					showSomeView();
				}
				// A null or empty reply keeps whatever cities were already held instead of
				// clearing them.
				if (t != null && t.size() > 0) {
					cities.clear();
					cities.addAll(t);
				}
				refreshCitiesList(cities);
				if (cities.size() == 0) {
					showNoContact();
				}
				// Mirrors the final list into the shared GlobalVariable.citiesList for use
				// elsewhere.
				GlobalVariable.citiesList.clear();
				GlobalVariable.citiesList.addAll(cities);
			}

			@Override
			public void fail(String error) {
				getCitiesListFinished = true;
				if (getCurrentCityFinished) {
					showSomeView();
				}
				// On failure the previously held cities, possibly none, are still sorted, shown
				// and mirrored.
				showNoContact();
				refreshCitiesList(cities);
				GlobalVariable.citiesList.clear();
				GlobalVariable.citiesList.addAll(cities);
			}
		};
		excutor.appendTask(new GetCitiesListTask(callBack));
	}

	/**
	 * Does nothing here; being protected, a subclass can override it to show an empty state.
	 */
	protected void showNoContact() {

	}

	private void addCurrentCityHeader() {
		mCurrentCityView = LayoutInflater.from(mContext).inflate(
				R.layout.view_header_current_city, null);
		currentCityView = (TextView) mCurrentCityView
				.findViewById(R.id.tv_current_city);
		selectCityFailedView = (TextView) mCurrentCityView
				.findViewById(R.id.tv_failed_city);
		currentCityView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the located city when it equals the last selected city (same non-null
				// code) just closes the page with no result; otherwise it becomes the new choice.
				if (currentCity != null) {
					CityInfoDto lastCity = SelectCityManager.getInstance()
							.getSelectCity();
					if (lastCity != null && lastCity.getCode() != null
							&& lastCity.getCode().equals(currentCity.getCode())) {
						Activity ac = (Activity) mContext;
						ac.finish();
					} else {
						changeCity(currentCity);
					}
				}

			}
		});
		mSortListView.addHeaderView(mCurrentCityView);
	}

	private void initData() {
		mToast = BaseToastV.getInstance(mContext);
		// Shows the progress bar and hides the list before both loads start.
		hideSomeView();
		mCitiesAdapter = new CitiesAdapter(mContext, cities);
		mSortListView.setAdapter(mCitiesAdapter);
		mSortListView.setOnItemClickListener(new onItemClickListen());
		mSortListView.setOnScrollListener(new LvScrollEvent());

		initSideBar();

		CityInfoObtain.getInstance().getCurrentCity(1);
		getCitiesList();
		// With no network at start, the list is shown at once instead of waiting for both flags.
		if (!NetUtils.isNetworkConnected(mContext)) {
			showSomeView();
		}
	}

	/**
	 * 为列表数据设置拼音和首字母并排序
	 * 
	 * @param list
	 */
	private void setListDataSortLetters(List<CityInfoDto> list) {
		// Null entries get no pinyin but still take part in the sort, where the comparator puts
		// them last.
		for (int i = 0; i < list.size(); i++) {
			CityInfoDto cityInfoDto = list.get(i);
			// 汉字转换成拼音
			if (cityInfoDto != null) {
				setSingleSortLetters(cityInfoDto);
			}

		}

		// 根据a-z进行排序源数据
		Collections.sort(list, pinyinComparator);
	}

	/**
	 * Sets pinyin and index letter for one city; if pinyin comes back empty, both fields are left
	 * as they were.
	 */
	public void setSingleSortLetters(CityInfoDto cityInfoDto) {
		String city = cityInfoDto.getName();
		String pinYin = PinYinUtils.getPingYin(city);
		if (!TextUtils.isEmpty(pinYin)) {
			cityInfoDto.setPinYin(pinYin.toUpperCase(Locale.CHINA));
			// Example: pinyin "beijing" gives PinYin "BEIJING" and short letter "B"; a pinyin
			// starting with a digit gets "#". Uppercasing with Locale.CHINA avoids case mappings
			// peculiar to other default locales.
			String sortString = pinYin.substring(0, 1).toUpperCase(
					Locale.CHINA);
			if (sortString.matches("[A-Z]")) {
				cityInfoDto.setShortLetter(sortString);
			} else {
				cityInfoDto.setShortLetter("#");
			}
		}
	}

	private void refreshCitiesList(List<CityInfoDto> t) {
		if (t != null) {
			// Sorting happens in place on the list the adapter displays, so the notify below shows
			// the new order.
			setListDataSortLetters(t);
		}
		mCitiesAdapter.notifyDataSetChanged();
	}

	private void hideSomeView() {
		mProgressBar.setVisibility(View.VISIBLE);
		mSortListView.setVisibility(View.INVISIBLE);
	}

	private void showSomeView() {
		mProgressBar.setVisibility(View.GONE);
		mSortListView.setVisibility(View.VISIBLE);
	}

	public void changeCity(CityInfoDto cityInfoDto) {
		Activity ac = (Activity) mContext;
		Bundle bundle = ac.getIntent().getExtras();
		// With ISSENDEVENT true the city is only sent as an event and the page closed; otherwise,
		// as without extras, the city is stored and returned.
		if (bundle != null && bundle.getBoolean(ISSENDEVENT, false)) {
			LocationCityEvent locationEvent = new LocationCityEvent(0);
			locationEvent.setObj(cityInfoDto);
			EventControler.getDefault().post(locationEvent);
			ac.finish();
		} else {
			// Clears the located city in CurLocationManager before storing the manual choice.
			CurLocationManager.getInstance().clearCurrentCity();
			CityInfoDto lastCity = SelectCityManager.getInstance()
					.getSelectCity();
			SelectCityManager.getInstance().setSelectCity(cityInfoDto);
			// Example: no previous city, or previous code "A" and new code "B", posts the event; a
			// previous city with a null code posts nothing.
			if (lastCity == null
					|| (lastCity.getCode() != null && !lastCity.getCode()
							.equals(cityInfoDto.getCode()))) { // 如果和之前选择的城市不同，则发出切换城市消息
				SelectCityEvent event = new SelectCityEvent(0);
				event.setObj(cityInfoDto);
				EventControler.getDefault().post(event);
			}

			Intent intent = new Intent();
			// The chosen city goes back to the caller under the extra key "cityInfoDto" with
			// RESULT_OK.
			intent.putExtra("cityInfoDto", cityInfoDto);
			ac.setResult(Activity.RESULT_OK, intent);
			ac.finish();
		}
	}

	class LvScrollEvent implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Maps the list row to a city index; while the header is the first visible row the
			// index is -1 (one header, firstVisibleItem 0), so the letter tag is hidden.
			int position = firstVisibleItem - mSortListView.getHeaderViewsCount();
			if (position >= 0 && position < mCitiesAdapter.getCount()) {
				frame_tag.setVisibility(View.VISIBLE);
				String text = ((CityInfoDto) mCitiesAdapter.getItem(position)).getShortLetter();
				frame_tv_tag.setText(text);
			} else {
				frame_tag.setVisibility(View.GONE);
			}
		}

	}

	class onItemClickListen implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// ListView positions count the header, so one is subtracted per header; a negative
			// result means the header was tapped, which its own listener handles.
			position = position - mSortListView.getHeaderViewsCount();
			if(position >= 0){
			CityInfoDto cityInfoDto = (CityInfoDto) mCitiesAdapter.getItem(position);
			CityInfoDto lastCity = SelectCityManager.getInstance().getSelectCity();

			if (cityInfoDto != null) {
				// Picking the city already selected (same non-null code) closes the page without
				// setting a result or posting an event.
				if (lastCity != null && lastCity.getCode() != null
						&& lastCity.getCode().equals(cityInfoDto.getCode())) {
					Activity ac = (Activity) mContext;
					ac.finish();
				} else {
					changeCity(cityInfoDto);
				}

			}
			}
		}
	}

	@Override
	public void onClick(View v) {

	}

}

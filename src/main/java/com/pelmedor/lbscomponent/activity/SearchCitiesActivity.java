/*
 * Search screen that filters the shared city list in GlobalVariable.citiesList as the user types
 * and lets them pick a result. Each text change starts a background thread. It matches names and
 * pinyin initials, sorts the hits with PinyinComparator and records highlight spans. The UI thread
 * then shows the list or a no-result view, but only if the text has not changed in the meantime.
 * Picking a city that differs from SelectCityManager's current one goes through changeCity, which
 * posts the relevant event, returns the city under "cityInfoDto" and finishes. The 是 button of
 * showChangeCityDialog's yes/no dialog also ends in changeCity.
 */
package com.pelmedor.lbscomponent.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.eventControler.EventControler;
import com.jh.lbscomponentinterface.CityInfoDto;
import com.jh.lbscomponentinterface.event.LocationCityEvent;
import com.jh.lbscomponentinterface.event.SelectCityEvent;
import com.pelmedor.commonlib.R;
import com.pelmedor.lbscomponent.adapter.SearchCityAdapter;
import com.pelmedor.lbscomponent.domain.SearchModel;
import com.pelmedor.lbscomponent.interfaces.CurLocationManager;
import com.pelmedor.lbscomponent.interfaces.SelectCityManager;
import com.pelmedor.lbscomponent.util.GlobalVariable;
import com.pelmedor.lbscomponent.util.PinYinUtils;
import com.pelmedor.lbscomponent.util.PinyinComparator;
import com.pelmedor.lbscomponent.view.ClearEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 城市搜索页面
 */
public class SearchCitiesActivity extends BaseCollectActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    private SearchCityAdapter adapter;

    private Button back;
    private ClearEditText search;
    private TextView cancel;
    private ListView modelList;
    private TextView noResult;

    private TextView title;
    private TextView mTitle;
    private TextView mOk;
    private TextView mCancel;

    /**
     * Orders the filtered cities; it is used from the background search threads.
     */
    private PinyinComparator pinyinComparator = new PinyinComparator();
    /**
     * Starts empty and is handed to the adapter; search results later arrive through
     * adapter.notifyDataChanged.
     */
    private List<SearchModel> searchModels = new ArrayList<SearchModel>();
    private String appId;
    /**
     * Set by showChangeCityDialog and dismissed by the 是/否 handlers in onClick.
     */
    private Dialog dialog;
    private String userId;

    /**
     * Intent extra key read in changeCity; it is "issend", not CitiesActivity's "issendevent".
     */
    private static final String ISSEND = "issend";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_search_city);
        initView();

    }

    private void initView() {
        appId = AppSystem.getInstance().getAppId();
        userId = ContextDTO.getCurrentUserId();

        back = (Button) findViewById(R.id.bt_return);
        title = (TextView) findViewById(R.id.tv_title);
        title.setText("搜索");
        back.setOnClickListener(this);
        modelList = (ListView) findViewById(R.id.list_view);
        cancel = (TextView) findViewById(R.id.cancel);

        search = (ClearEditText) findViewById(R.id.search);
        noResult = (TextView) findViewById(R.id.no_result);
        search.addTextChangedListener(new SearchTextWatcher());
        // The adapter starts on the empty searchModels list, so nothing is listed until the first
        // search result arrives.
        adapter = new SearchCityAdapter(this, searchModels);
        modelList.setAdapter(adapter);
        cancel.setOnClickListener(this);
        modelList.setOnItemClickListener(this);
    }

    /**
     * Returns an empty list when there is no city data or the filter is empty. A city matches if
     * its name, lower-cased or upper-cased, contains the filter, or if its pinyin initials contain
     * it, either as returned or lower-cased. Each city is added once, judged by List.contains and
     * so by CityInfoDto.equals. The filter itself is not case-folded, so "BEI" can match only
     * through the upper-cased name.
     */
    private List<SearchModel> filterCityInfoData(String filterStr) {
        List<SearchModel> modelList = new ArrayList<SearchModel>();
        if (GlobalVariable.citiesList != null && GlobalVariable.citiesList.size() != 0) {

            List<CityInfoDto> filterList = new ArrayList<CityInfoDto>();

            if (!TextUtils.isEmpty(filterStr)) {
                filterList.clear();
                for (CityInfoDto cityDto : GlobalVariable.citiesList) {
                    String name = cityDto.getName();
                    String firstSpell = PinYinUtils.getFirstSpell(name);

                    if (!TextUtils.isEmpty(name)
                            && (name.toLowerCase(Locale.CHINA).contains(
                            filterStr)
                            || name.toUpperCase(Locale.CHINA).contains(
                            filterStr) || firstSpell
                            .contains(filterStr) || firstSpell
                            .toLowerCase(Locale.CHINA).contains(filterStr))
                            && !filterList.contains(cityDto)) {
                        filterList.add(cityDto);
                    }
                }

                // Hits are sorted before they are wrapped, so the list shows them in the
                // comparator's order.
                Collections.sort(filterList, pinyinComparator);

                for (int i = 0; i < filterList.size(); i++) {
                    SearchModel model = new SearchModel();
                    String name = filterList.get(i).getName();
                    // Passing false lets setSpanIndex fall back to pinyin initials when the name
                    // itself does not contain the filter.
                    setSpanIndex(model, filterStr, name, false);
                    model.setObject(filterList.get(i));
                    modelList.add(model);
                }

            }
        }
        return modelList;
    }


    /**
     * Records the highlight range from start to start plus the filter length at the first place
     * the filter occurs. It tries the lower-cased content, then the upper-cased content, then,
     * unless isChat, the getFirstSpellHaveSign initials as returned and then lower-cased. Example:
     * content "Beijing" with filter "jing" hits the lower-case form at 3, giving span 3 to 7.
     * Filter "BEI" misses the lower-case form but hits the upper-case one at 0, giving span 0 to
     * 3. If nothing matches, no span is set.
     */
    private void setSpanIndex(SearchModel searchModel, String filterStr,
                              String content, boolean isChat) {
        if (searchModel != null && !TextUtils.isEmpty(content)) {
            int startIndex = content.toLowerCase(Locale.CHINA).indexOf(
                    filterStr);

            if (startIndex != -1) {
                searchModel.setSpanIndex(startIndex, filterStr.length()
                        + startIndex);
            } else {
                startIndex = content.toUpperCase(Locale.CHINA).indexOf(
                        filterStr);

                if (startIndex != -1) {
                    searchModel.setSpanIndex(startIndex, filterStr.length()
                            + startIndex);
                } else if (!isChat) {
                    String firstSpell = PinYinUtils
                            .getFirstSpellHaveSign(content);
                    startIndex = firstSpell.indexOf(filterStr);

                    if (startIndex != -1) {
                        searchModel.setSpanIndex(startIndex, filterStr.length()
                                + startIndex);
                    } else {
                        startIndex = firstSpell
                                .toLowerCase(Locale.CHINA)
                                .indexOf(filterStr);
                        if (startIndex != -1) {
                            searchModel.setSpanIndex(startIndex,
                                    filterStr.length() + startIndex);
                        }
                    }
                }
            }
        }
    }

    /**
     * mOk and mCancel stay null until showChangeCityDialog runs, so those branches can only match
     * once the dialog exists.
     */
    @Override
    public void onClick(View v) {
        if (v == back) {
            onBackPressed();
        } else if (v == mOk) {
            dialog.dismiss();
            CityInfoDto cityInfoDto = (CityInfoDto) mOk.getTag();
            changeCity(cityInfoDto);
        } else if (v == mCancel) {
            dialog.dismiss();
        } else if (v == cancel) {
            onBackPressed();

        }
    }

    /**
     * In both branches this method ends by returning the city to the caller and finishing.
     */
    private void changeCity(CityInfoDto cityInfoDto) {
        Bundle extras = getIntent().getExtras();
        // With ISSEND true only a LocationCityEvent is posted; otherwise, as without extras, the
        // city is stored and a SelectCityEvent posted when it changed.
        if (extras != null && extras.getBoolean(ISSEND, false)) {
            LocationCityEvent locationEvent = new LocationCityEvent(0);
            locationEvent.setObj(cityInfoDto);
            EventControler.getDefault().post(locationEvent);
        } else {


            // The located city is cleared first. The old selection is read before it is
            // overwritten, so the comparison below still sees it.
            CurLocationManager.getInstance().clearCurrentCity();
            // 广播
            CityInfoDto lastCity = SelectCityManager.getInstance()
                    .getSelectCity();

            SelectCityManager.getInstance().setSelectCity(cityInfoDto);

            // 如果先前未选过城市，或城市与之前不为同一城市，则发出事件广播
            if (lastCity == null
                    || (lastCity != null
                    && lastCity.getCode() != null && !lastCity
                    .getCode().equals(
                            cityInfoDto
                                    .getCode()))) {

                // Posted when no city was selected before, or when the old code is non-null and
                // differs from the new one. An old city with a null code suppresses it.
                SelectCityEvent selectEvent = new SelectCityEvent(0);
                selectEvent.setObj(cityInfoDto);
                EventControler.getDefault().post(selectEvent);
            }
        }
        // 返回选择结果
        Intent intent = new Intent();
        intent.putExtra("cityInfoDto", cityInfoDto);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A tap on the already selected city (same non-null code) finishes without setting a result,
     * so the caller gets RESULT_CANCELED. An item with a null city object is ignored, and the
     * screen stays open.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        SearchModel item = (SearchModel) adapter.getItem(position);
        CityInfoDto cityDto = (CityInfoDto) item.getObject();

        // 与当前选择的城市相同则直接关闭，否则切换城市
        CityInfoDto lastCity = SelectCityManager.getInstance()
                .getSelectCity();

        if (cityDto != null) {
            if (lastCity != null && lastCity.getCode() != null
                    && lastCity.getCode().equals(cityDto.getCode())) {
                finish();
            } else {
                changeCity(cityDto);
            }
        }

    }

    @Override
    public void onBackPressed() {


        // isActive() reports whether any view is active in the input method. If one is, the
        // keyboard is hidden through the search field's window before leaving.
        if (inputMethodManagerisShow()) {
            inputMethodManagerHidd();
        }

        super.onBackPressed();
    }

    protected void showInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is explicitly hidden.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 关闭键盘事件
     */
    private void inputMethodManagerHidd() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
    }

    /**
     * 判断键盘是否显示
     */
    private boolean inputMethodManagerisShow() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        return imm.isActive();
    }

    private void showChangeCityDialog(CityInfoDto cityInfoDto) {
        // Each call builds a new dialog and overwrites the dialog, mTitle, mOk and mCancel fields
        // that onClick compares against.
        dialog = new Dialog(this, R.style.process_dialog);
        View alertView = View.inflate(this, R.layout.lbs_alertview_layout, null);
        dialog.setContentView(alertView);

        mTitle = (TextView) alertView.findViewById(R.id.tv_title);
        mTitle.setText("是否切换到“" + cityInfoDto.getName() + "”？");

        mOk = (TextView) alertView.findViewById(R.id.tv_ok);
        mCancel = (TextView) alertView.findViewById(R.id.tv_cancel);
        mOk.setText("是");
        mCancel.setText("否");
        mOk.setOnClickListener(this);
        mCancel.setOnClickListener(this);

        // The 是 button's tag is the only place the pending city is kept until onClick passes it to
        // changeCity.
        mOk.setTag(cityInfoDto);
        // Touching outside does not close the dialog, so it ends through 是, 否 or the back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(final Editable s) {

            // The trimmed text is captured once, so the worker and the later freshness check
            // compare the same value.
            final String filterStr = s.toString().trim();
            // A new thread per edit keeps matching off the UI thread. Several threads may run at
            // once and finish out of order; the check on the UI thread drops stale results.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final List<SearchModel> models = new ArrayList<SearchModel>();
                    if (!TextUtils.isEmpty(filterStr)) {
                        // 读取数据
                        models.addAll(filterCityInfoData(
                                filterStr));
                    }
                    // Views may only be touched on the UI thread, so the results are posted back
                    // to it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 仅在输入内容未变化时刷新结果
                            if (s.toString().trim().equals(filterStr)) {
                                // An empty filter yields an empty list, which shows the no-result
                                // view rather than every city.
                                if (models.isEmpty()) {
                                    modelList.setVisibility(View.GONE);
                                    noResult.setVisibility(View.VISIBLE);
                                } else {
                                    noResult.setVisibility(View.GONE);
                                    modelList.setVisibility(View.VISIBLE);
                                    // The list is made visible again before new data is pushed,
                                    // undoing the hidden state left by an earlier search that
                                    // found nothing.
                                    adapter.notifyDataChanged(models);
                                }
                            }
                        }
                    });
                }
            }).start();
        }
    }
}

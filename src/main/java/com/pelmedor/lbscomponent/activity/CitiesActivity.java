/*
 * Screen for switching location. The only selection wired here is the header's 全部 (all) button,
 * which builds a city named 全部 with a blank code. How that choice is delivered depends on the
 * ISSENDEVENT extra set by startCitiesActivityFromSetting. With it, a LocationCityEvent is posted.
 * Without it, the current location is cleared, the choice is stored in SelectCityManager, a
 * SelectCityEvent is posted when the city changed, and the city is returned to the caller under
 * "cityInfoDto". onActivityResult relays a SELECT_CITY reply from a child in the same way.
 */
package com.pelmedor.lbscomponent.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jh.common.collect.BaseCollectActivity;
import com.jh.eventControler.EventControler;
import com.jh.lbscomponentinterface.CityInfoDto;
import com.jh.lbscomponentinterface.event.LocationCityEvent;
import com.jh.lbscomponentinterface.event.SelectCityEvent;
import com.pelmedor.commonlib.R;
import com.pelmedor.lbscomponent.interfaces.CurLocationManager;
import com.pelmedor.lbscomponent.interfaces.SelectCityManager;

/**
 * 城市选择页面
 */
@SuppressLint("HandlerLeak")
public class CitiesActivity extends BaseCollectActivity implements View.OnClickListener {
    /**
     * Request code for the picker; onActivityResult relays only replies that carry this code.
     */
    public static final int SELECT_CITY = 1000;

    private Button back;
    private TextView right;
    private TextView title;

    /**
     * Intent extra key; when true, choosing 全部 posts a LocationCityEvent instead of storing and
     * returning the city.
     */
    public static String ISSENDEVENT = "issendevent";

    /**
     * The chosen city comes back to the caller's onActivityResult (request SELECT_CITY).
     */
    public static void startCitiesActivityForResult(Activity mContext) {
        Intent intent = new Intent(mContext, CitiesActivity.class);
        mContext.startActivityForResult(intent, SELECT_CITY);
    }

    /**
     * （从设置页面进入城市选择） 选城市的时候,根据是否要发送切换城市事件,区分处理跳转方法
     *
     * @param mContext
     */
    public static void startCitiesActivityFromSetting(Activity mContext) {
        Intent intent = new Intent(mContext, CitiesActivity.class);
        intent.putExtra(ISSENDEVENT, true);
        mContext.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_cities_select);
        initView();
    }

    private void initView() {

        back = (Button) findViewById(R.id.bt_return);
        title = (TextView) findViewById(R.id.tv_title);
        right = (TextView) findViewById(R.id.tv_right);

        // The right header item doubles as the 全部 button that onClick handles.
        right.setVisibility(View.VISIBLE);
        title.setText("切换位置");
        right.setText("全部");

        back.setOnClickListener(this);
        right.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {

        if (R.id.bt_return == v.getId()) {

            onBackPressed();

        } else if (R.id.tv_right == v.getId()) {

            CityInfoDto cityInfoDto = new CityInfoDto();
            cityInfoDto.setName("全部");
            cityInfoDto.setCode("");

            Bundle extras = getIntent().getExtras();
            // Missing extras count as false, so a start through startCitiesActivityForResult lands
            // in the storing branch. In the event branch, no result is set and the activity is not
            // finished.
            if (extras != null && extras.getBoolean(ISSENDEVENT, false)) {
                LocationCityEvent locationEvent = new LocationCityEvent(0);
                locationEvent.setObj(cityInfoDto);
                EventControler.getDefault().post(locationEvent);
            } else {

                // The located city is cleared first. The old selection is read before it is
                // overwritten, so the comparison below still sees the previous value.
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

                    // Reached when no city was selected before, or when the old code is non-null
                    // and differs from the new one. An old city whose code is null suppresses the
                    // event, and so does one with the same code.
                    SelectCityEvent selectEvent = new SelectCityEvent(0);
                    selectEvent.setObj(cityInfoDto);
                    EventControler.getDefault().post(selectEvent);
                }
                // 返回选择结果
                Intent intent = new Intent();
                // onActivityResult reads the same key back with getSerializableExtra.
                intent.putExtra("cityInfoDto", cityInfoDto);
                setResult(RESULT_OK, intent);
                finish();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Replies without data are ignored, and this screen stays open.
        if (data != null) {
            // Only a RESULT_OK reply to SELECT_CITY is forwarded, under "cityInfoDto" as well.
            if (requestCode == SELECT_CITY) {
                switch (resultCode) {
                    case RESULT_OK:
                        if (data != null) {
                            CityInfoDto cityInfoDto = (CityInfoDto) data
                                    .getSerializableExtra("cityInfoDto");

                            // A fresh intent passes the child's city on to whoever started this
                            // screen, and finishing closes this level too.
                            Intent intent = new Intent();
                            intent.putExtra("cityInfoDto", cityInfoDto);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                        break;

                    default:
                        break;
                }
            }
        }

    }

}

/*
 * Shows the current user's camera devices in a ListView, loaded through MineDevicePresenter, which
 * reports back via getCamerasDataSuccess or getCamerasDatafail. onCreate builds the presenter,
 * binds views, builds the static payUrl and starts the first load. The adapter and the row click
 * listener share the cameraDatas list, which success callbacks empty and refill in place. Tapping
 * a row with complete device data opens MineLiveActicity for a result; a RESULT_OK return reloads
 * the list, as do the state view's retry callbacks.
 */
package com.jh.live.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.fragment.JHFragmentActivity;
import com.jh.live.adapters.MineDeviceAdapter;
import com.jh.live.interfaces.IOnStateViewRefresh;
import com.jh.live.personals.MineDevicePresenter;
import com.jh.live.personals.callbacks.IMineDeviceViewCallback;
import com.jh.live.tasks.dtos.ResultGetCameraDatas;
import com.jh.live.utils.HttpUtils;
import com.jh.live.views.StoreStateView;
import com.jh.net.NetStatus;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;

/**
 * 我的设备列表
 */
public class MineDeviceActivity extends JHFragmentActivity implements IMineDeviceViewCallback, IOnStateViewRefresh {

    /**
     * Used both when opening MineLiveActicity and when matching its result in onActivityResult.
     */
    private final int REQ_CODE = 592;
    private MineDevicePresenter mPresenter;
    private ListView mine_deviceList;
    private ArrayList<ResultGetCameraDatas.Data> cameraDatas;
    private MineDeviceAdapter deviceAdapter;
    private TextView mine_title;
    private ImageView mine_back;
    //充值系统url
    public static String payUrl;
    private StoreStateView sv_state;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_device);
        mPresenter = new MineDevicePresenter(this, this);
        initView();
        setPayUrl();
        getData();
    }

    private void setPayUrl() {
        String xcyUrl = HttpUtils.getPayUrls();
        String userId = ContextDTO.getCurrentUserId();
        String appId = AppSystem.getInstance().getAppId();
        // orgId is read from the appId.xml asset under the key orgId.
        String orgId = AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId");
        String sessionId = ContextDTO.getCurrentSessionId();
        String appName = AppSystem.getInstance().getAPPName();
        String esAppId = AppSystem.getInstance().getAppId();
        String account = ILoginService.getIntance().getAccount();
        // Joins the base URL, "?" and eight key=value pairs with "&". appId and esAppId come from
        // the same getAppId call and hold the same value, and isLogin is always 1.
        payUrl = xcyUrl + "?"
                + "userId=" + userId
                + "&appId=" + appId
                + "&orgId=" + orgId
                + "&sessionId=" + sessionId
                + "&appName=" + appName
                + "&esAppId=" + esAppId
                + "&isLogin=1"
                + "&account=" + account;
    }

    private void getData() {
        String currentUserId = ContextDTO.getCurrentUserId();
        String account = ILoginService.getIntance().getAccount();

        // The adapter gets the list created in initView, so initView must run first; later clear
        // and addAll on that list are what the adapter then shows.
        deviceAdapter = new MineDeviceAdapter(this, cameraDatas);
        mine_deviceList.setAdapter(deviceAdapter);
        showLoading("加载中");
        // The presenter receives the current user id through setStoreId, along with the account.
        mPresenter.setStoreId(currentUserId);
        mPresenter.setAccount(account);
        mPresenter.getDeviceData();
        mine_deviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a network connection the tap only shows a toast and returns.
                if (!NetStatus.hasNet(MineDeviceActivity.this)) {
                    Toast.makeText(MineDeviceActivity.this, "无网络连接，请检查网络！", Toast.LENGTH_SHORT).show();
                    return;
                }
                ResultGetCameraDatas.Data data = cameraDatas.get(position);
                // The device page opens only when the row data and all thirteen of these fields
                // are non-null; any single null shows the error toast instead.
                if (data != null && data.getSerialNumber() != null && data.getJHmac() != null && data.getUID() != null
                        && data.getDeviceName() != null && data.getDevicePwd() != null && data.getApplyName() != null
                        && data.getAuthKey() != null && data.getLiveDomain() != null && data.getPlayWay() != null
                        && data.getDefaulImg() != null && data.getOnlineStatus() != null && data.getLiveTitle() != null
                        && data.getChannelNo() != null) {
                    MineLiveActicity.startActivityForResult(MineDeviceActivity.this, data, true,REQ_CODE);
                }else{
                    Toast.makeText(MineDeviceActivity.this, "网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initView() {
        mine_deviceList = (ListView) findViewById(R.id.mine_device_list);
        mine_title = (TextView) findViewById(R.id.tv_title);
        mine_back = (ImageView) findViewById(R.id.iv_return);
        sv_state = (StoreStateView) findViewById(R.id.sv_state);

        cameraDatas = new ArrayList<>();

        mine_title.setText("我的设备");
        mine_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sv_state.setOnStateViewRefresh(this);
    }

    @Override
    public void getCamerasDataSuccess(ResultGetCameraDatas data) {
        // Both presenter callbacks return early once the activity is finishing or destroyed, so no
        // views are touched after that.
        if (checkThisIsDestory()) {
            return;
        }
        hideLoading();
        // Cleared before the checks, so a null result or a total count of 0 empties the list and
        // hides it behind the no-data state.
        cameraDatas.clear();
        if (data == null || data.getTotalCount() == 0) {
            sv_state.setNoDataShow();
            mine_deviceList.setVisibility(View.GONE);
            return;
        }
        sv_state.hideAllView();
        mine_deviceList.setVisibility(View.VISIBLE);
        cameraDatas.addAll(data.getData());
        deviceAdapter.notifyDataSetChanged();
    }

    @Override
    public void getCamerasDatafail(String errorMsg ,boolean isNoNetWork) {
        if (checkThisIsDestory()) {
            return;
        }
        hideLoading();
        // Only an exact match with this fixed message shows the no-network state. Any other
        // message shows a toast unless isNoNetWork is true, in which case only the loader is
        // hidden.
        if("网络请求错误".equals(errorMsg)){
            sv_state.setNoNetWorkShow();
        }else {
            if(!isNoNetWork){
                Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }

    }

    public static void startActivity() {
        Intent i = new Intent(AppSystem.getInstance().getContext(), MineDeviceActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppSystem.getInstance().getContext().startActivity(i);
    }

    @SuppressLint("NewApi")
    private boolean checkThisIsDestory() {
        boolean isDestory = false;
        isDestory = this == null || isFinishing();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            isDestory = isDestory || isDestroyed();
        }
        return isDestory;
    }

    @Override
    public void refreshForNoData() {
        initNetData();
    }

    @Override
    public void refreshForNoNetWork() {
        initNetData();
    }
    /**
     * Both retry callbacks reload with the store id and account already given to the presenter in
     * getData.
     */
    private void initNetData(){
        showLoading();
        mPresenter.getDeviceData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the device page opened with REQ_CODE triggers a reload.
        if(resultCode == RESULT_OK && requestCode == REQ_CODE){
            showLoading();
            mPresenter.getDeviceData();
        }
    }
}

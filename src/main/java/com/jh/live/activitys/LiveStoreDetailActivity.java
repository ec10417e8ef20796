/*
 * Shows a store's detail screen by hosting one LiveStoreNewDetailFragment. The static
 * startActivity overloads pack store fields into Intent extras. onCreate reads them back in
 * initData into a LiveStoreDetailModel, then initFragment hands that model to the fragment, so
 * initData must run first. The activity registers for login broadcasts on create and unregisters
 * on destroy, when it also empties Fresco's in-memory image caches. Back presses and activity
 * results are forwarded to the fragment.
 */
package com.jh.live.activitys;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.jh.collect.manager.DataCollectManager;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.callback.LoginCallback;
import com.jh.common.login.callback.LoginReceiver;
import com.jh.fragment.JHFragmentActivity;
import com.jh.live.fragments.LiveStoreNewDetailFragment;
import com.jh.live.models.LiveStoreDetailModel;
import com.pelmedor.commonlib.R;

public class LiveStoreDetailActivity extends JHFragmentActivity implements LoginCallback {
    private static final String PARAM_STORE_APPID = "appId";
    private static final String PARAM_STORE_SHOPAPPID = "shopAppId";
    /**
     * The only public extra key, so other code can refer to the store id extra by this name.
     */
    public static final String PARAM_STORE_ID = "store_id";
    private static final String PARAM_STORE_LAT = "store_lat";
    private static final String PARAM_STORE_LNG = "store_lng";
    private static final String PARAM_STORE_PIC = "store_pic";
    private static final String PARAM_STORE_NAME = "store_name";
    private static final String PARAM_STORE_STATUS = "store_status";
    /**
     * Only the nine-argument startActivity puts this extra; the eight-argument one leaves it out,
     * so initData reads the default -1.
     */
    private static final String WHERE_IN = "where_in";


    private String mStoreId;
    private String mShopAppId;
    private String mAppId;
    private String mLat;
    private String mLng;
    private String mPic;
    private int mStatus;
    private LiveStoreNewDetailFragment mFragment;
    private LiveStoreDetailModel mModel;
    /**
     * Overwritten in initData from the intent, with the same -1 default when the extra is absent.
     */
    private int whereIn = -1;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration at the end of onCreate.
        LoginReceiver.unregisterCallBack(this, this);
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // Clears the memory caches of the process-wide Fresco pipeline, so every screen using
        // Fresco loses its decoded images; disk caches are not touched by this call.
        imagePipeline.clearMemoryCaches();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_store_detail);
        initData();
        initFragment();
        LoginReceiver.registerCallBack(this, this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the fragment's onKeyGoBack returns true, the method returns false without calling
        // super, so the activity's own Back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && mFragment != null
                && mFragment.onKeyGoBack()) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initData() {
        mModel = new LiveStoreDetailModel();
        mAppId = getIntent().getStringExtra(PARAM_STORE_APPID);
        mStoreId = getIntent().getStringExtra(PARAM_STORE_ID);
        mShopAppId = getIntent().getStringExtra(PARAM_STORE_SHOPAPPID);
        // TextUtils.isEmpty is true for both null and "", and both are replaced by a fixed
        // constant; any other value only loses surrounding whitespace, e.g. " abc " becomes "abc".
        if(TextUtils.isEmpty(mShopAppId)){
            mShopAppId = "00000000-0000-0000-0000-000000000000";
        }else {
            mShopAppId = mShopAppId.trim();
        }
        mLat = getIntent().getStringExtra(PARAM_STORE_LAT);
        mLng = getIntent().getStringExtra(PARAM_STORE_LNG);
        mPic = getIntent().getStringExtra(PARAM_STORE_PIC);
        // Both int extras fall back to -1 when the caller did not supply them.
        mStatus = getIntent().getIntExtra(PARAM_STORE_STATUS, -1);
        whereIn = getIntent().getIntExtra(WHERE_IN, -1);
        mModel.setAppId(mAppId);
        mModel.setStoreId(mStoreId);
        mModel.setShopAppId(mShopAppId);
        mModel.setLatitude(mLat);
        mModel.setLongitude(mLng);
        mModel.setStoreIcon(mPic);
        mModel.setmStatus(mStatus);
        // The store name is copied from the intent straight into the model and is not kept in a
        // field.
        mModel.setStoreName(getIntent().getStringExtra(PARAM_STORE_NAME));
    }

    private void initFragment() {
        // The fragment holds the model built in initData, so this must run after initData.
        mFragment = new LiveStoreNewDetailFragment(mModel);
        mFragment.setWhereIn(whereIn);
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.add(R.id.frame_live_store_detail, mFragment);
        // commitAllowingStateLoss lets the commit go ahead even after the state has been saved, at
        // the cost of losing that fragment state on restore.
        transaction.commitAllowingStateLoss();
    }
    public static void startActivity(String appId,
                                     String storeId,
                                     String shopAppId,
                                     String lat,
                                     String lng,
                                     String storeUrl,
                                     int storeStatus,
                                     String storeName) {
        // Starting from the application context rather than an Activity is why
        // FLAG_ACTIVITY_NEW_TASK is added below; Android requires it for that case.
        Intent i = new Intent(AppSystem.getInstance().getContext(), LiveStoreDetailActivity.class);
        i.putExtra(PARAM_STORE_APPID, appId);
        i.putExtra(PARAM_STORE_ID, storeId);
        i.putExtra(PARAM_STORE_SHOPAPPID, shopAppId);
        i.putExtra(PARAM_STORE_LAT, lat);
        i.putExtra(PARAM_STORE_LNG, lng);
        i.putExtra(PARAM_STORE_PIC, storeUrl);
        i.putExtra(PARAM_STORE_STATUS, storeStatus);
        i.putExtra(PARAM_STORE_NAME, storeName);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppSystem.getInstance().getContext().startActivity(i);
    }

    public static void startActivity(String appId,
                                     String storeId,
                                     String shopAppId,
                                     String lat,
                                     String lng,
                                     String storeUrl,
                                     int storeStatus,
                                     String storename,
                                     int whereIn) {
        Intent i = new Intent(AppSystem.getInstance().getContext(), LiveStoreDetailActivity.class);
        i.putExtra(PARAM_STORE_APPID, appId);
        i.putExtra(PARAM_STORE_ID, storeId);
        i.putExtra(PARAM_STORE_SHOPAPPID, shopAppId);
        i.putExtra(PARAM_STORE_LAT, lat);
        i.putExtra(PARAM_STORE_LNG, lng);
        i.putExtra(PARAM_STORE_PIC, storeUrl);
        i.putExtra(PARAM_STORE_STATUS, storeStatus);
        i.putExtra(PARAM_STORE_NAME, storename);
        i.putExtra(WHERE_IN, whereIn);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppSystem.getInstance().getContext().startActivity(i);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 35 reloads the fragment only on RESULT_OK, while 273 passes the result data
        // on for any result code, and that data can be null if the launched screen set none.
        if (resultCode == RESULT_OK && requestCode == 35) {
            mFragment.getData(true);
        }
        else if (requestCode == 273) {
            mFragment.getResult(data);
        }
    }

    @Override
    public void logout(String s) {

    }

    @Override
    public void login(String s, boolean b) {
        if (mFragment != null) {
        }
    }

    @Override
    public void loginCancel() {

    }

    @Override
    protected void onRestart() {
        // onRestart runs each time the activity returns after being stopped, so the
        // data-collection event below is recorded once per return.
        super.onRestart();
        //埋点
        DataCollectManager.collectData("0x0022", "0x0045", null);
    }
}

/*
 * Entry screen for joining the platform, with a back button and five actions: claim a store, buy
 * cameras, configure cameras, view the install guide and apply to join. For each action, onClick
 * first checks the network and shows a toast when offline. Every action except the install guide
 * then sends a logged-out user to login instead of the target screen. The camera-configuration
 * screen is looked up at runtime, and the tap does nothing when no implementation is found.
 */
package com.jh.live.storeenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.app.util.BaseToastV;
import com.jh.camlinterface.contants.JhCamContants;
import com.jh.camlinterface.interfaces.IStartCameraActivity;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.component.getImpl.ImplerControl;
import com.jh.fragment.JHFragmentActivity;
import com.jh.live.activitys.StoreEditListActivity;
import com.jh.live.activitys.StoreSetUpActivity;
import com.jh.live.utils.HttpUtils;
import com.jh.net.NetStatus;
import com.jh.templateinterface.reflect.JHWebReflection;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.pelmedor.commonlib.R;

/**
 * 入驻平台Activity
 */
public class SettledPlatfromActivity extends JHFragmentActivity implements View.OnClickListener {
	private TextView tvAppPlatform;
	private TextView tvTitle;
	private ImageView ivBack;
	private TextView tvCalimStop;
	private TextView tvBuyCamera;
	private TextView tvConfigCamera;
	private TextView tvInstallCamera;
	private TextView tvSettledPlatform;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_platfrom_settled);
		initViews();
		
	}

	private void initViews() {
		tvAppPlatform = (TextView) findViewById(R.id.tv_app_platform);
		// The heading joins the app_name string with a fixed suffix.
		tvAppPlatform.setText(getString(R.string.app_name)+"平台");
		ivBack = (ImageView) findViewById(R.id.iv_return);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getString(R.string.settled_platform));
		tvCalimStop = (TextView) findViewById(R.id.tv_setteld_shop);
		tvBuyCamera = (TextView) findViewById(R.id.tv_settled_buy_camera);
		tvConfigCamera = (TextView) findViewById(R.id.tv_setteld_config_camera);
		tvInstallCamera = (TextView) findViewById(R.id.tv_setteld_install_camera);
		tvSettledPlatform = (TextView) findViewById(R.id.tv_setteld_platform);
		// All six views share this activity as their click listener, and onClick tells them apart
		// by view id.
		ivBack.setOnClickListener(this);
		tvCalimStop.setOnClickListener(this);
		tvBuyCamera.setOnClickListener(this);
		tvConfigCamera.setOnClickListener(this);
		tvInstallCamera.setOnClickListener(this);
		tvSettledPlatform.setOnClickListener(this);
	}
	
	/**
	 * Unlike RecruitmentListActivity.startActiviy, this adds no FLAG_ACTIVITY_NEW_TASK, so the
	 * context passed should be one that can start activities directly, such as an Activity.
	 */
	public static void toSettledPlatfromActivity(
			Context context) {
		Intent intent = new Intent(context, SettledPlatfromActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_return) {
			finish();
		} else if (v.getId() == R.id.tv_setteld_shop) {// 门店认领
			// Each action follows the same order: network check first, then the login check where
			// there is one, then navigation.
			boolean hasNet = NetStatus.hasNet(this);
			if (!hasNet) {
				BaseToastV.getInstance(SettledPlatfromActivity.this)
						.showToastShort(
								getResources()
										.getString(
												R.string.errcode_network_unavailable));
			} else {
				boolean isUserLogin = ILoginService.getIntance().isUserLogin();
				if (!isUserLogin) {
					LoginActivity.startLogin(this);
				} else {
					StoreSetUpActivity.startActivity(this, 2);// 门店认领跳转
				}
			}
		} else if (v.getId() == R.id.tv_settled_buy_camera) {// 购买摄像机
			boolean hasNet = NetStatus.hasNet(this);
			if (!hasNet) {
				BaseToastV.getInstance(SettledPlatfromActivity.this)
						.showToastShort(
								getResources()
										.getString(
												R.string.errcode_network_unavailable));
			} else {
				boolean isUserLogin = ILoginService.getIntance().isUserLogin();
				if (!isUserLogin) {
					LoginActivity.startLogin(this);
				} else {
					// Starts StoreEditListActivity with the app id from AppSystem rather than with
					// this activity as context.
					StoreEditListActivity.startActivity(AppSystem
							.getInstance().getAppId(), 3);// 购买摄像机
				}
			}
		} else if (v.getId() == R.id.tv_setteld_config_camera) {// 配置
			boolean hasNet = NetStatus.hasNet(this);
			if (!hasNet) {
				BaseToastV.getInstance(SettledPlatfromActivity.this)
						.showToastShort(
								getResources()
										.getString(
												R.string.errcode_network_unavailable));
			} else {
				boolean isUserLogin = ILoginService.getIntance().isUserLogin();
				if (!isUserLogin) {
					LoginActivity.startLogin(this);
				} else {
					// The camera module is resolved through ImplerControl by its component
					// constant and interface name; a null result means the tap does nothing and
					// shows no message.
					IStartCameraActivity mIStartCameraActivity = ImplerControl
							.getInstance().getImpl(
									JhCamContants.JHCAMTOOLCOMCONTANTS,
									"IStartCameraActivity", null);
					if (mIStartCameraActivity != null) {
						// 跳转到设备列表
						mIStartCameraActivity.startCamListActivity(this);
					}
				}
			}
		} else if (v.getId() == R.id.tv_setteld_install_camera) {// 安装指导
			boolean hasNet = NetStatus.hasNet(this);
			if (!hasNet) {
				BaseToastV.getInstance(SettledPlatfromActivity.this)
						.showToastShort(
								getResources()
										.getString(
												R.string.errcode_network_unavailable));
			} else {
				// The URL is the base address from HttpUtils with a fixed page path appended; this
				// is the one action that opens without a login check.
				String urlAddress = HttpUtils.getIuStoreAddress() +
		                "Businessenterhtml/DevicesGuide.html";
		        JHWebViewData data = new JHWebViewData(urlAddress, "安装指导");
		        JHWebReflection.startJHWebview(this, data);
			}
		} else if (v.getId() == R.id.tv_setteld_platform) {// 立即入驻
			boolean hasNet = NetStatus.hasNet(this);
			if (!hasNet) {
				BaseToastV.getInstance(SettledPlatfromActivity.this)
						.showToastShort(
								getResources()
										.getString(
												R.string.errcode_network_unavailable));
			} else {
				// Logged-in users go to StoreEnterEntrancesActivity; others are sent to login
				// first.
				boolean isUserLogin = ILoginService.getIntance().isUserLogin();
				if (!isUserLogin) {
					LoginActivity.startLogin(this);
				}else {
					StoreEnterEntrancesActivity.
						startActivity(SettledPlatfromActivity.this);
				}
			}
		}
	}
}

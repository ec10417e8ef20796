/*
 * Lists a user's store-entry applications and sends each one to its next step. onCreate reads the
 * extras and shows any list passed as JSON in the intent, and it asks StoreJoinApplyPresenter for
 * the list only when none was passed. The presenter answers through successed or failed. Tapping
 * an approved item shows a confirm dialog that opens the store in formal mode, while other items
 * reopen the audit step for a result. A RESULT_OK return with REQ_CODE refetches the list, and the
 * apply button starts a new application.
 */
package com.jh.live.storeenter.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.app.util.BaseToastV;
import com.jh.live.activitys.StroreApplyBaseActivity;
import com.jh.live.adapters.RecruitmentListAdapter;
import com.jh.live.fragments.callbacks.IStoreJoinApplyViewCallback;
import com.jh.live.personals.StoreJoinApplyPresenter;
import com.jh.live.storeenter.utils.StoreAuditType;
import com.jh.live.storeenter.utils.StoreType;
import com.jh.live.tasks.dtos.results.ResBusinessReplyData;
import com.jh.live.tasks.dtos.results.ResBusinessReplyLists;
import com.jh.live.tasks.dtos.results.StoreListDto;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class RecruitmentListActivity extends StroreApplyBaseActivity
		implements IStoreJoinApplyViewCallback, View.OnClickListener {
	private ImageView iv_return;
	private TextView tv_title, store_apply_btn;
	private ListView store_apply_listview;
	private RecruitmentListAdapter mAdapter;
	/**
	 * Read from the ISONELEVEL extra and 0 when the extra is absent; it is passed unchanged, with
	 * levelId, to every list request and to new applications.
	 */
	private int isOneLevel;
	private String levelId, name;
	/**
	 * Holds the entries parsed from the intent; it is never reassigned, so it stays the list the
	 * adapter is first built on.
	 */
	private List<ResBusinessReplyData> parseList = new ArrayList<ResBusinessReplyData>();

	public static final String RECRUITMENTLIST = "recruitmentlist";
	public static final String ISONELEVEL = "isOneLevel";
	public static final String LEVELID = "levelId";
	/**
	 * Request code for the audit step opened from an item; onActivityResult refetches only when
	 * this code comes back with RESULT_OK.
	 */
	public final static int REQ_CODE = 152;
	private StoreJoinApplyPresenter mPresenter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recruitmentlist);
		// The presenter is created first because the fetch at the end of onCreate and the refresh
		// in onActivityResult both use it.
		mPresenter = new StoreJoinApplyPresenter(this, this);
		initViews();
		initListener();
		// Intent data must be read before initData so the adapter starts with the passed list, and
		// before the fetch so isOneLevel and levelId are already set.
		initIntentData();
		initData(parseList);
		// A list passed in the intent is shown as it is, with no network request; an empty or
		// missing list triggers a fetch.
		if (parseList == null || parseList.size() == 0) {
			mPresenter.getBusinessApplyList(this, isOneLevel, levelId);
		}
	}

	private void initListener() {
		iv_return.setOnClickListener(this);
		store_apply_btn.setOnClickListener(this);
		store_apply_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						ResBusinessReplyData data = (ResBusinessReplyData) mAdapter.getItem(position);
						// Items whose audit status equals COMPLETE go to the dialog. Every other
						// status reopens the audit step for a result, and a RESULT_OK return then
						// refreshes the list.
						if (data.getAuditStatus() == StoreAuditType.COMPLETE
								.getState()) {
							showDialog(data);
						} else {
							StoreEnterStepActivity.startForResultActivity(
									RecruitmentListActivity.this, REQ_CODE,
									data.getStoreId(), data.getIsOneLevel(),
									data.getLevelId(),
									StoreType.AUDIT, name, 2);
						}
					}
				});
	}

	private void initViews() {
		store_apply_listview = (ListView) findViewById(R.id.store_apply_listview);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_return = (ImageView) findViewById(R.id.iv_return);
		store_apply_btn = (TextView) findViewById(R.id.store_apply_btn);
		tv_title.setText("入驻列表");
	}

	private void initData(List<ResBusinessReplyData> list) {
		// The first call builds the adapter on the given list and attaches it; later calls, such
		// as from successed, hand the new list to notifyDataChanged on the same adapter.
		if (mAdapter == null) {
			mAdapter = new RecruitmentListAdapter(RecruitmentListActivity.this,
					list);
			store_apply_listview.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataChanged(list);
		}
	}

	/**
	 * 获取其他界面传过来的数据
	 */
	private void initIntentData() {
		if (getIntent() != null) {
			isOneLevel = getIntent().getIntExtra(ISONELEVEL, 0);
			levelId = getIntent().getStringExtra(LEVELID);
			name = getIntent().getStringExtra("name");
			String recruitmentlist = getIntent().getStringExtra(RECRUITMENTLIST);
			if (!TextUtils.isEmpty(recruitmentlist)) {
				// This local list shadows the field; its entries are appended to the field so the
				// field keeps the same list object.
				List<ResBusinessReplyData> parseList = GsonUtil.parseList(
						recruitmentlist, ResBusinessReplyData.class);
				this.parseList.addAll(parseList);
			}
		}
	}

	/**
	 * 入口方法
	 * 
	 * @param context
	 */
	public static void startActiviy(Context context, String recruitmentlist,
			int isOneLevel, String levelId, String name) {
		Intent intent = new Intent(context, RecruitmentListActivity.class);
		intent.putExtra(RECRUITMENTLIST, recruitmentlist);
		intent.putExtra(ISONELEVEL, isOneLevel);
		intent.putExtra(LEVELID, levelId);
		intent.putExtra("name", name);
		// Added so callers can start this screen from a context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public void successed(ResBusinessReplyLists obj) {
		// The list is replaced only for a successful, non-empty reply; otherwise the server
		// message is toasted and the current list stays on screen.
		if (obj.isIsSuccess() && obj.getBusReplyListsRes() != null
				&& obj.getBusReplyListsRes().size() > 0) {
			initData(obj.getBusReplyListsRes());
		} else {
			BaseToastV.getInstance(this).showToastShort(obj.getMessage());
		}
	}

	// 获取数据失败
	@Override
	public void failed(String msg,boolean isNoNetWork) {
		BaseToastV.getInstance(RecruitmentListActivity.this)
				.showToastShort(msg);
	}

	/**
	 * 重新进行数据回传刷新
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (RESULT_OK == resultCode && REQ_CODE == requestCode) {
			mPresenter.getBusinessApplyList(RecruitmentListActivity.this,
					isOneLevel, levelId);
		}
	}

	@Override
	public void onClick(View v) {
		if (R.id.iv_return == v.getId()) {
			finish();
		} else if (R.id.store_apply_btn == v.getId()) {// 去申请入驻
			// Starts a new application with a fixed id instead of an item's store id and with the
			// last argument 1, where item taps use 2 and the dialog uses 3. It is not started for
			// a result, so returning from it does not refetch the list.
			String id = "00000000-0000-0000-0000-000000000000";
			StoreEnterStepActivity.startActivity(this, id, isOneLevel, levelId,
					StoreType.AUDIT, name, 1);
		}
	}

	/**
	 * 显示已入驻提示弹框
	 * 
	 * @param data
	 */
	private void showDialog(final ResBusinessReplyData data) {
		// Returns without a dialog when checkThisIsDestory reports the activity is being torn
		// down, so no dialog is built on a finished screen.
		if(checkThisIsDestory()){
			return;
		}
		AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
		normalDialog.setMessage("此门店申请已经审核通过，您可以到门店信息维护页面修改门店信息，或者返回到餐厅入驻申请页面");
		normalDialog.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						StoreListDto storeListDto = new StoreListDto();
						storeListDto.setStoreId(data.getStoreId());
						storeListDto.setStoreName(data.getStoreName());
						// Opens the approved store in FORMAL mode with the item's own store id,
						// level flag and level id.
						StoreEnterStepActivity.startActivity(
								RecruitmentListActivity.this,
								data.getStoreId(),
								data.getIsOneLevel(),
								data.getLevelId(),
								StoreType.FORMAL,
								name, 3);
					}
				});
		normalDialog.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		normalDialog.show();
	}

}

/*
 * Lists the user's camera devices through a BaseAdapter, one row per ResultGetCameraDatas.Data,
 * showing title and store, online state, image and paid period. getView reuses rows through a
 * tag-stored ViewHolder. It writes each row's position into the tags of its settings and period
 * views, so the two shared click listeners can find the matching device. The settings listener
 * opens MineSetUpActivity with the device's mac and channel number, and the period listener opens
 * a web view at MineDeviceActivity.payUrl.
 */
package com.jh.live.adapters;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jh.live.activitys.MineDeviceActivity;
import com.jh.live.activitys.MineSetUpActivity;
import com.jh.live.tasks.dtos.ResultGetCameraDatas;
import com.jh.templateinterface.reflect.JHWebReflection;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;

public class MineDeviceAdapter extends BaseAdapter{

	/**
	 * The list passed in, kept by reference; rows and click listeners index into it by position.
	 */
	private ArrayList<ResultGetCameraDatas.Data> cameraDatas;
	private Context context;
	public MineDeviceAdapter(MineDeviceActivity mineDeviceActivity,
			ArrayList<ResultGetCameraDatas.Data> result) {
		context = mineDeviceActivity;
		cameraDatas = result;
		
	}

	@Override
	public int getCount() {
		return cameraDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return cameraDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// The position doubles as the id, so an id follows the slot, not the device, when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when no recycled view is offered; the ViewHolder in its tag
		// saves repeating findViewById.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_device_live, null);
			holder.mine_setUp = (ImageView) convertView.findViewById(R.id.item_set_up);
			holder.mine_storeName = (TextView) convertView.findViewById(R.id.item_store_name);
			holder.mine_deviceState = (TextView) convertView.findViewById(R.id.item_device_state);
			holder.defaul_image = (SimpleDraweeView) convertView.findViewById(R.id.item_defaul_image);
			holder.mine_device_trem = (TextView) convertView.findViewById(R.id.item_device_trem);
			holder.mine_device_trem_date = (TextView) convertView.findViewById(R.id.item_device_term_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//设置标题+店名
		if (cameraDatas.get(position).getStoreName() != null && !cameraDatas.get(position).getStoreName().equals("")) {
			// With a non-empty store name the row reads title, two spaces, store name; otherwise
			// it shows the serial number alone.
			holder.mine_storeName.setText(cameraDatas.get(position).getLiveTitle() + "  " + cameraDatas.get(position).getStoreName());
		} else {
			holder.mine_storeName.setText(cameraDatas.get(position).getSerialNumber());
		}
		//设置设备在线状态
		if ( "1".equals(cameraDatas.get(position).getOnlineStatus())) {
			holder.mine_deviceState.setText("在线");
			holder.mine_deviceState.setTextColor(Color.parseColor("#29CF42"));
		} else {
			holder.mine_deviceState.setText("离线，请检查是否接通电源，以及WiFi设置");
			holder.mine_deviceState.setTextColor(Color.parseColor("#FF6363"));
		}
		// 设置设备图片
		String avatarUrl = cameraDatas.get(position).getDefaulImg();
		// A null or empty URL falls back to the bundled default photo, so the inner null check
		// always passes here.
		if (!TextUtils.isEmpty(avatarUrl)) {
			Uri url = null;
			if (avatarUrl != null) {
				url = Uri.parse(avatarUrl);
			}
			holder.defaul_image.setImageURI(url);
		} else {
			holder.defaul_image.setImageResource(R.drawable.mine_device_default_photo);
		}
		//设置设备有效期
		String noStartTime = cameraDatas.get(position).getNoStartTime();
		String noEndTime = cameraDatas.get(position).getNoEndTime();
		// The date range needs both ends; if either is empty, the row asks the user to pay first.
		if(!TextUtils.isEmpty(noStartTime) && !TextUtils.isEmpty(noEndTime)){
			holder.mine_device_trem_date.setText(noStartTime + "-" + noEndTime);
		}else{
			holder.mine_device_trem_date.setText("请先缴费");
		}
		//设备类型为2时隐藏设置
		if(2 == cameraDatas.get(position).getEquipmentType()){
			holder.mine_setUp.setVisibility(View.GONE);
		} else {
			holder.mine_setUp.setVisibility(View.VISIBLE);
		}
		//为设置按钮设置监听
		holder.mine_setUp.setTag(position);
		holder.mine_setUp.setOnClickListener(listener);
		
		holder.mine_device_trem.setTag(position);
		holder.mine_device_trem.setOnClickListener(tremListener);
		return convertView;
	}
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Needs both mac and channel number. If either is null, a toast asks to retry later
			// instead of opening settings.
			int tag = (Integer) v.getTag();
			if(cameraDatas.get(tag).getJHmac() != null && cameraDatas.get(tag).getChannelNo() != null){
				MineSetUpActivity.startActivity(context, cameraDatas.get(tag).getJHmac(), cameraDatas.get(tag).getChannelNo());
			}else{
				Toast.makeText(context, "数据获取异常，请稍候再试", Toast.LENGTH_SHORT).show();
			}
		}
	};
	private View.OnClickListener tremListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The same payment page opens for every row; the tagged position is not read.
			JHWebViewData webViewData = new JHWebViewData();
			webViewData.setUrl(MineDeviceActivity.payUrl);
			JHWebReflection.startJHWebview(context, webViewData);
		}
	};
	/**
	 * 设置各种控件
	 */
	class ViewHolder {
		private ImageView mine_setUp; //设置
		private TextView mine_storeName; //店名
		private TextView mine_deviceState; //设备状态
		private TextView mine_device_trem;//到期
		private TextView mine_device_trem_date;//有效期
		private SimpleDraweeView defaul_image; //默认设备图
	}
}

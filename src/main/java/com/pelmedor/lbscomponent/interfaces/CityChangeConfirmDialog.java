/*
 * Asks the user in a dialog whether to switch to a given city and, on OK, saves it as the selected
 * city and posts a SelectCityEvent carrying it. The city travels from showCityChangeConfirmDialog
 * to onClick on the OK button's tag. Any dismissal, by either button or otherwise, clears the
 * located current city through the dismiss listener.
 */
package com.pelmedor.lbscomponent.interfaces;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.jh.eventControler.EventControler;
import com.jh.lbscomponentinterface.CityInfoDto;
import com.jh.lbscomponentinterface.event.SelectCityEvent;
import com.jh.lbscomponentinterface.interfaces.ICityChangeConfirmDialog;
import com.pelmedor.commonlib.R;

public class CityChangeConfirmDialog implements ICityChangeConfirmDialog, View.OnClickListener, DialogInterface.OnDismissListener {
	private static CityChangeConfirmDialog	instance;
	private Dialog			dialog;
	private TextView		mTitle;
	private TextView		mOk;
	private TextView		mCancel;

	public static CityChangeConfirmDialog getInstance() {
		if (instance == null) {
			instance = new CityChangeConfirmDialog();
		}
		return instance;
	}

	@Override
	public void showCityChangeConfirmDialog(Context context, CityInfoDto cityInfoDto) {
		// A new Dialog replaces the field on every call, so dismiss() acts only on the most recent
		// one and needs a prior show.
		dialog = new Dialog(context, R.style.process_dialog);
		View view = View.inflate(context, R.layout.lbs_alertview_layout_new, null);
		dialog.setContentView(view);
		mTitle = (TextView) view.findViewById(R.id.tv_title);
		mTitle.setText("是否切换到“" + cityInfoDto.getName() + "”？");
		mOk = (TextView) view.findViewById(R.id.tv_ok);
		mCancel = (TextView) view.findViewById(R.id.tv_cancel);
		mOk.setOnClickListener(this);
		mCancel.setOnClickListener(this);
		// onClick reads the city back from this tag, not from the current-city cache that
		// onDismiss clears.
		mOk.setTag(cityInfoDto);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(this);
		dialog.show();
	}

	@Override
	public void dismiss() {
		dialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		if (R.id.tv_ok == v.getId()) {
			dismiss();
			CityInfoDto cityInfoDto = (CityInfoDto) mOk.getTag();
			SelectCityManager.getInstance().setSelectCity(cityInfoDto);
			SelectCityEvent selectCityEvent = new SelectCityEvent(0);
			// Subscribers get the chosen city through the event's obj.
			selectCityEvent.setObj(cityInfoDto);
			EventControler.getDefault().post(selectCityEvent);
		} else if (R.id.tv_cancel == v.getId()) {
			dismiss();
		}

	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		// Runs after both OK and cancel, since each path calls dismiss().
		CurLocationManager.getInstance().clearCurrentCity();
	}

}

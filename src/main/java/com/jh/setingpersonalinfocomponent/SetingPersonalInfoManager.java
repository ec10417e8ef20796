/*
 * Runs the server check of whether a user has filled in personal information and stores the
 * outcome as one row per user. The request task reports through an IAddResult callback. Each
 * branch of the callback writes an (iscomplete, issetting) pair and then rereads it with the
 * non-local rule. When that reread says the information is not set, the settings component's
 * personal-info screen opens, or a toast appears if no such component is found.
 */
package com.jh.setingpersonalinfocomponent;

import android.content.Context;

import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.component.getImpl.ImplerControl;
import com.jh.exception.JHException;
import com.jh.setingpersonalinfocomponent.bean.CheckSetPersonInfoReqDTO;
import com.jh.setingpersonalinfocomponent.bean.CheckSetPersonInfoResDTO;
import com.jh.setingpersonalinfocomponent.callback.IAddResult;
import com.jh.setingpersonalinfocomponent.db.SettingPersonalInfoDao;
import com.jh.setingpersonalinfocomponent.task.CheckSetPersonalInfoTask;
import com.jh.setingpersonalinfocomponentinterface.interfacs.IGetInfoStatus;
import com.jh.settingcomponentinterface.constants.SettingConstants;
import com.jh.settingcomponentinterface.interfac.ISettingInterface;

public class SetingPersonalInfoManager {
	private static SetingPersonalInfoManager instance;

	/**
	 * Only getSataus and setStatus touch this flag; the check below neither sets nor reads it.
	 */
	private boolean isComplete;

	/**
	 * Holds the last success response; it is shared state of the singleton, overwritten by every
	 * check.
	 */
	private CheckSetPersonInfoResDTO resDto;

	private Context context;
	/**
	 * Stored for callers through the getter and setter; the check below does not call it.
	 */
	private IGetInfoStatus iGetInfoStatus;

	public IGetInfoStatus getiGetInfoStatus() {
		return iGetInfoStatus;
	}

	public void setiGetInfoStatus(IGetInfoStatus iGetInfoStatus) {
		this.iGetInfoStatus = iGetInfoStatus;
	}

	private SetingPersonalInfoManager(Context context) {
		this.context = context;
	}

	/**
	 * The first caller's Context is kept for good, and later calls ignore their argument.
	 */
	public static SetingPersonalInfoManager getInstance(Context context) {
		if (instance == null) {
			instance = new SetingPersonalInfoManager(context);
		}
		return instance;
	}

	public boolean getSataus() {
		return isComplete;
	}

	public void setStatus(boolean complete) {
		isComplete = complete;
	}

	/**
	 * 获取网络的个人信息设置状态
	 */
	public void getNetSetingPersonalInfoStatus(final String userId) {

		// The task receives the callback, the request from getDTO(), and the context.
		CheckSetPersonalInfoTask task = new CheckSetPersonalInfoTask(
				new IAddResult() {
					@Override
					public void success(Object obj) {
						// A null response skips both storage and navigation.
						resDto = (CheckSetPersonInfoResDTO) obj;
						if (resDto != null) {
							if (resDto.isIsSuccess()) {
								// The server's "required attributes not set" message stores (0,
								// 0). Since issetting 0 counts as set in the non-local rule, no
								// screen is opened.
								if (resDto.getMessage().equals("未设置必填属性")) {
									SettingPersonalInfoDao
											.getInstance(context).insertData(0,
													userId, 0);
								} else {
									// Any other success message stores (1, 1), which also reads
									// back as set.
									SettingPersonalInfoDao
											.getInstance(context).insertData(1,
													userId, 1);
								}
							} else {
								// An unsuccessful response stores (0, 1), which reads back as not
								// set and leads to the personal-info screen.
								SettingPersonalInfoDao
										.getInstance(context).insertData(0,
												userId, 1);
							}
							// Traced outcomes: (0,0) gives true, (1,1) gives true, and (0,1) gives
							// false. So only failure responses reach the navigation below.
							if (!SetingPersonalInfoComponentInterface
									.getInstance().isSetPersonalInfo(context,
											userId, false)) {
								// The settings component is looked up by name at run time, so it
								// may be absent.
								ISettingInterface iSettingInterface = ImplerControl
										.getInstance()
										.getImpl(
												SettingConstants.COMPONENTNAME,
												"ISettingInterface", null);
								if (iSettingInterface != null) {

									iSettingInterface.gotoPersonalInfo(
											AppSystem.getInstance().getContext());
								} else {
									BaseToastV.getInstance(
											AppSystem.getInstance().getContext())
											.showToastShort("不支持此组件");
								}
							}
						}
					}
					@Override
					public void fail(Object obj) {
						// A failed request stores the same (0, 1) as an unsuccessful response, so
						// it also opens the personal-info screen.
						SettingPersonalInfoDao
								.getInstance(context).insertData(0, userId, 1);
						if (!SetingPersonalInfoComponentInterface.getInstance()
								.isSetPersonalInfo(context, userId, false)) {
							ISettingInterface iSettingInterface = ImplerControl
									.getInstance().getImpl(
											SettingConstants.COMPONENTNAME,
											"ISettingInterface", null);
							if (iSettingInterface != null) {
								iSettingInterface.gotoPersonalInfo(AppSystem.getInstance()
										.getContext());
							} else {
								BaseToastV.getInstance(
										AppSystem.getInstance().getContext())
										.showToastShort("不支持此组件");
							}
						}
					}
				}, getDTO(), context);

		// The task is queued ahead of others already waiting in the executor.
		ConcurrenceExcutor.getInstance().addTaskFirst(task);
	}

	/**
	 * 获取设置信息请求DTO
	 */
	private CheckSetPersonInfoReqDTO getDTO() {
		// The request's user is the current context user, which may differ from the userId that
		// keys the stored row. If that lookup throws JHException, the task gets null.
		CheckSetPersonInfoReqDTO dto = null;
		try {
			dto = new CheckSetPersonInfoReqDTO();
			dto.setAppId(AppSystem.getInstance().getAppId());
			dto.setUserId(ContextDTO.getCurrentUserIdWithEx());
		} catch (JHException e) {
			e.printStackTrace();
			dto = null;
		}
		return dto;
	}
}

/*
 * Fetches the signed-in user's stores as a JHBaseTask and reports them through IGetDataCallBack,
 * passing null as the second argument in both outcomes.
 */
package com.jh.jhpersonal.task;

import com.google.gson.reflect.TypeToken;
import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.jhpersonal.dto.GetStoreInfoResDTO;
import com.jh.util.GsonUtil;

import java.util.List;

/**
 * The signed-in user's stores (IuStoreAddress + "Store/GetUserStores", {"UserId"}), a JSON list.
 */
public class GetStoreBaseInfoTask extends JHBaseTask {
	private final IGetDataCallBack<List<GetStoreInfoResDTO>> callBack;
	private List<GetStoreInfoResDTO> result;

	public GetStoreBaseInfoTask(IGetDataCallBack<List<GetStoreInfoResDTO>> callBack) {
		this.callBack = callBack;
	}

	@Override
	public void doTask() throws JHException {
		try {
			String reply = ContextDTO.getWebClient().request(
					AddressConfig.getInstance().getAddress("IuStoreAddress") + "Store/GetUserStores",
					"{\"UserId\":\"" + ContextDTO.getUserId() + "\"}");
			// The TypeToken keeps the element type, so Gson builds GetStoreInfoResDTO objects
			// rather than maps.
			result = new com.google.gson.Gson().fromJson(reply,
					new TypeToken<List<GetStoreInfoResDTO>>() {}.getType());
		} catch (ContextDTO.UnInitiateException | RuntimeException e) {
			throw new JHException(e.getMessage());
		}
	}

	@Override
	public void success() {
		callBack.getDataSuccess(result, null);
	}

	@Override
	public void fail(String errorMessage) {
		callBack.getDataFailed(errorMessage, null);
	}
}

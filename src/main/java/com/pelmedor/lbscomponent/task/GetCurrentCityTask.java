/*
 * Asks the server which city matches a caller-built CurrentCityReqDto and returns one CityInfoDto
 * through an ILBSTaskCallBack. doTask serialises the request object to JSON unchanged, posts it to
 * the current-city URL and parses the reply into ReturnDto. success then inspects that parsed
 * reply, which stays null if doTask never parsed one. Exceptions in doTask are printed and
 * rethrown as a JHException.
 */
package com.pelmedor.lbscomponent.task;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.lbscomponentinterface.CityInfoDto;
import com.jh.lbscomponentinterface.callback.ILBSTaskCallBack;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;
import com.pelmedor.lbscomponent.domain.CurrentCityReqDto;
import com.pelmedor.lbscomponent.util.HttpUtils;

public class GetCurrentCityTask extends BaseTask {
	/**
	 * Sent exactly as the caller built it; unlike the list task, no app id is set on it here.
	 */
	private CurrentCityReqDto currentCityReqDto;
	private ILBSTaskCallBack<CityInfoDto> callBack;
	private String result;
	private ReturnDto returnDto;

	public GetCurrentCityTask(CurrentCityReqDto currentCityReqDto,
			ILBSTaskCallBack<CityInfoDto> callBack) {
		this.currentCityReqDto = currentCityReqDto;
		this.callBack = callBack;
	}

	@Override
	public void doTask() throws JHException {
		try {
			JHHttpClient client = ContextDTO.getWebClient();
			result = client.request(HttpUtils.getReqCurrentCityURL(),
					GsonUtil.format(currentCityReqDto));

			returnDto = GsonUtil.parseMessage(result,
					ReturnDto.class);
		} catch (Exception e) {
			e.printStackTrace();
			throw new JHException("get currentCity fail");
		}
	}

	@Override
	public void success() {
		super.success();
		// Only a parsed reply with IsSuccess true goes to success; any other reply fails.
		if (returnDto != null && returnDto.isSuccess()) {
			callBack.success(returnDto.getContent());
		} else {
			callBack.fail(null);
		}
	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		// The message is dropped; the callback receives null, the same as for an unsuccessful
		// reply.
		callBack.fail(null);
	}

	/**
	 * Same envelope shape as the list task's reply, but Content holds a single city.
	 */
	public class ReturnDto {
		private String Detail;
		private String Message;
		private String Code;
		private boolean IsSuccess;
		private String Data;
		private CityInfoDto Content;

		public ReturnDto() {

		}

		public String getDetail() {
			return Detail;
		}

		public void setDetail(String detail) {
			Detail = detail;
		}

		public String getMessage() {
			return Message;
		}

		public void setMessage(String message) {
			Message = message;
		}

		public String getCode() {
			return Code;
		}

		public void setCode(String code) {
			Code = code;
		}

		public boolean isSuccess() {
			return IsSuccess;
		}

		public void setSuccess(boolean isSuccess) {
			IsSuccess = isSuccess;
		}

		public String getData() {
			return Data;
		}

		public void setData(String data) {
			Data = data;
		}

		public CityInfoDto getContent() {
			return Content;
		}

		public void setContent(CityInfoDto content) {
			Content = content;
		}

	}

}

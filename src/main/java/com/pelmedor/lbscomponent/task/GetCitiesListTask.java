/*
 * Requests the full city list from the server and delivers it through an ILBSTaskCallBack. doTask
 * stamps the app id into a fresh CurrentCityReqDto, sends it as JSON to the cities-list URL and
 * parses the reply into ReturnDto. success and fail then report to the callback. success reads
 * returnDto, which only doTask assigns, so it sees null unless doTask parsed a reply. Any
 * exception inside doTask, including a parse failure, is printed and rethrown as a JHException
 * with a fixed message.
 */
package com.pelmedor.lbscomponent.task;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.lbscomponentinterface.CityInfoDto;
import com.jh.lbscomponentinterface.callback.ILBSTaskCallBack;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;
import com.pelmedor.lbscomponent.domain.CurrentCityReqDto;
import com.pelmedor.lbscomponent.util.HttpUtils;

import java.util.List;

public class GetCitiesListTask extends BaseTask {
	/**
	 * Built empty in the constructor; doTask fills in only the app id before sending it.
	 */
	private CurrentCityReqDto citiesListReqDto;
	private ILBSTaskCallBack<List<CityInfoDto>> callBack;
	/**
	 * Raw reply text, held only between the request and parsing.
	 */
	private String result;
	private ReturnDto returnDto;

	public GetCitiesListTask(ILBSTaskCallBack<List<CityInfoDto>> callBack) {
		citiesListReqDto = new CurrentCityReqDto();
		this.callBack = callBack;
	}

	@Override
	public void doTask() throws JHException {
		try {
			JHHttpClient client = ContextDTO.getWebClient();
			citiesListReqDto.setAppId(AppSystem.getInstance().getAppId());
			result = client.request(HttpUtils.getReqCitiesListURL(),
					GsonUtil.format(citiesListReqDto));

			returnDto = GsonUtil.parseMessage(result,
					ReturnDto.class);
		} catch (Exception e) {
			e.printStackTrace();
			throw new JHException("get cityList fail");
		}
	}

	@Override
	public void success() {
		super.success();
		// IsSuccess is not checked here: any parsed reply passes its Content to the callback as
		// parsed, possibly null, and only a missing reply fails.
		if(returnDto != null){
			callBack.success(returnDto.getContent());
		} else {
			callBack.fail(null);
		}
	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		// The error message is not forwarded; the callback receives null, the same as when nothing
		// was parsed.
		callBack.fail(null);
	}

	/**
	 * Reply envelope; this task reads only Content, the list of cities.
	 */
	public class ReturnDto {
		private String Detail;
		private String Message;
		private String Code;
		private boolean IsSuccess;
		private String Data;
		private List<CityInfoDto> Content;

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

		public List<CityInfoDto> getContent() {
			return Content;
		}

		public void setContent(List<CityInfoDto> content) {
			Content = content;
		}

	}

}

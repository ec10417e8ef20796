/*
 * Posts one favourite change for the signed-in user to the news service and records its outcome on
 * the article before throwing JHException on failure, so the task's callbacks can read result and
 * error.
 */
package com.jh.commercia.task;

import com.google.gson.JsonObject;
import com.jh.commercia.bean.ReturnNewsDTO;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.util.GsonUtil;

/**
 * One favourite request to the news service (INFOAddress + path, {"UserId", "NewsId", "Type"});
 * its reply's IsSuccess and Message become the article's result and error.
 */
class FavoriteRequest {
	static String userId() {
		return ContextDTO.getUserId();
	}

	static void send(ReturnNewsDTO dto, String path, int type) throws JHException {
		JsonObject body = new JsonObject();
		body.addProperty("UserId", userId());
		body.addProperty("NewsId", dto.getNewsId());
		// The body reads like {"UserId":"u","NewsId":"n","Type":0}.
		body.addProperty("Type", type);
		String reply;
		try {
			reply = ContextDTO.getWebClient().request(
					AddressConfig.getInstance().getAddress("INFOAddress") + path, body.toString());
		} catch (ContextDTO.UnInitiateException e) {
			dto.setResult(false);
			dto.setError(e.getMessage());
			throw new JHException(e.getMessage());
		}
		JsonObject o = GsonUtil.parseMessage(reply, JsonObject.class);
		// A reply that does not parse or lacks IsSuccess counts as failure.
		boolean ok = o != null && o.has("IsSuccess") && o.get("IsSuccess").getAsBoolean();
		dto.setResult(ok);
		// Without Message the error is empty, and JHBaseTask passes that empty message to fail as
		// it is.
		dto.setError(o != null && o.has("Message") ? o.get("Message").getAsString() : "");
		if (!ok) {
			throw new JHException(dto.getError());
		}
	}
}

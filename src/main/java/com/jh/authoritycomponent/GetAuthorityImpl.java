package com.jh.authoritycomponent;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jh.authoritycomponentinterface.IGetAuthority;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.util.GsonUtil;

/**
 * Answers from the rights that the sign-in reply gave the session (ContextDTO "Authorities"):
 * 1 when the signed-in user holds the right, else 0.
 */
public class GetAuthorityImpl implements IGetAuthority {
	@Override
	public int getAuthority(String authority, String type, Object arg) {
		// A null right, or no signed-in user, gives 0 without parsing.
		if (authority == null || !ILoginService.getIntance().isUserLogin()) {
			return 0;
		}
		// The stored sign-in reply is parsed again on every call.
		JsonObject reply = GsonUtil.parseMessage(ContextDTO.getOriginString(), JsonObject.class);
		JsonElement ctx = reply == null ? null : reply.get("ContextDTO");
		JsonElement rights = ctx != null && ctx.isJsonObject() ? ctx.getAsJsonObject().get("Authorities") : null;
		// A missing or non-array "Authorities" means no rights, so the answer is 0.
		if (rights != null && rights.isJsonArray()) {
			for (JsonElement right : (JsonArray) rights) {
				if (authority.equals(right.getAsString())) {
					return 1;
				}
			}
		}
		return 0;
	}
}

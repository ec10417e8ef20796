package com.jh.userinfo;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.eventControler.EventControler;

/**
 * The signed-in user's basic info, kept on the device per user; a saved change is posted (as the
 * BasicUserInfo) to whoever shows it.
 */
public class UserInfoController {
    private static final UserInfoController INSTANCE = new UserInfoController();

    public static UserInfoController getDefault() {
        return INSTANCE;
    }

    /** The signed-in user's info, null when nobody is signed in. */
    public BasicUserInfo getBasicUserInfo() {
        String userId = ILoginService.getIntance().getLoginUserId();
        // Null and empty ids both mean nobody is signed in, so no per-user key is built from them.
        if (userId == null || userId.isEmpty()) {
            return null;
        }
        // The key is "<userId>.name"; a user with no saved name gets an empty string, never null.
        return new BasicUserInfo(userId, prefs().getString(userId + ".name", ""));
    }

    public void saveBaseAndNotify(BasicUserInfo user) {
        // commit writes synchronously, so the new name is on disk before anyone is told of it.
        prefs().edit().putString(user.getUserId() + ".name", user.getName()).commit();
        EventControler.getDefault().post(user);
    }

    private static SharedPreferences prefs() {
        return AppSystem.getInstance().getContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    }
}

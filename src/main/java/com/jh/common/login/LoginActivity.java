package com.jh.common.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The sign-in entry the other areas name. It opens the login screen, ZSHLoginActivity (by class
 * name, as that screen is built with the login area); started itself, it hands on to that screen
 * and closes.
 */
public class LoginActivity extends Activity {

    static final String LOGIN_SCREEN = "com.jh.common.login.ZSHLoginActivity";

    public static void startLogin(Context context) {
        // Named by class name, so this class does not need that screen at compile time.
        Intent intent = new Intent().setClassName(context, LOGIN_SCREEN);
        // NEW_TASK lets any context start it. CLEAR_TOP brings back an open login screen instead
        // of stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Opens the login screen so that its result comes back to the activity with that request code.
     */
    public static void startLoginForResult(Context context, int requestCode) {
        Intent intent = new Intent().setClassName(context, LOGIN_SCREEN);
        // NEW_TASK is left out so the result can come back. context must be an Activity, or the
        // cast below fails.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startLogin(this);
        // Closed at once, so going back never lands on this empty screen.
        finish();
    }
}

/*
 * Stand-in for the P2P camera SDK's video view (com.pelmedor.guardian). It shows no video: setLiveKeys
 * "connects" to the camera and tells the listener: success when the uid, password and account are all
 * given, offline without a uid (no camera to reach), failure when the password or account is missing;
 * closeApVideo disconnects.
 */
package com.pelmedor.guardian.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.pelmedor.guardian.controler.GuardianControler;

public class JhGuardianView extends View {

    public interface OnCameraStateListener {
        void onConOffLine();

        void onConSuccess();

        void onConFail();
    }

    private OnCameraStateListener listener;
    private volatile String uid;

    public JhGuardianView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setOnCameraStateListener(OnCameraStateListener listener) {
        this.listener = listener;
    }

    /** Connects to the camera; blocks like the SDK, so callers run it off the main thread. */
    public void setLiveKeys(String uid, String pwd, String account) {
        boolean ok = !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(account);
        this.uid = ok ? uid : null;
        GuardianControler.getInstance().setConnected(this.uid);
        if (listener != null) {
            if (ok) {
                listener.onConSuccess();
            } else if (TextUtils.isEmpty(uid)) {
                listener.onConOffLine();
            } else {
                listener.onConFail();
            }
        }
    }

    public void closeApVideo() {
        if (uid != null) {
            uid = null;
            GuardianControler.getInstance().setConnected(null);
        }
    }
}

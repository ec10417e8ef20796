/*
 * Shows at most one mobile-data warning at a time through a static single instance tied to one
 * context and one player flag. getInstance keeps the instance while both match. Otherwise it
 * dismisses any dialog still showing and replaces the instance. show4Gdialog then builds and shows
 * the dialog unless one is already up. The positive button stores the preference and sends a local
 * play-again broadcast.
 */
package com.jh.live.livegroup.netreceive;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * The prompt when live video would play over mobile data: "continue" stops asking (prefs
 * storedetail/isShut4g) and lets the player with the flag play again. One prompt at a time.
 */
public class DialogSingleView {

    private static DialogSingleView instance;
    private final Context context;
    private final String flag;
    private AlertDialog dialog;

    private DialogSingleView(Context context, String flag) {
        this.context = context;
        this.flag = flag;
    }

    public static synchronized DialogSingleView getInstance(Context context, String flag) {
        // Context is compared by identity and flag by equals, so another screen, or the same
        // screen with another flag, gets a fresh instance.
        if (instance == null || instance.context != context || !instance.flag.equals(flag)) {
            if (instance != null && instance.dialog != null && instance.dialog.isShowing()) {
                instance.dialog.dismiss();
            }
            instance = new DialogSingleView(context, flag);
        }
        return instance;
    }

    public void show4Gdialog() {
        // A second call while the dialog is up returns here, so rapid repeats never stack dialogs.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new AlertDialog.Builder(context)
                .setMessage("当前为移动网络，继续播放将消耗流量")
                .setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // commit writes the flag synchronously, before the broadcast below goes
                        // out.
                        context.getSharedPreferences("storedetail", Context.MODE_PRIVATE).edit()
                                .putBoolean("isShut4g", true).commit();
                        Intent intent = new Intent(VideoReceiver.BROADCAST_ACTION);
                        // The flag addresses the broadcast to receivers created with the same
                        // flag. State true asks them to play again.
                        intent.putExtra(VideoReceiver.BROADCAST_FLAG, flag);
                        intent.putExtra(VideoReceiver.BROADCAST_STATE, true);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    }
                })
                .setNegativeButton("暂不播放", null)
                .show();
    }
}

package com.jh.live.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jh.camlinterface.interfaces.IStartCameraActivity;

/**
 * The camera list of the camera component is the live component's list of the user's cameras
 * (registered in assets/impl.properties).
 */
public class StartCameraActivityImpl implements IStartCameraActivity {

    @Override
    public void startCamListActivity(Context context) {
        // The activity is named as a string, so a rename of MineDeviceActivity does not show up at
        // compile time.
        Intent intent = new Intent().setClassName(context, "com.jh.live.activitys.MineDeviceActivity");
        // Needed because a non-activity context cannot start an activity without a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

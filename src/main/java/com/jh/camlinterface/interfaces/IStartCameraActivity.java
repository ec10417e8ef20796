package com.jh.camlinterface.interfaces;

import android.content.Context;

/**
 * Opens the camera component's screens.
 */
public interface IStartCameraActivity {
    /** The list of the user's cameras. */
    void startCamListActivity(Context context);
}

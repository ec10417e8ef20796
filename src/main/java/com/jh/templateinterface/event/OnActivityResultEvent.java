/*
 * Carries an activity result through the event bus. The tag and type are fixed at construction,
 * while the intent, request code and result code are set one by one afterwards.
 */
package com.jh.templateinterface.event;

import android.content.Intent;

/**
 * Hands an activity result on to whichever subscriber started the request.
 */
public class OnActivityResultEvent {
    private String tag;
    private int type;
    private Intent intent;
    private int requestCode;
    private int resultCode;

    /**
     * Only the tag and type are set here; the intent stays null and both codes stay 0 until their
     * setters run.
     */
    public OnActivityResultEvent(String tag, int type) {
        this.tag = tag;
        this.type = type;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}

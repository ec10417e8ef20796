/*
 * Stand-in for the camera SDK's (CamHi) description of what a camera supports: sound, pan/tilt/zoom
 * control and talk.
 */
package com.thecamhi.bean;

import java.io.Serializable;

public class CloudFormBean implements Serializable {

    private final boolean audioSupport;
    private final boolean p2pControl;
    private final boolean speechSupport;

    public CloudFormBean(boolean audioSupport, boolean p2pControl, boolean speechSupport) {
        this.audioSupport = audioSupport;
        this.p2pControl = p2pControl;
        this.speechSupport = speechSupport;
    }

    public boolean isAudioSupport() {
        return audioSupport;
    }

    public boolean isP2PControl() {
        return p2pControl;
    }

    public boolean isSpeechSupport() {
        return speechSupport;
    }
}

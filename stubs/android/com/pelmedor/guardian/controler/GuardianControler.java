/*
 * Stand-in for the P2P camera SDK's controller (com.pelmedor.guardian). No device is reached: it keeps
 * the connected camera (set by JhGuardianView.setLiveKeys) and what was asked of it (video, sound,
 * talk, the last pan/tilt/zoom command); a command to a camera that is not connected is refused.
 */
package com.pelmedor.guardian.controler;

import android.text.TextUtils;

public class GuardianControler {

    private static GuardianControler instance;

    private String connectedUid;
    private boolean playing;
    private boolean volumeOpen;
    private boolean talking;
    private String lastCommand;

    public static synchronized GuardianControler getInstance() {
        if (instance == null) {
            instance = new GuardianControler();
        }
        return instance;
    }

    /** Called by the view when a connection comes up (uid) or goes down (null). */
    public synchronized void setConnected(String uid) {
        connectedUid = uid;
        playing = uid != null;
        if (uid == null) {
            volumeOpen = false;
            talking = false;
        }
    }

    private boolean isConnected(String uid) {
        return connectedUid != null && TextUtils.equals(connectedUid, uid);
    }

    public synchronized void closeOneVide() {
        playing = false;
    }

    public synchronized void playVideo(String uid) {
        playing = isConnected(uid);
    }

    public synchronized boolean openVolume() {
        if (connectedUid == null) {
            return false;
        }
        volumeOpen = true;
        return true;
    }

    public synchronized boolean closeVolume() {
        if (connectedUid == null) {
            return false;
        }
        volumeOpen = false;
        return true;
    }

    /** Zoom and other lens commands. */
    public synchronized void onPtzBase(String uid, String command, String desc) {
        if (isConnected(uid)) {
            lastCommand = command;
        }
    }

    /** Pan/tilt commands: up, down, left, right. */
    public synchronized void onPtz(String uid, String command, String desc) {
        onPtzBase(uid, command, desc);
    }

    public synchronized void startTalkAgent(String uid) {
        talking = isConnected(uid);
    }

    public synchronized void closeTalkAgent(String uid) {
        if (isConnected(uid)) {
            talking = false;
        }
    }

    public synchronized boolean isPlaying() {
        return playing;
    }

    public synchronized boolean isVolumeOpen() {
        return volumeOpen;
    }

    public synchronized boolean isTalking() {
        return talking;
    }

    public synchronized String getLastCommand() {
        return lastCommand;
    }
}

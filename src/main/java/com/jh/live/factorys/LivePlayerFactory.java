package com.jh.live.factorys;

import com.jh.liveinterface.contants.LiveEnum;

/**
 * Which live services the app's own player plays.
 */
public class LivePlayerFactory {

    /** True when liveType is a live service the integrated player knows (LiveEnum.LiveType). */
    public static boolean isIntegrateLiveComponent(int liveType) {
        // A plain scan of the enum's values. A number that matches none returns false.
        for (LiveEnum.LiveType t : LiveEnum.LiveType.values()) {
            if (t.getType() == liveType) {
                return true;
            }
        }
        return false;
    }
}

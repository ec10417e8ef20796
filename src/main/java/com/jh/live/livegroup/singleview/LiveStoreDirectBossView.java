package com.jh.live.livegroup.singleview;

/**
 * The "report to the boss" entry of the video area.
 */
public class LiveStoreDirectBossView {

    /**
     * Implemented by the host of the video area, which carries out the report.
     */
    public interface IDirectBossViewCallBack {
        /** The report starts; imageDir is where the current frame is to be saved. */
        void onDirectClick(String imageDir);
    }
}

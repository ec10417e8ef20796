package com.jh.qgp.goods.dto;

/**
 * Posted when the goods' comment scores have loaded (or failed to).
 */
public class GoodsScoreInfo {
    /**
     * False when the scores failed to load; it carries no scores itself.
     */
    private final boolean success;

    public GoodsScoreInfo(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}

package com.jh.qgp.goods.event;

/** Posted when a page of promotion goods has loaded (or failed to); the tag is the model it went to. */
public class ShopGoodsPromotionCommodityEvent {
    /**
     * Compare by identity with a listener's own model, so several promotion tabs can tell their
     * loads apart.
     */
    private final Object tag;
    private final boolean success;

    public ShopGoodsPromotionCommodityEvent(Object tag, boolean success) {
        this.tag = tag;
        this.success = success;
    }

    public Object getTag() {
        return tag;
    }

    public boolean isSuccess() {
        return success;
    }
}

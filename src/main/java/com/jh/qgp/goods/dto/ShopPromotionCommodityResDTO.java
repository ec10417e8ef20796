package com.jh.qgp.goods.dto;

import java.util.List;

/** A page of a shop promotion's goods, with the promotion's period (epoch milliseconds). */
public class ShopPromotionCommodityResDTO {
    private long StartTime;
    /**
     * Both times are epoch milliseconds, like System.currentTimeMillis().
     */
    private long EndTIme;
    private Commodities Commodities;

    public long getStartTime() {
        return StartTime;
    }

    public long getEndTIme() {
        return EndTIme;
    }

    public Commodities getCommodities() {
        return Commodities;
    }

    /**
     * Items is null if the reply has no list; DataUtils.isListEmpty handles both null and empty.
     */
    public static class Commodities {
        private List<Items> Items;

        public List<Items> getItems() {
            return Items;
        }
    }
}

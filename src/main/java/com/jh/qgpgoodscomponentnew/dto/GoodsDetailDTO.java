/*
 * Holds one goods as Gson fills it from the detail reply, with field names matching the JSON keys,
 * plus nested types for the member promotion, service tags and the attribute variants (skus). The
 * fields are public and mutable: after an action succeeds, the controller sets Remind,
 * SecKillRemind, Appointed and AppointCount in place.
 */
package com.jh.qgpgoodscomponentnew.dto;

import com.jh.qgp.goods.dto.CouponDTO;

import java.util.List;

/**
 * A goods as the mall service sends it for the detail page (JSON key names).
 */
public class GoodsDetailDTO {
    public String Id, AppId, AppName, AppIcon, Name, SelfSupport, VideoUrl, VideoPic, YunjingUrl, OnliveUrl,
            DutyPrice, BaoYouInfo, Commission, SharePercent, YiJieBi, YouKaLabel, YouKaContent, Present,
            CommentsRate, DetailHtml;
    public double Price, MarketPrice, Freight, YiJiePrice, YiJieInsteadCash, YiJieDiscountPrice;
    public int PromotionType, Stock, CommentsCount, AppointCount;
    public boolean IsSelfTake, IsShare, IsDistribution, Remind, SecKillRemind, Appointed;
    /** Second-kill period, epoch milliseconds. */
    public long SecKillStart, SecKillEnd;
    public VipPromotion VipPromotion;
    public List<String> Pictures;
    public List<CouponDTO> Coupons;
    public List<ServiceSetting> Services;
    public List<Sku> Skus;

    public String getSelfSupport() {
        return SelfSupport;
    }

    public static class VipPromotion {
        public boolean IsVip;
        public double Price;

        public boolean getIsVip() {
            return IsVip;
        }
    }

    public static class ServiceSetting {
        public String Name, Desc;
    }

    /**
     * Each sku carries its own price and stock, which the model prefers over the goods' values
     * while it is selected. Value is the attribute text matched against picture attribute values.
     */
    public static class Sku {
        public String Id, Value, Pic;
        public double Price;
        public int Stock;
    }
}

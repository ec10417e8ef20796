package com.jh.qgp.web.dto;

/**
 * The goods of an order, sent to the create-order page as JSON.
 */
public class WebGoodsInfo {
    private String CommodityId;
    private String SkuId;
    private String AttrValue;
    private int Count;
    private double Price;

    /**
     * skuId and attrValue are null when no attribute is selected; the detail page always passes
     * count 1.
     */
    public WebGoodsInfo(String commodityId, String skuId, String attrValue, int count, double price) {
        CommodityId = commodityId;
        SkuId = skuId;
        AttrValue = attrValue;
        Count = count;
        Price = price;
    }
}

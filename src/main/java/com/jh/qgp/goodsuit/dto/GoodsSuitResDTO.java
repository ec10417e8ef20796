package com.jh.qgp.goodsuit.dto;

import java.io.Serializable;
import java.util.List;

/**
 * A suit (set meal): goods sold together for less.
 */
public class GoodsSuitResDTO implements Serializable {
    /**
     * Serializable so a list of suits can travel in an intent extra.
     */
    private String Id;
    private String Name;
    private double Price;
    private double OriginalPrice;
    private List<String> Goods;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public double getPrice() {
        return Price;
    }

    /** What the suit saves against buying its goods one by one. */
    public double getDiscountsPrice() {
        // For example, an original price of 120 and a price of 99 give 21.
        return OriginalPrice - Price;
    }

    public List<String> getGoods() {
        return Goods;
    }
}

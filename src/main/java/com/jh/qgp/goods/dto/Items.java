/*
 * One goods entry of a shop list, filled from a reply and read through getters; the new-goods
 * result items extend it without adding fields.
 */
package com.jh.qgp.goods.dto;

/** A goods in a shop list. */
public class Items {
    private String Id;
    private String Name;
    private String Pic;
    private double Price;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getPic() {
        return Pic;
    }

    public double getPrice() {
        return Price;
    }
}

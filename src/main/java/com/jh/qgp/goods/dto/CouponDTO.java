/*
 * A coupon as read from a reply: its id, name, value and whether the user has received it, all
 * exposed through getters only.
 */
package com.jh.qgp.goods.dto;

public class CouponDTO {
    private String Id;
    private String Name;
    private double Value;
    private boolean Received;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public double getValue() {
        return Value;
    }

    public boolean isReceived() {
        return Received;
    }
}

package com.jh.qgp.goodsmine.dto;

import java.util.List;

/** The user (ID) and the fields to change. */
public class UpdateUserDataParams {
    private String ID;
    /**
     * Named List after the JSON key. Java keeps field and type names apart, so the type List still
     * resolves.
     */
    private List<UpdateUserDataBaseParam> List;

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setList(List<UpdateUserDataBaseParam> list) {
        List = list;
    }
}

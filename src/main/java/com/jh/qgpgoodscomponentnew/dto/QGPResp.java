package com.jh.qgpgoodscomponentnew.dto;

import com.google.gson.JsonElement;

/**
 * A mall service reply: IsSuccess, Message and the Data it carries.
 */
public class QGPResp {
    public boolean IsSuccess;
    public String Message;
    /**
     * Raw JSON; each caller parses it into the type its method returns.
     */
    public JsonElement Data;
}

/*
 * A plain holder for one pushed order message, with a getter and setter per field. It keeps the
 * creation time, code, content, order id, flag, user id, act id and message id.
 */
package com.jh.qgp.message.dto;

/** An order message pushed to a user. */
public class OrderMsgDTO {
    /**
     * Every field is a String, the creation time and ids included, so no value is parsed or
     * checked in this class.
     */
    private String Createtime, Code, Content, Orderid, Flag, Userid, Actid, Msgid;

    public String getCreatetime() {
        return Createtime;
    }

    public void setCreatetime(String createtime) {
        Createtime = createtime;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getOrderid() {
        return Orderid;
    }

    public void setOrderid(String orderid) {
        Orderid = orderid;
    }

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }

    public String getUserid() {
        return Userid;
    }

    public void setUserid(String userid) {
        Userid = userid;
    }

    public String getActid() {
        return Actid;
    }

    public void setActid(String actid) {
        Actid = actid;
    }

    public String getMsgid() {
        return Msgid;
    }

    public void setMsgid(String msgid) {
        Msgid = msgid;
    }
}

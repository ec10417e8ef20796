package com.jh.qgp.goodsmine.callback;

/** The outcome of a goods-mine request: the reply, or the failure's message. */
public interface IResult {
    /**
     * Receives null when the reply could not be parsed.
     */
    void success(Object object);

    /**
     * From QGPMineTask this is the failure's message as a String.
     */
    void fail(Object object);
}

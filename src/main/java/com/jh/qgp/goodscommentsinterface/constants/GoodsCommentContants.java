package com.jh.qgp.goodscommentsinterface.constants;

public class GoodsCommentContants {
    /** The goods comment component's name in the component registry. */
    public static final String QGPGOODSCOMMENTCOMPONENT = "QGPGoodsCommentComponent";
}

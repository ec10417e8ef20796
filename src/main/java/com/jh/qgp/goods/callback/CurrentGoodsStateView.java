package com.jh.qgp.goods.callback;

/**
 * The bottom bar of the goods detail page for one promotion type.
 */
public interface CurrentGoodsStateView {
    void updateCheckAfterUI();

    void onActivityDestory();
}

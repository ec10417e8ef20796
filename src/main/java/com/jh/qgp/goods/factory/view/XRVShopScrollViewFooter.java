package com.jh.qgp.goods.factory.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** The shop lists' footer while more goods load. */
public class XRVShopScrollViewFooter extends TextView {

    public XRVShopScrollViewFooter(Context context) {
        super(context);
        // Visible only while a load-more runs; XRefreshView hides it otherwise.
        setText("正在加载…");
        setGravity(Gravity.CENTER);
    }
}

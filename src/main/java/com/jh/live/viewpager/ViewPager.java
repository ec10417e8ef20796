package com.jh.live.viewpager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The live screens' pager: the support library's, with its listener list.
 */
public class ViewPager extends android.support.v4.view.ViewPager {

    public ViewPager(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this constructor when the pager is declared in XML.
     */
    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

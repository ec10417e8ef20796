package com.jh.live.views;

import android.content.Context;
import android.util.AttributeSet;

import com.jh.live.viewpager.ViewPager;

/**
 * The store video area's pager of live sources.
 */
public class ZoomViewPager extends ViewPager {

    /**
     * Has only the constructor used when inflating from layout XML.
     */
    public ZoomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.jh.live.views;

import android.content.Context;
import android.view.View;

/**
 * A round contact button of the store detail screen.
 */
public class DrawCircleView extends View {

    /**
     * There is only a code constructor. Inflating from XML needs one that takes an AttributeSet.
     */
    public DrawCircleView(Context context) {
        super(context);
    }
}

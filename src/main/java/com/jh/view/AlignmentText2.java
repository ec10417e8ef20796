package com.jh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view for a goods name.
 */
public class AlignmentText2 extends TextView {

    /**
     * Only the XML-inflation constructor exists, so the view is created from layouts.
     */
    public AlignmentText2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

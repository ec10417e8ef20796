/*
 * Flows its visible children left to right in rows, wrapping when a child would pass the available
 * width, with GAP pixels between items and between rows. onMeasure and onLayout apply the same
 * wrap rule: measure finds the total size, and layout places each child at the matching spot. A
 * change to one must be made in the other too.
 */
package com.jh.qgpgoodscomponentnew.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows, wrapping to a new row when one is full (tags).
 */
public class GoodsDetailAutoLayout extends ViewGroup {
    private static final int GAP = 8;

    public GoodsDetailAutoLayout(Context context) {
        super(context);
    }

    public GoodsDetailAutoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int max = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit, all children stay on one row.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            max = Integer.MAX_VALUE;
        }
        int x = 0, y = 0, rowH = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) {
                continue;
            }
            // Children are measured at their natural, unconstrained size, so a child wider than
            // the row is not shrunk.
            c.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // The x > 0 check keeps the first child on its row even when that child alone is too
            // wide. For example, with max 100 and widths 60 and 50, the second child would end at
            // 60+8+50=118, so it starts a new row at y = rowH + 8.
            if (x > 0 && x + c.getMeasuredWidth() > max) {
                x = 0;
                y += rowH + GAP;
                rowH = 0;
            }
            x += c.getMeasuredWidth() + GAP;
            // x carries a trailing GAP after each child; it is subtracted here so that the width
            // is the right edge of the last child.
            width = Math.max(width, x - GAP);
            rowH = Math.max(rowH, c.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(y + rowH, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed in coordinates relative to this view's own top-left corner, as child
        // layout positions are relative to the parent.
        int max = r - l, x = 0, y = 0, rowH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) {
                continue;
            }
            if (x > 0 && x + c.getMeasuredWidth() > max) {
                x = 0;
                y += rowH + GAP;
                rowH = 0;
            }
            c.layout(x, y, x + c.getMeasuredWidth(), y + c.getMeasuredHeight());
            x += c.getMeasuredWidth() + GAP;
            rowH = Math.max(rowH, c.getMeasuredHeight());
        }
    }
}

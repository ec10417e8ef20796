/*
 * Holds a result object together with an optional character range, and writes text into a TextView
 * with that range colored in the platform's holo red light. Both bounds start at -1, meaning no
 * highlight, until setSpanIndex is called.
 */
package com.pelmedor.lbscomponent.domain;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.io.Serializable;

public class SearchModel implements Serializable {


    private static final long serialVersionUID = 3739334673103208077L;

    private Object object;
    private int   spanStart = -1;
    private int   spanEnd   = -1;

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setSpanIndex(int start, int end) {
        this.spanStart = start;
        this.spanEnd = end;
    }

    /**
     * Example: content "Shanghai" with setSpanIndex(0, 5) shows "Shang" in red, because
     * SPAN_EXCLUSIVE_EXCLUSIVE covers start through end-1. Exceptions, such as bounds past the
     * content length, are printed and swallowed.
     */
    public void setSpanDataToView(TextView textView, String content, Context mContext) {
        if (textView != null) {
            try {
                if (spanStart == -1 || spanEnd == -1) {
                    textView.setText(content);
                } else {
                    textView.setText(content, TextView.BufferType.SPANNABLE);
                    // Passing BufferType.SPANNABLE is what lets getText() be cast to Spannable and
                    // be given the span in place.
                    Spannable sp = (Spannable) textView.getText();
                    sp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(android.R.color.holo_red_light)),
                            spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setText(sp);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds the span to the caller's Spannable itself, so sp keeps the color after return; the text
     * is set whether or not a range exists.
     */
    public void setChatSpanDataToView(TextView textView, Spannable sp, Context mContext) {
        if (textView != null) {
            try {
                if (spanStart != -1 && spanEnd != -1) {
                    sp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(android.R.color.holo_red_light)),
                            spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
                textView.setText(sp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

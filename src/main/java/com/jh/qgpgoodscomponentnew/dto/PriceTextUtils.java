package com.jh.qgpgoodscomponentnew.dto;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

public class PriceTextUtils {

    /**
     * A price text: the first (symbol) and the decimals in smallSize dp, the rest in bigSize dp;
     * from the first char at or after start.
     */
    public static CharSequence setTextSize(int smallSize, int bigSize, int start, String price) {
        // Example: "¥12.50" with start 0 gives "¥" small, "12" big and ".50" small. Max keeps each
        // span's end at or after its start when the dot falls at or before first.
        SpannableString sp = new SpannableString(price);
        int dot = price.indexOf('.');
        int end = dot < 0 ? price.length() : dot;
        int first = Math.min(start + 1, price.length());
        sp.setSpan(new AbsoluteSizeSpan(smallSize, true), start, first, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(bigSize, true), first, Math.max(first, end), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(smallSize, true), Math.max(first, end), price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }
}

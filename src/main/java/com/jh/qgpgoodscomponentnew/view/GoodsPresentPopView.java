package com.jh.qgpgoodscomponentnew.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.qgpgoodscomponentnew.dto.GoodsDetailDTO;

/**
 * The goods' offers: which can't be had together, the fuel coupon, yijie coin and the present, each as
 * a label (tagWidth wide) and its text.
 */
public class GoodsPresentPopView extends BottomPopView {

    public GoodsPresentPopView(Activity activity, View anchor, GoodsDetailDTO goodsDetailInfo, String youka,
                               String yijiebi, float tagWidth, boolean hasPresent, String tips, String presentInfo) {
        super(activity, anchor, "促销");
        // Tips come right after the title and are left out when empty.
        if (!TextUtils.isEmpty(tips)) {
            text(tips);
        }
        row(youka, tagWidth);
        row(yijiebi, tagWidth);
        if (hasPresent) {
            // The present row's label is fixed, and presentInfo becomes its text.
            row("赠品@@" + presentInfo, tagWidth);
        }
    }

    /** A "label@@content" row; an empty one is left out. */
    private void row(String labelAndContent, float tagWidth) {
        if (TextUtils.isEmpty(labelAndContent)) {
            return;
        }
        // Limit 2 means only the first "@@" splits, so the text may hold "@@" too. With no "@@",
        // the label gets all of it and the text is empty.
        String[] parts = labelAndContent.split("@@", 2);
        LinearLayout row = new LinearLayout(activity);
        TextView label = new TextView(activity);
        label.setText(parts[0]);
        // tagWidth is cut to whole pixels. Equal label widths keep the texts in one column.
        row.addView(label, new LinearLayout.LayoutParams((int) tagWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView text = new TextView(activity);
        text.setText(parts.length > 1 ? parts[1] : "");
        row.addView(text);
        content.addView(row);
    }
}

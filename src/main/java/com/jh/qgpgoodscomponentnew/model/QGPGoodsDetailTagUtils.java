/*
 * Static helpers that rebuild tag rows on the goods detail page by clearing a layout and adding
 * one red TextView per text. The suit helper also writes the index of the suit with the largest
 * discount into a static field of QGPGoodsDetailMainFragment. The coupon and service helpers hide
 * the whole row when their list is null or empty.
 */
package com.jh.qgpgoodscomponentnew.model;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.qgp.goodsuit.dto.GoodsSuitResDTO;
import com.jh.qgp.utils.DataUtils;
import com.jh.qgp.utils.NumberUtils;
import com.jh.qgpgoodscomponentnew.dto.GoodsDetailDTO;
import com.jh.qgpgoodscomponentnew.fragment.QGPGoodsDetailMainFragment;
import com.jh.qgpgoodscomponentnew.view.GoodsDetailAutoLayout;
import com.jh.util.DensityUtil;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * Fills the tag rows of the goods detail page.
 */
public class QGPGoodsDetailTagUtils {

    /** One tag per suit; the price text tells the most a suit saves, whose index is kept. */
    public static void showGoodsSuitView(Context context, TextView price, GoodsDetailAutoLayout tags,
                                         List<GoodsSuitResDTO> suits) {
        tags.removeAllViews();
        // best starts at 0 and moves only on a strictly larger discount, so ties keep the earliest
        // suit. For example, discounts 5, 8, 8 give index 1. An empty list leaves 0 and clears the
        // price text.
        int best = 0;
        for (int i = 0; i < suits.size(); i++) {
            addTag(context, tags, suits.get(i).getName());
            if (suits.get(i).getDiscountsPrice() > suits.get(best).getDiscountsPrice()) {
                best = i;
            }
        }
        // This static value is shared with the fragment and is overwritten on every call, with 0
        // for an empty list.
        QGPGoodsDetailMainFragment.maxDiscountsPrice_index = best;
        price.setText(suits.isEmpty() ? "" : "最多省" + NumberUtils.getMoneySymbol()
                + NumberUtils.getShowPrice(suits.get(best).getDiscountsPrice()));
    }

    /** One dot per header page, the first marked. */
    public static void RefreshHeadViewCursor(Context context, LinearLayout cursor, int count) {
        cursor.removeAllViews();
        // 6 dp in pixels is both the dot's width and height, and half of it is each side margin.
        // At 3x density that gives 18 px dots with 9 px margins.
        int size = DensityUtil.dip2px(context, 6);
        for (int i = 0; i < count; i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            // Only the first dot gets the marked colour. Nothing in this method moves the mark
            // later.
            dot.setBackgroundColor(context.getResources().getColor(i == 0 ? R.color.goods_dc2828 : R.color.goods_dcdcdc));
            cursor.addView(dot, lp);
        }
    }

    public static void showyouhuiquanContentView(Context context, GoodsDetailAutoLayout tags, RelativeLayout row,
                                                 List<String> coupons) {
        // showTags clears the layout and hides the row when the list is null or empty.
        showTags(context, tags, row, coupons);
    }

    public static void showServiceSettingView(Context context, GoodsDetailAutoLayout tags, RelativeLayout row,
                                              List<GoodsDetailDTO.ServiceSetting> services) {
        tags.removeAllViews();
        // The layout is cleared before the visibility check, so old tags are removed even when the
        // row becomes hidden.
        row.setVisibility(DataUtils.isListEmpty(services) ? View.GONE : View.VISIBLE);
        if (services != null) {
            for (GoodsDetailDTO.ServiceSetting s : services) {
                addTag(context, tags, s.Name);
            }
        }
    }

    private static void showTags(Context context, GoodsDetailAutoLayout tags, RelativeLayout row, List<String> texts) {
        tags.removeAllViews();
        row.setVisibility(DataUtils.isListEmpty(texts) ? View.GONE : View.VISIBLE);
        if (texts != null) {
            for (String text : texts) {
                addTag(context, tags, text);
            }
        }
    }

    /**
     * Each tag is a default TextView with the red tag colour, added without layout params.
     */
    private static void addTag(Context context, GoodsDetailAutoLayout tags, String text) {
        TextView tag = new TextView(context);
        tag.setText(text);
        tag.setTextColor(context.getResources().getColor(R.color.goods_e4393c));
        tags.addView(tag);
    }
}

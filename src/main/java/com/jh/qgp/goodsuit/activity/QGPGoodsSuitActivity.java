/*
 * Lists a goods' suits from an intent extra, rotated so the suit at the given index comes first.
 * Each suit becomes a text block followed by a buy button. The button sends a user who is not
 * signed in to login; otherwise it opens the order web page with the suit as JSON and its id.
 */
package com.jh.qgp.goodsuit.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.live.activitys.PlainScreen;
import com.jh.qgp.goodsuit.dto.GoodsSuitResDTO;
import com.jh.qgp.utils.GoToWebviewUtil;
import com.jh.qgp.utils.NumberUtils;
import com.jh.util.GsonUtil;

import java.util.List;

/**
 * The goods' suits: each suit's name, goods and price, the chosen one first, each with a buy button
 * that opens the suit's order page.
 */
public class QGPGoodsSuitActivity extends Activity {
    /**
     * Must hold a serializable List of GoodsSuitResDTO; onCreate reads its size at once, so the
     * extra must be present.
     */
    public static final String EXTRA_SUITS = "suits";
    public static final String EXTRA_INDEX = "index";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = PlainScreen.show(this, "优惠套装");
        @SuppressWarnings("unchecked")
        List<GoodsSuitResDTO> suits = (List<GoodsSuitResDTO>) getIntent().getSerializableExtra(EXTRA_SUITS);
        // Defaults to 0, which keeps the list in its own order.
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        for (int i = 0; i < suits.size(); i++) {
            // Rotation: with 3 suits and index 1, the order shown is 1, 2, 0; an index past the
            // size wraps round, and the index must not be negative.
            addSuit(list, suits.get((i + index) % suits.size()));
        }
    }

    private void addSuit(LinearLayout list, final GoodsSuitResDTO suit) {
        TextView text = new TextView(this);
        // Three lines: the name, the goods joined with " + ", then the price and the saving, both
        // to two decimals (99.9 shows as 99.90).
        text.setText(suit.getName() + "\n" + TextUtils.join(" + ", suit.getGoods()) + "\n"
                + NumberUtils.getMoneySymbol() + NumberUtils.getShowPrice(suit.getPrice())
                + "  省" + NumberUtils.getMoneySymbol() + NumberUtils.getShowPrice(suit.getDiscountsPrice()));
        list.addView(text);
        Button buy = new Button(this);
        buy.setText("购买套装");
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ILoginService.getIntance().isUserLogin()) {
                    // Opens login for a result under request code 1005; nothing is bought in this
                    // tap.
                    LoginActivity.startLoginForResult(QGPGoodsSuitActivity.this, 1005);
                } else {
                    GoToWebviewUtil.goToCreateOrdersWebviewByGoodsMeal(QGPGoodsSuitActivity.this,
                            GsonUtil.format(suit), suit.getId());
                }
            }
        });
        list.addView(buy);
    }
}

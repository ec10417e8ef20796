/*
 * Starts the suit screen with the suits and the index of the one to show first. The list is an
 * ArrayList of serializable suits, so it can travel in the intent as one extra.
 */
package com.jh.qgp.goodsuit.impl;

import android.content.Context;
import android.content.Intent;

import com.jh.qgp.goodsuit.activity.QGPGoodsSuitActivity;
import com.jh.qgp.goodsuit.dto.GoodsSuitResDTO;

import java.util.ArrayList;

public class GoodsSuitImpl {

    /** The suits screen, showing the suit at index first. */
    public static void startGoodsSuitActivity(Context context, ArrayList<GoodsSuitResDTO> suits, int index) {
        Intent intent = new Intent(context, QGPGoodsSuitActivity.class);
        intent.putExtra(QGPGoodsSuitActivity.EXTRA_SUITS, suits);
        intent.putExtra(QGPGoodsSuitActivity.EXTRA_INDEX, index);
        context.startActivity(intent);
    }
}

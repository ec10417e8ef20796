/*
 * Draws the entries of letters in equal-height rows down the view and maps the touch height back
 * to those same rows, so drawing and touch always agree on the list. chosen remembers the row last
 * reported, so a finger moving inside one row reports it only once. resetSplitList rebuilds the
 * list from AZ each time, so inserted entries never pile up.
 */
package com.jh.common.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Vertical letter bar (A-Z, #, with extra entries put in front); touching a letter reports it and
 * shows it in the tip view.
 */
public class SideBarView extends View {
	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private static final List<String> AZ = Arrays.asList("A", "B", "C", "D", "E", "F",
			"G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");
	private final List<String> letters = new ArrayList<String>(AZ);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnTouchingLetterChangedListener listener;
	private TextView tip;
	private int chosen = -1;

	public SideBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.DKGRAY);
		// 12 sp converted to pixels, so the letters follow the user's font scale.
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setTextView(TextView tip) {
		this.tip = tip;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener l) {
		listener = l;
	}

	/** The letters again, with the given entries put in at the given index. */
	public void resetSplitList(List<String> list, int index) {
		letters.clear();
		letters.addAll(AZ);
		// An index beyond the 27 letters is clamped to the end, and the entries are then appended
		// after "#".
		letters.addAll(Math.min(index, letters.size()), list);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = (float) getHeight() / letters.size();
		for (int i = 0; i < letters.size(); i++) {
			// The baseline sits at 80% of each row: with a 540 px view and 27 entries each row is
			// 20 px, so "C" (i = 2) is drawn at y = 56.
			canvas.drawText(letters.get(i), getWidth() / 2f, h * i + h * 0.8f, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The row under the finger: y = 250 on a 540 px view with 27 entries gives 250 / 540 * 27
		// = 12.5, so row 12, "M". Touches above or below the view give rows out of range, and
		// these are ignored.
		int i = (int) (event.getY() / getHeight() * letters.size());
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			// Lifting or cancelling hides the tip and resets chosen, so touching the same letter
			// again reports it anew.
			chosen = -1;
			if (tip != null) {
				tip.setVisibility(View.GONE);
			}
		} else if (i != chosen && i >= 0 && i < letters.size()) {
			chosen = i;
			if (listener != null) {
				listener.onTouchingLetterChanged(letters.get(i));
			}
			if (tip != null) {
				tip.setText(letters.get(i));
				tip.setVisibility(View.VISIBLE);
			}
		}
		// Consumes every event, so the bar keeps receiving the rest of the gesture.
		return true;
	}
}

/*
 * Keeps the minute under the centre mark in centre and draws everything relative to it, at 2 dp
 * per minute. A drag moves centre by the finger's travel since the press, clamped to the day. On
 * release the new position goes to the listener, shifted by half the view's width in minutes. The
 * ranges from setNoVideoTime are drawn as green bars, with a tick every ten minutes, hour labels,
 * and a red line at the centre.
 */
package com.jh.live.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A day's time ruler (minutes 0 to 1439) that is dragged sideways under a fixed centre mark; the
 * recorded ranges are shaded, the gaps between them have no video.
 */
public class PlaybackScaleBar extends View {

    public interface OnScrollListener {
        /** After a drag: scale - halfWidth is the minute under the centre mark. */
        void onScrollScale(int scale, int halfWidth);
    }

    private static final int LAST_MINUTE = 24 * 60 - 1;
    /**
     * Pixels per minute (2 dp); it also converts drag distance and view width into minutes.
     */
    private final float minutePx;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArrayList<Integer> starts = new ArrayList<Integer>(), ends = new ArrayList<Integer>();
    private OnScrollListener listener;
    private int centre;
    private int downCentre;
    private float downX;

    public PlaybackScaleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        minutePx = 2 * getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    /** Puts the minute under the centre mark. */
    public void restoredOriginal(int minute) {
        // Clamps to 0 to 1439, so a drag past either end of the day stops there.
        centre = Math.max(0, Math.min(LAST_MINUTE, minute));
        invalidate();
    }

    /** The recorded ranges, start and end minutes at the same index. */
    public void setNoVideoTime(ArrayList<Integer> startMinutes, ArrayList<Integer> endMinutes) {
        starts.clear();
        starts.addAll(startMinutes);
        ends.clear();
        ends.addAll(endMinutes);
        invalidate();
    }

    private int halfWidth() {
        // Half the view width in whole minutes: at width 720 px and density 2, minutePx is 4,
        // giving 360 / 4 = 90.
        return (int) (getWidth() / 2 / minutePx);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downCentre = centre;
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Measured from the press, not from the last move, so rounding never adds up.
                // Dragging 40 px left at 4 px per minute puts centre 10 minutes later than it was
                // at the press.
                restoredOriginal(downCentre + Math.round((downX - event.getX()) / minutePx));
                if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
                    // Reports only on release. The listener gets centre + halfWidth, so
                    // subtracting halfWidth gives back the centre minute.
                    listener.onScrollScale(centre + halfWidth(), halfWidth());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float mid = getWidth() / 2f, h = getHeight();
        canvas.drawColor(Color.parseColor("#EEEEEE"));
        paint.setColor(Color.parseColor("#66BB6A"));
        // Pairs starts and ends by index and stops at the shorter list; a bar reaching past the
        // view's edges is clipped by the canvas.
        for (int i = 0; i < starts.size() && i < ends.size(); i++) {
            canvas.drawRect(x(mid, starts.get(i)), 0, x(mid, ends.get(i)), h, paint);
        }
        paint.setColor(Color.DKGRAY);
        // Runs to minute 1440 so the closing "24:00" tick is drawn; ticks outside the view are
        // skipped.
        for (int m = 0; m <= LAST_MINUTE + 1; m += 10) {
            float x = x(mid, m);
            if (x < 0 || x > getWidth()) {
                continue;
            }
            boolean hour = m % 60 == 0;
            canvas.drawLine(x, 0, x, hour ? h / 2 : h / 4, paint);
            if (hour) {
                canvas.drawText(String.format("%02d:00", m / 60), x, h - 4, paint);
            }
        }
        paint.setColor(Color.RED);
        canvas.drawLine(mid, 0, mid, h, paint);
    }

    private float x(float mid, int minute) {
        // Screen x of a minute: the centre minute sits at mid, earlier minutes lie to the left,
        // and each minute adds minutePx.
        return mid + (minute - centre) * minutePx;
    }
}

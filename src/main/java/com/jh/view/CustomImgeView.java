package com.jh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A joystick: a drag from the centre of the image reports its direction and length when the finger
 * is lifted. The angle is in degrees from straight up, clockwise positive (right 90, left -90, down
 * 180), the distance in pixels.
 */
public class CustomImgeView extends ImageView {

    public interface OnWheelViewMoveListener {
        void onValueChanged(int angle, int distance);
    }

    private OnWheelViewMoveListener listener;

    public CustomImgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnWheelViewMoveListener(OnWheelViewMoveListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger lift reports; down and move events are consumed but otherwise ignored.
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            float dx = event.getX() - getWidth() / 2f;
            float dy = event.getY() - getHeight() / 2f;
            // atan2(dx, -dy) measures from straight up because screen y grows downward; a lift 30
            // px right and 30 px above the centre gives 45.
            int angle = (int) Math.round(Math.toDegrees(Math.atan2(dx, -dy)));
            // For that same lift, hypot(30, 30) is about 42.4, reported as 42.
            int distance = (int) Math.round(Math.hypot(dx, dy));
            listener.onValueChanged(angle, distance);
        }
        // Always true, so this view keeps the whole gesture and receives its ACTION_UP.
        return true;
    }
}

/*
 * Switches between two stacked child pages by vertical drags. drag serves both interception and
 * touch handling: it records the down position, and on a move past the touch slop it flips pages.
 * An upward drag flips when the first page can't scroll further down, and a downward drag when the
 * second page can't scroll further up. showPage sets which child is visible and tells the notifier
 * whether going back is allowed.
 */
package com.jh.qgpgoodscomponentnew.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Two pages, one above the other: pulling up past the end of the first shows the second, pulling
 * down at the top of the second goes back.
 */
public class DragLayout extends FrameLayout {

    /**
     * Told when the second page opens by a drag, and whether back may be used, which is true only
     * while the first page shows.
     */
    public interface ShowNextPageNotifier {
        void onDragNext();

        void setCanBack(boolean canBack);
    }

    private ShowNextPageNotifier notifier;
    /**
     * The system touch slop: the smallest move, in pixels, that counts as a drag.
     */
    private final int distance;
    private float downY;
    private boolean onSecond;

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        distance = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setNextPageListener(ShowNextPageNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout needs at least two children; the second starts hidden so that the first page
        // shows.
        getChildAt(1).setVisibility(View.GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes the gesture away from the child page once the pages switch.
        return drag(ev);
    }

    /** Touches no page took come here. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        drag(event);
        // Returning true keeps later move events coming here after a down that no page took.
        return true;
    }

    private boolean drag(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // A negative dy means the finger moved up. For example, with a slop of 16, a move from
            // y 500 to 480 gives -20, which opens the second page if the first can't scroll down.
            float dy = ev.getY() - downY;
            View page = getChildAt(onSecond ? 1 : 0);
            if (!onSecond && dy < -distance && !page.canScrollVertically(1)) {
                showPage(true);
                notifier.onDragNext();
                return true;
            }
            if (onSecond && dy > distance && !page.canScrollVertically(-1)) {
                goTop();
                return true;
            }
        }
        return false;
    }

    /** Back to the first page. */
    public void goTop() {
        showPage(false);
    }

    private void showPage(boolean second) {
        onSecond = second;
        getChildAt(0).setVisibility(second ? View.GONE : View.VISIBLE);
        getChildAt(1).setVisibility(second ? View.VISIBLE : View.GONE);
        if (notifier != null) {
            notifier.setCanBack(!second);
        }
    }
}

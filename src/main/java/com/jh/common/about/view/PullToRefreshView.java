package com.jh.common.about.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Pull-to-refresh container around one scrolling view (its first child). Pulling the content down
 * from its top asks the header listener to refresh; pulling it up from its end asks the footer
 * listener to load more. The content follows the finger at half the distance; a pull of at least
 * 60dp on release starts the refresh, which lasts until the matching ...RefreshComplete call.
 */
public class PullToRefreshView extends LinearLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    private OnHeaderRefreshListener headerListener;
    private OnFooterRefreshListener footerListener;
    private boolean noRefresh;
    private boolean noAddMore;
    private boolean refreshing;
    private final int touchSlop;
    private final int pullDistance;
    private float downY;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60dp in pixels, e.g. 120 at density 2. The content moves at half the finger's travel, so
        // the finger must travel 240 pixels.
        pullDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setNoRefresh(boolean noRefresh) {
        this.noRefresh = noRefresh;
    }

    public void setNoAddMore(boolean noAddMore) {
        this.noAddMore = noAddMore;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        footerListener = listener;
    }

    public void onHeaderRefreshComplete() {
        refreshing = false;
    }

    public void onFooterRefreshComplete() {
        refreshing = false;
    }

    /** A pull of dy (positive: down) that this view takes over from its content. */
    private boolean canPull(float dy) {
        // While refreshing, no new pull starts until a ...RefreshComplete call. Moves within the
        // touch slop stay with the content, so taps and jitter are not taken over.
        if (refreshing || getChildCount() == 0 || Math.abs(dy) <= touchSlop) {
            return false;
        }
        View content = getChildAt(0);
        if (dy > 0) {
            // A downward pull is taken only when the content is already at its top and cannot
            // scroll up further.
            return !noRefresh && headerListener != null && !content.canScrollVertically(-1);
        }
        // An upward pull is taken only when the content is at its end.
        return !noAddMore && footerListener != null && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        // Once a move is intercepted, the rest of the gesture comes to onTouchEvent, measured from
        // the downY recorded here.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && canPull(ev.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Refusing the down here means the gesture's later events do not come to this
                // view.
                return !refreshing && getChildCount() > 0;
            case MotionEvent.ACTION_MOVE:
                if (canPull(dy)) {
                    // The content moves half the finger's distance; with no takeover, moves are
                    // still consumed but nothing moves.
                    getChildAt(0).setTranslationY(dy / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // The threshold is checked on the shown offset, before the content is put back at
                // rest.
                boolean pulled = canPull(dy) && Math.abs(dy / 2) >= pullDistance;
                getChildAt(0).setTranslationY(0);
                if (pulled) {
                    // Set before the listener runs, so a listener that calls ...RefreshComplete at
                    // once leaves refreshing false.
                    refreshing = true;
                    if (dy > 0) {
                        headerListener.onHeaderRefresh(this);
                    } else {
                        footerListener.onFooterRefresh(this);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture puts the content back and never starts a refresh.
                getChildAt(0).setTranslationY(0);
                return true;
            default:
                return true;
        }
    }
}

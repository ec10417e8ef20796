/*
 * Touch handling runs through pull, which both onInterceptTouchEvent and onTouchEvent call: a down
 * records its y, and a move past the touch slop starts either a refresh or a load-more. The owner
 * must end each one with stopRefresh or stopLoadMore, because mPullRefreshing and loading block
 * new starts until then. The upward pull and the scroll listener both go through startLoadMore.
 * scrolling finds the RecyclerView inside the content, so the edge checks look at the list rather
 * than at its wrapper.
 */
package com.jh.qgp.view.xrv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Pull-to-refresh and load-more around a scrolling view (its first child): pulling down at the top
 * refreshes; pulling up at the end, or scrolling to the end with auto load-more on, loads more,
 * with the footer showing while it loads, until the list is complete.
 */
public class XRefreshView extends LinearLayout {

    /**
     * A listener with empty defaults, so callers override only what they need; this class always
     * passes false to onLoadMore.
     */
    public static class SimpleXRefreshListener {
        public void onRefresh() {
        }

        public void onLoadMore(boolean isSilence) {
        }
    }

    /**
     * Set when a pull starts a refresh and cleared only by stopRefresh.
     */
    public boolean mPullRefreshing;
    /**
     * loading blocks further load-mores until stopLoadMore, and loadComplete blocks them until
     * setLoadComplete(false).
     */
    private boolean loading, loadComplete, pullRefreshEnable, autoLoadMore, disallowIntercept, jumpDownEvent;
    private SimpleXRefreshListener listener;
    private View footer;
    private float downY;
    /**
     * The minimum finger travel, in pixels, before a move counts as a pull.
     */
    private final int slop;

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setAutoLoadMore(boolean auto) {
        autoLoadMore = auto;
        // Each call adds another listener, which fires on any scroll change in the window's view
        // tree; autoLoadMore is read at scroll time, so setting it false silences them all.
        getViewTreeObserver().addOnScrollChangedListener(new android.view.ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // canScrollVertically(1) returning false means the list is at its end.
                if (autoLoadMore && getChildCount() > 0 && !scrolling(getChildAt(0)).canScrollVertically(1)) {
                    startLoadMore();
                }
            }
        });
    }

    public void setCustomFooterView(View footer) {
        this.footer = footer;
        // The footer stays hidden until a load-more starts; addView puts it after the content, so
        // the content stays child 0.
        footer.setVisibility(GONE);
        addView(footer);
    }

    public void setXRefreshViewListener(SimpleXRefreshListener listener) {
        this.listener = listener;
    }

    /** While true, touches go to the content only (no pulling). */
    public void disallowInterceptTouchEvent(boolean disallow) {
        disallowIntercept = disallow;
    }

    /** The next move starts a pull afresh, as if the finger had just gone down there. */
    public void setIs_jump_DownEvent(boolean jump) {
        jumpDownEvent = jump;
    }

    public boolean hasLoadCompleted() {
        return loadComplete;
    }

    public void setLoadComplete(boolean complete) {
        loadComplete = complete;
    }

    public void stopRefresh() {
        mPullRefreshing = false;
    }

    public void stopLoadMore() {
        loading = false;
        if (footer != null) {
            footer.setVisibility(GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pull(ev);
    }

    /** Touches the content did not take come here. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The result is ignored and true returned, so this view keeps getting the gesture's moves
        // once the content has declined them.
        pull(event);
        return true;
    }

    private boolean pull(MotionEvent ev) {
        // With interception disallowed, the view disabled or no content, the touch passes on
        // untouched.
        if (disallowIntercept || !isEnabled() || getChildCount() == 0) {
            return false;
        }
        View content = scrolling(getChildAt(0));
        // jumpDownEvent turns the next event, whatever its action, into a new start point and is
        // then cleared.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN || jumpDownEvent) {
            jumpDownEvent = false;
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // dy is measured from the down point and is positive when the finger moves down. With
            // a slop of 8 px, a finger down at y 100 and moved to 110 gives dy 10, enough to
            // refresh if the list is at its top.
            float dy = ev.getY() - downY;
            // canScrollVertically(-1) returning false means the content is at its top;
            // mPullRefreshing stops one pull from refreshing twice.
            if (dy > slop && pullRefreshEnable && !mPullRefreshing && !content.canScrollVertically(-1)) {
                mPullRefreshing = true;
                if (listener != null) {
                    listener.onRefresh();
                }
                // Returning true from the intercept takes the rest of the gesture away from the
                // content.
                return true;
            }
            if (dy < -slop && !content.canScrollVertically(1)) {
                // Intercepts only if a load-more actually started.
                return startLoadMore();
            }
        }
        return false;
    }

    /** The list inside the content, else the content. */
    private static View scrolling(View view) {
        // A RecyclerView, or any view that is not a group, is itself the scroll target.
        if (view instanceof RecyclerView || !(view instanceof ViewGroup)) {
            return view;
        }
        ViewGroup group = (ViewGroup) view;
        // The search is depth-first and the first RecyclerView found wins; if none is found, the
        // given view is used.
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = scrolling(group.getChildAt(i));
            if (found instanceof RecyclerView) {
                return found;
            }
        }
        return view;
    }

    private boolean startLoadMore() {
        // Refuses while a load runs, once the list is complete, during a refresh or with no
        // listener; the footer is then left as it is.
        if (loading || loadComplete || mPullRefreshing || listener == null) {
            return false;
        }
        loading = true;
        if (footer != null) {
            footer.setVisibility(VISIBLE);
        }
        // loading is set before this call, so a scroll event fired during onLoadMore cannot start
        // a second load.
        listener.onLoadMore(false);
        return true;
    }
}

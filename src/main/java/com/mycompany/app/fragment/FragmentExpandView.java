/*
 * Wraps an ExpandableListView so its owner gets scroll reports through one listener. A scroll
 * listener installed at construction keeps the last scroll state and offset and turns each
 * onScroll into position, offset, delta and scroll-bar numbers. Touches pass first through an
 * optional touchListener, which can consume them, and when swipes are off each new gesture asks
 * the parent not to intercept.
 */
package com.mycompany.app.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * Expandable list of a list page. Its scroll listener hears the scroll state and, on each scroll,
 * the first visible position, the scroll offset, the move since the last report and the offset
 * and range a scroll bar needs.
 */
public class FragmentExpandView extends ExpandableListView {
    public interface FragmentScrollListener {
        void onScrollStateChanged(int state, boolean changed);

        void onScrolled(int position, int scrollY, int dy, int scrollState, int barOffset, int barRange);
    }

    public FragmentScrollListener scrollListener;
    public View.OnTouchListener touchListener;
    public boolean swipeEnabled = true;
    public int scrollState;
    public int lastScrollY;
    public int lastPosition;

    public FragmentExpandView(Context context) {
        super(context);
        init();
    }

    public FragmentExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Called from both constructors; since a list holds a single scroll listener, a later
     * setOnScrollListener call would stop these reports.
     */
    public final void init() {
        setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                // changed is false when the same state is reported twice in a row, so the owner
                // can ignore repeats.
                boolean changed = scrollState != state;
                scrollState = state;
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(state, changed);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollListener == null) {
                    return;
                }
                int scrollY = computeVerticalScrollOffset();
                // dy is the move since the previous report, and the first report measures from 0;
                // offsets 120 then 90 give dy -30, a scroll back up.
                int dy = scrollY - lastScrollY;
                lastScrollY = scrollY;
                lastPosition = firstVisibleItem;
                // The bar offset is the scroll offset itself and the bar range is the scrollable
                // distance; range 5000 and extent 1200 give 3800.
                scrollListener.onScrolled(firstVisibleItem, scrollY, dy, scrollState, scrollY,
                        computeVerticalScrollRange() - computeVerticalScrollExtent());
            }
        });
    }

    public void setFragmentScrollListener(FragmentScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * While swipes are off, the list keeps every touch from the layouts around it.
     */
    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    /**
     * Opens the group and scrolls it into view.
     */
    public void expandGroupAnimated(int groupPosition) {
        expandGroup(groupPosition, true);
    }

    /**
     * Closes the group, after delay ms when delay is positive.
     */
    public void collapseGroupAnimated(final int groupPosition, int delay) {
        if (delay <= 0) {
            collapseGroup(groupPosition);
            return;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                collapseGroup(groupPosition);
            }
        }, delay);
    }

    public void setBackColor(int color) {
        setBackgroundColor(color);
        // The cache colour hint is kept equal to the background, so rows drawn from cache while
        // scrolling match it.
        setCacheColorHint(color);
    }

    @Override
    public int computeVerticalScrollOffset() {
        return super.computeVerticalScrollOffset();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touchListener returning true consumes the event before the list sees it.
        if (touchListener != null && touchListener.onTouch(this, ev)) {
            return true;
        }
        if (!swipeEnabled && ev.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Sent on the down of each gesture, so the parent leaves the whole gesture to the
            // list.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}

/*
 * Drives a bottom sheet through ViewDragHelper: onLayoutChild works out the expanded and collapsed
 * offsets and places the child for the current state, onInterceptTouchEvent decides when a
 * vertical drag belongs to the sheet and captures the child by hand, and onTouchEvent feeds the
 * helper. On release the drag callback picks a target state, settleTo animates there frame by
 * frame through SettleRunnable, and setStateInternal records each change and tells the callbacks.
 * Settling and clamping use the offsets of the last layout.
 */
package com.mycompany.app.behavior;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;

/**
 * Bottom sheet behaviour: the child sits at the bottom of the CoordinatorLayout, fully shown
 * (state 3, expanded) or showing its upper half (state 4, collapsed), and can be dragged between
 * them or, when hideable, down out of sight (state 5, hidden). A drag on a scrolling child that can
 * still scroll up is left to that child.
 */
public class MyBehaviorDialog<V extends View> extends CoordinatorLayout.Behavior<V>
{
    // 1 : dragging, 2 : settling, 3 : expanded, 4 : collapsed, 5 : hidden
    public int state = 4;
    /**
     * True after reaching state 3, false after 4 or 5; dragging and settling leave it as it was.
     */
    public boolean expanded;
    /**
     * When set, the collapsed offset equals the expanded one and a release that does not hide
     * always expands.
     */
    public boolean skipCollapsed;
    public boolean hideable;
    public boolean draggable = true;
    /**
     * onSlide runs on every position change of the dragged or settling child, onStateChanged only
     * when the state really changes.
     */
    public final ArrayList<BottomSheetCallback> callbacks = new ArrayList<>();

    public interface BottomSheetCallback
    {
        void onSlide();

        void onStateChanged(int newState);
    }

    public ViewDragHelper dragHelper;
    public View scrollView;
    public int touchSlop;
    public int parentHeight;
    public int expandedOffset;
    public int collapsedOffset;
    public float downX;
    public float downY;
    public boolean ignoreEvents;

    public MyBehaviorDialog(Context context)
    {
        super();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHideable(boolean hideable)
    {
        this.hideable = hideable;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection)
    {
        // Read before the parent lays the child out again, since that moves it back to its
        // laid-out place; states 1 and 2 put it back here.
        int savedTop = child.getTop();
        parent.onLayoutChild(child, layoutDirection);
        if (dragHelper == null) {
            // Created on the first layout because it needs the parent; the touch hooks return
            // false until then.
            dragHelper = ViewDragHelper.create(parent, dragCallback);
        }
        scrollView = findScrollingChild(child);
        parentHeight = parent.getHeight();
        expandedOffset = Math.max(0, parentHeight - child.getHeight());
        // Example: parent 1000 px and child 600 px give expanded 400 and collapsed max(400, 700) =
        // 700; a 1200 px child gives 0 and max(0, 400) = 400.
        collapsedOffset = Math.max(expandedOffset, parentHeight - child.getHeight() / 2);
        if (skipCollapsed) {
            collapsedOffset = expandedOffset;
        }
        int top;
        if (state == 3) {
            top = expandedOffset;
        } else if (state == 4) {
            top = collapsedOffset;
        } else if (state == 5) {
            top = parentHeight;
        } else {
            // while dragging or settling the sheet keeps its place
            top = savedTop;
        }
        // Moves by the difference from where the layout put the child, so repeated layouts do not
        // add up.
        ViewCompat.offsetTopAndBottom(child, top - child.getTop());
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event)
    {
        if (!draggable || !child.isShown() || dragHelper == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // A touch starting outside the sheet is ignored until the gesture ends.
                ignoreEvents = !parent.isPointInChildBounds(child, (int) downX, (int) downY);
                // Passing the down event lets the helper record where the pointer started, which
                // it needs to follow the moves after captureChildView.
                dragHelper.shouldInterceptTouchEvent(event);
                return false;
            case MotionEvent.ACTION_MOVE:
                if (ignoreEvents || state == 1 || state == 2) {
                    return false;
                }
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // Example with touchSlop 8: dx 5, dy 12 goes on; dx 15, dy 12 is left as a
                // horizontal move.
                if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
                    return false;
                }
                if (dy > 0) {
                    // a downward drag belongs to a list that is not at its top yet
                    if (scrollView != null && scrollView.canScrollVertically(-1)) {
                        return false;
                    }
                } else if (state == 3) {
                    return false;
                }
                dragHelper.captureChildView(child, event.getPointerId(0));
                // True takes the gesture, so the following events go to onTouchEvent.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                ignoreEvents = false;
                return false;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event)
    {
        if (!draggable || !child.isShown() || dragHelper == null) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        // Events are consumed only while the sheet is being dragged.
        return state == 1;
    }

    public final View findScrollingChild(View view)
    {
        // Depth-first; the first view with nested scrolling enabled, the child itself included,
        // wins.
        if (ViewCompat.isNestedScrollingEnabled(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollingChild(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public final void setStateInternal(int newState)
    {
        if (state == newState) {
            return;
        }
        state = newState;
        if (newState == 3) {
            expanded = true;
        } else if (newState == 4 || newState == 5) {
            expanded = false;
        }
        for (int i = 0; i < callbacks.size(); i++) {
            callbacks.get(i).onStateChanged(newState);
        }
    }

    public final void settleTo(View child, int target)
    {
        int top;
        if (target == 3) {
            top = expandedOffset;
        } else if (target == 4) {
            top = collapsedOffset;
        } else {
            // Any other target, in practice 5, puts the top at parentHeight, fully below the
            // parent.
            top = parentHeight;
        }
        // settleCapturedViewAt returns false when the child is already at top, and the state is
        // then set at once; otherwise state 2 holds until SettleRunnable finishes.
        if (dragHelper != null && dragHelper.settleCapturedViewAt(child.getLeft(), top)) {
            setStateInternal(2);
            ViewCompat.postOnAnimation(child, new SettleRunnable(child, target));
        } else {
            setStateInternal(target);
        }
    }

    public final class SettleRunnable implements Runnable
    {
        public final View view;
        public final int target;

        public SettleRunnable(View view, int target)
        {
            this.view = view;
            this.target = target;
        }

        @Override
        public void run()
        {
            // continueSettling moves the view one step per frame; the runnable reposts itself
            // until the move is over, then sets the target state.
            if (dragHelper != null && dragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(view, this);
            } else {
                setStateInternal(target);
            }
        }
    }

    public final ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback()
    {
        @Override
        public boolean tryCaptureView(View child, int pointerId)
        {
            // Drags start only from onInterceptTouchEvent, which knows their direction.
            return false;
        }

        @Override
        public void onViewDragStateChanged(int dragState)
        {
            // Only the start of a drag is mapped here; settling and rest are set by settleTo and
            // SettleRunnable.
            if (dragState == ViewDragHelper.STATE_DRAGGING && draggable) {
                setStateInternal(1);
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy)
        {
            for (int i = 0; i < callbacks.size(); i++) {
                callbacks.get(i).onSlide();
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel)
        {
            int top = releasedChild.getTop();
            int target;
            // Example: parentHeight 1000, expanded 400, collapsed 700. When hideable, a downward
            // fling over 1500 px/s or a top past 850 hides; otherwise a top above 550 or an upward
            // fling over 1500 px/s expands, and a top at 600 collapses. Hiding is checked first,
            // so a fast downward fling wins.
            if (hideable && (yvel > 1500 || top > (collapsedOffset + parentHeight) / 2)) {
                target = 5;
            } else if (skipCollapsed || yvel < -1500 || top < (expandedOffset + collapsedOffset) / 2) {
                target = 3;
            } else {
                target = 4;
            }
            settleTo(releasedChild, target);
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy)
        {
            // The sheet stays between expandedOffset and either collapsedOffset or, when hideable,
            // parentHeight.
            int max = hideable ? parentHeight : collapsedOffset;
            return Math.max(expandedOffset, Math.min(top, max));
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx)
        {
            // Horizontal movement is refused by returning the current left.
            return child.getLeft();
        }

        @Override
        public int getViewVerticalDragRange(View child)
        {
            // ViewDragHelper uses this range to scale the duration of a settle.
            return hideable ? parentHeight : collapsedOffset;
        }
    };
}

/*
 * Turns a ListView into a drag-to-reorder list by swapping its long-click listener. While dragging
 * is on, a long press records the row, its position and the finger's y. From then on the list
 * intercepts the gesture so its own onTouchEvent moves the row with translationY. On release the
 * row's look and the drag state are reset and onItemDrop gets the start and target positions; a
 * cancel resets without reporting.
 */
package com.mycompany.app.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * List whose rows can be reordered: a long press lifts a row (listState 1), the row follows the
 * finger, and letting go reports the move to the drop listener.
 */
public class FragmentDragView extends ListView {
    public interface DropListener {
        void onItemDrop(int from, int to);
    }

    public DropListener mDropListener;
    public AdapterView.OnItemLongClickListener mDragListener;
    public AdapterView.OnItemLongClickListener mLongListener;
    public MotionEvent mTouchEvent;
    public int listState;
    public int dragPosition = -1;
    public View dragRow;
    public float dragStartY;

    public FragmentDragView(Context context) {
        super(context);
    }

    public FragmentDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDropListener(DropListener listener) {
        mDropListener = listener;
    }

    /**
     * Enabling twice keeps the first saved listener, because mLongListener is only captured while
     * no drag listener is installed; otherwise the drag listener itself would be saved as the
     * owner's.
     */
    public void setDragEnabled(boolean enabled) {
        if (!enabled) {
            // the owner's long press comes back once dragging ends
            if (mDragListener != null) {
                mDragListener = null;
                setOnItemLongClickListener(mLongListener);
            }
            return;
        }
        if (mDragListener == null) {
            mLongListener = getOnItemLongClickListener();
        }
        mDragListener = new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // No touch has been seen yet, so there is no start y; returning false leaves the
                // press unhandled.
                if (mTouchEvent == null) {
                    return false;
                }
                listState = 1;
                dragPosition = position;
                dragRow = view;
                dragStartY = mTouchEvent.getY();
                // The lifted row is dimmed and raised; the drop resets both.
                view.setAlpha(0.7f);
                view.setElevation(8);
                return true;
            }
        };
        setOnItemLongClickListener(mDragListener);
    }

    /**
     * These overrides only widen the protected scroll measurements to public, so code outside the
     * view can read them.
     */
    @Override
    public int computeVerticalScrollOffset() {
        return super.computeVerticalScrollOffset();
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    @Override
    public int computeVerticalScrollExtent() {
        return super.computeVerticalScrollExtent();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // the last touch tells a long press where the finger is
        if (mTouchEvent != null) {
            mTouchEvent.recycle();
        }
        // A copy is kept because the framework may reuse the event after dispatch; the previous
        // copy is recycled first.
        mTouchEvent = MotionEvent.obtain(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a row is lifted, every event is taken from the child rows so this list's
        // onTouchEvent sees the whole gesture.
        return listState == 1 || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (listState != 1 || dragRow == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The offset is measured from the y of the touch at the long press, so the row
                // keeps its place under the finger from where it was grabbed.
                dragRow.setTranslationY(ev.getY() - dragStartY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (target == INVALID_POSITION) {
                    // A point outside every row is clamped: above the list drops at 0, anywhere
                    // else at the last position, so releasing below the last of 10 rows gives 9.
                    target = ev.getY() < 0 ? 0 : getCount() - 1;
                }
                int from = dragPosition;
                dragRow.setTranslationY(0);
                dragRow.setAlpha(1.0f);
                dragRow.setElevation(0);
                dragRow = null;
                dragPosition = -1;
                listState = 0;
                // Only a real release onto a different position reports; a cancel or a drop on the
                // start row just restores the row.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && mDropListener != null
                        && from != INVALID_POSITION && from != target) {
                    mDropListener.onItemDrop(from, target);
                }
                return true;
        }
        // Other actions during a drag are consumed with no effect.
        return true;
    }
}

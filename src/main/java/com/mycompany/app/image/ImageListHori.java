/*
 * Drives a horizontal paging RecyclerView of ImageListAdapter pages: a PagerSnapHelper snaps to
 * one item, an item decoration adds pageMargin after each item, and every return to idle calls
 * onPageSettled. setPosition jumps to an adapter position and records on the adapter the range of
 * positions that belongs to the current book. onPageSettled turns the settled position into a page
 * number or, beyond that range, into a request for the neighbouring book. Reverse reading order
 * from PrefImage swaps left and right throughout. Multi-finger touches are kept from the children
 * and routed to the zoom attacher until the gesture ends.
 */
package com.mycompany.app.image;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.pref.PrefImage;
import com.mycompany.app.zoom.ZoomImageAttacher;

/**
 * The horizontal list of pages: one page a screen, snapping, over a circular range of adapter
 * positions (ImageListAdapter). When the book may change (next openable) the pages of the book
 * are a range and a position past either end shows the neighbouring book; settling there asks
 * for it. A second finger hands the gesture to the zoom attacher.
 */
public class ImageListHori extends RecyclerView {
    public interface ListListener {
        void onOffsetChanged(int offset);

        void onNextImage(boolean overScroll);

        void onPrevImage(boolean overScroll);
    }

    public ListListener listener;
    public ZoomImageAttacher attacher;
    public PagerSnapHelper snapHelper;
    public int pageMargin;
    public int pageOffset;
    /**
     * While set, settling reports nothing, so scrolling during a load triggers no page or book
     * change.
     */
    public boolean loading;
    public boolean nextOpenable;
    public boolean nextChanged;
    public boolean zooming;

    public ImageListHori(Context context) {
        super(context);
        init();
    }

    public ImageListHori(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this);
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
                // Each page gets pageMargin on its right side, spacing neighbouring pages apart.
                outRect.set(0, 0, pageMargin, 0);
            }
        });
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    onPageSettled();
                }
            }
        });
    }

    public final void setListener(ListListener listener) {
        this.listener = listener;
    }

    public final void setAttacher(ZoomImageAttacher attacher) {
        this.attacher = attacher;
    }

    public final void setPageMargin(int margin) {
        pageMargin = margin;
        // Re-applies offsets so the new margin takes effect on the next layout.
        invalidateItemDecorations();
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
    }

    public final void setNextOpenable(boolean openable) {
        nextOpenable = openable;
    }

    public final void setNextChanged(boolean changed) {
        nextChanged = changed;
    }

    public final int getCurrentPosition() {
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        if (manager == null) {
            return NO_POSITION;
        }
        // A fully visible item is preferred; mid-swipe, when there is none, the first partly
        // visible one is used.
        int position = manager.findFirstCompletelyVisibleItemPosition();
        if (position == NO_POSITION) {
            position = manager.findFirstVisibleItemPosition();
        }
        return position;
    }

    /**
     * Shows adapter position; the pages of the book are bound again so they load.
     */
    public final void setPosition(int position, int offset) {
        pageOffset = offset;
        Adapter<?> adapter = getAdapter();
        if (adapter instanceof ImageListAdapter) {
            ImageListAdapter listAdapter = (ImageListAdapter) adapter;
            int count = listAdapter.getPageCount();
            // limited is copied from nextOpenable at this moment; a later setNextOpenable takes
            // effect only on the next setPosition.
            listAdapter.limited = nextOpenable;
            // The range is the block of count positions containing position; for example, count 10
            // and position 1005 give rangeStart 1000 and rangeEnd 1009.
            listAdapter.rangeStart = position - position % count;
            listAdapter.rangeEnd = listAdapter.rangeStart + count - 1;
        }
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        if (manager != null) {
            // The item is aligned to the left edge; the offset argument is only kept in
            // pageOffset.
            manager.scrollToPositionWithOffset(position, 0);
        }
        if (adapter != null) {
            // Rebinding every item makes the pages of the new range load.
            adapter.notifyDataSetChanged();
        }
    }

    public final void moveNext() {
        // In reverse order, next is the lower adapter position.
        smoothScrollToPosition(getCurrentPosition() + (PrefImage.mReverse ? -1 : 1));
    }

    public final void movePrev() {
        smoothScrollToPosition(getCurrentPosition() + (PrefImage.mReverse ? 1 : -1));
    }

    @Override
    public void smoothScrollToPosition(int position) {
        super.smoothScrollToPosition(position);
        // without a running animation (hidden views, tests) the move is done at once
        if (!isAttachedToWindow() || getWidth() == 0) {
            scrollToPosition(position);
            onPageSettled();
        }
    }

    /**
     * Reports the page now shown; outside the book's range it asks for the neighbouring book.
     */
    public final void onPageSettled() {
        if (loading || listener == null) {
            return;
        }
        int position = getCurrentPosition();
        if (position == NO_POSITION || !(getAdapter() instanceof ImageListAdapter)) {
            return;
        }
        ImageListAdapter adapter = (ImageListAdapter) getAdapter();
        // Past a limited range the settled position lies outside the book, so the listener is
        // asked for the book on that side instead of a page.
        if (adapter.limited) {
            if (position > adapter.rangeEnd) {
                // In reverse order the higher positions lie before the book, so the two calls
                // swap.
                if (PrefImage.mReverse) {
                    listener.onPrevImage(true);
                } else {
                    listener.onNextImage(true);
                }
                return;
            }
            if (position < adapter.rangeStart) {
                if (PrefImage.mReverse) {
                    listener.onNextImage(true);
                } else {
                    listener.onPrevImage(true);
                }
                return;
            }
        }
        int count = adapter.getPageCount();
        // Example: count 10 and position 1003 give page 3, or 10 - 3 - 1 = 6 in reverse order.
        int page = position % count;
        if (PrefImage.mReverse) {
            page = count - page - 1;
        }
        listener.onOffsetChanged(page);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Intercepting every multi-pointer event keeps it from the child pages and sends it to
        // onTouchEvent below.
        if (event.getPointerCount() > 1) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Once zooming starts, the rest of the gesture goes to the attacher even after the fingers
        // drop to one, until UP or CANCEL; that last event is still passed on as the flag clears.
        if (attacher != null && (zooming || event.getPointerCount() > 1)) {
            zooming = event.getActionMasked() != MotionEvent.ACTION_UP
                    && event.getActionMasked() != MotionEvent.ACTION_CANCEL;
            return attacher.onTouch(this, event);
        }
        return super.onTouchEvent(event);
    }
}

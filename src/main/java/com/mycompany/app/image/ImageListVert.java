/*
 * Lays the pages out top to bottom with a vertical LinearLayoutManager and reports each resting
 * scroll position to the ImageScrollListener. setPosition stores in the ImageListAdapter the block
 * of pageCount positions that holds the target, and onScrollSettled checks the top position
 * against that block. Inside the block it reports a page change; outside it, and only when the
 * adapter is limited, it asks for the neighbouring book. While loading is set, settles are not
 * reported at all. Zoom scales this whole view around the pinch focus, and while zoomed, sideways
 * drags pan it within bounds.
 */
package com.mycompany.app.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.pref.PrefImage;

/**
 * The vertical list of pages (ImageListAdapter positions, read top to bottom). Tells its
 * ImageScrollListener the page at the top when a scroll comes to rest, and a pull past the book's
 * range (next openable) as a request for the neighbouring book. Two fingers zoom the list.
 */
public class ImageListVert extends RecyclerView {
    /**
     * Upper bound of zoom; setZoom clamps every scale into 1..MAX_ZOOM.
     */
    public static final float MAX_ZOOM = 3.0f;

    public ImageScrollListener listener;
    public ScaleGestureDetector scaleDetector;
    /**
     * The current scale, 1 when not zoomed; isZoomed and onTouchEvent treat anything above 1 as
     * zoomed.
     */
    public float zoom = 1.0f;
    /**
     * Raw x of the previous touch event while zoomed; the change up to the next ACTION_MOVE is the
     * pan step.
     */
    public float lastX;
    /**
     * While true, onScrollSettled reports nothing, so a scroll during a book load is not measured
     * against the old range.
     */
    public boolean loading;
    /**
     * Copied into the adapter's limited flag by setPosition; a pull past the range asks for
     * another book only when it is set.
     */
    public boolean nextOpenable;

    public ImageListVert(Context context) {
        super(context);
        init(context);
    }

    public ImageListVert(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors come here; only SCROLL_STATE_IDLE leads to a report, so a fling reports
     * once, where it stops.
     */
    private void init(Context context) {
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    onScrollSettled();
                }
            }
        });
        // Each onScale multiplies the current zoom by the step factor, e.g. zoom 1.5 and factor
        // 1.2 give 1.8; returning true makes the next factor relative to this event.
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setZoom(zoom * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public final void setListener(ImageScrollListener listener) {
        this.listener = listener;
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
    }

    public final void setNextOpenable(boolean openable) {
        nextOpenable = openable;
    }

    public final boolean isZoomed() {
        return zoom > 1.0f;
    }

    public final void setZoom(float scale, float focusX, float focusY) {
        // Clamps the scale, e.g. 4.2 becomes 3 and 0.7 becomes 1, then scales the view about the
        // focus point.
        zoom = Math.max(1.0f, Math.min(MAX_ZOOM, scale));
        setPivotX(focusX);
        setPivotY(focusY);
        setScaleX(zoom);
        setScaleY(zoom);
        // Back at 1 the pan offset is cleared so the unzoomed list is not left shifted sideways.
        if (zoom == 1.0f) {
            setTranslationX(0);
        }
    }

    public final int getCurrentPosition() {
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        // The first item at least partly on screen, or NO_POSITION when there is no layout manager
        // or no item.
        return manager == null ? NO_POSITION : manager.findFirstVisibleItemPosition();
    }

    /**
     * Shows adapter position at the top; the book's range follows it.
     */
    public final void setPosition(int position) {
        Adapter<?> adapter = getAdapter();
        if (adapter instanceof ImageListAdapter) {
            ImageListAdapter listAdapter = (ImageListAdapter) adapter;
            // The range is the block of count positions holding position: count 10 and position
            // 50003 give rangeStart 50000 and rangeEnd 50009.
            int count = listAdapter.getPageCount();
            listAdapter.limited = nextOpenable;
            listAdapter.rangeStart = position - position % count;
            listAdapter.rangeEnd = listAdapter.rangeStart + count - 1;
            listAdapter.notifyDataSetChanged();
        }
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        if (manager != null) {
            // Offset 0 puts the page's top edge at the top of the list.
            manager.scrollToPositionWithOffset(position, 0);
        }
    }

    public final void moveBy(int pages) {
        int position = getCurrentPosition();
        if (position == NO_POSITION) {
            return;
        }
        ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position + pages, 0);
        // The jump is not a scroll gesture, so the report is posted to run after it has been laid
        // out, not left to the idle scroll state.
        post(this::onScrollSettled);
    }

    public final void onScrollSettled() {
        if (loading || listener == null || !(getAdapter() instanceof ImageListAdapter)) {
            return;
        }
        int position = getCurrentPosition();
        if (position == NO_POSITION) {
            return;
        }
        ImageListAdapter adapter = (ImageListAdapter) getAdapter();
        // With range 50000..50009, position 50010 counts as past the end (next true) and 49999 as
        // before the start.
        if (adapter.limited && (position > adapter.rangeEnd || position < adapter.rangeStart)) {
            boolean next = position > adapter.rangeEnd;
            // The direction flag is next unless PrefImage.mReverse is on, which flips it; the
            // first argument is always 0.
            listener.onLoadPage(0, PrefImage.mReverse != next);
            return;
        }
        listener.onScrollStopped(position);
        View child = getLayoutManager() == null ? null : getLayoutManager().findViewByPosition(position);
        // A page not laid out yet has no child view, so the list's own size stands in.
        int width = child == null ? getWidth() : child.getWidth();
        int height = child == null ? getHeight() : child.getHeight();
        // Index within the book: 50003 with 10 pages gives 3; the sub value is always 1 here.
        listener.onPageChanged(true, position % adapter.getPageCount(), 1, width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null) {
            listener.onSizeChanged(w, h);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A second finger takes the gesture from the page views, so every pointer reaches the
        // scale detector in onTouchEvent.
        if (event.getPointerCount() > 1) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first; events with more than one pointer never reach
        // RecyclerView's scrolling.
        scaleDetector.onTouchEvent(event);
        if (event.getPointerCount() > 1 || scaleDetector.isInProgress()) {
            return true;
        }
        if (zoom > 1.0f) {
            // sideways drags move the zoomed pages
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                // The pan limit is half of the width added by zoom: width 1000 at zoom 2 allows
                // 500 each way.
                float max = (zoom - 1) * getWidth() / 2;
                setTranslationX(Math.max(-max, Math.min(max, getTranslationX() + event.getRawX() - lastX)));
            }
            // Stored on every event, ACTION_DOWN included, so the first move measures from where
            // the finger landed.
            lastX = event.getRawX();
        }
        return super.onTouchEvent(event);
    }
}

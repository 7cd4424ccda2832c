/*
 * View laid over a list that paints a rounded thumb, barWidth wide, on its right edge or on its
 * left with posLeft, sized and placed from offset, range and extent. refresh() loads those three
 * from the listener when it reports a positive range, and otherwise from the list's own report
 * through setVisibleHeight. It then shows the bar and schedules a fade out. A drag that starts on
 * the thumb moves offset and reports it through onScrollTo; lifting reports onScrollEnd and starts
 * the fade. While range is no more than extent, the bar stays hidden, ignores touches and draws
 * nothing.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mycompany.app.main.MainApp;

/**
 * Scroll thumb laid over a list along its right (or left) edge. It reads where the list is from
 * its listener, shows itself when told the list moved and fades out a while after; dragging the
 * thumb scrolls the list through the listener.
 */
public class MyScrollBar extends View {
    public interface ScrollBarListener {
        /**
         * Defaults of 0 let a listener leave the metrics to setVisibleHeight, since a zero range
         * sends refresh down that path.
         */
        default int getScrollOffset() {
            return 0;
        }

        default int getScrollRange() {
            return 0;
        }

        default int getScrollExtent() {
            return 0;
        }

        void onScrollTo(int offset);

        void onScrollEnd(int offset, int posY);
    }

    public ScrollBarListener listener;
    public boolean isDragging;
    public boolean posLeft;
    /**
     * Chooses how refresh derives range from the visible report; true by default.
     */
    public boolean oneItem = true;
    // the list's metrics when it reports them itself (setVisibleHeight)
    public int visibleHeight;
    public int visibleTop;
    public int visibleBottom;
    public int offset;
    public int range;
    public int extent;
    public float grabY;
    public int barWidth;
    public int minThumb;
    public Paint paint;
    public RectF rect;

    public MyScrollBar(Context context) {
        super(context);
        init();
    }

    public MyScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rect = new RectF();
        // Thumb width is six times MainApp.dp, at least 4; the minimum thumb height is forty
        // times, at least 16.
        barWidth = Math.max(4, MainApp.dp * 6);
        minThumb = Math.max(16, MainApp.dp * 40);
        updateColor();
        // Starts invisible until refresh finds something to scroll.
        setAlpha(0);
    }

    public void setListener(ScrollBarListener listener) {
        this.listener = listener;
    }

    public void setPosLeft(boolean left) {
        posLeft = left;
        invalidate();
    }

    public void setOneItem(boolean oneItem) {
        this.oneItem = oneItem;
    }

    /**
     * The list's own report: its height, the top of its first visible row and the bottom of its
     * last one.
     */
    public void setVisibleHeight(int height, int top, int bottom) {
        visibleHeight = height;
        visibleTop = top;
        visibleBottom = bottom;
        refresh();
    }

    public void updateColor() {
        paint.setColor(MainApp.isDark ? 0x99FFFFFF : 0x66000000);
        invalidate();
    }

    /**
     * Reads the list's place again and shows the thumb; it fades out after a while.
     */
    public void refresh() {
        if (listener != null && listener.getScrollRange() > 0) {
            offset = listener.getScrollOffset();
            range = listener.getScrollRange();
            extent = listener.getScrollExtent();
        } else if (visibleHeight > 0) {
            extent = visibleHeight;
            // offset is how far the first row's top sits above the view, e.g. a top of -120 gives
            // 120; a positive top gives 0.
            offset = Math.max(0, -visibleTop);
            // With oneItem, range is the item's height from top to bottom. Otherwise it is offset
            // plus the last row's bottom, e.g. offset 120 and bottom 900 give 1020. Either way it
            // is at least the visible height.
            range = oneItem ? Math.max(visibleHeight, visibleBottom - visibleTop)
                    : Math.max(visibleHeight, offset + visibleBottom) ;
        }
        // With nothing to scroll, the bar hides at once without a fade. When neither source
        // applies, the metrics from the previous refresh are tested again.
        if (range <= extent) {
            setAlpha(0);
            return;
        }
        // Cancels a running fade, so the bar stays fully visible while the list keeps moving and
        // the hide delay starts over.
        animate().cancel();
        setAlpha(1.0f);
        invalidate();
        if (!isDragging) {
            hideDelayed();
        }
    }

    public void hideDelayed() {
        if (isDragging) {
            return;
        }
        animate().cancel();
        // Fades out over 300 ms after a 1000 ms delay; another refresh in the meantime cancels it.
        animate().alpha(0).setStartDelay(1000).setDuration(300).start();
    }

    public void release() {
        animate().cancel();
        listener = null;
        isDragging = false;
    }

    public final float getThumbHeight() {
        int height = getHeight();
        // Thumb height is height*extent/range, kept between minThumb and the full height; e.g.
        // height 1000, extent 500 and range 5000 give 100.
        return Math.min(height, Math.max(minThumb, (float) height * extent / range));
    }

    public final float getThumbTop() {
        int scrollable = range - extent;
        if (scrollable <= 0) {
            return 0;
        }
        // The top moves over the free space in proportion to offset, capped at the scrollable
        // amount; e.g. height 1000, thumb 100 and offset 2250 of 4500 give 450.
        return (getHeight() - getThumbHeight()) * Math.min(offset, scrollable) / scrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets touches pass on to the list when there is nothing to drag or no
        // listener to tell.
        if (range <= extent || listener == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The touch area is four bar widths wide on the thumb's side, wider than the thumb
                // that is drawn.
                float left = posLeft ? 0 : getWidth() - barWidth * 4;
                float right = posLeft ? barWidth * 4 : getWidth();
                float top = getThumbTop();
                // A touch is only taken while the bar is visible and within the thumb's vertical
                // span. grabY keeps the grab point on the thumb, so the thumb does not jump under
                // the finger.
                if (getAlpha() == 0 || x < left || x > right || y < top || y > top + getThumbHeight()) {
                    return false;
                }
                isDragging = true;
                grabY = y - top;
                animate().cancel();
                setAlpha(1.0f);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isDragging) {
                    return false;
                }
                float space = getHeight() - getThumbHeight();
                // Converts the thumb's new top to a 0..1 share of the free space and then to an
                // offset. E.g. space 900, y 500 and grabY 50 give 0.5, which with range 5000 and
                // extent 500 gives offset 2250.
                float ratio = space <= 0 ? 0 : Math.max(0, Math.min(1, (y - grabY) / space));
                offset = Math.round(ratio * (range - extent));
                invalidate();
                listener.onScrollTo(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!isDragging) {
                    return false;
                }
                isDragging = false;
                // Reports the final offset and the lift point's y in this view's coordinates.
                listener.onScrollEnd(offset, Math.round(y));
                hideDelayed();
                return true;
        }
        // Other actions, such as extra pointers, are claimed only during a drag.
        return isDragging;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing to scroll, so no thumb; refresh has already set alpha to 0 in that case.
        if (range <= extent) {
            return;
        }
        float top = getThumbTop();
        float left = posLeft ? 0 : getWidth() - barWidth;
        rect.set(left, top, left + barWidth, top + getThumbHeight());
        // A corner radius of half the width gives the thumb round ends.
        canvas.drawRoundRect(rect, barWidth / 2.0f, barWidth / 2.0f, paint);
    }
}

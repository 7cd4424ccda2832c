/*
 * RecyclerView subclass that adds three things. Lines along the top and/or bottom edge are drawn
 * over the children while dividerShown is set. An outline rounds the top and/or bottom corners and
 * clips the rows to it, and a fill colour is painted first. showDivider and hideDivider only
 * redraw on a change of state, setDividerMode picks the edges, and setRoundSize and setRoundState
 * both rebuild the outline through updateRound. Size changes are passed to an ImageSizeListener,
 * and release() detaches scroll listeners, the size listener and the adapter.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.image.ImageSizeListener;
import com.mycompany.app.main.MainApp;

/**
 * RecyclerView that draws a divider line along its top edge while showDivider is on (callers
 * turn it on while the list is scrolled away from its top), can round its top and bottom corners,
 * and reports its size changes.
 */
public class MyRecyclerView extends RecyclerView {
    public boolean dividerShown;
    public boolean dividerTop = true;
    public boolean dividerBottom;
    public int roundSize;
    public boolean roundTop;
    public boolean roundBottom;
    public int roundColor;
    public ImageSizeListener sizeListener;
    public Paint paint;

    public MyRecyclerView(Context context) {
        super(context);
        init();
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Lists measure their scroll in rows, not pixels: a scroll bar's offset is a row position.
     */
    @Override
    public void setLayoutManager(LayoutManager layout) {
        // Other layout managers are passed through unchanged.
        if (layout instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layout).setSmoothScrollbarEnabled(false);
        }
        super.setLayoutManager(layout);
    }

    public void showDivider() {
        // Returns early when already shown, so repeated calls do not trigger redraws.
        if (dividerShown) {
            return;
        }
        dividerShown = true;
        invalidate();
    }

    public void hideDivider() {
        if (!dividerShown) {
            return;
        }
        dividerShown = false;
        invalidate();
    }

    /**
     * The edges that carry the divider while it is shown.
     */
    public void setDividerMode(boolean top, boolean bottom) {
        dividerTop = top;
        dividerBottom = bottom;
        invalidate();
    }

    public void setRoundSize(int size) {
        roundSize = size;
        updateRound();
    }

    public void setRoundState(boolean top, boolean bottom) {
        roundTop = top;
        roundBottom = bottom;
        updateRound();
    }

    /**
     * A colour painted behind the rows (QuickSearch's full-height panel; 0 paints none); round
     * tells whether the panel's bottom is rounded too, which setRoundState already gives.
     */
    public void setRoundColor(int color, boolean round) {
        roundColor = color;
        invalidate();
    }

    public final void updateRound() {
        // With no radius or no rounded edge, clipping is turned off; the last outline provider
        // stays set but no longer clips.
        if (roundSize <= 0 || (!roundTop && !roundBottom)) {
            setClipToOutline(false);
            return;
        }
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // An edge that is not rounded is pushed roundSize beyond the view, so its corners
                // fall outside and the visible edge stays square. E.g. roundSize 20 with only the
                // top rounded on a 300-high view gives the rect 0..320.
                int top = roundTop ? 0 : -roundSize;
                int bottom = view.getHeight() + (roundBottom ? 0 : roundSize);
                outline.setRoundRect(0, top, view.getWidth(), bottom, roundSize);
            }
        });
        setClipToOutline(true);
        invalidateOutline();
    }

    public void setSizeListener(ImageSizeListener listener) {
        sizeListener = listener;
    }

    public void release() {
        clearOnScrollListeners();
        sizeListener = null;
        setAdapter(null);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeListener != null) {
            sizeListener.onSizeChanged(this, w, h);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (roundColor != 0) {
            // Painted before super.onDraw and before the children, which draw afterwards in
            // dispatchDraw, so it lies beneath the rows.
            canvas.drawColor(roundColor);
        }
        super.onDraw(canvas);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Lines are drawn after super.dispatchDraw so they lie on top of the rows.
        if (!dividerShown) {
            return;
        }
        paint.setColor(MainApp.isDark ? -12632257 : -2434342);
        // Line thickness is MainApp.dp, at least 1; the bottom line covers the last line pixels of
        // the height.
        float line = Math.max(1, MainApp.dp);
        if (dividerTop) {
            canvas.drawRect(0, 0, getWidth(), line, paint);
        }
        if (dividerBottom) {
            canvas.drawRect(0, getHeight() - line, getWidth(), getHeight(), paint);
        }
    }
}

/*
 * Draws a dialog body as a vertical layout, painting its fill and border in onDraw with only the
 * top corners rounded, and can clip its children to the same shape. setProgressVisible adds a
 * progress bar to the parent FrameLayout on first use and then toggles it. While the bar shows, or
 * while blockTouch is set, this layout takes every touch and none reach its children. release
 * removes the bar and lets touches through again.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.mycompany.app.main.MainApp;

/**
 * Body of a bottom dialog: the dialog's background with rounded top corners, an optional border,
 * and a progress circle laid over the content (which then takes no touches) while work runs.
 */
public class MyDialogLinear extends LinearLayout {
    /**
     * Created lazily and held by the parent FrameLayout, not by this layout.
     */
    public View mProgressView;
    public boolean mProgressShown;
    public boolean blockTouch;
    public int strokeColor;
    public int strokeWidth;
    public Paint paint;
    public RectF rect;

    public MyDialogLinear(Context context) {
        super(context);
        init();
    }

    public MyDialogLinear(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rect = new RectF();
        // Without this the layout, having no background, would skip onDraw, and the fill would not
        // be painted.
        setWillNotDraw(false);
    }

    /**
     * Clips the content to the rounded top corners as well.
     */
    public void setRoundOutline() {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int radius = MainApp.cornerSize;
                // The outline runs radius past the bottom, so the bottom corners fall outside the
                // view and stay square; e.g. height 300 and radius 16 give a 316-high rounded rect
                // clipped at 300.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + radius, radius);
            }
        });
        setClipToOutline(true);
    }

    public void setStroke(int color, int width) {
        strokeColor = color;
        strokeWidth = width;
        invalidate();
    }

    public void setBlockTouch(boolean block) {
        blockTouch = block;
    }

    public void setProgressVisible(boolean visible) {
        if (mProgressShown == visible) {
            return;
        }
        mProgressShown = visible;
        if (visible) {
            // Only a FrameLayout parent can hold the centered overlay; with any other parent no
            // bar appears, yet touches are still blocked.
            if (mProgressView == null && getParent() instanceof FrameLayout) {
                ProgressBar bar = new ProgressBar(getContext());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                ((FrameLayout) getParent()).addView(bar, params);
                mProgressView = bar;
            }
            if (mProgressView != null) {
                mProgressView.setVisibility(View.VISIBLE);
            }
        } else if (mProgressView != null) {
            mProgressView.setVisibility(View.GONE);
        }
        invalidate();
    }

    public void release() {
        if (mProgressView != null) {
            if (mProgressView.getParent() instanceof FrameLayout) {
                ((FrameLayout) mProgressView.getParent()).removeView(mProgressView);
            }
            mProgressView = null;
        }
        mProgressShown = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting sends every touch of the gesture here instead of to the children.
        if (blockTouch || mProgressShown) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumed here, so the touch does not pass on to the parent either.
        if (blockTouch || mProgressShown) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        float radius = MainApp.cornerSize;
        // A background set on the view replaces the painted fill; the border is still drawn.
        if (getBackground() == null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(MainApp.isDark ? -14606047 : -1);
            rect.set(0, 0, width, height + radius);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        if (strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            // Inset by half the stroke so the full line width stays inside the left, top and right
            // edges; e.g. width 4 gives the rect (2, 2, w-2, h+radius), whose bottom edge lies
            // below the view.
            float half = strokeWidth / 2.0f;
            rect.set(half, half, width - half, height + radius);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        super.onDraw(canvas);
    }
}

/*
 * FrameLayout whose top and/or bottom corners are rounded by an outline of radius
 * MainApp.cornerRadius that also clips its children; setRound picks the edges through a two-bit
 * mask. While drawLine is set, dispatchDraw paints a line over the children across the bottom
 * edge, starting MainApp.padding in from the left. Size changes go to an ImageSizeListener, and
 * playAnimation dips the alpha twice over one second.
 */
package com.mycompany.app.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import com.mycompany.app.image.ImageSizeListener;
import com.mycompany.app.main.MainApp;

/**
 * A row of a grouped list (or a body frame) whose top and/or bottom corners are rounded, with a
 * divider along its bottom edge while drawLine is set; playAnimation flashes it to point it out.
 */
public class MyRoundItem extends FrameLayout {
    public boolean mRoundTop;
    public boolean mRoundBottom;
    public int mRoundSize;
    public boolean drawLine;
    public ImageSizeListener listener;
    public Paint paint;

    public MyRoundItem(Context context) {
        super(context);
        init();
    }

    public MyRoundItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        paint = new Paint();
        mRoundSize = MainApp.cornerRadius;
        setWillNotDraw(false);
    }

    public void setListener(ImageSizeListener listener) {
        this.listener = listener;
    }

    /**
     * 1 rounds the top corners, 2 the bottom ones, 3 both, 0 none.
     */
    public void setRound(int round) {
        // E.g. round 3 sets both flags and 2 only mRoundBottom; higher bits are ignored.
        mRoundTop = (round & 1) != 0;
        mRoundBottom = (round & 2) != 0;
        updateRound();
    }

    public void updateRound() {
        // With no rounded edge, clipping is turned off; the previous outline provider stays set
        // but clips nothing.
        if (!mRoundTop && !mRoundBottom) {
            setClipToOutline(false);
            return;
        }
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // A square edge is moved mRoundSize outside the view, so its rounded corners fall
                // outside the visible area.
                int top = mRoundTop ? 0 : -mRoundSize;
                int bottom = view.getHeight() + (mRoundBottom ? 0 : mRoundSize);
                outline.setRoundRect(0, top, view.getWidth(), bottom, mRoundSize);
            }
        });
        setClipToOutline(true);
        invalidateOutline();
    }

    public void setDrawLine(boolean draw) {
        if (drawLine == draw) {
            return;
        }
        drawLine = draw;
        invalidate();
    }

    public void playAnimation() {
        // Alpha goes 1, 0.3, 1, 0.3, 1 in four 250 ms segments over 1000 ms, ending fully opaque.
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, View.ALPHA, 1.0f, 0.3f, 1.0f, 0.3f, 1.0f);
        anim.setDuration(1000);
        anim.start();
    }

    public void release() {
        // Drops the size listener so that later size changes are not reported.
        listener = null;
        animate().cancel();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null) {
            listener.onSizeChanged(this, w, h);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!drawLine) {
            return;
        }
        paint.setColor(MainApp.isDark ? -12632257 : -2434342);
        float line = Math.max(1, MainApp.dp);
        // Line thickness is MainApp.dp, at least 1, in the last pixels of the height; it is drawn
        // after the children so it lies on top.
        canvas.drawRect(MainApp.padding, getHeight() - line, getWidth(), getHeight(), paint);
    }
}

/*
 * Runs a one-shot slide of a page snapshot: startCover captures the given view into an RGB_565
 * bitmap, shows this view, and a 0-to-1 animator shifts the bitmap sideways by that fraction of
 * the width on each frame. When the animation ends, endCover hides the view, drops the bitmap and
 * notifies coverListener. hide cancels any running slide, so each startCover replaces the previous
 * one.
 */
package com.mycompany.app.image;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefImage;

/**
 * The page turn of the list viewers: a snapshot of the old page laid over the list slides out
 * while the new page shows under it.
 */
public class ImageCoverView extends View {
    public interface CoverListener {
        void onCoverEnd();
    }

    /**
     * Non-null only while a slide is set up or running; endCover and hide clear it.
     */
    public ValueAnimator animator;
    public Bitmap coverBitmap;
    public Paint coverPaint;
    public CoverListener coverListener;
    /**
     * Fraction of the width already slid, from 0 to 1.
     */
    public float coverShift;
    public boolean coverNext;

    public ImageCoverView(Context context) {
        super(context);
    }

    public ImageCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    /**
     * type 2 slides the snapshot of view out; next slides it toward the start side.
     */
    public final void startCover(int type, View view, boolean next) {
        // Clearing first means a view that cannot be captured leaves the cover hidden rather than
        // showing a stale snapshot.
        hide();
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = MainUtil.getViewBitmap(view, PrefImage.mBackColor, 1.0f, Bitmap.Config.RGB_565);
        if (!MainUtil.isValidBitmap(bitmap)) {
            return;
        }
        coverBitmap = bitmap;
        coverNext = next;
        if (coverPaint == null) {
            coverPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        }
        coverShift = 0;
        setVisibility(View.VISIBLE);
        animator = ValueAnimator.ofFloat(0, 1);
        // Type 2 runs in 250 ms; every other type takes 400 ms.
        animator.setDuration(type == 2 ? 250 : 400);
        animator.addUpdateListener(animation -> {
            coverShift = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                endCover(view, type);
            }
        });
        animator.start();
    }

    public final void endCover(View view, int type) {
        // Does nothing while the current animator is still running.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = null;
        coverBitmap = null;
        setVisibility(View.GONE);
        if (coverListener != null) {
            coverListener.onCoverEnd();
        }
    }

    public final void hide() {
        if (animator != null) {
            // The field is cleared before cancel because cancel fires the end listener, and
            // endCover then finds no running animator and completes the cover, including the
            // coverListener call.
            ValueAnimator old = animator;
            animator = null;
            old.cancel();
        }
        coverBitmap = null;
        setVisibility(View.GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (coverBitmap == null || coverBitmap.isRecycled()) {
            return;
        }
        float shift = coverShift * getWidth();
        // next moves the snapshot toward the start side, and reverse reading order flips that
        // side.
        boolean toStart = coverNext != PrefImage.mReverse;
        // Example: a width of 1080 at coverShift 0.5 draws the snapshot at x = -540 when sliding
        // toward the start, and at 540 otherwise.
        canvas.drawBitmap(coverBitmap, toStart ? -shift : shift, 0, coverPaint);
    }
}

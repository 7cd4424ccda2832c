/*
 * Draws a full-width track and then a fill over it on every frame. The setters clamp their input
 * and call invalidate, so onDraw always paints the latest values. One Paint is recoloured between
 * the two rectangles.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Thin bar over the full-screen video: the playing position, or a level (brightness, volume),
 * drawn across the width the video takes on the screen.
 */
public class WebVideoProgress extends View {
    public Paint mPaint;
    public int mMax = 100;
    public int mProgress;
    public int mVideoWidth;
    public int mVideoHeight;

    public WebVideoProgress(Context context) {
        super(context);
        init();
    }

    public WebVideoProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setVideoSize(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        invalidate();
    }

    public void setMax(int max) {
        // A zero or negative max becomes 1, so the division by mMax in onDraw can never divide by
        // zero.
        mMax = max > 0 ? max : 1;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped against the max set so far; setMax does not re-clamp, so callers set the max
        // before the progress.
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        // With no known video width the bar spans the view; otherwise it takes the video width
        // capped at the view, e.g. 800 in a 1080 px view stays 800.
        int barWidth = mVideoWidth > 0 ? Math.min(mVideoWidth, width) : width;
        // Centres the bar: (1080 − 800) / 2 = 140 px inset on each side.
        float left = (width - barWidth) / 2.0f;
        mPaint.setColor(0x40FFFFFF);
        canvas.drawRect(left, 0, left + barWidth, height, mPaint);
        mPaint.setColor(0xFFE53935);
        // Fill width is barWidth × progress / max, computed in float so small fractions are not
        // truncated, e.g. 800 × 25 / 100 = 200 px.
        canvas.drawRect(left, 0, left + barWidth * (float) mProgress / mMax, height, mPaint);
    }
}

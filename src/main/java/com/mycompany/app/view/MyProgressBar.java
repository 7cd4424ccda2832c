/*
 * Custom View that paints a full-width track and a bar whose length is progress / max of the
 * width, mirrored in right-to-left layouts. startProgress posts a Runnable that runs every 16 ms
 * while the listener reports running, moving progress towards 90% of max, or to the listener's
 * getProgress when that is further. When running stops, the bar jumps to max and the view hides
 * 200 ms later unless a new run has begun. isLoading gates the runner, and release() stops it.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.mycompany.app.main.MainApp;

/**
 * Thin horizontal progress bar: a track and a bar filled to progress / max. startProgress runs it
 * by itself while its listener says the work is running: the bar creeps towards 90% and fills up
 * once the work ends.
 */
public class MyProgressBar extends View {
    public int max = 100;
    public float progress;
    public int baseColor;
    public int barColor;
    public Paint barPaint;
    public Paint trackPaint;
    public boolean skipDraw;
    public boolean isFinished;
    public boolean isLoading;
    public int step;
    public MyProgressListener listener;

    public interface MyProgressListener {
        int getProgress();

        void onProgressStart();

        boolean isRunning();
    }

    public MyProgressBar(Context context) {
        super(context);
        init();
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        baseColor = -14784824;
        barColor = baseColor;
        barPaint = new Paint();
        barPaint.setColor(barColor);
        trackPaint = new Paint();
        trackPaint.setColor(MainApp.isDark ? -12632257 : -2434342);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // isFinished becomes true once progress reaches max, and stays false while max is 0 or
        // less.
        isFinished = max > 0 && progress >= max;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setSkipDraw(boolean skip) {
        // Avoids a redraw when the flag does not change; while it is set, onDraw paints nothing,
        // not even the track.
        if (skipDraw == skip) {
            return;
        }
        skipDraw = skip;
        invalidate();
    }

    /**
     * Runs the bar until listener.isRunning() turns false; each frame moves it step parts of the
     * distance left to 90%, or to the listener's own value when that is higher.
     */
    public void startProgress(boolean reset, int step, MyProgressListener listener) {
        if (reset) {
            setProgress(0);
        }
        // Step is at least 1 so every frame advances; each frame covers step/30 of the gap left to
        // the limit.
        this.step = Math.max(1, step);
        this.listener = listener;
        isLoading = true;
        isFinished = false;
        skipDraw = false;
        setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onProgressStart();
        }
        // Removing before posting keeps a single runner chain when startProgress is called again
        // during a run.
        removeCallbacks(runner);
        post(runner);
    }

    public final Runnable runner = new Runnable() {
        @Override
        public void run() {
            if (!isLoading) {
                return;
            }
            // limit is 90% of max in integer math, e.g. 90 for max 100 and 8 for max 9.
            int limit = max * 9 / 10;
            if (listener != null && listener.isRunning()) {
                // Eases towards limit: with progress 0, limit 90 and step 3, the first frame gives
                // 9 and the next 17.1, so the bar slows as it nears 90. A higher listener value
                // wins, but the next line caps either at limit.
                float target = Math.max(progress + (limit - progress) * step / 30.0f, listener.getProgress());
                setProgress(Math.min(target, limit));
                postDelayed(this, 16);
                return;
            }
            // The work has ended, or there is no listener: stop looping, fill the bar to max and
            // schedule the hide.
            isLoading = false;
            listener = null;
            setProgress(max);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // isLoading is checked again so that a startProgress call within the 200 ms
                    // keeps the bar visible.
                    if (!isLoading) {
                        setVisibility(View.GONE);
                    }
                }
            }, 200);
        }
    };

    public void release() {
        isLoading = false;
        listener = null;
        // Drops the queued runner; isLoading false also makes any runner already running return at
        // once.
        removeCallbacks(runner);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (skipDraw) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, height, trackPaint);
        if (max <= 0) {
            return;
        }
        // Progress above max is clamped to the full width; e.g. width 400, progress 45 and max 100
        // give end 180.
        float end = width * Math.min(progress, max) / max;
        // In RTL layouts the bar grows from the right edge.
        if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            canvas.drawRect(width - end, 0, width, height, barPaint);
        } else {
            canvas.drawRect(0, 0, end, height, barPaint);
        }
    }
}

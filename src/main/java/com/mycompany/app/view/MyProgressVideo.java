/*
 * View that keeps an int progress in 0..MAX and draws it as a thin track with a filled part. Its
 * orientation is decided on every touch and draw by comparing height with width. Touch down and
 * move turn the finger's position into a value and report it with fromUser true, while setProgress
 * reports with fromUser false. Both paths skip the report when the clamped value does not change.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mycompany.app.main.MainApp;

/**
 * Video slider from 0 to 1000: horizontal (the seek bar) when wider than tall, vertical (the
 * brightness bar, filled from the bottom) otherwise. Dragging it reports the new value.
 */
public class MyProgressVideo extends View {
    public static final int MAX = 1000;

    public int progress;
    public VideoProgListener listener;
    public Paint paint;

    public interface VideoProgListener {
        void onProgressChanged(int progress, boolean fromUser);
    }

    public MyProgressVideo(Context context) {
        super(context);
        init();
    }

    public MyProgressVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void setListener(VideoProgListener listener) {
        this.listener = listener;
    }

    public void setProgress(int progress) {
        // Clamps to 0..MAX, e.g. -5 gives 0 and 1200 gives 1000; an unchanged value returns early
        // with no redraw or callback.
        int value = Math.max(0, Math.min(MAX, progress));
        if (this.progress == value) {
            return;
        }
        this.progress = value;
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(value, false);
        }
    }

    public final boolean isVertical() {
        return getHeight() > getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            // Up and cancel are claimed so the gesture ends here; any other action returns false.
            return action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        }
        float ratio;
        if (isVertical()) {
            // Vertical bars count from the bottom: a touch at y 50 on a height of 200 gives 1 -
            // 0.25 = 0.75. A zero size gives 0 instead of dividing by zero.
            ratio = getHeight() == 0 ? 0 : 1 - event.getY() / getHeight();
        } else {
            ratio = getWidth() == 0 ? 0 : event.getX() / getWidth();
        }
        // Rounded and clamped, since touches outside the view give ratios below 0 or above 1; e.g.
        // ratio 0.75 gives 750.
        int value = Math.max(0, Math.min(MAX, Math.round(ratio * MAX)));
        if (value != progress) {
            progress = value;
            invalidate();
            if (listener != null) {
                listener.onProgressChanged(value, true);
            }
        }
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Track thickness is four times MainApp.dp, but at least 2.
        float thick = Math.max(2, MainApp.dp * 4);
        float ratio = (float) progress / MAX;
        if (isVertical()) {
            float cx = width / 2.0f;
            paint.setColor(0x66FFFFFF);
            canvas.drawRect(cx - thick / 2, 0, cx + thick / 2, height, paint);
            paint.setColor(0xFFFFFFFF);
            // The fill runs from height*(1-ratio) down to the bottom; e.g. progress 250 on a
            // height of 400 fills from 300 down.
            canvas.drawRect(cx - thick / 2, height * (1 - ratio), cx + thick / 2, height, paint);
        } else {
            float cy = height / 2.0f;
            paint.setColor(0x66FFFFFF);
            canvas.drawRect(0, cy - thick / 2, width, cy + thick / 2, paint);
            paint.setColor(-14784824);
            canvas.drawRect(0, cy - thick / 2, width * ratio, cy + thick / 2, paint);
            // A thumb circle with a radius twice the thickness sits at the end of the fill.
            canvas.drawCircle(width * ratio, cy, thick * 2, paint);
        }
    }
}

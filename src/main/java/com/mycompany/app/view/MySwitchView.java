/*
 * Draws an on/off switch whose thumb position comes from a float running from 0 (off) to 1 (on).
 * setChecked stores the state and either jumps the position there or animates it from its current
 * value. It cancels any running animation first, so two animators never write position at once.
 * onDraw reads only position, so the colours switch to the on style as the thumb passes the
 * middle.
 */
package com.mycompany.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.mycompany.app.main.MainApp;

/**
 * On/off switch: a rounded track and a round thumb that slides to the right when checked.
 */
public class MySwitchView extends View {
    public boolean checked;
    /**
     * Thumb progress from 0 (off) to 1 (on), written by setChecked or its animator and read by
     * onDraw.
     */
    public float position;
    public ValueAnimator anim;
    public Paint paint;
    public RectF rect;

    public MySwitchView(Context context) {
        super(context);
        init();
    }

    public MySwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rect = new RectF();
    }

    public void setChecked(boolean checked, boolean animate) {
        this.checked = checked;
        if (anim != null) {
            anim.cancel();
            anim = null;
        }
        float target = checked ? 1.0f : 0;
        if (!animate) {
            position = target;
            invalidate();
            return;
        }
        // Starting from the current position rather than from 0 or 1 lets a quick double toggle
        // reverse from wherever the thumb is.
        anim = ValueAnimator.ofFloat(position, target);
        anim.setDuration(150);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                position = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        anim.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The switch is at most 20 dp tall (at least 12 pixels), 1.8 times as wide, and both are
        // capped by the view size. It is centred in the view. Example: dp 2 in a large view gives
        // height 40 and width 72.
        float height = Math.min(getHeight(), Math.max(12, MainApp.dp * 20));
        float width = Math.min(getWidth(), height * 1.8f);
        float left = (getWidth() - width) / 2;
        float top = (getHeight() - height) / 2;
        int onColor = -14784824;
        int offColor = MainApp.isDark ? 0xFF5F5F5F : 0xFFBDBDBD;
        // The track uses the on colour at half alpha: the RGB bits are kept and the alpha byte is
        // replaced with 0x80.
        paint.setColor(position > 0.5f ? (onColor & 0x00FFFFFF) | 0x80000000 : offColor);
        // The track covers the middle half of the switch height. The thumb's diameter is the full
        // height, so it overhangs the track above and below.
        rect.set(left, top + height / 4, left + width, top + height * 3 / 4);
        canvas.drawRoundRect(rect, height / 4, height / 4, paint);
        float radius = height / 2;
        // The thumb centre moves from one radius inside the left end to one radius inside the
        // right end. Example: width 72, radius 20 and position 0.5 give cx = left + 20 + 16.
        float cx = left + radius + (width - radius * 2) * position;
        paint.setColor(position > 0.5f ? onColor : (MainApp.isDark ? 0xFFBDBDBD : 0xFFFAFAFA));
        canvas.drawCircle(cx, top + radius, radius, paint);
    }
}

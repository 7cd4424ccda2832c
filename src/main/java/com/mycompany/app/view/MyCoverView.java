/*
 * Full-size cover that spins an arc, and optionally shows text, while content loads. show, hide
 * and showTitle go through showLoad, which fades alpha with the view's animator and switches
 * visibility. The spin animator starts on show and stops when the cover is hidden, when it stops
 * being shown (through onVisibilityChanged) and on detach; startSpin never creates a second
 * animator. onDraw paints the background, the dimming, the arc and then the text, in that order.
 */
package com.mycompany.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.mycompany.app.main.MainApp;

/**
 * Cover laid over content while it loads: a spinning arc in the middle, optionally a text or a
 * title on a background colour. With transLock set the content under it is dimmed as well.
 */
public class MyCoverView extends View {
    /**
     * When set, every draw adds a translucent black layer over the covered content.
     */
    public boolean transLock;
    public int color;
    public int bgColor;
    public String text;
    public float textSize;
    public float angle;
    public Paint paint;
    public RectF rect;
    public ValueAnimator spinAnim;

    public MyCoverView(Context context) {
        super(context);
        init();
        setVisibility(View.GONE);
    }

    /**
     * Hidden until something loads, unless the layout says otherwise.
     */
    public MyCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // Only an explicit android visibility attribute in the layout keeps the cover from
        // starting GONE.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "visibility") == null) {
            setVisibility(View.GONE);
        }
    }

    public final void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        rect = new RectF();
        // The arc colour starts from the dark flag; setColor and setLoadText replace it.
        color = MainApp.isDark ? -328966 : -14784824;
        // a cover takes the touches meant for what it covers
        setClickable(true);
    }

    public void show(boolean anim) {
        showLoad(true, 1.0f, anim ? 200L : 0L);
    }

    public void hide(boolean anim) {
        showLoad(false, 1.0f, anim ? 200L : 0L);
    }

    /**
     * Fades the cover in up to alpha, or out, over duration ms.
     */
    public void showLoad(boolean show, float alpha, long duration) {
        // Cancelling first drops a pending fade-out, so its end action cannot hide the cover just
        // after it was shown.
        animate().cancel();
        if (show) {
            startSpin();
            if (getVisibility() != View.VISIBLE) {
                // A hidden cover starts at 0 so it can fade in, or at the target alpha when there
                // is no fade. A visible one fades from its current alpha.
                setAlpha(duration > 0 ? 0 : alpha);
                setVisibility(View.VISIBLE);
            }
            if (duration > 0) {
                animate().alpha(alpha).setDuration(duration).start();
            } else {
                setAlpha(alpha);
            }
            return;
        }
        // The cover is already hidden, but a spin may still be running from an earlier show, so it
        // is stopped.
        if (getVisibility() != View.VISIBLE) {
            stopSpin();
            return;
        }
        if (duration <= 0) {
            setVisibility(View.GONE);
            stopSpin();
            return;
        }
        // Visibility changes only after the fade, so the cover keeps taking touches until it is
        // gone.
        animate().alpha(0).setDuration(duration).withEndAction(new Runnable() {
            @Override
            public void run() {
                setVisibility(View.GONE);
                stopSpin();
            }
        }).start();
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setLoadText(int color, int textSize, String text) {
        this.color = color;
        this.textSize = textSize;
        this.text = text;
        invalidate();
    }

    /**
     * Shows the cover with a title on the given background.
     */
    public void showTitle(int bgColor, String title) {
        this.bgColor = bgColor;
        // The title is drawn as the load text, at textSize or, when that is 0, at the arc size.
        text = title;
        show(false);
    }

    public void release() {
        animate().cancel();
        stopSpin();
        // Only the text is dropped; the colours and bgColor stay for the next show.
        text = null;
    }

    public final void startSpin() {
        // An existing animator is reused, so repeated shows never stack spins.
        if (spinAnim != null) {
            return;
        }
        spinAnim = ValueAnimator.ofFloat(0, 360);
        spinAnim.setDuration(1000);
        spinAnim.setRepeatCount(ValueAnimator.INFINITE);
        spinAnim.setInterpolator(new LinearInterpolator());
        spinAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        spinAnim.start();
    }

    public final void stopSpin() {
        if (spinAnim != null) {
            spinAnim.cancel();
            spinAnim = null;
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // isShown also checks the parents, so hiding a parent stops the spin too. The visibility
        // changes made in showLoad also arrive here.
        if (isShown()) {
            startSpin();
        } else {
            stopSpin();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The spin is stopped on detach so the animator does not keep redrawing a view that is off
        // screen.
        stopSpin();
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (bgColor != 0) {
            canvas.drawColor(bgColor);
        }
        if (transLock) {
            canvas.drawColor(0x66000000);
        }
        // The arc radius is a quarter of the short side, capped at 18 dp: at dp 3 in a large view
        // it is 54 px, with a 9 px stroke.
        float size = Math.min(Math.min(width, height) / 4.0f, MainApp.dp * 18);
        // A zero-size view draws only the colours.
        if (size <= 0) {
            return;
        }
        float cx = width / 2.0f;
        float cy = height / 2.0f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(2, size / 6));
        paint.setColor(color);
        rect.set(cx - size, cy - size, cx + size, cy + size);
        // The arc covers 270 degrees from the animated angle, so its gap turns once per second.
        canvas.drawArc(rect, angle, 270, false, paint);
        if (!TextUtils.isEmpty(text)) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(textSize > 0 ? textSize : size);
            // The baseline sits two radii plus one text size below the centre, under the arc.
            canvas.drawText(text, cx, cy + size * 2 + paint.getTextSize(), paint);
        }
    }
}

/*
 * Draws a rounded highlight box, a translucent fill with a solid outline, and fades it in and out
 * with the view's own animator. showView and hideView cancel each other's running animation before
 * starting their own. maxAlpha caps how opaque the box becomes, both for later fade-ins and,
 * through setMaxAlpha, for a box that is already visible.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.mycompany.app.main.MainApp;

/**
 * Highlight box marking the selected slot; it fades in up to maxAlpha.
 */
public class MySelectView extends View {
    public float maxAlpha = 1.0f;
    public Paint paint;
    public RectF rect;

    public MySelectView(Context context) {
        super(context);
        init();
    }

    public MySelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rect = new RectF();
    }

    public void setMaxAlpha(float alpha) {
        maxAlpha = alpha;
        // A box that is not visible keeps its current alpha; the next showView fades it up to the
        // new maxAlpha.
        if (getVisibility() == View.VISIBLE) {
            setAlpha(alpha);
        }
    }

    public void showView(int visibility) {
        animate().cancel();
        // Only a real change of visibility restarts the fade from alpha 0. Showing a box that is
        // already visible fades from its current alpha instead.
        if (getVisibility() != visibility) {
            setAlpha(0);
            setVisibility(visibility);
        }
        animate().alpha(maxAlpha).setDuration(200).start();
    }

    public void hideView() {
        animate().cancel();
        animate().alpha(0).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                setVisibility(View.INVISIBLE);
            }
        }).start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float stroke = Math.max(2, MainApp.strokeWidth);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x331E88E5);
        // The rect is inset by half the stroke width, so the outline, which is centred on the
        // rect's edge, stays inside the view bounds.
        rect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        canvas.drawRoundRect(rect, MainApp.cornerRadius, MainApp.cornerRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0xFF1E88E5);
        canvas.drawRoundRect(rect, MainApp.cornerRadius, MainApp.cornerRadius, paint);
    }
}

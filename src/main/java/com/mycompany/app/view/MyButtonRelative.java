/*
 * RelativeLayout that paints a button look behind its children: a rounded fill in bgNorColor, a
 * shade over it while pressed, and an outline, all using MainApp.cornerRadius. The pressed shade
 * follows the drawable state through drawableStateChanged.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.mycompany.app.main.MainApp;

/**
 * A RelativeLayout acting as one button: a rounded background in the normal colour, shaded while
 * pressed, and an optional outline.
 */
public class MyButtonRelative extends RelativeLayout {
    public int bgNorColor;
    public int lineColor;
    public int lineWidth;
    public Paint paint;
    public RectF rect;

    public MyButtonRelative(Context context) {
        super(context);
        init();
    }

    public MyButtonRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rect = new RectF();
        // A ViewGroup skips onDraw by default, so without this call nothing here would be painted.
        setWillNotDraw(false);
    }

    public void setBgNorColor(int color) {
        bgNorColor = color;
        invalidate();
    }

    public void setLineColor(int color, int width) {
        lineColor = color;
        lineWidth = width;
        invalidate();
    }

    public void release() {
        // Only the click listener is dropped; colours and children stay.
        setOnClickListener(null);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // The pressed state reaches the drawing only through this redraw, since the shade is
        // painted in onDraw.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float radius = MainApp.cornerRadius;
        if (bgNorColor != 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(bgNorColor);
            rect.set(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        if (isPressed()) {
            paint.setStyle(Paint.Style.FILL);
            // The shade is translucent, so it darkens or lightens the fill rather than replacing
            // it. Its tone follows the app-wide dark flag.
            paint.setColor(MainApp.isDark ? 0x26FFFFFF : 0x14000000);
            rect.set(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        if (lineWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(lineWidth);
            paint.setColor(lineColor);
            // The rectangle is inset by half the width so the outline stays inside the view. The
            // outline is drawn whenever lineWidth is positive.
            float half = lineWidth / 2.0f;
            rect.set(half, half, getWidth() - half, getHeight() - half);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        super.onDraw(canvas);
    }
}

/*
 * Draws a filled circle in bgNorColor centred in the view, with a ring in a colour chosen by the
 * dark flag when borderWidth is positive.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.mycompany.app.main.MainApp;

/**
 * Round colour swatch with a border.
 */
public class MyButtonView extends View {
    public int bgNorColor;
    public int borderWidth;
    public Paint paint;

    public MyButtonView(Context context) {
        super(context);
        init();
    }

    public MyButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void setBgNorColor(int color) {
        bgNorColor = color;
        invalidate();
    }

    public void setBorder(int width) {
        borderWidth = width;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float cx = getWidth() / 2.0f;
        float cy = getHeight() / 2.0f;
        // The radius shrinks by half the border so the stroke stays inside the view. A 40 px view
        // with border 4 gives radius 18, with the ring spanning 16 to 20 px from the centre.
        float radius = Math.min(cx, cy) - borderWidth / 2.0f;
        if (radius <= 0) {
            // A view too small for its border draws nothing.
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        // The fill is drawn even for colour 0, which is transparent.
        paint.setColor(bgNorColor);
        canvas.drawCircle(cx, cy, radius, paint);
        if (borderWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(MainApp.isDark ? -12632257 : -2434342);
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }
}

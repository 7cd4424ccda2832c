/*
 * Draws only a bar along its bottom edge, lineWidth tall, in the paint's colour. init sets the
 * theme divider colour and a thickness of one dp, never under 1 px. setLine changes thickness and
 * colour together, and setLineColor changes the colour alone.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.mycompany.app.main.MainApp;

/**
 * A horizontal line along the bottom of the view, in the width and colour last set; the edit
 * field above it uses a thicker, coloured line while it is being edited.
 */
public class MyLineView extends View {
    public float lineWidth;
    public Paint paint;

    public MyLineView(Context context) {
        super(context);
        init();
    }

    public MyLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        paint = new Paint();
        paint.setColor(MainApp.isDark ? -12632257 : -2434342);
        lineWidth = Math.max(1, MainApp.dp);
    }

    public void setLine(float width, int color) {
        lineWidth = width;
        paint.setColor(color);
        invalidate();
    }

    public void setLineColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void release() {
        setOnClickListener(null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int height = getHeight();
        // The bar's top is the height minus lineWidth, so a larger lineWidth thickens the line
        // upward while its bottom stays fixed.
        canvas.drawRect(0, height - lineWidth, getWidth(), height, paint);
    }
}

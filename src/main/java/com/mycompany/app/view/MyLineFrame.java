/*
 * Draws a top divider after its children in dispatchDraw, so the line lies over them. Its colour
 * is chosen from the theme once at init; setLineColor replaces it and setDrawLine(false) turns it
 * off.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mycompany.app.main.MainApp;

/**
 * Dialog section with a divider line along its top edge.
 */
public class MyLineFrame extends FrameLayout {
    public boolean drawLine = true;
    public int lineColor;
    public Paint paint;

    public MyLineFrame(Context context) {
        super(context);
        init();
    }

    public MyLineFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        paint = new Paint();
        lineColor = MainApp.isDark ? -12632257 : -2434342;
        setWillNotDraw(false);
    }

    public void setDrawLine(boolean draw) {
        // Setting the same value again skips the redraw.
        if (drawLine == draw) {
            return;
        }
        drawLine = draw;
        invalidate();
    }

    public void setLineColor(int color) {
        lineColor = color;
        invalidate();
    }

    public void release() {
        // Only the click listener is cleared; the line settings stay.
        setOnClickListener(null);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!drawLine) {
            return;
        }
        paint.setColor(lineColor);
        // The line is one dp thick but never under 1 px.
        canvas.drawRect(0, 0, getWidth(), Math.max(1, MainApp.dp), paint);
    }
}

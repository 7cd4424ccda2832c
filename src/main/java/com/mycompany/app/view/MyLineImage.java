/*
 * Draws a top divider over the image, after the image itself. It picks its colour from the theme
 * on every draw, so a theme switch shows after the next invalidate.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.mycompany.app.main.MainApp;

/**
 * Image with a divider line along its top edge.
 */
public class MyLineImage extends AppCompatImageView {
    public Paint paint;

    public MyLineImage(Context context) {
        super(context);
        init();
    }

    public MyLineImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        paint = new Paint();
    }

    public void release() {
        setImageDrawable(null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(MainApp.isDark ? -12632257 : -2434342);
        // The line spans the full width and is one dp high, but never under 1 px.
        canvas.drawRect(0, 0, getWidth(), Math.max(1, MainApp.dp), paint);
    }
}

/*
 * Paints itself in dispatchDraw from the shared theme flags: a black fill before the children in
 * dark mode, then a divider over them.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mycompany.app.main.MainApp;

/**
 * Title header of a list page that slides away as the list scrolls; a divider runs along its
 * bottom edge. In dark mode it is black under its light title and icons.
 */
public class MyHeaderView extends FrameLayout {
    public Paint paint;

    public MyHeaderView(Context context) {
        super(context);
        init();
    }

    public MyHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        paint = new Paint();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Filled before super.dispatchDraw so the children draw on top of the black.
        if (MainApp.isDark) {
            paint.setColor(0xFF000000);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
        super.dispatchDraw(canvas);
        paint.setColor(MainApp.isDark ? -12632257 : -2434342);
        // The divider is one dp thick but never under 1 px, and it is drawn last so no child
        // covers it.
        float line = Math.max(1, MainApp.dp);
        canvas.drawRect(0, getHeight() - line, getWidth(), getHeight(), paint);
    }
}

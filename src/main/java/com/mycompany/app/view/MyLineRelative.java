/*
 * After its children draw, it adds the top divider in the colour set at init and, while noti is
 * set, a dot near the right edge on top of them. setNoti redraws only when the flag changes.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.mycompany.app.main.MainApp;

/**
 * Dialog row with a divider line along its top edge; a red dot at its end marks news.
 */
public class MyLineRelative extends RelativeLayout {
    public int lineColor;
    public boolean noti;
    public Paint paint;

    public MyLineRelative(Context context) {
        super(context);
        init();
    }

    public MyLineRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        paint = new Paint();
        lineColor = MainApp.isDark ? -12632257 : -2434342;
        setWillNotDraw(false);
    }

    public void setNoti(boolean noti) {
        if (this.noti == noti) {
            return;
        }
        this.noti = noti;
        invalidate();
    }

    public void release() {
        // Only the click listener is cleared; noti stays as set.
        setOnClickListener(null);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        paint.setColor(lineColor);
        canvas.drawRect(0, 0, getWidth(), Math.max(1, MainApp.dp), paint);
        if (noti) {
            paint.setColor(0xFFF44336);
            // The dot radius is three dp but never under 3 px; at dp 2 it is 6 px, centred 18 px
            // in from the right edge and halfway down.
            float dot = Math.max(3, MainApp.dp * 3);
            canvas.drawCircle(getWidth() - dot * 3, getHeight() / 2.0f, dot, paint);
        }
    }
}

/*
 * Draws its divider and badge in onDraw after the text, so both sit on top of it. The line colour
 * follows the theme on every draw, and setNoti redraws only on a change.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.main.MainApp;

/**
 * Text button of a dialog's bottom row: a divider line along its top edge, and a red badge dot
 * when setNoti(true).
 */
public class MyLineText extends AppCompatTextView {
    public boolean noti;
    public Paint paint;

    public MyLineText(Context context) {
        super(context);
        init();
    }

    public MyLineText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void setNoti(boolean noti) {
        if (this.noti == noti) {
            return;
        }
        this.noti = noti;
        invalidate();
    }

    public void release() {
        setOnClickListener(null);
        // noti is reset without a redraw, so the dot goes away on the next draw.
        noti = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        paint.setColor(MainApp.isDark ? -12632257 : -2434342);
        // TextView scrolls its canvas, so the scroll offsets keep the line at the top of the
        // visible area rather than at the top of the scrolled text.
        canvas.drawRect(getScrollX(), getScrollY(), getScrollX() + width, getScrollY() + Math.max(1, MainApp.dp), paint);
        if (noti) {
            paint.setColor(0xFFF44336);
            float dot = Math.max(3, MainApp.dp * 3);
            // The dot radius is three dp but never under 3 px, centred three radii in from the
            // right edge and shifted by the scroll.
            canvas.drawCircle(getScrollX() + width - dot * 3, getScrollY() + getHeight() / 2.0f, dot, paint);
        }
    }
}

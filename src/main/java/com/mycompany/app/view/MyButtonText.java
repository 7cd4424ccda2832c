/*
 * Centred text view that paints a rounded background with MainApp.cornerRadius under its text. It
 * uses bgPreColor while pressed if that is set, and bgNorColor otherwise. setTextOnly clears the
 * normal fill so only the pressed shade shows.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.main.MainApp;

/**
 * Text button painting its own rounded background: the normal colour, or the pressed colour while
 * pressed.
 */
public class MyButtonText extends AppCompatTextView {
    public int bgNorColor;
    public int bgPreColor;
    public Paint paint;
    public RectF rect;

    public MyButtonText(Context context) {
        super(context);
        init();
    }

    public MyButtonText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rect = new RectF();
        setGravity(Gravity.CENTER);
    }

    public void setBgNorColor(int color) {
        bgNorColor = color;
        invalidate();
    }

    public void setBgColor(int norColor, int preColor) {
        bgNorColor = norColor;
        bgPreColor = preColor;
        invalidate();
    }

    /**
     * Text without a background; only a light shade shows while pressed.
     */
    public void setTextOnly(int textColor, boolean dark) {
        bgNorColor = 0;
        // The shade is translucent: light over a dark theme and dark over a light one.
        bgPreColor = dark ? 0x26FFFFFF : 0x14000000;
        setTextColor(textColor);
        invalidate();
    }

    public void release() {
        setOnClickListener(null);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // The pressed colour exists only in onDraw, so pressing needs a redraw.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int color = isPressed() && bgPreColor != 0 ? bgPreColor : bgNorColor;
        if (color != 0) {
            // The paint style is left at its default, which is fill.
            paint.setColor(color);
            // The canvas is already shifted by the scroll, so adding the scroll offset keeps the
            // background on the view's visible bounds while the text scrolls.
            rect.set(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
            canvas.drawRoundRect(rect, MainApp.cornerRadius, MainApp.cornerRadius, paint);
        }
        super.onDraw(canvas);
    }
}

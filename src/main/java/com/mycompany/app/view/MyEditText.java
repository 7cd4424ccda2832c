/*
 * Draws its own underline after the text, having removed the framework background, with colour and
 * visibility set by the caller; each setter redraws only on a real change.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.mycompany.app.main.MainApp;

/**
 * Edit text with its own underline (the "eline") in a colour the caller sets, for example blue
 * while focused and grey otherwise.
 */
public class MyEditText extends AppCompatEditText {
    public boolean drawEline = true;
    public int elineColor;
    public Paint paint;

    public MyEditText(Context context) {
        super(context);
        init();
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        paint = new Paint();
        // Never thinner than one pixel.
        paint.setStrokeWidth(Math.max(1, MainApp.dp));
        elineColor = MainApp.isDark ? -12632257 : -2434342;
        if (MainApp.isDark) {
            setHintTextColor(0xFF818181);
        }
        // the framework underline is replaced by the eline
        setBackground(null);
    }

    public void setElineColor(int color) {
        if (elineColor == color) {
            return;
        }
        elineColor = color;
        invalidate();
    }

    public void setDrawEline(boolean draw) {
        if (drawEline == draw) {
            return;
        }
        drawEline = draw;
        invalidate();
    }

    public void release() {
        setOnEditorActionListener(null);
        setOnFocusChangeListener(null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!drawEline || paint == null) {
            return;
        }
        paint.setColor(elineColor);
        // The canvas is shifted by the scroll offsets, so adding them keeps the line on the
        // visible bottom edge while the text scrolls; e.g. height 48 and stroke 2 put it at 47
        // plus scrollY.
        float y = getHeight() - paint.getStrokeWidth() / 2 + getScrollY();
        canvas.drawLine(getScrollX(), y, getScrollX() + getWidth(), y, paint);
    }
}

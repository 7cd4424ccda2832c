/*
 * A text view that can paint a rounded-rectangle fill behind its text, or fall back to a plain
 * view background. applyBackColor picks the mode. setBackColor builds the paint, rectangle and
 * radius, onSizeChanged keeps the rectangle in step with the view size, and onDraw paints the
 * rectangle before the text so the text sits on top.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;

public class MyTextFast extends AppCompatTextView
{
    /**
     * Null until a non-zero rounded color is set; onDraw skips the fill while either this or the
     * paint is null.
     */
    public RectF backRect;
    public Paint backPaint;
    public int backColor;
    public float backRadius;

    /**
     * Cache for setTextColor; it starts at a fixed non-zero value, so a first call with 0 still
     * reaches the base class.
     */
    public int textColor = 1234;

    public MyTextFast(Context context, AttributeSet attr)
    {
        super(context, attr);
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        if (backRect != null && backPaint != null) {
            canvas.drawRoundRect(backRect, backRadius, backRadius, backPaint);
        }
        super.onDraw(canvas);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        if (backRect != null) {
            // extend below the bottom edge so only the top corners appear rounded
            backRect.set(0, 0, w, h + backRadius);
        }
    }

    public final void applyBackColor(int color, boolean isBack)
    {
        // With isBack the color goes to the standard view background and 0 removes it; otherwise
        // the rounded fill is used.
        if (isBack)
        {
            if (color == 0)
            {
                setBackground(null);
            }
            else
            {
                setBackgroundColor(color);
            }
        }
        else
        {
            setBackColor(color);
        }
    }

    @Override
    public void setTextColor(int color)
    {
        if (textColor == color) {
            return;
        }
        textColor = color;
        super.setTextColor(color);
    }

    private void setBackColor(int color)
    {
        if (backColor == color) {
            return;
        }
        backColor = color;
        if (backColor != 0)
        {
            backRadius = MainApp.cornerRadius + MainUtil.dpToPx(getContext(), 1.0F);
            if (backPaint == null)
            {
                backPaint = new Paint();
                backPaint.setAntiAlias(true);
                backPaint.setStyle(Paint.Style.FILL);
            }
            backPaint.setColor(backColor);
            if (backRect == null) {
                backRect = new RectF();
            }
            int width = getWidth();
            int height = getHeight();
            // Before layout the rectangle stays empty and no redraw is requested; onSizeChanged
            // fills it in once the size is known.
            if (width == 0 || height == 0) {
                return;
            }
            backRect.set(0, 0, width, height + backRadius);
        }
        else
        {
            backRect = null;
            backPaint = null;
        }
        invalidate();
    }
}

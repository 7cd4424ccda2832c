/*
 * A text view that can outline its glyphs in one of two modes chosen by outlineType. With type 1,
 * onDraw draws the text twice through the shared TextPaint: first as a round-joined stroke in the
 * outline color, then as a fill in the saved text colors. With type 2, setOutlineType leaves the
 * paint in stroke mode, so a single base draw gives outline-only text. The setters keep
 * outlineWidth in dp, derive strokeWidth from it, and redraw only when a value changes.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.main.MainUtil;

public class MyTextSub extends AppCompatTextView
{
    public int outlineType = 1;
    public int outlineWidth = 2;
    public int outlineColor;
    public float strokeWidth;

    public MyTextSub(Context context, AttributeSet attr)
    {
        super(context, attr);
        strokeWidth = MainUtil.dpToPx(context, 2);
        outlineColor = Color.BLACK;
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        try {
            if (outlineType == 2) {
                // Outline-only mode with no color or no width draws nothing at all, not even plain
                // text.
                if (outlineColor == 0 || outlineWidth == 0) {
                    return;
                }
            }
            // Any type other than 1 falls through to one ordinary draw, including type 2, whose
            // stroke paint setOutlineType already set up.
            if (outlineType != 1 || outlineColor == 0) {
                super.onDraw(canvas);
                return;
            }
            TextPaint paint = getPaint();
            if (paint == null) {
                super.onDraw(canvas);
                return;
            }
            if (outlineWidth == 0) {
                // Resets the style in case an earlier stroke pass or type 2 left the paint
                // stroking.
                paint.setStyle(Paint.Style.FILL);
                super.onDraw(canvas);
                return;
            }
            // draw the outline stroke first, then the filled text on top
            ColorStateList textList = getTextColors();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(strokeWidth);
            super.setTextColor(outlineColor);
            super.onDraw(canvas);
            paint.setStyle(Paint.Style.FILL);
            super.setTextColor(textList);
            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setOutlineStyle(int width, int color)
    {
        boolean changed = false;
        if (outlineWidth != width) {
            changed = true;
            outlineWidth = width;
            strokeWidth = MainUtil.dpToPx(getContext(), outlineWidth);
            TextPaint paint = getPaint();
            if (paint != null) {
                paint.setStrokeWidth(strokeWidth);
            }
        }
        if (outlineColor != color) {
            changed = true;
            outlineColor = color;
            // Changing the color also replaces the view's text color with it.
            setTextColor(outlineColor);
        }
        if (changed) {
            invalidate();
        }
    }

    public void setOutlineColor(int color)
    {
        if (outlineColor == color) {
            return;
        }
        outlineColor = color;
        setTextColor(outlineColor);
        invalidate();
    }

    public void setOutlineType(int outlineType)
    {
        if (outlineType == this.outlineType) {
            return;
        }
        this.outlineType = outlineType;
        if (outlineType == 2) {
            TextPaint paint = getPaint();
            if (paint != null) {
                // Type 2 keeps the paint in stroke mode between draws; switching to any other type
                // restores fill.
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeWidth(strokeWidth);
            }
            setTextColor(outlineColor);
        } else {
            TextPaint paint = getPaint();
            if (paint != null) {
                paint.setStyle(Paint.Style.FILL);
            }
        }
        invalidate();
    }

    public void setOutlineWidth(int outlineWidth)
    {
        if (this.outlineWidth == outlineWidth) {
            return;
        }
        this.outlineWidth = outlineWidth;
        strokeWidth = MainUtil.dpToPx(getContext(), this.outlineWidth);
        TextPaint paint = getPaint();
        if (paint != null) {
            paint.setStrokeWidth(strokeWidth);
        }
        invalidate();
    }
}

/*
 * A text view that, once an outline color is set in XML or later, draws each frame twice: first a
 * round-joined stroke in the outline color, then the normal filled text on top. Its setTextColor
 * skips calls that repeat the cached color.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;

public class MyTextView extends AppCompatTextView
{
    public int textColor;
    public int outlineColor;
    public int strokeWidth;

    public MyTextView(Context context, AttributeSet attr)
    {
        super(context, attr);
        if (attr != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.MyTextView);
            // The outline attribute defaults to 0, which turns the outline pass off.
            outlineColor = typedArray.getColor(R.styleable.MyTextView_outline, 0);
            typedArray.recycle();
        }
        // Starts at a fixed non-zero value so a first setTextColor(0) still reaches the base
        // class.
        textColor = 1234;
        // Integer division, so an odd MainApp.strokeWidth rounds down: 5 gives 2.
        strokeWidth = MainApp.strokeWidth / 2;
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        try {
            if (outlineColor == 0) {
                super.onDraw(canvas);
                return;
            }
            TextPaint paint = getPaint();
            if (paint == null) {
                super.onDraw(canvas);
                return;
            }
            // draw the outline stroke first, then the filled text on top
            ColorStateList textList = getTextColors();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(strokeWidth);
            // Uses the base setter so the cached textColor is left alone while the colors are
            // swapped for the two passes.
            super.setTextColor(outlineColor);
            super.onDraw(canvas);
            paint.setStyle(Paint.Style.FILL);
            super.setTextColor(textList);
            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOutlineColor(int color)
    {
        if (outlineColor != color) {
            outlineColor = color;
            invalidate();
        }
    }

    @Override
    public void setTextColor(int color)
    {
        if (textColor == color) {
            return;
        }
        textColor = color;
        super.setTextColor(textColor);
    }
}

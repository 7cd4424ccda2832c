/*
 * LinearLayout that paints its own background in onDraw as a rounded rect of backColor, pushing an
 * unrounded edge one radius outside the view so that edge looks square. initRound installs an
 * outline of the same shape and turns on clipping, so the children are cut to it as well. Without
 * that call, only the painted background is rounded. setRound changes the edges for both by
 * invalidating the outline and the drawing.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

import com.mycompany.app.main.MainApp;

/**
 * LinearLayout on a rounded background of backColor; the top and bottom corners are rounded as
 * set, and initRound also clips the content to that shape.
 */
public class MyRoundLinear extends LinearLayout {
    public int backColor;
    public int cornerRadius;
    public boolean roundTop = true;
    public boolean roundBottom = true;
    public Paint paint;
    public RectF rect;

    public MyRoundLinear(Context context) {
        super(context);
        init();
    }

    public MyRoundLinear(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rect = new RectF();
        cornerRadius = MainApp.cornerRadius;
        // ViewGroups do not draw themselves by default, so without this onDraw would not run when
        // there is no background.
        setWillNotDraw(false);
    }

    public void initRound() {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int top = roundTop ? 0 : -cornerRadius;
                int bottom = view.getHeight() + (roundBottom ? 0 : cornerRadius);
                outline.setRoundRect(0, top, view.getWidth(), bottom, cornerRadius);
            }
        });
        setClipToOutline(true);
    }

    public void setColor(int color) {
        backColor = color;
        invalidate();
    }

    public void setDarkMode(boolean dark) {
        // Goes through setColor, so the view also redraws.
        setColor(dark ? -14606047 : -1);
    }

    public void setRound(boolean top, boolean bottom) {
        roundTop = top;
        roundBottom = bottom;
        // invalidateOutline makes the outline provider from initRound, if installed, read the new
        // flags; invalidate repaints the background.
        invalidateOutline();
        invalidate();
    }

    public void release() {
        animate().cancel();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (backColor != 0) {
            paint.setColor(backColor);
            // E.g. radius 24 with only the bottom rounded draws from -24 to the height, so the top
            // corners fall outside the canvas.
            float top = roundTop ? 0 : -cornerRadius;
            float bottom = getHeight() + (roundBottom ? 0 : cornerRadius);
            rect.set(0, top, getWidth(), bottom);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }
        super.onDraw(canvas);
    }
}

/*
 * Draws a centred circle over an optional full-size back circle, with a dashed outline when
 * drawLine is set. setCircle sets all of these; setSize changes only the diameter; setColor fills
 * the whole view and drops the outline. A size of 0 means the largest circle that fits, and any
 * other size is a diameter in dp.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.mycompany.app.main.MainApp;

/**
 * A circle in the middle of the view: filled with its colour over a back colour, optionally with a
 * dashed outline. As a brush preview its diameter is the brush size in dp.
 */
public class MyCircleView extends View {
    /**
     * ready is set last in init, and onDraw does nothing until it is set and the paints exist.
     */
    public boolean ready;
    public int size;
    public boolean drawLine = true;
    public Paint paint;
    public Paint backPaint;
    public Paint linePaint;
    public RectF circleRect;
    public Path linePath;

    public MyCircleView(Context context) {
        super(context);
        init();
    }

    public MyCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backPaint.setColor(0);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(Math.max(1, MainApp.dp));
        // Dashes and gaps are each 3 dp long, and at least 2 px.
        linePaint.setPathEffect(new DashPathEffect(new float[]{Math.max(2, MainApp.dp * 3), Math.max(2, MainApp.dp * 3)}, 0));
        linePaint.setColor(MainApp.isDark ? 0xFFBDBDBD : 0xFF757575);
        circleRect = new RectF();
        linePath = new Path();
        ready = true;
    }

    public void setCircle(int color, int backColor, int size, boolean line) {
        paint.setColor(color);
        backPaint.setColor(backColor);
        this.size = size;
        // With both colours transparent, the outline is forced on so the circle stays visible.
        drawLine = line || (color == 0 && backColor == 0);
        invalidate();
    }

    public void setSize(int size) {
        this.size = size;
        invalidate();
    }

    public void setColor(int color) {
        paint.setColor(color);
        // Size 0 makes the circle fill the view's short side.
        size = 0;
        drawLine = false;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!ready || paint == null || backPaint == null || linePaint == null) {
            return;
        }
        float cx = getWidth() / 2.0f;
        float cy = getHeight() / 2.0f;
        float max = Math.min(cx, cy);
        // Size 20 at dp 2 in a 100 px view gives a radius of 20 px, a 40 px circle. A size larger
        // than fits is capped at half the short side.
        float radius = size > 0 ? Math.min(max, size * Math.max(1, MainApp.dp) / 2.0f) : max;
        if (backPaint.getColor() != 0) {
            // The back circle always takes the full radius, so a smaller front circle shows it as
            // a ring.
            canvas.drawCircle(cx, cy, max, backPaint);
        }
        canvas.drawCircle(cx, cy, radius, paint);
        if (drawLine && linePath != null && circleRect != null) {
            circleRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
            linePath.reset();
            linePath.addOval(circleRect, Path.Direction.CW);
            canvas.drawPath(linePath, linePaint);
        }
    }
}

/*
 * Paints a dialog body as a relative layout, drawing a fill and an optional border in onDraw.
 * Their bottom corners are pushed below the view, so only the top ones appear rounded.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.mycompany.app.main.MainApp;

/**
 * Dialog body as a RelativeLayout: the dialog's background with rounded top corners and an
 * optional border.
 */
public class MyDialogRelative extends RelativeLayout {
    public int borderColor;
    public int borderWidth;
    public Paint paint;
    public RectF rect;

    public MyDialogRelative(Context context) {
        super(context);
        init();
    }

    public MyDialogRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rect = new RectF();
        // Needed so this layout, having no background, still runs onDraw.
        setWillNotDraw(false);
    }

    public void setBorder(int color, int width) {
        borderColor = color;
        borderWidth = width;
        invalidate();
    }

    public void release() {
        // Takes effect at the next redraw.
        borderWidth = 0;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        float radius = MainApp.cornerSize;
        // A background set on the view replaces the painted fill; the border is still drawn over
        // it.
        if (getBackground() == null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(MainApp.isDark ? -14606047 : -1);
            rect.set(0, 0, width, height + radius);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        if (borderWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            // Example: border width 3 gives half 1.5, keeping the stroke within the left, top and
            // right edges, while its bottom edge lies radius below the view.
            float half = borderWidth / 2.0f;
            rect.set(half, half, width - half, height + radius);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        super.onDraw(canvas);
    }
}

/*
 * View that fills its whole bounds with a rounded rect in backColor; at creation the colour is set
 * to a dark or light value by MainApp.isDark. The corner radius is MainApp.cornerRadius but no
 * more than half the height.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.mycompany.app.main.MainApp;

/**
 * A rounded rectangle in the back colour, laid behind a find bar or a title.
 */
public class MyRoundView extends View {
    public int backColor;
    public Paint paint;
    public RectF rect;

    public MyRoundView(Context context) {
        super(context);
        init();
    }

    public MyRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rect = new RectF();
        backColor = MainApp.isDark ? -14606047 : -1;
    }

    public void setBackColor(int color) {
        // Skips the redraw when the colour is unchanged.
        if (backColor == color) {
            return;
        }
        backColor = color;
        invalidate();
    }

    public void release() {
        // After release the paint is gone and onDraw draws nothing.
        paint = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (paint == null) {
            return;
        }
        paint.setColor(backColor);
        rect.set(0, 0, getWidth(), getHeight());
        // E.g. a cornerRadius of 30 on a 40-high view gives 20, making the ends semicircles.
        float radius = Math.min(MainApp.cornerRadius, getHeight() / 2.0f);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}

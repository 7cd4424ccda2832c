/*
 * Draws a white double-headed arrow as one stroked Path: a shaft inset by half a head length at
 * each end, with a V-shaped head at both ends. Type 5 draws it horizontal; any other type draws it
 * vertical. setType stores the type and redraws.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.mycompany.app.main.MainApp;

/**
 * Gesture guide arrow: type 4 points up and down (a vertical swipe), type 5 left and right (a
 * horizontal swipe).
 */
public class MyArrowView extends View {
    public int type;
    public Paint paint;
    public Path path;

    public MyArrowView(Context context) {
        super(context);
        init();
    }

    public MyArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFFFFFFFF);
        path = new Path();
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The head length is a quarter of the shorter side, for example 25 px in a 200×100 view.
        // The shaft ends are inset by half of that so the round caps stay inside the view.
        float head = Math.min(w, h) / 4;
        // 3 dp and at least 2 px, set on every draw so it follows MainApp.dp.
        paint.setStrokeWidth(Math.max(2, MainApp.dp * 3));
        // Reset so lines from the previous draw do not build up.
        path.reset();
        if (type == 5) {
            float cy = h / 2;
            path.moveTo(head / 2, cy);
            path.lineTo(w - head / 2, cy);
            // Each head is two lines meeting at the shaft end, each reaching one head length back
            // along the shaft and one head length to the side.
            path.moveTo(head / 2 + head, cy - head);
            path.lineTo(head / 2, cy);
            path.lineTo(head / 2 + head, cy + head);
            path.moveTo(w - head / 2 - head, cy - head);
            path.lineTo(w - head / 2, cy);
            path.lineTo(w - head / 2 - head, cy + head);
        } else {
            float cx = w / 2;
            path.moveTo(cx, head / 2);
            path.lineTo(cx, h - head / 2);
            path.moveTo(cx - head, head / 2 + head);
            path.lineTo(cx, head / 2);
            path.lineTo(cx + head, head / 2 + head);
            path.moveTo(cx - head, h - head / 2 - head);
            path.lineTo(cx, h - head / 2);
            path.lineTo(cx + head, h - head / 2 - head);
        }
        canvas.drawPath(path, paint);
    }
}

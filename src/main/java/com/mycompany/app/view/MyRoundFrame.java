/*
 * FrameLayout that builds a rounded-rect Path the size of the view on each size change. In
 * dispatchDraw it clips the canvas to that path, fills it with bgColor when that is not 0, and
 * then draws the children inside the clip. While mDrawRound is false or the path is missing, the
 * clip and fill are skipped and the children draw normally.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mycompany.app.main.MainApp;

/**
 * FrameLayout on a rounded background; its content is clipped to the rounded shape.
 */
public class MyRoundFrame extends FrameLayout {
    public boolean mDrawRound = true;
    public int bgColor;
    public Paint mPaint;
    public Path mRoundPath;
    public RectF mRoundRect;

    public MyRoundFrame(Context context) {
        super(context);
        init();
    }

    public MyRoundFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRoundPath = new Path();
        mRoundRect = new RectF();
        setWillNotDraw(false);
    }

    public void setBgColor(int color) {
        bgColor = color;
        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mRoundPath == null || mRoundRect == null) {
            return;
        }
        // The radius is read when the size changes, so the path keeps the MainApp.cornerRadius in
        // effect at that time.
        float radius = MainApp.cornerRadius;
        mRoundRect.set(0, 0, w, h);
        mRoundPath.reset();
        mRoundPath.addRoundRect(mRoundRect, radius, radius, Path.Direction.CW);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (!mDrawRound || mRoundPath == null || mPaint == null) {
            super.dispatchDraw(canvas);
            return;
        }
        // save and restoreToCount undo the clip, so it does not carry over to whatever draws after
        // this view on the same canvas.
        int save = canvas.save();
        canvas.clipPath(mRoundPath);
        // 0 means no fill; the fill is drawn before the children so it sits beneath them.
        if (bgColor != 0) {
            mPaint.setColor(bgColor);
            canvas.drawPath(mRoundPath, mPaint);
        }
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}

/*
 * Crop overlay that dims everything outside areaRect and outlines it. Both rects are in view
 * coordinates. setRect2 maps the stored fractions onto the image's new place on screen, and
 * getArea converts the area back into fractions. ACTION_DOWN picks dragMode from where the touch
 * lands, and each ACTION_MOVE passes the delta to moveArea. moveArea either moves the whole area
 * or moves the touched corner's edges, clamped to imageRect.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A rectangle to pick part of an image with: setRect2 gives where the image lies on screen, the
 * area starts inside it and is moved by dragging its middle or resized by dragging a corner.
 * getArea gives the picked part as fractions of the image (0..1).
 */
public class MyAreaView extends View {
    public final RectF imageRect = new RectF();
    public final RectF areaRect = new RectF();
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dimPaint = new Paint();
    // 0 : none, 1 : move, 2..5 : corner left-top, right-top, left-bottom, right-bottom
    public int dragMode;
    /**
     * The previous touch point, so each move applies only the delta since the last event.
     */
    public float lastX;
    public float lastY;

    public MyAreaView(Context context) {
        this(context, null);
    }

    public MyAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        dimPaint.setColor(0x80000000);
    }

    /**
     * The image's place on screen; the area is kept at the same part of the image.
     */
    public void setRect2(RectF rect) {
        // The fractions are read before imageRect changes, so the old part of the image is carried
        // over. The first call, or one after an empty rect, uses the default 10%–90% inset.
        float[] area = hasArea() ? getArea() : new float[] {0.1f, 0.1f, 0.9f, 0.9f};
        if (rect == null) {
            // A null rect leaves hasArea false, so the next setRect2 uses the default area again.
            imageRect.setEmpty();
        } else {
            imageRect.set(rect);
        }
        // Example: image 100,200 to 500,600 with area {0.1, 0.1, 0.9, 0.9} gives 140,240 to
        // 460,560.
        areaRect.set(imageRect.left + area[0] * imageRect.width(), imageRect.top + area[1] * imageRect.height(),
                imageRect.left + area[2] * imageRect.width(), imageRect.top + area[3] * imageRect.height());
        invalidate();
    }

    public boolean hasArea() {
        return imageRect.width() > 0 && imageRect.height() > 0;
    }

    /**
     * left, top, right, bottom of the area as fractions of the image.
     */
    public float[] getArea() {
        if (!hasArea()) {
            // With no image, the whole image is reported.
            return new float[] {0, 0, 1, 1};
        }
        return new float[] {(areaRect.left - imageRect.left) / imageRect.width(),
                (areaRect.top - imageRect.top) / imageRect.height(),
                (areaRect.right - imageRect.left) / imageRect.width(),
                (areaRect.bottom - imageRect.top) / imageRect.height()};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!hasArea()) {
            return;
        }
        // Four strips around the area: full width above and below, and only between top and bottom
        // at the sides, so no part is dimmed twice.
        canvas.drawRect(0, 0, getWidth(), areaRect.top, dimPaint);
        canvas.drawRect(0, areaRect.bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, areaRect.top, areaRect.left, areaRect.bottom, dimPaint);
        canvas.drawRect(areaRect.right, areaRect.top, getWidth(), areaRect.bottom, dimPaint);
        canvas.drawRect(areaRect, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // 24 dp is both the distance for grabbing a corner and the smallest size moveArea allows.
        float slop = 24 * getResources().getDisplayMetrics().density;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragMode = 0;
                boolean left = Math.abs(x - areaRect.left) < slop;
                boolean right = Math.abs(x - areaRect.right) < slop;
                boolean top = Math.abs(y - areaRect.top) < slop;
                boolean bottom = Math.abs(y - areaRect.bottom) < slop;
                // Corners are tested before the inside check, so a touch near a corner resizes
                // even from inside the area. When the area is smaller than twice the slop,
                // top-left wins.
                if (left && top) {
                    dragMode = 2;
                } else if (right && top) {
                    dragMode = 3;
                } else if (left && bottom) {
                    dragMode = 4;
                } else if (right && bottom) {
                    dragMode = 5;
                } else if (areaRect.contains(x, y)) {
                    dragMode = 1;
                }
                lastX = x;
                lastY = y;
                // Returning false for a touch away from the area means the rest of that gesture is
                // not delivered here.
                return dragMode != 0;
            case MotionEvent.ACTION_MOVE:
                moveArea(x - lastX, y - lastY, slop);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = 0;
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Moves or resizes the area by dx, dy, keeping it inside the image and at least min wide.
     */
    public void moveArea(float dx, float dy, float min) {
        if (dragMode == 1) {
            // dx is clamped so the whole area stays inside the image. Example: area left 110,
            // image left 100 and dx -30 give max(-10, …) = -10.
            dx = Math.max(imageRect.left - areaRect.left, Math.min(imageRect.right - areaRect.right, dx));
            dy = Math.max(imageRect.top - areaRect.top, Math.min(imageRect.bottom - areaRect.bottom, dy));
            areaRect.offset(dx, dy);
            return;
        }
        if (dragMode == 2 || dragMode == 4) {
            // The left edge can pass neither the image's left side nor right - min. Example: with
            // right at 300 and min 48, left can be at most 252.
            areaRect.left = Math.max(imageRect.left, Math.min(areaRect.right - min, areaRect.left + dx));
        } else if (dragMode == 3 || dragMode == 5) {
            areaRect.right = Math.min(imageRect.right, Math.max(areaRect.left + min, areaRect.right + dx));
        }
        // Horizontal and vertical edges are handled separately, so a corner drag moves one edge of
        // each.
        if (dragMode == 2 || dragMode == 3) {
            areaRect.top = Math.max(imageRect.top, Math.min(areaRect.bottom - min, areaRect.top + dy));
        } else if (dragMode == 4 || dragMode == 5) {
            areaRect.bottom = Math.min(imageRect.bottom, Math.max(areaRect.top + min, areaRect.bottom + dy));
        }
    }
}

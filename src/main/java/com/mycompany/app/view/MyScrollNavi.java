/*
 * Draws a round arrow marker that slides in from a screen edge as a horizontal drag grows. A
 * gesture handler calls updateMove with each drag position: it stores the signed offset in move
 * and sets passed once that offset reaches getPassSize. onDraw turns move into the circle's side
 * and position. finishNavi fades a shown marker out and then calls hideNavi, which resets all
 * state and alpha; hideNavi can also be called alone to clear the marker at once.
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
 * Edge swipe marker: a round arrow that comes in from the edge the finger started at and follows
 * a horizontal drag. Once dragged far enough it is "passed" and fills in; finishNavi plays it out.
 */
public class MyScrollNavi extends View {
    public boolean active;
    public boolean passed;
    /**
     * Signed drag offset in pixels. A positive value is a drag to the right and draws the marker
     * at the left edge; zero draws nothing.
     */
    public float move;
    public Paint paint;
    public Path arrow;

    public MyScrollNavi(Context context) {
        super(context);
        init();
    }

    public MyScrollNavi(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arrow = new Path();
    }

    /**
     * The distance a drag must reach to count as passed is twice MainApp.SWIPE_SIZE, but never
     * below 48 pixels.
     */
    public final float getPassSize() {
        return Math.max(48, MainApp.SWIPE_SIZE * 2);
    }

    public boolean isActive() {
        return active;
    }

    public boolean isPassed() {
        return passed;
    }

    /**
     * The drag went from startX to curX; a drag to the right shows the marker at the left edge.
     */
    public void updateMove(float startX, float curX) {
        active = true;
        move = curX - startX;
        // The sign is dropped, so drags in either direction pass at the same distance. For
        // example, with a pass size of 48 an offset of -50 is passed.
        passed = Math.abs(move) >= getPassSize();
        invalidate();
    }

    public void hideNavi() {
        active = false;
        passed = false;
        move = 0;
        // A fade started by finishNavi may still be running. Cancelling it and restoring alpha 1
        // lets the next updateMove draw at full opacity.
        animate().cancel();
        setAlpha(1.0f);
        invalidate();
    }

    public void finishNavi() {
        // A marker that was never activated gets no fade, so no end action resets state behind a
        // later updateMove.
        if (!active) {
            return;
        }
        animate().alpha(0).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                hideNavi();
            }
        }).start();
    }

    public void release() {
        animate().cancel();
        // Stops any fade but keeps move, passed and the current alpha. onDraw then draws nothing
        // because active is false.
        active = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A zero offset has no side to come from, so nothing is drawn.
        if (!active || move == 0) {
            return;
        }
        float radius = Math.max(12, MainApp.dp * 20);
        float pass = getPassSize();
        // shift is the drag's progress, clamped to 0..1. The centre travels two radii, from one
        // radius outside the edge at 0 to one radius inside it at 1. Example: radius 20, pass size
        // 48, move 24 gives shift 0.5 and cx = -20 + 0.5 * 40 = 0.
        float shift = Math.min(Math.abs(move), pass) / pass;
        boolean fromLeft = move > 0;
        float cx = fromLeft ? -radius + shift * radius * 2 : getWidth() + radius - shift * radius * 2;
        float cy = getHeight() / 2.0f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(passed ? -14784824 : (MainApp.isDark ? 0xFF424242 : 0xFFE0E0E0));
        canvas.drawCircle(cx, cy, radius, paint);
        float half = radius / 2;
        arrow.reset();
        // The chevron points back toward its own edge. From the left, the tip sits at cx - half/2
        // and the arms open to the right.
        if (fromLeft) {
            arrow.moveTo(cx + half / 2, cy - half);
            arrow.lineTo(cx - half / 2, cy);
            arrow.lineTo(cx + half / 2, cy + half);
        } else {
            arrow.moveTo(cx - half / 2, cy - half);
            arrow.lineTo(cx + half / 2, cy);
            arrow.lineTo(cx - half / 2, cy + half);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(2, MainApp.dp * 2));
        paint.setColor(passed ? 0xFFFFFFFF : (MainApp.isDark ? 0xFFFAFAFA : 0xFF424242));
        canvas.drawPath(arrow, paint);
    }
}

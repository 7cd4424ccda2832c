/*
 * Lets the cast button's frame be dragged by changing its translation. It takes touches from its
 * children only once a move passes the touch slop.
 */
package com.mycompany.app.wview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The cast button's frame. Over a page it can be dragged aside (movable); in a list it stays put.
 */
public class WebCastView extends FrameLayout {
    public boolean movable = true;
    public boolean dragging;
    public float downX;
    public float downY;

    public WebCastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Turning movement off also puts the frame back in its laid-out place.
     */
    public final void setMovable(boolean movable) {
        this.movable = movable;
        if (!movable) {
            setTranslationX(0);
            setTranslationY(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!movable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stores the finger position minus the current offset, so raw minus down later
                // gives the new offset directly.
                downX = ev.getRawX() - getTranslationX();
                downY = ev.getRawY() - getTranslationY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Measures the distance from the down point. With offset 50 and a down at raw 200,
                // downX is 150; a move to 220 gives 220-150-50 = 20, which is a drag if past the
                // slop.
                dragging |= Math.abs(ev.getRawX() - downX - getTranslationX()) > slop
                        || Math.abs(ev.getRawY() - downY - getTranslationY()) > slop;
                break;
        }
        // Once this is true, the gesture goes to onTouchEvent and the children get a cancel
        // instead of a click.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!movable || !dragging) {
            return super.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Continuing the example, raw 220 sets the offset to 70.
            setTranslationX(ev.getRawX() - downX);
            setTranslationY(ev.getRawY() - downY);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
        }
        return true;
    }
}

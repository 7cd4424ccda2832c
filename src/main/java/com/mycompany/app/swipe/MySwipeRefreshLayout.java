package com.mycompany.app.swipe;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.mycompany.app.main.MainApp;

/**
 * Pull to refresh around the web view. The web view hands it the moves of a touch that starts
 * while its page is at the top (onWebTouch); pulled down far enough and let go, it spins and
 * asks its listener to refresh until setRefreshing(false).
 */
public class MySwipeRefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    public OnRefreshListener listener;
    public boolean refreshing;
    public boolean pulling;
    public float startY = -1;
    public float pull;
    public float angle;
    public ValueAnimator spinAnim;
    public Paint paint;
    public RectF rect;

    public MySwipeRefreshLayout(Context context) {
        super(context);
        init();
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rect = new RectF();
        setWillNotDraw(false);
    }

    public final float getPullSize() {
        return Math.max(64, MainApp.dp * 64);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        if (refreshing) {
            spinAnim = ValueAnimator.ofFloat(0, 360);
            spinAnim.setDuration(1000);
            spinAnim.setRepeatCount(ValueAnimator.INFINITE);
            spinAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    angle = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            spinAnim.start();
        } else {
            if (spinAnim != null) {
                spinAnim.cancel();
                spinAnim = null;
            }
            pull = 0;
            invalidate();
        }
    }

    /**
     * A move of the web view's touch at (x, y); returns true while the pull takes the touch.
     */
    public boolean onWebTouch(float x, float y, int action) {
        if (refreshing || listener == null) {
            return false;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startY = y;
                pulling = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (startY < 0) {
                    startY = y;
                }
                float dy = y - startY;
                if (!pulling && dy > MainApp.touchSlop) {
                    pulling = true;
                }
                if (!pulling) {
                    return false;
                }
                pull = Math.max(0, Math.min(dy / 2, getPullSize() * 1.5f));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                boolean taken = pulling;
                if (pulling && pull >= getPullSize()) {
                    setRefreshing(true);
                    listener.onRefresh();
                } else {
                    pull = 0;
                    invalidate();
                }
                pulling = false;
                startY = -1;
                return taken;
            default:
                cancelTouch();
                return false;
        }
    }

    public void cancelTouch() {
        pulling = false;
        startY = -1;
        if (!refreshing && pull != 0) {
            pull = 0;
            invalidate();
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pull <= 0 && !refreshing) {
            return;
        }
        float size = getPullSize();
        float radius = size / 3;
        float cy = refreshing ? size / 2 : Math.min(pull, size) - radius;
        float cx = getWidth() / 2.0f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MainApp.isDark ? 0xFF424242 : 0xFFFAFAFA);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(2, radius / 6));
        paint.setColor(-14784824);
        rect.set(cx - radius / 2, cy - radius / 2, cx + radius / 2, cy + radius / 2);
        float sweep = refreshing ? 270 : 270 * Math.min(1, pull / size);
        canvas.drawArc(rect, refreshing ? angle : -90, sweep, false, paint);
    }
}

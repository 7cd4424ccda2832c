/*
 * init always gives it its own click listener, so the view takes taps even while inactive; they
 * reach groupListener only while active is set. dispatchDraw adds a shadow band, shadowBottom px
 * tall, just below its bottom edge. The band lies outside the view's own bounds, so it shows only
 * where the parent does not clip.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Group title pinned over a list while its group scrolls under it, with a shadow below it; a tap
 * on it goes to the group listener while it is active.
 */
public class MyListGroup extends FrameLayout {
    public boolean active;
    public View.OnClickListener groupListener;
    public View headerView;
    public View listView;
    public float shadowBottom;
    public Paint paint;

    public MyListGroup(Context context) {
        super(context);
        init();
    }

    public MyListGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        paint = new Paint();
        setWillNotDraw(false);
        setClipChildren(false);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (active && groupListener != null) {
                    groupListener.onClick(v);
                }
            }
        });
    }

    public void setShadowBottom(float height) {
        // An equal height skips the redraw; zero or less turns the shadow off.
        if (shadowBottom == height) {
            return;
        }
        shadowBottom = height;
        invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shadowBottom <= 0) {
            return;
        }
        int height = getHeight();
        // A new gradient is built on each draw; it runs from its starting colour at the bottom
        // edge to 0, fully transparent, shadowBottom px lower.
        paint.setShader(new LinearGradient(0, height, 0, height + shadowBottom, 0x33000000, 0, Shader.TileMode.CLAMP));
        canvas.drawRect(0, height, getWidth(), height + shadowBottom, paint);
    }
}

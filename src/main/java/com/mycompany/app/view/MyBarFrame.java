/*
 * Frame that draws its children and then, while addrNoti is set, a small red dot near its
 * top-right corner. setAddrNoti flips the flag and asks for a redraw, and dispatchDraw paints the
 * dot.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mycompany.app.main.MainApp;

/**
 * Frame of the top or bottom tool bar; a red dot at its top end marks news about the address bar.
 */
public class MyBarFrame extends FrameLayout {
    public boolean addrNoti;
    public Paint paint;

    public MyBarFrame(Context context) {
        super(context);
        init();
    }

    public MyBarFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFF44336);
    }

    public void setAddrNoti(boolean noti) {
        // Equal values return early, so repeated calls cause no extra redraw.
        if (addrNoti == noti) {
            return;
        }
        addrNoti = noti;
        invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The dot is drawn after super.dispatchDraw so it lies over the children. With dp 2 the
        // radius is 6 px and the centre sits 18 px from the right and top edges.
        super.dispatchDraw(canvas);
        if (addrNoti) {
            float dot = Math.max(3, MainApp.dp * 3);
            canvas.drawCircle(getWidth() - dot * 3, dot * 3, dot, paint);
        }
    }
}

/*
 * Paints a theme colour and an up-arrow hint icon beneath the layout's children and an optional
 * filter colour over them, and turns taps and upward swipes into a click callback. setHandNoti
 * picks the arrow for the night mode, and setHandNotiPos places it using the vertical position
 * from getHandNotiPos. onSizeChanged notifies the listener and re-places the icon. onTouchEvent
 * tracks gesture direction across down, move and up events in isUpGesture, lastX and lastY.
 */
package com.mycompany.app.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.soulbrowser.R;

public class MyBrightRelative extends RelativeLayout {

    /**
     * Painted over the whole canvas before anything else; zero means no background fill.
     */
    public int themeColor;
    /**
     * Painted over the children after they draw; zero disables it.
     */
    public int filterColor;
    public BodyListener listener;
    // true while the current gesture counts as a tap or an upward swipe
    public boolean isUpGesture;
    /**
     * Raw screen coordinates where direction was last sampled; they are updated only after a move
     * of more than iconSize on either axis.
     */
    public float lastX;
    public float lastY;
    public Drawable handDrawable;         // 绘制的图片
    /**
     * Resource id of the current arrow, so setHandNoti can skip reloading when the mode is
     * unchanged.
     */
    public int handResId;

    public interface BodyListener {
        void onBodyClick();
        void onBodySizeChanged();
    }

    public MyBrightRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Centres the icon horizontally and at half the hint position vertically, with a side of
     * iconSize minus padUnit. For example, width 1000 and hint position 600 give a centre of (500,
     * 300).
     */
    private void setHandNotiPos(Activity activity) {
        if (this.handDrawable == null) {
            return;
        }
        int centerX = getWidth() / 2;
        int centerY = this.getHandNotiPos(activity) / 2;
        int halfSize = (MainApp.iconSize - MainApp.padUnit) / 2;
        this.handDrawable.setBounds(centerX - halfSize, centerY - halfSize, centerX + halfSize, centerY + halfSize);
        invalidate();
    }

    /**
     * Falls back to the display height while the view has no height yet. The percentage counts
     * from the bottom: height 2000 with mHandPos 70 gives 2000 × 0.3 = 600.
     */
    public final int getHandNotiPos(Activity activity) {
        int height = this.getHeight();
        if (height == 0) {
            Point item = MainUtil.getDisplaySize(activity);
            height = item == null ? 0 : item.y;
        }
        // keep the stored percentage within 50..90
        if (PrefTts.mHandPos < 50) {
            PrefTts.mHandPos = 50;
        } else if (PrefTts.mHandPos > 90) {
            PrefTts.mHandPos = 90;
        }
        float value = (float)PrefTts.mHandPos / (float)100;
        value = 1 - value;
        return Math.round((float)height * value);
    }

    public final void setHandNoti(Activity activity, boolean night, int color) {
        int drawID;
        // A night-mode result of 0 selects the black arrow; any other value selects the dark one.
        if (MainUtil.getNightMode(color, night) == 0) {
            drawID = (R.drawable.outline_keyboard_arrow_up_black_24);
        } else {
            drawID = (R.drawable.outline_keyboard_arrow_up_dark_24);
        }
        if (this.handResId == drawID) {
            return;
        }

        this.handResId = drawID;
        this.handDrawable = MainUtil.getDrawable(getContext(), this.handResId);
        // Alpha 178 of 255 draws the arrow partly transparent.
        handDrawable.setAlpha(178);
        setHandNotiPos(activity);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // The theme fill comes first, then the arrow, then the children, and the filter comes last
        // so it tints everything below it.
        if (this.themeColor != 0) {
            canvas.drawColor(this.themeColor);
        }
        if (this.handDrawable != null) {
            this.handDrawable.draw(canvas);
        }
        super.dispatchDraw(canvas);
        if (this.filterColor != 0) {
            canvas.drawColor(this.filterColor);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        BodyListener bodyListener = this.listener;
        if (bodyListener != null) {
            bodyListener.onBodySizeChanged();
            // The icon bounds depend on the view size, so the icon is re-placed after each resize,
            // but only when a listener is set.
            this.setHandNotiPos(null);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // With no listener, touches get the default handling instead of being consumed here.
        if (this.listener == null) {
            return super.onTouchEvent(motionEvent);
        }
        float rawX = motionEvent.getRawX();
        float rawY = motionEvent.getRawY();
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.isUpGesture = true;
                this.lastX = rawX;
                this.lastY = rawY;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(rawX - this.lastX);
                float dy = Math.abs(rawY - this.lastY);
                // Moves within iconSize on both axes are ignored, so a small jitter still counts
                // as a tap.
                if (dx > MainApp.iconSize || dy > MainApp.iconSize) {
                    // A mostly vertical move keeps the gesture only if it went upward, and a
                    // mostly horizontal move cancels it. A move past iconSize on both axes leaves
                    // the flag unchanged.
                    if (dx < MainApp.iconSize && dy > MainApp.iconSize) {
                        this.isUpGesture = rawY < this.lastY;
                    } else if (dx > MainApp.iconSize && dy < MainApp.iconSize) {
                        this.isUpGesture = false;
                    }
                    this.lastX = rawX;
                    this.lastY = rawY;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (this.isUpGesture && this.listener != null) {
                    // The click runs after this event is handled and re-reads the listener in case
                    // it was cleared meanwhile.
                    this.post(new Runnable() {
                        @Override
                        public void run() {
                            BodyListener bodyListener = MyBrightRelative.this.listener;
                            if (bodyListener != null) {
                                bodyListener.onBodyClick();
                            }
                        }
                    });
                }
                this.isUpGesture = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                this.isUpGesture = false;
                return true;
            default:
                return true;
        }
    }
    /**
     * Only the bottom padding is subtracted, not the top.
     */
    public int getAvailHeight() {
        return this.getHeight() - this.getPaddingBottom();
    }
    public void setFilterColor(int color) {
        // An unchanged colour returns early to avoid a needless redraw.
        if (this.filterColor == color) {
            return;
        }
        this.filterColor = color;
        invalidate();
    }
    public void setListener(BodyListener bodyListener) {
        this.listener = bodyListener;
    }
    public void setThemeColor(int color) {
        if (this.themeColor == color) {
            return;
        }
        this.themeColor = color;
        invalidate();
    }

}

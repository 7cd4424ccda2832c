/*
 * Draws a sliding rounded button labelled with the delete_tab string over its children during a
 * horizontal swipe, temporarily forces its own height to a WebNestView's scroll range for a
 * capture, and relays touch events to a listener. startCapture stores targetHeight and requests
 * layout; onMeasure then forces that exact height and sets measured; dispatchDraw moves from
 * waiting to done over two draws and posts the capture callback. Touch state flows from
 * onTouchEvent (marks touched) through dispatchTouchEvent (forwards to touchListener) to
 * setTouchReleased (sends the last event and resets). Every field is public and may be changed
 * from outside.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebNestView;

public class MyWebCoord extends CoordinatorLayout
{
    //Paint
    public RectF bgRect;
    public Paint bgPaint;
    public RectF strokeRect;
    public Paint strokePaint;
    public String text;
    public Paint textPaint;
    public Rect textBounds;
    public float textX;
    public float textY;

    //Touch Event
    public boolean touched;
    /**
     * 0 while a touch is active and unclaimed, 1 once touchListener has returned true for an event
     * (isTouching then turns false), and 2 stops dispatchTouchEvent from forwarding events.
     */
    public int touchState;

    //Swipe
    public float offsetX;
    /**
     * Offset last drawn, so setSwipeOffset can skip invalidate when a swipe step leaves the offset
     * unchanged.
     */
    public float lastOffsetX;
    /**
     * Full button width (twice its half-width); offsetX is scaled by it, and the button is hidden
     * once |offsetX| reaches it.
     */
    public float btnWidth;

    //Webview
    public int targetHeight;
    /**
     * Set by a capture request and cleared by the first draw after a forced measure; with measured
     * and done it forms the capture state machine in dispatchDraw.
     */
    public boolean waiting;
    public MyCaptureListener captureListener;

    //Capture
    public boolean measured;
    public boolean done;

    public MyWebCoord(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * bgPaint is the guard because all drawing objects are created together; nulling them makes
     * dispatchDraw skip the button, and the next setSwipeOffset rebuilds them for the current
     * size.
     */
    public final void clearDrawables()
    {
        if(bgPaint == null) return;

        bgPaint = null;
        bgRect = null;
        strokePaint = null;
        strokeRect = null;
        text = null;
        textPaint = null;
        textBounds = null;
        invalidate();
    }

    public final boolean isTouching()
    {
        // True only after onTouchEvent and before release, while no forwarded event has been
        // claimed by the listener.
        return touchState != 1 && touched;
    }

    public final void startCapture(WebNestView webNest, MyCaptureListener listener)
    {
        // With no WebNestView the target stays 0, so the code below drops any forced height and
        // clears the listener.
        int targetSize = 0;
        if(webNest != null)
        {
            targetSize = webNest.computeVerticalScrollRange();
            int websiteWidth = webNest.getWidth();
            long memMax = MainUtil.getMaxMemory(getContext());
            // Example: 268,435,456 bytes of memory and a width of 1080 give 268,435,456 / 34,560 =
            // 7,767 rows at most.
            if(memMax > 0)
            {
                // 32 bytes per pixel row unit of the available memory
                int heightMax = (int)(memMax / (websiteWidth * 32L));
                if(targetSize > heightMax)
                {
                    targetSize = heightMax;
                }
            }
            int gpuArea = websiteWidth * targetSize;
            int maxSize = MainUtil.getMaxTextureSize();
            int maxArea = maxSize * maxSize;
            // The content must also fit a single GPU texture; with a max texture size of 2048 the
            // area limit is 4,194,304, so a 1080-wide page gets 4,194,304 / 1080 = 3,883 rows,
            // less a tenth: 3,495.
            if(gpuArea >= maxArea)
            {
                int height = (maxArea / websiteWidth);
                targetSize = height - (height / 10);
            }
            // Content already fits the current height, so no relayout is needed and the callback
            // is posted to run on the next message loop pass.
            if(targetSize <= getHeight())
            {
                captureListener = listener;
                targetHeight = 0;
                waiting = false;
                measured = false;
                done = false;
                post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if(captureListener != null)
                        {
                            captureListener.onCaptured();
                            captureListener = null;
                        }
                    }
                });
                return;
            }
        }
        // An unchanged target returns here without storing the new listener. A target of 0 goes
        // on, since the view may still have the height forced before a capture that fitted.
        if(targetHeight == targetSize && targetSize > 0)
        {
            return;
        }
        targetHeight = targetSize;
        if(targetSize > 0)
        {
            captureListener = listener;
            waiting = true;
            measured = false;
            done = false;
        }
        else
        {
            captureListener = null;
            waiting = false;
            measured = false;
            done = false;
        }
        // Triggers onMeasure, which applies targetHeight and sets measured for dispatchDraw.
        requestLayout();
    }

    /**
     * deltaX is a swipe distance; for a gesture it is measured from the right edge. It maps to
     * delete in -1..0: below 0 gives -1, 0 to dimenSwipe rises linearly, anything larger gives 0
     * (button fully shown). Example: dimenSwipe 100 and deltaX 25 give delete -0.75, so offsetX is
     * -0.75 × btnWidth, or +0.75 × btnWidth for a gesture.
     */
    public final void setSwipeOffset(float deltaX, boolean isGesture)
    {
        float delete = 0f;
        if(isGesture)
        {
            deltaX = getWidth() - deltaX;
        }
        if(deltaX < 0)
        {
            delete = -1f;
        }
        else if(deltaX < MainApp.dimenSwipe)
        {
            delete = deltaX / MainApp.dimenSwipe - 1;
        }
        // Drawing objects already exist, so only the offset is updated.
        if(bgPaint != null)
        {
            offsetX = btnWidth * delete;
            if(isGesture) offsetX = -offsetX;
            if(Float.compare(lastOffsetX, offsetX) == 0)
            {
                return;
            }
            lastOffsetX = offsetX;
            invalidate();
            return;
        }

        // First call: the paints and geometry are built from the current size and kept until
        // clearDrawables.
        int fillColor;
        if(MainApp.isDark)
        {
            fillColor = (0xff << 24) | (0x212121);
        }
        else
        {
            fillColor = 0xff << 24;
        }

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(fillColor);

        float strokeWidth = (float)MainApp.dimenLine / 4;
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor((0xff << 24) | (0xb0b0b0));

        if(MainApp.isDark)
        {
            fillColor = (0xff << 24) | (0xfafafa);
        }
        else
        {
            fillColor = (0xff << 24) | (0xffffff);
        }
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(fillColor);
        textPaint.setTextSize(MainApp.dimenText);

        bgRect = new RectF();
        strokeRect = new RectF();
        textBounds = new Rect();

        text = getContext().getString(R.string.delete_tab);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        float textHalfW = (float)textBounds.width() / 2;
        float textHalfH = (float)textBounds.height() / 2;
        // The half-width adds dimenText of padding to the text half-width; the half-height adds
        // dimenPad.
        float btnHalfW = MainApp.dimenText + textHalfW;
        float btnHalfH = MainApp.dimenPad + textHalfH;
        float centerX = btnHalfW - MainApp.dimenPad;
        float centerY = (float)getHeight() / 2;
        if(isGesture)
        {
            centerX = getWidth() - centerX;
            bgRect.set(centerX - btnHalfW, centerY - btnHalfH, centerX + btnHalfW + MainApp.dimenPad, centerY + btnHalfH);
        }
        else
        {
            // left = centerX − btnHalfW − dimenPad = −2 × dimenPad, so the rounded corners on the
            // edge side fall outside the view; the gesture branch mirrors this on the right edge.
            bgRect.set(centerX - btnHalfW - MainApp.dimenPad, centerY - btnHalfH, centerX + btnHalfW, centerY + btnHalfH);
        }
        btnWidth = btnHalfW * 2;

        // The stroke rectangle keeps bgRect's size, shifted by strokeWidth right and down.
        strokeRect.left = bgRect.left + strokeWidth;
        strokeRect.top = bgRect.top + strokeWidth;
        strokeRect.right = bgRect.right + strokeWidth;
        strokeRect.bottom = bgRect.bottom + strokeWidth;

        // Subtracting the bounds' left and top (top is negative relative to the baseline) centres
        // the text bounds on (centerX, centerY).
        textX = centerX - textHalfW - textBounds.left;
        textY = centerY - textHalfH - textBounds.top;
        offsetX = btnWidth * delete;
        if(isGesture) offsetX = -offsetX;
        lastOffsetX = offsetX;
        // An offset of a full button width means fully hidden, so no redraw is needed.
        if(Math.abs(offsetX) < btnWidth)
        {
            invalidate();
        }
    }

    /**
     * After a forced measure, the first draw sets done and asks for another frame, and the next
     * draw posts the capture callback, so it runs after a frame has been drawn at the new height.
     * Then the button is drawn translated by offsetX, unless it is missing or fully hidden.
     */
    @Override
    public final void dispatchDraw(Canvas canvas)
    {
        super.dispatchDraw(canvas);

        if(waiting && measured)
        {
            waiting = false;
            measured = false;
            done = true;
            invalidate();
        }
        else if(done)
        {
            waiting = false;
            measured = false;
            done = false;
            post(new Runnable()
            {
                @Override
                public void run()
                {
                    if(captureListener != null)
                    {
                        captureListener.onCaptured();
                        captureListener = null;
                    }
                }
            });
        }

        if(bgPaint == null || bgRect == null || strokePaint == null
                || strokeRect == null || textPaint == null || textBounds == null
                || Math.abs(offsetX) >= btnWidth)
        {
            return;
        }
        canvas.translate(offsetX, 0f);
        canvas.drawRoundRect(bgRect, MainApp.dimenText, MainApp.dimenText, bgPaint);
        canvas.drawRoundRect(strokeRect, MainApp.dimenText, MainApp.dimenText, strokePaint);
        canvas.drawText(text, textX, textY, textPaint);
    }

    /**
     * While a touch is active, each event is sent to touchListener before normal dispatch, and a
     * true return claims the gesture (state 1). Children always receive the event as well.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev)
    {
        int action = ev.getActionMasked();
        float touchX = ev.getX();
        float touchY = ev.getY();
        if(touched && PrefZone.useTouchGesture && touchListener != null && touchState != 2)
        {
            if(touchListener.onTouch(touchX, touchY, action))
            {
                touchState = 1;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A positive targetHeight becomes an EXACTLY spec, ignoring the parent's height; measured
     * tells dispatchDraw that a capture layout took place.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if(targetHeight > 0)
        {
            measured = true;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(targetHeight, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        else
        {
            measured = false;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Returning true keeps the rest of the gesture coming to this layout; only the first event
     * resets touchState, so a claimed state survives until release.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
        if(!touched)
        {
            touched = true;
            touchState = 0;
        }
        return true;
    }

    //////////////////////////
    // Touch Release Event //
    //////////////////////////
    public interface MyTouchListener
    {
        boolean onTouch(float touchX, float touchY, int action);
    }

    ///////////////////
    // Capture Event //
    ///////////////////
    public interface MyCaptureListener
    {
        void onCaptured();
    }

    /////////////////
    // Touch Event //
    /////////////////
    public MyTouchListener touchListener;
    public void setTouchListener(MyTouchListener listener)
    {
        touchListener = listener;
    }

    /**
     * The final event is forwarded under the same conditions as dispatchTouchEvent, but without
     * the state-2 check; touched and touchState are reset even when the event is null or the
     * listener is absent.
     */
    public void setTouchReleased(MotionEvent event)
    {
        if(touched && PrefZone.useTouchGesture && touchListener != null)
        {
            if(event != null)
            {
                int action = event.getActionMasked();
                float touchX = event.getX();
                float touchY = event.getY();
                touchListener.onTouch(touchX, touchY, action);
            }
        }
        touched = false;
        touchState = 0;
    }
}

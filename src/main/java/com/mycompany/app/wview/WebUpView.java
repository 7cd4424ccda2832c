/*
 * Draws and drives a round floating "up" button that sits at the bottom left, middle or right of
 * its view and fades out after a short idle time. The button's own location is kept by hand as
 * pixel fields inside a larger view, so drawing, hit testing and icon bounds all read those
 * fields. dispatchTouchEvent turns a tap into onUpClick, and a long press into a drag. Releasing a
 * drag starts an animation that glides the button to the nearest of three bottom slots and then
 * reports the chosen slot through onMoveEnd. Every touch end and move end re-arms a two-second
 * hide message on the main thread.
 */
package com.mycompany.app.wview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.google.android.gms.internal.mediation.UiHelpers;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefEditor;
import com.mycompany.app.soulbrowser.R;

import java.lang.ref.WeakReference;

public class WebUpView extends View {

    /**
     * Master switch: once false, drawing, invalidation, touch handling and the hide message all
     * stop doing anything.
     */
    public boolean enabled = true;
    public static final int defaultMode = 0;

    public Context mContext;
    public int mWidth;
    public int mHeight;
    /**
     * Half the button width, used to turn a top-left corner into a centre point for both the
     * resting and dragged positions.
     */
    public int mHalfSize;
    public int mRadius;
    public int mIconSize;

    public int mBgColor;
    /**
     * Alpha taken from the background colour when its paint is built; onDraw fades the background
     * from this value while a press is shown.
     */
    public int mCircleAlpha;
    public Paint mBgPaint;

    public int mPressColor;
    public int mPressAlpha;
    public Paint mPressPaint;
    /**
     * Scale of the press highlight, which runs from 0.8 (no highlight) to 1.0 (full highlight) and
     * is driven by the press-in and press-out animators.
     */
    public float mPressScale;
    public ValueAnimator mPressInAnimator;
    public ValueAnimator mPressOutAnimator;

    public int mStrokeColor;
    public Paint mStrokePaint;

    public int mIconRes;
    public Drawable mIcon;

    public GestureDetector mGestureDetector;
    public boolean mLongPressEnabled;

    public EventHandler mHideHandler;

    /**
     * Drag bounds, read when a long press starts and used to clamp the dragged button and to pick
     * its snap slot.
     */
    public int mParentWidth;
    public int mParentHeight;
    public int mDragOffsetX;
    public int mDragOffsetY;
    /**
     * Start and target top-left corners of the snap animation that runs after a drag ends.
     */
    public int mStartX;
    public int mStartY;
    public int mTargetX;
    public int mTargetY;
    /**
     * Top-left and centre of the button while it is dragged or snapping; onDraw uses them instead
     * of the resting anchor.
     */
    public int mCurX;
    public int mCurY;
    /**
     * Resting top-left corner and centre, set by updatePosition from showUpPos.
     */
    public int mPosX;
    public int mPosY;
    public int mCenterX;
    public int mCenterY;
    public int mAnchorX;
    public int mAnchorY;

    /**
     * True only when the current gesture began inside the button; move and up events for any other
     * gesture are not handled here.
     */
    public boolean touchValid;
    public boolean touching;
    /**
     * Still counts as a tap; cleared by a long press, by leaving the button, or when the gesture
     * ends.
     */
    public boolean tapPending;
    public boolean dragging;
    public int downX;
    public int downY;
    /**
     * Slot code: 0 hides the button, while 1, 2 and 3 place it at the left, middle or right;
     * snapMode uses the same codes.
     */
    public int showUpPos;
    public int snapMode;
    public ValueAnimator moveAnimator;

    public UpViewListener listener;

    public interface UpViewListener {
        void onUpClick();
        void onMoveEnd(int mode);
    }

    /**
     * Main-thread handler for the delayed hide message; it holds the view weakly so a queued
     * message does not keep the view reachable.
     */
    public static class EventHandler extends Handler {
        public final WeakReference<WebUpView> mViewRef;

        public EventHandler(WebUpView view) {
            super(Looper.getMainLooper());
            mViewRef = new WeakReference<>(view);
        }

        @Override
        public final void handleMessage(Message msg) {
            WebUpView view = mViewRef.get();
            if (view == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // The hide is skipped while a finger is down or a snap is running;
                    // scheduleHide re-arms it when those end.
                    if (!view.enabled || view.touching || view.moveAnimator != null) {
                        return;
                    }
                    view.hideIfIdle();
                    break;
            }
        }
    }

    public WebUpView(Context context) {
        this(context, null);
    }

    /**
     * Sizes come from the shared app values, so the button is square with mWidth equal to mHeight.
     */
    public WebUpView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        mWidth = MainApp.buttonSize;
        mHeight = MainApp.buttonSize;
        mHalfSize = mWidth / 2;
        mRadius = MainApp.buttonRadius;
        mIconSize = MainApp.iconSize;

        mGestureDetector = new GestureDetector(mContext,
                new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                // A drag starts only from a live, still-pending tap on the button, and only when
                // long press has been turned on.
                if (!enabled || !touching || !tapPending || dragging || !mLongPressEnabled) {
                    return;
                }
                tapPending = false;
                dragging = true;
                mParentWidth = getWidth();
                mParentHeight = getHeight();
                // Keeps the gap between the finger and the button's corner so the button does not
                // jump under the finger; for example, mPosX 900 with downX 950 gives -50, and a
                // later finger x of 600 places the left edge at 550.
                mDragOffsetX = mPosX - downX;
                mDragOffsetY = mPosY - downY;
                // Dragging starts from the resting place, so the drag centre and corner are seeded
                // from the anchor and resting corner.
                mCenterX = mAnchorX;
                mCenterY = mAnchorY;
                mCurX = mPosX;
                mCurY = mPosY;

                animatePressOut();
                scheduleHide();
                setVisibility(VISIBLE);

                MainUtil.performHaptic(WebUpView.this);
            }
        });
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePosition(w, h);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (!enabled) {
            return;
        }

        int cx = mAnchorX;
        int cy = mAnchorY;
        // While dragging or snapping, the circle follows the moving centre; otherwise it stays on
        // the resting anchor.
        if (dragging || moveAnimator != null) {
            cx = mCenterX;
            cy = mCenterY;
        }
        boolean pressActive = touching || mPressInAnimator != null || mPressOutAnimator != null;
        boolean iconReduce = false;
        int bgAlpha = mCircleAlpha;
        if (pressActive) {
            // The background fades out as the highlight grows: at scale 0.8 the factor is 1 (full
            // alpha), and at 1.0 it is 0. With mCircleAlpha 200 and scale 0.9, the alpha is 200 *
            // 0.1 * 5 = 100. The clamp caps rounding above the base alpha.
            bgAlpha = Math.round(mCircleAlpha * (1.0f - mPressScale) * 5.0f);
            if (bgAlpha > mCircleAlpha) {
                bgAlpha = mCircleAlpha;
            }
        }
        if (mBgPaint != null) {
            mBgPaint.setAlpha(bgAlpha);
            canvas.drawCircle(cx, cy, mRadius, mBgPaint);
        }
        if (pressActive && mPressPaint != null) {
            iconReduce = true;
            // The highlight fades in over the same range: with an alpha of 255 at scale 0.9, 255 *
            // 0.1 * 5 rounds to 128, and at 0.8 it is 0.
            int pressAlpha = Math.round(mPressAlpha * (mPressScale - 0.8f) * 5.0f);
            mPressPaint.setAlpha(pressAlpha);
            canvas.save();
            // Scaling about the centre makes the highlight, and the stroke drawn below it, grow
            // from 80% to full size; the matching restore follows the stroke.
            canvas.scale(mPressScale, mPressScale, cx, cy);
            canvas.drawCircle(cx, cy, mIconSize, mPressPaint);
        }
        if (mStrokePaint != null) {
            // The radius is pulled in by half the stroke width so the whole stroke lies inside the
            // circle.
            float inset = MainApp.strokeWidth / 2.0f;
            float radius = iconReduce ? mIconSize : mRadius;
            canvas.drawCircle(cx, cy, radius - inset, mStrokePaint);
        }
        if (iconReduce) {
            canvas.restore();
        }
        if (mIcon != null) {
            // The icon bounds are already set by updateIconBounds or moveIcon, so only draw is
            // called here.
            mIcon.draw(canvas);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (!enabled) {
            return false;
        }
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Touches are refused while the snap animation runs, so that gesture passes to
                // views below.
                if (moveAnimator != null) {
                    return false;
                }
                float x = event.getX();
                float y = event.getY();
                // Only a down near the button, within isInside's slop, claims the gesture; every
                // other down returns false and falls through to other views.
                touchValid = isInside(x, y);
                if (!touchValid) {
                    return false;
                }
                touching = true;
                tapPending = true;
                dragging = false;
                downX = Math.round(x);
                downY = Math.round(y);
                // A press-in is started only when none is running; it grows the highlight from 0.8
                // to 1.0 over 200 ms and cancels any running press-out first so the two do not
                // fight over mPressScale.
                if (mPressPaint != null && mPressInAnimator == null) {
                    mPressScale = 0.8f;
                    mPressInAnimator = ValueAnimator.ofFloat(0.8f, 1.0f);
                    mPressInAnimator.setDuration(200);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        UiHelpers.setDecelerateInterpolator(mPressInAnimator);
                    }
                    mPressInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            if (mPressPaint == null) {
                                return;
                            }
                            mPressScale = (float) animation.getAnimatedValue();
                            invalidate();
                        }
                    });
                    mPressInAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {}

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mPressInAnimator = null;
                            invalidate();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            mPressInAnimator = null;
                            invalidate();
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {}
                    });
                    if (mPressOutAnimator != null) {
                        mPressOutAnimator.cancel();
                    }
                    mPressInAnimator.start();
                }
                // A pending auto-hide is dropped while the finger is down; the gesture end re-arms
                // it.
                if (mHideHandler != null) {
                    mHideHandler.removeMessages(0);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!touchValid) {
                    return false;
                }
                // The finger has already slid off the button, so the press is wound down and the
                // event goes to the default handling.
                if (!touching) {
                    tapPending = false;
                    dragging = false;
                    animatePressOut();
                    scheduleHide();
                    return super.dispatchTouchEvent(event);
                }
                if (dragging) {
                    float moveRawX = event.getX();
                    float moveRawY = event.getY();
                    float moveDist = MainUtil.getDistance(downX, moveRawX, downY, moveRawY);
                    // Moves shorter than half the edge margin from the last used point are
                    // consumed but ignored, which also keeps them away from the gesture detector;
                    // this limits redraws while dragging.
                    if (moveDist < MainApp.edgeMargin / 2.0f) {
                        return true;
                    }
                    downX = Math.round(moveRawX);
                    downY = Math.round(moveRawY);
                    // The finger position plus the saved grip offset gives the new top-left
                    // corner, which moveIcon clamps to the bounds.
                    moveIcon(downX + mDragOffsetX, downY + mDragOffsetY);
                    break;
                }
                // Sliding off the button cancels the tap, so the later up event will not click.
                if (tapPending && !isInside(event.getX(), event.getY())) {
                    touching = false;
                    tapPending = false;
                    animatePressOut();
                    scheduleHide();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (!touchValid) {
                    return false;
                }
                // A click needs an up event, not a cancel, on a tap that never turned into a drag
                // or left the button. It is posted so the listener runs after this touch event has
                // been fully handled.
                if (action == MotionEvent.ACTION_UP && tapPending && listener != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onUpClick();
                            }
                        }
                    });
                }
                if (!touchValid) {
                    return false;
                }
                if (!touching) {
                    tapPending = false;
                    dragging = false;
                    animatePressOut();
                    scheduleHide();
                    touchValid = false;
                    return super.dispatchTouchEvent(event);
                }
                if (dragging && moveAnimator == null) {
                    // snap to the left, right or middle third of the parent
                    int oneThird = Math.round(mParentWidth / 3.0f);
                    mStartX = mCurX;
                    mStartY = mCurY;
                    int centerX = mStartX + mHalfSize;
                    if (centerX < oneThird) {
                        snapMode = 1;
                        mTargetX = MainApp.edgeMargin;
                    } else if (centerX > mParentWidth - oneThird) {
                        snapMode = 3;
                        mTargetX = mParentWidth - mWidth - MainApp.edgeMargin;
                    } else {
                        snapMode = 2;
                        mTargetX = Math.round((mParentWidth - mWidth) / 2.0f);
                    }
                    // Every slot shares one bottom row, so only the x target depends on the mode.
                    mTargetY = mParentHeight - mHeight - MainApp.bottomMargin;
                    float distance = MainUtil.getDistance(mStartX, mTargetX, mStartY, mTargetY);
                    // A zero distance has nothing to animate, so the move is finished at once and
                    // still reports its mode.
                    if (distance <= 0.0f) {
                        finishMove();
                    } else {
                        // The animation counts the remaining distance down to zero. Its duration
                        // grows with distance, at 400 ms per shorter-side length of the bounds;
                        // for example, 540 px in 1080 px bounds takes 200 ms.
                        moveAnimator = ValueAnimator.ofFloat(distance, 0.0f);
                        moveAnimator.setDuration((long) (distance * 400.0f
                                / Math.min(mParentWidth, mParentHeight)));
                        moveAnimator.addUpdateListener(
                                new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                if (moveAnimator == null) {
                                    return;
                                }
                                float value = (float) animation.getAnimatedValue();
                                // The fraction goes from 1 to 0, so the position goes from the
                                // start corner to the target corner. Frames that would not move
                                // the button by a whole pixel are skipped.
                                float fraction = value / distance;
                                int nextX = Math.round(mTargetX - (mTargetX - mStartX) * fraction);
                                int nextY = Math.round(mTargetY - (mTargetY - mStartY) * fraction);
                                if (nextX == mCurX && nextY == mCurY) {
                                    return;
                                }
                                moveIcon(nextX, nextY);
                            }
                        });
                        moveAnimator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {}

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                finishMove();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                finishMove();
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {}
                        });
                        moveAnimator.start();
                    }
                }
                // Every gesture that reached here ends the same way: flags cleared, highlight
                // shrunk, hide re-armed. touchValid is cleared last so later events of this stream
                // are refused.
                touching = false;
                tapPending = false;
                dragging = false;
                animatePressOut();
                scheduleHide();
                invalidate();
                touchValid = false;
                break;
        }
        // The detector sees each event that was handled here so it can time the long press that
        // starts a drag.
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public final void onDetachedFromWindow() {
        if (mPressInAnimator != null) {
            mPressInAnimator.cancel();
            mPressInAnimator = null;
        }
        if (mPressOutAnimator != null) {
            mPressOutAnimator.cancel();
            mPressOutAnimator = null;
        }
        finishMove();
        super.onDetachedFromWindow();
    }

    @Override
    public final void invalidate() {
        if (!enabled) {
            return;
        }
        super.invalidate();
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        reset();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != VISIBLE) {
            reset();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (!enabled) {
            reset();
        }
    }

    /**
     * Picks dark or light colours and icon, then rebuilds each paint only when its colour actually
     * changed. A colour of 0 leaves that paint null, and onDraw then skips that layer. It redraws
     * once if anything changed.
     */
    public void setBgColors(boolean isDark) {
        boolean drawInvalidate = false;
        int bgColor;
        int pressColor;
        int strokeColor;
        int iconRes;
        if (MainUtil.isDarkTheme(isDark)) {
            bgColor = PrefEditor.colorWithAlpha(0xFF000000, PrefEditor.upAlpha);
            pressColor = 0xFF3F3F3F;
            strokeColor = 0xC0757575;
            iconRes = R.drawable.outline_arrow_upward_dark_24;
        } else {
            bgColor = PrefEditor.colorWithAlpha(0xFFFFFFFF, PrefEditor.upAlpha);
            pressColor = 0xFFE0E0E0;
            strokeColor = 0x80757575;
            iconRes = R.drawable.outline_arrow_upward_black_24;
        }
        if (mBgColor != bgColor) {
            drawInvalidate = true;
            mBgColor = bgColor;
            if (bgColor != 0) {
                mBgPaint = new Paint();
                mBgPaint.setAntiAlias(true);
                mBgPaint.setStyle(Paint.Style.FILL);
                mBgPaint.setColor(mBgColor);
                mCircleAlpha = mBgPaint.getAlpha();
            } else {
                mBgPaint = null;
            }
        }
        if (mPressColor != pressColor) {
            drawInvalidate = true;
            mPressColor = pressColor;
            if (pressColor != 0) {
                mPressPaint = new Paint();
                mPressPaint.setAntiAlias(true);
                mPressPaint.setStyle(Paint.Style.FILL);
                mPressPaint.setColor(mPressColor);
                mPressAlpha = mPressPaint.getAlpha();
            } else {
                mPressPaint = null;
            }
        }
        if (mStrokeColor != strokeColor) {
            drawInvalidate = true;
            mStrokeColor = strokeColor;
            if (strokeColor != 0) {
                mStrokePaint = new Paint();
                mStrokePaint.setAntiAlias(true);
                mStrokePaint.setStyle(Paint.Style.STROKE);
                mStrokePaint.setStrokeWidth(MainApp.strokeWidth);
                mStrokePaint.setColor(mStrokeColor);
            } else {
                mStrokePaint = null;
            }
        }
        if (mIconRes != iconRes) {
            drawInvalidate = true;
            mIconRes = iconRes;
            mIcon = MainUtil.getDrawable(mContext, iconRes);
            updateIconBounds();
        }
        if (drawInvalidate) {
            invalidate();
        }
    }

    /**
     * Slot 0 hides the button; any other value recomputes the resting place from the current size
     * and redraws.
     */
    public void setShowUpPos(int pos) {
        if (showUpPos == pos) {
            return;
        }
        showUpPos = pos;
        if (pos == 0) {
            setVisibility(View.GONE);
        } else {
            updatePosition(getWidth(), getHeight());
            invalidate();
        }
    }

    public final void destroy() {
        // The flag is cleared first so invalidate calls and hide messages fired while tearing down
        // do nothing.
        enabled = false;
        if (mPressInAnimator != null) {
            mPressInAnimator.cancel();
            mPressInAnimator = null;
        }
        if (mPressOutAnimator != null) {
            mPressOutAnimator.cancel();
            mPressOutAnimator = null;
        }
        finishMove();
        if (mHideHandler != null) {
            mHideHandler.removeMessages(0);
            mHideHandler = null;
        }
        mContext = null;
        listener = null;
        mBgPaint = null;
        mPressPaint = null;
        mStrokePaint = null;
        mIcon = null;
        mGestureDetector = null;
    }

    /**
     * Ends a snap animation and reports the slot to the listener. The field is cleared before
     * cancel, so the cancel callback's own finishMove call returns early and onMoveEnd is sent
     * only once per move. The icon bounds go back to the resting corner, and the hide timer is
     * re-armed.
     */
    public final void finishMove() {
        if (moveAnimator == null) {
            return;
        }
        ValueAnimator animator = moveAnimator;
        moveAnimator = null;
        animator.cancel();
        updateIconBounds();
        scheduleHide();
        invalidate();
        if (listener != null) {
            listener.onMoveEnd(snapMode);
        }
    }

    /**
     * Clears all touch flags and press animators and ends any snap. It redraws and re-arms the
     * hide only when something was actually active.
     */
    public final void reset() {
        boolean stateChanged = false;
        if (touchValid || touching || tapPending || dragging) {
            touchValid = false;
            touching = false;
            tapPending = false;
            dragging = false;
            stateChanged = true;
        }
        if (mPressInAnimator != null) {
            mPressInAnimator.cancel();
            mPressInAnimator = null;
            stateChanged = true;
        }
        if (mPressOutAnimator != null) {
            mPressOutAnimator.cancel();
            mPressOutAnimator = null;
            stateChanged = true;
        }
        finishMove();
        if (stateChanged) {
            invalidate();
            scheduleHide();
        }
    }

    /**
     * Always drops any queued hide. It creates the handler lazily, only when no finger is down,
     * and while touching it posts nothing, so the two-second countdown starts only after release.
     */
    public final void scheduleHide() {
        if (mHideHandler != null) {
            mHideHandler.removeMessages(0);
        } else if (!touching) {
            mHideHandler = new EventHandler(this);
        }
        if (touching) {
            return;
        }
        if (mHideHandler != null) {
            mHideHandler.sendEmptyMessageDelayed(0, 2000);
        }
    }

    /**
     * A button that is being dragged or is snapping is never hidden; otherwise it is set to GONE,
     * which also runs reset.
     */
    public final void hideIfIdle() {
        if (dragging || moveAnimator != null) {
            return;
        }
        if (mHideHandler != null) {
            mHideHandler.removeMessages(0);
        }
        setVisibility(View.GONE);
    }

    /**
     * Hit test against the resting square grown by the touch slop on each side. With mPosX 40,
     * mWidth 100 and slop 8, x values from 32 to 148 count as inside.
     */
    public final boolean isInside(float rawX, float rawY) {
        int slop = MainApp.touchSlop;
        if (rawX < mPosX - slop) {
            return false;
        }
        if (rawY < mPosY - slop) {
            return false;
        }
        if (rawX > mPosX + mWidth + slop) {
            return false;
        }
        return !(rawY > mPosY + mHeight + slop);
    }

    /**
     * Places the resting corner for the current slot, for example x = 1080 - 120 - 24 = 936 for
     * the right slot. The top uses the button width, which equals its height. Any value other than
     * 1, 2 or 3 leaves the position as it was. A snap still running is ended, because its target
     * came from the old size.
     */
    public final void updatePosition(int width, int height) {
        if (showUpPos == 1) {
            mPosX = MainApp.edgeMargin;
        } else if (showUpPos == 3) {
            mPosX = width - mWidth - MainApp.edgeMargin;
        } else if (showUpPos == 2) {
            mPosX = Math.round((width - mWidth) / 2.0f);
        } else {
            return;
        }
        mPosY = height - mWidth - MainApp.edgeMargin;
        mAnchorX = mPosX + mHalfSize;
        mAnchorY = mPosY + mHalfSize;
        updateIconBounds();
        finishMove();
    }

    public final void moveIcon(int left, int top) {
        if (mIcon == null) {
            return;
        }
        // Moves are taken only during a drag or a snap animation.
        boolean alive = dragging || moveAnimator != null;
        if (!alive) {
            return;
        }
        // The far edges are clamped first and the near edges last, so bounds smaller than the
        // button still leave it at 0, 0.
        if (left + mWidth > mParentWidth) {
            left = mParentWidth - mWidth;
        }
        if (top + mHeight > mParentHeight) {
            top = mParentHeight - mHeight;
        }
        if (left < 0) {
            left = 0;
        }
        if (top < 0) {
            top = 0;
        }
        mCurX = left;
        mCurY = top;
        mCenterX = left + mHalfSize;
        mCenterY = top + mHalfSize;
        // Centres the icon inside the button: a button of 120 and an icon of 48 give an offset of
        // 36 on each side.
        int offset = (MainApp.buttonSize - mIconSize) / 2;
        mIcon.setBounds(mCurX + offset, mCurY + offset, mCurX + offset + mIconSize,
                mCurY + offset + mIconSize);
        invalidate();
    }

    /**
     * Sets the icon to the resting square, centred the same way as in moveIcon. It does not redraw
     * by itself.
     */
    public final void updateIconBounds() {
        if (mIcon == null) {
            return;
        }
        int offset = (MainApp.buttonSize - mIconSize) / 2;
        mIcon.setBounds(mPosX + offset, mPosY + offset, mPosX + offset + mIconSize,
                mPosY + offset + mIconSize);
    }

    /**
     * Shrinks the highlight from its current scale back to 0.8 over 200 ms. Nothing happens when
     * there is no press paint, when a press-out is already running, or when the scale is already
     * at its minimum. Any press-in is cancelled so only one animator drives mPressScale.
     */
    public final void animatePressOut() {
        if (mPressPaint == null) {
            return;
        }
        if (mPressOutAnimator != null) {
            return;
        }
        if (mPressScale <= 0.8f) {
            return;
        }
        mPressOutAnimator = ValueAnimator.ofFloat(mPressScale, 0.8f);
        mPressOutAnimator.setDuration(200);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            mPressOutAnimator.setInterpolator(new AccelerateInterpolator());
        }
        mPressOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mPressPaint == null) {
                    return;
                }
                mPressScale = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mPressOutAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                mPressOutAnimator = null;
                invalidate();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mPressOutAnimator = null;
                invalidate();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        if (mPressInAnimator != null) {
            mPressInAnimator.cancel();
        }
        mPressOutAnimator.start();
    }
}

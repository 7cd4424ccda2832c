/*
 * Drives an ImageView's image matrix from touch gestures. A base matrix fits the drawable into the
 * padded view area, and a second matrix carries the user's zoom and pan on top of it. Pinch,
 * scroll and double-tap handlers change only the second matrix and then call applyMatrix.
 * applyMatrix combines both matrices, moves the image so no edge gap shows, stores the screen
 * rectangle and reports it with the zoomed flag. update rebuilds the fit and drops the zoom; it
 * runs at construction and whenever the view's size changes. After release, update, applyMatrix
 * and onTouch do nothing.
 */
package com.mycompany.app.zoom;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Makes an ImageView zoomable: pinch to zoom (1x to 4x), drag to pan while zoomed, double tap to
 * zoom in or back out. The image's place on screen is kept in mDisplayRect and reported to the
 * listener after each change.
 */
public class ZoomImageAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {
    /**
     * This is the zoom matrix's upper bound; it and the lower bound of 1 are enforced only in the
     * pinch handler.
     */
    public static final float MAX_SCALE = 4.0f;

    public interface AttacherListener {
        void onRectChanged(RectF rect, boolean zoomed);

        default void onTouchEvent(MotionEvent event, boolean actionUp) {
        }

        default void onUpdate() {
        }

        default boolean onSingleTap() {
            return false;
        }

        default boolean isTouchBlocked() {
            return false;
        }
    }

    public ImageView imageView;
    public AttacherListener listener;
    public ImageView.ScaleType scaleType;
    /**
     * This parent, when set, receives the disallow-intercept request, but only if it is a
     * ViewParent; otherwise the touched view's own parent is asked.
     */
    public View parentView;
    /**
     * When true, onTouch returns false at once and handles nothing.
     */
    public boolean noImage;
    public boolean mReady;
    public boolean zoomed;
    public RectF mDisplayRect = new RectF();
    /**
     * Copy of mDisplayRect taken right after update, so it holds where the unzoomed image sits.
     */
    public RectF baseRect = new RectF();
    /**
     * baseMatrix holds the fit, suppMatrix holds the user's zoom and pan, and drawMatrix holds
     * their product, which is handed to the view.
     */
    public final Matrix baseMatrix = new Matrix();
    public final Matrix suppMatrix = new Matrix();
    public final Matrix drawMatrix = new Matrix();
    public final float[] values = new float[9];
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;

    public ZoomImageAttacher(ImageView imageView, AttacherListener listener) {
        this(imageView, listener, ImageView.ScaleType.FIT_CENTER);
    }

    public ZoomImageAttacher(ImageView imageView, ImageView.ScaleType scaleType) {
        this(imageView, null, scaleType);
    }

    private ZoomImageAttacher(ImageView imageView, AttacherListener listener, ImageView.ScaleType scaleType) {
        this.imageView = imageView;
        this.listener = listener;
        this.scaleType = scaleType;
        // MATRIX is needed for setImageMatrix to take effect; the requested scale type only picks
        // the fit in update.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // Clamp example: at scale 3 a factor of 1.5 would give 4.5, so the factor
                        // becomes 4/3 and the result is exactly 4. At scale 1.2 a factor of 0.5
                        // would give 0.6, so the factor becomes 1/1.2 and the result is 1.
                        float scale = getScale();
                        float factor = detector.getScaleFactor();
                        if (scale * factor > MAX_SCALE) {
                            factor = MAX_SCALE / scale;
                        } else if (scale * factor < 1.0f) {
                            factor = 1.0f / scale;
                        }
                        suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                        applyMatrix();
                        return true;
                    }
                });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Drags are ignored at fit scale and during a pinch, so a drag at 1x is left to
                // the parent.
                if (!zoomed || scaleDetector.isInProgress()) {
                    return false;
                }
                // The distances are the previous position minus the current one, so negating them
                // moves the image with the finger.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom resets to the fit; otherwise the image doubles around the tap point.
                // Zoomed means a scale above 1.01, so a double tap from that state lands near 2,
                // within MAX_SCALE.
                if (zoomed) {
                    suppMatrix.reset();
                } else {
                    suppMatrix.postScale(2.0f, 2.0f, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return listener != null && listener.onSingleTap();
            }
        });
        // If the view has no size yet, the fit is skipped and the base stays identity; the first
        // size change seen by onLayoutChange refits.
        update();
    }

    /**
     * Fits the current image into the view again and drops any zoom.
     */
    public void update() {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        suppMatrix.reset();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float width = drawable.getIntrinsicWidth();
            float height = drawable.getIntrinsicHeight();
            float scale;
            // Fit example with a 1000x500 view and a 2000x500 image: FIT_CENTER and every other
            // type take min(0.5, 1) = 0.5, giving 1000x250 shifted down by 125. CENTER_CROP takes
            // the max, 1, giving 2000x500 shifted left by 500.
            if (scaleType == ImageView.ScaleType.CENTER_CROP) {
                scale = Math.max(viewWidth / width, viewHeight / height);
            } else {
                scale = Math.min(viewWidth / width, viewHeight / height);
            }
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((viewWidth - width * scale) / 2, (viewHeight - height * scale) / 2);
            mReady = true;
        }
        // applyMatrix must run first because it computes the rectangle that baseRect copies.
        applyMatrix();
        baseRect.set(mDisplayRect);
        if (listener != null) {
            listener.onUpdate();
        }
    }

    public void reset() {
        suppMatrix.reset();
        applyMatrix();
    }

    public final float getScale() {
        // Only the zoom matrix is read, so 1 means fitted however much the base matrix scaled the
        // image.
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public final void applyMatrix() {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        drawMatrix.set(baseMatrix);
        // postConcat applies the zoom after the fit, so zoom and pan act in view pixels, the same
        // coordinates the gestures report.
        drawMatrix.postConcat(suppMatrix);
        if (drawable != null) {
            // keep the image over the view: no gaps at the edges while it is larger than the view
            mDisplayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(mDisplayRect);
            float viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
            float viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
            float dx = 0;
            float dy = 0;
            // Example with a view width of 1000. A width of 600 at left 100 gives dx = 200 - 100 =
            // 100. A width of 2000 at left 50 gives dx = -50. Left -1500 with right 500 gives dx =
            // 500.
            if (mDisplayRect.width() <= viewWidth) {
                dx = (viewWidth - mDisplayRect.width()) / 2 - mDisplayRect.left;
            } else if (mDisplayRect.left > 0) {
                dx = -mDisplayRect.left;
            } else if (mDisplayRect.right < viewWidth) {
                dx = viewWidth - mDisplayRect.right;
            }
            if (mDisplayRect.height() <= viewHeight) {
                dy = (viewHeight - mDisplayRect.height()) / 2 - mDisplayRect.top;
            } else if (mDisplayRect.top > 0) {
                dy = -mDisplayRect.top;
            } else if (mDisplayRect.bottom < viewHeight) {
                dy = viewHeight - mDisplayRect.bottom;
            }
            // The correction is folded into the zoom matrix so the next gesture starts from the
            // corrected place, and the rectangle is shifted by the same amount instead of being
            // mapped again.
            if (getScale() > 1.0f || dx != 0 || dy != 0) {
                suppMatrix.postTranslate(dx, dy);
                drawMatrix.set(baseMatrix);
                drawMatrix.postConcat(suppMatrix);
                mDisplayRect.offset(dx, dy);
            }
        } else {
            mDisplayRect.setEmpty();
        }
        imageView.setImageMatrix(drawMatrix);
        // The small margin above 1 keeps float error left after a clamp to 1 from counting as
        // zoomed.
        zoomed = getScale() > 1.01f;
        if (listener != null) {
            listener.onRectChanged(mDisplayRect, zoomed);
        }
    }

    /**
     * The edge tests allow one pixel of slack for rounding; left and top compare with 0, right and
     * bottom with the padded content size.
     */
    public boolean isEdgeStart() {
        return mDisplayRect.left >= -1;
    }

    public boolean isEdgeEnd() {
        return imageView == null || mDisplayRect.right <= imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight() + 1;
    }

    public boolean isAtTop() {
        return mDisplayRect.top >= -1;
    }

    public boolean isAtBottom() {
        return imageView == null || mDisplayRect.bottom <= imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom() + 1;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (imageView == null || noImage || (listener != null && listener.isTouchBlocked())) {
            return false;
        }
        // The scale detector sees each event first, so onScroll's isInProgress check reflects the
        // same event.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // while zoomed the pan belongs to the image, not to a pager or list around it
        ViewParent parent = parentView instanceof ViewParent ? (ViewParent) parentView : view.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(zoomed || scaleDetector.isInProgress());
        }
        int action = event.getActionMasked();
        boolean actionUp = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        if (listener != null) {
            listener.onTouchEvent(event, actionUp);
        }
        // Claiming every event keeps the down event with this view, and the later moves and double
        // taps depend on it.
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a change in width or height refits, because update drops the zoom; a view that
        // merely moves keeps it.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }

    public void release() {
        if (imageView != null) {
            imageView.setOnTouchListener(null);
            imageView.removeOnLayoutChangeListener(this);
            imageView = null;
        }
        listener = null;
    }
}

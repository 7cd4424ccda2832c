/*
 * Image button whose background, border, loading arc and news dot are all painted in onDraw around
 * the image: the background goes under the image and the rest over it. Setters store a value and
 * request a redraw, and those with an equality check skip redundant redraws. setLoadColor owns a
 * repeating ValueAnimator that turns loadAngle once per second while loading; release, or turning
 * loading off through setLoadColor, cancels it. setPressed forces a redraw because the pressed
 * colour exists only in onDraw.
 */
package com.mycompany.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image button that paints its own background: a rounded shape in the normal colour, or the
 * pressed colour while pressed, an optional border, a red badge dot, and a spinning arc while
 * something loads.
 */
public class MyButtonImage extends AppCompatImageView {
    public int bgNorColor;
    public int bgPreColor;
    /**
     * Corner radius in px, used for the background, the border and, when clipping, the outline.
     */
    public int radius;
    public int borderColor;
    public int borderWidth;
    public boolean noti;
    public int loadColor;
    public boolean loading;
    public float loadAngle;
    public Paint paint;
    public RectF rect;
    public ValueAnimator loadAnim;

    public MyButtonImage(Context context) {
        super(context);
        init();
    }

    public MyButtonImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rect = new RectF();
    }

    public void setBgNorColor(int color) {
        if (bgNorColor == color) {
            return;
        }
        bgNorColor = color;
        invalidate();
    }

    public void setBgPreColor(int color) {
        if (bgPreColor == color) {
            return;
        }
        bgPreColor = color;
        invalidate();
    }

    public void setBgColor(int norColor, int preColor) {
        bgNorColor = norColor;
        bgPreColor = preColor;
        invalidate();
    }

    /**
     * A clipping button also cuts its image to the rounded shape.
     */
    public void setRadius(int radius, boolean clip) {
        this.radius = radius;
        if (clip) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The provider reads the field when the outline is built, not the value passed
                    // to setRadius.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), MyButtonImage.this.radius);
                }
            });
            setClipToOutline(true);
        } else {
            // Without clipping, the image may draw past the rounded corners.
            setClipToOutline(false);
        }
        invalidate();
    }

    public void setBorder(int color, int width) {
        borderColor = color;
        borderWidth = width;
        invalidate();
    }

    public void setNoti(boolean noti) {
        if (this.noti == noti) {
            return;
        }
        this.noti = noti;
        invalidate();
    }

    public void setMaxAlpha(float alpha) {
        // Maps 0..1 onto the image's 0..255 alpha, so 0.5 gives 128. Only the image fades; the
        // background and border stay.
        setImageAlpha(Math.round(alpha * 255));
    }

    /**
     * A spinning arc in the given colour while show is true.
     */
    public void setLoadColor(int color, boolean show) {
        loadColor = color;
        // When the state is the same, only the colour changes, and any running animator keeps
        // going.
        if (loading == show) {
            invalidate();
            return;
        }
        loading = show;
        if (show) {
            // One full turn per second, repeated without end at constant speed. Each frame stores
            // the angle and redraws.
            loadAnim = ValueAnimator.ofFloat(0, 360);
            loadAnim.setDuration(1000);
            loadAnim.setRepeatCount(ValueAnimator.INFINITE);
            loadAnim.setInterpolator(new LinearInterpolator());
            loadAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    loadAngle = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            loadAnim.start();
        } else if (loadAnim != null) {
            // The animator is cancelled and dropped so it stops calling invalidate on this view.
            loadAnim.cancel();
            loadAnim = null;
        }
        invalidate();
    }

    /**
     * Shows or hides the button, fading when anim is set.
     */
    public void showIcon(boolean show, boolean anim) {
        animate().cancel();
        if (!anim) {
            setAlpha(1.0f);
            setVisibility(show ? View.VISIBLE : View.GONE);
            return;
        }
        if (show) {
            if (getVisibility() != View.VISIBLE) {
                setAlpha(0f);
                setVisibility(View.VISIBLE);
            }
            // setListener(null) clears any listener a caller left on the view's animator.
            animate().alpha(1.0f).setDuration(200).setListener(null).start();
        } else {
            // When the button is already hidden, there is nothing to fade out.
            if (getVisibility() != View.VISIBLE) {
                return;
            }
            animate().alpha(0).setDuration(200).withEndAction(new Runnable() {
                @Override
                public void run() {
                    setVisibility(View.GONE);
                    // Alpha returns to 1 so a later show without anim is opaque.
                    setAlpha(1.0f);
                }
            }).start();
        }
    }

    public void release() {
        animate().cancel();
        if (loadAnim != null) {
            loadAnim.cancel();
            loadAnim = null;
        }
        // The flags are cleared without a redraw; the next draw shows neither the arc nor the dot.
        loading = false;
        noti = false;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // A zero pressed colour keeps the normal colour while pressed.
        int color = isPressed() && bgPreColor != 0 ? bgPreColor : bgNorColor;
        if (color != 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            rect.set(0, 0, width, height);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        super.onDraw(canvas);
        if (borderWidth > 0 && borderColor != 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            // The rectangle is inset by half the border so the stroke stays inside the view.
            float half = borderWidth / 2.0f;
            rect.set(half, half, width - half, height - half);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        if (loading) {
            // For a 48 px button the stroke is max(2, 3) = 3 px and the arc radius is 24 - 3 = 21
            // px. The arc is a quarter circle starting at loadAngle.
            float stroke = Math.max(2, Math.min(width, height) / 16.0f);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(loadColor);
            float size = Math.min(width, height) / 2.0f - stroke;
            rect.set(width / 2.0f - size, height / 2.0f - size, width / 2.0f + size, height / 2.0f + size);
            canvas.drawArc(rect, loadAngle, 90, false, paint);
        }
        if (noti) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFF44336);
            // The dot radius is a tenth of the short side, centred two radii in from the top and
            // right edges.
            float dot = Math.min(width, height) / 10.0f;
            canvas.drawCircle(width - dot * 2, dot * 2, dot, paint);
        }
    }
}

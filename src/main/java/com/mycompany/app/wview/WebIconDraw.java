/*
 * Draws a round button with an icon onto a caller's canvas and animates a ring around it.
 * updatePaints builds the fill, ring and outline paints from the preference color and position,
 * layout places the circle center and the icon bounds, and draw paints them at the current scale.
 * The show and hide animators move scale between 0.8 and 1.0, and each frame, end or cancel calls
 * notifyListener so the owner can react. Starting one animator cancels the other. layout must run
 * before draw, since the center and icon bounds start at zero.
 */
package com.mycompany.app.wview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.animation.AccelerateInterpolator;

import com.google.android.gms.internal.mediation.UiHelpers;
import com.mycompany.app.dialog.DialogSetFull;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefEditor;
import com.mycompany.app.soulbrowser.R;

public class WebIconDraw {

    /**
     * Half the button size, used to put the circle center in the middle of the laid-out square.
     */
    public final int halfSize;
    public final int fillRadius;
    public final int size;

    /**
     * Starts at 0, so a first updatePaints with a zero preference color leaves fillPaint null and
     * draw skips the fill.
     */
    public int color;
    public Paint fillPaint;
    public int fillAlpha;

    public int ringColor;
    public Paint ringPaint;
    public int ringAlpha;

    public int outlineColor;
    public Paint outlinePaint;

    public Drawable icon;
    public int iconAlpha;

    /**
     * Each animator field is non-null only while it runs; the end and cancel callbacks set it back
     * to null, and the start methods use that as their busy check.
     */
    public ValueAnimator showAnimator;
    public ValueAnimator hideAnimator;
    /**
     * When true as the show animation ends, the hide animation starts right after it.
     */
    public boolean hidePending;

    public float centerX;
    public float centerY;
    /**
     * Ring scale, between 0.8 and 1.0 while animating; draw derives both the ring and fill alpha
     * from it.
     */
    public float scale;

    public boolean visible;
    public boolean highlighted;
    public DialogSetFull.DialogApplyListener listener;

    /**
     * updatePaints runs before icon is loaded, so its icon alpha step is skipped and the same 176
     * or 255 rule is applied here instead.
     */
    public WebIconDraw(Context context, boolean isDown, DialogSetFull.DialogApplyListener listener) {
        super();
        this.listener = listener;
        halfSize = MainApp.buttonSize / 2;
        fillRadius = MainApp.iconCircleRadius;
        size = MainApp.iconSize;

        updatePaints();
        icon = MainUtil.getDrawable(context,
                isDown ? R.drawable.outline_download_white_24 : R.drawable.baseline_play_arrow_white_24);
        if (icon != null) {
            // dim the white icon on a bright background in night mode
            if (PrefEditor.iconPos > 0.9 && MainApp.isDark) {
                iconAlpha = 176;
                icon.setAlpha(iconAlpha);
            } else {
                iconAlpha = 255;
            }
        }
    }

    /**
     * Returns true if either animator was still held. cancel fires the cancel callbacks, which
     * also null the fields and notify the listener.
     */
    public final boolean cancelAnimations() {
        boolean canceled = false;
        if (showAnimator != null) {
            canceled = true;
            showAnimator.cancel();
            showAnimator = null;
        }
        if (hideAnimator != null) {
            canceled = true;
            hideAnimator.cancel();
            hideAnimator = null;
        }
        return canceled;
    }

    /**
     * Nothing is drawn until visible is set. While show is true or an animator runs, the scaled
     * ring form is drawn; otherwise a plain circle with full fill alpha.
     */
    public final void draw(Canvas canvas, boolean show) {
        if (!visible) {
            return;
        }
        boolean useAnim = show || showAnimator != null || hideAnimator != null;
        if (fillPaint != null) {
            if (useAnim) {
                // The fill fades as the ring grows: with fillAlpha 255, scale 0.9 gives about 128,
                // scale 1.0 gives zero, and scale 0.8 gives the full 255 after the clamp.
                int newAlpha = Math.round(fillAlpha * (1.0f - scale) * 5.0f);
                if (newAlpha > fillAlpha) {
                    newAlpha = fillAlpha;
                }
                fillPaint.setAlpha(newAlpha);
            } else {
                fillPaint.setAlpha(fillAlpha);
            }
            canvas.drawCircle(centerX, centerY, fillRadius, fillPaint);
        }
        boolean circle = true;
        float radius = size;
        if (useAnim && ringPaint != null) {
            circle = false;
            // Ring alpha rises from 0 at scale 0.8 to ringAlpha at 1.0, and is half of ringAlpha
            // at 0.9.
            ringPaint.setAlpha(Math.round(ringAlpha * (scale - 0.8f) * 5.0f));
            // the canvas stays scaled for the outline and is restored below
            canvas.save();
            canvas.scale(scale, scale, centerX, centerY);
            canvas.drawCircle(centerX, centerY, radius, ringPaint);
        }
        if (outlinePaint != null) {
            // In the scaled form the outline follows the ring radius size; otherwise it follows
            // the fill radius. Half the stroke is subtracted so the stroke stays inside that
            // radius.
            float cr = circle ? fillRadius : size;
            canvas.drawCircle(centerX, centerY, cr - MainApp.strokeWidth / 2f, outlinePaint);
        }
        // Restore runs only when save was called above, keeping save and restore paired.
        if (!circle) {
            canvas.restore();
        }
        // The icon is drawn after restore, so it never scales with the ring.
        if (icon != null) {
            icon.draw(canvas);
        }
    }

    /**
     * Fill and ring both follow the same preference color and are rebuilt only when it changes. A
     * color of 0 drops the paint, so draw skips that layer. The alpha fields are read back from
     * the paint, so the animation math scales the color's own alpha.
     */
    public final void updatePaints() {
        int newColor = PrefEditor.iconColor;
        boolean dark = PrefEditor.iconPos > 0.9;
        int iAlpha = dark && MainApp.isDark ? 176 : 255;
        if (color != newColor) {
            color = newColor;
            if (newColor != 0) {
                fillPaint = new Paint();
                fillPaint.setAntiAlias(true);
                fillPaint.setStyle(Paint.Style.FILL);
                fillPaint.setColor(color);
                fillAlpha = fillPaint.getAlpha();
            } else {
                fillPaint = null;
            }
        }
        if (ringColor != newColor) {
            ringColor = newColor;
            if (newColor != 0) {
                ringPaint = new Paint();
                ringPaint.setAntiAlias(true);
                ringPaint.setStyle(Paint.Style.FILL);
                ringPaint.setColor(ringColor);
                ringAlpha = ringPaint.getAlpha();
            } else {
                ringPaint = null;
            }
        }
        // a grey outline keeps a bright circle visible
        int newOutlineColor = dark ? -1066044043 : 0;
        if (outlineColor != newOutlineColor) {
            outlineColor = newOutlineColor;
            if (newOutlineColor != 0) {
                outlinePaint = new Paint();
                outlinePaint.setAntiAlias(true);
                outlinePaint.setStyle(Paint.Style.STROKE);
                outlinePaint.setStrokeWidth(MainApp.strokeWidth);
                outlinePaint.setColor(outlineColor);
            } else {
                outlinePaint = null;
            }
        }
        // Icon alpha is 176 only when the position is past 0.9 in dark mode, and 255 otherwise.
        if (icon != null && iconAlpha != iAlpha) {
            iconAlpha = iAlpha;
            icon.setAlpha(iAlpha);
        }
    }

    /**
     * Sets the center from the top-left of the button square and centers the icon inside it. With
     * a 48 button and a 24 icon the pad is 12, giving bounds from left+12 to left+36. An odd size
     * difference truncates the pad.
     */
    public final void layout(int left, int top) {
        centerX = left + halfSize;
        centerY = top + halfSize;
        if (icon != null) {
            int iconPad = (MainApp.buttonSize - size) / 2;
            icon.setBounds(left + iconPad, top + iconPad, left + iconPad + size, top + iconPad + size);
        }
    }

    /**
     * Shrinks the ring from the current scale back to 0.8 over 200 ms. It does nothing without a
     * ring paint, while a hide is already running, or when the scale is already at or below 0.8.
     */
    public final void startHideAnimation() {
        if (ringPaint == null) {
            return;
        }
        if (hideAnimator != null) {
            return;
        }
        if (scale <= 0.8f) {
            return;
        }

        hideAnimator = ValueAnimator.ofFloat(scale, 0.8f);
        hideAnimator.setDuration(200L);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            hideAnimator.setInterpolator(new AccelerateInterpolator());
        }
        hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // If the color was cleared mid-animation, frames stop changing scale and stop
                // notifying.
                if (ringPaint == null) {
                    return;
                }
                scale = (float) animation.getAnimatedValue();
                notifyListener(WebIconDraw.this);
            }
        });
        hideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                hideAnimator = null;
                notifyListener(WebIconDraw.this);
            }
            @Override
            public void onAnimationCancel(Animator animation) {
                hideAnimator = null;
                notifyListener(WebIconDraw.this);
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Cancelling a running show lets the hide take over from whatever scale the show had
        // reached.
        if (showAnimator != null) {
            showAnimator.cancel();
        }
        hideAnimator.start();
    }

    public final void startShowAnimation() {
        if (ringPaint == null) {
            return;
        }
        if (showAnimator != null) {
            return;
        }

        // Show always restarts from 0.8, even if a hide left the ring larger, so the ring snaps
        // down before growing to 1.0.
        scale = 0.8f;
        showAnimator = ValueAnimator.ofFloat(0.8f, 1.0f);
        showAnimator.setDuration(200L);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            UiHelpers.setDecelerateInterpolator(showAnimator);
        }
        showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (ringPaint == null) {
                    return;
                }
                scale = (float) animation.getAnimatedValue();
                notifyListener(WebIconDraw.this);
            }
        });
        showAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                showAnimator = null;
                notifyListener(WebIconDraw.this);
                // A hide requested during the show runs once the ring has fully grown.
                if (hidePending) {
                    hidePending = false;
                    startHideAnimation();
                }
            }
            @Override
            public void onAnimationCancel(Animator animation) {
                showAnimator = null;
                notifyListener(WebIconDraw.this);
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
        showAnimator.start();
    }

    /**
     * Static helper shared by all the animator callbacks. With no listener the scale still
     * changes, but nothing is told about it.
     */
    public static void notifyListener(WebIconDraw iconDraw) {
        DialogSetFull.DialogApplyListener listener = iconDraw.listener;
        if (listener != null) {
            listener.onApply();
        }
    }
}

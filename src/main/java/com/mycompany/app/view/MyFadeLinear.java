/*
 * Fades the bar with one ObjectAnimator at a time, kept in mFadeAnim, or switches it at once
 * without animating. A posted hideRunnable, restarted by hideDelayed and removed by show, hide and
 * release, fades it out after HIDE_DELAY milliseconds.
 */
package com.mycompany.app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Control bar that fades in and out; mFadeAnim is set while a fade runs. hideDelayed fades it out
 * after a few seconds.
 */
public class MyFadeLinear extends LinearLayout {
    public static final long HIDE_DELAY = 3000L;

    public ObjectAnimator mFadeAnim;

    public interface MyVisibleListener {
        void onVisible();
    }

    public MyFadeLinear(Context context) {
        super(context);
    }

    public MyFadeLinear(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(boolean anim) {
        removeCallbacks(hideRunnable);
        fade(true, anim);
    }

    public void hide(boolean anim) {
        removeCallbacks(hideRunnable);
        fade(false, anim);
    }

    public void hideDelayed() {
        removeCallbacks(hideRunnable);
        // Each call restarts the 3 second wait, so repeated calls keep the bar up until 3 seconds
        // after the last.
        postDelayed(hideRunnable, HIDE_DELAY);
    }

    public final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            fade(false, true);
        }
    };

    public final void fade(final boolean show, boolean anim) {
        if (mFadeAnim != null) {
            // Animator.cancel also calls onAnimationEnd, and mFadeAnim still holds this animator
            // then, so a cancelled hide still ends at GONE with alpha 1; e.g. show during a hide
            // then fades in from 0.
            mFadeAnim.cancel();
            mFadeAnim = null;
        }
        if (!anim) {
            // Without animation the alpha is reset to 1, so a later show is fully opaque.
            setAlpha(1.0f);
            setVisibility(show ? View.VISIBLE : View.GONE);
            return;
        }
        if (show && getVisibility() != View.VISIBLE) {
            setAlpha(0);
            setVisibility(View.VISIBLE);
        }
        mFadeAnim = ObjectAnimator.ofFloat(this, View.ALPHA, show ? 1.0f : 0);
        mFadeAnim.setDuration(200);
        mFadeAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Ignores the end of an animator that is no longer the current one.
                if (mFadeAnim != animation) {
                    return;
                }
                mFadeAnim = null;
                if (!show) {
                    setVisibility(View.GONE);
                    setAlpha(1.0f);
                }
            }
        });
        mFadeAnim.start();
    }

    public void release() {
        removeCallbacks(hideRunnable);
        if (mFadeAnim != null) {
            mFadeAnim.cancel();
            mFadeAnim = null;
        }
    }
}

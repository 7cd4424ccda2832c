/*
 * Lifecycle listener for the fade-out. Because ValueAnimator.cancel calls onAnimationCancel before
 * onAnimationEnd, the cancel callback clears fadeAnimator first, so a cancelled fade skips the
 * GONE step. Only a fade that runs to its natural end hides the view, using the path that keeps
 * the animators and alpha untouched.
 */
package com.mycompany.app.wview;

import android.animation.Animator;
import android.view.View;

class WebDownView$8 implements Animator.AnimatorListener {

    public final WebDownView view;

    public WebDownView$8(WebDownView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (view.fadeAnimator == null) {
            return;
        }
        view.fadeAnimator = null;
        WebDownView.applyVisibility(view, View.GONE);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        view.fadeAnimator = null;
        view.invalidate();
    }
}

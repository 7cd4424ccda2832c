/*
 * Listens to the frame's loading-bar animator and clears the bar when the animation ends or is
 * cancelled; start and repeat need nothing.
 */
package com.mycompany.app.web;

import android.animation.Animator;

/**
 * Clears the loading bar when its animation ends or is cancelled.
 */
class WebNestFrame$12 implements Animator.AnimatorListener {
    public final WebNestFrame frame;

    public WebNestFrame$12(WebNestFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.frame.resetLoad();
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Clears the fields itself rather than calling resetLoad, which would call cancel again on
        // the animator that is being cancelled.
        this.frame.loadAnimator = null;
        this.frame.loadValue = 0;
        this.frame.invalidate();
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}

/*
 * Copies each animated integer into the frame's loadValue and redraws, so dispatchDraw paints a
 * longer bar.
 */
package com.mycompany.app.web;

import android.animation.ValueAnimator;

/**
 * Advances the loading bar drawn over the frame while a link loads behind it.
 */
class WebNestFrame$11 implements ValueAnimator.AnimatorUpdateListener {
    public final WebNestFrame frame;

    public WebNestFrame$11(WebNestFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // Once resetLoad or a cancel has cleared loadAnimator, late frames are ignored so the bar
        // does not come back.
        if (this.frame.loadAnimator == null) {
            return;
        }
        this.frame.loadValue = (Integer) animator.getAnimatedValue();
        this.frame.invalidate();
    }
}

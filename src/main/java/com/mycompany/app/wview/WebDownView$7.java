/*
 * Drives the fade-out: on each animation frame it copies the animated float into the view's alpha,
 * and stops once fadeAnimator has been cleared.
 */
package com.mycompany.app.wview;

import android.animation.ValueAnimator;

class WebDownView$7 implements ValueAnimator.AnimatorUpdateListener {

    public final WebDownView view;

    public WebDownView$7(WebDownView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (view.fadeAnimator == null) {
            return;
        }
        view.setAlpha((Float) animation.getAnimatedValue());
    }
}

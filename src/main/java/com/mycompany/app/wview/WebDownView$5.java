/*
 * Implements the animator update callback without holding any WebDownView reference.
 */
package com.mycompany.app.wview;

import android.animation.ValueAnimator;

class WebDownView$5 implements ValueAnimator.AnimatorUpdateListener {

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        throw null;
    }
}

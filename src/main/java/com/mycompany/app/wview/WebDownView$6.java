/*
 * Animator lifecycle listener whose start and repeat callbacks do nothing; unlike the fade
 * listener that hide attaches, it holds no WebDownView reference.
 */
package com.mycompany.app.wview;

import android.animation.Animator;

class WebDownView$6 implements Animator.AnimatorListener {

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        throw null;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        throw null;
    }
}

/*
 * Clears headerAnimator when the header animation ends or is cancelled, so the update listener
 * ignores any later frames. Clearing it on both callbacks does no harm, because a cancel is
 * followed by an end.
 */
package com.mycompany.app.main;

import android.animation.Animator;

class MainListView$45 implements Animator.AnimatorListener {
    public final MainListView listView;

    public MainListView$45(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        this.listView.headerAnimator = null;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.listView.headerAnimator = null;
    }
}

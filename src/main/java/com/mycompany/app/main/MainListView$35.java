/*
 * Ends the bottom bar's hide animation by clearing bottomHideAnimator and calling
 * updateBottomVisibility; with the field cleared, the bottom-bar buttons respond to taps again.
 */
package com.mycompany.app.main;

import android.animation.Animator;

class MainListView$35 implements Animator.AnimatorListener {
    public final MainListView listView;

    public MainListView$35(MainListView listView) {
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
        // A cancelled Android animator also reports its end, so the null check makes the second
        // callback do nothing and the update runs only once.
        if (this.listView.bottomHideAnimator != null) {
            this.listView.bottomHideAnimator = null;
            this.listView.updateBottomVisibility();
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (this.listView.bottomHideAnimator != null) {
            this.listView.bottomHideAnimator = null;
            this.listView.updateBottomVisibility();
        }
    }
}

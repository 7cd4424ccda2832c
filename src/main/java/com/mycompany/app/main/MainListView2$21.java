/*
 * Handles the end or cancellation of the hide animation. Either event clears hideAnim and calls
 * resetAnim, but only while hideAnim is still set, so a cancel followed by an end resets just
 * once. Clearing the field lets the bottom bar buttons respond again, since they ignore clicks
 * while either animation field is set.
 */
package com.mycompany.app.main;

import android.animation.Animator;

class MainListView2$21 implements Animator.AnimatorListener {
    public final MainListView2 listView;

    public MainListView2$21(MainListView2 mainListView2) {
        this.listView = mainListView2;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (this.listView.hideAnim == null) {
            return;
        }
        MainListView2 mainListView2 = this.listView;
        mainListView2.hideAnim = null;
        mainListView2.resetAnim();
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        if (this.listView.hideAnim == null) {
            return;
        }
        MainListView2 mainListView2 = this.listView;
        mainListView2.hideAnim = null;
        mainListView2.resetAnim();
    }
}

/*
 * Animator listener that acts only when an animation ends: if no group is sticky, it hides the
 * group header (8 is View.GONE) and calls setHeaderVisible(false).
 */
package com.mycompany.app.main;

import android.animation.Animator;
import android.view.View;

class MainListView$53 implements Animator.AnimatorListener {
    public final MainListView listView;

    public MainListView$53(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // -1 means no sticky group; any other value leaves the header as it is.
        if (this.listView.stickyGroup != -1) {
            return;
        }
        View view = this.listView.groupHeader;
        if (view != null) {
            view.setVisibility(8);
            this.listView.setHeaderVisible(false);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}

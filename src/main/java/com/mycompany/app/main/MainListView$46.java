/*
 * Sets the final look of the sticky group header when its animation ends: a checked sticky group
 * shows itemBack and hides itemIcon, and an unchecked one shows the reverse.
 */
package com.mycompany.app.main;

import android.animation.Animator;

class MainListView$46 implements Animator.AnimatorListener {
    public final MainListView listView;

    public MainListView$46(MainListView listView) {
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
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (this.listView.listAdapter != null && this.listView.groupHolder != null) {
            // The view being shown gets its X scale reset to 1, so it appears at full width
            // whatever scale it was left at; the hidden view is left as it is. A cancelled
            // animation still reaches this end callback.
            if (this.listView.listAdapter.isGroupChecked(this.listView.stickyGroup)) {
                this.listView.groupHolder.itemIcon.setVisibility(4);
                this.listView.groupHolder.itemBack.setScaleX(1.0f);
                this.listView.groupHolder.itemBack.setVisibility(0);
                return;
            }
            this.listView.groupHolder.itemBack.setVisibility(4);
            this.listView.groupHolder.itemIcon.setScaleX(1.0f);
            this.listView.groupHolder.itemIcon.setVisibility(0);
        }
    }
}

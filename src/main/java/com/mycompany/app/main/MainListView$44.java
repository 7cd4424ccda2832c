/*
 * Feeds each frame of the header animation to updateStickyHeader; the value must be a Float, and
 * frames after headerAnimator is cleared are ignored.
 */
package com.mycompany.app.main;

import android.animation.ValueAnimator;

class MainListView$44 implements ValueAnimator.AnimatorUpdateListener {
    public final MainListView listView;

    public MainListView$44(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (this.listView.headerAnimator != null) {
            this.listView.updateStickyHeader(((Float) animation.getAnimatedValue()).floatValue(), true);
        }
    }
}

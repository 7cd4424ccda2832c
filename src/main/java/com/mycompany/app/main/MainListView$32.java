/*
 * Moves the bottom bar along the Y axis on each frame of the show animation and ignores frames
 * after bottomShowAnimator is cleared; the animated value must be an Integer, or the cast fails.
 */
package com.mycompany.app.main;

import android.animation.ValueAnimator;

class MainListView$32 implements ValueAnimator.AnimatorUpdateListener {
    public final MainListView listView;

    public MainListView$32(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (this.listView.bottomShowAnimator != null && this.listView.bottomLayout != null) {
            this.listView.bottomLayout.setTranslationY((float) ((Integer) animation.getAnimatedValue()).intValue());
        }
    }
}

/*
 * Frame updates for the show animation apply each animated integer as botEditLayout's vertical
 * translation, but only while showAnim is still set, so late frames are ignored.
 */
package com.mycompany.app.main;

import android.animation.ValueAnimator;

class MainListView2$22 implements ValueAnimator.AnimatorUpdateListener {
    public final MainListView2 listView;

    public MainListView2$22(MainListView2 mainListView2) {
        this.listView = mainListView2;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (this.listView.showAnim == null) {
            return;
        }
        if (this.listView.botEditLayout != null) {
            this.listView.botEditLayout.setTranslationY(((Integer) valueAnimator.getAnimatedValue()).intValue());
        }
    }
}

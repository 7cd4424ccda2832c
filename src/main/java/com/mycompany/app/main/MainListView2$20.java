/*
 * Frame updates for the hide animation apply each animated integer as botEditLayout's vertical
 * translation, but only while hideAnim is still set, so frames arriving after it is cleared are
 * ignored.
 */
package com.mycompany.app.main;

import android.animation.ValueAnimator;

class MainListView2$20 implements ValueAnimator.AnimatorUpdateListener {
    public final MainListView2 listView;

    public MainListView2$20(MainListView2 mainListView2) {
        this.listView = mainListView2;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (this.listView.hideAnim == null) {
            return;
        }
        if (this.listView.botEditLayout != null) {
            this.listView.botEditLayout.setTranslationY(((Integer) valueAnimator.getAnimatedValue()).intValue());
        }
    }
}

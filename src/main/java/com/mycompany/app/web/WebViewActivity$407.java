/*
 * Frame callback for the bar-hide animation, the mirror of WebViewActivity$405; it writes each
 * animated integer into the main layout's top margin.
 */
package com.mycompany.app.web;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

class WebViewActivity$407 implements ValueAnimator.AnimatorUpdateListener {
    public final WebViewActivity activity;

    public WebViewActivity$407(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Frames that arrive after WebViewActivity$408 clears barHideAnimator are dropped.
        if (this.activity.barHideAnimator != null) {
            if (this.activity.mainLayout != null) {
                int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                // The cast requires the main layout's params to be RelativeLayout params.
                // requestLayout runs only when the margin actually changes.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.activity.mainLayout.getLayoutParams();
                if (layoutParams != null) {
                    if (layoutParams.topMargin != intValue) {
                        layoutParams.topMargin = intValue;
                        this.activity.mainLayout.requestLayout();
                    }
                }
            }
        }
    }
}

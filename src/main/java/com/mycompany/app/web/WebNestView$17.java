/*
 * Animator update listener that stores each new animated value in animValue and posts
 * WebNestView$9 to apply it; it does nothing once valueAnimator is null.
 */
package com.mycompany.app.web;

import android.animation.ValueAnimator;

class WebNestView$17 implements ValueAnimator.AnimatorUpdateListener {
	public final WebNestView view;

	public WebNestView$17(WebNestView webNestView) {
		this.view = webNestView;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animator) {
		WebNestView webView = this.view;
        if (webView.valueAnimator == null) {
			return;
		}
		float f = (Float) animator.getAnimatedValue();
		// A value equal to the last one stored causes no update and no post.
		if (Float.compare(webView.animValue, f) == 0) {
			return;
		}
		webView.animValue = f;
		// while any of these states is set, only the target value is posted
		if ((!webView.isHold && !webView.isFling && !webView.isTouch) && !webView.isScroll || f == webView.animTarget) {
			webView.post(new WebNestView$9(webView));
		}
	}
}

/*
 * Animator listener holding a mode and flag that, when the animation ends or is cancelled, clears
 * valueAnimator and passes both values to onAnimDone.
 */
package com.mycompany.app.web;

import android.animation.Animator;

class WebNestView$18 implements Animator.AnimatorListener {
	public final WebNestView view;
    public final int mode;
    public final boolean flag;

	public WebNestView$18(WebNestView webNestView, int i, boolean z) {
        this.view = webNestView;
        this.mode = i;
        this.flag = z;
	}

	@Override
    public final void onAnimationStart(Animator animator) {
    }

	@Override
	public final void onAnimationRepeat(Animator animator) {
	}

	/**
	 * Cancel clears valueAnimator first, so the end callback that follows returns early and
	 * onAnimDone is called once for that run.
	 */
	@Override
	public final void onAnimationCancel(Animator animator) {
        WebNestView webView = this.view;
		if (webView.valueAnimator == null) {
			return;
		}
        webView.valueAnimator = null;
        webView.onAnimDone(this.mode, this.flag);
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
        WebNestView webNestView = this.view;
        if (webNestView.valueAnimator == null) {
            return;
        }
        webNestView.valueAnimator = null;
        webNestView.onAnimDone(this.mode, this.flag);
    }
}

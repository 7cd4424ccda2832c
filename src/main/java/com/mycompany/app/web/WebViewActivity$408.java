/*
 * Completion listener for the bar-hide animation. Like WebViewActivity$406, it clears its animator
 * field and redraws the text-to-speech bar, but a normal end also recomputes the bar frame before
 * the optional trigger update.
 */
package com.mycompany.app.web;

import android.animation.Animator;

import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.pref.PrefZtri;

class WebViewActivity$408 implements Animator.AnimatorListener {
    public final WebViewActivity activity;

    public WebViewActivity$408(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // The field guard means the cleanup runs only once, even when a cancel is followed by an
        // end.
        if (this.activity.barHideAnimator != null) {
            if (this.activity.mainLayout != null) {
                this.activity.barHideAnimator = null;
                this.activity.updateTtsBar(PrefTts.mTtsMode);
            }
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (this.activity.barHideAnimator != null) {
            if (this.activity.mainLayout != null) {
                this.activity.barHideAnimator = null;
                this.activity.updateTtsBar(PrefTts.mTtsMode);
                // Done only on a normal end, after the bar state is refreshed; a cancelled hide
                // leaves the frame as it was.
                this.activity.updateBarFrame();
                if (PrefZtri.mUseTrigger) {
                    this.activity.updateTrigger(true);
                }
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}

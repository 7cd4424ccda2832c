/*
 * Tears down the text-to-speech panel, the reverse of WebViewActivity$414. It marks the panel
 * inactive, cancels its animation, drops its child view, animator and listener references, removes
 * it from the layout and clears the activity's field.
 */
package com.mycompany.app.web;

import android.view.ViewGroup;

import com.mycompany.app.wview.WebTtsView;

class WebViewActivity$415 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$415(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void run() {
        WebTtsView ttsView = this.activity.ttsView;
        if (ttsView != null) {
            ttsView.active = false;
            ttsView.cancelAnim();
            ttsView.iconView = null;
            ttsView.textView = null;
            ttsView.playView = null;
            ttsView.stopView = null;
            ttsView.prevView = null;
            ttsView.nextView = null;
            ttsView.animator = null;
            ttsView.ttsListener = null;
            ViewGroup mainLayout = this.activity.mainLayout;
            if (mainLayout != null) {
                mainLayout.removeView(this.activity.ttsView);
            }
            // The field is cleared even when the layout is gone, so a later WebViewActivity$414
            // can build a new panel.
            this.activity.ttsView = null;
        }
    }
}

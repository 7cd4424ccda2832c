/*
 * Deferred layout refresh posted by WebViewActivity$404 after the body changes size; it resizes
 * the text-to-speech bar for the current orientation.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.pref.PrefTts;

class WebViewActivity$404$1 implements Runnable {
    public final WebViewActivity$404 listener;

    public WebViewActivity$404$1(WebViewActivity$404 webViewActivity$404) {
        this.listener = webViewActivity$404;
    }

    @Override
    public final void run() {
        // Every condition is checked again here because the mode, custom view, overlay or layout
        // may change before the post runs.
        if (PrefTts.mTtsMode) {
            WebViewActivity webViewActivity = this.listener.activity;
            if (webViewActivity.customView == null) {
                if (webViewActivity.overlayView == null) {
                    if (webViewActivity.mainLayout != null) {
                        boolean portrait = webViewActivity.isPortrait();
                        webViewActivity.updateTtsBar(portrait);
                        View view = webViewActivity.ttsHintView;
                        if (view != null) {
                            // 0 is View.VISIBLE and 8 is View.GONE, so the hint shows only in
                            // portrait.
                            view.setVisibility(portrait ? 0 : 8);
                        }
                    }
                }
            }
        }
    }
}

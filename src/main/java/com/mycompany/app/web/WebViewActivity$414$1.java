/*
 * Listener that WebViewActivity$414 gives to the text-to-speech panel; it turns the panel's stop
 * request into a call to the activity's stopSpeech.
 */
package com.mycompany.app.web;

import com.mycompany.app.wview.WebTtsView;

class WebViewActivity$414$1 implements WebTtsView.TtsListener {
    public final WebViewActivity$414 runnable;

    public WebViewActivity$414$1(WebViewActivity$414 webViewActivity$414) {
        this.runnable = webViewActivity$414;
    }

    @Override
    public final void onStopSpeech() {
        WebViewActivity webViewActivity = this.runnable.activity;
        int i = WebViewActivity.instanceId;
        webViewActivity.stopSpeech();
    }
}

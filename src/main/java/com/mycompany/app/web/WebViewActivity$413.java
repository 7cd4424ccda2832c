/*
 * Background thread that stops current speech but, unlike WebViewActivity$411, keeps the engine;
 * ttsSpeaking is cleared even if stopping throws.
 */
package com.mycompany.app.web;

class WebViewActivity$413 extends Thread {
    public final WebViewActivity activity;

    public WebViewActivity$413(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void run() {
        try {
            if (this.activity.textToSpeech.isSpeaking()) {
                this.activity.textToSpeech.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.activity.ttsSpeaking = false;
    }
}

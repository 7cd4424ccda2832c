/*
 * Background thread that stops any speech, shuts down the text-to-speech engine, then clears the
 * engine field and the speaking flag.
 */
package com.mycompany.app.web;

class WebViewActivity$411 extends Thread {
    public final WebViewActivity activity;

    public WebViewActivity$411(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void run() {
        try {
            if (this.activity.textToSpeech.isSpeaking()) {
                this.activity.textToSpeech.stop();
            }
            this.activity.textToSpeech.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after a caught exception too, so the activity still lets go of the engine.
        this.activity.textToSpeech = null;
        this.activity.ttsSpeaking = false;
    }
}

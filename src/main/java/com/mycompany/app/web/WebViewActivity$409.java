/*
 * Init listener for the text-to-speech engine that reacts only to failure: status -1 is
 * TextToSpeech.ERROR and calls onTtsInitError, while success is ignored.
 */
package com.mycompany.app.web;

import android.speech.tts.TextToSpeech;

class WebViewActivity$409 implements TextToSpeech.OnInitListener {
    public final WebViewActivity activity;

    public WebViewActivity$409(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onInit(int status) {
        if (status == -1) {
            int i = WebViewActivity.instanceId;
            this.activity.onTtsInitError();
        }
    }
}

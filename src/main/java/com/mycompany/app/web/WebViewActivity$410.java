/*
 * Utterance progress listener that keeps the text-to-speech panel in step with playback. When
 * speech finishes or fails, the panel is hidden without animation.
 */
package com.mycompany.app.web;

import android.speech.tts.UtteranceProgressListener;

class WebViewActivity$410 extends UtteranceProgressListener {
    public final WebViewActivity activity;

    public WebViewActivity$410(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onDone(String utteranceId) {
        int i = WebViewActivity.instanceId;
        this.activity.setTtsViewShown(false, false);
    }

    @Override
    public final void onError(String utteranceId) {
        int i = WebViewActivity.instanceId;
        this.activity.setTtsViewShown(false, false);
    }

    @Override
    public final void onStart(String utteranceId) {
        // Speech that starts while the panel is disabled, the activity is paused, or a custom or
        // overlay view covers the page is stopped instead of shown.
        if (!this.activity.ttsViewEnabled || this.activity.isPaused || this.activity.customView != null || this.activity.overlayView != null) {
            this.activity.stopSpeech();
        } else {
            this.activity.setTtsViewShown(true, false);
        }
    }
}

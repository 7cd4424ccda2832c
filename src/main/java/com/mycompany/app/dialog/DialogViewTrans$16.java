/*
 * Records the outcome of text-to-speech engine start-up. ERROR (-1) calls onTtsInitFailed, SUCCESS
 * (0) sets ttsAvailable, and any other status changes nothing.
 */
package com.mycompany.app.dialog;

import android.speech.tts.TextToSpeech;

class DialogViewTrans$16 implements TextToSpeech.OnInitListener {
    public final DialogViewTrans this$0;

    public DialogViewTrans$16(DialogViewTrans this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onInit(int status) {
        if (status == -1) {
            this.this$0.onTtsInitFailed();
        } else if (status == 0) {
            this.this$0.ttsAvailable = true;
        }
    }
}

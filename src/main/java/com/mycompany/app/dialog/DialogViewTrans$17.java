/*
 * Follows the engine through each spoken chunk and keeps the outer class's reading state in step
 * with it. onStart reconciles ttsState with an utterance that has just begun, onDone moves on to
 * the next chunk in ttsItems or ends after the last one, onError ends reading, and onRangeStart
 * highlights the words being spoken.
 */
package com.mycompany.app.dialog;

import android.speech.tts.UtteranceProgressListener;

class DialogViewTrans$17 extends UtteranceProgressListener {
    public final DialogViewTrans this$0;

    public DialogViewTrans$17(DialogViewTrans this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onStart(String utteranceId) {
        // If reading is paused (state 2), the chunk that has just started is paused again at once.
        if (this.this$0.ttsState == 1) {
            this.this$0.setTtsState(1, false);
        } else if (this.this$0.ttsState == 2) {
            this.this$0.pauseSpeaking(true);
        } else if (this.this$0.controlPopup == null && this.this$0.anchorView != null) {
            this.this$0.anchorView.postDelayed(new DialogViewTrans$17$1(this), 100L);
        }
    }

    @Override
    public final void onDone(String utteranceId) {
        // With 5 chunks, finishing index 4 ends reading. Finishing index 3 calls
        // startReading(false), which in $18 increments ttsIndex and speaks index 4.
        if (this.this$0.ttsItems == null || this.this$0.ttsIndex >= this.this$0.ttsItems.size() - 1) {
            this.this$0.setTtsState(0, false);
        } else {
            this.this$0.startReading(false);
        }
    }

    @Override
    public final void onError(String utteranceId) {
        this.this$0.setTtsState(0, false);
    }

    @Override
    public final void onRangeStart(String utteranceId, int start, int end, int frame) {
        // Engine offsets count from the string actually spoken. Adding ttsCharOffset maps them
        // back into the chunk after a mid-chunk resume. start is kept so that $2 can resume from
        // this point.
        this.this$0.highlightText(this.this$0.ttsCharOffset + start, this.this$0.ttsCharOffset + end, this.this$0.ttsIndex, false);
        this.this$0.ttsRangeStart = start;
    }
}

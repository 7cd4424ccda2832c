/*
 * Follows the speech engine's utterance progress for the read dialog. A start syncs the speak
 * state or opens the control, a finished chunk chains to the next one or ends speaking, an error
 * ends speaking, and range callbacks move the highlight through the page text.
 */
package com.mycompany.app.dialog;

import android.speech.tts.UtteranceProgressListener;

class DialogViewRead$29 extends UtteranceProgressListener {
   public final DialogViewRead owner;

   @Override
   public final void onStart(String utteranceId) {
      if (this.owner.speakState == 1) {
         this.owner.setSpeakState(1, false);
      } else {
         if (this.owner.speakState == 2) {
            this.owner.pauseSpeak(true);
         } else {
            if (this.owner.ttsControlDialog == null) {
               if (this.owner.mainView == null) {
                  return;
               }

               // The control is shown 100 ms later through DialogViewRead$29$1, which checks again
               // that no control dialog exists by then.
               this.owner.mainView.postDelayed(new DialogViewRead$29$1(this), 100L);
            }

         }
      }
   }

   @Override
   public final void onDone(String utteranceId) {
      // Speaking continues while ttsIndex is below the last index: with 3 items, indexes 0 and 1
      // continue and index 2 ends speaking.
      if (this.owner.ttsItems != null && this.owner.ttsIndex < this.owner.ttsItems.size() - 1) {
         this.owner.speakText(false);
      } else {
         this.owner.setSpeakState(0, false);
      }
   }

   @Override
   public final void onError(String utteranceId) {
      this.owner.setSpeakState(0, false);
   }

   @Override
   public final void onRangeStart(String utteranceId, int start, int end, int frame) {
      // start and end count from the start of the spoken chunk, so rangeOffset shifts them into
      // page positions: offset 40 with range 5..10 highlights 45..50, while rangeStart keeps the
      // unshifted 5.
      int offset = this.owner.rangeOffset;
      this.owner.highlightRange(offset + start, offset + end, this.owner.ttsIndex, false);
      this.owner.rangeStart = start;
   }

   public DialogViewRead$29(DialogViewRead read) {
      this.owner = read;
   }
}

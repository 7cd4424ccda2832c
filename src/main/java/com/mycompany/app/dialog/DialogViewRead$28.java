/*
 * Text-to-speech init listener: on TextToSpeech.ERROR (-1) it reports onTtsError, on SUCCESS (0)
 * it clears ttsLoading before calling onTtsReady, and it ignores any other status.
 */
package com.mycompany.app.dialog;

import android.speech.tts.TextToSpeech;

class DialogViewRead$28 implements TextToSpeech.OnInitListener {
   public final DialogViewRead owner;

   @Override
   public final void onInit(int status) {
      if (status == -1) {
         this.owner.onTtsError();
      } else {
         if (status == 0) {
            this.owner.ttsLoading = false;
            DialogViewRead.onTtsReady(this.owner);
         }

      }
   }

   public DialogViewRead$28(DialogViewRead read) {
      this.owner = read;
   }
}

package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSetFull;
import com.mycompany.app.pref.PrefTts;

class WebViewActivity$372
implements DialogSetFull.DialogApplyListener {
   public final WebViewActivity activity;

   public WebViewActivity$372(WebViewActivity activity) {
      this.activity = activity;
   }

   /**
    * Re-reads the TTS preference after settings apply. TTS starts on a worker thread when enabled;
    * otherwise the mode is left, which stops it and takes the mode's buttons away.
    */
   @Override
   public final void onApply() {
      if (PrefTts.mTtsMode) {
         new WebViewActivity$372$1(this).start();
      } else {
         int i = WebViewActivity.instanceId;
         this.activity.exitTtsMode();
      }
   }
}

/*
 * Worker thread, started by the settings-apply listener when TTS mode is on, that runs
 * WebViewActivity.initTts off the calling thread.
 */
package com.mycompany.app.web;

class WebViewActivity$372$1 extends Thread {
   public final WebViewActivity$372 listener;

   public WebViewActivity$372$1(WebViewActivity$372 listener) {
      this.listener = listener;
   }

   @Override
   public final void run() {
      WebViewActivity.initTts(this.listener.activity);
   }
}

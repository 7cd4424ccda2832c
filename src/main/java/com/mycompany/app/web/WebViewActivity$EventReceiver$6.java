/*
 * Worker thread that posts the background-playback shutdown to the activity's mainHandler so state
 * and web view changes happen on the main thread; nothing runs without a handler.
 */
package com.mycompany.app.web;

import android.os.Handler;

class WebViewActivity$EventReceiver$6 extends Thread {
    public final WebViewActivity.EventReceiver receiver;

    public WebViewActivity$EventReceiver$6(WebViewActivity.EventReceiver eventReceiver) {
      this.receiver = eventReceiver;
    }

    @Override
    public final void run() {
      Handler handler = this.receiver.activity.mainHandler;
      if (handler == null)
        return; 
      handler.post(new WebViewActivity$EventReceiver$6$1(this));
    }
  }

/*
 * Thread body that only forwards the seek request to the main thread through mainHandler, where
 * the web view and video frame are touched.
 */
package com.mycompany.app.web;

import android.os.Handler;

class WebViewActivity$EventReceiver$5 extends Thread {
    public final WebViewActivity.EventReceiver receiver;

    public WebViewActivity$EventReceiver$5(WebViewActivity.EventReceiver eventReceiver) {
      this.receiver = eventReceiver;
    }

    @Override
    public final void run() {
      Handler handler = this.receiver.activity.mainHandler;
      // The seek is skipped when mainHandler is null.
      if (handler == null)
        return; 
      handler.post(new WebViewActivity$EventReceiver$5$1(this));
    }
  }

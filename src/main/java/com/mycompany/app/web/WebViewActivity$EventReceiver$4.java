/*
 * Worker thread that hops back to the main thread by posting the play/pause toggle to the
 * activity's mainHandler.
 */
package com.mycompany.app.web;

import android.os.Handler;

class WebViewActivity$EventReceiver$4 extends Thread {
    public final WebViewActivity.EventReceiver receiver;

    public WebViewActivity$EventReceiver$4(WebViewActivity.EventReceiver eventReceiver) {
      this.receiver = eventReceiver;
    }

    @Override
    public final void run() {
      Handler handler = this.receiver.activity.mainHandler;
      // With no handler the toggle is dropped silently.
      if (handler == null)
        return; 
      handler.post(new WebViewActivity$EventReceiver$4$1(this));
    }
  }

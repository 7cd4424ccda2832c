/*
 * Leaves secret mode on a worker thread: clears PrefSync.secretMode and saves PrefSync state with
 * the app context, then posts a page refresh to the main thread. The refresh is skipped when
 * mainHandler is null.
 */
package com.mycompany.app.web;

import android.os.Handler;

import com.mycompany.app.pref.PrefSync;

class WebViewActivity$EventReceiver$7 extends Thread {
    public final WebViewActivity.EventReceiver receiver;

    public WebViewActivity$EventReceiver$7(WebViewActivity.EventReceiver eventReceiver) {
      this.receiver = eventReceiver;
    }

    @Override
    public final void run() {
      PrefSync.secretMode = false;
      PrefSync.save(this.receiver.activity.appContext, PrefSync.useSecretPrefs);
      Handler handler = this.receiver.activity.mainHandler;
      if (handler == null)
        return; 
      handler.post(new WebViewActivity$EventReceiver$7$1(this));
    }
  }

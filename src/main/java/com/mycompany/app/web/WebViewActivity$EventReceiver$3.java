/*
 * Thread whose only work is posting the rewind runnable to the activity's mainHandler, so the seek
 * itself runs on that handler's thread. Nothing happens when mainHandler is null.
 */
package com.mycompany.app.web;

import android.os.Handler;

class WebViewActivity$EventReceiver$3 extends Thread {
    public final WebViewActivity.EventReceiver receiver;

    public WebViewActivity$EventReceiver$3(WebViewActivity.EventReceiver eventReceiver) {
        this.receiver = eventReceiver;
    }

    @Override
    public final void run() {
        Handler handler = this.receiver.activity.mainHandler;
        if (handler != null) {
            handler.post(new WebViewActivity$EventReceiver$3$1(this));
        }
    }
}

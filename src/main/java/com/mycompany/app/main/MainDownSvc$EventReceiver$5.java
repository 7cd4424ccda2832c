/*
 * Runs checkDownList with the service's application context on a background thread, so the list
 * check stays off the caller's thread.
 */
package com.mycompany.app.main;

import android.content.Context;

class MainDownSvc$EventReceiver$5 extends Thread {
    public final MainDownSvc.EventReceiver receiver;

    public MainDownSvc$EventReceiver$5(MainDownSvc.EventReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        MainDownSvc svc = receiver.this$0;
        Context context = svc.getApplicationContext();
        svc.checkDownList(context);
    }
}

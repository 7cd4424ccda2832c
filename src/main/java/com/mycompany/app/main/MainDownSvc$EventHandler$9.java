/*
 * Updates only the service's secret-download value and download limit from a bundle, on a worker
 * thread, after taking and clearing the handler's pending limit fields; no item is started or
 * changed here.
 */
package com.mycompany.app.main;

import android.os.BaseBundle;

class MainDownSvc$EventHandler$9 extends Thread {
    public final MainDownSvc.EventHandler eventHandler;

    public MainDownSvc$EventHandler$9(MainDownSvc.EventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    @Override
    public void run() {
        MainDownSvc.EventHandler eventHandler = this.eventHandler;
        MainDownSvc svc = eventHandler.mSvcLimit;
        BaseBundle data = eventHandler.mDataLimit;
        eventHandler.mSvcLimit = null;
        eventHandler.mDataLimit = null;
        if (svc == null || data == null) {
            return;
        }
        svc.mSecretDown = data.getLong("mSecretDown");
        svc.mDownLimit = data.getInt("mDownLimit");
    }
}

/*
 * Removes one download by id on a worker thread. The service and bundle come from the handler's
 * pending remove fields, which are cleared before the null check so a skipped request leaves
 * nothing set.
 */
package com.mycompany.app.main;

import android.os.BaseBundle;

class MainDownSvc$EventHandler$6 extends Thread {
    public final MainDownSvc.EventHandler eventHandler;

    public MainDownSvc$EventHandler$6(MainDownSvc.EventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    @Override
    public void run() {
        MainDownSvc.EventHandler eventHandler = this.eventHandler;
        MainDownSvc svc = eventHandler.mSvcRemove;
        BaseBundle data = eventHandler.mDataRemove;
        eventHandler.mSvcRemove = null;
        eventHandler.mDataRemove = null;
        if (svc == null || data == null) {
            return;
        }
        long id = data.getLong("id");
        svc.removeItem(id);
    }
}

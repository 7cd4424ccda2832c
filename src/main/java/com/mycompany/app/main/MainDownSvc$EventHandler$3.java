/*
 * Applies an action request from a bundle on a worker thread. It takes and clears the pending
 * service and bundle and stores the secret-download and limit settings on the service. It then
 * calls setItemAction with the action code first and the item id second.
 */
package com.mycompany.app.main;

import android.os.BaseBundle;

class MainDownSvc$EventHandler$3 extends Thread {
    public final MainDownSvc.EventHandler eventHandler;

    public MainDownSvc$EventHandler$3(MainDownSvc.EventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    @Override
    public void run() {
        MainDownSvc.EventHandler eventHandler = this.eventHandler;
        MainDownSvc svc = eventHandler.mSvcAction;
        BaseBundle data = eventHandler.mDataAction;
        eventHandler.mSvcAction = null;
        eventHandler.mDataAction = null;
        if (svc == null || data == null) {
            return;
        }
        long id = data.getLong("id");
        int state = data.getInt("action");
        svc.mSecretDown = data.getLong("mSecretDown");
        svc.mDownLimit = data.getInt("mDownLimit");
        svc.setItemAction(state, id);
    }
}

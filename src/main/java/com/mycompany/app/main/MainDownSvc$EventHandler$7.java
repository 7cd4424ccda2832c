/*
 * Finishes one download on a worker thread by passing the service, the id and the isStop flag from
 * the bundle to finishItem. The pending finish fields are cleared first; without both a service
 * and a bundle nothing happens.
 */
package com.mycompany.app.main;

import android.os.Bundle;

class MainDownSvc$EventHandler$7 extends Thread {
    public final MainDownSvc.EventHandler eventHandler;

    public MainDownSvc$EventHandler$7(MainDownSvc.EventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    @Override
    public void run() {
        MainDownSvc.EventHandler eventHandler = this.eventHandler;
        MainDownSvc svc = eventHandler.mSvcFinish;
        Bundle data = eventHandler.mDataFinish;
        eventHandler.mSvcFinish = null;
        eventHandler.mDataFinish = null;
        if (svc == null || data == null) {
            return;
        }
        long id = data.getLong("id");
        boolean isStop = data.getBoolean("isStop");
        MainDownSvc.finishItem(svc, id, isStop);
    }
}

/*
 * Pushes the current progress of each item in state 1 to the connected client, on its own thread.
 * The service is taken from the event handler and that field is cleared first. Nothing is sent
 * when no client is set or the list is empty, and the list is walked under the service lock.
 */
package com.mycompany.app.main;

import java.util.ArrayList;

class MainDownSvc$EventHandler$1 extends Thread {
    public final MainDownSvc.EventHandler eventHandler;

    public MainDownSvc$EventHandler$1(MainDownSvc.EventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    @Override
    public void run() {
        MainDownSvc.EventHandler eventHandler = this.eventHandler;
        MainDownSvc svc = eventHandler.mSvcUpdate;
        eventHandler.mSvcUpdate = null;
        if (svc == null) {
            return;
        }
        if (svc.mClient == null) {
            return;
        }
        synchronized (svc.mLock) {
            ArrayList<MainDownSvc.DownItem> items = svc.mDownList;
            if (items == null || items.isEmpty()) {
                return;
            }
            for (MainDownSvc.DownItem item : items) {
                if (item == null || item.state != 1) {
                    continue;
                }
                svc.sendProgress(item);
            }
        }
    }
}

/*
 * Pauses or resumes one download on a worker thread from a bundle holding id and paused, after
 * taking and clearing the handler's pending pause fields; missing keys read as 0 and false.
 */
package com.mycompany.app.main;

import android.os.Bundle;

class MainDownSvc$EventHandler$5 extends Thread {
    public final MainDownSvc.EventHandler eventHandler;

    public MainDownSvc$EventHandler$5(MainDownSvc.EventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    @Override
    public void run() {
        MainDownSvc.EventHandler eventHandler = this.eventHandler;
        MainDownSvc svc = eventHandler.mSvcPause;
        Bundle data = eventHandler.mDataPause;
        eventHandler.mSvcPause = null;
        eventHandler.mDataPause = null;
        if (svc == null || data == null) {
            return;
        }
        long id = data.getLong("id");
        boolean paused = data.getBoolean("paused");
        svc.setItemPaused(id, paused);
    }
}

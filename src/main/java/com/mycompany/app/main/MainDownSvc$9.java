/*
 * Reacts to a download's outcome callbacks by moving the item to a new state and handing it to the
 * service. Fail and error each set their state once and end the download, ignoring a repeat.
 * Progress and done act only while the item's state is 1, and done is deferred 200 ms through the
 * service handler.
 */
package com.mycompany.app.main;

import android.content.Context;
import android.os.Handler;

class MainDownSvc$9 implements MainDownSvc.DownSaveListener {
    /**
     * Service whose state, notification and handler these callbacks act on.
     */
    public final MainDownSvc svc;

    public MainDownSvc$9(MainDownSvc svc) {
        this.svc = svc;
    }

    @Override
    public void onDownFail(MainDownSvc.DownItem item) {
        if (item == null) {
            return;
        }
        // A second fail report for an item already at 4 returns here, so endDown runs once per
        // transition.
        if (item.state == 4) {
            return;
        }
        item.state = 4;
        svc.endDown(item);
    }

    @Override
    public void onDownError(MainDownSvc.DownItem item) {
        if (item == null) {
            return;
        }
        if (item.state == 2) {
            return;
        }
        item.state = 2;
        svc.endDown(item);
    }

    @Override
    public void onDownProgress(MainDownSvc.DownItem item) {
        if (item == null) {
            return;
        }
        if (item.state != 1) {
            return;
        }
        Context context = svc.getApplicationContext();
        svc.updateNoti(context, item);
        svc.sendProgress(item);
    }

    @Override
    public void onDownDone(MainDownSvc.DownItem item) {
        if (item == null) {
            return;
        }
        if (item.state != 1) {
            return;
        }
        Handler handler = svc.mHandler;
        if (handler == null) {
            return;
        }
        handler.postDelayed(
            new MainDownSvc$11(svc, item), 200L);
    }
}

/*
 * Runnable that sends the first progress update for a download. It acts only when the item exists,
 * has downloaded bytes, has never been updated (updateTime 0) and is in state 1. It then stamps
 * updateTime and refreshes the notification and progress.
 */
package com.mycompany.app.main;

import android.content.Context;

class MainDownSvc$21 implements Runnable {
    public final MainDownSvc svc;
    public final MainDownSvc.DownItem item;

    public MainDownSvc$21(MainDownSvc svc, MainDownSvc.DownItem item) {
        this.svc = svc;
        this.item = item;
    }

    @Override
    public final void run() {
        MainDownSvc.DownItem item = this.item;
        if (item != null) {
            if (item.downSize != 0L) {
                if (item.updateTime == 0L) {
                    if (item.state == 1) {
                        // Setting updateTime makes any later run of this check do nothing.
                        item.updateTime = System.currentTimeMillis();
                        MainDownSvc svc = this.svc;
                        Context context = svc.getApplicationContext();
                        svc.updateNoti(context, item);
                        svc.sendProgress(item);
                    }
                }
            }
        }
    }
}

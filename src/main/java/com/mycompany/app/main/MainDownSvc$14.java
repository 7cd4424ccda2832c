/*
 * Runnable posted by the multi-file torrent finisher. It refreshes the item's notification. On
 * state 3 it toasts completion, refreshes the list and finishes the item. In any other state it
 * toasts a server error and sends the result with no MIME type.
 */
package com.mycompany.app.main;

import android.content.Context;

import com.mycompany.app.soulbrowser.R;

class MainDownSvc$14 implements Runnable {
    public final MainDownSvc svc;
    public final MainDownSvc.DownItem item;

    public MainDownSvc$14(MainDownSvc svc, MainDownSvc.DownItem item) {
        this.svc = svc;
        this.item = item;
    }

    @Override
    public final void run() {
        Context context = this.svc.getApplicationContext();
        if (context != null) {
            MainDownSvc svc = this.svc;
            MainDownSvc.DownItem item = this.item;
            svc.updateNoti(context, item);
            if (item.state == 3) {
                MainUtil.showToast(context, R.string.down_complete);
                this.svc.refreshList(true);
                MainDownSvc.finishItem(this.svc, item);
            } else {
                MainUtil.showToast(context, R.string.server_error);
                MainDownSvc.sendResult(this.svc, item, null);
            }

        }
    }
}

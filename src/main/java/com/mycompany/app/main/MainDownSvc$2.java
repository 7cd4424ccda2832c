/*
 * Runnable that shows the registered toast and then starts its item's download through startDown.
 */
package com.mycompany.app.main;

import android.content.Context;

import com.mycompany.app.soulbrowser.R;

class MainDownSvc$2 implements Runnable {
    public final MainDownSvc svc;
    public final MainDownSvc.DownItem item;

    public MainDownSvc$2(MainDownSvc svc, MainDownSvc.DownItem item) {
        this.svc = svc;
        this.item = item;
    }

    @Override
    public final void run() {
        MainUtil.showToast(this.svc.getApplicationContext(), R.string.registered);
        MainDownSvc svc = this.svc;
        Context context = svc.getApplicationContext();
        // The toast is shown before startDown is called, on the same thread that runs this.
        svc.startDown(this.item);
    }
}

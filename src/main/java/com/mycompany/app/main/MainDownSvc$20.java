/*
 * Runnable that, when run, shows the wait_retry toast using the service's application context.
 */
package com.mycompany.app.main;

import com.mycompany.app.soulbrowser.R;

class MainDownSvc$20 implements Runnable {
    public final MainDownSvc svc;

    public MainDownSvc$20(MainDownSvc svc) {
        this.svc = svc;
    }

    @Override
    public final void run() {
        MainUtil.showToast(this.svc.getApplicationContext(), R.string.wait_retry);
    }
}

/*
 * Runnable that keeps a reference to the service and, when run, shows the exist_file toast using
 * the service's application context.
 */
package com.mycompany.app.main;

import com.mycompany.app.soulbrowser.R;

class MainDownSvc$1 implements Runnable {
    public final MainDownSvc svc;

    public MainDownSvc$1(MainDownSvc svc) {
        this.svc = svc;
    }

    @Override
    public final void run() {
        MainUtil.showToast(svc.getApplicationContext(), R.string.exist_file);
    }
}

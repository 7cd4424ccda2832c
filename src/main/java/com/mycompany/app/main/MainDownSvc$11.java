package com.mycompany.app.main;

/**
 * Starts the merge check on a new thread, and only while the item is still in state 1.
 */
class MainDownSvc$11 implements Runnable {
    public final MainDownSvc svc;
    public final MainDownSvc.DownItem item;

    public MainDownSvc$11(MainDownSvc svc, MainDownSvc.DownItem item) {
        this.svc = svc;
        this.item = item;
    }

    @Override
    public final void run() {
        if (this.item.state == 1) {
            (new MainDownSvc$11$1(this)).start();
        }
    }
}

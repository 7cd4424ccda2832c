/*
 * Carries one pause or resume request into a background thread and applies it with setItemPaused
 * on the service held by receiver.
 */
package com.mycompany.app.main;

class MainDownSvc$EventReceiver$1 extends Thread {
    public final MainDownSvc.EventReceiver receiver;
    public final long id;
    public final boolean paused;

    public MainDownSvc$EventReceiver$1(MainDownSvc.EventReceiver receiver, long id, boolean paused) {
        this.receiver = receiver;
        this.id = id;
        this.paused = paused;
    }

    @Override
    public void run() {
        MainDownSvc svc = receiver.this$0;
        svc.setItemPaused(id, paused);
    }
}

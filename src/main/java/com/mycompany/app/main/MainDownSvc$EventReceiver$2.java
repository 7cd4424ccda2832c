/*
 * Removes the download with the given id through the service held by receiver, on its own thread.
 */
package com.mycompany.app.main;

class MainDownSvc$EventReceiver$2 extends Thread {
    public final MainDownSvc.EventReceiver receiver;
    public final long id;

    public MainDownSvc$EventReceiver$2(MainDownSvc.EventReceiver receiver, long id) {
        this.receiver = receiver;
        this.id = id;
    }

    @Override
    public void run() {
        MainDownSvc svc = receiver.this$0;
        svc.removeItem(id);
    }
}

/*
 * Ends one download on a background thread. A stop marks the row stopped and sends result 3.
 * Otherwise the row is marked done with the given path and its file name, and result -1234 is
 * sent. In both cases finishItem runs last, after the table and the client are updated.
 */
package com.mycompany.app.main;

import android.content.Context;

import com.mycompany.app.db.book.DbBookDown;

class MainDownSvc$EventReceiver$3 extends Thread {
    public final MainDownSvc.EventReceiver receiver;
    public final boolean isStop;
    public final long id;
    public final String path;

    public MainDownSvc$EventReceiver$3(MainDownSvc.EventReceiver receiver, boolean isStop, long id, String path) {
        this.receiver = receiver;
        this.isStop = isStop;
        this.id = id;
        this.path = path;
    }

    @Override
    public void run() {
        Context context = receiver.this$0.getApplicationContext();
        MainDownSvc svc = receiver.this$0;
        if (isStop) {
            // update item
            DbBookDown.stopItem(id, context);
            svc.sendResult(3, id, true);
        } else {
            // update item
            String name = MainUtil.getFileName(this.path);
            DbBookDown.updateDone(context,
                id, this.path, name, true);
            svc.sendResult(-1234, id, true);
        }
        MainDownSvc.finishItem(svc, id, isStop);
    }
}

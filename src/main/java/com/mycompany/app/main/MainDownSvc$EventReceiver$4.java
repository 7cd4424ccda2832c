/*
 * Cancels all downloads and stops the service, on a background thread. mStopping makes a second
 * run return while one is in progress. The list is detached by setting mDownList to null, and the
 * notification is removed under the service lock. Items in state 1 are stopped and saved as done,
 * and items in state 2 that wait on the limit get a zero size. Each item is then closed, after
 * which the wait list is checked and the service stops.
 */
package com.mycompany.app.main;

import android.content.Context;

import com.mycompany.app.db.book.DbBookDown;
import com.mycompany.app.torrent.TorrentStream;

import java.util.ArrayList;

class MainDownSvc$EventReceiver$4 extends Thread {
    public final MainDownSvc.EventReceiver receiver;

    public MainDownSvc$EventReceiver$4(MainDownSvc.EventReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        MainDownSvc svc = receiver.this$0;
        if (svc.mStopping) {
            return;
        }
        ArrayList<MainDownSvc.DownItem> items = svc.mDownList;
        svc.mDownList = null;
        boolean selected = items != null && !items.isEmpty();
        // With no items and no notification shown, the service is simply stopped without taking
        // the lock.
        if (selected || svc.mNotiShown) {
            svc.mStopping = true;
            synchronized (svc.mLock) {
                try {
                    svc.removeNoti();
                    if (selected) {
                        Context context = svc.getApplicationContext();
                        String name;
                        for (MainDownSvc.DownItem item : items) {
                            if (item == null) {
                                continue;
                            }
                            if (item.state == 1) {
                                // isCancel is true only for the duration of closeItem and is reset
                                // right after it, so the flag is not left on the item.
                                item.isCancel = true;
                                item.state = 6;
                                TorrentStream torrentStream = item.torrent;
                                if (torrentStream != null) {
                                    torrentStream.stop();
                                }
                                name = MainUtil.getFileName(item.savePath);
                                DbBookDown.updateDone(context,
                                    item.id, item.savePath, name, true);
                                MainUtil.closeStream(item.stream);
                            } else if (item.state == 2 && item.limitWait) {
                                item.isCancel = true;
                                DbBookDown.updateSize(context, item.id, 0, 0, true);
                            }
                            svc.closeItem(item);
                            item.isCancel = false;
                        }
                    }
                    svc.checkWaitList(true);
                    svc.stopSvc();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The try inside the lock catches any Exception, so mStopping is reset even when
            // closing an item throws one.
            svc.mStopping = false;
        } else {
            svc.stopSvc();
        }
    }
}

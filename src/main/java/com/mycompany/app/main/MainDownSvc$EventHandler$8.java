/*
 * Cancels every listed download and stops the service, on a worker thread. Under the service lock
 * it detaches the whole list by setting mDownList to null. It then marks each item state 6, stops
 * its torrent stream if it has one and closes it, and finally calls stopSvc.
 */
package com.mycompany.app.main;

import com.mycompany.app.torrent.TorrentStream;

import java.util.ArrayList;

class MainDownSvc$EventHandler$8 extends Thread {
    public final MainDownSvc.EventHandler eventHandler;

    public MainDownSvc$EventHandler$8(MainDownSvc.EventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    @Override
    public void run() {
        MainDownSvc.EventHandler eventHandler = this.eventHandler;
        MainDownSvc svc = eventHandler.mSvcCancel;
        eventHandler.mSvcCancel = null;
        if (svc == null) {
            return;
        }
        synchronized (svc.mLock) {
            ArrayList<MainDownSvc.DownItem> items = svc.mDownList;
            svc.mDownList = null;
            // An empty or missing list returns here, so stopSvc is not called in that case.
            if (items == null || items.isEmpty()) {
                return;
            }
            // An exception from any item ends the loop and skips stopSvc; its trace is only
            // printed.
            try {
                for (MainDownSvc.DownItem item : items) {
                    if (item == null) {
                        continue;
                    }
                    item.state = 6;
                    TorrentStream torrentStream = item.torrent;
                    if (torrentStream != null) {
                        torrentStream.stop();
                    }
                    svc.closeItem(item);
                }
                svc.stopSvc();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Torrent listener bound to one download item that passes torrent events on to the service. Start
 * and progress events update the notification and progress while state is 1, and progress also
 * derives downSize. Completion or failure first claims the item by setting state 7, which is
 * skipped when the state is already 3, 4 or 7, so only the first final event starts a finishing
 * thread. Removal broadcasts a delete action that carries tempPath.
 */
package com.mycompany.app.main;

import android.content.Context;
import android.content.Intent;

import com.mycompany.app.torrent.Torrent;
import com.mycompany.app.torrent.TorrentStream;

class MainDownSvc$12 implements TorrentStream.TorrentListener {
    public final MainDownSvc svc;
    public final MainDownSvc.DownItem item;

    public MainDownSvc$12(MainDownSvc svc, MainDownSvc.DownItem item) {
        this.svc = svc;
        this.item = item;
    }

    @Override
    public final void onMetadata(Torrent torrent) {
    }

    @Override
    public final void onStarted(Torrent torrent) {
        if (this.item.state == 1) {
            this.item.updateTime = System.currentTimeMillis();
            MainDownSvc svc = this.svc;
            MainDownSvc.DownItem item = this.item;
            Context context = svc.getApplicationContext();
            svc.updateNoti(context, item);
            svc.sendProgress(item);
        }
    }

    @Override
    public final void onComplete(Torrent torrent) {
        MainDownSvc.DownItem item = this.item;
        int state = item.state;
        // State 7 is set on the calling thread before the worker starts, so a second complete or
        // fail callback finds state 7 and does nothing.
        if (state != 3 && state != 4 && state != 7) {
            item.state = 7;
            (new MainDownSvc$12$1(this, torrent)).start();
        }
    }

    @Override
    public final void onFail() {
        MainDownSvc.DownItem item = this.item;
        int state = item.state;
        if (state != 3 && state != 4 && state != 7) {
            item.state = 7;
            (new MainDownSvc$12$2(this)).start();
        }
    }

    @Override
    public final void onProgress(Torrent torrent, float progress) {
        if (this.item.state == 1) {
            MainDownSvc.DownItem item = this.item;
            long totalSize = item.totalSize;
            if (totalSize != 0L) {
                // Progress is a fraction: totalSize 1000 at progress 0.25 gives downSize 250. If
                // downSize comes out larger than totalSize, totalSize is raised to match. With
                // totalSize 0, no size is derived.
                long downSize = (long) (totalSize * progress);
                item.downSize = downSize;
                if (totalSize < downSize) {
                    item.totalSize = downSize;
                }
            }

            long now = System.currentTimeMillis();
            // The notification and progress are refreshed only after more than 1000 ms have passed
            // since updateTime.
            if (now - item.updateTime > 1000L) {
                item.updateTime = now;
                MainDownSvc svc = this.svc;
                Context context = svc.getApplicationContext();
                svc.updateNoti(context, item);
                svc.sendProgress(item);
            }
        }
    }

    @Override
    public final void onRemove() {
        if (this.item.tempPath != null) {
            Intent intent = new Intent("com.mycompany.app.soulbrowser.ACTION_DOWN_DELETE");
            intent.putExtra("EXTRA_PATH", this.item.tempPath);
            this.svc.sendBroadcast(intent);
        }
    }
}

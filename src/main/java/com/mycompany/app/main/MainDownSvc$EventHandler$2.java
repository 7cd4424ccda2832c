/*
 * Turns an add-download request bundle into a stored and queued download on a worker thread. It
 * copies the request into a UriItem, picks a free target path, records the item in the download
 * table, then adds a DownItem to the shared list under the service lock. When the limit is reached
 * it posts MainDownSvc$2 for the item; otherwise it posts MainDownSvc$3 and starts it. The
 * secret-download and limit settings in the bundle are written to the service before any check, so
 * they apply even when the request is rejected.
 */
package com.mycompany.app.main;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.mycompany.app.db.book.DbBookDown;
import com.mycompany.app.pref.PrefPath;

import java.util.ArrayList;

class MainDownSvc$EventHandler$2 extends Thread {
    public final MainDownSvc.EventHandler eventHandler;

    public MainDownSvc$EventHandler$2(MainDownSvc.EventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    @Override
    public void run() {
        MainDownSvc.EventHandler eventHandler = this.eventHandler;
        MainDownSvc svc = eventHandler.mSvcAdd;
        Bundle data = eventHandler.mDataAdd;
        // Clears the handoff fields before validation, so a rejected request leaves nothing behind
        // on the handler.
        eventHandler.mSvcAdd = null;
        eventHandler.mDataAdd = null;
        if (svc == null || data == null) {
            return;
        }
        String url = data.getString("url");
        String referer = data.getString("referer");
        int multi = data.getInt("multi");
        boolean isSecret = data.getBoolean("mSecretMode");
        svc.mSecretDown = data.getLong("mSecretDown");
        svc.mDownLimit = data.getInt("mDownLimit");
        // UriItem
        MainUri.UriItem item = new MainUri.UriItem();
        item.type = data.getInt("type");
        String uri = data.getString("uriStr");
        item.dir = data.getString("dir");
        item.dirName = data.getString("dname");
        item.path = data.getString("path");
        item.name = data.getString("name");
        item.time = data.getLong("time");
        item.size = data.getLong("size");
        item.data = data.getString("data");
        // A missing uriStr leaves item.uri unset, and Uri.parse is never given null.
        if (uri != null) {
            item.uri = Uri.parse(uri);
        }
        // Both the source URL and the target path are required; a request missing either is
        // dropped with no record written.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(item.path)) {
            return;
        }
        Context context = svc.getApplicationContext();
        if (context == null) {
            return;
        }
        // itemRev is the item actually saved: the request itself when its path is free, otherwise
        // a renamed copy.
        MainUri.UriItem itemRev = null;
        // same file
        if (svc.isPathExist(context, item.path, isSecret)) {
            // rename with the current time appended
            String name = item.name;
            if (!TextUtils.isEmpty(name)) {
                MainUri.NumItem numItem = MainUri.getNumItem(name);
                if (numItem != null) {
                    // For base "a" and extension ".b" the name is "a_", the millisecond count,
                    // then ".b". The copy goes into the download folder from preferences rather
                    // than item.dir, and is kept only if that path is also free.
                    String newName = numItem.base + "_" + System.currentTimeMillis() + numItem.ext;
                    MainUri.UriItem newItem = MainUri.createUriItem(context,
                            PrefPath.getDownPath(context), null, newName);
                    if (newItem != null && !svc.isPathExist(context, newItem.path, isSecret)) {
                        itemRev = newItem;
                    }
                }
            }
            // No usable rename (empty name, unparsable name, or the new path also taken):
            // MainDownSvc$1 is posted and nothing is stored.
            if (itemRev == null) {
                Handler handler = svc.mHandler;
                if (handler == null) {
                    return;
                }
                handler.post(new MainDownSvc$1(svc));
                return;
            }
        } else {
            // no same file
            itemRev = item;
        }
        // set mime type
        int mimeType = MainUtil.getFileType(itemRev.name);
        // download ready
        boolean limit = false;
        // With a positive mDownLimit, a new item whose count from getDownCount (split by mimeType
        // == 4) already meets the limit is stored as state 2 with limit set. For example, limit 3
        // with 3 counted gives state 2; a limit of 0 skips the check.
        int state = 1;
        if (svc.mDownLimit > 0 &&
            svc.getDownCount(mimeType == 4) >= svc.mDownLimit) {
            state = 2;
            limit = true;
        }
        long id = DbBookDown.insertItem(context, state,
                mimeType, url, referer, itemRev,
                itemRev.size, 0, limit, isSecret, svc.mSecretDown,
                true);
        // A non-positive id means the row was not stored, so no DownItem is created.
        if (id <= 0) {
            return;
        }
        // Bundle.getInt gives 0 for a missing multi, so anything below 2, including 0 or
        // negatives, runs with one thread.
        if (multi < 2) {
            multi = 1;
        }
        MainDownSvc.DownItem downItem = new MainDownSvc.DownItem();
        downItem.isSecret = isSecret;
        downItem.id = id;
        // id is positive here, so id % 2147483637 lies in 0..2147483636 and adding 1 keeps notiId
        // between 1 and 2147483637, never 0 and within int range; for id 2147483637 the result is
        // 1.
        downItem.notiId = ((int) (id % 2147483637L)) + 1;
        downItem.state = state;
        downItem.mimeType = mimeType;
        downItem.url = url;
        downItem.referer = referer;
        downItem.savePath = itemRev.path;
        downItem.totalSize = itemRev.size;
        downItem.downSize = 0;
        downItem.uriItem = itemRev;
        downItem.threadCount = multi;
        downItem.urlInfo = MainDownSvc.getUrlInfo(url);
        downItem.limitWait = limit;
        // The list is created lazily and changed only under mLock, matching the other workers that
        // walk or replace it under that lock.
        synchronized (svc.mLock) {
            if (svc.mDownList == null) {
                svc.mDownList = new ArrayList<>();
            }
            svc.mDownList.add(downItem);
        }
        if (limit) {
            Handler handler = svc.mHandler;
            if (handler != null) {
                handler.post(
                    new MainDownSvc$2(svc, downItem));
            }
        } else {
            // startDown is called only when a handler exists, right after MainDownSvc$3 is posted.
            // With no handler the item stays listed and stored but is not started.
            Handler handler = svc.mHandler;
            if (handler != null) {
                handler.post(new MainDownSvc$3(svc));
                svc.startDown(downItem);
            }
        }
    }
}

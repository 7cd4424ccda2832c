/*
 * A one-shot worker bound to a QuickSubView: it walks the view's current links, caches every valid
 * icon under its URL, and keeps secret-mode icons apart through PrefSync.secretMode. It then posts
 * back to the view's thread to refresh the grid.
 */
package com.mycompany.app.quick;

import android.graphics.Bitmap;

import com.mycompany.app.main.MainListLoader;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSync;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the stored site icons of the group's links off the main thread, then redraws the grid.
 */
class QuickSubView$11 extends Thread {
    public final QuickSubView subView;

    public QuickSubView$11(QuickSubView subView) {
        this.subView = subView;
    }

    @Override
    public final void run() {
        List<QuickAdapter.QuickItem> list = this.subView.itemList;
        if (list == null) {
            return;
        }
        // Iterates over a copy so that the UI thread can remove a deleted item from itemList while
        // this loop runs without breaking it.
        for (QuickAdapter.QuickItem item : new ArrayList<>(list)) {
            Bitmap bitmap = MainUtil.loadIcon(this.subView.context, item.url);
            if (MainUtil.isValidBitmap(bitmap)) {
                MainListLoader.putCachedBitmap(item.url, bitmap, PrefSync.secretMode);
            }
        }
        // updateList is posted because adapter notifications must run on the view's thread, not on
        // this worker.
        this.subView.post(new Runnable() {
            @Override
            public void run() {
                QuickSubView$11.this.subView.updateList();
            }
        });
    }
}

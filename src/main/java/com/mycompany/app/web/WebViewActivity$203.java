package com.mycompany.app.web;

import android.content.Intent;
import android.os.Handler;

import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSecret;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefWeb;

import java.util.ArrayList;

/**
 * Background thread that adds a tab and flips between secret and normal mode. UI work is posted
 * back through the activity handler.
 */
class WebViewActivity$203 extends Thread {
    final WebViewActivity this$0;

    WebViewActivity$203(WebViewActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        // Read and clear the title so it is used for one new tab only.
        String title = this.this$0.newTabTitle;
        this.this$0.newTabTitle = null;
        // convert is the opposite of the current mode. It is passed to both the tab read and the
        // insert, and becomes the new secretMode on the main thread ($203$1, $203$2), so nothing
        // there saves the old list's index under the new mode before its tabs are loaded.
        boolean convert = !PrefSync.secretMode;
        ArrayList bookList = DbBookTab.getTabList(this.this$0.appContext, convert);
        // A null list counts as empty, so the first tab gets index 0.
        int count = bookList != null ? bookList.size() : 0;
        WebTabAdapter.WebTabItem item = new WebTabAdapter.WebTabItem();
        item.id = DbBookTab.getNewId(bookList);
        item.tabUid = System.currentTimeMillis();
        item.tabOrder = DbBookTab.getNewOrder(count, bookList);
        // The new tab is appended, so its index equals the number of existing tabs, for example 3
        // when three tabs exist.
        item.position = count;
        item.title = title;
        item.tabPath = WebViewActivity.getTabPath(this.this$0.appContext, item);
        item.tabOption = PrefWeb.tabOption;
        DbBookTab.insertTab(this.this$0.appContext, item, convert);
        // Leaving secret mode needs no lock check. The tab count is stored for the mode being
        // left.
        if (PrefSync.secretMode) {
            PrefSync.normalIndex = count;
            Handler handler = this.this$0.mainHandler;
            if (handler != null) {
                // With no handler nothing switches.
                handler.post(new WebViewActivity$203$1(this));
                return;
            }
            return;
        }
        PrefSync.secretIndex = count;
        // Entering secret mode switches immediately only when no lock type is set or the lock is
        // disabled.
        if (PrefSecret.typeSecure == 0 || !PrefSecret.lockEnabled) {
            Handler handler = this.this$0.mainHandler;
            if (handler != null) {
                handler.post(new WebViewActivity$203$2(this));
                return;
            }
            return;
        }
        // Secret mode is locked: ask for the lock before switching
        PrefSync.save(this.this$0.appContext, false);
        int lockType = PrefSecret.typeSecure;
        if (lockType != 0 && PrefSecret.lockEnabled) {
            Intent intent = MainUtil.getLockIntent(this.this$0.appContext, lockType);
            intent.putExtra("EXTRA_TYPE", 2);
            this.this$0.startRequest(3, intent);
        }
    }
}

/*
 * Worker thread that stores a new tab pointing at the bundled shortcut page in the dialog's
 * current mode, then hands control back to the UI through the dialog's handler to open it. The new
 * tab is appended after the existing ones and the saved selected index for that mode is moved to
 * it.
 */
package com.mycompany.app.dialog;

import android.os.Handler;

import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.web.WebTabAdapter;
import com.mycompany.app.web.WebViewActivity;

import java.util.List;

class DialogTabMini$14$1 extends Thread {
    public final DialogTabMini$14 listener;

    public DialogTabMini$14$1(DialogTabMini$14 owner) {
        this.listener = owner;
    }

    @Override
    public final void run() {
        WebTabAdapter adapter = this.listener.dialog.getAdapter(this.listener.dialog.mIsSecret);
        if (adapter != null) {
            List tabList = adapter.mTabList;
            int size;
            // A null tab list counts as empty, so the new tab gets position 0 and a sort order
            // computed from size 0.
            if (tabList != null) {
                size = tabList.size();
            } else {
                size = 0;
            }

            WebTabAdapter.WebTabItem item = new WebTabAdapter.WebTabItem();
            item.mTabId = DbBookTab.getNewTabId(tabList);
            item.mSortOrder = DbBookTab.getSortOrder(size, tabList);
            // Example: with 4 tabs the item gets position 4 and, below, the saved index of its
            // mode is also set to 4, pointing at the new last tab.
            item.mPosition = size;
            item.mUrl = WebViewActivity.convertUrl("file:///android_asset/shortcut.html");
            item.mTitle = WebViewActivity.getTabTitle(this.listener.dialog.mContext, item);
            item.mWebMode = PrefWeb.mWebMode;
            // The mode is read once into a local so the index update and the insert use the same
            // mode even if the dialog switches modes meanwhile.
            boolean isSecret = this.listener.dialog.mIsSecret;
            if (isSecret) {
                PrefSync.mSecretIndex = size;
            } else {
                PrefSync.mNormalIndex = size;
            }

            // The database insert runs on this worker thread; the open is posted afterwards, so it
            // only starts once the insert has returned.
            DbBookTab.insertTab(this.listener.dialog.mContext, item, isSecret);
            Handler handler = this.listener.dialog.mHandler;
            // Without a handler the tab is stored but nothing opens it.
            if (handler != null) {
                handler.post(new DialogTabMini$14$1$1(this));
            }
        }
    }
}

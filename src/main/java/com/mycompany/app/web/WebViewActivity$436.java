/*
 * Runs off the UI thread to remove the current tab, save the tab list and finish the activity.
 * Under tabLock it drops the tab at tabIndex, updates the tabs, writes the copied list and deletes
 * the removed row. It then sets currentUrl to the new current tab's URL, or to the shortcut page
 * when there is none. isClosing is raised first and lowered only when no root view exists.
 * Otherwise WebViewActivity$84 and then the finish runnable are posted, in that order.
 */
package com.mycompany.app.web;

import android.text.TextUtils;
import android.view.View;

import com.mycompany.app.db.book.DbBookTab;

import java.util.ArrayList;

// 현재 탭을 닫고 액티비티를 종료한다.
/* default */ class WebViewActivity$436 extends Thread {
    public final WebViewActivity activity;

    public WebViewActivity$436(final WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.isClosing = true;
        if (this.activity.webFrame != null) {
            final WebTabAdapter.WebTabItem item = this.activity.getTabItem(this.activity.tabIndex);
            if (item != null) {
                this.activity.isTabChanged = true;
                synchronized (this.activity.tabLock) {
                    // Removal shifts later tabs down, so decrementing points tabIndex at the tab
                    // before the removed one. For example, closing index 2 of 4 leaves index 1.
                    this.activity.tabList.remove(this.activity.tabIndex);
                    --this.activity.tabIndex;
                    this.activity.updateTabs(true);
                    final long id = item.id;
                    final ArrayList list = this.activity.copyTabList();
                    DbBookTab.updateTabs(this.activity.appContext, list);
                    DbBookTab.deleteTab(id, this.activity.appContext);
                }
                final WebTabAdapter.WebTabItem nextItem = this.activity.getTabItem(this.activity.tabIndex);
                String url;
                if (nextItem != null) {
                    url = nextItem.url;
                } else {
                    url = null;
                }
                boolean isShortcut;
                if (!TextUtils.isEmpty(url)) {
                    this.activity.currentUrl = url;
                    isShortcut = "file:///android_asset/shortcut.html".equals(url);
                } else {
                    this.activity.currentUrl = "file:///android_asset/shortcut.html";
                    isShortcut = true;
                }
                this.activity.isShortcut = isShortcut;
            }
        }
        final View rootView = this.activity.rootView;
        if (rootView == null) {
            this.activity.isClosing = false;
        } else {
            rootView.post(new WebViewActivity$84(this.activity));
        }
        final View finishView = this.activity.rootView;
        if (finishView == null) {
            return;
        }
        finishView.post(new WebViewActivity$436$1(this));
    }
}

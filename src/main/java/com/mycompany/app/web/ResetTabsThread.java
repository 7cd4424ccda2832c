/*
 * Deletes the tabs of the current mode on a background thread, clears pending tab state, saves the
 * sync preferences and then posts ResetTabsRunnable to the tab container to refresh the panels.
 */
package com.mycompany.app.web;

import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.pref.PrefSync;

// 탭 초기화 쓰레드
class ResetTabsThread extends Thread {
    final WebViewActivity activity;

    /**
     * 탭 초기화 쓰레드
     * <p>
     * run
     */
    ResetTabsThread(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 탭 초기화
        final WebViewActivity activity = this.activity;
        // The secretMode flag selects which set is deleted: sync tabs when it is set, local tabs
        // otherwise, which leaves the other mode's tabs in place.
        DbBookTab.deleteTabs(activity.appContext, PrefSync.secretMode);
        // Pending tabs are cleared before updateTabs, so the update does not restore tabs from the
        // old pending list.
        activity.mPendingTabList = null;
        activity.pendingIndex = 0;
        activity.updateTabs(false);

        PrefSync.save(activity.appContext, true);
        if (activity.tabContainer == null) {
            return;
        }
        activity.tabContainer.post(new ResetTabsRunnable(this));
    }
}

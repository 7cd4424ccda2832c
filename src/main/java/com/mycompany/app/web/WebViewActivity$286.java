/*
 * Listener for the quick view list. It reports list visibility as quick state 2 and closes the
 * list on request. It opens clicked items and passes item menus to doQuickItemAction. After a list
 * update it refreshes both the web view's quick list and quick search. Every other callback is
 * empty.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.quick.QuickAdapter;
import com.mycompany.app.quick.QuickView;

class WebViewActivity$286 implements QuickView.QuickViewListener {
    public final WebViewActivity activity;

    // 목록창 리스너
    public WebViewActivity$286(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onListShown(boolean isVisible) {
        int b = WebViewActivity.instanceId;
        WebViewActivity act = this.activity;
        act.updateQuickState(2, isVisible);
        if (isVisible) {
            return;
        }
        // The visible case returns before this point, so selectQuickItem gets index -1 with false
        // only once the list is hidden.
        WebViewActivity.selectQuickItem(-1, act, false);
    }

    @Override
    public final void onCloseList() {
        int b = WebViewActivity.instanceId;
        this.activity.closeQuickList();
    }

    @Override
    public final void onListEmpty() {
    }

    @Override
    public final void onItemPreview(int pid, int index, int type, String title, int orderType) {
    }

    @Override
    public final void onPageSelected(int page) {
    }

    @Override
    public final void onPageTitle(int page, String title) {
    }

    @Override
    public final void onViewAdded(View view) {
    }

    @Override
    public final void onItemClick(QuickAdapter.QuickItem quickItem) {
        WebViewActivity.openQuickItem(this.activity, quickItem);
    }

    @Override
    public final void onScrollEnd() {
    }

    @Override
    public final void onEditMode(boolean isVisible) {
    }

    @Override
    public final void onRefreshDone(boolean isRefresh) {
    }

    @Override
    public final void onItemLongClick(QuickAdapter.QuickItem quickItem) {
    }

    @Override
    public final void onListUpdated() {
        // Both displays of the list, the web view's quickView and quickSearch, are refreshed after
        // an update, and each is skipped when it does not exist.
        WebViewActivity act = this.activity;
        if (act.webView != null) {
            if (act.webView.quickView != null) {
                this.activity.webView.quickView.refreshList();
            }
        }
        if (this.activity.quickSearch != null) {
            this.activity.quickSearch.updateList();
        }
    }

    @Override
    public final void onItemChanged(QuickAdapter.QuickItem quickItem, boolean isRefresh) {
    }

    /**
     * Menu handling is passed to doQuickItemAction with the item and the menu type.
     */
    @Override
    public final void onItemMenu(QuickAdapter.QuickItem quickItem, int type) {
        WebViewActivity.doQuickItemAction(this.activity, quickItem, type);
    }
}

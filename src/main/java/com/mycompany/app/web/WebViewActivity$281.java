/*
 * Listener for the quick-search list that maps its events onto the activity. A long click selects
 * a quick item and closes the list, an open request shows a preview, and a click either opens an
 * address or starts adding a quick item. List visibility switches the clip view's rounded style.
 * Item events are dropped when the activity has no web view, and the close paths set
 * mQuickSearchShown to false before calling showQuickSearch(false).
 */
package com.mycompany.app.web;

import android.content.Intent;
import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.quick.QuickAdd;
import com.mycompany.app.quick.QuickSearch;

class WebViewActivity$281 implements QuickSearch.QuickSearchListener {
    public final WebViewActivity activity;

    // 검색 목록창 리스너
    public WebViewActivity$281(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemLongClick(int curPos) {
        WebViewActivity act = this.activity;
        if (act.webView == null) {
            return;
        }
        WebViewActivity.selectQuickItem(curPos, act, true);
        act = this.activity;
        act.mQuickSearchShown = false;
        act.showQuickSearch(false);
    }

    @Override
    public final void onClose() {
        WebViewActivity act = this.activity;
        act.mQuickSearchShown = false;
        act.showQuickSearch(false);
    }

    @Override
    public final void onItemOpen(int pid, int index, int type, String title, int orderType) {
        WebViewActivity act = this.activity;
        if (act.webView == null) {
            return;
        }
        WebViewActivity.showQuickPreview(act, pid, index, type, orderType, title);
    }

    @Override
    public final void onItemClick(int index, String url) {
        WebViewActivity act = this.activity;
        if (act.webView == null) {
            return;
        }
        act = this.activity;
        act.mQuickSearchShown = false;
        act.showQuickSearch(false);
        // Index 0 carries an address to open, and index 1 starts QuickAdd. Any other index only
        // closes the list.
        if (index == 0) {
            if (TextUtils.isEmpty(url)) {
                // An empty address leaves the list closed without loading anything.
                return;
            }
            // The quick link's address opens in a new tab when quick links are set to, else here.
            if (MainUtil.shouldOpenNewTab(8, this.activity.currentUrl, url)) {
                this.activity.openNewTab(null, url, true, null);
            } else {
                this.activity.loadUrl(url, null);
            }
        } else if (index == 1) {
            Intent intent = new Intent(this.activity.context, QuickAdd.class);
            // Outside quick mode, the current page's URL and title go with the request. In quick
            // mode the intent carries neither extra.
            if (!this.activity.quickMode) {
                String path = this.activity.getPageUrl(false);
                intent.putExtra("EXTRA_PATH", path);
                intent.putExtra("EXTRA_NAME", this.activity.getPageTitle(this.activity.webView, path));
            }
            this.activity.startRequest(0, intent);
        }
    }

    @Override
    public final void onListShown(boolean isVisible) {
        WebViewActivity act = this.activity;
        WebClipView clipView = act.clipView;
        if (clipView != null) {
            clipView.setRoundClip(isVisible);
        }
    }
}

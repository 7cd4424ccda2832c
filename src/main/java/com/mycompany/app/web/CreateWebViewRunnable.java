/*
 * Builds the tab's WebNestView and WebNestFrame on the UI thread, wires them into the activity and
 * the current tab item, and starts the first page load. It uses the one-shot fields mLoadUrl,
 * mInitUrl and mTabState and clears each of them. The run ends by clearing mIsCreating, and
 * RestoreUrlThread posts it after setting mLoadUrl.
 */
package com.mycompany.app.web;

class CreateWebViewRunnable implements Runnable {

    private final WebViewActivity activity;

    CreateWebViewRunnable(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The URL is taken and cleared before the content-view check, so it is dropped even when
        // the run stops early.
        final String url = this.activity.mLoadUrl;
        this.activity.mLoadUrl = null;
        if (this.activity.contentView == null) {
            return;
        }
        // The bundled shortcut page puts both the view and the frame into shortcut mode.
        boolean isShortcut = "file:///android_asset/shortcut.html".equals(this.activity.mInitUrl);
        this.activity.webView = new WebNestView(this.activity);
        this.activity.webView.mShortcut = isShortcut;
        this.activity.webView.setDeskMode(this.activity.mDeskMode);
        this.activity.webFrame = new WebNestFrame(this.activity);
        this.activity.webFrame.setShortcut(isShortcut);
        this.activity.attachNestView(this.activity.webFrame, this.activity.webView, 0, 0);
        this.activity.initWebListener();

        this.activity.setupWebFrame(this.activity.mInitUrl, this.activity.webFrame, this.activity.webView, 0);

        WebTabAdapter.WebTabItem item = this.activity.getTabItem(this.activity.tabIndex);
        if (item != null) {
            item.frame = this.activity.webFrame;
            this.activity.webFrame.setTabUid(item.tabUid);
        }
        this.activity.updateTabList();
        // urlTemp must be computed from mInitUrl before the next line clears it.
        String urlTemp = this.activity.webView.getLoadUrl(this.activity.mInitUrl, false);
        this.activity.mInitUrl = null;
        this.activity.mPendingLoad = false;
        this.activity.setAddressText(urlTemp, false, true);
        // Saved tab state wins over a fresh load, and only the fresh-load path records mStartUrl.
        if (this.activity.mTabState != null) {
            this.activity.webView.restoreState(urlTemp, this.activity.mTabState);
        } else {
            this.activity.mStartUrl = url;
            this.activity.webView.loadStart(urlTemp, url);
        }
        this.activity.mTabState = null;
        this.activity.setNavState(this.activity.getNavState());
        this.activity.updateTopBar();
        this.activity.setBarMode(2, true);
        this.activity.mIsCreating = false;
    }
}

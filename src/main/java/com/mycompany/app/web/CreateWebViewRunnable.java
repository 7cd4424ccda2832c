package com.mycompany.app.web;

/**
 * Builds the first web view and frame on the UI thread and starts loading.
 */
class CreateWebViewRunnable implements Runnable {

    private final WebViewActivity activity;

    CreateWebViewRunnable(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final String url = this.activity.mLoadUrl;
        this.activity.mLoadUrl = null;
        if (this.activity.mContentView == null) {
            return;
        }
        // Compared here because mInitUrl is cleared further down.
        boolean isShortcut = "file:///android_asset/shortcut.html".equals(this.activity.mInitUrl);
        this.activity.mWebView = new WebNestView(this.activity);
        this.activity.mWebView.mIsShortcut = isShortcut;
        this.activity.mWebView.setDeskMode(this.activity.mDeskMode);
        this.activity.mWebFrame = new WebNestFrame(this.activity);
        this.activity.mWebFrame.setShortcut(isShortcut);
        this.activity.addWebFrame(this.activity.mWebFrame, this.activity.mWebView, 0, 0);
        // Listeners are attached before setupWebFrame and the first load.
        this.activity.initWebListener();

        this.activity.setupWebFrame(this.activity.mInitUrl, this.activity.mWebFrame, this.activity.mWebView, 0);

        // The current tab takes over this frame and its uid.
        WebTabAdapter.WebTabItem item = this.activity.getTabItem(this.activity.mTabIndex);
        if (item != null) {
            item.webFrame = this.activity.mWebFrame;
            this.activity.mWebFrame.setTabUid(item.tabUid);
        }
        this.activity.updateTabList();
        // Must read mInitUrl before the next line nulls it.
        String urlTemp = this.activity.mWebView.getLoadUrl(this.activity.mInitUrl, false);
        this.activity.mInitUrl = null;
        this.activity.mPendingLoad = false;
        this.activity.setAddressText(urlTemp, false, true);
        // A saved tab state is restored instead of a fresh load. mStartUrl is set only for a fresh
        // load.
        if (this.activity.mTabState != null) {
            this.activity.mWebView.restoreState(urlTemp, this.activity.mTabState);
        } else {
            this.activity.mStartUrl = url;
            this.activity.mWebView.loadStart(urlTemp, url);
        }
        this.activity.mTabState = null;
        this.activity.setNavState(this.activity.getNavState());
        this.activity.updateTopBar();
        this.activity.setBarMode(2, true);
        // Creation is marked finished only after loading has started.
        this.activity.mIsCreating = false;
    }
}

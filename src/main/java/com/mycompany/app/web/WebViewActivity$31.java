/*
 * Passes the current URL and page path to the WebView's setPageInfo on a separate thread, and does
 * nothing when the WebView is gone.
 */
package com.mycompany.app.web;

class WebViewActivity$31 extends Thread {
    public final WebViewActivity activity;

    public WebViewActivity$31(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WebNestView view = this.activity.webView;
        if (view != null) {
            view.setPageInfo(this.activity.currentUrl, this.activity.pagePath, true);
        }
    }
}

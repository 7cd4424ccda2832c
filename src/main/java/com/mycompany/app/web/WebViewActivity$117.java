/*
 * When a web view animation ends, applies the reported type and flag through setIndexState, then
 * refreshes the web view layout and the frame, skipping whichever is absent.
 */
package com.mycompany.app.web;

class WebViewActivity$117 implements WebNestView.WebAnimListener {
    public final WebViewActivity activity;

    public WebViewActivity$117(WebViewActivity webviewactivity) {
        activity = webviewactivity;
    }

    @Override
    public final void onAnimEnd(int type, boolean flag) {
        activity.setIndexState(type, flag);
        if (activity.webView != null) {
            activity.webView.refreshLayout();
        }
        if (activity.webFrame != null) {
            activity.webFrame.refreshFrame();
        }
    }
}

/*
 * Opens a bookmark URL according to the click type: 3 opens a new tab, 4 a background tab and 5 a
 * new window. Any other type opens a new tab only when shouldOpenNewTab with flag 16 allows it for
 * the current URL; otherwise the URL loads in the current tab.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$190$1 implements Runnable {
    final WebViewActivity$190 listener;

    private final int type;
    private final String url;

    WebViewActivity$190$1(WebViewActivity$190 owner, int i, String str) {
        type = i;
        url = str;
        listener = owner;
    }

    @Override
    public void run() {
        if (type == 3) {
            int i = WebViewActivity.instanceId;
            listener.activity.openNewTab(null, url, true, null);
        } else if (type == 4) {
            int i = WebViewActivity.instanceId;
            listener.activity.openBackTab(url, null);
        } else if (type == 5) {
            int i = WebViewActivity.instanceId;
            listener.activity.openNewWindow(url);
        } else if (MainUtil.shouldOpenNewTab(16, listener.activity.currentUrl,
                url)) {
            listener.activity.openNewTab(null, url, true, null);
        } else {
            listener.activity.loadUrl(url, null);
        }
    }
}

/*
 * Opens a list item's path according to the action type: 3 opens a new tab, 4 a background tab and
 * 5 a new window. Any other type asks shouldOpenNewTab with flag 32, which differs from the
 * bookmark list's flag 16, and otherwise loads the path in the current tab.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;

class WebViewActivity$194$1 implements Runnable {
    final WebViewActivity$194 listener;
    private final int type;
    /**
     * The item is held by reference, and its path is read only when the posted task runs.
     */
    private final MainItem.ChildItem item;

    WebViewActivity$194$1(WebViewActivity$194 owner, int i, MainItem.ChildItem childItem) {
        type = i;
        item = childItem;
        listener = owner;
    }

    @Override
    public void run() {
        if (type == 3) {
            int i = WebViewActivity.instanceId;
            listener.activity.openNewTab(null, item.path, true, null);
        } else if (type == 4) {
            int i = WebViewActivity.instanceId;
            listener.activity.openBackTab(item.path, null);
        } else if (type == 5) {
            int i = WebViewActivity.instanceId;
            listener.activity.openNewWindow(item.path);
        } else if (MainUtil.shouldOpenNewTab(32, listener.activity.currentUrl,
                item.path)) {
            listener.activity.openNewTab(null, item.path, true, null);
        } else {
            listener.activity.loadUrl(item.path, null);
        }
    }
}

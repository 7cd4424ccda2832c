/*
 * Carries out the tab close that the delete sheet requested, chosen by tabDeleteMode. Mode 1 keeps
 * only the tab at tabDeletePos. Modes 2 and 3 hand off to deleteTabsFrom and deleteTabRange. Any
 * other value calls deleteAllTabs(false). When nothing was started, closing the sheet is posted to
 * mainFrame; otherwise the sheet stays open.
 */
package com.mycompany.app.web;

import android.view.View;

import java.util.List;

class WebViewActivity$294$1$1 implements Runnable {
    public final WebViewActivity$294$1 owner;

    public WebViewActivity$294$1$1(WebViewActivity$294$1 owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public void run() {
        WebViewActivity activity = this.owner.owner.activity;
        if (activity.mainFrame == null) {
            return;
        }
        boolean showing = false;
        if (activity.tabDeleteMode == 1) {
            // close every tab except the selected one
            int i = activity.tabDeletePos;
            if (activity.webView != null) {
                List list = activity.tabList;
                // The position must be a valid index into tabList. An index out of range, a null
                // item or a missing web view all leave showing false, so the sheet is closed.
                if (list != null && i >= 0 && i < list.size()) {
                    WebTabAdapter.WebTabItem webTabItem = (WebTabAdapter.WebTabItem) activity.tabList.get(i);
                    if (webTabItem != null) {
                        activity.prepareTabClose();
                        activity.clearTabPreview();
                        synchronized (activity.tabLock) {
                            for (WebTabAdapter.WebTabItem webTabItem2 : (List<WebTabAdapter.WebTabItem>) activity.tabList) {
                                // The kept tab is matched by id, not by index. Tabs without a
                                // frame are skipped. The loop only detaches frames and does not
                                // remove entries from tabList.
                                if (webTabItem2 != null && webTabItem2.id != webTabItem.id && webTabItem2.frame != null) {
                                    activity.removeFrame(webTabItem2.frame);
                                    webTabItem2.frame.setListener(null);
                                    webTabItem2.frame = null;
                                }
                            }
                        }
                        // The kept tab is stored in pendingTabItem before WebViewActivity$79 is
                        // started.
                        activity.pendingTabItem = webTabItem;
                        new WebViewActivity$79(activity).start();
                        showing = true;
                    }
                }
            }
        } else if (activity.tabDeleteMode == 2) {
            showing = WebViewActivity.deleteTabsFrom(activity, activity.tabDeletePos);
        } else if (activity.tabDeleteMode == 3) {
            showing = WebViewActivity.deleteTabRange(activity, activity.tabDeleteStart, activity.tabDeletePos);
        } else {
            showing = activity.deleteAllTabs(false);
        }
        if (showing) {
            return;
        }
        View view = activity.mainFrame;
        if (view == null) {
            return;
        }
        view.post(new WebViewActivity$294$1$1$1(this));
    }
}

/*
 * Delayed check that onQuickVisibility in WebViewActivity$115 posts an hour after the quick view
 * is hidden. It refreshes the news only when all of these hold: news is enabled, the view is
 * enabled and has been shown, it is not pinned, it has an adapter and a list, the adapter is not
 * busy, the view is visible and the content is stale. If any condition fails, it returns without
 * changes.
 */
package com.mycompany.app.web;

import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.quick.QuickAdapter;
import com.mycompany.app.quick.QuickView;

class WebViewActivity$115$1 implements Runnable {
    public final WebViewActivity$115 parent;

    public WebViewActivity$115$1(WebViewActivity$115 webviewactivity$115) {
        parent = webviewactivity$115;
    }

    @Override
    public final void run() {
        // The delayed post can still arrive after the activity has finished, so it exits before
        // touching any view.
        if (parent.activity.finished) {
            return;
        }
        WebNestView webnestview = parent.activity.webView;
        if (webnestview != null) {
            QuickView quickview = webnestview.quickView;
            if (quickview != null) {
                if (PrefZtwo.mQuickNews) {
                    if (quickview.enabled) {
                        // A newsTime of 0 means the view has never been shown, so there is
                        // nothing to refresh.
                        if (quickview.newsTime != 0L) {
                            if (!quickview.pinned) {
                                QuickAdapter quickadapter = quickview.adapter;
                                if (quickadapter != null) {
                                    if (quickview.listView != null) {
                                        if (!quickadapter.busy) {
                                            // 0 is View.VISIBLE, so a view that is hidden or gone
                                            // is left alone.
                                            if (quickview.getVisibility() != 0) {
                                                return;
                                            }
                                            // Refresh once the shown content is older than 30 minutes.
                                            if (System.currentTimeMillis() > quickview.newsTime + 1800000L) {
                                                quickview.refresh(true);
                                                return;
                                            }
                                        }
                                    }
                                }
                                return;
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}

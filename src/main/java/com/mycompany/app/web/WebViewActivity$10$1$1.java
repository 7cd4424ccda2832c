/*
 * Main-thread runnable that reloads the quick view's news when the premium state and the news
 * entry no longer agree. It reads the activity's web view and its quick view.
 */
package com.mycompany.app.web;

import com.mycompany.app.data.DataNews;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.quick.QuickAdapter;
import com.mycompany.app.quick.QuickView;

class WebViewActivity$10$1$1 implements Runnable {
    public final WebViewActivity$10$1 listener;

    public WebViewActivity$10$1$1(WebViewActivity$10$1 listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        WebNestView webView = this.listener.thread.activity.webView;
        if (webView != null) {
            QuickView quickView = webView.quickView;
            // Every condition must hold: quick news is on, the view is enabled, news has loaded
            // (newsTime non-zero), the view is not released, the adapter and list exist, the
            // adapter is not in edit mode, and the view is visible (0 is View.VISIBLE).
            if (quickView != null && PrefZtwo.mQuickNews && quickView.enabled && quickView.newsTime != 0L && !quickView.released && quickView.adapter != null && quickView.listView != null && !quickView.adapter.editMode && quickView.getVisibility() == 0) {
                boolean premium = MainApp.isPremium(quickView.context);
                QuickAdapter.QuickItem item = DataNews.getInstance().getItem(3);
                boolean newsItem = false;
                // The entry at index 3 counts as a match only when its view type is 7. The news is
                // reloaded only when that result differs from the current premium state.
                if (item != null && item.mViewType == 7) {
                    newsItem = true;
                }
                if (premium != newsItem) {
                    quickView.reloadNews(true);
                }
            }
        }
    }
}

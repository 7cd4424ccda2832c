/*
 * Purchase listener for the activity's PayHelper. When setup finishes, it queries purchases on the
 * main handler. When a result arrives, it may start the premium-apply thread, then starts
 * WebViewActivity$11, and, if the shortcut page shows quick news, posts WebViewActivity$10$1$1 to
 * recheck the news on the UI thread.
 */
package com.mycompany.app.web;

import com.mycompany.app.data.DataNews;
import com.mycompany.app.help.PayHelper;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.quick.QuickAdapter;

import java.util.HashMap;

class WebViewActivity$10$1 implements PayHelper.PayListener {
    public final WebViewActivity$10 thread;

    public WebViewActivity$10$1(WebViewActivity$10 thread) {
        this.thread = thread;
    }

    @Override
    public final void onSetupDone() {
        // The query is skipped once the activity is destroyed or the handler or helper is gone.
        if (!this.thread.activity.destroyed && this.thread.activity.mainHandler != null && this.thread.activity.payHelper != null) {
            this.thread.activity.payHelper.queryPurchase(this.thread.activity.mainHandler);
        }
    }

    @Override
    public final boolean onPurchaseResult(int responseCode) {
        // Only response code 1 counts as purchased.
        boolean purchased = responseCode == 1;
        int i = WebViewActivity.instanceId;
        // premiumApplied keeps WebViewActivity$333 from starting again on later results while the
        // flag stays true.
        if (!purchased && !this.thread.activity.premiumApplied && !MainApp.isPremium(this.thread.activity.context)) {
            this.thread.activity.premiumApplied = true;
            new WebViewActivity$333(this.thread.activity).start();
        }
        if (this.thread.activity.payHelper != null) {
            new WebViewActivity$11(this.thread.activity).start();
        }
        if (!PrefZtwo.mQuickNews || !"file:///android_asset/shortcut.html".equals(this.thread.activity.currentUrl)) {
            return false;
        }
        QuickAdapter.QuickItem item = DataNews.getInstance().getItem(3);
        // Nothing is posted when the news entry's kind already matches the purchase result. The
        // posted runnable checks again against MainApp.isPremium on the main thread.
        if (purchased == (item != null && item.mViewType == 7) || this.thread.activity.webView == null) {
            return false;
        }
        if (this.thread.activity.mainLayout == null) {
            return false;
        }
        this.thread.activity.mainLayout.post(new WebViewActivity$10$1$1(this));
        // Every path returns false.
        return false;
    }

    @Override
    public final void onDetailsLoaded(HashMap purchaseData) {
    }
}

/*
 * Callbacks from the quick sub panel, forwarded to the activity: bar changes, edit and delete
 * requests, closing, and opening a URL.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.quick.QuickAdapter;
import com.mycompany.app.quick.QuickSubView;

class WebViewActivity$292 implements QuickSubView.QuickSubListener {
    public final WebViewActivity activity;

    public WebViewActivity$292(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override // com.mycompany.app.quick.QuickSubView.QuickSubListener
    public void onBarChanged(boolean z) {
        // Bar state 3 is always updated. A true value also turns full mode off.
        this.activity.setBarState(3, z);
        if (z) {
            this.activity.setFullMode(false);
        }
    }

    @Override // com.mycompany.app.quick.QuickSubView.QuickSubListener
    public void onDeleted() {
        this.activity.dismissQuickDelete();
    }

    @Override // com.mycompany.app.quick.QuickSubView.QuickSubListener
    public void onEditItem(QuickAdapter.QuickItem quickItem) {
        WebViewActivity.showQuickEdit(this.activity, quickItem);
    }

    @Override // com.mycompany.app.quick.QuickSubView.QuickSubListener
    public void onDeleteItem(QuickAdapter.QuickItem quickItem, int i) {
        WebViewActivity.showQuickDelete(this.activity, quickItem, i);
    }

    @Override // com.mycompany.app.quick.QuickSubView.QuickSubListener
    public void onOpenUrl(String url) {
        // The panel closes first, even when the web view is gone or the URL turns out empty.
        this.activity.closeQuickSub();
        if (this.activity.webView == null) {
            return;
        }
        this.activity.isQuickOpen = false;
        this.activity.setQuickOpen(false);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Mode 8 and the current URL decide whether the URL opens in a new tab or loads in the
        // current page.
        if (MainUtil.shouldOpenNewTab(8, this.activity.currentUrl, url)) {
            this.activity.openNewTab(null, url, true, null);
            return;
        }
        this.activity.loadUrl(url, null);
    }

    @Override // com.mycompany.app.quick.QuickSubView.QuickSubListener
    public void onClose() {
        this.activity.closeQuickSub();
    }
}

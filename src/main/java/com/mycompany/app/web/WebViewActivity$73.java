/*
 * Per-tab WebChromeClient that keeps the tab's stored item in step with the page. A received icon
 * goes to setTabIcon. A received title updates the tab item's URL, title and favicon and refreshes
 * the tab bar on the UI thread, then records the page in history when the history and secret-mode
 * settings allow it.
 */
package com.mycompany.app.web;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.mycompany.app.pref.PrefSecret;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefWeb;

class WebViewActivity$73
        extends WebChromeClient {
    public final WebViewActivity activity;
    public final int tabIndex;
    public final WebNestView pageView;

    public WebViewActivity$73(final int paramInt, final WebNestView paramWebNestView, final WebViewActivity paramWebViewActivity) {
        super();
        activity = paramWebViewActivity;
        this.tabIndex = paramInt;
        this.pageView = paramWebNestView;
    }

    @Override
    public final Bitmap getDefaultVideoPoster() {
        // A 1x1 RGB_565 bitmap is returned in place of the default video poster.
        return Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
    }

    @Override
    public final void onReceivedIcon(WebView paramWebView, Bitmap paramBitmap) {
        WebViewActivity.setTabIcon(this.activity, paramWebView, paramBitmap, tabIndex, true);
        return;
    }

    @Override
    public final void onReceivedTitle(WebView paramWebView, String paramString) {
        if ((this.activity.webView == null) || (this.activity.tabList == null)) {
            return;
        }
        if ((this.tabIndex < 0) || (this.tabIndex >= this.activity.tabList.size())) {
            return;
        }
        if (paramWebView == null) {
            return;
        }
        String str = paramWebView.getUrl();
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // The title WebView passed in is replaced by the one getPageTitle builds from the view and
        // its URL.
        paramString = this.activity.getPageTitle(paramWebView, str);
        WebTabAdapter.WebTabItem localWebTabItem = this.activity.getTabItem(this.tabIndex);
        if (localWebTabItem != null)
    {
        localWebTabItem.url = str;
        localWebTabItem.title = paramString;
        localWebTabItem.icon = this.pageView.favicon;
        this.activity.updateTabItem(localWebTabItem);
        if (this.activity.tabBarAdapter != null) {
            // A present adapter with no tab bar view returns here, which also skips the history
            // step below.
            if (this.activity.tabBarView == null) {
                return;
            }

            this.activity.tabBarView.post(new WebViewActivity$73$1(this));
        }

    }
        // History is skipped when mHistoryTime is 0, and also when secret mode is on and
        // secretTime is 0.
        if (PrefWeb.mHistoryTime == 0) {
            return;
        }
        if (PrefSync.secretMode) {
            if (PrefSecret.secretTime == 0L) {
                return;
            }
        }

        // The local shortcut page and any load made while skipHistory is set are kept out of
        // history.
        if ((!"file:///android_asset/shortcut.html".equals(str)) && (!this.activity.skipHistory)) {
            this.activity.addHistory(str, paramString, null, true, false);
        }
    }
}

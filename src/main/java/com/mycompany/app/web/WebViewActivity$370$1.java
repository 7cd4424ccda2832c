/*
 * A click handler in the dark guide that dismisses the guide first, then calls MainUtil.openMarket
 * for the com.google.android.webview package.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$370$1 implements View.OnClickListener {
    public final WebViewActivity$370 parent;

    public WebViewActivity$370$1(WebViewActivity$370 webViewActivity$370) {
        this.parent = webViewActivity$370;
    }

    @Override
    public final void onClick(View v) {
        this.parent.activity.dismissDarkGuide();
        MainUtil.openMarket(this.parent.activity, "com.google.android.webview");
    }
}

/*
 * Click handler that hides quick search through showQuickSearch(false) without setting
 * mQuickSearchShown itself, unlike the close paths in $281.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$283 implements View.OnClickListener {
    public final WebViewActivity activity;

    public WebViewActivity$283(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int b = WebViewActivity.instanceId;
        this.activity.showQuickSearch(false);
    }
}

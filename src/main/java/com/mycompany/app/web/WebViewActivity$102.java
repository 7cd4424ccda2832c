/*
 * Click handler for the new-tab button. Once tabFrame exists and no tab operation is busy, it
 * opens a tab at getNewTabUrl(currentUrl) and reports back through WebViewActivity$102$1.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$102 implements View.OnClickListener {
    public final WebViewActivity activity;

    public WebViewActivity$102(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.tabFrame != null) {
            if (this.activity.isTabBusy()) {
                return;
            }
            this.activity.openNewTab(null, WebViewActivity.getNewTabUrl(this.activity.currentUrl), true, new WebViewActivity$102$1(this));
        }
    }
}

/*
 * Final step posted by WebViewActivity$97 to the app bar: expands the AppBarLayout after the bar
 * mode and margin calls made there. It is skipped when appBar is null.
 */
package com.mycompany.app.web;

import com.google.android.material.appbar.AppBarLayout;

class WebViewActivity$97$1 implements Runnable {
    public final WebViewActivity$97 task;

    public WebViewActivity$97$1(WebViewActivity$97 webViewActivity$97) {
        this.task = webViewActivity$97;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AppBarLayout appBar = this.task.activity.appBar;
        if (appBar != null) {
            appBar.setExpanded(true);
        }
    }
}

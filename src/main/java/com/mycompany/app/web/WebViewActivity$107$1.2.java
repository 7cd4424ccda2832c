package com.mycompany.app.web;

import android.view.View;

/**
 * Click on the cast full-screen icon.
 */
class WebViewActivity$107$1 implements android.view.View.OnClickListener {
    public final WebViewActivity$107 parent;

    public WebViewActivity$107$1(WebViewActivity$107 webviewactivity$107) {
        parent = webviewactivity$107;
    }

    @Override
    public final void onClick(View v) {
        // Passes true, while the down icon passes false.
        parent.activity.toggleNavigation(true);
    }
}

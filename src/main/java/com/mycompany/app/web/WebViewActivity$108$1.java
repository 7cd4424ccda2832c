/*
 * Click listener for the full icon built by WebViewActivity$108; it calls toggleNavigation with
 * true, while the down icon's path passes false.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$108$1 implements android.view.View.OnClickListener {
    public final WebViewActivity$108 parent;

    public WebViewActivity$108$1(WebViewActivity$108 webviewactivity$108) {
        parent = webviewactivity$108;
    }

    @Override
    public final void onClick(View v) {
        parent.activity.toggleNavigation(true);
    }
}

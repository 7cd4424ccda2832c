/*
 * Click handler that calls toggleNavigation(true) on the activity. WebViewActivity$107$2 passes
 * false or opens the navigation settings instead.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$107$1 implements View.OnClickListener {
    public final WebViewActivity$107 listener;

    public WebViewActivity$107$1(WebViewActivity$107 listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        this.listener.activity.toggleNavigation(true);
    }
}

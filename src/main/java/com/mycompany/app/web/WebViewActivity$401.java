/*
 * Click listener that sends every click on its view to the activity's handleClick, whichever view
 * was clicked.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$401 implements View.OnClickListener {
    public final WebViewActivity activity;

    public WebViewActivity$401(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = WebViewActivity.instanceId;
        this.activity.handleClick();
    }
}

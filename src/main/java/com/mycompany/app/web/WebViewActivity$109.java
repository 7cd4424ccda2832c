/*
 * Builds the WebDownView form of the down controls while downView is still null and adds it to the
 * content layer, filling both dimensions (-1, -1). The view starts GONE, and WebViewActivity$112
 * shows it through show() when videoIconType is 3. The run returns early without a content layer
 * or web view.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.wview.WebDownView;

class WebViewActivity$109 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$109(WebViewActivity webviewactivity) {
        activity = webviewactivity;
    }

    @Override
    public final void run() {
        if (activity.downView != null) {
            return;
        }
        if (activity.contentLayer == null) {
            return;
        }
        if (activity.webView == null) {
            return;
        }
        // Uses the same 1234 marker as the icon builders, so the frame listener in
        // WebViewActivity$116 will reposition icons.
        activity.iconFlag = 1234;
        try {
            WebViewActivity webviewactivity = activity;
            webviewactivity.downView = new WebDownView(webviewactivity);
            activity.downView.setVisibility(View.GONE);
            activity.downView.setListener(new WebViewActivity$109$1(this));
            activity.contentLayer.addView(activity.downView, -1, -1);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}

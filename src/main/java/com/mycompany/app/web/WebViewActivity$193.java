/*
 * Called when the user shows a bottom dialog; it starts the cast introduction, but only when the
 * activity has a cast button.
 */
package com.mycompany.app.web;

import com.mycompany.app.view.MyDialogBottom;

class WebViewActivity$193 implements MyDialogBottom.UserShowListener {
    final WebViewActivity activity;

    WebViewActivity$193(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public void onUserShow() {
        if (activity.castButton != null) {
            activity.showCastIntro();
        }
    }
}

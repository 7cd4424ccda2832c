/*
 * Show callback for a bottom dialog that starts the cast introduction when the activity has a cast
 * button, and does nothing without one.
 */
package com.mycompany.app.web;

import com.mycompany.app.view.MyDialogBottom;

class WebViewActivity$196 implements MyDialogBottom.UserShowListener {
    final WebViewActivity activity;

    WebViewActivity$196(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public void onUserShow() {
        if (activity.castButton != null) {
            activity.showCastIntro();
        }
    }
}

/*
 * Runs when the bookmark list closes. It releases the list, reloads the page's bookmark state on a
 * new thread, shows the cast intro if there is a cast button, and sends a bookmark-changed notice.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$192 implements DialogInterface.OnDismissListener {
    final WebViewActivity activity;

    WebViewActivity$192(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        int i = WebViewActivity.instanceId;
        activity.dismissBookList();
        if (activity.webView != null) {
            // The URL is read here, on the dismissing thread, and handed to the worker, so a later
            // navigation does not change it.
            new WebViewActivity$192$1(this, activity.webView.getUrl()).start();
        }
        if (activity.castButton != null) {
            activity.showCastIntro();
        }

        MainUtil.notifyBookChanged(activity.context, false);
    }
}

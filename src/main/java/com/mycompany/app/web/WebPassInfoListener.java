/*
 * Answers the save-login dialog. Applying shows a success toast and closes the dialog. Cancelling
 * stores the URL in mPassSkipUrl, so PassInfoCheckThread stops offering that page. The icon is the
 * current page's favicon, or null without a web view.
 */
package com.mycompany.app.web;

import android.graphics.Bitmap;

import com.mycompany.app.dialog.DialogPassInfo;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class WebPassInfoListener implements DialogPassInfo.PassInfoListener {

    private final WebViewActivity activity;

    WebPassInfoListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onApply(String user, String pass) {
        MainUtil.showToast(this.activity, R.string.save_success);
        this.activity.closePassInfo();
    }

    @Override
    public void onCancel(String url) {
        this.activity.mPassSkipUrl = url;
    }

    @Override
    public Bitmap getIcon() {
        if (this.activity.webView == null) {
            return null;
        }
        return this.activity.webView.getFavicon();
    }
}

/*
 * Listener for the bookmark edit dialog. It supplies the current page's favicon and, once a
 * bookmark is saved, shows the added toast, marks the page bookmarked and sends a bookmark-changed
 * notice.
 */
package com.mycompany.app.web;

import android.graphics.Bitmap;

import com.mycompany.app.dialog.DialogWebBookEdit;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class WebViewActivity$188 implements DialogWebBookEdit.BookEditListener {
    final WebViewActivity activity;

    WebViewActivity$188(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public Bitmap getIcon() {
        // Returns null when no web view exists, so the dialog may get no icon.
        if (activity.webView == null) {
            return null;
        }
        return activity.webView.getFavicon();
    }

    @Override
    public void onEdited(long bookId, String title, String url) {
        MainUtil.showToast(activity, R.string.added);
        activity.setBookmarked(true);

        MainUtil.notifyBookChanged(activity.context, false);
    }
}

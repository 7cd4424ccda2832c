/*
 * Supplies the bookmark list dialog with the current page's favicon, title and URL. Each value is
 * read from the activity when asked, and the icon is null when there is no web view.
 */
package com.mycompany.app.web;

import android.graphics.Bitmap;

import com.mycompany.app.dialog.DialogWebBookList;

class WebViewActivity$191 implements DialogWebBookList.BookInfoListener {
    final WebViewActivity activity;

    WebViewActivity$191(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public Bitmap getIcon() {
        if (activity.webView == null) {
            return null;
        }
        return activity.webView.getFavicon();
    }

    @Override
    public String getTitle() {
        return activity.getPageTitle(activity.webView, activity.currentUrl);
    }

    @Override
    public String getUrl() {
        int i = WebViewActivity.instanceId;
        // Passes true to getPageUrl, unlike the false used when a deleted bookmark is checked.
        return activity.getPageUrl(true);
    }
}

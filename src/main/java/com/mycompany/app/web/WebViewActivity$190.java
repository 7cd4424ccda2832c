/*
 * Bookmark list listener. A bookmark click closes the list and posts the open step to the content
 * view, so the URL opens on a later pass of the UI thread, after the dismissal.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogWebBookList;

class WebViewActivity$190 implements DialogWebBookList.BookListListener {
    final WebViewActivity activity;

    WebViewActivity$190(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public void onSelect(String setText) {
    }

    @Override
    public void onBookClick(int type, String url) {
        int i = WebViewActivity.instanceId;
        activity.dismissBookList();
        // Without a content view the click is dropped after the list has closed.
        if (activity.contentView == null) {
            return;
        }
        activity.contentView.post(new WebViewActivity$190$1(this, type, url));
    }
}

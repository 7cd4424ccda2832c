/*
 * Holds the DialogSetFilter it was made for and answers every DialogWebView.DialogWebListener
 * callback with an empty body, so no event from the web dialog changes the filter dialog or its
 * checked lists.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.web.WebNestView;

/**
 * The page about a filter list is only read: the web dialog's callbacks do nothing here.
 */
class DialogSetFilter$9 implements DialogWebView.DialogWebListener {
    public final DialogSetFilter filter;

    public DialogSetFilter$9(DialogSetFilter filter) {
        this.filter = filter;
    }

    @Override
    public void onPageOpen(WebNestView view, String path) {
    }

    @Override
    public void onDownload(String url, String userAgent, String mimeType, long contentLength) {
    }

    @Override
    public void onAction(int type, String bytes, String title) {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onTransDone() {
    }
}

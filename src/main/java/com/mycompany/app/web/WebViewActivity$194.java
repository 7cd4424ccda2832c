/*
 * Listener for the book list dialog. An item action closes the dialog and posts the open step,
 * with the item and type, to the content view. Close does nothing.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogListBook;
import com.mycompany.app.main.MainItem;

class WebViewActivity$194 implements DialogListBook.ListBookListener {
    final WebViewActivity activity;

    WebViewActivity$194(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onItemAction(int position, MainItem.ChildItem item, int type) {
        // A null item returns before the dialog is dismissed, so the list stays open.
        if (item == null) {
            return;
        }
        int i = WebViewActivity.instanceId;
        activity.dismissListBook();
        if (activity.contentView == null) {
            return;
        }
        activity.contentView.post(new WebViewActivity$194$1(this, type, item));
    }
}

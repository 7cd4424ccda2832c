/*
 * When the saved-login popup closes, this dismisses and clears mPassPopup, so the next bar tap may
 * build a new popup.
 */
package com.mycompany.app.web;

import android.widget.PopupMenu;

class PopupMenuDismissListener implements PopupMenu.OnDismissListener {

    private final WebViewActivity activity;

    PopupMenuDismissListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(PopupMenu menu) {
        if (this.activity.mPassPopup != null) {
            this.activity.mPassPopup.dismiss();
            this.activity.mPassPopup = null;
        }
    }
}

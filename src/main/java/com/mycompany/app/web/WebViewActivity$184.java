/*
 * Popup menu dismiss listener that dismisses the activity's popupMenu and sets the field to null,
 * so later code sees no menu. A second call finds null and does nothing.
 */
package com.mycompany.app.web;

import android.widget.PopupMenu;

class WebViewActivity$184 implements PopupMenu.OnDismissListener {
    final WebViewActivity activity;

    WebViewActivity$184(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public void onDismiss(PopupMenu popupMenu) {
        int i = WebViewActivity.instanceId;
        if (activity.popupMenu != null) {
            activity.popupMenu.dismiss();
            activity.popupMenu = null;
        }
    }
}

/*
 * Apply listener for DialogSetFull. It closes the dialog through dismissSetFull, then makes the
 * tab bar adapter rebind all of its items so the applied setting is drawn.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSetFull;

class WebViewActivity$298 implements DialogSetFull.DialogApplyListener {
    public final WebViewActivity activity;

    public WebViewActivity$298(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override // com.mycompany.app.dialog.DialogSetFull$DialogApplyListener
    public void onApply() {
        this.activity.dismissSetFull();
        // A missing tab bar adapter means only the dialog is closed.
        if (this.activity.tabBarAdapter == null) {
            return;
        }
        this.activity.tabBarAdapter.notifyDataSetChanged();
    }
}

/*
 * Back-press handler for the auto-complete edit box. An open quick sub view takes priority and is
 * closed; otherwise edit mode is left.
 */
package com.mycompany.app.web;

import com.mycompany.app.quick.QuickSubView;
import com.mycompany.app.view.MyEditAuto;

class WebViewActivity$41 implements MyEditAuto.OnBackPressedListener {
    public final WebViewActivity activity;

    public WebViewActivity$41(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onBackPressed(boolean dismiss) {
        QuickSubView quickSubView = this.activity.quickSubView;
        if (quickSubView != null) {
            // Without dismiss, or while the view is already closing, the back press is absorbed
            // and edit mode stays on.
            if (dismiss && !quickSubView.isClosing()) {
                quickSubView.close();
            }
        } else if (this.activity.webView != null) {
            this.activity.setEditMode(false);
        }
    }
}

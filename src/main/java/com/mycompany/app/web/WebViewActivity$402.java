/*
 * Fade listener for the activity's cover view. Once a fade ends in the hidden state, the cover is
 * released, removed from the main layout and dropped; the other fade events are ignored.
 */
package com.mycompany.app.web;

import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyFadeListener;

class WebViewActivity$402 implements MyFadeListener {
    public final WebViewActivity activity;

    public WebViewActivity$402(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onFadeEnd(boolean shown) {
        if (!shown) {
            int i = WebViewActivity.instanceId;
            WebViewActivity webViewActivity = this.activity;
            MyCoverView coverView = webViewActivity.coverView;
            // Both must exist, and the field is nulled last, so a repeated end callback finds
            // nothing to remove.
            if (coverView != null && webViewActivity.mainLayout != null) {
                coverView.release();
                webViewActivity.mainLayout.removeView(webViewActivity.coverView);
                webViewActivity.coverView = null;
            }
        }
    }

    @Override
    public final void onFadeChanged(boolean visible, boolean animate) {
    }

    @Override
    public final void onFadeCancel() {
    }
}

/*
 * Adblock-settings listener that passes the popup, link, image and script block switches to
 * applyAdblock. It ignores the first flag and the filter string.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSetAdblock;

class WebViewActivity$272 implements DialogSetAdblock.DialogAdsListener {
    public final WebViewActivity activity;

    public WebViewActivity$272(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdsChanged(boolean z, boolean blockPopup, boolean blockLink, boolean blockImage, boolean blockScript, String filter) {
        WebViewActivity.applyAdblock(this.activity, blockPopup, blockLink, blockImage, blockScript);
    }
}

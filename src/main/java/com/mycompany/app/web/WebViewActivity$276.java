/*
 * Adblock-settings listener that stores a non-empty filter selector in mHideSelector and starts
 * $276$1 to hide the matching elements. It then applies the four block flags as $272 does.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.dialog.DialogSetAdblock;

class WebViewActivity$276 implements DialogSetAdblock.DialogAdsListener {
    public final WebViewActivity activity;

    public WebViewActivity$276(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdsChanged(boolean z, boolean blockPopup, boolean blockLink, boolean blockImage, boolean blockScript, String filter) {
        WebViewActivity act = this.activity;
        if (!TextUtils.isEmpty(filter)) {
            // The selector is passed through this shared field because the thread reads and clears
            // it there rather than taking it as an argument.
            act.mHideSelector = filter;
            new WebViewActivity$276$1(this).start();
        }
        WebViewActivity.applyAdblock(act, blockPopup, blockLink, blockImage, blockScript);
    }
}

/*
 * Clears the activity's castOverlay reference when the cast introductory overlay is dismissed, so
 * the activity no longer holds a finished overlay.
 */
package com.mycompany.app.web;

import com.google.android.gms.cast.framework.IntroductoryOverlay;

class WebViewActivity$19$1 implements IntroductoryOverlay.OnOverlayDismissedListener {
    final WebViewActivity$19 owner;

    WebViewActivity$19$1(WebViewActivity$19 owner) {
        this.owner = owner;
    }

    @Override
    public void onOverlayDismissed() {
        owner.activity.castOverlay = null;
    }
}

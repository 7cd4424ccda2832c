/*
 * Applies a change from DialogSetImage to the float view, and does nothing without a webView. When
 * PrefZtri.mImageFloat is on, it calls createFloatView, refreshes any float view and shows it.
 * When the flag is off, it releases an existing float view, removes it from mainFrame and drops
 * the reference.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSetImage;
import com.mycompany.app.pref.PrefZtri;

class WebViewActivity$364 implements DialogSetImage.ChangedListener {
    public final WebViewActivity activity;

    public WebViewActivity$364(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onChanged() {
        if (this.activity.webView != null) {
            if (PrefZtri.mImageFloat) {
                this.activity.createFloatView();
                if (this.activity.floatView != null) {
                    this.activity.floatView.refreshView();
                }
                this.activity.showFloatView(true);
                return;
            }
            if (this.activity.floatView != null) {
                // release() runs before the view is removed from mainFrame, and the field is set
                // to null last, so turning the option on again builds a fresh view.
                this.activity.floatView.release();
                if (this.activity.mainFrame != null) {
                    this.activity.mainFrame.removeView(this.activity.floatView);
                }
                this.activity.floatView = null;
            }
        }
    }
}

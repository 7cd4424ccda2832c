/*
 * Tears down the floating view: releases it, detaches it from mainFrame when that frame exists,
 * and clears the field. With no floating view it does nothing.
 */
package com.mycompany.app.web;

import com.mycompany.app.wview.WebFltView;

class WebViewActivity$249 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$249(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WebFltView webFltView = this.activity.floatView;
        if (webFltView == null) {
            return;
        }
        webFltView.release();
        if (this.activity.mainFrame != null) {
            this.activity.mainFrame.removeView(this.activity.floatView);
        }
        this.activity.floatView = null;
    }
}

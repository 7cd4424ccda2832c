/*
 * Shows the translation menu after WebViewActivity$253 posts it. It is skipped if the menu was
 * cleared before this runs.
 */
package com.mycompany.app.web;

class WebViewActivity$258 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$258(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.activity.transMenu == null) {
            return;
        }
        this.activity.transMenu.show();
    }
}

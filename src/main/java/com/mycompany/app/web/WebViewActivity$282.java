/*
 * Runnable that initializes the quick-search view if it exists, and otherwise does nothing.
 */
package com.mycompany.app.web;

class WebViewActivity$282 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$282(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WebViewActivity act = this.activity;
        if (act.quickSearch != null) {
            act.quickSearch.init();
        }
    }
}

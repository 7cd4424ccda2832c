/*
 * Probes the loaded page for a password input through JavaScript and hands the result to
 * WebViewActivity$311$1.
 */
package com.mycompany.app.web;

class WebViewActivity$311 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$311(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WebNestView view = this.activity.webView;
        // With no WebView there is no probe and no callback, so the password state is left
        // unchanged.
        if (view == null) {
            return;
        }
        // Reports 1 when the page has a password input, else 0
        view.evaluateJavascript("(function(){var ele=document.querySelector(\"input[type='password']\");if(ele){return 1;}else{return 0;}})();", new WebViewActivity$311$1(this));
    }
}

/*
 * Second step posted by WebViewActivity$93: moves the bottom bar to offset 0 with the flag true,
 * after the first step has already run.
 */
package com.mycompany.app.web;

class WebViewActivity$93$1 implements Runnable {
    public final WebViewActivity$93 task;

    public WebViewActivity$93$1(WebViewActivity$93 webViewActivity$93) {
        this.task = webViewActivity$93;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WebViewActivity webViewActivity = this.task.activity;
        int i = WebViewActivity.instanceId;
        webViewActivity.moveBottomBar(0.0f, true);
    }
}

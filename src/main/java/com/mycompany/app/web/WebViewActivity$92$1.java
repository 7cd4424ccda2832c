/*
 * Second step of the tab bar move posted by WebViewActivity$92: moves the tab bar to offset 0 with
 * the last argument true, after the first step has run.
 */
package com.mycompany.app.web;

class WebViewActivity$92$1 implements Runnable {
    public final WebViewActivity$92 task;

    public WebViewActivity$92$1(WebViewActivity$92 webViewActivity$92) {
        this.task = webViewActivity$92;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WebViewActivity webViewActivity = this.task.activity;
        int i = WebViewActivity.instanceId;
        webViewActivity.moveTabBar(0.0f, 4, true);
    }
}

/*
 * Second step posted by WebViewActivity$94: moves the top bar to the web frame's current vertical
 * translation with the flag true. It is skipped when webFrame is null.
 */
package com.mycompany.app.web;

class WebViewActivity$94$1 implements Runnable {
    public final WebViewActivity$94 task;

    public WebViewActivity$94$1(WebViewActivity$94 webViewActivity$94) {
        this.task = webViewActivity$94;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WebNestFrame webNestFrame = this.task.activity.webFrame;
        if (webNestFrame != null) {
            this.task.activity.moveTopBar(webNestFrame.getTranslationY(), true);
        }
    }
}

/*
 * Posted to the sub view's message queue after an ungroup is handled, so that the tab bar sub view
 * is hidden afterwards.
 */
package com.mycompany.app.web;

class WebViewActivity$105$2 implements Runnable {
    public final WebViewActivity$105 listener;

    public WebViewActivity$105$2(WebViewActivity$105 listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        int i = WebViewActivity.instanceId;
        this.listener.activity.hideTabSub();
    }
}

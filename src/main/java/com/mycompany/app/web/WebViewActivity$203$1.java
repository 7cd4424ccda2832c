package com.mycompany.app.web;

/**
 * Reloads the current URL in the tab after the switch out of secret mode.
 */
class WebViewActivity$203$1 implements Runnable {
    final WebViewActivity$203 this$1;

    WebViewActivity$203$1(WebViewActivity$203 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this.this$1.this$0.loadTabUrl(this.this$1.this$0.currentUrl, true, false);
    }
}

/*
 * When run, refreshes the owning activity's view by calling refreshView with true.
 */
package com.mycompany.app.web;

class WebViewActivity$20 implements Runnable {
    final WebViewActivity this$0;

    WebViewActivity$20(WebViewActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        this.this$0.refreshView(true);
    }
}

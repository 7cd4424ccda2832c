/*
 * When run, closes the URL-link dialog, the list dialog, the menu dialog and the popup menu, in
 * that order, each through the activity's own dismiss method.
 */
package com.mycompany.app.web;

class WebViewActivity$208 implements Runnable {
    final WebViewActivity this$0;

    WebViewActivity$208(WebViewActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        this.this$0.dismissUrlLinkDialog();
        this.this$0.dismissListDialog();
        this.this$0.dismissMenuDialog();
        this.this$0.dismissPopupMenu();
    }
}

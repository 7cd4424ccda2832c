/*
 * Runnable that starts the directory-deletion thread for the given path only while the activity's
 * contentView is still set. The thread repeats that check before deleting.
 */
package com.mycompany.app.web;

class WebViewActivity$EventReceiver$2 implements Runnable {
    public final String path;
    public final WebViewActivity.EventReceiver receiver;

    public WebViewActivity$EventReceiver$2(WebViewActivity.EventReceiver eventReceiver, String path) {
        this.receiver = eventReceiver;
        this.path = path;
    }

    @Override
    public final void run() {
        if (this.receiver.activity.contentView != null) {
            new WebViewActivity$EventReceiver$2$1(this).start();
        }
    }
}

/*
 * Background thread that deletes the directory at the path held by
 * WebViewActivity$EventReceiver$2. It checks contentView again when it runs, so no deletion starts
 * after that view is cleared.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$EventReceiver$2$1 extends Thread {
    public final WebViewActivity$EventReceiver$2 task;

    public WebViewActivity$EventReceiver$2$1(WebViewActivity$EventReceiver$2 eventReceiver$2) {
        this.task = eventReceiver$2;
    }

    @Override
    public final void run() {
        if (this.task.receiver.activity.contentView != null) {
            MainUtil.deleteDir(this.task.path);
        }
    }
}

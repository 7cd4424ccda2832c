/*
 * Finishes the activity. It is posted to the root view as the last step of the tab-closing thread.
 */
package com.mycompany.app.web;

/* default */ class WebViewActivity$436$1 implements Runnable
{
    public final WebViewActivity$436 task;

    public WebViewActivity$436$1(final WebViewActivity$436 task) {
        super();
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.activity.finish();
    }
}

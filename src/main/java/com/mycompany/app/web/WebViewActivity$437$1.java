/*
 * Runs checkBundle once the nested view reports its bundle ready. WebViewActivity$437 posts it to
 * the root view.
 */
package com.mycompany.app.web;

/* default */ class WebViewActivity$437$1 implements Runnable
{
    public final WebViewActivity$437 listener;

    public WebViewActivity$437$1(final WebViewActivity$437 listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.activity.checkBundle();
    }
}

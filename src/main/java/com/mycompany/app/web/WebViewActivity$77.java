/*
 * Runnable whose only work is to set the activity's menuBlocked flag back to false.
 */
package com.mycompany.app.web;

class WebViewActivity$77
implements Runnable
{
    public final WebViewActivity activity;

    public WebViewActivity$77(WebViewActivity paramWebViewActivity)
    {
        this.activity = paramWebViewActivity;
    }

    @Override
    public final void run()
    {
        this.activity.menuBlocked = false;
    }
}

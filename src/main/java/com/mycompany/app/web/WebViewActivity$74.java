/*
 * Runnable whose only work is to set the activity's pageBlocked flag back to false.
 */
package com.mycompany.app.web;

class WebViewActivity$74
implements Runnable
{
    public final WebViewActivity activity;

    public WebViewActivity$74(WebViewActivity paramWebViewActivity)
    {
        this.activity = paramWebViewActivity;
    }

    @Override
    public final void run()
    {
        this.activity.pageBlocked = false;
    }
}

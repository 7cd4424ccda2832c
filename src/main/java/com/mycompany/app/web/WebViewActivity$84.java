/*
 * Runnable whose only work is to set the activity's clearBlocked flag back to false.
 */
package com.mycompany.app.web;

class WebViewActivity$84
implements Runnable
{
    public final WebViewActivity activity;

    public WebViewActivity$84(WebViewActivity paramWebViewActivity)
    {
        this.activity = paramWebViewActivity;
    }

    @Override
    public final void run()
    {
        this.activity.clearBlocked = false;
    }
}

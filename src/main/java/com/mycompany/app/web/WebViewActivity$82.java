/*
 * Runnable whose only work is to set the activity's closeBlocked flag back to false.
 */
package com.mycompany.app.web;

class WebViewActivity$82
implements Runnable
{
    public final WebViewActivity activity;

    public WebViewActivity$82(WebViewActivity paramWebViewActivity)
    {
        this.activity = paramWebViewActivity;
    }

    @Override
    public final void run()
    {
        this.activity.closeBlocked = false;
    }
}

/*
 * Runnable whose only work is to set the activity's backBlocked flag back to false.
 */
package com.mycompany.app.web;

class WebViewActivity$86
implements Runnable
{
    public final WebViewActivity activity;

    public WebViewActivity$86(WebViewActivity paramWebViewActivity)
    {
        this.activity = paramWebViewActivity;
    }

    @Override
    public final void run()
    {
        this.activity.backBlocked = false;
    }
}

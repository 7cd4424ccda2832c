/*
 * Runnable whose only work is to set the activity's openBlocked flag back to false.
 */
package com.mycompany.app.web;

class WebViewActivity$85
implements Runnable
{
    public final WebViewActivity activity;

    public WebViewActivity$85(WebViewActivity paramWebViewActivity)
    {
        this.activity = paramWebViewActivity;
    }

    @Override
    public final void run()
    {
        this.activity.openBlocked = false;
    }
}

/*
 * Runnable that refreshes the tabs, applies tab mode 1 or 2 from useFirstMode, and resumes the web
 * view and frame.
 */
package com.mycompany.app.web;

class WebViewActivity$76
implements Runnable
{
    public final WebViewActivity activity;

    public WebViewActivity$76(WebViewActivity paramWebViewActivity)
    {
        this.activity = paramWebViewActivity;
    }

    @Override
    public final void run()
    {
        // useFirstMode is read before refreshTabs runs.
        boolean bool = this.activity.useFirstMode;
        this.activity.refreshTabs();
        if (bool) {
            this.activity.updateTabMode(1, false);
        } else {
            this.activity.updateTabMode(2, false);
        }
        if (this.activity.webView != null) {
            this.activity.webView.resumeView();
        }
        if (this.activity.webFrame != null) {
            this.activity.webFrame.resumeFrame();
        }
        // tabModeUpdating is cleared only after the mode switch and the resumes.
        this.activity.tabModeUpdating = false;
    }
}

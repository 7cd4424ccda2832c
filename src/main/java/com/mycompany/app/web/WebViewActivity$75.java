/*
 * Runnable that removes the activity's pending frame, then resumes the current web view and frame.
 */
package com.mycompany.app.web;

class WebViewActivity$75
implements Runnable
{
    public final WebViewActivity activity;

    public WebViewActivity$75(WebViewActivity paramWebViewActivity)
    {
        this.activity = paramWebViewActivity;
    }

    @Override
    public final void run()
    {
        WebNestFrame localWebNestFrame = this.activity.pendingFrame;
        // The field is cleared before removeFrame so the frame is not taken again.
        this.activity.pendingFrame = null;
        this.activity.removeFrame(localWebNestFrame);
        if (this.activity.webView != null) {
            this.activity.webView.resumeView();
        }
        if (this.activity.webFrame != null) {
            this.activity.webFrame.resumeFrame();
        }
        // frameReleasing stays true until both resumes have run.
        this.activity.frameReleasing = false;
    }
}

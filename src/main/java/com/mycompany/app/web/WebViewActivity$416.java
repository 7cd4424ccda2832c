/*
 * Runnable carrying a request to show or hide the text-to-speech panel; the request is applied
 * only while both the panel and the main layout exist.
 */
package com.mycompany.app.web;

class WebViewActivity$416 implements Runnable {
    public final WebViewActivity activity;
    public final boolean show;
    public final boolean anim;

    public WebViewActivity$416(WebViewActivity webViewActivity, boolean show, boolean anim) {
        this.activity = webViewActivity;
        this.show = show;
        this.anim = anim;
    }

    @Override
    public final void run() {
        if (this.activity.ttsView != null) {
            if (this.activity.mainLayout != null) {
                // The anim flag matters only when showing, because hideView takes no such
                // argument.
                if (this.show) {
                    this.activity.ttsView.showView(this.anim);
                } else {
                    this.activity.ttsView.hideView();
                }
            }
        }
    }
}

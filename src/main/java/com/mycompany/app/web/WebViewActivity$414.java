/*
 * Creates the text-to-speech panel on demand and adds it to the main layout. It does nothing if a
 * panel already exists or there is no layout.
 */
package com.mycompany.app.web;

import com.mycompany.app.wview.WebTtsView;

class WebViewActivity$414 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$414(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void run() {
        if (this.activity.ttsView == null && this.activity.mainLayout != null) {
            try {
                this.activity.ttsView = new WebTtsView(this.activity.appContext);
                this.activity.ttsView.initView();
                // 8 is View.GONE, so the panel starts hidden; the -1 sizes are MATCH_PARENT, so it
                // fills the layout.
                this.activity.ttsView.setVisibility(8);
                this.activity.ttsView.setTtsListener(new WebViewActivity$414$1(this));
                this.activity.mainLayout.addView(this.activity.ttsView, -1, -1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Runnable that applies the current quickMode to the page and its controls. It reloads the frame
 * when quick mode and quick reload are both on, and passes the mode to the web view. It shows the
 * quick bar only in quick mode when the hide-bar preference is off, and refreshes the bar while it
 * is visible.
 */
package com.mycompany.app.web;

import com.mycompany.app.pref.PrefZtwo;

class WebViewActivity$278 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$278(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WebViewActivity act = this.activity;
        if (act.quickMode && PrefZtwo.sQuickReload) {
            if (act.webFrame != null) {
                act.webFrame.reloadFrame();
            }
        }
        if (act.webView != null) {
            act.webView.updateQuickMode(act.quickMode);
        }
        act = this.activity;
        act.setQuickBar(act.quickMode && !PrefZtwo.sQuickHideBar);
        if (this.activity.quickBar != null && this.activity.quickBar.getVisibility() == 0) {
            this.activity.quickBar.refreshBar();
        }
    }
}

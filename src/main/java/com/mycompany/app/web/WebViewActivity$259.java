/*
 * Applies a desktop-mode choice from DialogSetDesk to the current tab. It closes the dialog and
 * switches the web view's mode. It stores the mode, URL and title in the tab item, then chooses
 * the user agent and reloads.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSetDesk;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefZtwo;

class WebViewActivity$259 implements DialogSetDesk.SetDeskListener {
    public final WebViewActivity activity;

    public WebViewActivity$259(WebViewActivity activity) {
        this.activity = activity;
    }

    // com.mycompany.app.dialog.DialogSetDesk.SetDeskListener
    @Override
    public final void onChanged(boolean z) {
        // Without a web view nothing is applied and the dialog is left as is.
        if (this.activity.webView == null) {
            return;
        }
        this.activity.dismissDeskDialog();
        this.activity.webView.setDeskMode(z);
        WebTabAdapter.WebTabItem tabItem = this.activity.getTabItem(this.activity.tabIndex);
        if (tabItem != null) {
            tabItem.url = this.activity.webView.getUrl();
            tabItem.title = this.activity.getPageTitle(this.activity.webView, tabItem.url);
            tabItem.deskMode = z;
            this.activity.saveTabItem(tabItem);
        }
        // The standard agent from PrefZtwo is restored only when desktop mode is off and
        // currentUrl is not a desktop URL. Otherwise the desktop agent is set, and applyDeskMode
        // runs only when the mode is on.
        if (!z && !MainUtil.isDeskUrl(this.activity.currentUrl)) {
            this.activity.webView.setUserAgent(PrefZtwo.userAgentType, this.activity.appContext);
        } else {
            this.activity.webView.getSettings().setUserAgentString(MainUtil.getDeskAgent(this.activity.appContext));
            if (z) {
                MainUtil.applyDeskMode(this.activity.webView, this.activity.currentUrl);
            }
        }
        // Reload comes last so the page loads with the agent just set.
        this.activity.reloadPage();
    }
}

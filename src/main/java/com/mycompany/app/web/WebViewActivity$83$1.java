/*
 * UI step after all tabs are cleared that opens one new tab, at the home page when showDefault is
 * set and at the start page otherwise, then posts the notification.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefWeb;

class WebViewActivity$83$1
implements Runnable
{
    public final WebViewActivity$83 parent;

    public WebViewActivity$83$1(WebViewActivity$83 paramWebViewActivity$83)
    {
        this.parent = paramWebViewActivity$83;
    }

    @Override
    public final void run()
    {
        // showDefault picks PrefWeb.homePage over the activity's start page.
        if (this.parent.showDefault) {
            this.parent.activity.openNewTab(null, MainUtil.getHomeUrl(null, PrefWeb.homePage), false, null);
        } else {
            this.parent.activity.openNewTab(null, WebViewActivity.getStartUrl(this.parent.activity.startPage), false, null);
        }
        if (this.parent.activity.rootView == null) {
            return;
        }
        this.parent.activity.rootView.post(new WebViewActivity$83$1$1(this));
    }
}

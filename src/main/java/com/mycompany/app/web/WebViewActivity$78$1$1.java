/*
 * Final UI step after tabs are deleted: the activity handles the tab change, then shows the
 * deleted toast.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class WebViewActivity$78$1$1
implements Runnable
{
    public final WebViewActivity$78$1 parent;

    public WebViewActivity$78$1$1(WebViewActivity$78$1 paramWebViewActivity$78$1)
    {
        this.parent = paramWebViewActivity$78$1;
    }

    @Override
    public final void run()
    {
        this.parent.parent.activity.onTabsChanged();
        MainUtil.showToast(this.parent.parent.activity, R.string.deleted);
    }
}

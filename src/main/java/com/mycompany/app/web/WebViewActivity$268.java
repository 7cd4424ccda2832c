/*
 * Snackbar listener like $267 but with a working sub button, which opens the item's linkUrl in a
 * new tab. The main button tries appUrl as an app link, then as a store link, and shows an
 * apps_none toast if both fail. Both buttons return quietly when the snackbar or its item is gone.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MySnackbar;

class WebViewActivity$268 implements MySnackbar.SnackbarListener {
    public final WebViewActivity activity;

    public WebViewActivity$268(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShown() {
    }

    @Override
    public final void onSubClick() {
        WebViewActivity act = this.activity;
        // onDismiss sets the snackbar field to null, so a click that arrives after dismissal does
        // nothing.
        if (act.snackbar == null) {
            return;
        }
        MySnackbar.SnackItem item = act.snackbar.getSnackItem();
        if (item == null) {
            return;
        }
        act.openNewTab(null, item.linkUrl, true, null);
    }

    @Override
    public final void onMainClick() {
        WebViewActivity act = this.activity;
        if (act.snackbar == null) {
            return;
        }
        MySnackbar.SnackItem item = act.snackbar.getSnackItem();
        if (item == null) {
            return;
        }
        String url = item.appUrl;
        act.mAppLaunched = MainUtil.openAppUrl(act, url);
        if (act.mAppLaunched) {
            return;
        }
        act.mAppLaunched = MainUtil.openStoreUrl(act, url);
        if (act.mAppLaunched) {
            return;
        }
        MainUtil.showToast(this.activity, R.string.apps_none);
    }

    @Override
    public final void onDismiss() {
        this.activity.snackbar = null;
    }
}

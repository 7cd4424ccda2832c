/*
 * Snackbar listener whose main button tries to open the current snack item's appUrl, first as an
 * app link and then as a store link. When both fail it shows an apps_none toast. Only onMainClick
 * and onDismiss act, and dismissing clears the activity's snackbar field.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MySnackbar;

class WebViewActivity$267 implements MySnackbar.SnackbarListener {
    public final WebViewActivity activity;

    public WebViewActivity$267(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShown() {
    }

    @Override
    public final void onSubClick() {
    }

    @Override
    public final void onMainClick() {
        WebViewActivity act = this.activity;
        if (act.snackbar != null) {
            MySnackbar.SnackItem item = act.snackbar.getSnackItem();
            if (item != null) {
                String url = item.appUrl;
                // mAppLaunched keeps the result of the last attempt made, so it ends false when
                // neither opener succeeds.
                act.mAppLaunched = MainUtil.openAppUrl(act, url);
                if (act.mAppLaunched) {
                    return;
                }
                act.mAppLaunched = MainUtil.openStoreUrl(act, url);
                if (act.mAppLaunched) {
                    return;
                }
                MainUtil.showToast(act, R.string.apps_none);
            }
        }
    }

    @Override
    public final void onDismiss() {
        this.activity.snackbar = null;
    }
}

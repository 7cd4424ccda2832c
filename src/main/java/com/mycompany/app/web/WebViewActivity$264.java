/*
 * Reacts to the activity's snackbar. The main action opens the snackbar item's URL as a popup and
 * the secondary action opens it in a new tab. Dismissal clears the snackbar field.
 */
package com.mycompany.app.web;

import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.view.MySnackbar;

class WebViewActivity$264 implements MySnackbar.SnackbarListener {
    public final WebViewActivity activity;

    public WebViewActivity$264(WebViewActivity activity) {
        this.activity = activity;
    }

    // com.mycompany.app.view.MySnackbar.SnackbarListener
    @Override
    public final void onShown() {
    }

    // com.mycompany.app.view.MySnackbar.SnackbarListener
    @Override
    public final void onMainClick() {
        MySnackbar.SnackItem snackItem;
        // Both actions read the item from the current snackbar and do nothing when either is
        // missing.
        if (this.activity.snackbar == null || (snackItem = this.activity.snackbar.getSnackItem()) == null) {
            return;
        }
        this.activity.openPopup(snackItem.url, snackItem.extra, false, PrefZone.popNoti);
        // The popNoti flag is passed to openPopup before it is turned off, so it applies only to
        // the first popup. The static field and the saved value are cleared together.
        if (PrefZone.popNoti) {
            PrefZone.popNoti = false;
            PrefSet.saveBoolean(15, this.activity.appContext, "mPopNoti", false);
        }
    }

    // com.mycompany.app.view.MySnackbar.SnackbarListener
    @Override
    public final void onSubClick() {
        MySnackbar.SnackItem snackItem;
        if (this.activity.snackbar == null || (snackItem = this.activity.snackbar.getSnackItem()) == null) {
            return;
        }
        String str = snackItem.url;
        // tabExtra carries the item's extra until WebViewActivity$264$1 clears it after the tab is
        // added.
        this.activity.tabExtra = snackItem.extra;
        this.activity.openNewTab(null, str, true, new WebViewActivity$264$1(this));
    }

    // com.mycompany.app.view.MySnackbar.SnackbarListener
    @Override
    public final void onDismiss() {
        this.activity.snackbar = null;
    }
}

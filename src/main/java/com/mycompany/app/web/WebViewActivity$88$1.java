/*
 * Listener for the undelete snackbar that WebViewActivity$88 shows after a tab frame is deleted;
 * it reaches the activity through the task field. The main button copies the deleted frame held in
 * the snackbar item into restoreFrame and posts the follow-up runnable to the content view. The
 * secondary button clears the tab bar sub view's pending item. Dismissal empties the activity's
 * snackbar field.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.view.MySnackbar;

class WebViewActivity$88$1 implements MySnackbar.SnackbarListener {
    public final WebViewActivity$88 task;

    public WebViewActivity$88$1(WebViewActivity$88 webViewActivity$88) {
        this.task = webViewActivity$88;
    }

    @Override // com.mycompany.app.view.MySnackbar.SnackbarListener
    public final void onShown() {
    }

    @Override // com.mycompany.app.view.MySnackbar.SnackbarListener
    public final void onSubClick() {
        WebTabBarSubView webTabBarSubView = this.task.activity.tabBarSubView;
        if (webTabBarSubView == null) {
            return;
        }
        webTabBarSubView.pendingItem = null;
    }

    @Override // com.mycompany.app.view.MySnackbar.SnackbarListener
    public final void onMainClick() {
        MySnackbar mySnackbar = this.task.activity.snackbar;
        if (mySnackbar == null) {
            return;
        }
        MySnackbar.SnackItem snackItem = mySnackbar.getSnackItem();
        if (snackItem == null) {
            return;
        }
        // restoreFrame is set before the post so the posted runnable can read it; each early
        // return above leaves restoreFrame unchanged.
        this.task.activity.restoreFrame = snackItem.data;
        View webCoord = this.task.activity.contentView;
        if (webCoord == null) {
            return;
        }
        webCoord.post(new WebViewActivity$88$1$1(this));
    }

    @Override // com.mycompany.app.view.MySnackbar.SnackbarListener
    public final void onDismiss() {
        // Clearing the field means no dismissed snackbar stays referenced by the activity.
        this.task.activity.snackbar = null;
    }
}

/*
 * On dismissal, this closes the main menu and, if mMenuChanged is set, shows the menu again in
 * mMenuType.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class MenuDismissListener implements DialogInterface.OnDismissListener {

    private final WebViewActivity activity;

    MenuDismissListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.closeMenuMain();
        if (this.activity.mMenuChanged) {
            this.activity.showMenuMain(this.activity.mMenuType);
        }
    }
}

/*
 * Rebuilds the main menu through resetMenuMain when it exists as a view or a dialog, and does
 * nothing while PrefMain.mMenuFixed is set.
 */
package com.mycompany.app.web;

import com.mycompany.app.pref.PrefMain;

class ResetMenuRunnable implements Runnable {

    private final WebViewActivity activity;

    ResetMenuRunnable(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PrefMain.mMenuFixed) {
            return;
        }
        if (this.activity.mMenuMainView != null || this.activity.mMenuMainDialog != null) {
            this.activity.resetMenuMain();
        }
    }
}

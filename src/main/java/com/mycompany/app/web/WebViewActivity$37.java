/*
 * Opens the main popup menu from a clicked view unless menus are disabled or mMainMenu already
 * holds one. The new MyPopupMenu is anchored on that view, takes quickMode and reports through
 * WebViewActivity$163; a null view leaves mMainMenu null.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.view.MyPopupMenu;

class WebViewActivity$37 implements View.OnClickListener {
    public final WebViewActivity activity;

    public WebViewActivity$37(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onClick(View v) {
        if (!this.activity.isMenuDisabled() && this.activity.mMainMenu == null) {
            this.activity.mMainMenu = null;
            if (v != null) {
                this.activity.mMainMenu = new MyPopupMenu(this.activity, v, this.activity.quickMode, new WebViewActivity$163(this.activity));
            }
        }
    }
}

/*
 * Routes the main menu dialog's callbacks back to the activity. Item taps go to onMenuMainClick.
 * The clean and settings screens open for a result and carry the current page URL as EXTRA_PATH. A
 * type change only sets mMenuChanged, so the menu is rebuilt once it hides.
 */
package com.mycompany.app.web;

import android.content.Intent;
import android.view.View;

import com.mycompany.app.dialog.DialogMenuMain;
import com.mycompany.app.setting.SettingClean;
import com.mycompany.app.setting.SettingMain;
import com.mycompany.app.setting.SettingMenu;

class DownMenuActionListener implements DialogMenuMain.DownMenuListener {

    private final WebViewActivity activity;

    DownMenuActionListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int id) {
        this.activity.onMenuMainClick(view, id);
    }

    @Override
    public void onMenuHide() {
        // If onTypeChanged ran, hiding is followed by reopening the menu in mMenuType.
        this.activity.menuShown = false;
        this.activity.closeMenuMain();
        if (this.activity.mMenuChanged) {
            this.activity.showMenuMain(this.activity.mMenuType);
        }
    }

    @Override
    public void onCleanClick() {
        // With no web view the tap is ignored and the menu stays open.
        if (this.activity.webView == null) {
            return;
        }
        this.activity.closeMenuMain();
        Intent intent = new Intent(this.activity.context, SettingClean.class);
        intent.putExtra("EXTRA_PATH", this.activity.getPageUrl(false));
        // Request code 32 separates this result from the settings screen's request code 1.
        this.activity.startRequest(32, intent);
    }

    @Override
    public void onTypeChanged() {
        // This only flags the change; onMenuHide or MenuDismissListener reopens the menu after it
        // closes.
        this.activity.mMenuChanged = true;
        this.activity.closeMenuMain();
    }

    @Override
    public void onMoreClick() {
        this.activity.closeMenuMain();
        this.activity.startActivity(new Intent(this.activity.context, SettingMenu.class));
    }

    @Override
    public void onSettingClick() {
        if (this.activity.webView == null) {
            return;
        }
        this.activity.closeMenuMain();
        Intent intent = new Intent(this.activity.context, SettingMain.class);
        intent.putExtra("EXTRA_PATH", this.activity.getPageUrl(false));
        this.activity.startRequest(1, intent);
    }

    @Override
    public void onCoffeeClick() {
        this.activity.closeMenuMain();
        this.activity.exitBrowser(true, false);
    }
}

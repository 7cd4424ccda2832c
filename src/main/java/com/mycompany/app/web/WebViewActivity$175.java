/*
 * Handles the quick-page menu anchored at anchor. Its items open the quick or news settings, add a
 * quick item, toggle mQuickDown2, or build a second popup listing image, camera, URL and not-used
 * entries.
 */
package com.mycompany.app.web;

import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.quick.QuickAdd;
import com.mycompany.app.quick.QuickView;
import com.mycompany.app.setting.SettingNews;
import com.mycompany.app.setting.SettingQuick;
import com.mycompany.app.soulbrowser.R;

class WebViewActivity$175 implements PopupMenu.OnMenuItemClickListener {
    /**
     * View the second popup is anchored to. A null anchor stops that popup from being built.
     */
    public final View anchor;
    public final WebViewActivity activity;

    public WebViewActivity$175(WebViewActivity webViewActivity, View view) {
        this.activity = webViewActivity;
        this.anchor = view;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        WebViewActivity webViewActivity;
        int itemId = menuItem.getItemId();
        WebViewActivity webViewActivity2 = this.activity;
        if (itemId != 0) {
            if (itemId == 1) {
                // Item 1 opens the news settings with startActivity, so no result comes back.
                webViewActivity2.startActivity(new Intent(webViewActivity2.context, SettingNews.class));
            } else if (itemId != 2) {
                if (itemId == 3) {
                    if (webViewActivity2.webView == null) {
                        return true;
                    }
                    // Quick edit mode is turned off before QuickAdd starts with request code 0.
                    webViewActivity2.quickEdit = false;
                    webViewActivity2.setQuickEdit(false);
                    webViewActivity2.startRequest(0, new Intent(webViewActivity2.context, QuickAdd.class));
                } else if (itemId == 4) {
                    // Item 4 flips mQuickDown2, saves it, and refreshes the quick view's seek menu
                    // when a web view and its quick view exist.
                    boolean z = !PrefZtwo.mQuickDown2;
                    PrefZtwo.mQuickDown2 = z;
                    PrefSet.saveBoolean(16, webViewActivity2.context, "mQuickDown2", z);
                    WebNestView webNestView = webViewActivity2.webView;
                    if (webNestView != null) {
                        QuickView quickView = webNestView.quickView;
                        if (quickView != null) {
                            quickView.updateSeekMenu();
                        }
                    }
                }
            } else if (webViewActivity2.popupMenu != null) {
            } else {
                PopupMenu popupMenu2 = webViewActivity2.popupMenu;
                if (popupMenu2 != null) {
                    popupMenu2.dismiss();
                    webViewActivity2.popupMenu = null;
                }
                if (this.anchor == null) {
                    return true;
                }
                // captureUri is cleared so a capture target from an earlier pick is not used as
                // the fallback in WebViewActivity$159.
                webViewActivity2.captureUri = null;
                // When quickMode is dark, the dark menu theme wraps the activity context.
                if (MainUtil.isDarkTheme(webViewActivity2.quickMode)) {
                    webViewActivity = webViewActivity2;
                    webViewActivity2.popupMenu = new PopupMenu(new ContextThemeWrapper(webViewActivity, R.style.MenuThemeDark), this.anchor);
                } else {
                    webViewActivity = webViewActivity2;
                    webViewActivity2.popupMenu = new PopupMenu(webViewActivity, this.anchor);
                }
                // Item ids 0 to 3 map to image, camera, URL and not used. WebViewActivity$183
                // handles clicks and WebViewActivity$184 handles the dismissal.
                Menu menu2 = webViewActivity.popupMenu.getMenu();
                menu2.add(0, 0, 0, R.string.image);
                menu2.add(0, 1, 0, R.string.camera);
                menu2.add(0, 2, 0, R.string.url);
                menu2.add(0, 3, 0, R.string.not_used);
                webViewActivity.popupMenu.setOnMenuItemClickListener(new WebViewActivity$183(webViewActivity));
                webViewActivity.popupMenu.setOnDismissListener(new WebViewActivity$184(webViewActivity));
                View view = webViewActivity.mainLayout;
                // Without the main layout the menu is built and stored in popupMenu, but nothing
                // here shows it.
                if (view == null) {
                    return true;
                }
                view.post(new WebViewActivity$185(webViewActivity));
            }
        } else {
            // Item 0 opens the quick-page settings with request code 33.
            webViewActivity2.startRequest(33, new Intent(webViewActivity2.context, SettingQuick.class));
        }
        return true;
    }
}

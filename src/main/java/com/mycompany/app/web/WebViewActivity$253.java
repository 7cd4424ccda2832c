/*
 * Handles the translation control's buttons. Restore and language both refuse to act on a web view
 * that is not secure, showing a warning toast instead. The menu button builds a three-item
 * PopupMenu kept in transMenu. It wires WebViewActivity$256 for item clicks and
 * WebViewActivity$257 for dismissal, and posts WebViewActivity$258 to show it.
 */
package com.mycompany.app.web;

import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.widget.PopupMenu;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;

class WebViewActivity$253 implements WebTransControl.TransCtrlListener {
    public final WebViewActivity activity;

    public WebViewActivity$253(WebViewActivity activity) {
        this.activity = activity;
    }

    // com.mycompany.app.web.WebTransControl.TransCtrlListener
    @Override
    public final void onTransRestore() {
        WebNestView webNestView = this.activity.webView;
        // A missing web view does not block the action; only a present, non-secure one does.
        if (webNestView != null && !webNestView.isSecure) {
            MainUtil.showToast(this.activity, R.string.http_warning);
            return;
        }
        // In transState 1 the user is asked to wait. Any other state hides the control, and only
        // state 3 also sends the "restore" action to the page.
        if (this.activity.transState == 1) {
            MainUtil.showToast(this.activity, R.string.wait_retry);
        } else {
            this.activity.hideTransControl();
            if (this.activity.transState == 3) {
                MainUtil.sendTransAction(this.activity.webView, "restore");
            }
        }
    }

    // com.mycompany.app.web.WebTransControl.TransCtrlListener
    @Override
    public final void onTransLanguage() {
        WebNestView webNestView = this.activity.webView;
        if (webNestView != null && !webNestView.isSecure) {
            MainUtil.showToast(this.activity, R.string.http_warning);
            return;
        }
        WebViewActivity.translatePage(this.activity, this.activity.targetLang);
        // transState is read after translatePage, so it reflects any change that call made. With
        // an empty target in state 3, the user is asked to pick a language.
        if (this.activity.transState == 3 && TextUtils.isEmpty(this.activity.targetLang)) {
            MainUtil.showToast(this.activity, R.string.select_lang);
        }
    }

    // com.mycompany.app.web.WebTransControl.TransCtrlListener
    @Override
    public final void onTransClose() {
        this.activity.closeTransControl();
    }

    // com.mycompany.app.web.WebTransControl.TransCtrlListener
    @Override
    public final void showTransMenu(MyButtonImage myButtonImage) {
        // While a menu exists, no second one is built.
        if (this.activity.transMenu != null) {
            return;
        }
        if (this.activity.transMenu != null) {
            this.activity.transMenu.dismiss();
            this.activity.transMenu = null;
        }
        // A null anchor leaves no menu at all.
        if (myButtonImage == null) {
            return;
        }
        if (MainApp.isDark) {
            this.activity.transMenu = new PopupMenu(new ContextThemeWrapper(this.activity, R.style.MenuThemeDark), myButtonImage);
        } else {
            this.activity.transMenu = new PopupMenu(this.activity, myButtonImage);
        }
        Menu menu = this.activity.transMenu.getMenu();
        // Item ids 0, 1 and 2 match the branches handled in WebViewActivity$256.
        menu.add(0, 0, 0, R.string.setting);
        menu.add(0, 1, 0, R.string.locale);
        menu.add(0, 2, 0, R.string.info);
        this.activity.transMenu.setOnMenuItemClickListener(new WebViewActivity$256(this.activity));
        this.activity.transMenu.setOnDismissListener(new WebViewActivity$257(this.activity));
        if (this.activity.rootView != null) {
            this.activity.rootView.post(new WebViewActivity$258(this.activity));
        }
    }
}

/*
 * Dispatches clicks from the MyBarView bar by index. Index 0 builds a prefix popup for the URL
 * editor, 1 starts the barcode scanner, 2 calls s2() on the activity, and other indices do
 * nothing. The popup is kept in the activity's prefixPopup field, which is checked before a new
 * one is built. Its item and dismiss listeners are further WebViewActivity handlers.
 */
package com.mycompany.app.web;

import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.mycompany.app.barcode.BarcodeActivity;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyBarView;

class WebViewActivity$36 implements MyBarView.BarListener {
    public final WebViewActivity activity;

    public WebViewActivity$36(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onBarClick(int which, View anchor, boolean retry) {
        if (which != 0) {
            if (which != 1) {
                if (which == 2) {
                    this.activity.s2();
                }
            } else if (this.activity.webView != null) {
                this.activity.mFocusEdit = false;
                this.activity.showKeyboard(false);
                // Edit focus is cleared and the keyboard hidden before BarcodeActivity is started
                // under request code 15.
                this.activity.startRequest(15, new Intent(this.activity.context, BarcodeActivity.class));
            }
        } else if (this.activity.editUrl != null && !this.activity.isEditDisabled() && !this.activity.isMenuDisabled()) {
            // A tap while a popup is still held does nothing, so at most one prefix popup exists
            // at a time.
            if (this.activity.prefixPopup == null) {
                if (this.activity.prefixPopup != null) {
                    this.activity.prefixPopup.dismiss();
                    this.activity.prefixPopup = null;
                }
                // Without an anchor view there is nothing to attach the popup to, so none is
                // created.
                if (anchor != null) {
                    // In dark theme the popup is wrapped in a ContextThemeWrapper with
                    // R.style.MenuThemeDark; otherwise it uses the activity's own theme.
                    if (MainUtil.isDarkTheme(this.activity.quickMode)) {
                        this.activity.prefixPopup = new PopupMenu(new ContextThemeWrapper(this.activity, R.style.MenuThemeDark), anchor);
                    } else {
                        this.activity.prefixPopup = new PopupMenu(this.activity, anchor);
                    }
                    Menu menu = this.activity.prefixPopup.getMenu();
                    // Item ids 0 and 1 tell the two prefixes apart for the click listener.
                    menu.add(0, 0, 0, "https://");
                    menu.add(0, 1, 0, "www.");
                    this.activity.prefixPopup.setOnMenuItemClickListener(new WebViewActivity$164(this.activity));
                    this.activity.prefixPopup.setOnDismissListener(new WebViewActivity$165(this.activity));
                    if (this.activity.contentView != null) {
                        // The next step runs through contentView.post, after the current event.
                        // With a null contentView the popup is still built and kept in
                        // prefixPopup, but nothing is posted.
                        this.activity.contentView.post(new WebViewActivity$166(this.activity));
                    }
                }
            }
        }
    }
}

/*
 * Click listener for the down icon built by WebViewActivity$108. It returns if that icon is gone
 * and otherwise resets the icon's state with (false, true). It then opens navigation settings when
 * the downMenu preference is set, or else calls toggleNavigation with false.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.view.MyIconView;

class WebViewActivity$108$2 implements android.view.View.OnClickListener {
    public final WebViewActivity$108 parent;

    public WebViewActivity$108$2(WebViewActivity$108 webviewactivity$108) {
        parent = webviewactivity$108;
    }

    @Override
    public final void onClick(View v) {
        MyIconView downIcon = parent.activity.downIcon;
        if (downIcon == null) {
            return;
        }
        downIcon.setIconState(false, true);
        if (PrefRead.downMenu) {
            parent.activity.openNavigationSettings();
        } else {
            parent.activity.toggleNavigation(false);
        }
    }
}

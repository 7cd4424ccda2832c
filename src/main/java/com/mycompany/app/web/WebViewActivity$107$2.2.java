package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.view.MyIconView;

/**
 * Click on the cast down icon.
 */
class WebViewActivity$107$2 implements android.view.View.OnClickListener {
    public final WebViewActivity$107 parent;

    public WebViewActivity$107$2(WebViewActivity$107 webviewactivity$107) {
        parent = webviewactivity$107;
    }

    @Override
    public final void onClick(View v) {
        MyIconView castDownIcon = parent.activity.castDownIcon;
        if (castDownIcon == null) {
            return;
        }
        // Updates the icon state before acting, so it changes even if the action opens another
        // screen.
        castDownIcon.setIconState(false, true);
        // The preference decides between the settings screen and toggleNavigation(false).
        if (PrefRead.downMenu) {
            parent.activity.openNavigationSettings();
        } else {
            parent.activity.toggleNavigation(false);
        }
    }
}

/*
 * Click handler for castDownIcon. It does nothing if the icon is gone. Otherwise it resets the
 * icon's state first, then opens the navigation settings when PrefRead.downMenu is set, or else
 * calls toggleNavigation(false).
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.view.MyIconView;

class WebViewActivity$107$2 implements View.OnClickListener {
    public final WebViewActivity$107 listener;

    public WebViewActivity$107$2(WebViewActivity$107 listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        MyIconView castDownIcon = this.listener.activity.castDownIcon;
        if (castDownIcon == null) {
            return;
        }
        castDownIcon.setIconState(false, true);
        if (PrefRead.downMenu) {
            this.listener.activity.openNavigationSettings();
        } else {
            this.listener.activity.toggleNavigation(false);
        }
    }
}

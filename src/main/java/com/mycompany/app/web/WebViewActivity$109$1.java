/*
 * Listener for the two icons inside WebDownView, matching the $108 icon listeners: the first
 * toggles navigation with true, and the second opens navigation settings when downMenu is set or
 * toggles navigation with false.
 */
package com.mycompany.app.web;

import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.wview.WebDownView;

class WebViewActivity$109$1 implements WebDownView.DownViewListener {
    public final WebViewActivity$109 parent;

    public WebViewActivity$109$1(WebViewActivity$109 webviewactivity$109) {
        parent = webviewactivity$109;
    }

    @Override
    public final void onFirstIconClick() {
        parent.activity.toggleNavigation(true);
    }

    @Override
    public final void onSecondIconClick() {
        if (PrefRead.downMenu) {
            parent.activity.openNavigationSettings();
        } else {
            parent.activity.toggleNavigation(false);
        }
    }
}

/*
 * Receives the value chosen in DialogSeekAudio and closes that dialog first. It then either passes
 * the value to setSeekValue or runs one of four page actions, depending on showMenu fixed at
 * construction.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.dialog.DialogSeekAudio;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.soulbrowser.R;

class WebViewActivity$261 implements DialogSeekAudio.DialogSeekListener {
    public final WebViewActivity activity;
    public final boolean showMenu;

    public WebViewActivity$261(WebViewActivity activity, boolean z) {
        this.activity = activity;
        showMenu = z;
    }

    // com.mycompany.app.dialog.DialogSeekAudio.DialogSeekListener
    @Override
    public final void onVolumeChanged(int i) {
        this.activity.dismissSeekDialog();
        // Without showMenu, i is the address menu's item, which setSeekValue runs. With it, i picks
        // an action: 0 bookmark, 1 quick access, 2 shortcut, 3 home page; other values do nothing.
        if (!showMenu) {
            WebViewActivity.setSeekValue(this.activity, i);
            return;
        }
        if (i == 0) {
            this.activity.addBookmark();
            return;
        }
        if (i == 1) {
            WebViewActivity.addQuickAccess(this.activity, null);
            return;
        }
        if (i != 2) {
            if (i != 3) {
                return;
            }
            // Option 3 stores the current page URL as the home page. An empty URL does nothing, an
            // unchanged URL skips the write, and the confirmation toast shows in both other cases.
            String pageUrl = this.activity.getPageUrl(true);
            if (TextUtils.isEmpty(pageUrl)) {
                return;
            }
            if (!pageUrl.equals(PrefWeb.homePage)) {
                // The static PrefWeb field and the saved "mHomePage3" value are updated together
                // so they agree.
                PrefWeb.homePage = pageUrl;
                PrefSet.saveString(14, this.activity.appContext, "mHomePage3", pageUrl);
            }
            MainUtil.showToast(this.activity, R.string.setted);
            return;
        }
        this.activity.addShortcut();
    }
}

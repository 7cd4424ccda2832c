package com.mycompany.app.web;

import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.view.MyPopupMenu;

/**
 * Applies a position picked from the list popup to PrefZtwo and redraws the web frame.
 */
class WebViewActivity$163 implements MyPopupMenu.MyPopupListener {
    public final WebViewActivity activity;

    public WebViewActivity$163(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onItemSelected(int iPosX, int iPosY, String str) {
        WebViewActivity webViewActivity = this.activity;
        // The popup reference is cleared before any early return, so a new one can be opened.
        webViewActivity.mMainMenu = null;
        if (webViewActivity.webFrame == null) {
            return;
        }
        // Only X is compared. A pick with the same X as the stored one is ignored even if Y or the
        // name differ.
        if (PrefZtwo.mPosX == iPosX) {
            return;
        }
        PrefZtwo.mPosX = iPosX;
        PrefZtwo.mPosName = str;
        PrefZtwo.mPosY = iPosY;
        PrefZtwo.save(webViewActivity.context);
        webViewActivity.webFrame.refreshFrame();
    }

    @Override
    public final void onDismiss() {
        this.activity.mMainMenu = null;
    }
}

/*
 * After DialogSetFull is applied, compares the saved PrefWeb values with the activity's current
 * copies and redoes only what changed. setSystemUi runs when either hide flag differs, and
 * updateFullLayout runs with the current layout size when either the top or bottom full flag
 * differs.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSetFull;
import com.mycompany.app.pref.PrefWeb;

class WebViewActivity$366 implements DialogSetFull.DialogApplyListener {
    public final WebViewActivity activity;

    public WebViewActivity$366(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onApply() {
        if (!(PrefWeb.mHideStatus == this.activity.mHideStatus && PrefWeb.mHideNavi == this.activity.mHideNavi)) {
            this.activity.setSystemUi(PrefWeb.mHideStatus, PrefWeb.mHideNavi, false);
        }
        if (!(PrefWeb.mTopFull == this.activity.mTopFull && PrefWeb.mBotFull == this.activity.mBotFull)) {
            this.activity.updateFullLayout(this.activity.getLayoutWidth(), this.activity.getLayoutHeight());
        }
    }
}

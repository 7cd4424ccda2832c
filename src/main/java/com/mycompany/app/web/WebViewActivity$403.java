/*
 * Bar button listener that toggles text-to-speech mode, using PrefTts.mTtsMode to choose between
 * entering and leaving it.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyBarView;

class WebViewActivity$403 implements MyBarView.BarListener {
    public final WebViewActivity activity;

    public WebViewActivity$403(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onBarClick(int index, View view, boolean selected) {
        int i = WebViewActivity.instanceId;
        // Only portrait is handled; in landscape the toggle is refused and the not_support_land
        // message is shown as a toast.
        if (this.activity.isPortrait()) {
            if (PrefTts.mTtsMode) {
                this.activity.exitTtsMode();
            } else {
                this.activity.enterTtsMode();
            }
            return;
        }
        MainUtil.showToast(this.activity, R.string.not_support_land);
    }
}

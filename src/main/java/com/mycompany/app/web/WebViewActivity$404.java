/*
 * Listener on the body view used while text-to-speech mode is on. A tap leaves the mode, and a
 * size change schedules WebViewActivity$404$1 to lay the bar out again.
 */
package com.mycompany.app.web;

import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.view.MyBrightRelative;

class WebViewActivity$404 implements MyBrightRelative.BodyListener {
    public final WebViewActivity activity;

    public WebViewActivity$404(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onBodyClick() {
        int i = WebViewActivity.instanceId;
        if (this.activity.isPortrait()) {
            // The hand notice flag is one-shot: the first portrait tap turns it off both in memory
            // and in the saved preferences.
            if (PrefTts.mHandNoti) {
                PrefTts.mHandNoti = false;
                PrefSet.saveBoolean(12, this.activity.appContext, "mHandNoti", false);
            }
            if (PrefTts.mTtsMode) {
                this.activity.exitTtsMode();
            }
        }
    }

    @Override
    public final void onBodySizeChanged() {
        if (PrefTts.mTtsMode && this.activity.mainLayout != null) {
            this.activity.mainLayout.post(new WebViewActivity$404$1(this));
        }
    }
}

/*
 * Checks for a saved quick-page background image and, when the file exists, turns the quick
 * background setting on and applies it.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefWeb;

import java.io.File;

class WebViewActivity$16 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$16(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void run() {
        boolean z;
        WebViewActivity webViewActivity = this.activity;
        if (webViewActivity.webView == null) {
            return;
        }
        // The image path is fixed as back.jpg inside the app's .back directory.
        String str = MainUtil.getDirPath(webViewActivity.context, ".back") + "/back.jpg";
        if (!TextUtils.isEmpty(str) && new File(str).exists()) {
            WebViewActivity webViewActivity2 = this.activity;
            // The setting is saved only when it flips from off to on. setQuickBackground gets true
            // in that case, and false when the setting was already on.
            if (!PrefWeb.mQuickBack) {
                PrefWeb.mQuickBack = true;
                PrefSet.saveBoolean(14, webViewActivity2.context, "mQuickBack", true);
                z = true;
            } else {
                z = false;
            }
            webViewActivity2.setQuickBackground(z);
        }
    }
}

/*
 * Applies the saved view and bar options to the web settings, then marks settings ready under
 * initLock. finishInit runs only when layout and init are also ready, and the lock makes the three
 * flags get checked together.
 */
package com.mycompany.app.web;

import com.mycompany.app.pref.PrefWeb;

class WebViewActivity$2 implements Runnable {
    final WebViewActivity activity;

    WebViewActivity$2(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public void run() {
        int i = WebViewActivity.instanceId;
        activity.applyWebSettings(PrefWeb.viewOption, PrefWeb.barOption, false);
        synchronized (activity.initLock) {
            activity.settingsReady = true;
            if (!activity.layoutReady || !activity.initDone) {
                return;
            }
        }
        // Called outside the lock, and only by the step that finds the other two flags already
        // set.
        WebViewActivity.finishInit(activity);
    }
}

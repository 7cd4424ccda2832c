/*
 * Background thread that reapplies the stored zoom ratio preference to the full-screen web view,
 * without adding any page script.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefVideo;

class WebVideoFull$37 extends Thread {
    public final WebVideoFull mFull;

    public WebVideoFull$37(WebVideoFull full) {
        this.mFull = full;
    }

    @Override
    public final void run() {
        MainUtil.applyVideoPref(this.mFull.mWebView, null, PrefVideo.ratio);
    }
}

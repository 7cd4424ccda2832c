/*
 * Listens for the end of Google Mobile Ads initialization and records it on the activity held by
 * WebViewActivity$333.
 */
package com.mycompany.app.web;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

class AdInitCompleteListener implements OnInitializationCompleteListener {

    private final WebViewActivity$333 outer;

    AdInitCompleteListener(WebViewActivity$333 outer) {
        this.outer = outer;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        // The status argument is ignored, so completion is recorded whatever the adapter results
        // were.
        this.outer.activity.mAdInitDone = true;
    }
}

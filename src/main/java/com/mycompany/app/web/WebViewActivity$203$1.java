package com.mycompany.app.web;

import com.mycompany.app.pref.PrefSync;

/**
 * Switches the mode and reloads the current URL in the tab after the switch out of secret mode.
 */
class WebViewActivity$203$1 implements Runnable {
    final WebViewActivity$203 this$1;

    WebViewActivity$203$1(WebViewActivity$203 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        PrefSync.secretMode = false;
        PrefSync.save(this.this$1.this$0.appContext, PrefSync.useSecretPrefs);
        this.this$1.this$0.loadTabUrl(this.this$1.this$0.currentUrl, true, false);
    }
}

/*
 * Listener on the native ad. A loaded ad and a failed ad both refresh the ad view with false, and
 * a click on the ad dismisses the reading dialog.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.view.MyAdNative;

class DialogViewRead$19 implements MyAdNative.AdNativeListener {
    public final DialogViewRead read;

    public DialogViewRead$19(DialogViewRead dialogViewRead) {
        this.read = dialogViewRead;
    }

    @Override
    public final void onAdReady(MyAdNative myAdNative) {
        this.read.updateAdView(false);
    }

    @Override
    public final void onAdFailed(MyAdNative myAdNative) {
        this.read.updateAdView(false);
    }

    @Override
    public final void onAdClicked() {
        this.read.dismiss();
    }
}

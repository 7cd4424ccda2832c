/*
 * Routes native-ad events to the dialog: a ready or failed ad both call setAdView(false), and a
 * click on the ad dismisses the dialog.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.view.MyAdNative;

class DialogDownUrl$14 implements MyAdNative.AdNativeListener {
    public final DialogDownUrl dialog;

    public DialogDownUrl$14(DialogDownUrl dialogDownUrl) {
        this.dialog = dialogDownUrl;
    }

    @Override
    public final void onAdReady(MyAdNative ad) {
        this.dialog.setAdView(false);
    }

    @Override
    public final void onAdClicked() {
        this.dialog.dismiss();
    }

    @Override
    public final void onAdFailed(MyAdNative ad) {
        this.dialog.setAdView(false);
    }
}

/*
 * Native ad callbacks for the video list. A ready or failed ad refreshes the ad view without
 * asking for another ad, and a click on the ad dismisses the dialog, which releases its views.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.view.MyAdNative;

class DialogVideoList$4 implements MyAdNative.AdNativeListener {
   public final DialogVideoList dialog;

   public DialogVideoList$4(DialogVideoList dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onAdReady(MyAdNative adView) {
      int mode = DialogVideoList.DEFAULT_MODE;
      this.dialog.updateAdView(false);
   }

   @Override
   public final void onAdClicked() {
      this.dialog.dismiss();
   }

   @Override
   public final void onAdFailed(MyAdNative adView) {
      int mode = DialogVideoList.DEFAULT_MODE;
      this.dialog.updateAdView(false);
   }
}

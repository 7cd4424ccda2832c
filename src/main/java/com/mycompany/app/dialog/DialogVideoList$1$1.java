/*
 * Posted to the ad frame after the dialog view is built. It asks DataAdDefault for a native ad
 * view, and if one is returned, stores it, attaches DialogVideoList$4 as its listener and updates
 * the ad view with a request.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.data.DataAdDefault;
import com.mycompany.app.view.MyAdNative;

class DialogVideoList$1$1 implements Runnable {
   public final DialogVideoList$1 parent;

   public DialogVideoList$1$1(DialogVideoList$1 parent) {
      this.parent = parent;
   }

   @Override
   public final void run() {
      DialogVideoList dialog = this.parent.dialog;
      if (dialog.adFrame != null) {
         MyAdNative adView = DataAdDefault.getInstance().getAdNative(dialog.context);
         if (adView != null) {
            dialog.adNative = adView;
            adView.setListener(new DialogVideoList$4(dialog));
            dialog.updateAdView(true);
         }
      }
   }
}

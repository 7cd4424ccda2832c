/*
 * Detaches the guide overlay once it has finished fading out.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.view.MyFadeFrame;
import com.mycompany.app.view.MyFadeListener;

class DialogTabMain$26 implements MyFadeListener {
   public final DialogTabMain main;

   public DialogTabMain$26(DialogTabMain main) {
      this.main = main;
   }

   @Override
   public final void onFadeDone(boolean isShow) {
      // Only the fade-out completion matters. The frame is released, removed from statusBar and
      // cleared, so a later guide request can attach a new one.
      if (!isShow) {
         DialogTabMain main = this.main;
         MyFadeFrame frame = main.findFrame;
         if (frame != null && main.statusBar != null) {
            frame.release();
            main.statusBar.removeView(main.findFrame);
            main.findFrame = null;
         }
      }

   }

   /**
    * Empty; it has no effect.
    */
   @Override
   public final void onFadeAnim(boolean isShow, boolean isAnim) {
   }

   /**
    * Empty; it has no effect.
    */
   @Override
   public final void onFadeCancel() {
   }
}

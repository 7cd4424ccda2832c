/*
 * Click listener for the apply button that dismisses the owning guide dialog.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogCastGuide$2 implements View.OnClickListener {

   public final DialogCastGuide guide;

   public DialogCastGuide$2(DialogCastGuide guide) {
      this.guide = guide;
   }

   @Override
   public final void onClick(View view) {
      this.guide.dismiss();
   }
}

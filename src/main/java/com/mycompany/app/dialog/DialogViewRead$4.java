/*
 * Click listener that dismisses the read dialog whenever its view is clicked, without checking
 * which view it was.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogViewRead$4 implements View.OnClickListener {
   public final DialogViewRead owner;

   @Override
   public final void onClick(View view) {
      this.owner.dismiss();
   }

   public DialogViewRead$4(DialogViewRead read) {
      this.owner = read;
   }
}

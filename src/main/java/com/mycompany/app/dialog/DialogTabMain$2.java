/*
 * Dismisses the dialog when the back button is clicked.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogTabMain$2 implements View.OnClickListener {
   public final DialogTabMain main;

   public DialogTabMain$2(DialogTabMain main) {
      this.main = main;
   }

   @Override
   public final void onClick(View view) {
      this.main.dismiss();
   }
}

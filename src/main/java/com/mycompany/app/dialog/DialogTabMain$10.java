/*
 * Switches the dialog to secret mode when the secret-tab button is clicked, passing false as the
 * second argument to setSecretMode.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogTabMain$10 implements View.OnClickListener {
   public final DialogTabMain main;

   public DialogTabMain$10(DialogTabMain main) {
      this.main = main;
   }

   @Override
   public final void onClick(View view) {
      int[] values = DialogTabMain.DEFAULT_TAB_VALUES;
      this.main.setSecretMode(true, false);
   }
}

/*
 * Dismiss listener that sends every close of the print dialog through the owner's
 * dismissPrintDialog, however the dialog was closed.
 */
package com.mycompany.app.dialog;

import android.content.DialogInterface;

class DialogViewRead$43 implements DialogInterface.OnDismissListener {
   public final DialogViewRead owner;

   @Override
   public final void onDismiss(DialogInterface dialog) {
      this.owner.dismissPrintDialog();
   }

   public DialogViewRead$43(DialogViewRead read) {
      this.owner = read;
   }
}

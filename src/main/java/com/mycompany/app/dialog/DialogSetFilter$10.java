/*
 * Clears the filter dialog's reference to its help web dialog when that web dialog is dismissed.
 * This matters because $2 opens a new help page only while webDialog is null.
 */
package com.mycompany.app.dialog;

import android.content.DialogInterface;

class DialogSetFilter$10 implements DialogInterface.OnDismissListener {
   public final DialogSetFilter filter;

   public DialogSetFilter$10(DialogSetFilter filter) {
      this.filter = filter;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      DialogSetFilter filter = this.filter;
      DialogWebView webDialog = filter.webDialog;
      if (webDialog != null) {
         webDialog.dismiss();
         filter.webDialog = null;
      }
   }
}

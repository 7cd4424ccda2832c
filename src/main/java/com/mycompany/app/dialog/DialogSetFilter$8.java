/*
 * Runs dismissGuideDialog whenever the guide dialog closes, by any means; this is the same call
 * the guide's apply button makes.
 */
package com.mycompany.app.dialog;

import android.content.DialogInterface;

class DialogSetFilter$8 implements DialogInterface.OnDismissListener {
   public final DialogSetFilter filter;

   public DialogSetFilter$8(DialogSetFilter filter) {
      this.filter = filter;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      this.filter.dismissGuideDialog();
   }
}

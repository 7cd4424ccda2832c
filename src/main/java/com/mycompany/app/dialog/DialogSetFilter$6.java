/*
 * Opens the license guide that $1 posts. It acts only when an activity exists and neither the
 * guide nor a help page is open. It then creates a bottom dialog with the confirm layout, lets $7
 * fill it and has $8 run cleanup when it closes.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;

class DialogSetFilter$6 implements Runnable {
   public final DialogSetFilter filter;

   public DialogSetFilter$6(DialogSetFilter filter) {
      this.filter = filter;
   }

   @Override
   public final void run() {
      DialogSetFilter filter = this.filter;
      if (filter.activity != null && filter.guideDialog == null && filter.webDialog == null) {
         filter.dismissGuideDialog();
         filter.guideDialog = new MyDialogBottom(filter.activity);
         filter.guideDialog.setBotView(R.layout.dialog_confirm, new DialogSetFilter$7(filter));
         filter.guideDialog.setOnDismissListener(new DialogSetFilter$8(filter));
      }
   }
}

/*
 * Shows the list view's divider when the bottom sheet reports true and hides it otherwise. It does
 * nothing once dismiss has cleared listView.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyRecyclerView;

class DialogVideoList$3 implements MyDialogBottom.BotListListener {
   public final DialogVideoList dialog;

   public DialogVideoList$3(DialogVideoList dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onScrollState(boolean expanded) {
      MyRecyclerView view = this.dialog.listView;
      if (view == null) {
         return;
      }
      if (expanded) {
         view.showDivider();
      } else {
         view.hideDivider();
      }
   }
}

/*
 * Reacts to scroll state changes reported by the bottom sheet by showing or hiding the list
 * divider. It does nothing until $1 has bound the list view.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyRecyclerView;

class DialogSetFilter$3 implements MyDialogBottom.BotListListener {
   public final DialogSetFilter filter;

   public DialogSetFilter$3(DialogSetFilter filter) {
      this.filter = filter;
   }

   @Override
   public final void onScrollState(boolean show) {
      MyRecyclerView listView = this.filter.listView;
      if (listView == null) {
         return;
      }
      if (show) {
         listView.showDivider();
      } else {
         listView.hideDivider();
      }
   }
}

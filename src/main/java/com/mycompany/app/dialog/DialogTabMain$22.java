/*
 * Handles the menu for a tab group at a fixed adapter position. Item id 0 opens a DialogTabEdit
 * for the group, and any other id opens a MyDialogBottom from dialog_delete_book. Both paths
 * require the same conditions and always return true.
 */
package com.mycompany.app.dialog;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.web.WebTabAdapter;

import java.util.List;

class DialogTabMain$22 implements PopupMenu.OnMenuItemClickListener {
   public final DialogTabMain main;
   public final int position;

   public DialogTabMain$22(DialogTabMain main, int position) {
      this.main = main;
      this.position = position;
   }

   @Override
   public final boolean onMenuItemClick(MenuItem item) {
      int itemId = item.getItemId();
      int position = this.position;
      DialogTabMain main = this.main;
      if (itemId == 0) {
         // Both branches stop unless the activity exists and no other dialog is open. They then
         // require the adapter for the current secretMode, an item at the position, a non-empty
         // child list with a non-null first child, and a non-empty itemList.
         if (main.activity == null || main.hasOpenDialog()) {
            return true;
         }

         // Closes any earlier tab-edit dialog before building a new one.
         main.dismissTabEditDialog();
         WebTabAdapter adapter = main.getAdapter(main.secretMode);
         if (adapter == null) {
            return true;
         }

         WebTabAdapter.WebTabItem tabItem = adapter.getItem(position);
         if (tabItem == null) {
            return true;
         }

         List childList = tabItem.childList;
         if (childList != null && !childList.isEmpty()) {
            WebTabAdapter.WebTabItem firstItem = (WebTabAdapter.WebTabItem)tabItem.childList.get(0);
            if (firstItem == null) {
               return true;
            }

            List itemList = adapter.itemList;
            if (itemList != null && itemList.size() != 0) {
               main.hideSnackbar(false);
               // The group id and name come from the first child. DialogTabMain$33 receives the
               // result for this position and DialogTabMain$34 handles dismissal.
               main.tabEditDialog = new DialogTabEdit(main.activity, itemList, tabItem.childList, firstItem.groupId, firstItem.groupName, new DialogTabMain$33(main, position));
               main.tabEditDialog.setOnDismissListener(new DialogTabMain$34(main));
               return true;
            }
         }
      } else {
         if (main.activity == null || main.hasOpenDialog()) {
            return true;
         }

         // Closes any earlier edit dialog before building a new one.
         main.dismissEditDialog();
         WebTabAdapter adapter = main.getAdapter(main.secretMode);
         if (adapter == null) {
            return true;
         }

         WebTabAdapter.WebTabItem tabItem = adapter.getItem(position);
         if (tabItem == null) {
            return true;
         }

         List childList = tabItem.childList;
         if (childList != null && !childList.isEmpty()) {
            WebTabAdapter.WebTabItem firstItem = (WebTabAdapter.WebTabItem)tabItem.childList.get(0);
            if (firstItem == null) {
               return true;
            }

            List itemList = adapter.itemList;
            if (itemList != null && itemList.size() != 0) {
               main.hideSnackbar(false);
               // lastItem and selectedItem are stored on the dialog before inflation so that
               // DialogTabMain$31 can read which group it acts on.
               main.lastItem = tabItem;
               main.selectedItem = firstItem;
               main.editDialog = new MyDialogBottom(main.activity);
               main.editDialog.inflateView(R.layout.dialog_delete_book, new DialogTabMain$31(main, position));
               main.editDialog.setOnDismissListener(new DialogTabMain$32(main));
               return true;
            }
         }
      }

      return true;
   }
}

/*
 * Applies a tab list type picked from the popup built for item id 0 in DialogTabMain$16. It stores
 * the type, reapplies the theme and resets the padding of both grids.
 */
package com.mycompany.app.dialog;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZone;

class DialogTabMain$19 implements PopupMenu.OnMenuItemClickListener {
   public final DialogTabMain main;
   public final int count;

   public DialogTabMain$19(DialogTabMain main) {
      this.main = main;
      // Fixed at 3, the number of list-type items built by DialogTabMain$16.
      this.count = 3;
   }

   @Override
   public final boolean onMenuItemClick(MenuItem item) {
      // The item id is reduced modulo 3 and used as an index. For example, id 2 maps to
      // DEFAULT_TAB_VALUES[2], and any id stays inside the three-entry range.
      int type = DialogTabMain.DEFAULT_TAB_VALUES[item.getItemId() % this.count];
      // Picking the type already in use changes nothing.
      if (PrefZone.mTabListType == type) {
         return true;
      } else {
         PrefZone.mTabListType = type;
         DialogTabMain main = this.main;
         PrefSet.setInt(main.context, 15, type, "mTabListType");
         main.applyTheme();
         DialogTabMain.TabGrid grid = main.normalGrid;
         if (grid != null) {
            View view = grid.recyclerView;
            if (view != null) {
               // Type 0 uses side padding only (padListSide), while every other type uses
               // padLeftRight and padTopBottom on all four edges. The same rule is repeated for
               // the secret grid.
               if (PrefZone.mTabListType != 0) {
                  view.setPadding(MainApp.padLeftRight, MainApp.padTopBottom, MainApp.padLeftRight, MainApp.padTopBottom);
               } else {
                  int pad = MainApp.padListSide;
                  view.setPadding(pad, 0, pad, 0);
               }
            }
         }

         grid = main.secretGrid;
         if (grid != null) {
            View view = grid.recyclerView;
            if (view != null) {
               if (PrefZone.mTabListType != 0) {
                  view.setPadding(MainApp.padLeftRight, MainApp.padTopBottom, MainApp.padLeftRight, MainApp.padTopBottom);
               } else {
                  int pad = MainApp.padListSide;
                  view.setPadding(pad, 0, pad, 0);
               }
            }
         }

         return true;
      }
   }
}

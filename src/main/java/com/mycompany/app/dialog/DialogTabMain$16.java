/*
 * Handles the more-button menu by item id. Id 0 builds a second popup listing the tab list types.
 * Ids 1 to 4 each flip a boolean preference, store it through PrefSet and apply its effect. Id 5
 * opens a find dialog. Any other id is consumed with no action.
 */
package com.mycompany.app.dialog;

import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;

class DialogTabMain$16 implements PopupMenu.OnMenuItemClickListener {
   public final DialogTabMain main;

   public DialogTabMain$16(DialogTabMain main) {
      this.main = main;
   }

   @Override
   public final boolean onMenuItemClick(MenuItem item) {
      boolean enabled;
      int itemId = item.getItemId();
      DialogTabMain.TabGrid grid;
      DialogTabMain main = this.main;
      if (itemId != 0) {
         if (itemId != 1) {
            if (itemId != 2) {
               if (itemId != 3) {
                  if (itemId != 4) {
                     if (itemId != 5) {
                        return true;
                     }

                     // Id 5 creates a DialogTabFind for the current secretMode only if none is
                     // open and statusBar exists. DialogTabMain$37 receives its results.
                     if (main.findDialog == null && main.statusBar != null) {
                        main.findDialog = new DialogTabFind(main.activity, main.context, main.statusBar, main.secretMode, false, new DialogTabMain$37(main));
                     }

                     return true;
                  }

                  // Id 4 flips mTabUndelete and saves it under group 15; the change has no
                  // immediate visible effect.
                  if (PrefZone.mTabUndelete) {
                     enabled = false;
                  } else {
                     enabled = true;
                  }

                  PrefZone.mTabUndelete = enabled;
                  PrefSet.setBoolean(15, main.context, "mTabUndelete", enabled);
                  return true;
               }

               // Id 3 flips mSwipeDelete and saves it under group 15.
               if (PrefZone.mSwipeDelete) {
                  enabled = false;
               } else {
                  enabled = true;
               }

               PrefZone.mSwipeDelete = enabled;
               PrefSet.setBoolean(15, main.context, "mSwipeDelete", enabled);
               return true;
            }

            // Id 2 flips mTabDown2 and saves it under group 16, unlike the others. Both grids then
            // relayout so the change shows at once.
            if (PrefZtwo.mTabDown2) {
               enabled = false;
            } else {
               enabled = true;
            }

            PrefZtwo.mTabDown2 = enabled;
            PrefSet.setBoolean(16, main.context, "mTabDown2", enabled);
            grid = main.normalGrid;
            if (grid != null) {
               grid.updateGridLayout();
            }

            grid = main.secretGrid;
            if (grid != null) {
               grid.updateGridLayout();
            }

            return true;
         }

         // Id 1 flips mini mode and then dismisses the whole dialog rather than updating it in
         // place.
         if (PrefZone.mTabMiniMode) {
            enabled = false;
         } else {
            enabled = true;
         }

         PrefZone.mTabMiniMode = enabled;
         PrefSet.setBoolean(15, main.context, "mTabMiniMode", enabled);
         main.dismiss();
         return true;
      }

      // Id 0 builds the list-type popup on the more button only when none is already open, so a
      // second tap while it is showing does nothing.
      MyButtonImage anchor = main.moreButton;
      PopupMenu popup = main.secretMenu;
      if (popup == null) {
         if (popup != null) {
            popup.dismiss();
            main.secretMenu = null;
         }

         if (anchor != null) {
            // In dark mode, MenuThemeDark is applied by wrapping the activity in a
            // ContextThemeWrapper.
            if (MainApp.isDark) {
               main.secretMenu = new PopupMenu(new ContextThemeWrapper(main.activity, R.style.MenuThemeDark), anchor);
            } else {
               main.secretMenu = new PopupMenu(main.activity, anchor);
            }

            Menu menu = main.secretMenu.getMenu();

            // one checkable entry per list type
            for (int i = 0; i < 3; ++i) {
               int type = DialogTabMain.DEFAULT_TAB_VALUES[i];
               MenuItem menuItem = menu.add(0, i, 0, DialogTabMain.TAB_MODE_LABELS[type]);
               boolean checked;
               if (PrefZone.mTabListType == type) {
                  checked = true;
               } else {
                  checked = false;
               }

               menuItem.setCheckable(true).setChecked(checked);
            }

            main.secretMenu.setOnMenuItemClickListener(new DialogTabMain$19(main));
            main.secretMenu.setOnDismissListener(new DialogTabMain$20(main));
            // The popup is shown through a post on baseView and never shown if baseView is null.
            // DialogTabMain$20 clears secretMenu on dismiss.
            View baseView = main.baseView;
            if (baseView != null) {
               baseView.post(new DialogTabMain$21(main));
            }
         }
      }

      return true;
   }
}

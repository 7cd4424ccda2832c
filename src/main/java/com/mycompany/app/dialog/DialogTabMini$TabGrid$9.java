/*
 * Runnable that hides the grid's cover view, restores the scroll position from the adapter, then
 * refreshes the dialog state. It does nothing if the cover view or the adapter is null.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.web.WebTabAdapter;

class DialogTabMini$TabGrid$9 implements Runnable {
   public final DialogTabMini.TabGrid grid;

   public DialogTabMini$TabGrid$9(DialogTabMini.TabGrid grid) {
      this.grid = grid;
   }

   @Override
   public final void run() {
      DialogTabMini.TabGrid grid = this.grid;
      MyCoverView coverView = grid.coverView;
      if (coverView != null && grid.adapter != null) {
         coverView.hide(false);
         int offset;
         if (PrefZtwo.tabKeepScroll) {
            WebTabAdapter adapter = grid.adapter;
            // Example: scrollY 901, currentIndex 7, 3 columns and row height 200 give rows (7 - 1)
            // / 3 = 2 and offset 900 - 2 * 200 = 500.
            offset = adapter.scrollY - 1;
            if (offset > 0) {
               int columns = grid.dialog.columnCount;
               if (columns > 0) {
                  int rows = (adapter.currentIndex - 1) / columns;
                  offset -= adapter.getRowHeight(PrefZone.tabLayout) * rows;
               }
            }
         } else {
            offset = 0;
         }

         // A positive offset restores the stored scrollY. Zero or a negative offset, or
         // tabKeepScroll being off, positions the grid by currentIndex instead.
         if (offset > 0) {
            grid.layoutManager.c1(0, -grid.adapter.scrollY + 1);
         } else {
            grid.layoutManager.p0(grid.adapter.currentIndex);
         }

         DialogTabMini dialog = grid.dialog;
         int type = DialogTabMini.DEFAULT_TYPE;
         dialog.refreshState();
      }
   }
}

/*
 * Scroll listener for the tab grid. It updates the navigation view's page info and shows the
 * divider once scrolled away from the start. When tabLayout is non-zero, it also stops flings at
 * an end.
 */
package com.mycompany.app.dialog;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.pref.PrefZone;

class DialogTabMini$TabGrid$8 extends RecyclerView.OnScrollListener {
   public final DialogTabMini.TabGrid grid;

   public DialogTabMini$TabGrid$8(DialogTabMini.TabGrid grid) {
      this.grid = grid;
   }

   @Override
   public final void b(RecyclerView view, int dx, int dy) {
      DialogTabMini.TabGrid grid = this.grid;
      LinearLayoutManager manager = grid.layoutManager;
      if (manager != null && grid.listView != null) {
         DialogTabMini dialog = grid.dialog;
         // A columnCount of 0 is skipped, which keeps the row divisions below from dividing by
         // zero.
         if (dialog.naviView != null && dialog.columnCount != 0) {
            // Rows come from integer division. With 3 columns, N0 11 and M0 4 give (11 - 4) / 3 +
            // 1 = 3 visible rows, and 10 tabs give 10 / 3 + 1 = 4 total rows.
            int visibleRows = (manager.N0() - grid.layoutManager.M0()) / dialog.columnCount + 1;
            int count = grid.adapter.getTabCount();
            int totalRows = count / dialog.columnCount + 1;
            dialog.naviView.setPageInfo(visibleRows, totalRows);
            if (count != 0 && grid.layoutManager.M0() != 0) {
               grid.listView.showDivider();
            } else {
               grid.listView.hideDivider();
            }

            if (PrefZone.tabLayout == 0) {
               return;
            }

            // a fling that has reached one end of the list is stopped
            if (grid.listView.getScrollState() == 2 && grid.listView.canScrollVertically(-1) != grid.listView.canScrollVertically(1)) {
               grid.listView.i0();
            }
         }
      }
   }
}

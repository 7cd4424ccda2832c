/*
 * Layout manager for the tab grid that consumes the grid's one-shot animPending flag. Either of
 * the two range callbacks clears the flag before telling the adapter how to animate: X passes true
 * and a0 passes false. d0 clears the flag after the superclass step. Because of this, each pending
 * request updates the adapter's animation at most once.
 */
package com.mycompany.app.dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.view.MyLinearLayoutManager;
import com.mycompany.app.web.WebTabAdapter;

class DialogTabMini$TabGrid$4 extends MyLinearLayoutManager {
   public final DialogTabMini.TabGrid grid;

   public DialogTabMini$TabGrid$4(DialogTabMini.TabGrid grid, int orientation) {
      super(orientation);
      this.grid = grid;
   }

   @Override
   public final void X(RecyclerView view, int start, int count) {
      if (this.grid.animPending) {
         DialogTabMini.TabGrid grid = this.grid;
         grid.animPending = false;
         WebTabAdapter adapter = grid.adapter;
         if (adapter != null) {
            adapter.updateAnim(true);
         }
      }

   }

   @Override
   public final void a0(RecyclerView view, int start, int count) {
      if (this.grid.animPending) {
         DialogTabMini.TabGrid grid = this.grid;
         grid.animPending = false;
         WebTabAdapter adapter = grid.adapter;
         if (adapter != null) {
            adapter.updateAnim(false);
         }
      }

   }

   @Override
   public final void d0(RecyclerView.State state) {
      super.d0(state);
      this.grid.animPending = false;
   }
}

/*
 * Links the custom scroll bar to the tab list of the current mode. The offset, range and extent
 * come straight from that mode's RecyclerView. They fall back to 0 while the list does not exist,
 * so the bar has nothing to draw. A position picked on the bar is turned into an item position and
 * handed to the current grid's layout manager.
 */
package com.mycompany.app.dialog;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.view.MyRecyclerView;
import com.mycompany.app.view.MyScrollBar;
import com.mycompany.app.web.WebTabAdapter;

class DialogTabMini$4 implements MyScrollBar.ScrollBarListener {
    /**
     * Dialog whose isSecret flag picks which grid, adapter and list each call uses.
     */
    public final DialogTabMini tabMini;

    public DialogTabMini$4(DialogTabMini dialogTabMini) {
        this.tabMini = dialogTabMini;
    }

    @Override
    public final void onScrollPosition(int i) {
        LinearLayoutManager linearLayoutManager;
        DialogTabMini dialogTabMini = this.tabMini;
        boolean z = dialogTabMini.isSecret;

        // The layout manager is taken from the grid of the mode now shown; a missing grid leaves
        // it null and the position is ignored.
        if (z) {
            DialogTabMini.TabGrid tabGrid = dialogTabMini.secretGrid;
            if (tabGrid != null) {
                linearLayoutManager = tabGrid.layoutManager;
            } else {
                linearLayoutManager = null;
            }
        } else {
            DialogTabMini.TabGrid tabGrid = dialogTabMini.normalGrid;
            if (tabGrid != null) {
                linearLayoutManager = tabGrid.layoutManager;
            } else {
                linearLayoutManager = null;
            }
        }
        if (linearLayoutManager != null) {

            // The adapter is looked up with the same mode flag, so the bounds check uses the item
            // count of the list being moved.
            WebTabAdapter webTabAdapter = dialogTabMini.getAdapter(z);
            if (webTabAdapter != null) {
                // Turns a scroll bar position into an item position. Example: i = 2 with 3 columns
                // gives 2 * 3 = 6. Results outside 0 to itemCount - 1 are skipped, which
                // also catches a negative product on int overflow.
                int i2 = i * dialogTabMini.columnCount;
                if (i2 >= 0 && i2 < webTabAdapter.getItemCount()) {
                    linearLayoutManager.c1(i2, 0);
                }
            }
        }
    }

    @Override
    public final int getScrollOffset() {
        DialogTabMini dialogTabMini = this.tabMini;

        MyRecyclerView recyclerView = dialogTabMini.getListView(dialogTabMini.isSecret);
        if (recyclerView != null) {
            // The RecyclerView's own vertical offset is used, so the bar tracks the list whether
            // it was moved by the bar or by touch.
            return recyclerView.computeVerticalScrollOffset();
        }
        return 0;
    }

    /**
     * Nothing needs to happen when scroll bar dragging ends.
     */
    @Override
    public final void onScrollEnd() {
    }

    @Override
    public final int getScrollRange() {
        DialogTabMini dialogTabMini = this.tabMini;

        MyRecyclerView recyclerView = dialogTabMini.getListView(dialogTabMini.isSecret);
        if (recyclerView != null) {
            return recyclerView.computeVerticalScrollRange();
        }
        // A range of 0 together with an offset and extent of 0 is what the bar receives when no
        // list exists.
        return 0;
    }

    @Override
    public final int getScrollExtent() {
        DialogTabMini dialogTabMini = this.tabMini;

        RecyclerView recyclerView = dialogTabMini.getListView(dialogTabMini.isSecret);
        if (recyclerView != null) {
            return recyclerView.computeVerticalScrollExtent();
        }
        return 0;
    }

}

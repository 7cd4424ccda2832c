/*
 * Keeps the dialog's scroll bar range and the list's shadow in step with the tab grid's scroll
 * position.
 */
package com.mycompany.app.dialog;

import androidx.recyclerview.widget.RecyclerView;

class DialogTabMain$TabGrid$9 extends RecyclerView.OnScrollListener {
    public final DialogTabMain.TabGrid grid;

    public DialogTabMain$TabGrid$9(DialogTabMain.TabGrid grid) {
        this.grid = grid;
    }

    @Override
    public final void onScrolled(RecyclerView view, int dx, int dy) {
        // gridColumns is a divisor below, so zero columns or any missing view skips the update.
        if (grid.layoutManager == null
                || grid.recyclerView == null
                || grid.main.scrollBar == null
                || grid.main.gridColumns == 0) {
            return;
        }
        // Rows come from integer division: a difference of 7 with 3 columns gives 7/3+1 = 3, and
        // 10 tabs give a range of 10/3+1 = 4.
        int pos = (((grid.layoutManager.N0() - grid.layoutManager.M0())
                / (grid.main.gridColumns)) + 1);
        int count = grid.adapter.getTabCount();
        grid.main.scrollBar.setRange(pos, (count / (grid.main.gridColumns) + 1));
        // The shadow is hidden when there are no tabs or M0() returns 0, and shown otherwise.
        if (count == 0
                || grid.layoutManager.M0() == 0) {
            grid.recyclerView.hideShadow();
        } else {
            grid.recyclerView.showShadow();
        }
    }
}

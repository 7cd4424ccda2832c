/*
 * Runs after the grid is built. It hides the loading view, restores the scroll position and
 * updates the delete button.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.pref.PrefZtwo;

class DialogTabMain$TabGrid$10 implements Runnable {
    public final DialogTabMain.TabGrid grid;

    public DialogTabMain$TabGrid$10(final DialogTabMain.TabGrid grid) {
        this.grid = grid;
    }

    @Override
    public final void run() {
        // Stops if the load view or the adapter is missing.
        if (grid.loadView == null || grid.adapter == null) {
            return;
        }
        grid.loadView.showLoad(false);
        int scrollPos = 0;
        if (PrefZtwo.keepTabScroll) {
            // With keepTabScroll off, scrollPos stays 0, and the branch below passes selectPos to
            // p0.
            scrollPos = grid.adapter.scrollOffset - 1;
            if (scrollPos > 0 && grid.main.gridColumns > 0) {
                // Counts the rows above the selected item: with selectPos 7 and 3 columns, (7-1)/3
                // = 2 rows, and their height is subtracted.
                int maxPos = (grid.adapter.selectPos - 1) / grid.main.gridColumns;
                scrollPos -= (grid.adapter.getItemHeight(PrefZone.tabViewType) * maxPos);
            }
        }
        // Only a positive remainder uses the saved offset; otherwise the selected position is
        // passed to p0.
        if (scrollPos > 0) {
            grid.layoutManager.c1(0, -grid.adapter.scrollOffset + 1);
        } else {
            grid.layoutManager.p0(grid.adapter.selectPos);
        }
        grid.main.updateDeleteButton();
    }
}

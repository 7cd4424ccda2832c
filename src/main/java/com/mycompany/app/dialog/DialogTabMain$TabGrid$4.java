/*
 * Grid layout manager for a tab grid. After X or a0 runs while the grid's selectedFlag is set, it
 * clears the flag and calls the adapter's notifyLayout with true or false. d0 always clears the
 * flag.
 */
package com.mycompany.app.dialog;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.web.WebTabAdapter;

class DialogTabMain$TabGrid$4 extends GridLayoutManager {
    public final DialogTabMain.TabGrid grid;

    public DialogTabMain$TabGrid$4(final DialogTabMain.TabGrid grid, final int size) {
        super(size);
        this.grid = grid;
    }

    @Override
    public final void X(RecyclerView view, int oldCount, int newCount) {
        // The superclass call comes first, and the notify follows it.
        super.X(view, oldCount, newCount);
        // The flag is cleared before notifying, so only the first such call after it is set does
        // anything.
        if (grid.selectedFlag) {
            grid.selectedFlag = false;
            WebTabAdapter adapter = grid.adapter;
            if (adapter != null) {
                adapter.notifyLayout(true);
            }
        }
    }

    @Override
    public final void a0(RecyclerView view, int oldCount, int newCount) {
        super.a0(view, oldCount, newCount);
        if (grid.selectedFlag) {
            grid.selectedFlag = false;
            WebTabAdapter adapter = grid.adapter;
            if (adapter != null) {
                adapter.notifyLayout(false);
            }
        }
    }

    @Override
    public final void d0(RecyclerView.State state) {
        super.d0(state);
        // Cleared after every d0 call, even when X and a0 did not run, so a set flag lasts at most
        // until the next d0.
        grid.selectedFlag = false;
    }
}

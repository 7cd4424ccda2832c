/*
 * Links the custom scroll bar to whichever tab grid the current mode shows. Moving the bar sends
 * the grid's layout manager to the first item of the chosen row. The three getters report the
 * grid's vertical scroll offset, range and extent, and each returns 0 when there is no grid view.
 */
package com.mycompany.app.dialog;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.view.MyRecyclerView;
import com.mycompany.app.view.MyScrollBar;
import com.mycompany.app.web.WebTabAdapter;

class DialogTabMain$5 implements MyScrollBar.ScrollBarListener {
    public final DialogTabMain main;

    public DialogTabMain$5(final DialogTabMain main) {
        this.main = main;
    }

    @Override
    public final void onScrollBarMoved(int pos) {
        // The mode is read once, so the layout manager and the adapter come from the same grid.
        boolean secretFlag = main.secretMode;
        LinearLayoutManager layoutManager;
        if (secretFlag) {
            layoutManager = main.secretGrid != null ? main.secretGrid.layoutManager : null;
        } else {
            layoutManager = main.normalGrid != null ? main.normalGrid.layoutManager : null;
        }
        if (layoutManager == null) {
            return;
        }
        WebTabAdapter adapter = main.getAdapter(secretFlag);
        if (adapter == null) {
            return;
        }
        // A bar position maps to the first item of its row: pos 2 with 3 columns gives 6.
        int scrollPos = pos * main.gridColumns;
        // A target below 0, or one not below adapter.b(), is dropped without calling c1; this also
        // covers a negative product from int overflow.
        if (scrollPos >= 0 && scrollPos < adapter.b()) {
            layoutManager.c1(scrollPos, 0);
        }
    }

    @Override
    public final void onScrollBarTouchEnd() {}

    @Override
    public final int getScrollOffset() {
        // With no grid view, 0 is reported instead of reading a missing view.
        MyRecyclerView gridView = DialogTabMain.getGridView(main, main.secretMode);
        if (gridView == null) {
            return 0;
        }
        return gridView.computeVerticalScrollOffset();
    }

    @Override
    public final int getScrollRange() {
        MyRecyclerView gridView = DialogTabMain.getGridView(main, main.secretMode);
        if (gridView == null) {
            return 0;
        }
        return gridView.computeVerticalScrollRange();
    }

    @Override
    public final int getScrollExtent() {
        RecyclerView gridView = DialogTabMain.getGridView(main, main.secretMode);
        if (gridView == null) {
            return 0;
        }
        return gridView.computeVerticalScrollExtent();
    }
}

/*
 * Runs on the main handler once the loader thread has filled the grid's fields. If an adapter
 * already exists, it only hands that adapter the new data. On first run it builds the layout
 * manager, adapter, drag helper and listeners, attaches them to the recycler view, and then posts
 * the scroll restore.
 */
package com.mycompany.app.dialog;

import android.os.Handler;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.quick.TabDragHelper;
import com.mycompany.app.web.WebTabAdapter;

class DialogTabMain$TabGrid$3$1 implements Runnable {
    public final DialogTabMain$TabGrid$3 obj;

    public DialogTabMain$TabGrid$3$1(final DialogTabMain$TabGrid$3 obj) {
        this.obj = obj;
    }

    @Override
    public final void run() {
        final DialogTabMain.TabGrid grid = obj.grid;
        if (grid.loadView == null) {
            return;
        }
        grid.loadView.showLoad(false);
        final DialogTabMain main = grid.main;
        if (grid.adapter != null) {
            // The loaded fields are handed over, then tabs and selectedTabs are cleared so the
            // grid holds no second reference to the lists.
            grid.adapter.setListData(grid.tabs, grid.selectedTabs, grid.lastUpdate, grid.columnCount, grid.itemCount);
            grid.tabs = null;
            grid.selectedTabs = null;
            main.updateDeleteButton();
            main.dismissFindDialog();
            return;
        }
        // First run only: the adapter stays null until set below, so this setup happens once per
        // grid.
        grid.layoutManager = new DialogTabMain$TabGrid$4(grid, main.gridColumns);
        grid.layoutManager.K = new DialogTabMain$TabGrid$5(grid);
        WebTabAdapter adapter = new WebTabAdapter(main.context, false, grid.tabs
                , grid.selectedTabs, grid.lastUpdate, grid.columnCount, grid.itemCount
                , main.gridColumns, main.gridItemHeight, grid.secretOnly, grid.layoutManager);
        grid.adapter = adapter;
        grid.tabs = null;
        grid.selectedTabs = null;
        // The recycler view is given to the adapter only when this grid's mode is the one saved in
        // PrefSync.
        if (PrefSync.secretMode == grid.secretOnly) {
            adapter.listView = grid.recyclerView;
            adapter.listHolder = null;
        }
        adapter.tabListener = new DialogTabMain$TabGrid$6(grid);
        // The drag helper is wrapped in an ItemTouchHelper and bound to the recycler view through
        // i.
        TabDragHelper dragHelper = grid.dragHelper = new TabDragHelper(null, null, false, new DialogTabMain$TabGrid$7(grid));
        grid.touchHelper = new ItemTouchHelper(dragHelper);
        grid.touchHelper.i(grid.recyclerView);

        grid.adapter.setGridSize(grid.recyclerView.getHeight(), main.gridColumns
                , main.gridItemHeight, PrefZtwo.keepTabScroll);
        grid.recyclerView.setSizeListener(new DialogTabMain$TabGrid$8(grid));
        grid.recyclerView.setLayoutManager(grid.layoutManager);
        grid.recyclerView.setAdapter(grid.adapter);
        grid.recyclerView.h(new DialogTabMain$TabGrid$9(grid));

        // 스크롤 위치 조절
        Handler handler = main.mainHandler;
        if (handler != null) {
            // Posted rather than run now, so it runs after the adapter and layout manager set
            // above are in place.
            handler.post(new DialogTabMain$TabGrid$10(grid));
        }
    }
}

/*
 * Runs on the dialog's handler after the background load in DialogTabMini$TabGrid$3 and turns the
 * loaded lists into the grid's list view state. If the grid already has an adapter, the new lists
 * are pushed into it and the tab count and find state are refreshed. The first time, it builds the
 * layout manager, the adapter and drag handling, and attaches them with their listeners to
 * listView. The grid's tabList and itemList are cleared once handed over on both paths.
 */
package com.mycompany.app.dialog;

import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.quick.TabDragHelper;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyRecyclerView;
import com.mycompany.app.web.WebNestFrame;
import com.mycompany.app.web.WebTabAdapter;

class DialogTabMini$TabGrid$3$1 implements Runnable {
    /**
     * Load thread whose grid holds the lists and current tab fields filled in off the main thread.
     */
    public final DialogTabMini$TabGrid$3 owner;

    public DialogTabMini$TabGrid$3$1(DialogTabMini$TabGrid$3 dialogTabMini$TabGrid$3) {
        this.owner = dialogTabMini$TabGrid$3;
    }

    @Override
    public final void run() {
        DialogTabMini.TabGrid tabGrid = this.owner.grid;

        MyCoverView myCoverView = tabGrid.coverView;
        // A null coverView means the grid's views are gone, so the loaded lists are ignored.
        if (myCoverView != null) {
            myCoverView.hide(false);
            WebTabAdapter webTabAdapter = tabGrid.adapter;
            DialogTabMini dialogTabMini = tabGrid.mini;
            if (webTabAdapter != null) {
                // Reload path: the existing adapter takes the new lists and current tab, and the
                // grid drops its references so the next load starts clean.
                webTabAdapter.setList(tabGrid.tabList, tabGrid.itemList, tabGrid.curId, tabGrid.curIndex, tabGrid.curPosition);
                tabGrid.tabList = null;
                tabGrid.itemList = null;
                dialogTabMini.updateTabCount();
                dialogTabMini.resetFind();
                return;
            }
            // Orientation 0 passes 0 to the layout manager and any other value passes 1.
            int i = PrefZone.tabOrientation == 0 ? 0 : 1;

            DialogTabMini$TabGrid$4 manager = new DialogTabMini$TabGrid$4(tabGrid, i);
            tabGrid.layoutManager = manager;
            // The adapter is built once per grid with the dialog's column count and item gap.
            WebTabAdapter adapter = new WebTabAdapter(dialogTabMini.context, false, tabGrid.tabList, tabGrid.itemList, tabGrid.curId, tabGrid.curIndex, tabGrid.curPosition, dialogTabMini.columnCount, dialogTabMini.itemGap, tabGrid.isSecret, manager);
            tabGrid.adapter = adapter;
            tabGrid.tabList = null;
            tabGrid.itemList = null;
            // Only the grid whose mode matches PrefSync.isSecret is linked to the list view and
            // web frame in the adapter.
            if (PrefSync.isSecret == tabGrid.isSecret) {
                MyRecyclerView myRecyclerView = tabGrid.listView;
                WebNestFrame webNestFrame = dialogTabMini.webFrame;
                adapter.listView = myRecyclerView;
                adapter.webFrame = webNestFrame;
            }
            adapter.tabListener = new DialogTabMini$TabGrid$5(tabGrid);
            // The drag helper created here is also kept on the grid, and it is wrapped in an
            // ItemTouchHelper bound to listView.
            TabDragHelper helper = tabGrid.dragHelper = new TabDragHelper(null, null, false, new DialogTabMini$TabGrid$6(tabGrid));
            tabGrid.touchHelper = new ItemTouchHelper(helper);
            tabGrid.touchHelper.attachToRecyclerView(tabGrid.listView);
            // The grid size uses listView's current height; the size listener set next receives
            // later size changes.
            tabGrid.adapter.setGridSize(tabGrid.listView.getHeight(), dialogTabMini.columnCount, dialogTabMini.itemGap, PrefZtwo.tabCompact);
            tabGrid.listView.setSizeListener(new DialogTabMini$TabGrid$7(tabGrid));
            tabGrid.listView.setLayoutManager(tabGrid.layoutManager);
            tabGrid.listView.setAdapter(tabGrid.adapter);
            tabGrid.listView.h(new DialogTabMini$TabGrid$8(tabGrid));
            // Both grids are set up, but only the grid for the mode now shown is visible.
            if (tabGrid.isSecret == dialogTabMini.isSecret) {
                tabGrid.listView.setVisibility(View.VISIBLE);
            } else {
                tabGrid.listView.setVisibility(View.GONE);
            }
            Handler handler = dialogTabMini.handler;
            if (handler != null) {

                // Further grid work is posted to run after this setup completes.
                handler.post(new DialogTabMini$TabGrid$9(tabGrid));
            }
        }
    }
}

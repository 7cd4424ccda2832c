/*
 * Drop callback for the drag list. It asks the adapter to move the item between the two slots and
 * sets orderChanged only when the move succeeds; the next loaded config clears that flag again.
 */
package com.mycompany.app.main;

import com.mycompany.app.drag.DragListView;

class MainListView2$13 implements DragListView.DropListener {
    public final MainListView2 listView;

    public MainListView2$13(MainListView2 mainListView2) {
        this.listView = mainListView2;
    }
    @Override
    public final void onItemDrop(int from, int to) {
        if (this.listView.adapter == null) {
            return;
        }
        if (this.listView.adapter.moveItem(from, to, false)) {
            this.listView.orderChanged = true;
        }
    }
}

/*
 * Responds to a bookmark move: selection is cleared when the move starts, and the destination
 * folder is reloaded when it finishes. Items listed in idList become the scroll target.
 */
package com.mycompany.app.main;

import com.mycompany.app.dialog.DialogWebBookMove;

import java.util.ArrayList;

class MainListView2$49 implements DialogWebBookMove.BookMoveListener {
    public final MainListView2 outer;

    public MainListView2$49(MainListView2 outer) {
        this.outer = outer;
    }

    @Override
    public void onStart() {
        this.outer.selectItem(-1, false, true);
    }

    @Override
    public void onFinished(String path, ArrayList idList) {
        // bookMoved stays set even when no list task exists to reload.
        this.outer.bookMoved = true;
        if (this.outer.isFindMode) {
            this.outer.closeFind();
        }
        if (this.outer.listTask != null) {
            boolean hasIds;
            this.outer.currentPath = path;
            this.outer.setPath(this.outer.currentPath);
            this.outer.keepScroll = true;
            MainListView2 listView = this.outer;
            // A null or empty idList leaves no target, so hasTarget is false; a list of two ids
            // makes it true.
            if (idList == null || idList.isEmpty()) {
                hasIds = false;
            } else {
                hasIds = true;
            }
            listView.hasTarget = hasIds;
            this.outer.listTask.onLoadList(path, null, idList, true);
        }
    }
}

/*
 * Handles bookmark deletion: the selection is cleared at start, and at end the list is flagged as
 * changed and reloaded.
 */
package com.mycompany.app.main;

import com.mycompany.app.dialog.DialogDeleteBook;

class MainListView2$51 implements DialogDeleteBook.DeleteBookListener {
    public final MainListView2 outer;

    public MainListView2$51(MainListView2 outer) {
        this.outer = outer;
    }

    @Override
    public void onDeleteStart() {
        this.outer.selectItem(-1, false, true);
    }

    @Override
    public void onDeleteEnd() {
        // bookDeleted is set before any null checks, so it is recorded even when no reload
        // follows.
        this.outer.bookDeleted = true;
        if (this.outer.isFindMode) {
            this.outer.closeFind();
        }
        if (this.outer.listTask != null) {
            // All-null arguments reload without changing the path and without a scroll target.
            this.outer.listTask.onLoadList(null, null, null, true);
        }
    }
}

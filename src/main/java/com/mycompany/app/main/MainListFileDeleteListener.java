/*
 * Reacts to a file delete dialog. It leaves select mode when deletion starts and refreshes the
 * list when deletion ends.
 */
package com.mycompany.app.main;

import com.mycompany.app.dialog.DialogFileDelete;

class MainListFileDeleteListener implements DialogFileDelete.FileDeleteListener {
    public final MainListView listView;
    public MainListFileDeleteListener(MainListView mainListView) {
        this.listView = mainListView;
    }
    @Override
    public final void onDeleteStart() {
        listView.setSelectMode(-1, false, false, true);
    }
    @Override
    public final void onDeleteEnd(boolean update) {
        // fileDeletePending is set and find mode is left only when something changed. The list
        // result is still pushed with true and no paths, and hasSearchText is reset first.
        if (update) {
            listView.fileDeletePending = true;
            if (listView.inFindMode) {
                listView.exitFindMode(true, false);
            }
        }
        if (listView.listTask != null) {
            listView.hasSearchText = false;
            listView.listTask.onResult(true, null);
        }
    }
}

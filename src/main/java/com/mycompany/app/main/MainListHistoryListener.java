/*
 * Handles the history period dialog's answer. False closes the dialog at once; true sets
 * historyShown, leaves find mode if it is active, and calls clearSearch.
 */
package com.mycompany.app.main;

import com.mycompany.app.dialog.DialogSetHistory;

/**
 * Result of the history period dialog: after a prune the list reloads, and the dialog closes once
 * the new list is loaded (historyShown); an unchanged period just closes it.
 */
class MainListHistoryListener implements DialogSetHistory.SetHistoryListener {
    public final MainListView listView;
    public MainListHistoryListener(MainListView mainListView) {
        this.listView = mainListView;
    }
    @Override
    public final void onResult(boolean isClear) {
        if (!isClear) {
            listView.dismissSetHistory();
            return;
        }
        // The flag is set before clearSearch, so it is already true when that call reloads the
        // list.
        listView.historyShown = true;
        if (listView.inFindMode) {
            listView.exitFindMode(true, false);
        }
        listView.clearSearch();
    }
}

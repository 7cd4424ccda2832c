/*
 * Result handler for the history setting dialog. A save sets historyShown, so the next
 * onConfigLoaded closes the dialog; it also leaves find mode if active and clears the search. A
 * cancel closes the dialog at once.
 */
package com.mycompany.app.main;

import com.mycompany.app.dialog.DialogSetHistory;

class MainListView$106 implements DialogSetHistory.SetHistoryListener {
    public final MainListView listView;

    public MainListView$106(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onResult(boolean saved) {
        if (saved) {
            this.listView.historyShown = true;
            MainListView listView = this.listView;
            if (listView.inFindMode) {
                listView.exitFindMode(true, false);
            }

            this.listView.clearSearch();
        } else {
            this.listView.dismissSetHistory();
        }
    }
}

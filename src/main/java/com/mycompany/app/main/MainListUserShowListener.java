package com.mycompany.app.main;

import com.mycompany.app.view.MyDialogBottom;

/**
 * When the bottom dialog is shown, passes listBookDialog to the listener's onDialogShow.
 * MainListDialogDismissListener later passes null to the same call.
 */
class MainListUserShowListener implements MyDialogBottom.UserShowListener {
    public final MainListView listView;
    public MainListUserShowListener(MainListView mainListView) {
        this.listView = mainListView;
    }
    @Override
    public final void onUserShow() {
        if (listView.listener != null) {
            listView.listener.onDialogShow(listView.listBookDialog);
        }
    }
}

/*
 * Save callback for the memo edit dialog. It asks the activity's list to refresh only the entry
 * whose id was edited, and it supplies no icon.
 */
package com.mycompany.app.main.list;

import android.graphics.Bitmap;

import com.mycompany.app.dialog.DialogWebBookEdit;

import java.util.ArrayList;

class MainListMemo$2 implements DialogWebBookEdit.BookEditListener {
    public final MainListMemo activity;

    public MainListMemo$2(MainListMemo activity) {
        this.activity = activity;
    }

    @Override
    public final void onEdited(final long id, final String path, final String url) {
        MainListMemo activity = this.activity;
        // If the activity has been destroyed, the list is gone and the update is dropped.
        if (activity.mListView == null) {
            return;
        }
        ArrayList<Long> ids = new ArrayList<>();
        ids.add(id);
        // Passing a list holding a single id limits the update to the edited memo.
        activity.mListView.updateList(null, null, ids);
    }

    @Override
    public final Bitmap getIcon() {
        return null;
    }
}

/*
 * Bookmark edit callback that seeks the list to the edited id. A positive id also sets
 * hasSearchText, which onConfigLoaded passes to its next scroll and then resets.
 */
package com.mycompany.app.main;

import android.graphics.Bitmap;

import com.mycompany.app.dialog.DialogWebBookEdit;

class MainListView$101 implements DialogWebBookEdit.BookEditListener {
    public final MainListView listView;

    public MainListView$101(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onEdited(long id, String title, String url) {
        boolean hasId;
        if (id > 0L) {
            hasId = true;
        } else {
            hasId = false;
        }

        this.listView.hasSearchText = hasId;
        this.listView.seekList(id, false);
    }

    @Override
    public final Bitmap getIcon() {
        // No icon is supplied to the edit dialog.
        return null;
    }
}

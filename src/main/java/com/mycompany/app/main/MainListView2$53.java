/*
 * Reacts to a bookmark edit by reloading the current folder, with the edited id as the scroll
 * target. Unlike the path-changing variant, it leaves currentPath alone.
 */
package com.mycompany.app.main;

import android.graphics.Bitmap;

import com.mycompany.app.dialog.DialogWebBookEdit;

import java.util.ArrayList;

class MainListView2$53 implements DialogWebBookEdit.BookEditListener {
    public final MainListView2 outer;

    public MainListView2$53(MainListView2 outer) {
        this.outer = outer;
    }

    @Override
    public Bitmap getIcon() {
        // Always returns null, so no icon is supplied.
        return null;
    }

    @Override
    public void onEdited(long id, String path, String title) {
        if (this.outer.isFindMode) {
            this.outer.closeFind();
        }
        if (this.outer.listTask != null) {
            this.outer.keepScroll = true;
            this.outer.hasTarget = true;
            ArrayList<Long> idList = new ArrayList<>();
            idList.add(Long.valueOf(id));
            // A null path keeps the folder already shown; the single id targets the edited item.
            this.outer.listTask.onLoadList(null, null, idList, true);
        }
    }
}

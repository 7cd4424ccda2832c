/*
 * Reacts to a bookmark edit by leaving find mode and switching to the edited item's folder. It
 * then reloads that folder with the edited id as the scroll target.
 */
package com.mycompany.app.main;

import android.graphics.Bitmap;

import com.mycompany.app.dialog.DialogWebBookEdit;

import java.util.ArrayList;

class MainListView2$45 implements DialogWebBookEdit.BookEditListener {
    public final MainListView2 outer;

    public MainListView2$45(MainListView2 outer) {
        this.outer = outer;
    }

    @Override
    public Bitmap getIcon() {
        // Always answers null, so the edit dialog receives no icon from this listener.
        return null;
    }

    @Override
    public void onEdited(long id, String path, String title) {
        if (this.outer.isFindMode) {
            this.outer.closeFind();
        }
        if (this.outer.listTask != null) {
            // currentPath is set before setPath so the stored and the displayed path agree.
            this.outer.currentPath = path;
            this.outer.setPath(this.outer.currentPath);
            this.outer.keepScroll = true;
            this.outer.hasTarget = true;
            // A one-element list marks only the edited item as the target, which is why hasTarget
            // is true.
            ArrayList<Long> idList = new ArrayList<>();
            idList.add(Long.valueOf(id));
            this.outer.listTask.onLoadList(path, null, idList, true);
        }
    }
}

/*
 * Handles a choice from the list-type popup menu. The item id, reduced modulo the length of the
 * matching MainConst array, picks a value. If that value equals the current preference, nothing
 * changes. Otherwise the value is stored in PrefList, saved through PrefSet and shown in the
 * title, selection mode is reset, and the list reloads. Type 13 changes the cast media type, type
 * 29 the download file type, and any other type switches the view type itself.
 */
package com.mycompany.app.main;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mycompany.app.data.DataCast;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.soulbrowser.R;

class MainListView$66 implements PopupMenu.OnMenuItemClickListener {
    public final MainListView listView;

    public MainListView$66(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // Without the title view, the click is consumed but nothing changes.
        if (this.listView.titleText == null) {
            return true;
        }
        if (this.listView.listType == 13) {
            // The modulo keeps the index inside the array; for example, with 4 values, item id 5
            // maps to index 1.
            int itemId = menuItem.getItemId() % MainConst.fileMediaValues.length;
            if (PrefList.mCastType == MainConst.fileMediaValues[itemId]) {
                return true;
            }
            PrefList.mCastType = MainConst.fileMediaValues[itemId];
            PrefSet.saveInt(this.listView.context, 4, PrefList.mCastType, "mCastType");
            this.listView.titleText.setText(MainConst.fileMediaTitleIds[itemId]);
            this.listView.setSelectMode(-1, false, false, false);
            this.listView.setCoverLoading(0L, true);
            // The DataCast instance is cleared before refreshTask starts the reload.
            DataCast.getInstance().clear();
            this.listView.refreshTask(false, false);
        } else if (this.listView.listType == 29) {
            // Same pattern as type 13, but no cover loading and no DataCast clear.
            int itemId2 = menuItem.getItemId() % MainConst.fileTypeValues.length;
            if (PrefList.mBookDownType == MainConst.fileTypeValues[itemId2]) {
                return true;
            }
            PrefList.mBookDownType = MainConst.fileTypeValues[itemId2];
            PrefSet.saveInt(this.listView.context, 4, PrefList.mBookDownType, "mBookDownType");
            this.listView.titleText.setText(MainConst.fileTypeTitleIds[itemId2]);
            this.listView.setSelectMode(-1, false, false, false);
            this.listView.refreshTask(false, false);
        } else {
            int index = menuItem.getItemId() % MainConst.exportTypeValues.length;
            if (PrefList.mViewType == MainConst.exportTypeValues[index]) {
                return true;
            }
            PrefList.mViewType = MainConst.exportTypeValues[index];
            PrefSet.saveInt(this.listView.context, 4, PrefList.mViewType, "mViewType");
            this.listView.titleText.setText(MainConst.exportTypeTitleIds[index]);
            // listTask.onStart is called while listType still holds the old type.
            if (this.listView.listTask != null) {
                this.listView.listTask.onStart();
            }
            // From here listType follows the chosen view type, and the listener hears of the
            // change before the reload.
            this.listView.listType = PrefList.mViewType;
            if (this.listView.listener != null) {
                this.listView.listener.onViewTypeChanged(this.listView.listType);
            }
            this.listView.setSelectMode(-1, false, false, false);
            this.listView.setCoverLoading(0L, true);
            if (this.listView.castIconFrame != null) {
                // The cast icon frame is shown (0 is VISIBLE) only for type 1 and is gone (8)
                // otherwise.
                if (this.listView.listType == 1) {
                    this.listView.castIconFrame.setVisibility(0);
                } else {
                    this.listView.castIconFrame.setVisibility(8);
                }
            }
            // Reset list position and selection state for the new view type
            this.listView.needScrollRestore = true;
            this.listView.restoreGroup = -1;
            this.listView.restoreChild = -1;
            this.listView.hasSearchText = false;
            this.listView.stickyGroup = -1;
            this.listView.savedGroup = -1;
            this.listView.savedChild = -1;
            this.listView.savedScroll = -1;
            this.listView.savedOffset = -1;
            if (this.listView.titleText != null) {
                // The title is set again from listType: types 2 and 3 get their own strings, and
                // every other type gets the album string. This replaces the text set from
                // exportTypeTitleIds above.
                this.listView.titleText.setText(this.listView.listType == 2 ? R.string.pdf : this.listView.listType == 3 ? R.string.zip : R.string.album);
            }
            this.listView.startListLoad();
            // startListLoad runs before refreshTask; only this branch passes true as the first
            // argument.
            this.listView.refreshTask(true, false);
        }
        // Every path returns true, marking the click as handled.
        return true;
    }
}

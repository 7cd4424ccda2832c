package com.mycompany.app.main;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mycompany.app.data.DataCast;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.soulbrowser.R;

/**
 * Applies the type picked from the title popup and reloads the list for it.
 */
class MainListView$66 implements PopupMenu.OnMenuItemClickListener {
    public final MainListView listView;

    public MainListView$66(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        if (this.listView.titleText == null) {
            return true;
        }
        if (this.listView.Bytes == 13) {
            // The modulo keeps the index within the array. Example: 3 types and item id 4 give
            // index 1.
            int itemId = menuItem.getItemId() % MainConst.CAST_TYPES.length;
            // Picking the type already in use returns with no reload.
            if (PrefList.mCastType == MainConst.CAST_TYPES[itemId]) {
                return true;
            }
            PrefList.mCastType = MainConst.CAST_TYPES[itemId];
            PrefSet.saveInt(this.listView.context, 4, PrefList.mCastType, "mCastType");
            this.listView.titleText.setText(MainConst.CAST_TITLES[itemId]);
            this.listView.resetList(-1, false, false, false);
            this.listView.setCoverLoading(0L, true);
            // Cast data is cleared before refreshTask, so the new load does not mix in the old
            // type's data.
            DataCast.getInstance().clearData();
            this.listView.refreshTask(false, false);
        } else if (this.listView.Bytes == 29) {
            int itemId2 = menuItem.getItemId() % MainConst.DOWN_TYPES.length;
            if (PrefList.mBookDownType == MainConst.DOWN_TYPES[itemId2]) {
                return true;
            }
            PrefList.mBookDownType = MainConst.DOWN_TYPES[itemId2];
            PrefSet.saveInt(this.listView.context, 4, PrefList.mBookDownType, "mBookDownType");
            this.listView.titleText.setText(MainConst.DOWN_TITLES[itemId2]);
            this.listView.resetList(-1, false, false, false);
            this.listView.refreshTask(false, false);
        } else {
            int index = menuItem.getItemId() % MainConst.VIEW_TYPES.length;
            if (PrefList.mViewType == MainConst.VIEW_TYPES[index]) {
                return true;
            }
            PrefList.mViewType = MainConst.VIEW_TYPES[index];
            PrefSet.saveInt(this.listView.context, 4, PrefList.mViewType, "mViewType");
            this.listView.titleText.setText(MainConst.VIEW_TITLES[index]);
            if (this.listView.logTask != null) {
                this.listView.logTask.onStart();
            }
            // Bytes must hold the new type before helper and the checks below read it.
            this.listView.Bytes = PrefList.mViewType;
            if (this.listView.helper != null) {
                this.listView.helper.onViewTypeChanged(this.listView.Bytes);
            }
            this.listView.resetList(-1, false, false, false);
            this.listView.setCoverLoading(0L, true);
            if (this.listView.chatType != null) {
                if (this.listView.Bytes == 1) {
                    this.listView.chatType.setVisibility(0);
                } else {
                    this.listView.chatType.setVisibility(8);
                }
            }
            // Reset list position and selection state for the new view type
            this.listView.restorePos = true;
            this.listView.GroupText = -1;
            this.listView.ChildText = -1;
            this.listView.ImageView = false;
            this.listView.stickyGroup = -1;
            this.listView.ViewType = -1;
            this.listView.StringBuilder = -1;
            this.listView.Float = -1;
            this.listView.lastOffset = -1;
            if (this.listView.titleText != null) {
                this.listView.titleText.setText(this.listView.Bytes == 2 ? R.string.pdf : this.listView.Bytes == 3 ? R.string.zip : R.string.album);
            }
            // Load starts only after every field above is reset.
            this.listView.startListLoad();
            this.listView.refreshTask(true, false);
        }
        return true;
    }
}

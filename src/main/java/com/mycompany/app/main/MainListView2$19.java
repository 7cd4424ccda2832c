/*
 * Share button handler for the bottom edit bar. It does nothing without an adapter or during a bar
 * animation, and it refuses more than 100 checked items with a toast. A single item is shared by
 * its path and name; several items are joined into one text. The selection is cleared before
 * sharing, and select mode is left only when shareUrl reports success.
 */
package com.mycompany.app.main;

import android.text.TextUtils;
import android.view.View;

import com.mycompany.app.soulbrowser.R;

import java.util.List;

class MainListView2$19 implements View.OnClickListener {
    public final MainListView2 listView;

    public MainListView2$19(MainListView2 mainListView2) {
        this.listView = mainListView2;
    }

    @Override
    public final void onClick(View view) {
        MainListAdapter2 mainListAdapter2 = this.listView.adapter;
        if (mainListAdapter2 == null) {
            return;
        }
        if (this.listView.hideAnim != null || this.listView.showAnim != null) {
            return;
        }
        // The limit is checked against checkedCount: 100 items pass and 101 are refused.
        if (mainListAdapter2.checkedCount > 100) {
            MainUtil.showToast(this.listView.activity, R.string.share_limit);
            return;
        }
        List<MainItem.ChildItem> checkedItems = mainListAdapter2.getCheckedItems();
        if (checkedItems != null && !checkedItems.isEmpty()) {
            if (checkedItems.size() == 1) {
                MainItem.ChildItem childItem = (MainItem.ChildItem) checkedItems.get(0);
                if (childItem == null) {
                    return;
                }
                this.listView.selectItem(-1, false, true);
                if (MainUtil.shareUrl(this.listView.activity, childItem.path, childItem.name)) {
                    this.listView.exitSelectMode();
                }
            } else {
                // Each item with a path adds its name and a newline if it has a name, then its
                // path and two newlines, so entries are separated by a blank line. Items without a
                // path are skipped.
                StringBuilder sb = new StringBuilder();
                for (MainItem.ChildItem item : checkedItems) {
                    if (item != null && !TextUtils.isEmpty(item.path)) {
                        if (!TextUtils.isEmpty(item.name)) {
                            sb.append(item.name);
                            sb.append("\n");
                        }
                        sb.append(item.path);
                        sb.append("\n\n");
                    }
                }
                this.listView.selectItem(-1, false, true);
                if (MainUtil.shareUrl(this.listView.activity, sb.toString(), null)) {
                    this.listView.exitSelectMode();
                }
            }
        }
    }
}

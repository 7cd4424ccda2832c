/*
 * Handles taps on list rows, ignoring them while the view is busy or has no adapter. In drag mode
 * with dragging enabled, a tap toggles the row's checked state and refreshes the checked display
 * and the bottom buttons. Otherwise the item goes to the list listener, except for the listType 34
 * copy case and items without a path. Before that hand-off, the row's scroll spot is saved under
 * the current title for onConfigLoaded to restore.
 */
package com.mycompany.app.main;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.mycompany.app.soulbrowser.R;

import java.util.HashMap;

class MainListView2$11 implements AdapterView.OnItemClickListener {
    public final MainListView2 listView;

    public MainListView2$11(MainListView2 mainListView2) {
        this.listView = mainListView2;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.listView.isBusy()) {
            return;
        }
        if (this.listView.adapter == null) {
            return;
        }
        if (this.listView.dragMode && this.listView.adapter.dragEnabled) {
            // Special rows cannot be checked; the bounds check stops a stale position from
            // indexing past the checked array.
            if (this.listView.adapter.isSpecialItem(position)) {
                return;
            }
            if (this.listView.adapter.checked != null && position >= 0 && position < this.listView.adapter.checked.length) {
                this.listView.adapter.setChecked(position, !this.listView.adapter.checked[position]);
            }
            this.listView.refreshChecked();
            this.listView.updateBottomButtons();
        } else if (this.listView.listListener != null) {
            MainItem.ChildItem childItem = this.listView.adapter.getItemAt(position);
            if (childItem == null) {
                return;
            }
            // For listType 34, the item's title is copied to the clipboard and the listener is not
            // called.
            if (this.listView.listType == 34) {
                MainUtil.copyText(this.listView.activity, "Copied memo", childItem.title, R.string.copied_clipboard);
                return;
            }
            // An item without a path is rejected with a toast before any position is saved or the
            // item is opened.
            if (TextUtils.isEmpty(childItem.path)) {
                MainUtil.showToast(this.listView.activity, R.string.invalid_path);
                return;
            }
            // Rows at or past headerCount save their scroll spot under the current title, so
            // onConfigLoaded can restore it when that title loads again.
            if (position >= this.listView.headerCount && this.listView.listView != null && this.listView.adapter != null) {
                String title = this.listView.listTask.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    // Scans visible rows for the clicked item; the counter becomes its top offset once found
                    int top = 0;
                    int childCount = this.listView.listView.getChildCount();
                    while (true) {
                        if (top >= childCount) {
                            // No visible row matched, so the saved offset falls back to 0.
                            top = 0;
                            break;
                        }
                        View childAt = this.listView.listView.getChildAt(top);
                        if (childAt != null) {
                            Object tag = childAt.getTag();
                            if (tag instanceof MainListAdapter.ChildHolder) {
                                if (position == ((MainListAdapter.ChildHolder) tag).position) {
                                    // The offset is the row's Y plus headerOffset, rounded; for
                                    // example, a row at y 120.4 with headerOffset 48 gives 168.
                                    top = Math.round(childAt.getY() + this.listView.headerOffset);
                                    break;
                                }
                            }
                        }
                        top++;
                    }
                    // When a topView exists, the saved offset is never less than headerOffset.
                    if (this.listView.topView != null && top < this.listView.headerOffset) {
                        top = this.listView.headerOffset;
                    }
                    if (this.listView.listPositions == null) {
                        this.listView.listPositions = new HashMap<>();
                    }
                    MainListView2.ListPos listPos = new MainListView2.ListPos();
                    // The item's path is saved with its position so that onConfigLoaded can
                    // confirm the same item still sits there before reusing the offset.
                    listPos.path = (this.listView.adapter.items == null || position < 0 || position >= this.listView.adapter.items.size()) ? null : ((MainItem.ChildItem) this.listView.adapter.items.get(position)).path;
                    listPos.position = position;
                    listPos.top = top;
                    this.listView.listPositions.put(title, listPos);
                }
            }
            // The position is saved before this call, so it reflects the list as it was before the
            // listener acts on the item.
            this.listView.listListener.onItemClick(0, childItem, true);
        }
    }
}

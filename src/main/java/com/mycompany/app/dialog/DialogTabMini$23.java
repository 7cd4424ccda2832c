/*
 * Handles the menu of a tab group at adapter position index: id 0 opens a DialogTabEdit for the
 * group's tabs and every other id opens a delete confirmation as a MyDialogBottom. Both branches
 * run the same guards and quietly return true when the activity is gone, a dialog is already
 * showing, or the adapter, group, child list, first child or tab list is missing or empty. Only
 * after all guards pass is setActive(false) called and the new dialog created with its dismiss
 * listener.
 */
package com.mycompany.app.dialog;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.web.WebTabAdapter;

import java.util.List;

class DialogTabMini$23 implements PopupMenu.OnMenuItemClickListener {
    public final DialogTabMini dialog;
    /**
     * Adapter position of the group, fixed when the menu is built; it looks up the group here and
     * is passed on to the edit and delete callbacks.
     */
    public final int index;

    public DialogTabMini$23(DialogTabMini mini, int position) {
        this.dialog = mini;
        this.index = position;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch(item.getItemId()) {
        case 0:
            if (this.dialog.mActivity == null) {
                return true;
            } else if (this.dialog.isDialogShowing()) {
                return true;
            } else {
                // Any earlier edit dialog is closed before a new one is assigned to mDialogEdit.
                this.dialog.closeEditDialog();
                WebTabAdapter adapter = this.dialog.getAdapter(this.dialog.mIsSecret);
                if (adapter == null) {
                    return true;
                } else {
                    WebTabAdapter.WebTabItem groupItem = adapter.getItem(this.index);
                    if (groupItem == null) {
                        return true;
                    } else {
                        List childList = groupItem.mChildList;
                        if (childList != null) {
                            if (childList.isEmpty()) {
                                return true;
                            } else {
                                // The first child supplies the group id and name passed to the
                                // edit dialog; the empty-list check above guarantees it exists.
                                WebTabAdapter.WebTabItem firstItem = (WebTabAdapter.WebTabItem)groupItem.mChildList.get(0);
                                if (firstItem == null) {
                                    return true;
                                } else {
                                    List tabList = adapter.mTabList;
                                    if (tabList != null) {
                                        if (tabList.isEmpty()) {
                                            return true;
                                        } else {
                                            // The dialog is made inactive only once every guard
                                            // has passed, so a failed lookup leaves it active.
                                            this.dialog.setActive(false);
                                            // Both the adapter's full tab list and the group's
                                            // children are handed to DialogTabEdit, with
                                            // DialogTabMini$34 as its callback for this position.
                                            this.dialog.mDialogEdit = new DialogTabEdit(this.dialog.mActivity, tabList, groupItem.mChildList, firstItem.mGroupId, firstItem.mGroupName, new DialogTabMini$34(this.dialog, this.index));
                                            this.dialog.mDialogEdit.setOnDismissListener(new DialogTabMini$35(this.dialog));
                                            return true;
                                        }
                                    } else {
                                        return true;
                                    }
                                }
                            }
                        } else {
                            return true;
                        }
                    }
                }
            }
        // Any id other than 0 lands here, so the delete path is also the default.
        default:
            if (this.dialog.mActivity == null) {
                return true;
            } else if (this.dialog.isDialogShowing()) {
                return true;
            } else {
                // Any earlier delete dialog is closed before a new one is assigned to
                // mDialogDelete.
                this.dialog.closeDeleteDialog();
                WebTabAdapter adapter = this.dialog.getAdapter(this.dialog.mIsSecret);
                if (adapter == null) {
                    return true;
                } else {
                    WebTabAdapter.WebTabItem groupItem = adapter.getItem(this.index);
                    if (groupItem == null) {
                        return true;
                    } else {
                        List childList = groupItem.mChildList;
                        if (childList != null) {
                            if (childList.isEmpty()) {
                                return true;
                            } else {
                                WebTabAdapter.WebTabItem firstItem = (WebTabAdapter.WebTabItem)groupItem.mChildList.get(0);
                                if (firstItem == null) {
                                    return true;
                                } else {
                                    List tabList = adapter.mTabList;
                                    if (tabList != null) {
                                        if (tabList.isEmpty()) {
                                            return true;
                                        } else {
                                            this.dialog.setActive(false);
                                            // The group and its first child are stored before the
                                            // bottom sheet is created, so they are already set
                                            // when its view callback DialogTabMini$32 runs.
                                            this.dialog.mDeleteGroup = groupItem;
                                            this.dialog.mDeleteItem = firstItem;
                                            this.dialog.mDialogDelete = new MyDialogBottom(this.dialog.mActivity);
                                            this.dialog.mDialogDelete.setBotView(R.layout.dialog_delete_book, new DialogTabMini$32(this.dialog, this.index));
                                            this.dialog.mDialogDelete.setOnDismissListener(new DialogTabMini$33(this.dialog));
                                            return true;
                                        }
                                    } else {
                                        return true;
                                    }
                                }
                            }
                        } else {
                            return true;
                        }
                    }
                }
            }
        }
    }
}

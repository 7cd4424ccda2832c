/*
 * Handles the per-row action buttons of the list adapter: delete, the group "more" button and the
 * child "more" button. Delete wraps the one child item in a list and opens the shared delete
 * dialog, and so does the child button for list types 24, 28 and 39. Otherwise a "more" button
 * builds a PopupMenu in editPopup, dark-themed when MainApp.isDark, with items chosen by listType.
 * It attaches click and dismiss listeners and posts the show to rootLayout. A popup is built only
 * while the list view is not busy and editPopup is null.
 */
package com.mycompany.app.main;

import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.PopupMenu;

import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;

class MainListView$60 implements MainListAdapter.ListMoreListener {
    public final MainListView listView;

    public MainListView$60(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onDeleteClick(int i) {
        // With no adapter, or no child at that position, nothing is deleted.
        if (this.listView.listAdapter == null) {
            return;
        }
        MainItem.ChildItem childItem = this.listView.listAdapter.getChildItem(i);
        if (childItem == null) {
            return;
        }
        ArrayList<MainItem.ChildItem> arrayList = new ArrayList<>();
        arrayList.add(childItem);
        // The one child is wrapped in a list because showDeleteDialog takes a collection; the
        // direct-delete branch of onMoreClick makes the same call.
        MainListView.showDeleteDialog(this.listView, arrayList, null, true);
    }

    @Override
    public final void onGroupMoreClick(View view, int i) {
        if (!this.listView.isBusy()) {
            MainItem.GroupItem groupItem = this.listView.listAdapter.getGroup(i);
            if (this.listView.editPopup == null) {
                // dismissEditPopup is still called here, even though editPopup was just found
                // null.
                this.listView.dismissEditPopup();
                // A missing anchor view or group item leaves editPopup null, and no menu appears.
                if (view == null || groupItem == null) {
                    return;
                }
                if (MainApp.isDark) {
                    this.listView.editPopup = new PopupMenu(new ContextThemeWrapper(this.listView.activity, R.style.MenuThemeDark), view);
                } else {
                    this.listView.editPopup = new PopupMenu(this.listView.activity, view);
                }
                Menu menu = this.listView.editPopup.getMenu();
                // List type 29 gets two delete items, ids 8 and 9; every other type gets one
                // delete item with id 8.
                if (this.listView.listType == 29) {
                    menu.add(0, 8, 0, R.string.delete_file);
                    menu.add(0, 9, 0, R.string.delete_record);
                } else {
                    menu.add(0, 8, 0, R.string.delete);
                }
                // The menu listener is given the group index and the group item read above.
                this.listView.editPopup.setOnMenuItemClickListener(new MainListGroupMenuListener(this.listView, i, groupItem));
                this.listView.editPopup.setOnDismissListener(new MainListMenuDismissListener(this.listView));
                // If rootLayout is null, the popup stays built in editPopup but is not shown.
                if (this.listView.rootLayout == null) {
                    return;
                }
                // Showing is posted to rootLayout's message queue rather than done inline, so it
                // runs after the current click handling returns.
                this.listView.rootLayout.post(new MainListSecondPopupShowRunnable(this.listView));
            }
        }
    }

    @Override
    public final void onMoreClick(View view, int i) {
        if (!this.listView.isBusy()) {
            MainListView mainListView = this.listView;
            // Types 24, 28 and 39 skip the menu and go straight to the delete dialog in the else
            // branch.
            if (mainListView.listType != 24 && mainListView.listType != 28 && mainListView.listType != 39) {
                MainItem.ChildItem childItem = mainListView.listAdapter.getChildItem(i);
                // As in onGroupMoreClick, a menu is built only when no popup is held.
                if (this.listView.editPopup == null) {
                    this.listView.dismissEditPopup();
                    if (view != null) {
                        if (childItem == null) {
                            return;
                        }
                        if (MainApp.isDark) {
                            this.listView.editPopup = new PopupMenu(new ContextThemeWrapper(this.listView.activity, R.style.MenuThemeDark), view);
                        } else {
                            this.listView.editPopup = new PopupMenu(this.listView.activity, view);
                        }
                        Menu menu = this.listView.editPopup.getMenu();
                        int listType = this.listView.listType;
                        // Item ids used across this menu: 0 update, 1 to 3 open with, download
                        // again and visit site, 4 to 7 URL actions, 8 and 9 delete, 10 rename, 11
                        // edit, 12 share, 13 extract, 14 open with, and 15 details.
                        if (listType == 29) {
                            // In type 29, a child of type 8 gets only copy URL before the delete
                            // items; other children also get open with, download again and visit
                            // site.
                            if (childItem.type != 8) {
                                menu.add(0, 1, 0, R.string.open_with);
                                menu.add(0, 2, 0, R.string.down_again);
                                menu.add(0, 3, 0, R.string.visit_site);
                            }
                            menu.add(0, 7, 0, R.string.copy_url);
                        } else if (listType == 18) {
                            menu.add(0, 4, 0, R.string.new_url);
                            menu.add(0, 5, 0, R.string.group_url);
                            menu.add(0, 6, 0, R.string.back_url);
                            menu.add(0, 7, 0, R.string.copy_url);
                        } else if (listType == 23) {
                            menu.add(0, 0, 0, R.string.update);
                        }
                        if (this.listView.listType == 29) {
                            menu.add(0, 8, 0, R.string.delete_file);
                            menu.add(0, 9, 0, R.string.delete_record);
                        } else {
                            menu.add(0, 8, 0, R.string.delete);
                        }
                        MainListView mainListView2 = this.listView;
                        // Rename is always offered for type 29; other types get it only when
                        // useDoubleRow is false.
                        if (mainListView2.listType == 29 || !mainListView2.useDoubleRow) {
                            menu.add(0, 10, 0, R.string.rename);
                        }
                        MainListView mainListView3 = this.listView;
                        int editType = mainListView3.listType;
                        // Edit is offered for types 19 to 22, 25 to 27, 32 and 33. Type 23 gets it
                        // only when the path equals sb_user_filter_path or is a network URL per
                        // URLUtil.isNetworkUrl, that is http or https. Example: a type 23 child
                        // with a local file path gets no edit item.
                        if (editType != 19 && editType != 20 && editType != 21 && editType != 22 && editType != 25 && editType != 26 && editType != 27 && editType != 32 && editType != 33) {
                            if (editType == 23 && ("sb_user_filter_path".equals(childItem.path) || URLUtil.isNetworkUrl(childItem.path))) {
                                menu.add(0, 11, 0, R.string.edit);
                            }
                        } else {
                            menu.add(0, 11, 0, R.string.edit);
                        }
                        MainListView mainListView4 = this.listView;
                        int shareType = mainListView4.listType;
                        // Share is added for types 1, 2, 3, 18, 23, 29, 32 and 33.
                        if (shareType == 1 || shareType == 2 || shareType == 3 || shareType == 18 || shareType == 23 || shareType == 29 || shareType == 32 || shareType == 33) {
                            menu.add(0, 12, 0, R.string.share);
                        }
                        if (this.listView.listType == 1) {
                            menu.add(0, 13, 0, R.string.extract);
                        }
                        if (this.listView.listType == 18) {
                            menu.add(0, 14, 0, R.string.open_with);
                        }
                        // Details is added for every type that reaches this point, so the menu is
                        // never empty.
                        menu.add(0, 15, 0, R.string.details);
                        this.listView.editPopup.setOnMenuItemClickListener(new MainListChildMenuListener(this.listView, childItem));
                        // The child menu uses a different dismiss listener class from the group
                        // menu.
                        this.listView.editPopup.setOnDismissListener(new MainListSecondMenuDismissListener(this.listView));
                        if (this.listView.rootLayout == null) {
                            return;
                        }
                        // As with the group menu, showing is posted, and a null rootLayout leaves
                        // the built popup unshown.
                        this.listView.rootLayout.post(new MainListSecondPopupShowTask(this.listView));
                    }
                }
            } else {
                // These list types delete the item directly instead of showing a menu
                MainItem.ChildItem childItem = mainListView.listAdapter.getChildItem(i);
                // A null child item opens no dialog.
                if (childItem == null) {
                    return;
                }
                ArrayList<MainItem.ChildItem> arrayList = new ArrayList<>();
                arrayList.add(childItem);
                MainListView.showDeleteDialog(this.listView, arrayList, null, true);
            }
        }
    }
}

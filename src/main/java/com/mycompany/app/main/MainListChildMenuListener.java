/*
 * Dispatches the items of one child entry's popup menu by item id. Each case either hands the
 * entry to the list view's listener, opens a dialog held on the list view (filter, delete, rename,
 * download, info), copies or shares the URL, or creates a shortcut. Known ids return true and
 * other ids return false. Several branches depend on listType and quietly do nothing when listener
 * or activity is null.
 */
package com.mycompany.app.main;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.URLUtil;
import android.widget.PopupMenu;

import com.mycompany.app.dialog.DialogInfo;
import com.mycompany.app.dialog.DialogSetDown;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;
import java.util.List;

class MainListChildMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final MainListView listView;
    public final MainItem.ChildItem childItem;
    public MainListChildMenuListener(MainListView mainListView, MainItem.ChildItem childItem) {
        this.listView = mainListView;
        this.childItem = childItem;
    }
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int id = menuItem.getItemId();
        Context context = listView.context;
        switch (id) {
            // Opens the update-filter dialog prefilled with the entry's URL, title and filter
            // mode.
            case 0:
                MainListView.showUpdateFilter(listView, null, childItem.url,
                        childItem.title, childItem.filterMode);
                return true;
            case 1:
                // Sent as an ordinary item click at the entry's childPos, with false as the flag.
                if (listView.listener != null) {
                    listView.listener.onItemClick(childItem.childPos, childItem, false);
                }
                return true;
            case 2:
                if (listView.listener != null) {
                    listView.listener.onItemOpenNew(childItem);
                }
                return true;
            // Reopens the main activity with the entry's path in EXTRA_PATH.
            // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing main instance instead
            // of stacking a new copy.
            case 3:
                if (listView.activity == null) {
                    return true;
                }
                Intent intent = MainUtil.getMainIntent(context);
                intent.putExtra("EXTRA_PATH", childItem.path);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                listView.activity.startActivity(intent);
                return true;
            // Menu ids 4, 5 and 6 map to listener actions 3, 4 and 5, one lower than the id.
            case 4:
                if (listView.listener != null) {
                    listView.listener.onItemAction(3, childItem);
                }
                return true;
            case 5:
                if (listView.listener != null) {
                    listView.listener.onItemAction(4, childItem);
                }
                return true;
            case 6:
                if (listView.listener != null) {
                    listView.listener.onItemAction(5, childItem);
                }
                return true;
            case 7:
                // Type 29 entries copy a magnet link built from the entry's hash instead of the
                // stored URL.
                if (listView.listType == 29) {
                    MainUtil.copyText(listView.activity, "Copied URL",
                            MainUtil.getMagnetUrl(childItem.hash), R.string.copied_clipboard);
                } else {
                    MainUtil.copyText(listView.activity, "Copied URL",
                            childItem.url, R.string.copied_clipboard);
                }
                return true;
            case 8: {
                // The entry is wrapped in a one-item list because both delete dialogs take lists.
                // Double-row lists use showDeleteDialog with true, and other lists use the file
                // delete dialog.
                List<MainItem.ChildItem> itemList = new ArrayList<>();
                itemList.add(childItem);
                if (listView.useDoubleRow) {
                    MainListView.showDeleteDialog(listView, itemList, null, true);
                } else {
                    MainListView.showFileDelete(listView, itemList);
                }
                return true;
            }
            case 9: {
                // The same one-item list, but this case always uses showDeleteDialog with false,
                // whatever the row layout.
                List<MainItem.ChildItem> itemList = new ArrayList<>();
                itemList.add(childItem);
                MainListView.showDeleteDialog(listView, itemList, null, false);
                return true;
            }
            case 10:
                MainListView.showFileRename(listView, childItem);
                return true;
            case 11:
                // The edit dialog depends on listType. Types 19 to 22 and 25 to 27 get the URL
                // dialog; type 23 gets the book dialog for the sb_user_filter_path entry and the
                // URL dialog otherwise; type 32 gets the search dialog and type 33 the memo
                // dialog. Other types do nothing but still return true.
                if (listView.listType == 19
                        || listView.listType == 20
                        || listView.listType == 21
                        || listView.listType == 22
                        || listView.listType == 25
                        || listView.listType == 26
                        || listView.listType == 27) {
                    listView.showUrlDialog(childItem);
                }
                else if (listView.listType == 23) {
                    if ("sb_user_filter_path".equals(childItem.url)) {
                        listView.showBookDialog();
                    } else {
                        listView.showUrlDialog(childItem);
                    }
                }
                else if (listView.listType == 32) {
                    listView.showSearchDialog(childItem);
                }
                else if (listView.listType == 33) {
                    MainListView.showMemoDialog(listView, childItem);
                }
                return true;
            case 12:
                if (listView.listType == 23) {
                    // The sb_user_filter_path entry has no single URL, so its paths are read from
                    // the database on a background thread.
                    if ("sb_user_filter_path".equals(childItem.url)) {
                        String filterTitle = childItem.title;
                        listView.setCoverLoading(0L, true);
                        // Set before the thread starts because MainListBookPathLoadCallback reads
                        // it as the shortcut's second text once the paths are joined.
                        listView.pendingSubtitle = filterTitle;
                        new MainListBookPathLoadThread(listView).start();
                        return true;
                    }
                    // Other type 23 entries get a URL shortcut for network URLs and a file
                    // shortcut with no icon for anything else.
                    if (URLUtil.isNetworkUrl(childItem.url)) {
                        if (MainUtil.createUrlShortcut(
                                listView.activity, childItem.url, childItem.title)) {
                            listView.showCoverLoading();
                        }
                    } else {
                        if (MainUtil.createFileShortcut(
                                listView.listType, listView.activity,
                                childItem.url, childItem.title, null)) {
                            listView.showCoverLoading();
                        }
                    }
                    return true;
                }
                // Types 18, 32 and 33 always get a URL shortcut. Every remaining type falls
                // through to a file shortcut with an icon chosen from the title.
                if (listView.listType == 18
                        || listView.listType == 32
                        || listView.listType == 33) {
                    if (MainUtil.createUrlShortcut(
                            listView.activity, childItem.url, childItem.title)) {
                        listView.showCoverLoading();
                    }
                    return true;
                }
                if (MainUtil.createFileShortcut(listView.listType, listView.activity,
                        childItem.url, childItem.title, MainUtil.getShortcutIcon(childItem.title))) {
                    listView.showCoverLoading();
                }
                return true;
            case 13:
                // Sharing needs a listener, an adapter, an entry and a non-empty URL; a click
                // without them is still reported as handled.
                if (listView.listener == null
                        || listView.listAdapter == null
                        || childItem == null
                        || TextUtils.isEmpty(childItem.url)) {
                    return true;
                }
                List<MainItem.ChildItem> itemList = new ArrayList<>();
                itemList.add(childItem);
                listView.listener.onShareItems(itemList);
                return true;
            case 14:
                String url = childItem.url;
                // An empty URL and the bundled shortcut page only show a toast. URLs that
                // handleSpecialUrl accepts stop here before any dialog opens.
                if (TextUtils.isEmpty(url)) {
                    MainUtil.showToast(listView.activity, R.string.empty);
                    return true;
                }
                if ("file:///android_asset/shortcut.html".equals(url)) {
                    MainUtil.showToast(listView.activity, R.string.not_supported_page);
                    return true;
                }
                if (MainUtil.handleSpecialUrl(listView.activity, url)) {
                    return true;
                }
                // No download dialog opens while another dialog is open, which keeps to one dialog
                // at a time.
                if (listView.activity == null || listView.hasOpenDialog()) {
                    return true;
                }
                // Any earlier download dialog is dismissed and replaced rather than left stacked.
                if (listView.downDialog != null) {
                    listView.downDialog.dismiss();
                    listView.downDialog = null;
                }
                boolean darkTheme = MainUtil.isDarkTheme(listView.activity);
                listView.downDialog = new DialogSetDown(
                        listView.activity, url, null, darkTheme, false, 0,
                        new MainListDownListener(listView, url));
                listView.downDialog.setOnDismissListener(new MainListDownDismissListener(listView));
                return true;
            case 15:
                if (listView.activity == null || listView.hasOpenDialog()) {
                    return true;
                }
                // Any earlier info dialog is dismissed even when the null entry check below then
                // returns without a new one.
                if (listView.infoDialog != null) {
                    listView.infoDialog.dismiss();
                    listView.infoDialog = null;
                }
                if (childItem == null) {
                    return true;
                }
                listView.infoDialog = new DialogInfo(
                        listView.activity, listView.listType, childItem);
                listView.infoDialog.setOnDismissListener(new MainListInfoDismissListener(listView));
                return true;
        }
        // Ids outside 0 to 15 return false, so the menu treats the click as unhandled.
        return false;
    }
}

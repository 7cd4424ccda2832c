/*
 * Dispatches the list's options popup by item id. Checkable ids flip the item's current checked
 * state, store the result as a preference, and then redraw the adapter or group header. Other ids
 * open sort, history or seek-filter dialogs held on the list view, or forward edit, clear, backup
 * and setting actions to the listener. Every id, known or not, returns true.
 */
package com.mycompany.app.main;

import android.content.Context;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mycompany.app.dialog.DialogSeekFilter;
import com.mycompany.app.dialog.DialogSetHistory;
import com.mycompany.app.dialog.DialogSetSort;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefUtil;

class MainListOptionMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final MainListView listView;
    public MainListOptionMenuListener(MainListView mainListView) {
        this.listView = mainListView;
    }
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int id = menuItem.getItemId();
        Context context = listView.context;
        switch (id) {
            case 0:
                if (listView.listener != null) {
                    listView.listener.onEditMode();
                }
                return true;
            case 1:
                // Follows the one-dialog rule: nothing opens while another dialog is up, and an
                // old sort dialog is dismissed before a new one is made.
                if (listView.activity == null || listView.hasOpenDialog()) {
                    return true;
                }
                if (listView.sortDialog != null) {
                    listView.sortDialog.dismiss();
                    listView.sortDialog = null;
                }
                listView.sortDialog = new DialogSetSort(
                        listView.activity, listView.listType,
                        new MainListSortApplyListener(listView));
                listView.sortDialog.setOnDismissListener(new MainListSortDismissListener(listView));
                return true;
            case 2:
                // The new value is the opposite of the checked state, because clicking a checkable
                // menu item does not toggle it by itself.
                boolean useRecent = !menuItem.isChecked();
                // Types 1, 2 and 3 all store the same albumRecent flag under mAlbumRecent. For
                // other types only the view below is refreshed.
                if (listView.listType == 1) {
                    PrefList.albumRecent = useRecent;
                    PrefSet.saveBoolean(4, context, "mAlbumRecent", useRecent);
                }
                else if (listView.listType == 2) {
                    PrefList.albumRecent = useRecent;
                    PrefSet.saveBoolean(4, context, "mAlbumRecent", useRecent);
                }
                else if (listView.listType == 3) {
                    PrefList.albumRecent = useRecent;
                    PrefSet.saveBoolean(4, context, "mAlbumRecent", useRecent);
                }
                // Turning recent on rebuilds the group header and reselects restoreChild. Turning
                // it off redraws the adapter and header only when an adapter exists.
                if (useRecent) {
                    listView.refreshGroupHeader(false);
                    listView.selectItem(listView.restoreChild, true);
                } else if (listView.listAdapter != null) {
                    listView.listAdapter.notifyDataSetChanged();
                    listView.refreshGroupHeader(false);
                }
                return true;
            case 3:
                // The detail and single settings are stored per list type through PrefUtil. The
                // redraw is skipped when there is no adapter.
                PrefUtil.setDetail(listView.listType, context, !menuItem.isChecked());
                if (listView.listAdapter != null) {
                    listView.listAdapter.notifyDataSetChanged();
                    listView.refreshGroupHeader(false);
                }
                return true;
            case 4:
                PrefUtil.setSingle(listView.listType, context, !menuItem.isChecked());
                if (listView.listAdapter != null) {
                    listView.listAdapter.notifyDataSetChanged();
                    listView.refreshGroupHeader(false);
                }
                return true;
            case 5:
                // Same storage pattern for albumContinue, but nothing is redrawn here.
                boolean filterContinue = !menuItem.isChecked();
                if (listView.listType == 1) {
                    PrefList.albumContinue = filterContinue;
                    PrefSet.saveBoolean(4, context, "mAlbumContinue", filterContinue);
                }
                else if (listView.listType == 2) {
                    PrefList.albumContinue = filterContinue;
                    PrefSet.saveBoolean(4, context, "mAlbumContinue", filterContinue);
                }
                else if (listView.listType == 3) {
                    PrefList.albumContinue = filterContinue;
                    PrefSet.saveBoolean(4, context, "mAlbumContinue", filterContinue);
                }
                return true;
            case 6:
                if (listView.listener != null) {
                    listView.listener.onClearList();
                }
                return true;
            case 7:
                if (listView.activity == null || listView.hasOpenDialog()) {
                    return true;
                }
                // dismissSetHistory removes any earlier history dialog first, and historyShown is
                // reset once the new one exists.
                listView.dismissSetHistory();
                listView.historyDialog = new DialogSetHistory(
                        listView.activity,
                        new MainListHistoryListener(listView));
                listView.historyDialog.setOnDismissListener(new MainListHistoryDismissListener(listView));
                listView.historyShown = false;
                return true;
            case 8:
                // Ids 8 and 9 both call onBackup, with true and false respectively.
                if (listView.listener != null) {
                    listView.listener.onBackup(true);
                }
                return true;
            case 9:
                if (listView.listener != null) {
                    listView.listener.onBackup(false);
                }
                return true;
            case 10:
                if (listView.listener != null) {
                    listView.listener.onSetting();
                }
                return true;
            case 11:
                if (listView.activity == null || listView.hasOpenDialog()) {
                    return true;
                }
                // Same replace pattern as the sort dialog, but the seek-filter dialog takes no
                // listener.
                if (listView.seekFilterDialog != null) {
                    listView.seekFilterDialog.dismiss();
                    listView.seekFilterDialog = null;
                }
                listView.seekFilterDialog = new DialogSeekFilter(listView.activity);
                listView.seekFilterDialog.setOnDismissListener(
                        new MainListSeekFilterDismissListener(listView));
                return true;
            default:
                // Unknown ids are also reported as handled.
                return true;
        }
    }
}

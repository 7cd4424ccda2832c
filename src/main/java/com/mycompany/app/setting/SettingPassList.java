/*
 * Lists the saved password entries whose secret flag matches the current mode and lets the user
 * delete one entry or all of them, edit one entry in an info dialog, import a CSV file or export
 * to CSV. LoadTask queries the matching database rows in doInBackground and builds ChildItems that
 * end with one empty terminator item. Its onPostExecute hands the list to SettingPassAdapter and
 * switches the delete button, empty view and import button. Only one dialog is open at a time:
 * hasOpenDialog is checked before any dialog is built, and each dialog's dismiss listener clears
 * its field. Picker results come back through onRequestResult, where a location chosen for the
 * open save dialog is consumed first and a CSV pick opens DialogPassLoad, whose dismissal reloads
 * the list.
 */
package com.mycompany.app.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookPass;
import com.mycompany.app.dialog.DialogPassInfo;
import com.mycompany.app.dialog.DialogPassLoad;
import com.mycompany.app.dialog.DialogPassSave;
import com.mycompany.app.main.BitmapUtil;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListLoader;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyButtonText;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyRecyclerView;
import com.mycompany.app.view.MyRoundImage;
import com.mycompany.app.view.MyScrollBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SettingPassList extends SettingActivity {
    /**
     * Used as position zero, as the menu group and order, as the index passed for the whole-list
     * delete, and as the value the scroll callbacks return when the list view is gone.
     */
    public static final int DEFAULT_INDEX = 0;

    public MyButtonImage _deleteButton;
    public MyButtonImage _moreButton;
    public PopupMenu _popupMenu;
    public MyScrollBar _scrollBar;

    public ImageView _emptyView;
    public MyButtonText _importButton;
    public MyCoverView _loadView;

    public SettingPassAdapter _listAdapter;
    public LoadTask _loadTask;
    /**
     * Changed only when the import button exists, so it only changes in secret mode; finish
     * reports RESULT_OK when it is true.
     */
    public boolean _hasItems;
    public int _listHeight;

    /**
     * Records the theme last applied, so onConfigurationChanged restyles only when MainApp.isDark
     * has flipped.
     */
    public boolean _isDarkMode;

    public MyDialogBottom _bottomDialog;
    public DialogPassInfo _infoDialog;
    public DialogPassLoad _loadDialog;
    public DialogPassSave _saveDialog;

    /**
     * The next four fields belong to the delete dialog, and clearSelection resets all of them when
     * that dialog closes.
     */
    public MainListLoader _iconLoader;
    public MyRoundImage _dialogIcon;
    public String _dialogPath;
    /**
     * Carries the entry from showDeleteDialog into the dialog's onViewCreated callback, which
     * reads it and clears it at once.
     */
    public MainItem.ChildItem _selectedItem;

    /**
     * Loads the saved passwords in the background.
     */
    public static class LoadTask extends MyAsyncTask {
        /**
         * The weak reference lets the activity be collected while the task runs, so every callback
         * returns early once get() yields null.
         */
        public final WeakReference<SettingPassList> activityRef;
        public final boolean showNoPasswordMessage;
        public final boolean secret;

        /**
         * Stays null when the query finds no rows and is set back to null on cancel; otherwise it
         * holds one item per kept row plus a trailing empty item.
         */
        public ArrayList<MainItem.ChildItem> _itemList;

        public LoadTask(SettingPassList activity, boolean secret, boolean showNoPasswordMessage) {
            activityRef = new WeakReference<>(activity);
            this.secret = secret;
            this.showNoPasswordMessage = showNoPasswordMessage;
        }

        @Override
        public final void doInBackground() {
            if (activityRef == null) {
                return;
            }
            SettingPassList activity = activityRef.get();
            if (activity == null || cancelled) {
                return;
            }
            // Selects rows whose _secret column is "1" for the secret list or "0" for the normal
            // one; rows come sorted by _path ascending.
            String[] args = {secret ? "1" : "0"};
            Cursor cursor = null;
            try {
                cursor = DbUtil.query(DbBookPass.getInstance(activity.context).getWritableDatabase(),
                        "DbBookPass_table", null, "_secret=?", args, "_path ASC");
                // moveToFirst is false for an empty result, so _itemList stays null and
                // onPostExecute shows the empty state.
                if (cursor != null && cursor.moveToFirst()) {
                    final int i_id = cursor.getColumnIndex("_id");
                    final int i_path = cursor.getColumnIndex("_path");
                    final int i_icon = cursor.getColumnIndex("_icon");
                    final int i_user = cursor.getColumnIndex("_user_val");
                    final int i_pass = cursor.getColumnIndex("_pass_val");
                    final int i_link = cursor.getColumnIndex("_rsv1");
                    _itemList = new ArrayList<>();
                    MainItem.ChildItem item;
                    do {
                        // Cancellation is checked once per row, so reloadList or onPause can stop
                        // a long load; the partial list is dropped so it is never shown.
                        if (cancelled) {
                            _itemList = null;
                            cursor.close();
                            return;
                        }
                        item = new MainItem.ChildItem();
                        item.type = 31;
                        item.id = cursor.getLong(i_id);
                        item.path = cursor.getString(i_path);
                        item.userName = cursor.getString(i_user);
                        item.password = cursor.getString(i_pass);
                        item.url = cursor.getString(i_link);
                        if (TextUtils.isEmpty(item.url)) {
                            item.url = "https://" + item.path;
                        }
                        // Copies each item into the secret list while loading the normal one
                        if (PrefSync.secretMode && !secret) {
                            // The icon comes from the in-memory cache first; only on a miss is the
                            // stored blob decoded, and a valid result is put back into the cache.
                            String favKey = MainUtil.getIconKey(item.path);
                            Bitmap bitmap = MainUtil.getCachedIcon(activity.context, favKey);
                            if (!MainUtil.isValidBitmap(bitmap)) {
                                byte[] icon = cursor.getBlob(i_icon);
                                if (icon != null && icon.length > 0) {
                                    bitmap = BitmapUtil.decodeBytes(icon, icon.length, null);
                                    if (MainUtil.isValidBitmap(bitmap)) {
                                        MainUtil.putCachedIcon(favKey, bitmap);
                                    }
                                }
                            }
                            // The item takes the id returned by the insert, so later edits and
                            // deletes act on the copied row instead of the source row.
                            item.id = DbBookPass.insertItem(
                                    activity.context, item.path, bitmap, item.userName, item.password, item.url);
                            // An insert that returns id 0 drops the row from the list; in a
                            // do-while loop, continue still runs moveToNext, so the loop goes on.
                            if (item.id == 0) {
                                continue;
                            }
                        }
                        _itemList.add(item);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (cursor != null) {
                cursor.close();
            }
            // With three rows the list ends at size 4, so other code treats indices below size() -
            // 1 as real entries.
            if (_itemList != null && !_itemList.isEmpty()) {
                // An empty item closes the list
                _itemList.add(new MainItem.ChildItem());
            }
        }

        @Override
        public final void onPostExecute() {
            if (activityRef == null) {
                return;
            }
            SettingPassList activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Clearing the field first lets reloadList and onPause skip a task that has already
            // finished.
            activity._loadTask = null;
            SettingPassAdapter adapter = activity._listAdapter;
            if (adapter != null) {
                MainListLoader loader = adapter.listLoader;
                if (loader != null) {
                    // Pending icon loads for the old rows are dropped before the data is swapped;
                    // a null list is passed through and shown as empty.
                    loader.pendingItems = null;
                }
                adapter.dataList = _itemList;
                adapter.notifyDataSetChanged();
            }
            // _loadView is nulled in onDestroy, so a task finishing after the activity is
            // destroyed stops here without touching views.
            if (activity._loadView == null) {
                return;
            }
            activity._loadView.hide(true);
            if (_itemList != null && !_itemList.isEmpty()) {
                activity._deleteButton.setVisibility(View.VISIBLE);
                activity._emptyView.setVisibility(View.GONE);
                if (activity._importButton != null) {
                    activity._importButton.setVisibility(View.GONE);
                    activity._hasItems = true;
                }
            } else {
                activity._deleteButton.setVisibility(View.GONE);
                activity._emptyView.setVisibility(View.VISIBLE);
                if (activity._importButton != null) {
                    activity._importButton.setVisibility(View.VISIBLE);
                    activity._hasItems = false;
                }
                // Only reloads started by the import button or by closing the CSV load dialog ask
                // for this toast; the first load does not.
                if (showNoPasswordMessage) {
                    MainUtil.showToast(activity, R.string.import_no_password);
                }
            }
        }

        @Override
        public final void onCancelled() {
            if (activityRef == null) {
                return;
            }
            SettingPassList activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Clears the field so the next reloadList does not flag a task that has already
            // stopped.
            activity._loadTask = null;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (MainApp.isDark) {
            _isDarkMode = true;
        } else {
            _isDarkMode = false;
        }
        // Request codes 9 and 18 are the two codes onRequestResult handles.
        startRequest(9, null);
        startRequest(18, null);

        initMainView(R.layout.setting_pass_list, R.string.password);
        _deleteButton = findViewById(R.id.icon_delete);
        _moreButton = findViewById(R.id.icon_more);
        _scrollBar = findViewById(R.id.scroll_bar);
        _emptyView = findViewById(R.id.empty_view);
        _loadView = findViewById(R.id.load_view);
        // The icons and list background are picked for the theme here, and onConfigurationChanged
        // repeats the same choice when the theme changes.
        if (MainApp.isDark) {
            _deleteButton.setImageResource(R.drawable.outline_delete_dark_24);
            _moreButton.setImageResource(R.drawable.outline_more_vert_dark_24);
            mListView.setBackgroundColor(-14606047);
        } else {
            _deleteButton.setImageResource(R.drawable.outline_delete_black_24);
            _moreButton.setImageResource(R.drawable.outline_more_vert_black_24);
            mListView.setBackgroundColor(Color.WHITE);
        }

        _deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null item together with DEFAULT_INDEX asks showDeleteDialog for the whole-list
                // delete.
                showDeleteDialog(SettingPassList.this, DEFAULT_INDEX, null);
            }
        });

        _moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A menu that is already open is left alone; the field is set back to null only by
                // the menu's dismiss listener.
                if (_popupMenu != null) {
                    return;
                }
                if (_popupMenu != null) {
                    _popupMenu.dismiss();
                    _popupMenu = null;
                }
                if (view == null) {
                    return;
                }
                if (MainApp.isDark) {
                    _popupMenu = new PopupMenu(new ContextThemeWrapper(SettingPassList.this,
                            R.style.MenuThemeDark), view);
                } else {
                    _popupMenu = new PopupMenu(SettingPassList.this, view);
                }
                Menu menu = _popupMenu.getMenu();
                // Item id 0 is import and item id 1 is export; the click listener below branches
                // on these ids.
                menu.add(DEFAULT_INDEX, 0, DEFAULT_INDEX, R.string.import_csv);
                menu.add(DEFAULT_INDEX, 1, DEFAULT_INDEX, R.string.export_csv);
                _popupMenu.setOnMenuItemClickListener(
                new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        int itemId = menuItem.getItemId();
                        if (itemId == 1) {
                            // Export waits while another dialog is open; the check returns true so
                            // the click still counts as handled.
                            if (hasOpenDialog()) {
                                return true;
                            }
                            if (_saveDialog != null) {
                                _saveDialog.dismiss();
                                _saveDialog = null;
                            }
                            // Export needs at least one entry; with no adapter or no data only a
                            // toast is shown.
                            if (_listAdapter == null || _listAdapter.getDataCount() == 0) {
                                MainUtil.showToast(SettingPassList.this, R.string.no_password);
                                return true;
                            }
                            _saveDialog = new DialogPassSave(SettingPassList.this);
                            // The dismiss listener clears _saveDialog, which also tells
                            // onRequestResult that no save dialog is waiting for a location.
                            _saveDialog.setOnDismissListener(
                                    new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    if (_saveDialog != null) {
                                        _saveDialog.dismiss();
                                        _saveDialog = null;
                                    }
                                }
                            });
                            return true;
                        }
                        // Any other id, here 0, opens the system document picker for a CSV file.
                        try {
                            String extension = "csv";
                            // When the platform has no MIME type for "csv" the picker falls back
                            // to any file type.
                            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                            if (TextUtils.isEmpty(type)) {
                                type = "*/*";
                            }
                            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            intent.setType(type);
                            // The persistable grant lets onRequestResult keep access to the chosen
                            // file through takeUriPermission.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                            // The picked file comes back to onRequestResult with request code 9.
                            startRequest(9, intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                });
                _popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
                    @Override
                    public void onDismiss(PopupMenu menu) {
                        if (_popupMenu != null) {
                            _popupMenu.dismiss();
                            _popupMenu = null;
                        }
                    }
                });
                // The show call is posted to run after the current click is handled; if the menu
                // was dismissed in the meantime, the null check skips it.
                if (contentView != null) {
                    contentView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (_popupMenu != null) {
                                _popupMenu.show();
                            }
                        }
                    });
                }
            }
        });

        // The import button is looked up and styled only in secret mode, so elsewhere
        // _importButton stays null and every use is guarded.
        if (PrefSync.secretMode) {
            _importButton = findViewById(R.id.import_view);
            if (MainApp.isDark) {
                _importButton.setTextColor(-328966);
                _importButton.setBgColor(-15198184, -12632257);
            } else {
                _importButton.setTextColor(Color.BLACK);
                _importButton.setBgColor(-460552, 553648128);
            }
            _importButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Loads the normal list in secret mode; LoadTask then copies each row into the
                    // secret list and shows a toast if there were none.
                    reloadList(false, true);
                }
            });
        }

        // Each callback returns DEFAULT_INDEX, which is 0, once the list view is gone, so the
        // scroll bar never calls into a null view.
        _scrollBar.setListener(new MyScrollBar.ScrollBarListener() {
            @Override
            public int getScrollExtent() {
                RecyclerView recyclerView = mListView;
                if (recyclerView == null) {
                    return DEFAULT_INDEX;
                }
                return recyclerView.computeVerticalScrollExtent();
            }

            @Override
            public int getScrollRange() {
                MyRecyclerView recyclerView = mListView;
                if (recyclerView == null) {
                    return DEFAULT_INDEX;
                }
                return recyclerView.computeVerticalScrollRange();
            }

            @Override
            public int getScrollOffset() {
                MyRecyclerView recyclerView = mListView;
                if (recyclerView == null) {
                    return DEFAULT_INDEX;
                }
                return recyclerView.computeVerticalScrollOffset();
            }

            @Override
            public void onScrollTo(int index) {
                if (mListView == null) {
                    return;
                }
                // Scrolling is requested only for an index inside the adapter's item count;
                // out-of-range requests are ignored.
                if (_listAdapter != null && index >= 0 &&
                        index < _listAdapter.getItemCount()) {
                    ((LinearLayoutManager) mListView.getLayoutManager()).
                            scrollToPositionWithOffset(index, DEFAULT_INDEX);
                }
            }

            @Override
            public void onScrollEnd(int offset, int posY) {}
        });

        _listAdapter = new SettingPassAdapter(context,
                new SettingPassAdapter.PassListListener() {
            @Override
            public void onScrollToTop() {
                if (mListView == null ) {
                    return;
                }
                mListView.scrollToPosition(DEFAULT_INDEX);
            }

            @Override
            public void onItemAction(int index, MainItem.ChildItem item, boolean isOption) {
                // The option action deletes just this entry, passing its position so the row can
                // be removed from the list afterwards.
                if (isOption) {
                    showDeleteDialog(SettingPassList.this, index, item);
                } else {
                    // Opening the info dialog is refused while any dialog is open;
                    // dismissInfoDialog below clears a stale field before the new dialog is built.
                    if (hasOpenDialog()) {
                        return;
                    }
                    dismissInfoDialog();
                    DialogPassInfo.PassInfoListener infoListener =
                            new DialogPassInfo.PassInfoListener() {
                        @Override
                        public Bitmap getIcon() {
                            // No icon is given to the info dialog.
                            return null;
                        }
                        @Override
                        public void onCancel(String path) {}
                        @Override
                        public void onApply(String user, String pass) {
                            // The success toast shows even when the in-memory row is not updated
                            // below.
                            MainUtil.showToast(SettingPassList.this, R.string.save_success);
                            if (_listAdapter != null) {
                                List<?> dataList = _listAdapter.dataList;
                                // The row is updated only for an index before the terminator and a
                                // non-empty user name, e.g. with size 4 only indices 0 to 2
                                // qualify.
                                if (dataList != null && index >= 0 && index < dataList.size() - 1
                                        && !TextUtils.isEmpty(user)) {
                                    MainItem.ChildItem listItem =
                                            (MainItem.ChildItem) _listAdapter.dataList.get(index);
                                    if (listItem != null) {
                                        listItem.userName = user;
                                        listItem.password = pass;
                                        _listAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            dismissInfoDialog();
                        }
                    };
                    // The dialog opens on the tapped item's id, path, user name, password and
                    // link, and its dismiss listener clears _infoDialog.
                    _infoDialog = new DialogPassInfo(SettingPassList.this,
                            item.id, item.path, item.userName, item.password, item.url, infoListener);
                    _infoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            dismissInfoDialog();
                        }
                    });
                }
            }
        });
        _listHeight = getResources().getDimensionPixelSize(R.dimen.setting_list_height);
        mListView.setAdapter(_listAdapter);
        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mListView == null)
                    return;
                // The divider shows only while the list is scrolled away from the top, and the
                // scroll bar is refreshed on every scroll.
                if (mListView.computeVerticalScrollOffset() > 0)
                    mListView.showDivider();
                else mListView.hideDivider();
                if (_scrollBar == null || _listAdapter == null) {
                    return;
                }
                _scrollBar.refresh();
            }
        });
        // The first load uses the current mode as the secret flag and asks for no toast when the
        // list is empty.
        _loadView.show(true);
        reloadList(PrefSync.secretMode, false);
    }

    @Override
    public final void finish() {
        // The caller gets RESULT_OK only while _hasItems is true; otherwise the default result is
        // left as it is.
        if (_hasItems) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    public final void onRequestResult(int requestCode, int resultCode, Intent intent) {
        // While a save dialog is open, code 18 is consumed here and returns whatever the outcome;
        // any other code falls through, e.g. code 9 still reaches the CSV import below.
        if (_saveDialog != null) {
            boolean finish = true;
            if (requestCode == 18) {
                if (resultCode == RESULT_OK && intent != null) {
                    Uri uri = intent.getData();
                    if (uri == null) {
                        MainUtil.showToast(_saveDialog.mContext, R.string.invalid_path);
                    } else {
                        String path = MainUri.getUriString(uri);
                        if (TextUtils.isEmpty(path)) {
                            MainUtil.showToast(_saveDialog.mContext, R.string.invalid_path);
                        } else {
                            // The new location is stored and saved only when it differs from the
                            // current one, and the dialog's path text is updated to match.
                            if (!path.equals(PrefPath.mUriDown)) {
                                PrefPath.mUriDown = path;
                                PrefSet.saveString(6, _saveDialog.mContext, "mUriDown", path);
                                if (_saveDialog.mPathInfo != null) {
                                    _saveDialog.mPathInfo.setText(
                                            MainUri.getDisplayPath(_saveDialog.mContext, PrefPath.mUriDown));
                                    _saveDialog.mPathInfo.setTextColor(MainApp.isDark ?
                                            -328966 : Color.BLACK);
                                }
                            }
                            // Access to the chosen location is kept even when the path has not
                            // changed.
                            MainUtil.takeUriPermission(_saveDialog.mContext, uri);
                        }
                    }
                }
            } else {
                finish = false;
            }
            if (finish) {
                return;
            }
        }
        // A CSV pick is handled only for code 9 with RESULT_OK and a returned intent; any other
        // result is ignored.
        if (requestCode == 9 && resultCode == RESULT_OK && intent != null) {
            Uri uri = intent.getData();
            if (uri == null) {
                MainUtil.showToast(this, R.string.invalid_file);
                return;
            }
            String uriPath = uri.toString();
            if (TextUtils.isEmpty(uriPath)) {
                MainUtil.showToast(this, R.string.invalid_file);
                return;
            }
            // The check uses the extension of the file name from the URI, so a file not named as
            // csv is rejected with a toast.
            String filePath = MainUri.getFileName(context, uriPath);
            if (!"csv".equals(MainUtil.getFileExtension(filePath))) {
                MainUtil.showToast(this, R.string.invalid_file);
                return;
            }
            // Access to the file is kept before the dialog check, so it stays granted even if
            // another dialog blocks the load dialog.
            MainUtil.takeUriPermission(context, uri);
            if (hasOpenDialog()) {
                return;
            }
            if (_loadDialog != null) {
                _loadDialog.dismiss();
                _loadDialog = null;
            }
            // DialogPassLoad gets the URI string of the picked file.
            _loadDialog = new DialogPassLoad(this, uriPath);
            _loadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Closing the load dialog clears its field, shows the cover and reloads the
                    // current list, with a toast if it ends up empty.
                    if (_loadDialog != null) {
                        _loadDialog.dismiss();
                        _loadDialog = null;
                    }
                    if (_loadView == null) {
                        return;
                    }
                    _loadView.show(true);
                    reloadList(PrefSync.secretMode, true);
                }
            });
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing focus starts the scroll bar's delayed hide.
        if (!hasFocus) {
            if (_scrollBar != null) {
                _scrollBar.hideDelayed();
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cleanup runs only when the activity is finishing; a plain pause keeps dialogs, menu and
        // the load task.
        if (isFinishing()) {
            if (_popupMenu != null) {
                _popupMenu.dismiss();
                _popupMenu = null;
            }
            clearSelection();
            dismissInfoDialog();
            if (_loadDialog != null) {
                _loadDialog.dismiss();
                _loadDialog = null;
            }
            if (_saveDialog != null) {
                _saveDialog.dismiss();
                _saveDialog = null;
            }
            if (_loadTask != null) {
                // The running load is stopped through its cancelled flag, which doInBackground
                // checks before each row.
                _loadTask.cancelled = true;
            }
            _loadTask = null;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Returns early unless the theme has changed since it was last applied.
        if (_isDarkMode == MainApp.isDark) {
            return;
        }
        _isDarkMode = MainApp.isDark;
        if (mListView == null) {
            return;
        }
        try {
            if (MainApp.isDark) {
                _deleteButton.setImageResource(R.drawable.outline_delete_dark_24);
                _moreButton.setImageResource(R.drawable.outline_more_vert_dark_24);
                mListView.setBackgroundColor(-14606047);
            } else {
                _deleteButton.setImageResource(R.drawable.outline_delete_black_24);
                _moreButton.setImageResource(R.drawable.outline_more_vert_black_24);
                mListView.setBackgroundColor(Color.WHITE);
            }
            if (_listAdapter != null) {
                // Refreshing the adapter redraws the rows that are already bound in the new theme.
                _listAdapter.notifyDataSetChanged();
            }
            if (_importButton != null) {
                if (MainApp.isDark) {
                    _importButton.setTextColor(-328966);
                    _importButton.setBgColor(-15198184, -12632257);
                } else {
                    _importButton.setTextColor(Color.BLACK);
                    _importButton.setBgColor(-460552, 553648128);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Views are released and nulled, and the adapter's references are cut, so late callbacks
        // find nulls and return early.
        if (_deleteButton != null) {
            _deleteButton.release();
            _deleteButton = null;
        }
        if (_moreButton != null) {
            _moreButton.release();
            _moreButton = null;
        }
        if (_scrollBar != null) {
            _scrollBar.release();
            _scrollBar = null;
        }
        if (_importButton != null) {
            _importButton.release();
            _importButton = null;
        }
        if (_loadView != null) {
            _loadView.release();
            _loadView = null;
        }
        if (_listAdapter != null) {
            // The adapter's icon loader is reset before it is dropped, which stops icon work that
            // is still queued.
            if (_listAdapter.listLoader != null) {
                _listAdapter.listLoader.reset();
                _listAdapter.listLoader = null;
            }
            _listAdapter.context = null;
            _listAdapter.dataList = null;
            _listAdapter.listener = null;
            _listAdapter = null;
        }
        _emptyView = null;
    }

    public final void reloadList(boolean secret, boolean showNoPasswordMessage) {
        // Only one load runs at a time: the old task is flagged as cancelled, and a new task
        // replaces it in the field.
        if (_loadTask != null) {
            _loadTask.cancelled = true;
        }
        _loadTask = null;
        _loadTask = new LoadTask(this, secret, showNoPasswordMessage);
        _loadTask.execute();
    }

    /**
     * Tears down delete-dialog state; it is called before a new delete dialog is built, after a
     * delete is applied and when that dialog is dismissed.
     */
    public final void clearSelection() {
        if (_bottomDialog != null) {
            _bottomDialog.dismiss();
            _bottomDialog = null;
        }
        if (_iconLoader != null) {
            _iconLoader.reset();
            _iconLoader = null;
        }
        if (_dialogIcon != null) {
            _dialogIcon.release();
            _dialogIcon = null;
        }
        _dialogPath = null;
    }

    public final void dismissInfoDialog() {
        if (_infoDialog != null) {
            _infoDialog.dismiss();
            _infoDialog = null;
        }
    }

    /**
     * True while any of the four dialog fields is set; callers use it to keep dialogs from
     * stacking.
     */
    public final boolean hasOpenDialog() {
        if (_bottomDialog != null) {
            return true;
        }
        if (_infoDialog != null) {
            return true;
        }
        if (_loadDialog != null) {
            return true;
        }
        return _saveDialog != null;
    }

    /**
     * A null item with DEFAULT_INDEX means the whole list; otherwise index is the entry's row in
     * the adapter's list.
     */
    public static void showDeleteDialog(SettingPassList activity,
                                        final int index,
                                        final MainItem.ChildItem item) {
        if (activity._listAdapter == null || activity.hasOpenDialog()) {
            return;
        }
        activity.clearSelection();
        // The item is parked in a field because the view is built later in onViewCreated, which
        // reads it from there.
        activity._selectedItem = item;
        activity._bottomDialog = new MyDialogBottom(activity);
        activity._bottomDialog.setBotView(R.layout.dialog_delete_book,
                new MyDialogBottom.BotViewListener() {
                    @Override
                    public void onViewCreated(View view) {
                        MainItem.ChildItem item = activity._selectedItem;
                        activity._selectedItem = null;
                        // clearSelection may have nulled the dialog before the view was created,
                        // and then nothing is set up.
                        if (activity._bottomDialog == null) {
                            return;
                        }
                        if (view == null) {
                            return;
                        }
                        final MyDialogLinear layout = view.findViewById(R.id.main_layout);
                        final MyRoundImage iconView = view.findViewById(R.id.icon_view);
                        final TextView nameView = view.findViewById(R.id.name_view);
                        final MyLineText applyView = view.findViewById(R.id.apply_view);

                        if (MainApp.isDark) {
                            nameView.setTextColor(-328966);
                            applyView.setBackgroundResource(R.drawable.selector_normal_dark);
                            applyView.setTextColor(-328966);
                        } else {
                            nameView.setTextColor(Color.BLACK);
                            applyView.setBackgroundResource(R.drawable.selector_normal);
                            applyView.setTextColor(-14784824);
                        }
                        // With a single entry, the whole-list delete shows that entry
                        if (item == null && activity._listAdapter.getDataCount() == 1) {
                            List<?> dataList = activity._listAdapter.dataList;
                            // With one entry the list is that entry plus the terminator, size 2,
                            // so size - 1 is 1 and the entry at position 0 is used.
                            if (dataList != null && dataList.size() - 1 > 0) {
                                item = (MainItem.ChildItem) activity._listAdapter.dataList.get(0);
                            } else {
                                item = null;
                            }
                        }
                        // Because the delete button passes DEFAULT_INDEX, a promoted single entry
                        // is removed at position 0 when the delete is applied.
                        if (item != null) {
                            activity._dialogIcon = iconView;
                            activity._dialogPath = item.path;
                            if (iconView != null) {
                                MainItem.ChildItem findItem = new MainItem.ChildItem();
                                findItem.type = 31;
                                findItem.type = 11;
                                findItem.path = item.path;
                                // An entry with no path gets the placeholder icon instead of an
                                // icon lookup.
                                if (TextUtils.isEmpty(item.path)) {
                                    iconView.setColorAndIcon(-460552,
                                            R.drawable.outline_public_black_24);
                                } else {
                                    // A bitmap already held for the path is shown at once;
                                    // otherwise it is loaded asynchronously below.
                                    Bitmap bitmap = MainListLoader.getItemBitmap(
                                            activity.context, findItem);
                                    if (MainUtil.isValidBitmap(bitmap)) {
                                        iconView.setIconSmall(true);
                                        iconView.setImageBitmap(bitmap);
                                    } else {
                                        // The callbacks go through _dialogIcon, which
                                        // clearSelection nulls, so a result arriving after the
                                        // dialog closes is dropped.
                                        activity._iconLoader = new MainListLoader(
                                                activity.context, false, new MainListLoader.ListLoadListener() {
                                            @Override
                                            public void onLoadSucceeded(MainItem.ChildItem findItem, View view, Bitmap bitmap) {
                                                if (activity._dialogIcon == null) {
                                                    return;
                                                }
                                                activity._dialogIcon.setIconSmall(true);
                                                activity._dialogIcon.setImageBitmap(bitmap);
                                            }

                                            @Override
                                            public void onLoadFailed(View view, MainItem.ChildItem findItem) {
                                                if (activity._dialogIcon == null) {
                                                    return;
                                                }
                                                // On failure the icon shows the placeholder with the
                                                // entry's path as text.
                                                activity._dialogIcon.setTextWithColor(-460552,
                                                        R.drawable.outline_public_black_24, activity._dialogPath);
                                            }
                                        });
                                        activity._dialogIcon.setTag(DEFAULT_INDEX);
                                        activity._iconLoader.enqueue(activity._dialogIcon, findItem);
                                    }
                                }
                            }
                            nameView.setText(item.path);
                        } else {
                            // For the whole list the label is the count plus a word, e.g. count 3
                            // gives "3" followed by the plural string, and count 1 the singular.
                            int count = activity._listAdapter.getDataCount();
                            if (count == 0) {
                                return;
                            }
                            iconView.setColorAndIcon(-460552,
                                    R.drawable.outline_public_black_24);
                            StringBuilder nameBuilder = new StringBuilder();
                            nameBuilder.append(count);
                            if (count > 1) {
                                nameBuilder.append(activity.getString(R.string.items));
                            } else {
                                nameBuilder.append(activity.getString(R.string.item));
                            }
                            nameView.setText(nameBuilder.toString());
                        }

                        // Kept in a final local because the click listener cannot use item, which
                        // is reassigned above.
                        final MainItem.ChildItem item2 = item;
                        applyView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The progress view is shown and the button disabled, so a second
                                // tap cannot start the delete again.
                                layout.setProgressVisible(true);
                                applyView.setClickable(false);
                                if (activity._listAdapter != null) {
                                    if (item2 != null) {
                                        Context context = activity.context;
                                        long id = item2.id;
                                        // The database row is deleted only for a positive id; the
                                        // list row is still removed when the index is valid.
                                        if (context != null && id > 0) {
                                            DbUtil.deleteById(DbBookPass.getInstance(context).getWritableDatabase(),
                                                    "DbBookPass_table", id);
                                        }
                                        List<?> dataList = activity._listAdapter.dataList;
                                        // The terminator is never removed, because the index must
                                        // be below size - 1.
                                        if (dataList != null && index >= 0 && index < dataList.size() - 1) {
                                            activity._listAdapter.dataList.remove(index);
                                            activity._listAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        Context context = activity.context;
                                        if (context != null) {
                                            // The whole-list delete removes every row whose secret
                                            // flag matches the current mode, then empties the
                                            // adapter.
                                            String[] args = {PrefSync.secretMode ? "1" : "0"};
                                            DbUtil.delete(DbBookPass.getInstance(context).getWritableDatabase(),
                                                    "DbBookPass_table", "_secret=?", args);
                                        }
                                        MainListLoader loader = activity._listAdapter.listLoader;
                                        if (loader != null) {
                                            loader.pendingItems = null;
                                        }
                                        activity._listAdapter.dataList = null;
                                        activity._listAdapter.notifyDataSetChanged();
                                    }
                                    // When no entries are left the view switches to its empty
                                    // state, as onPostExecute does for an empty load.
                                    if (activity._listAdapter.getDataCount() == 0) {
                                        if (activity._deleteButton != null) {
                                            activity._deleteButton.setVisibility(View.GONE);
                                        }
                                        if (activity._emptyView != null) {
                                            activity._emptyView.setVisibility(View.VISIBLE);
                                        }
                                        if (activity._importButton != null) {
                                            activity._importButton.setVisibility(View.VISIBLE);
                                            activity._hasItems = false;
                                        }
                                    }
                                }
                                // Clearing the selection dismisses the bottom dialog and releases
                                // its icon state.
                                activity.clearSelection();
                            }
                        });

                        activity._bottomDialog.show();
                    }
                });
        activity._bottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Any way of closing the dialog resets its icon loader, icon view and path.
                activity.clearSelection();
            }
        });
    }
}

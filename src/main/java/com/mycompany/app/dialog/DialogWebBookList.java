/*
 * Shows one folder of the bookmark table and lets the user walk through it in one of two modes,
 * fixed by the constructor. The view built by setBotView decides the path. Browse mode passes the
 * layout to setMainList, where MainListView2 loads and reorders the rows and reports back through
 * MainListListener. Pick mode fills a plain ListView from getItems with folders only. dirPath is
 * the shared state: clicks and loaded lists move it, and every reload and child dialog reads it.
 * Each child dialog lives in a field, so only one of each opens; its dismiss listener clears the
 * field, and dismiss closes them all and drops every reference.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookWeb;
import com.mycompany.app.list.ListTask;
import com.mycompany.app.main.BitmapUtil;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListListener;
import com.mycompany.app.main.MainListView;
import com.mycompany.app.main.MainListView2;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog listing the bookmarks of one folder ("/" the root, "/Work/Docs" below it). A folder
 * opens on tap and ".." goes up. In the browser it shows the folder through MainListView2 (list 17):
 * a bookmark opens on tap (type 0) or, from its menu, in a new tab (3), a background tab (4) or a
 * new window (5); rows reorder by drag, the add button saves the current page here or makes a
 * folder, and the options menu imports or exports a bookmark HTML file and, in secret mode, copies
 * the normal bookmarks in; its item menu edits, moves or deletes.
 * Opened with a folder to start from, it picks a folder instead, in its own plain list of folders,
 * and hands its path to onSelect.
 */
public class DialogWebBookList extends MyDialogBottom {
    public MainActivity activity;
    public Context context;
    public BookListListener listener;
    public BookInfoListener infoListener;
    /**
     * Set once: true only through the path-taking constructor. It picks the layout and the branch
     * of the view callback. loadList, onBackPressed and dismiss test which views exist instead.
     */
    public final boolean pickMode;
    /**
     * Folder currently shown; a null or empty start path becomes "/", the root. getItems, the ".."
     * row, the edit dialog and the folder dialog all read it, so it must be set before loadList
     * runs.
     */
    public String dirPath;
    /**
     * Pick-mode rows, with the ".." row first when below the root. onItemClick indexes it by
     * ListView position, so it must stay in step with the adapter's titles.
     */
    public List<MainItem.ChildItem> items;

    public MyDialogLinear mainLayout;
    public TextView titleView;
    public ListView listView;
    public MainListView2 mainListView;
    public MyLineText folderView;
    public MyLineText applyView;
    public PopupMenu popupMenu;
    public DialogWebBookEdit editDialog;
    public DialogWebBookDir dirDialog;
    public DialogWebBookLoad loadDialog;
    public DialogWebBookSave saveDialog;

    public interface BookListListener {
        void onSelect(String path);

        void onBookClick(int type, String url);
    }

    /**
     * The page the browser shows, saved by the add button.
     */
    public interface BookInfoListener {
        Bitmap getIcon();

        String getTitle();

        String getUrl();
    }

    public DialogWebBookList(MainActivity activity, BookListListener listener, BookInfoListener infoListener) {
        // Browse mode at the root, with a page that can be saved.
        this(activity, "/", listener, infoListener, false);
    }

    public DialogWebBookList(MainActivity activity, String path, BookListListener listener) {
        // Pick mode starting at path; there is no page info, so no bookmark can be saved from
        // here.
        this(activity, path, listener, null, true);
    }

    public DialogWebBookList(MainActivity activity, String path, BookListListener listener,
                             BookInfoListener infoListener, boolean pickMode) {
        super(activity);
        this.activity = activity;
        context = getContext();
        this.listener = listener;
        this.infoListener = infoListener;
        this.pickMode = pickMode;
        dirPath = TextUtils.isEmpty(path) ? "/" : path;

        // The callback runs once the layout is ready. show() is called only inside it, so the
        // dialog appears after its views are wired, and not at all if the view or context is gone.
        setBotView(pickMode ? R.layout.dialog_web_book_list : R.layout.main_list_memo, view -> {
            if (view == null || context == null) {
                return;
            }
            if (!this.pickMode) {
                setMainList((RelativeLayout) view);
                show();
                return;
            }
            mainLayout = (MyDialogLinear) view;
            titleView = view.findViewById(R.id.title_view);
            listView = view.findViewById(R.id.list_view);
            folderView = view.findViewById(R.id.folder_view);
            applyView = view.findViewById(R.id.apply_view);
            if (MainApp.isDark) {
                titleView.setTextColor(-328966);
                titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.outline_folder_dark_24, 0, 0, 0);
                listView.setBackgroundColor(0xFF000000);
                folderView.setTextColor(-328966);
                applyView.setTextColor(-328966);
            }
            listView.setOnItemClickListener((parent, itemView, position, id) -> onItemClick(position));
            folderView.setText(R.string.create_folder);
            folderView.setOnClickListener(v -> showDirDialog());
            applyView.setText(R.string.select_dir);
            // Hands back the folder shown at the moment of the tap, which may differ from the one
            // the dialog opened with.
            applyView.setOnClickListener(v -> {
                if (this.listener != null) {
                    this.listener.onSelect(dirPath);
                }
            });
            // The list is filled before show(), so it is not empty when the dialog first appears.
            loadList();
            show();
        });
    }

    /**
     * Browse mode: MainListView2 shows the folder (list 17) and hands its taps here.
     */
    public void setMainList(RelativeLayout view) {
        MainListView.ListViewConfig config = new MainListView.ListViewConfig();
        config.type = 17;
        config.showAddButton = true;
        config.rootLayout = view;
        config.titleRes = R.string.bookmark;
        config.useLongClick = true;
        config.dragMode = true;
        // This listener is the only path back from MainListView2: taps, row actions, tab changes
        // and finished loads all arrive here.
        mainListView = new MainListView2(activity, context, config, new MainListListener() {
            @Override
            public void onItemClick(int index, MainItem.ChildItem item, boolean longClick) {
                // A folder tap navigates inside the same view, and onListLoaded then updates
                // dirPath. A bookmark tap is passed on as type 0; getItems sets a bookmark's path
                // to its url, so the address goes straight out.
                if (item.isDir) {
                    mainListView.loadList(item.path, null);
                } else if (listener != null) {
                    listener.onBookClick(0, item.path);
                }
            }

            @Override
            public void onItemAction(int action, MainItem.ChildItem item) {
                // The row menu's action number is passed through unchanged as the onBookClick
                // type.
                if (listener != null) {
                    listener.onBookClick(action, item.path);
                }
            }

            @Override
            public void onBackClick() {
                // Back from the list closes the whole dialog; dismiss then releases the list view.
                dismiss();
            }

            @Override
            public void onTabSelected(String path) {
                mainListView.loadList(path, null);
            }

            @Override
            public void onAddMenu(View anchor) {
                showAddMenu(anchor);
            }

            @Override
            public void onItemAdd(boolean isFolder) {
                // import_html: the picked file comes back through onFileResult (request 9);
                // import_normal (secret mode): the normal bookmarks are copied in
                if (isFolder) {
                    MainUtil.pickImage(activity, 7, false, 9);
                } else {
                    importNormal();
                }
            }

            @Override
            public void onItemImport() {
                // export_html
                if (activity != null && saveDialog == null) {
                    // The save dialog shows itself once its layout is ready. The field only blocks
                    // a second one and is cleared when it closes.
                    saveDialog = new DialogWebBookSave(activity);
                    saveDialog.setOnDismissListener(dialog -> saveDialog = null);
                }
            }

            @Override
            public void onListLoaded(ListTask.ListTaskConfig config) {
                // a search result has no folder of its own
                if (!TextUtils.isEmpty(config.path)) {
                    dirPath = config.path;
                }
            }
        });
        // First load. Later reloads go through loadList, which calls updateList for the current
        // dirPath.
        mainListView.loadList(dirPath, null);
    }

    /**
     * Reads the folder's rows; a folder row stands for the path dir + "/" + title.
     */
    public static List<MainItem.ChildItem> getItems(Context context, String dir, boolean dirOnly) {
        // Never null: an empty folder or a failed query gives an empty list.
        List<MainItem.ChildItem> list = new ArrayList<>();
        String selection = dirOnly ? "_secret=? AND _dir=? AND _isdir=1" : "_secret=? AND _dir=?";
        // Rows are split by mode. The current PrefSync secret flag is bound as the first argument,
        // so the same folder path lists different rows in normal and secret mode.
        String[] args = {PrefSync.secretMode ? "1" : "0", dir};
        Cursor cursor = null;
        try {
            cursor = DbUtil.query(DbBookWeb.getInstance(context).getWritableDatabase(),
                    "DbBookWeb_table", null, selection, args, "_isdir DESC, _title COLLATE NOCASE ASC");
            if (cursor != null && cursor.moveToFirst()) {
                int idxId = cursor.getColumnIndex("_id");
                int idxIsDir = cursor.getColumnIndex("_isdir");
                int idxTitle = cursor.getColumnIndex("_title");
                int idxPath = cursor.getColumnIndex("_path");
                do {
                    MainItem.ChildItem item = new MainItem.ChildItem();
                    item.id = cursor.getLong(idxId);
                    item.isDir = cursor.getInt(idxIsDir) == 1;
                    item.dir = dir;
                    item.title = cursor.getString(idxTitle);
                    item.url = cursor.getString(idxPath);
                    // Example: in dir "/", a folder "Work" gets path "/Work"; in "/Work", a folder
                    // "Docs" gets "/Work/Docs". The root is special-cased so the path never starts
                    // with "//".
                    item.path = item.isDir ? ("/".equals(dir) ? "/" + item.title : dir + "/" + item.title) : item.url;
                    list.add(item);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Errors are only printed; any rows read before the failure are still returned.
            e.printStackTrace();
        }
        // Closed after the try block, so the cursor is released whether reading succeeded or not.
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Copies the normal bookmarks and folders into the secret list, in their order; a folder or an
     * address the secret list already holds is left as it is.
     */
    public void importNormal() {
        // Runs only in secret mode, because it copies the normal rows into the current secret
        // ones.
        if (context == null || !PrefSync.secretMode) {
            return;
        }
        // The background work uses the application context rather than this dialog's context,
        // which dismiss sets to null.
        Context appContext = context.getApplicationContext();
        new MyAsyncTask() {
            @Override
            public void doInBackground() {
                Cursor cursor = null;
                try {
                    cursor = DbUtil.query(DbBookWeb.getInstance(appContext).getWritableDatabase(), "DbBookWeb_table",
                            null, "_secret=?", new String[] {"0"}, "_dir ASC, _rsv4 ASC");
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            String dir = cursor.getString(cursor.getColumnIndex("_dir"));
                            String title = cursor.getString(cursor.getColumnIndex("_title"));
                            String url = cursor.getString(cursor.getColumnIndex("_path"));
                            // Duplicates are checked row by row. A folder is matched by its parent
                            // and title. A bookmark is matched by its address through getBookId,
                            // where 0 means none was found.
                            if (cursor.getInt(cursor.getColumnIndex("_isdir")) == 1) {
                                if (!DbBookWeb.existDir(appContext, dir, title)) {
                                    DbBookWeb.insertDir(appContext, dir, title, false);
                                }
                            } else if (DbBookWeb.getBookId(appContext, url) == 0) {
                                byte[] icon = cursor.getBlob(cursor.getColumnIndex("_icon"));
                                // A missing or empty icon blob is stored as no icon instead of
                                // being decoded.
                                DbBookWeb.insertItem(appContext, dir, url, title, icon == null || icon.length == 0
                                        ? null : BitmapUtil.decodeBytes(icon, icon.length, null));
                            }
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (cursor != null) {
                    cursor.close();
                }
            }

            @Override
            public void onPostExecute() {
                // Back on the UI side after the copy; loadList does nothing if the views have
                // already been released.
                loadList();
            }
        }.execute();
    }

    public void loadList() {
        // Browse mode: the list view reloads dirPath itself.
        if (mainListView != null) {
            mainListView.updateList(dirPath, null, null);
            return;
        }
        if (listView == null || context == null) {
            return;
        }
        // Pick mode lists folders only, and below the root a ".." row goes in front. Example:
        // dirPath "/Work" holding folder "Docs" gives the rows "../" and "Docs/", and a tap on
        // position 0 goes to "/".
        items = getItems(context, dirPath, true);
        List<String> titles = new ArrayList<>();
        if (!"/".equals(dirPath)) {
            MainItem.ChildItem upItem = new MainItem.ChildItem();
            upItem.isDir = true;
            upItem.title = "..";
            upItem.path = getParentDir(dirPath);
            items.add(0, upItem);
        }
        for (MainItem.ChildItem item : items) {
            // Every row is a folder, so each title gets a trailing "/".
            titles.add(item.title + "/");
        }
        titleView.setText(dirPath);
        // rows in the theme's text colour: the dark one on the dark list
        listView.setAdapter(new ArrayAdapter<>(MainApp.isDark ? new ContextThemeWrapper(context, R.style.MenuThemeDark) : context,
                android.R.layout.simple_list_item_1, titles));
    }

    /**
     * "/Work/Docs" gives "/Work", "/Work" gives "/".
     */
    public static String getParentDir(String path) {
        // index <= 0 covers a path with no slash (-1) and a slash only at the start (0); both lead
        // to the root, as does a null or empty path.
        int index = TextUtils.isEmpty(path) ? -1 : path.lastIndexOf('/');
        return index <= 0 ? "/" : path.substring(0, index);
    }

    public void onItemClick(int position) {
        // Out-of-range taps are ignored. The ".." row and folder rows both carry a path, so the
        // same step moves up or down.
        if (items == null || position < 0 || position >= items.size()) {
            return;
        }
        dirPath = items.get(position).path;
        loadList();
    }

    /**
     * The add button: saves the current page into the folder shown, or makes a folder there.
     */
    public void showAddMenu(View anchor) {
        // Only one menu at a time; its dismiss listener clears the field.
        if (popupMenu != null) {
            return;
        }
        if (MainApp.isDark) {
            popupMenu = new PopupMenu(new ContextThemeWrapper(activity, R.style.MenuThemeDark), anchor);
        } else {
            popupMenu = new PopupMenu(activity, anchor);
        }
        // Without page info there is nothing to save, so only the folder item is offered. Any id
        // other than 0 means the folder item.
        if (infoListener != null) {
            popupMenu.getMenu().add(0, 0, 0, R.string.add_book);
        }
        popupMenu.getMenu().add(0, 1, 0, R.string.create_folder);
        popupMenu.setOnMenuItemClickListener(menuItem -> {
            if (menuItem.getItemId() == 0) {
                showEditDialog();
            } else {
                showDirDialog();
            }
            return true;
        });
        popupMenu.setOnDismissListener(menu -> popupMenu = null);
        popupMenu.show();
    }

    /**
     * Saves the current page into the folder shown.
     */
    public void showEditDialog() {
        if (activity == null || editDialog != null || infoListener == null) {
            return;
        }
        // The edit dialog starts with the page's address and title. The icon is fetched later
        // through getIcon, which returns null once this dialog has dropped infoListener.
        editDialog = new DialogWebBookEdit(activity, null, infoListener.getUrl(), infoListener.getTitle(),
                new DialogWebBookEdit.BookEditListener() {
                    @Override
                    public Bitmap getIcon() {
                        return infoListener != null ? infoListener.getIcon() : null;
                    }

                    @Override
                    public void onEdited(long id, String path, String title) {
                        loadList();
                    }
                });
        // The folder is set on the edit dialog after it is built, so the new bookmark goes into
        // the folder shown.
        editDialog.dirPath = dirPath;
        editDialog.setOnDismissListener(dialog -> editDialog = null);
    }

    public void showDirDialog() {
        if (activity == null || dirDialog != null) {
            return;
        }
        // The folder dialog creates a new folder inside dirPath.
        dirDialog = new DialogWebBookDir(activity, dirPath, new DialogWebBookMove.BookMoveListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinished(String path, ArrayList idList) {
                // When it finishes, the folder dialog is closed here and the list reloads so the
                // new folder appears. Its dismiss listener then only sets an already-null field.
                if (dirDialog != null) {
                    dirDialog.dismiss();
                    dirDialog = null;
                }
                loadList();
            }
        });
        dirDialog.setOnDismissListener(dialog -> dirDialog = null);
    }

    /**
     * The picker's answer to import_html: the bookmark HTML file is imported into the list.
     */
    public void onFileResult(int resultCode, Intent data) {
        // A cancelled pick, or one that returns no Uri, does nothing.
        if (activity == null || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The load dialog reads from the picked Uri's string and reloads this list when done.
        loadDialog = new DialogWebBookLoad(activity, data.getData().toString(), () -> loadList());
        loadDialog.setOnDismissListener(dialog -> loadDialog = null);
    }

    @Override
    public void dismiss() {
        // dialogShown is cleared first, so it is false even on a second call. A second call stops
        // at the context check because the first call nulled context.
        dialogShown = false;
        if (context == null) {
            return;
        }
        // Child dialogs and the popup close first, then the views are released and every reference
        // is dropped. Any callback that fires later finds null fields.
        if (popupMenu != null) {
            popupMenu.dismiss();
            popupMenu = null;
        }
        if (editDialog != null) {
            editDialog.dismiss();
            editDialog = null;
        }
        if (dirDialog != null) {
            dirDialog.dismiss();
            dirDialog = null;
        }
        if (loadDialog != null) {
            loadDialog.dismiss();
            loadDialog = null;
        }
        if (saveDialog != null) {
            saveDialog.dismiss();
            saveDialog = null;
        }
        if (mainListView != null) {
            mainListView.release();
            mainListView = null;
        }
        if (mainLayout != null) {
            mainLayout.release();
            mainLayout = null;
        }
        if (folderView != null) {
            folderView.release();
            folderView = null;
        }
        if (applyView != null) {
            applyView.release();
            applyView = null;
        }
        activity = null;
        context = null;
        listener = null;
        infoListener = null;
        items = null;
        titleView = null;
        listView = null;
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        // select or find mode ends before the dialog closes
        if (mainListView != null && mainListView.handleBackPress()) {
            return;
        }
        super.onBackPressed();
    }
}

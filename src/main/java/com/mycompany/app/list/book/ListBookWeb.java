/*
 * Lists the folders and links stored in the web bookmark table for one folder path or, while a
 * search is active, every non-folder bookmark whose title or display URL contains the search text,
 * and hands the result to the listener as a ListTaskConfig. The loading entry points call onStart
 * to flag the previous task cancelled, then create a ListTask, which copies the search state in
 * its constructor and does all database work in doInBackground. Between runs the list keeps the
 * last resolved folder in lastPath and that folder's rows in cachedItems, reused when the path is
 * unchanged and no reload is forced. Search runs share the list of all bookmarks through the
 * DataBookSearch singleton instead. Only rows of the current secret mode are read, sorted by the
 * stored user order or by the configured comparator.
 */
package com.mycompany.app.list.book;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.data.book.DataBookSearch;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookWeb;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListAdapter2;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.soulbrowser.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ListBookWeb extends com.mycompany.app.list.ListTask {

    // member variable
    public final Context context;
    public final ListTaskListener listener;

    /**
     * Set by setQuery and cleared only by onUpdate; while true, any reload, including onLoadList,
     * runs the search branch instead of listing a folder.
     */
    public boolean isSearching;
    public String searchQuery;
    /**
     * The path resolved by the most recent task; doInBackground compares against it to detect a
     * folder change and to find the folder just left.
     */
    public String lastPath;
    /**
     * The path as requested by the caller, before resolution; getTitle returns it and the reload
     * entry points pass it back to onLoadList.
     */
    public String currentPath;
    /**
     * Rows of the last loaded folder, without the ".." entry; tasks reuse them instead of querying
     * when the folder is the same and no reload is forced.
     */
    public List cachedItems;
    public ListTask currentTask;

    /***********************************************************************************************
     * ListBookWeb
     */
    public ListBookWeb(Context context, ListTaskListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /***********************************************************************************************
     * onStart / getTitle / setOptions / setQuery / setLimit / onSearchResult / onLoadList /
     * onUpdate
     */
    @Override
    public final void onStart() {
        if (currentTask != null) {
            currentTask.cancelled = true;
        }
        currentTask = null;
    }

    @Override
    public final String getTitle() {
        return currentPath;
    }

    @Override
    public final void setOptions(boolean reset, boolean resetSearch, boolean forceLoad) {
        // A forced reload of the current folder with no selection or marks passed in.
        onLoadList(currentPath, null, null, true);
    }

    @Override
    public final void setQuery(String query) {
        onStart();
        // The task copies isSearching and searchQuery when it is constructed, so both are set
        // before it is created; the reload is not forced.
        isSearching = true;
        searchQuery = query;
        currentTask = new ListTask(this, false, currentPath, null, null);
        currentTask.execute();
    }

    @Override
    public final void setLimit(long limitRatio, boolean forceLoad) {
        // Reloads the current folder, forcing a query only when forceLoad is true.
        onLoadList(currentPath, null, null, forceLoad);
    }

    @Override
    public final void onSearchResult(String filter, boolean vset, boolean fset) {
        // Reloads the current folder, forcing a query only when vset is true.
        onLoadList(currentPath, null, null, vset);
    }

    @Override
    public final void onLoadList(String path, List selectList, ArrayList markedList,
                                 boolean forceLoad) {
        // Updated before the task starts, so getTitle already reports the new path while loading,
        // even if the task later falls back to root.
        currentPath = path;
        onStart();
        currentTask = new ListTask(this, forceLoad, path, selectList, markedList);
        currentTask.execute();
    }

    @Override
    public final void onUpdate() {
        // After this the next task lists folders again; the shared search cache in DataBookSearch
        // is left as it is.
        isSearching = false;
        searchQuery = null;
    }

    /***********************************************************************************************
     * ListTask Begin
     */
    public static class ListTask extends MyAsyncTask {

        /**
         * Held weakly so a pending task does not keep the list object alive; every callback
         * returns early once it is gone.
         */
        public final WeakReference<ListBookWeb> webRef;

        public boolean forceReload;
        public String searchText;
        public String directory;
        public List selected;
        public List markedItems;
        public boolean wasSearching;
        public boolean started;

        /**
         * Set when the resolved path differs from the list's lastPath; it forces a query and is
         * passed on in the config.
         */
        public boolean pathChanged;
        public boolean useSelection;
        public List items;
        public boolean[] checkedItems;
        public int checkedCount;
        public int upCount;
        public int currentIndex = -1;
        public int firstCheckedIndex = -1;
        public int firstFavoriteIndex = -1;

        /**
         * The list's search flag and text are copied now, so later changes on the list do not
         * affect a task already created; the listener's onUpdate runs on the constructing thread.
         */
        public ListTask(ListBookWeb web, boolean force, String path, List select, ArrayList<Long> mark) {
            webRef = new WeakReference<>(web);
            ListBookWeb listWeb = webRef.get();
            if (listWeb == null) {
                return;
            }
            forceReload = force;
            directory = path;
            selected = select;
            markedItems = mark;

            wasSearching = listWeb.isSearching;
            searchText = listWeb.searchQuery;
            ListTaskListener listener = listWeb.listener;
            if (listener != null) {
                listener.onUpdate();
            }
        }

        @Override
        public final void doInBackground() {
            // Set before any early return so onCancelled knows whether to report back through
            // listener.onStart.
            started = true;
            if (webRef == null) {
                return;
            }
            ListBookWeb listWeb = webRef.get();
            if (listWeb == null || cancelled) {
                return;
            }

            Context context = listWeb.context;
            // Search branch: an empty search text returns with items still null, so the config
            // delivers a null child list.
            if (wasSearching) {
                if (TextUtils.isEmpty(searchText)) {
                    return;
                }

                // The shared list of all bookmarks is reused across searches; the table is queried
                // only when that list is null or empty.
                items = DataBookSearch.getInstance().bookList;
                if (items == null || items.isEmpty()) {
                    ArrayList<MainItem.ChildItem> dataList = null;
                    if (context != null) {
                        dataList = new ArrayList<>();
                        String where = "_secret=? AND _isdir=?";
                        // Only non-folder rows of the current secret mode are read, ordered by
                        // title.
                        String[] whereArgs = {PrefSync.secretMode ? "1" : "0", "0"};
                        Cursor cursor = null;
                        try {
                            SQLiteDatabase db = DbBookWeb.getInstance(context).getWritableDatabase();
                            cursor = DbUtil.query(db, "DbBookWeb_table", null, where, whereArgs,
                                    "_title ASC");
                            if (cursor != null && cursor.moveToFirst()) {
                                int idxId = cursor.getColumnIndex("_id");
                                int idxDir = cursor.getColumnIndex("_dir");
                                int idxPath = cursor.getColumnIndex("_path");
                                int idxTitle = cursor.getColumnIndex("_title");
                                int idxTime = cursor.getColumnIndex("_time");
                                int idxRsv4 = cursor.getColumnIndex("_rsv4");
                                do {
                                    MainItem.ChildItem item = new MainItem.ChildItem();
                                    item.isDir = false;
                                    item.parentPath = cursor.getString(idxDir);
                                    item.title = cursor.getString(idxTitle);
                                    item.path = cursor.getString(idxPath);
                                    if (!TextUtils.isEmpty(item.path)) {
                                        item.displayUrl = MainUtil.getDisplayUrl(item.path, false);
                                        if (TextUtils.isEmpty(item.displayUrl)) {
                                            item.displayUrl = item.path;
                                        }
                                        item.pathKey = MainUtil.getUrlKey(item.path);
                                        item.type = 11;
                                        item.iconColor = -460552;
                                        item.iconRes = R.drawable.outline_public_black_24;
                                        item.id = cursor.getLong(idxId);
                                        item.time = cursor.getLong(idxTime);
                                        item.timeText = MainUtil.getDateText(item.time);
                                        // With user sort the stored _rsv4 value becomes the item's
                                        // position; otherwise a sort key for the comparator is
                                        // prepared.
                                        if (PrefList.webUserSort) {
                                            item.sortOrder = cursor.getLong(idxRsv4);
                                            item.listPos = (int) item.sortOrder;
                                        } else {
                                            fillSortKey(item);
                                        }
                                        dataList.add(item);
                                    }
                                    // stop once the list's current task has been cancelled
                                    MyAsyncTask task = listWeb.currentTask;
                                    if (task != null && task.cancelled) {
                                        break;
                                    }
                                } while (cursor.moveToNext());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        // A cancellation of the list's current task discards the rows read, so a
                        // partly filled list is never stored in the shared cache.
                        MyAsyncTask task = listWeb.currentTask;
                        if (task != null && task.cancelled) {
                            dataList = null;
                        }
                    }
                    items = dataList;
                    if (cancelled) {
                        return;
                    }
                    DataBookSearch search = DataBookSearch.getInstance();
                    search.bookList = items;
                    // The shared search results are reset whenever the list of all bookmarks is
                    // reloaded.
                    search.items = null;
                }

                if (items != null && !items.isEmpty()) {
                    ArrayList<MainItem.ChildItem> dataList = new ArrayList<>();
                    for (MainItem.ChildItem item : (List<MainItem.ChildItem>) items) {
                        if (cancelled) {
                            return;
                        }
                        if (TextUtils.isEmpty(item.title)) {
                            continue;
                        }
                        // The title is lowercased with the US locale before the containment check;
                        // the display URL is tried only when the title does not match, so each
                        // bookmark is added at most once.
                        if (item.title.toLowerCase(Locale.US).contains(searchText)) {
                            dataList.add(item);
                        } else if (!TextUtils.isEmpty(item.displayUrl)
                                && item.displayUrl.toLowerCase(Locale.US).contains(searchText)) {
                            dataList.add(item);
                        }
                    }
                    // The filtered list holds the same item objects as the shared cache, so the
                    // positions written below, 0, 1, 2 in filtered order, also change those cached
                    // objects.
                    items = dataList;
                    if (!dataList.isEmpty()) {
                        int idIndex = 0;
                        for (MainItem.ChildItem item : (List<MainItem.ChildItem>) items) {
                            if (cancelled) {
                                return;
                            }
                            if (item == null) {
                                continue;
                            }
                            item.listPos = idIndex++;
                        }
                    }
                }
                return;
            }

            // Browse branch: after trimming, an empty path means root; any other path gets a
            // leading slash and falls back to root when that folder is not found through its
            // parent path and name.
            directory = MainUtil.trimPath(directory);
            if (TextUtils.isEmpty(directory)) {
                directory = "/";
            } else {
                directory = "/" + directory;
                if (!DbBookWeb.existDir(context, MainUtil.getParentPath(null, directory),
                        MainUtil.getFileName(null, directory))) {
                    directory = "/";
                }
            }
            // lastDir keeps the previous path for the up-one-level lookup below, because lastPath
            // is overwritten here.
            String lastDir = listWeb.lastPath;
            if (!directory.equals(lastDir)) {
                listWeb.lastPath = directory;
                pathChanged = true;
            }
            if (cancelled) {
                return;
            }

            items = new ArrayList<>();
            // Ids passed in by the caller take precedence; otherwise they come from the second
            // adapter, but only while its dragEnabled is set. useSelection decides whether
            // checkedItems is built.
            List checkIds = selected;
            if (checkIds != null) {
                useSelection = true;
            } else {
                ListTaskListener listener = listWeb.listener;
                if (listener != null) {
                    MainListAdapter2 mainAdapter = listener.getSecondAdapter();
                    if (mainAdapter != null && mainAdapter.dragEnabled) {
                        useSelection = true;
                        checkIds = mainAdapter.getCheckedIds();
                    }
                } else {
                    checkIds = null;
                }
            }

            boolean isRoot = "/".equals(directory);
            // Outside the root a ".." entry pointing to the parent folder is put first, and
            // upCount records it, so the config's total is 1 here and 0 at root.
            if (!isRoot) {
                MainItem.ChildItem item = new MainItem.ChildItem();
                item.itemType = 1;
                String dir = directory;
                if (TextUtils.isEmpty(dir) || "/".equals(dir)) {
                    dir = "/";
                } else {
                    dir = MainUtil.getParentPath(null, dir);
                }
                item.path = dir;
                item.title = "..";
                item.iconColor = 0;
                item.iconRes = R.drawable.outline_shift_2_black_24;
                item.isDir = true;
                items.add(item);
                upCount += 1;
            }

            List dataList = listWeb.cachedItems;
            // The table is queried when a reload is forced, the folder changed or nothing is
            // cached; otherwise the cached rows are reused as they are, with the check and mark
            // flags set when they were read.
            if (forceReload || pathChanged || dataList == null || dataList.isEmpty()) {
                String dir = directory;
                List markList = markedItems;
                if (context != null && !TextUtils.isEmpty(dir)) {
                    dataList = new ArrayList<>();
                    int checkSize = 0;
                    if (checkIds != null) {
                        checkSize = checkIds.size();
                    }
                    int markSize = 0;
                    if (markList != null) {
                        markSize = markList.size();
                    }
                    int checkCount = 0;
                    int markCount = 0;
                    String where = "_secret=? AND _dir=?";
                    // Only rows of the current secret mode whose _dir equals the resolved folder
                    // are read.
                    String[] whereArgs = {PrefSync.secretMode ? "1" : "0", dir};
                    Cursor cursor = null;
                    try {
                        SQLiteDatabase db = DbBookWeb.getInstance(context).getWritableDatabase();
                        cursor = DbUtil.query(db, "DbBookWeb_table", null, where, whereArgs, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            int idxId = cursor.getColumnIndex("_id");
                            int idxIsDir = cursor.getColumnIndex("_isdir");
                            int idxPath = cursor.getColumnIndex("_path");
                            int idxTitle = cursor.getColumnIndex("_title");
                            int idxTime = cursor.getColumnIndex("_time");
                            int idxRsv4 = cursor.getColumnIndex("_rsv4");
                            do {
                                MainItem.ChildItem item = new MainItem.ChildItem();
                                item.isDir = cursor.getInt(idxIsDir) == 1;
                                item.parentPath = dir;
                                item.title = cursor.getString(idxTitle);
                                // links without a path are skipped
                                readRow:
                                {
                                    if (item.isDir) {
                                        // Folder rows have no stored path, so it is built from the
                                        // folder and the title: title News under "/" gives
                                        // "/News", title Tech under "/News" gives "/News/Tech".
                                        if (dir.equals("/")) {
                                            item.path = "/" + item.title;
                                        } else {
                                            item.path = dir + "/" + item.title;
                                        }
                                        item.displayUrl = " ";
                                        item.type = 0;
                                        item.iconColor = 0;
                                        item.iconRes = R.drawable.outline_folder_black_24;
                                    } else {
                                        item.path = cursor.getString(idxPath);
                                        if (TextUtils.isEmpty(item.path)) {
                                            break readRow;
                                        }
                                        item.displayUrl = MainUtil.getDisplayUrl(item.path, false);
                                        if (TextUtils.isEmpty(item.displayUrl)) {
                                            item.displayUrl = item.path;
                                        }
                                        item.pathKey = MainUtil.getUrlKey(item.path);
                                        item.type = 11;
                                        item.iconColor = -460552;
                                        item.iconRes = R.drawable.outline_public_black_24;
                                    }
                                    item.id = cursor.getLong(idxId);
                                    item.time = cursor.getLong(idxTime);
                                    item.timeText = MainUtil.getDateText(item.time);
                                    if (PrefList.webUserSort) {
                                        item.sortOrder = cursor.getLong(idxRsv4);
                                        item.listPos = (int) item.sortOrder;
                                    } else {
                                        fillSortKey(item);
                                    }
                                    // Counting matches lets the lookups stop once every passed id
                                    // has been found; later items keep their default flags. Marks
                                    // come only from the caller's markedList.
                                    if (checkCount < checkSize) {
                                        item.isChecked = checkIds.contains(item.id);
                                        if (item.isChecked) {
                                            checkCount += 1;
                                        }
                                    }
                                    if (markCount < markSize) {
                                        item.isMarked = markList.contains(item.id);
                                        if (item.isMarked) {
                                            markCount += 1;
                                        }
                                    }
                                    dataList.add(item);
                                }
                                MyAsyncTask task = listWeb.currentTask;
                                if (task != null && task.cancelled) {
                                    break;
                                }
                            } while (cursor.moveToNext());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    // A cancellation of the list's current task discards the rows read, and a null
                    // context or empty path leaves dataList null too, so cachedItems becomes null
                    // and the next run queries again.
                    MyAsyncTask task = listWeb.currentTask;
                    if (task != null && task.cancelled) {
                        dataList = null;
                    }
                } else {
                    dataList = null;
                }
                if (cancelled) {
                    return;
                }
            }
            // Only the rows are sorted; the ".." entry stays first because the sorted rows are
            // appended after it.
            if (dataList != null && !dataList.isEmpty()) {
                if (PrefList.webUserSort) {
                    MainUtil.sortList(dataList, new MainUtil.SortChildUser());
                } else {
                    MainUtil.sortList(dataList,
                            MainUtil.getComparator(0, PrefList.webSortType, PrefList.webSortOrder));
                }
                items.addAll(dataList);
            }
            listWeb.cachedItems = dataList;
            // Only possible at root with no rows; the config then carries an empty child list.
            if (items.isEmpty()) {
                return;
            }

            int checkSize = 0;
            if (useSelection) {
                checkSize = items.size();
                checkedItems = new boolean[checkSize];
            }

            // The folder just left is looked up only after a path change and, outside the root,
            // only when the new path is the parent of the previous one, that is after moving up
            // one level; at root the target becomes "/".
            boolean checkCurrent = pathChanged && !TextUtils.isEmpty(lastDir);
            if (checkCurrent) {
                if (isRoot) {
                    lastDir = "/";
                } else {
                    String current = MainUtil.getParentPath(null, lastDir);
                    if (!directory.equals(current)) {
                        checkCurrent = false;
                    }
                }
            }

            int idIndex = 0;
            for (MainItem.ChildItem item : (List<MainItem.ChildItem>) items) {
                if (cancelled) {
                    return;
                }
                if (item == null) {
                    continue;
                }
                // In user sort mode each entry's stored order is compared with its final position
                // and written back through updateOrder only when they differ. Example: below root
                // ".." takes position 0, so a row stored with order 0 moves to 1 and is saved.
                if (PrefList.webUserSort) {
                    if (item.listPos != idIndex) {
                        item.listPos = idIndex;
                        item.sortOrder = idIndex;
                        DbBookWeb.updateOrder(context, item, idIndex);
                    }
                } else {
                    item.listPos = idIndex;
                }
                // currentIndex records the position of the folder whose path equals the previous
                // path; only the first match counts.
                if (item.isDir && checkCurrent && item.path.equals(lastDir)) {
                    currentIndex = item.listPos;
                    checkCurrent = false;
                }
                // checkedItems covers every entry including "..", so flags are indexed by list
                // position, and firstCheckedIndex keeps the lowest checked position.
                if (item.isChecked && checkedItems != null && item.listPos < checkSize) {
                    checkedItems[item.listPos] = true;
                    checkedCount += 1;
                    if (firstCheckedIndex == -1) {
                        firstCheckedIndex = item.listPos;
                    }
                }
                if (item.isMarked && firstFavoriteIndex == -1) {
                    firstFavoriteIndex = item.listPos;
                }
                // The sort helper fields are only needed for sorting and are cleared once
                // positions are set.
                item.sortTitle = null;
                item.sortKey = null;
                item.groupKey = null;
                item.groupSortKey = null;
                idIndex += 1;
            }
        }

        @Override
        public final void onCancelled() {
            if (webRef == null) {
                return;
            }
            ListBookWeb listWeb = webRef.get();
            if (listWeb == null) {
                return;
            }

            // Clears the registration only when no newer task has replaced this one; the
            // listener's onStart is called only if doInBackground had begun.
            if (listWeb.currentTask == this) {
                listWeb.currentTask = null;
            }
            if (started) {
                ListTaskListener listener = listWeb.listener;
                if (listener != null) {
                    listener.onStart();
                }
            }
            // Drops the inputs and result lists so the ended task no longer references them.
            directory = null;
            selected = null;
            items = null;
            checkedItems = null;
            markedItems = null;
        }

        @Override
        public final void onPostExecute() {
            if (webRef == null) {
                return;
            }
            ListBookWeb listWeb = webRef.get();
            if (listWeb == null) {
                return;
            }

            // currentTask is cleared, when it is still this task, before the cancelled check, so a
            // cancelled task delivers nothing.
            if (listWeb.currentTask == this) {
                listWeb.currentTask = null;
            }
            if (cancelled) {
                return;
            }

            ListTaskListener listener = listWeb.listener;
            if (listener != null) {
                ListTaskConfig config = new ListTaskConfig();
                config.childList = items;
                config.selected = checkedItems;
                config.count = checkedCount;
                // total is upCount, index the first checked position and position the first marked
                // one, each -1 when none; lastDirIndex stays -1 unless the folder just left was
                // found.
                config.total = upCount;
                config.index = firstCheckedIndex;
                config.position = firstFavoriteIndex;
                config.childItem = null;
                config.selectMode = useSelection;
                config.path = directory;
                config.pathChanged = pathChanged;
                config.lastDirIndex = currentIndex;
                config.searchText = searchText;
                listener.onConfigLoaded(config);
            }
            directory = null;
            selected = null;
            items = null;
            checkedItems = null;
            markedItems = null;
        }
    }

    /**
     * Prepares the comparator key only for sort type 0: the title lowercased with the US locale,
     * left null for an empty title; other sort types leave the item unchanged.
     */
    public static void fillSortKey(MainItem.ChildItem item) {
        if (PrefList.webSortType == 0) {
            if (!TextUtils.isEmpty(item.title)) {
                item.sortTitle = item.title.toLowerCase(Locale.US);
            }
        }
    }
}

/*
 * Builds the displayed list of compressed files by merging the shared in-memory list held by
 * DataCmp, freshly scanned items and rows from the DbCmp table, then sorting, grouping and
 * restoring check, mark and focus state before handing a ListTaskConfig to the listener. startScan
 * runs a ListScan; when it finishes, the scan results are consumed from DataCmp, fed into a reload
 * through startTask, and persisted by a SaveTask. Only one ListTask is tracked at a time: onStart
 * cancels the running list and scan tasks before a new list task starts. A scan requested while a
 * list task runs is deferred through the pending flag and started from that task's onPostExecute.
 * ListTask's onPostExecute publishes the finished lists back into DataCmp.
 */
package com.mycompany.app.list;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.compress.Compress;
import com.mycompany.app.data.DataCmp;
import com.mycompany.app.data.DataList;
import com.mycompany.app.data.DataSearch;
import com.mycompany.app.data.DataUtil;
import com.mycompany.app.db.DbCmp;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListAdapter;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.soulbrowser.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ListTaskCmp extends com.mycompany.app.list.ListTask {

    /**
     * Static, so shared by every instance; when it is true, onScanFinished skips its reload, and
     * both startScan and startTask clear it.
     */
    public static boolean reloadAfterScan;

    public final Context context;
    /**
     * The list task currently running, or null; onPostExecute and onCancelled clear it only if it
     * still points at their own task.
     */
    public ListTask listTask;
    public ListScan scanner;
    public SaveTask saveTask;

    /**
     * Set when a rescan must run after the current list task; the finished task calls startScan,
     * which clears it again.
     */
    public boolean pending;
    /**
     * Passed as the scanAll argument of the deferred startScan call made from
     * ListTask.onPostExecute.
     */
    public boolean keepPosition;
    /**
     * Read and cleared by the next ListTask constructor; when set, that task does not move focus
     * to the saved path.
     */
    public boolean keepFocus;
    public boolean searchMode;
    public String searchQuery;
    public final boolean groupHeader;
    public final ListTaskListener listener;

    /**
     * Persists scanned items in the background. It holds the owner weakly so a pending save does
     * not keep the owner alive, and it clears the owner's saveTask reference when it ends.
     */
    public static class SaveTask extends MyAsyncTask {
        public final WeakReference<ListTaskCmp> cmpRef;

        public List<MainUri.UriItem> items;

        /**
         * Items are kept only if the owner is still reachable, so a save created for a collected
         * owner does nothing.
         */
        public SaveTask(ListTaskCmp cmp, ArrayList<MainUri.UriItem> items) {
            cmpRef = new WeakReference<>(cmp);
            if (cmpRef.get() == null) {
                return;
            }
            this.items = items;
        }

        /**
         * Saves each non-null item with DataUtil.saveUriItem in list order and stops between items
         * once cancelled, so a cancelled save may leave only a prefix stored.
         */
        @Override
        public final void doInBackground() {
            if (cmpRef == null) {
                return;
            }
            ListTaskCmp item = cmpRef.get();
            if (item == null || cancelled || items == null || items.isEmpty()) {
                return;
            }
            for (MainUri.UriItem uri : items) {
                if (cancelled) {
                    break;
                }
                if (uri == null) {
                    continue;
                }
                DataUtil.saveUriItem(item.context, uri);
            }
        }

        /**
         * Drops the items and clears the owner's saveTask reference so a finished save no longer
         * appears active.
         */
        @Override
        public final void onPostExecute() {
            if (cmpRef == null) {
                return;
            }
            ListTaskCmp item = cmpRef.get();
            if (item == null) {
                return;
            }
            item.saveTask = null;
            items = null;
        }

        @Override
        public final void onCancelled() {
            if (cmpRef == null) {
                return;
            }
            ListTaskCmp item = cmpRef.get();
            if (item == null) {
                return;
            }
            item.saveTask = null;
            items = null;
        }
    }

    public ListTaskCmp(Context context, boolean groupHeader, ListTaskListener listener) {
        this.context = context;
        this.groupHeader = groupHeader;
        this.listener = listener;
    }

    /**
     * Marks any running list and scan tasks cancelled and drops both references; their background
     * loops check the flag and stop early.
     */
    @Override
    public final void onStart() {
        if (listTask != null) {
            listTask.cancelled = true;
        }
        listTask = null;
        if (scanner != null) {
            if (scanner.scanTask != null) {
                scanner.scanTask.cancelled = true;
            }
            scanner.scanTask = null;
        }
        scanner = null;
    }

    @Override
    public final boolean isAlbum() {
        return true;
    }

    @Override
    public final boolean isAlbumType() {
        return true;
    }

    /**
     * True while a rescan is deferred behind a list task or while a scanner exists.
     */
    @Override
    public final boolean isCancelable() {
        return pending || scanner != null;
    }

    /**
     * Starts a scan of compressed files. If a list task is running, the scan is only flagged as
     * pending and the request returns. keepPosition is cleared first, so a deferral made here is
     * later resumed with scanAll false unless setOptions sets keepPosition in the meantime.
     */
    @Override
    public final void startScan(boolean scanAll) {
        pending = false;
        keepPosition = false;
        reloadAfterScan = false;

        // 목록 작업이 끝난 뒤 다시 시작
        if (listTask != null) {
            pending = true;
            return;
        }
        // Cancels and detaches any scan still running so that only the new scanner's task stays
        // referenced.
        if (scanner != null) {
            if (scanner.scanTask != null) {
                scanner.scanTask.cancelled = true;
            }
            scanner.scanTask = null;
        }
        scanner = new ListScan(context, 3, scanAll, new ListScan.ListScanListener() {
            @Override
            public void onScanFinished() {
                scanner = null;
                // Takes the scan results out of DataCmp and clears the shared slot, so each result
                // list is consumed once.
                ArrayList<MainUri.UriItem> items = DataCmp.getInstance().scanList;
                DataCmp.getInstance().scanList = null;
                if (!reloadAfterScan) {
                    // Reloads with remove set, which drops entries whose files no longer exist,
                    // and with the scanned items, which get merged in as new entries.
                    startTask(false, true, null, false, items, null);
                }
                reloadAfterScan = false;
                if (items == null || items.isEmpty()) {
                    ListTaskListener listener = ListTaskCmp.this.listener;
                    if (listener != null) {
                        listener.onEnd();
                    }
                    return;
                }
                // Any earlier save is cancelled and replaced, so only the latest scan results keep
                // being written; the listener gets onEnd whether or not there was anything to
                // save.
                if (saveTask != null) {
                    saveTask.cancelled = true;
                }
                saveTask = null;
                saveTask = new SaveTask(ListTaskCmp.this, items);
                saveTask.execute();
                ListTaskListener listener = ListTaskCmp.this.listener;
                if (listener != null) {
                    listener.onEnd();
                }
            }

            // A cancelled scan discards its partial results from DataCmp and asks the listener to
            // refresh instead of reloading.
            @Override
            public void onScanCancelled() {
                scanner = null;
                DataCmp.getInstance().scanList = null;
                ListTaskListener listener = ListTaskCmp.this.listener;
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
        // The new scanner's task slot is reset before a fresh ScanTask is created for it and
        // executed.
        if (scanner.scanTask != null) {
            scanner.scanTask.cancelled = true;
        }
        scanner.scanTask = null;
        scanner.scanTask = new ListScan.ScanTask(scanner);
        scanner.scanTask.execute();
    }

    /**
     * Reloads without removal, passing the caller's path so it can be selected or added to the
     * list.
     */
    @Override
    public final void onSearchResult(String curPath, boolean isRefresh, boolean updateListFirst) {
        startTask(isRefresh, false, curPath, updateListFirst, null, null);
    }

    /**
     * The caller's isRefresh flag is passed on as the remove flag, and pathList supplies the paths
     * to mark.
     */
    @Override
    public final void onResult(boolean isRefresh, ArrayList<String> pathList) {
        startTask(false, isRefresh, null, false, null, pathList);
    }

    /**
     * A rescan is queued only when a refresh is asked for and PrefPath.cmpPath is non-empty; the
     * reload itself always runs as a refresh, which also reads the database table.
     */
    @Override
    public final void setOptions(boolean isRefresh, boolean isPause, boolean loadHistory) {
        pending = isRefresh && !TextUtils.isEmpty(PrefPath.cmpPath);
        keepPosition = isPause;
        keepFocus = loadHistory;
        startTask(true, false, null, false, null, null);
    }

    /**
     * Runs a search-mode list task directly rather than through startTask, so reloadAfterScan is
     * left unchanged. keepFocus is set so the search result does not jump to the saved path.
     */
    @Override
    public final void setQuery(final String query) {
        onStart();
        pending = false;
        keepPosition = false;
        keepFocus = true;
        searchMode = true;
        searchQuery = query;
        listTask = new ListTask(this, false, false,
                null, false, null, null);
        listTask.execute();
    }

    /**
     * Leaves search mode; the next list task built reads DataCmp again instead of DataSearch.
     */
    @Override
    public final void onUpdate() {
        searchMode = false;
        searchQuery = null;
    }

    /**
     * Cancels running work and starts a new list task. The cast requires saveItems to be an
     * ArrayList or null; the shown callers pass either the scan results or null.
     */
    public final void startTask(boolean isRefresh, boolean remove, String curPath, boolean updateListFirst,
                                List<MainUri.UriItem> saveItems, ArrayList<String> pathList) {
        reloadAfterScan = false;
        onStart();
        listTask = new ListTask(this, isRefresh, remove, curPath, updateListFirst,
                (ArrayList<MainUri.UriItem>) saveItems, pathList);
        listTask.execute();
    }

    /**
     * Background job that builds the group and child lists. Inputs are copied from the owner at
     * construction, results are kept in fields until onPostExecute publishes them, and all result
     * references are dropped at the end in both completion paths.
     */
    public static class ListTask extends MyAsyncTask {
        public final WeakReference<ListTaskCmp> cmpRef;

        /**
         * Set as soon as doInBackground starts; onCancelled notifies the listener only if it is
         * true.
         */
        public boolean cancelled2;
        public boolean isRefresh;
        public boolean remove;
        public String curPath;
        public boolean updateListFirst;
        public List<MainUri.UriItem> saveItems;
        public List<String> pathList;

        /**
         * Snapshots of the owner's search and focus state, taken at construction so later changes
         * on the owner do not affect a running task.
         */
        public boolean searchMode;
        public String searchQuery;
        public boolean keepFocus;

        public ArrayList<MainItem.GroupItem> groupItems;
        public ArrayList<MainItem.ChildItem> childItems;
        public ArrayList<String> paths;
        /**
         * Group positions that contain marked children, passed to the listener as the groups to
         * expand.
         */
        public ArrayList<Integer> selectedGroups;
        /**
         * Per-group all-checked flags and check counts, indexed by each group's index field; they
         * are built only when the adapter was in select mode.
         */
        public boolean[] groupSelected;
        public int[] groupSelectedCount;
        public boolean[] selected;

        public int selectedCount;
        public int extraCount;
        /**
         * The last group position recorded for a marked child, used to skip repeated contains
         * lookups while successive marked children stay in the same group.
         */
        public int lastGroupIndex = -1;
        /**
         * List position of the first marked child, or -1 if none; it is reported as the scroll
         * position.
         */
        public int focusIndex = -1;
        public boolean hasSelection;
        public MainItem.ChildItem focusItem;

        public ListTask(ListTaskCmp cmp, boolean isRefresh, boolean remove, String curPath,
                        boolean updateListFirst, ArrayList<MainUri.UriItem> saveItems,
                        ArrayList<String> pathList) {
            cmpRef = new WeakReference<>(cmp);
            cmp = cmpRef.get();
            if (cmp == null) {
                return;
            }
            this.isRefresh = isRefresh;
            this.remove = remove;
            this.curPath = curPath;
            this.updateListFirst = updateListFirst;
            this.saveItems = saveItems;
            this.pathList = pathList;

            // keepFocus is consumed here, so only the first task after it was set honours it. The
            // listener's onUpdate is called on the constructing thread.
            searchMode = cmp.searchMode;
            searchQuery = cmp.searchQuery;
            keepFocus = cmp.keepFocus;
            cmp.keepFocus = false;
            ListTaskListener listener = cmp.listener;
            if (listener != null) {
                listener.onUpdate();
            }
        }

        /**
         * Builds the list in stages: copy the shared list and restore check and mark flags, merge
         * new scanned items, optionally read the database table, ensure the requested path is
         * present, filter by query, then sort, group and record selection and focus. Every stage
         * checks cancelled and returns early, leaving nothing published.
         */
        @Override
        public final void doInBackground() {
            cancelled2 = true;
            if (cmpRef == null) {
                return;
            }
            ListTaskCmp item = cmpRef.get();
            if (item == null || cancelled) {
                return;
            }
            // Keeps updateListFirst only when curPath is non-empty, which makes the later
            // curPath.equals calls null-safe.
            if (updateListFirst) {
                updateListFirst = !TextUtils.isEmpty(curPath);
            }
            String query = searchQuery;
            boolean hasQuery = false;
            Context context = item.context;
            List<String> adapterSelected = null;
            // Outside search mode, the adapter's checked paths are collected when it is in select
            // mode so the check state survives the reload.
            if (searchMode) {
                hasQuery = !TextUtils.isEmpty(query);
            } else {
                ListTaskListener listener = item.listener;
                MainListAdapter adapter;
                if (listener != null) {
                    adapter = listener.getAdapter();
                    if (adapter != null && adapter.selectMode) {
                        hasSelection = true;
                        adapterSelected = adapter.getCheckedPaths();
                    }
                }
            }
            childItems = new ArrayList<>();
            paths = new ArrayList<>();
            List<MainItem.ChildItem> originList;
            // In search mode the DataSearch list is used only when the query is non-empty; an
            // empty query gives an empty result.
            if (searchMode) {
                originList = hasQuery ? DataSearch.getInstance().itemList : null;
            } else {
                originList = DataCmp.getInstance().itemList;
            }

            boolean isSel = false;
            if (originList != null && !originList.isEmpty()) {
                int cardLen = 0;
                int selectedLen = 0;
                // A copy of the shared list is iterated, but the ChildItem objects themselves are
                // shared and have their flags changed in place.
                ArrayList<MainItem.ChildItem> tempList = new ArrayList<>(originList);
                if (adapterSelected != null) {
                    cardLen = adapterSelected.size();
                }
                if (pathList != null) {
                    selectedLen = pathList.size();
                }
                int cardFound = 0;
                int selectedFound = 0;
                for (MainItem.ChildItem tempItem : tempList) {
                    if (cancelled) {
                        return;
                    }
                    // With remove set, entries whose files no longer exist are deleted from the
                    // database and left out of the list.
                    if (remove && !MainUri.isExist(context, tempItem.path)) {
                        DbCmp.deleteItem(context, tempItem.path);
                        continue;
                    }
                    if (updateListFirst && !isSel) {
                        isSel = curPath.equals(tempItem.path);
                    }
                    // Lookups stop once every checked path has been found. For example, with two
                    // checked paths, after the second match every later item gets isChecked false
                    // without a contains call. Marks follow the same rule below.
                    if (cardFound < cardLen) {
                        tempItem.isChecked = adapterSelected.contains(tempItem.path);
                        if (tempItem.isChecked) {
                            cardFound++;
                        }
                    } else {
                        tempItem.isChecked = false;
                    }
                    if (selectedFound < selectedLen) {
                        tempItem.isMarked = pathList.contains(tempItem.path);
                        if (tempItem.isMarked) {
                            selectedFound++;
                        }
                    } else {
                        tempItem.isMarked = false;
                    }
                    if (!searchMode) {
                        setSortKeys(tempItem);
                    }
                    childItems.add(tempItem);
                    paths.add(tempItem.path);
                }
            }
            // Appends scanned compressed files that are not already listed. New paths are
            // collected separately and added afterwards, so the lookup only searches the paths
            // from the shared list.
            if (!searchMode && saveItems != null && !saveItems.isEmpty()) {
                int index = 0;
                int size = paths.size();
                ArrayList<String> newList = null;
                for (MainUri.UriItem item2 : saveItems) {
                    if (cancelled) {
                        return;
                    }
                    if (item2 == null || !Compress.isCompressFile(item2.name)) {
                        continue;
                    }
                    // index counts the matches against existing paths; once it reaches their
                    // count, for example three matches against three paths, later items are
                    // treated as new without a lookup.
                    if (index < size && paths.contains(item2.path)) {
                        index++;
                        continue;
                    }
                    MainItem.ChildItem child = toChildItem(item2);
                    if (child == null) {
                        continue;
                    }
                    childItems.add(child);
                    if (newList == null) {
                        newList = new ArrayList<>();
                    }
                    newList.add(child.path);
                    // Counts merged new items; it is reported to the listener as config.total.
                    extraCount++;
                }
                if (newList != null) {
                    paths.addAll(newList);
                }
            }
            if (cancelled) {
                return;
            }
            // The database table is read on refresh or when nothing else was found. Exceptions are
            // only printed, so a failed read keeps whatever rows were added before it.
            if (!searchMode && (isRefresh || childItems.isEmpty())) {
                Cursor cursor = null;
                int index = 0;
                try {
                    SQLiteDatabase db = DbCmp.getInstance(context).getWritableDatabase();
                    cursor = DbUtil.query(db, "DbCmp_table",
                            null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int idxId = cursor.getColumnIndex("_id");
                        int idxDir = cursor.getColumnIndex("_dir");
                        int idxDname = cursor.getColumnIndex("_dname");
                        int idxPath = cursor.getColumnIndex("_path");
                        int idxName = cursor.getColumnIndex("_name");
                        int idxTime = cursor.getColumnIndex("_time");
                        int idxSize = cursor.getColumnIndex("_size");
                        int idxCount = cursor.getColumnIndex("_count");
                        int idxIndex = cursor.getColumnIndex("_index");
                        int idxPage = cursor.getColumnIndex("_page");
                        int size = 0;
                        // Deduplication against the collected paths applies only on refresh. When
                        // the list was empty, paths is empty as well, so zero suffices.
                        if (isRefresh) {
                            size = paths.size();
                        }
                        do {
                            String name = cursor.getString(idxName);
                            // Inside this do-while, continue jumps to the loop condition, so
                            // skipped rows still advance the cursor and still check cancellation.
                            if (!Compress.isCompressFile(name)) {
                                continue;
                            }
                            String path = cursor.getString(idxPath);
                            if (TextUtils.isEmpty(path)) {
                                continue;
                            }
                            if (index < size && paths.contains(path)) {
                                index++;
                                continue;
                            }
                            if (updateListFirst && !isSel) {
                                isSel = curPath.equals(path);
                            }
                            MainItem.ChildItem child = new MainItem.ChildItem();
                            child.dir = cursor.getString(idxDir);
                            child.dirName = cursor.getString(idxDname);
                            child.path = path;
                            child.name = name;
                            child.id = cursor.getLong(idxId);
                            child.count = (int) cursor.getLong(idxCount);
                            child.index = (int) cursor.getLong(idxIndex);
                            child.page = cursor.getInt(idxPage);
                            child.time = cursor.getLong(idxTime);
                            child.size = cursor.getLong(idxSize);
                            child.type = 0;
                            // Uses the same fixed type, icon colour and icon as toChildItem, so
                            // database rows and scanned items look alike.
                            child.iconColor = -460552;
                            child.iconRes = R.drawable.outline_note_zip_black_24;
                            if (PrefList.sortType == 4) {
                                child.typeName = MainUtil.getTypeName(child.name);
                            }
                            setSortKeys(child);
                            childItems.add(child);
                        }
                        while (!cancelled && cursor.moveToNext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (cursor != null) {
                    cursor.close();
                }
                if (cancelled) {
                    return;
                }
            }
            // When the requested path was found in no source, it is looked up, inserted into the
            // database and added, so the list can focus on it.
            if (updateListFirst && !isSel) {
                MainUri.UriItem uriItem = MainUri.getUriItem(context, curPath, null);
                if (uriItem != null) {
                    DbCmp.insertItem(context, uriItem);
                    childItems.add(toChildItem(uriItem));
                }
            }
            // paths is rebuilt below in final sorted order, so it matches the child list position
            // for position.
            groupItems = new ArrayList<>();
            paths = new ArrayList<>();
            // Grouping applies outside search mode whenever sortType is not 0. A header group is
            // then placed first, and its type is 1 only when the owner was built with groupHeader.
            boolean isPath = !searchMode && PrefList.sortType != 0;
            boolean isTitle = item.groupHeader;
            if (isPath) {
                MainItem.GroupItem group = new MainItem.GroupItem();
                group.type = isTitle ? 1 : 0;
                groupItems.add(group);
            }
            if (hasQuery && !childItems.isEmpty()) {
                ArrayList<MainItem.ChildItem> outItems = new ArrayList<>();
                for (MainItem.ChildItem child : childItems) {
                    if (cancelled) {
                        return;
                    }
                    if (TextUtils.isEmpty(child.name)) {
                        continue;
                    }
                    String name = child.name.toLowerCase(Locale.US);
                    // Names are lowercased with Locale.US while the query is compared as given.
                    if (!name.contains(query)) {
                        continue;
                    }
                    outItems.add(child);
                }
                childItems = outItems;
            }
            // Only normal mode is sorted, using the comparator for the current sort preferences;
            // search results keep the order of their source list.
            if (!childItems.isEmpty()) {
                if (!searchMode) {
                    MainUtil.sortList(childItems, MainUtil.getComparator(PrefList.sortType, PrefList.sortOrder, PrefList.sortOption));
                }
                int listSize = childItems.size();
                if (hasSelection) {
                    selected = new boolean[listSize];
                }
                String title = null;
                String uri = null;
                int groupCount = 0;
                // This local int counts checked children in the current group and shadows the
                // boolean[] field of the same name, which is assigned later, outside this block.
                int groupSelected = 0;
                int childCount = 0;
                int listIndex = 0;
                // Without keepFocus, focus goes to the given path, or else to PrefPath.cmpPath;
                // the first child whose path matches becomes focusItem.
                if (!keepFocus) {
                    if (curPath == null) {
                        curPath = PrefPath.cmpPath;
                    }
                    updateListFirst = !TextUtils.isEmpty(curPath);
                } else {
                    updateListFirst = false;
                }
                boolean isFocus = false;
                for (MainItem.ChildItem child : childItems) {
                    if (cancelled) {
                        return;
                    }
                    if (child == null) {
                        continue;
                    }
                    paths.add(child.path);
                    if (isPath) {
                        // A group closes when the key changes from a non-empty previous key. For
                        // keys A, A, B, the B child adds group A with a count of 2 at listIndex 2.
                        // A child with an empty key never closes a group, so it joins whichever
                        // group follows.
                        if (!TextUtils.isEmpty(uri) && !uri.equals(child.groupKey)) {
                            addGroupItem(item, groupItems, title, groupCount, groupSelected, listIndex);
                            childCount = 0;
                            groupCount = 0;
                            groupSelected = 0;
                        }
                        uri = child.groupKey;
                        title = child.dirName;
                        groupCount++;
                        // The current group is added only after its children, so its future index
                        // equals the current size of groupItems. With the header at index 0, the
                        // first real group's children get 1.
                        child.groupPos = groupItems != null ? groupItems.size() : 0;
                    } else {
                        child.groupPos = 0;
                    }
                    child.childPos = childCount;
                    child.listPos = listIndex;
                    if (updateListFirst && !isFocus) {
                        isFocus = child.path.equals(curPath);
                        if (isFocus) {
                            focusItem = child;
                            updateListFirst = false;
                        }
                    }
                    // Check flags are recorded only when select mode was active, since selected
                    // stays null otherwise.
                    if (child.isChecked) {
                        if (selected != null && child.listPos < listSize) {
                            selected[child.listPos] = true;
                            selectedCount++;
                            groupSelected++;
                        }
                    }
                    // Groups holding marked children are listed once each for expansion, and the
                    // first marked child's position becomes the scroll target.
                    if (child.isMarked) {
                        if (lastGroupIndex != child.groupPos) {
                            lastGroupIndex = child.groupPos;
                            if (selectedGroups == null) {
                                selectedGroups = new ArrayList<>();
                            }
                            if (!selectedGroups.contains(child.groupPos)) {
                                selectedGroups.add(child.groupPos);
                            }
                        }
                        if (focusIndex == -1) {
                            focusIndex = child.listPos;
                        }
                    }
                    childCount++;
                    listIndex++;
                    // The sort and group keys were only needed for this pass and are cleared on
                    // the shared items.
                    child.sortTitle = null;
                    child.sortKey = null;
                    child.groupKey = null;
                    child.sortKey = null;
                }
                // Closes the last group, which has no following key change to trigger it.
                if (groupCount > 0) {
                    addGroupItem(item, groupItems, title, groupCount, groupSelected, listIndex);
                }
            }
            // Without grouping, one group holds every child; with no children and no checks,
            // allChecked is true because 0 equals 0.
            if (!isPath) {
                MainItem.GroupItem group = new MainItem.GroupItem();
                group.type = isTitle ? 1 : 0;
                group.childCount = childItems.size();
                group.checkCount = selectedCount;
                group.allChecked = group.childCount == group.checkCount;
                groupItems.add(group);
            }
            // Copies each group's check state into arrays indexed by group.index for the listener.
            if (hasSelection && !groupItems.isEmpty()) {
                int groupLen = groupItems.size();
                groupSelected = new boolean[groupLen];
                groupSelectedCount = new int[groupLen];
                for (MainItem.GroupItem group : groupItems) {
                    if (cancelled) {
                        return;
                    }
                    int index2 = group.index;
                    groupSelected[index2] = group.allChecked;
                    groupSelectedCount[index2] = group.checkCount;
                }
            }
        }

        @Override
        public final void onPostExecute() {
            if (cmpRef == null) {
                return;
            }
            ListTaskCmp cmp = cmpRef.get();
            if (cmp == null) {
                return;
            }
            // A newer task may already have replaced this one, and only the current task clears
            // the owner's reference.
            if (cmp.listTask == this) {
                cmp.listTask = null;
            }
            // A cancelled task publishes nothing, so the shared lists keep their previous
            // contents.
            if (cancelled) {
                return;
            }
            // Publishes the result to the shared list data on the main thread, only for a task
            // that was not cancelled.
            DataList data = DataCmp.getInstance();
            data.itemList = childItems;
            data.pathList = paths;
            // listTask was cleared above, so this deferred startScan runs the scan instead of
            // deferring again.
            if (cmp.pending) {
                cmp.startScan(cmp.keepPosition);
            }
            ListTaskListener listener = cmp.listener;
            if (listener != null) {
                ListTaskConfig config = new ListTaskConfig();
                config.groupList = groupItems;
                config.childList = childItems;
                config.files = paths;
                config.checked = groupSelected;
                config.groupCheckCounts = groupSelectedCount;
                config.selected = selected;
                config.count = selectedCount;
                config.index = -1;
                config.expandGroups = selectedGroups;
                config.position = focusIndex;
                config.childItem = focusItem;
                config.selectMode = hasSelection;
                config.total = extraCount;
                config.searchText = searchQuery;
                listener.onConfigLoaded(config);
            }
            // Drops the result references after handing them over, so the finished task retains
            // none of them.
            curPath = null;
            focusItem = null;
            groupItems = null;
            childItems = null;
            paths = null;
            saveItems = null;
            groupSelected = null;
            groupSelectedCount = null;
            selected = null;
            pathList = null;
            selectedGroups = null;
        }

        @Override
        public final void onCancelled() {
            if (cmpRef == null) {
                return;
            }
            ListTaskCmp cmp = cmpRef.get();
            if (cmp == null) {
                return;
            }
            if (cmp.listTask == this) {
                cmp.listTask = null;
            }
            // Only a task whose background work had begun tells the listener to restart.
            if (cancelled2) {
                ListTaskListener listener = cmp.listener;
                if (listener != null) {
                    listener.onStart();
                }
            }
            curPath = null;
            focusItem = null;
            groupItems = null;
            childItems = null;
            paths = null;
            saveItems = null;
            groupSelected = null;
            groupSelectedCount = null;
            selected = null;
            pathList = null;
            selectedGroups = null;
        }
    }

    /**
     * Appends a group covering the totalCount children that end just before listIndex; its index
     * is the list size before the append.
     */
    public static void addGroupItem(ListTaskCmp cmp, List<MainItem.GroupItem> groupItems, String title,
                                    int totalCount, int selectedCount, int listIndex) {
        if (groupItems == null) {
            return;
        }
        MainItem.GroupItem group = new MainItem.GroupItem();
        group.index = groupItems.size();
        group.type = 0;
        group.title = title;
        group.childCount = totalCount;
        // For example, listIndex 5 with 3 children gives a start index of 2.
        group.startIndex = listIndex - totalCount;
        group.checkCount = selectedCount;
        group.allChecked = totalCount == selectedCount;
        groupItems.add(group);
    }

    /**
     * Converts a scanned item into a list entry with the same display defaults as database rows;
     * id, count, index and page are not filled from the UriItem.
     */
    public static MainItem.ChildItem toChildItem(MainUri.UriItem uri) {
        if (uri == null) {
            return null;
        }
        MainItem.ChildItem item = new MainItem.ChildItem();
        item.dir = uri.dir;
        item.dirName = uri.dirName;
        item.path = uri.path;
        item.name = uri.name;
        item.time = uri.time;
        item.size = uri.size;
        item.type = 0;
        item.iconColor = -460552;
        item.iconRes = R.drawable.outline_note_zip_black_24;
        if (PrefList.sortType == 4) {
            item.typeName = MainUtil.getTypeName(item.name);
        }
        setSortKeys(item);
        return item;
    }

    /**
     * Sets grouping keys from the current sort type: the directory for type 1, the file type name
     * for type 4. groupKey then drives group boundaries during grouping.
     */
    public static void setSortKeys(MainItem.ChildItem item) {
        if (item == null) {
            return;
        }
        if (PrefList.sortType == 1) {
            item.groupKey = item.dir;
            item.sortKey = item.dirName;
            if (!TextUtils.isEmpty(item.sortKey)) {
                item.sortKey = item.sortKey.toLowerCase(Locale.US);
            }
        } else if (PrefList.sortType == 4) {
            if (TextUtils.isEmpty(item.typeName)) {
                item.typeName = MainUtil.getTypeName(item.name);
            }
            item.groupKey = item.typeName;
            item.sortKey = item.groupKey;
            if (!TextUtils.isEmpty(item.sortKey)) {
                item.sortKey = item.sortKey.toLowerCase(Locale.US);
            }
        }
        // Whenever the name is non-empty, sortKey is replaced by the extension and sortTitle is
        // set to the base name, so the sortKey set above survives only for an empty name. For
        // example, "Book.Vol1.ZIP" gives sortTitle "book.vol1" and sortKey "zip".
        if (!TextUtils.isEmpty(item.name)) {
            String name = item.name.toLowerCase(Locale.US);
            int idx = name.lastIndexOf(".");
            if (idx != -1) {
                item.sortTitle = name.substring(0, idx);
                item.sortKey = name.substring(idx + 1);
            } else {
                item.sortTitle = name;
                item.sortKey = null;
            }
        }
    }
}

/*
 * Builds the PDF list that the listener shows, on a background task, by merging the cached item
 * list, scanned or passed-in URI items and database rows into one sorted and optionally grouped
 * child list with check and new-item markers. ListTaskPdf coordinates three asynchronous jobs
 * through its shared fields: a ListScan that finds files, a ListTask that builds the list, and a
 * SaveTask that stores scan results. Each new list build first cancels any running build and scan
 * through onStart. A scan requested while a build runs is deferred with pendingScan and started
 * from onPostExecute. Each finished build is published to DataPdf and handed to the listener as a
 * ListTaskConfig, while search mode filters DataSearch items instead.
 */
package com.mycompany.app.list;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.compress.Compress;
import com.mycompany.app.data.DataList;
import com.mycompany.app.data.DataPdf;
import com.mycompany.app.data.DataSearch;
import com.mycompany.app.data.DataUtil;
import com.mycompany.app.db.DbPdf;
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

public class ListTaskPdf extends com.mycompany.app.list.ListTask
{
    // when set, a finished scan does not reload the list
    public static boolean skipTask;

    public final Context context;
    /**
     * Chooses the group item type: 1 when set, 0 otherwise.
     */
    public final boolean showGroups;
    public final ListTaskListener listener;

    /**
     * Each of these three handles holds at most one running job; starting a new job cancels and
     * replaces the previous one, and finished jobs set their handle back to null.
     */
    public ListScan listScan;
    public ListTask listTask;
    public SaveTask saveTask;

    /**
     * Set when a scan must wait for the current list build; onPostExecute consumes it.
     */
    public boolean pendingScan;
    /**
     * The scanAll value to pass to the deferred scan.
     */
    public boolean scanMode;

    /**
     * Search state is copied into each ListTask when it is constructed, so changing it later does
     * not affect a build that has already started.
     */
    public boolean searchMode;
    public String searchQuery;
    /**
     * One-shot flag: the next ListTask constructor copies it and resets it to false, so only that
     * build skips the scroll target.
     */
    public boolean skipScroll;

    public ListTaskPdf(
            Context context, boolean showGroups, ListTaskListener listener) {
        this.context = context;
        this.showGroups = showGroups;
        this.listener = listener;
    }

    @Override
    public final void onStart() {
        if (listTask != null) {
            listTask.cancelled = true;
        }
        listTask = null;
        if (listScan != null) {
            if (listScan.scanTask != null) {
                listScan.scanTask.cancelled = true;
            }
            listScan.scanTask = null;
        }
        listScan = null;
    }

    @Override
    public final void startScan(boolean scanAll) {
        pendingScan = false;
        scanMode = false;
        skipTask = false;
        // While a list task runs, the scan is deferred: pendingScan makes onPostExecute call
        // startScan(scanMode) once the list is built.
        if (listTask != null) {
            pendingScan = true;
            return;
        }
        // A running scan is stopped before its replacement is created.
        if (listScan != null) {
            if (listScan.scanTask != null) {
                listScan.scanTask.cancelled = true;
            }
            listScan.scanTask = null;
        }
        ListScan scan = new ListScan(context, 2, scanAll, new ListScan.ListScanListener() {
            @Override
            public void onScanFinished() {
                listScan = null;
                // The scan result is taken out of the DataPdf singleton and cleared there, so it
                // is consumed only once.
                ArrayList temp = DataPdf.getInstance().scanList;
                DataPdf.getInstance().scanList = null;
                if (!skipTask) {
                    // change=true drops cached items whose file no longer exists, and the scanned
                    // items are merged in as fromDb.
                    startTask(false, true, null, false, temp, null);
                }
                skipTask = false;
                // Scanned items are stored by a separate SaveTask, which replaces any save still
                // running.
                if (temp != null && !temp.isEmpty()) {
                    if (saveTask != null) {
                        saveTask.cancelled = true;
                    }
                    saveTask = null;
                    saveTask = new SaveTask(ListTaskPdf.this, temp);
                    saveTask.execute();
                }
                if (listener != null) {
                    listener.onEnd();
                }
            }

            @Override
            public void onScanCancelled() {
                listScan = null;
                // A cancelled scan discards its partial result and only asks the listener to
                // refresh.
                DataPdf.getInstance().scanList = null;
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
        listScan = scan;
        if (scan.scanTask != null) {
            scan.scanTask.cancelled = true;
        }
        scan.scanTask = null;
        scan.scanTask = new ListScan.ScanTask(scan);
        scan.scanTask.execute();
    }

    @Override
    public final void setOptions(boolean isFolder, boolean isSet, boolean isViewer) {
        pendingScan = isFolder && !TextUtils.isEmpty(PrefPath.pdfPath);
        scanMode = isSet;
        skipScroll = isViewer;
        startTask(true, false, null, false, null, null);
    }

    @Override
    public final void setQuery(String query) {
        onStart();
        pendingScan = false;
        scanMode = false;
        skipScroll = true;
        searchMode = true;
        searchQuery = query;
        listTask = new ListTask(this, false, false, null, false, null, null);
        listTask.execute();
    }

    @Override
    public final void onUpdate() {
        searchMode = false;
        searchQuery = null;
    }

    @Override
    public final void onSearchResult(String query, boolean findPage, boolean keepState) {
        // The query argument is passed as the path; with keepState that path is added to the list
        // when it is missing.
        startTask(findPage, false, query, keepState, null, null);
    }

    @Override
    public final boolean isAlbum() {
        return true;
    }

    @Override
    public final boolean isAlbumType() {
        return true;
    }

    @Override
    public final boolean isCancelable() {
        return pendingScan || listScan != null;
    }

    @Override
    public final void onResult(boolean change, ArrayList addList) {
        // addList becomes addToDb, so items whose path it contains are marked as new, their groups
        // are expanded and the first one becomes the target position.
        startTask(false, change, null, false, null, addList);
    }

    public final void startTask(boolean findPage, boolean change, String path,
                                boolean keepState, List fromDb,
                                ArrayList addToDb) {
        skipTask = false;
        onStart();
        listTask = new ListTask(this, findPage, change, path, keepState, (ArrayList) fromDb, addToDb);
        listTask.execute();
    }

    public static class ListTask extends MyAsyncTask
    {
        /**
         * The owner is held weakly, so every callback first checks whether it still exists and
         * returns if it does not.
         */
        public final WeakReference<ListTaskPdf> taskRef;
        public boolean findPage;
        public boolean change;
        public String path;
        public boolean keepState;
        public boolean searchMode;

        public ArrayList<MainItem.GroupItem> groupList;
        public ArrayList<MainItem.ChildItem> childList;
        public ArrayList<String> pathList;
        public List fromDb;
        public List addToDb;

        /**
         * groupChecked and groupCheckCount are indexed by group index, childChecked by list
         * position; all three exist only in select mode.
         */
        public boolean[] groupChecked;
        public int[] groupCheckCount;
        public boolean[] childChecked;
        public int checkCount;
        public boolean checkMode;

        public MainItem.ChildItem scrollItem;
        public String searchQuery;
        public boolean skipScroll;
        /**
         * List position of the first marked item, or -1 when there is none.
         */
        public int newIndex = -1;
        /**
         * Distinct group positions that contain marked items.
         */
        public ArrayList<Integer> newGroups;
        /**
         * The last group recorded, so consecutive marked items in the same group skip the contains
         * check.
         */
        public int lastNewGroup = -1;

        /**
         * Number of fromDb items that were not already listed.
         */
        public int addCount;

        /**
         * Set once the background work begins; onCancelled notifies the listener only in that
         * case.
         */
        public boolean started;

        public ListTask(ListTaskPdf task, boolean findPage, boolean change, String path,
                        boolean keepState, ArrayList fromDb, ArrayList addToDb) {
            taskRef = new WeakReference<>(task);
            ListTaskPdf pdf = taskRef.get();
            if (pdf == null) {
                return;
            }
            this.findPage = findPage;
            this.change = change;
            this.path = path;
            this.keepState = keepState;
            this.fromDb = fromDb;
            this.addToDb = addToDb;
            searchMode = pdf.searchMode;
            searchQuery = pdf.searchQuery;
            skipScroll = pdf.skipScroll;
            pdf.skipScroll = false;
            ListTaskListener listener = pdf.listener;
            if (listener != null) {
                listener.onUpdate();
            }
        }

        @Override
        public final void doInBackground() {
            started = true;
            WeakReference<ListTaskPdf> weak = taskRef;
            if (weak == null) {
                return;
            }
            ListTaskPdf pdf = weak.get();
            if (pdf == null || cancelled) {
                return;
            }
            if (keepState) {
                // keepState stays on only with a non-empty path, which lets the path.equals calls
                // below run without a null check.
                keepState = !TextUtils.isEmpty(path);
            }
            String str = searchQuery;
            boolean search = searchMode;
            List select;
            boolean filter;
            if (search) {
                // With an empty query no item list is read and the database is skipped, so an
                // empty search yields an empty list.
                filter = !TextUtils.isEmpty(str);
                select = null;
            } else {
                ListTaskListener listener = pdf.listener;
                MainListAdapter adapter;
                // In select mode the adapter's checked paths are reapplied to the rebuilt items.
                if (listener != null && (adapter = listener.getAdapter()) != null && adapter.selectMode) {
                    checkMode = true;
                    select = adapter.getCheckedPaths();
                } else {
                    select = null;
                }
                filter = false;
            }

            childList = new ArrayList<>();
            pathList = new ArrayList<>();
            List<MainItem.ChildItem> itemList = null;
            if (search) {
                if (filter) {
                    itemList = DataSearch.getInstance().itemList;
                }
            } else {
                itemList = DataPdf.getInstance().itemList;
            }
            Context context = pdf.context;
            // true once the requested path is already in the list
            boolean makeCount = false;
            if (itemList != null && !itemList.isEmpty()) {
                // Iterates a copy, so the shared list can be replaced during the loop without
                // disturbing it.
                List<MainItem.ChildItem> copyList = new ArrayList<>(itemList);
                // The index counters stop searching once every wanted path has matched; for
                // example, with 3 selected paths, the items after the third match are unchecked
                // without a contains call.
                int checkLen = select != null ? select.size() : 0;
                int checkIdx = 0;
                int selectLen = addToDb != null ? addToDb.size() : 0;
                int selectIdx = 0;
                for (MainItem.ChildItem item : copyList) {
                    if (cancelled) {
                        return;
                    }
                    // On a change rebuild, items whose file is gone are removed from the database
                    // and from the list.
                    if (change && !MainUri.isExist(context, item.path)) {
                        DbPdf.deleteItem(context, item.path);
                        continue;
                    }
                    if (keepState && !makeCount && path.equals(item.path)) {
                        makeCount = true;
                    }
                    if (checkIdx < checkLen) {
                        // The assignment stores the result of contains and also decides whether a
                        // match is counted.
                        if (item.isChecked = select.contains(item.path)) {
                            ++checkIdx;
                        }
                    } else {
                        item.isChecked = false;
                    }
                    if (selectIdx < selectLen) {
                        if (item.isMarked = addToDb.contains(item.path)) {
                            ++selectIdx;
                        }
                    } else {
                        item.isMarked = false;
                    }
                    // Search results are not sorted, so they need no sort keys.
                    if (!search) {
                        decorateItem(item);
                    }
                    childList.add(item);
                    pathList.add(item.path);
                }
            }

            if (!search && fromDb != null && !fromDb.isEmpty()) {
                int listSize = pathList.size();
                int findIdx = 0;
                ArrayList<String> addList = null;
                // Non-PDF names and paths that were already listed are skipped. New paths go into
                // addList until after the loop, so the contains check sees only the paths that
                // existed before it, and after listSize matches every further item counts as new.
                for (MainUri.UriItem uriItem : (List<MainUri.UriItem>) fromDb) {
                    if (cancelled) {
                        return;
                    }
                    if (uriItem == null || !Compress.isPdf(uriItem.name)) {
                        continue;
                    }
                    if (findIdx < listSize && pathList.contains(uriItem.path)) {
                        ++findIdx;
                        continue;
                    }
                    MainItem.ChildItem item = toChildItem(uriItem);
                    if (item == null) {
                        continue;
                    }
                    childList.add(item);
                    if (addList == null) {
                        addList = new ArrayList<>();
                    }
                    addList.add(item.path);
                    ++addCount;
                }
                if (addList != null) {
                    pathList.addAll(addList);
                }
            }

            if (cancelled) {
                return;
            }
            if (!search) {
                // The database is read when a full page is requested or when nothing else produced
                // items.
                if (findPage || childList.isEmpty()) {
                    Cursor cursor = null;
                    try {
                        cursor = DbUtil.query(DbPdf.getInstance(context).getWritableDatabase(), "DbPdf_table", null,
                                null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            int idIdx = cursor.getColumnIndex("_id");
                            int dirIdx = cursor.getColumnIndex("_dir");
                            int nameIdx = cursor.getColumnIndex("_dname");
                            int pathIdx = cursor.getColumnIndex("_path");
                            int titleIdx = cursor.getColumnIndex("_name");
                            int timeIdx = cursor.getColumnIndex("_time");
                            int sizeIdx = cursor.getColumnIndex("_size");

                            int iconIdx = cursor.getColumnIndex("_icon");
                            int viewCountIdx = cursor.getColumnIndex("_count");
                            int viewIdx = cursor.getColumnIndex("_index");
                            int pageIdx = cursor.getColumnIndex("_page");

                            // Duplicates are checked only with findPage; otherwise the list is
                            // empty, so nothing can repeat.
                            int addIdx = findPage ? pathList.size() : 0;
                            int findIdx = 0;
                            // A continue in this do-while jumps to the loop condition, so skipped
                            // rows still advance the cursor.
                            do {
                                String title = cursor.getString(titleIdx);
                                if (!Compress.isPdf(title)) {
                                    continue;
                                }
                                String itemPath = cursor.getString(pathIdx);
                                if (TextUtils.isEmpty(itemPath)) {
                                    continue;
                                }
                                if (findIdx < addIdx && pathList.contains(itemPath)) {
                                    ++findIdx;
                                    continue;
                                }
                                if (keepState && !makeCount && path.equals(itemPath)) {
                                    makeCount = true;
                                }
                                MainItem.ChildItem item = new MainItem.ChildItem();
                                item.dir = cursor.getString(dirIdx);
                                item.dirName = cursor.getString(nameIdx);
                                item.path = itemPath;
                                item.name = title;

                                item.id = cursor.getLong(idIdx);
                                item.iconPath = cursor.getString(iconIdx);
                                // Count and index are stored as long and narrowed to int.
                                item.count = (int) cursor.getLong(viewCountIdx);
                                item.index = (int) cursor.getLong(viewIdx);
                                item.page = cursor.getInt(pageIdx);

                                item.time = cursor.getLong(timeIdx);
                                item.size = cursor.getLong(sizeIdx);

                                // The same fixed type, color and icon that toChildItem sets.
                                item.type = 5;
                                item.iconColor = -460552;
                                item.iconRes = R.drawable.outline_note_pdf_black_24;
                                decorateItem(item);

                                childList.add(item);
                            } while (!cancelled && cursor.moveToNext());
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
            }

            // add the requested path when it is not in the list yet
            if (keepState && !makeCount) {
                // The missing path is stored in the database and appended unsorted; the sort below
                // places it.
                MainUri.UriItem uriItem = MainUri.getUriItem(context, path, null);
                if (uriItem != null) {
                    DbPdf.insertItem(context, uriItem);
                    childList.add(toChildItem(uriItem));
                }
            }

            groupList = new ArrayList<>();
            // pathList is rebuilt so that it follows the final sorted order.
            pathList = new ArrayList<>();
            // Grouping is on only outside search and when a group type is set. A leading group
            // item with only its type set fills position 0, so the first real group gets position
            // 1.
            boolean divide = !search && PrefList.groupType != 0;
            boolean album = pdf.showGroups;
            if (divide) {
                MainItem.GroupItem item = new MainItem.GroupItem();
                item.type = album ? 1 : 0;
                groupList.add(item);
            }

            if (filter && !childList.isEmpty()) {
                ArrayList<MainItem.ChildItem> matchList = new ArrayList<>();
                for (MainItem.ChildItem item : childList) {
                    if (cancelled) {
                        return;
                    }
                    if (TextUtils.isEmpty(item.name)) {
                        continue;
                    }
                    // Only the item name is lowercased, so an uppercase letter in the query never
                    // matches.
                    String lower = item.name.toLowerCase(Locale.US);
                    if (lower.contains(str)) {
                        matchList.add(item);
                    }
                }
                childList = matchList;
            }
            if (!childList.isEmpty()) {
                if (!search) {
                    // The keys filled in by decorateItem are needed only for this sort and the
                    // grouping pass below, which clears them afterwards.
                    java.util.Comparator<MainItem.ChildItem> type = MainUtil.getComparator(PrefList.groupType, PrefList.sortType, PrefList.sortOrder);
                    MainUtil.sortList(childList, type);
                }

                int checkLen = 0;
                if (checkMode) {
                    checkLen = childList.size();
                    childChecked = new boolean[checkLen];
                }
                boolean findPath;
                // The scroll target is the requested path, or else the last-opened PDF path;
                // skipScroll turns this off.
                if (!skipScroll) {
                    if (path == null) {
                        path = PrefPath.pdfPath;
                    }
                    findPath = !TextUtils.isEmpty(path);
                } else {
                    findPath = false;
                }

                String prev = null;
                String groupTitle = null;
                int childIdx = 0;
                int groupCount = 0;
                int groupCheck = 0;
                int index = 0;
                // Groups are runs of equal groupKey in sorted order, and a key change flushes the
                // previous run. For example, with keys A, A, B, the third item flushes group A
                // with a count of 2 and a start index of 2-2=0. An empty previous key causes no
                // flush, so items without a key join the following run.
                for (MainItem.ChildItem item : childList) {
                    if (cancelled) {
                        return;
                    }
                    if (item == null) {
                        continue;
                    }
                    pathList.add(item.path);

                    if (divide) {
                        if (!TextUtils.isEmpty(prev) && !prev.equals(item.groupKey)) {
                            addGroupItem(pdf, groupList, groupTitle, groupCount, groupCheck, index);
                            childIdx = 0;
                            groupCount = 0;
                            groupCheck = 0;
                        }
                        prev = item.groupKey;
                        groupTitle = item.dirName;
                        ++groupCount;
                        // The position that this run's group will take when it is flushed.
                        item.groupPos = groupList != null ? groupList.size() : 0;
                    } else {
                        item.groupPos = 0;
                    }
                    item.childPos = childIdx;
                    item.listPos = index;
                    if (findPath && item.path.equals(path)) {
                        scrollItem = item;
                        findPath = false;
                    }
                    // The listPos check keeps writes inside childChecked.
                    if (item.isChecked && childChecked != null && item.listPos < checkLen) {
                        childChecked[item.listPos] = true;
                        ++checkCount;
                        ++groupCheck;
                    }

                    if (item.isMarked) {
                        if (lastNewGroup != item.groupPos) {
                            lastNewGroup = item.groupPos;
                            if (newGroups == null) {
                                newGroups = new ArrayList<>();
                            }
                            if (!newGroups.contains(item.groupPos)) {
                                newGroups.add(item.groupPos);
                            }
                        }
                        if (newIndex == -1) {
                            newIndex = item.listPos;
                        }
                    }

                    ++childIdx;
                    ++index;
                    // The sort keys are rebuilt by decorateItem on each pass, so they are dropped
                    // here.
                    item.sortTitle = null;
                    item.sortKey = null;
                    item.groupKey = null;
                    item.groupSortKey = null;
                }
                // The last run has no following key change, so it is flushed here.
                if (groupCount > 0) {
                    addGroupItem(pdf, groupList, groupTitle, groupCount, groupCheck, index);
                }
            }

            if (!divide) {
                // Without grouping, one group holds all items. With an empty list, 0 equals 0, so
                // allChecked is true.
                MainItem.GroupItem item = new MainItem.GroupItem();
                item.type = album ? 1 : 0;
                item.childCount = childList.size();
                item.checkCount = checkCount;
                item.allChecked = item.childCount == item.checkCount;
                groupList.add(item);
            }

            if (checkMode && !groupList.isEmpty()) {
                int len = groupList.size();
                groupChecked = new boolean[len];
                groupCheckCount = new int[len];
                for (MainItem.GroupItem item : groupList) {
                    if (cancelled) {
                        return;
                    }
                    groupChecked[item.index] = item.allChecked;
                    groupCheckCount[item.index] = item.checkCount;
                }
            }
            // The result is published to the shared DataPdf on the background thread, so later
            // builds start from this list.
            DataList db = DataPdf.getInstance();
            db.itemList = childList;
            db.pathList = pathList;
        }

        @Override
        public final void onCancelled() {
            WeakReference<ListTaskPdf> weak = taskRef;
            if (weak == null) {
                return;
            }
            ListTaskPdf pdf = weak.get();
            if (pdf == null) {
                return;
            }
            if (pdf.listTask == this) {
                pdf.listTask = null;
            }
            if (started) {
                ListTaskListener listener = pdf.listener;
                if (listener != null) {
                    listener.onStart();
                }
            }
            path = null;
            scrollItem = null;
            groupList = null;
            childList = null;
            pathList = null;
            fromDb = null;
            groupChecked = null;
            groupCheckCount = null;
            childChecked = null;
            addToDb = null;
            newGroups = null;
        }

        @Override
        public final void onPostExecute() {
            WeakReference<ListTaskPdf> weak = taskRef;
            if (weak == null) {
                return;
            }
            ListTaskPdf pdf = weak.get();
            if (pdf == null) {
                return;
            }
            // Clear listTask before the pending scan starts: startScan defers again while
            // listTask is non-null, so the scan would never run.
            if (pdf.listTask == this) {
                pdf.listTask = null;
            }
            if (cancelled) {
                return;
            }
            // A scan deferred by startScan or setOptions starts here, before the listener
            // receives this result; startScan has already reset scanMode to false at that
            // point.
            if (pdf.pendingScan) {
                pdf.startScan(pdf.scanMode);
            }

            ListTaskListener listener = pdf.listener;
            if (listener != null) {
                ListTaskConfig config = new ListTaskConfig();
                config.groupList = groupList;
                config.childList = childList;
                config.files = pathList;
                config.checked = groupChecked;
                config.groupCheckCounts = groupCheckCount;
                config.selected = childChecked;
                config.count = checkCount;
                // position is the first new item, and childItem is the scroll target, or null when
                // there is none.
                config.index = -1;
                config.expandGroups = newGroups;
                config.position = newIndex;
                config.childItem = scrollItem;
                config.selectMode = checkMode;
                config.total = addCount;
                config.searchText = searchQuery;
                listener.onConfigLoaded(config);
            }
            // The listener now owns the lists, so this task drops its references.
            path = null;
            scrollItem = null;
            groupList = null;
            childList = null;
            pathList = null;
            fromDb = null;
            groupChecked = null;
            groupCheckCount = null;
            childChecked = null;
            addToDb = null;
            newGroups = null;
        }
    }

    public static class SaveTask extends MyAsyncTask
    {
        public final WeakReference<ListTaskPdf> taskRef;
        public List addList;

        public SaveTask(ListTaskPdf task, ArrayList addList) {
            taskRef = new WeakReference<>(task);
            ListTaskPdf pdf = taskRef.get();
            if (pdf == null) {
                return;
            }
            this.addList = addList;
        }

        @Override
        public final void doInBackground() {
            WeakReference<ListTaskPdf> weak = taskRef;
            if (weak == null) {
                return;
            }
            ListTaskPdf pdf = weak.get();
            if (pdf == null || cancelled) {
                return;
            }
            if (addList != null && !addList.isEmpty()) {
                for (MainUri.UriItem item : (List<MainUri.UriItem>) addList) {
                    if (cancelled) {
                        return;
                    }
                    if (item == null) {
                        continue;
                    }
                    DataUtil.saveUriItem(pdf.context, item);
                }
            }
        }

        @Override
        public final void onCancelled() {
            WeakReference<ListTaskPdf> weak = taskRef;
            if (weak == null) {
                return;
            }
            ListTaskPdf pdf = weak.get();
            if (pdf == null) {
                return;
            }
            pdf.saveTask = null;
            addList = null;
        }

        @Override
        public final void onPostExecute() {
            WeakReference<ListTaskPdf> weak = taskRef;
            if (weak == null) {
                return;
            }
            ListTaskPdf pdf = weak.get();
            if (pdf == null) {
                return;
            }
            pdf.saveTask = null;
            addList = null;
        }
    }

    /**
     * With group type 1, items are grouped by dir and groups are sorted by lowercase folder name;
     * for any other type, groupKey is left as it is. The sort title is the lowercased name, and it
     * is left unchanged when the name is empty.
     */
    public static void decorateItem(MainItem.ChildItem item) {
        if (item == null) {
            return;
        }
        if (PrefList.groupType == 1) {
            item.groupKey = item.dir;
            item.groupSortKey = item.dirName;
            if (!TextUtils.isEmpty(item.groupSortKey)) {
                item.groupSortKey = item.groupSortKey.toLowerCase(Locale.US);
            }
        }
        if (!TextUtils.isEmpty(item.name)) {
            item.sortTitle = item.name.toLowerCase(Locale.US);
            item.sortKey = null;
        }
    }

    /**
     * Returns null for null input. Database-only fields such as the id, icon path, view count,
     * index and page keep their defaults here.
     */
    public static MainItem.ChildItem toChildItem(MainUri.UriItem uriItem) {
        if (uriItem == null) {
            return null;
        }
        MainItem.ChildItem item = new MainItem.ChildItem();
        item.dir = uriItem.dir;
        item.dirName = uriItem.dirName;
        item.path = uriItem.path;
        item.name = uriItem.name;
        item.time = uriItem.time;
        item.size = uriItem.size;
        item.type = 5;
        item.iconColor = -460552;
        item.iconRes = R.drawable.outline_note_pdf_black_24;
        decorateItem(item);
        return item;
    }

    public static void addGroupItem(
            ListTaskPdf task, List list, String prev, int count, int checkCount, int index) {
        if (list == null) {
            return;
        }
        MainItem.GroupItem item = new MainItem.GroupItem();
        item.index = list.size();
        item.type = 0;
        item.title = prev;
        item.childCount = count;
        item.startIndex = index - count;
        item.checkCount = checkCount;
        item.allChecked = checkCount == count;
        list.add(item);
    }
}

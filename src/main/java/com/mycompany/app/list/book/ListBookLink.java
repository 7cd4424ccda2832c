/*
 * Produces the grouped, sorted list of rows from the DbBookLink table for a two-level list and
 * passes it to a listener. setOptions, setQuery, setLimit and onSearchResult all call onStart
 * first, which flags the current ListTask as cancelled and forgets it, then start a new ListTask.
 * That task copies the search state at construction and fills rows in doInBackground from the
 * DataBookLink cache, the search cache or the database. It assigns group and list positions,
 * stores the result back in the cache, and onPostExecute delivers it in a ListTaskConfig. The
 * PrefList link* settings decide sorting and grouping.
 */
package com.mycompany.app.list.book;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.data.book.DataBookLink;
import com.mycompany.app.data.book.DataBookList;
import com.mycompany.app.data.book.DataBookSearch;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookLink;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListAdapter;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.soulbrowser.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ListBookLink extends com.mycompany.app.list.ListTask {

    /**
     * Needed only to open the DbBookLink database during doInBackground.
     */
    public final Context context;
    /**
     * Chooses type 1 over 0 for the group the task creates itself (the leading placeholder or the
     * single group); addGroupItem always uses type 0.
     */
    public final boolean sortOrder;
    /**
     * Called with onUpdate when a task is built, asked for the adapter's selection, and given
     * either the ListTaskConfig or onStart after a started task is cancelled.
     */
    public final ListTaskListener listener;

    /**
     * Raised by setQuery, copied by each new task's constructor and lowered again by onUpdate.
     */
    public boolean searching;
    public String searchText;
    /**
     * Current task; tasks null this when they end or are cancelled, but only while it still refers
     * to them.
     */
    public ListTask task;

    public ListBookLink(Context context, boolean sortOrder, ListTaskListener listener) {
        this.context = context;
        this.sortOrder = sortOrder;
        this.listener = listener;
    }

    /**
     * Only sets the cancelled flag; the task polls it, stops early and never delivers its result.
     */
    @Override
    public final void onStart() {
        if (task != null) {
            task.cancelled = true;
        }
        task = null;
    }

    @Override
    public final boolean isAlbum() {
        return true;
    }

    @Override
    public final void setOptions(boolean checkMode, boolean hasPads, boolean isDir) {
        onStart();
        task = new ListTask(this, -1, null);
        task.execute();
    }

    @Override
    public final void setQuery(String searchText) {
        onStart();
        searching = true;
        this.searchText = searchText;
        task = new ListTask(this, -1, null);
        task.execute();
    }

    @Override
    public final void setLimit(long dbId, boolean isDir) {
        onStart();
        task = new ListTask(this, dbId, null);
        task.execute();
    }

    @Override
    public final void onSearchResult(String path, boolean toTop, boolean isDir) {
        onStart();
        task = new ListTask(this, -1, path);
        task.execute();
    }

    @Override
    public final void onUpdate() {
        searching = false;
        searchText = null;
    }

    /**
     * Adds a group of count children ending before position totalCount; its startIndex is
     * totalCount - count, e.g. 4 children ending at 10 start at 6. index is the size before
     * adding, matching its slot in groupList. Null lists are ignored; listTask is unused.
     */
    public static void addGroupItem(ListBookLink listTask, List<MainItem.GroupItem> groupList,
                                    String title, int count, int checks, int totalCount) {
        if (groupList != null) {
            MainItem.GroupItem item = new MainItem.GroupItem();
            item.index = groupList.size();
            item.type = 0;
            item.title = title;
            item.childCount = count;
            item.startIndex = totalCount - count;
            item.checkCount = checks;
            item.allChecked = checks == count;
            groupList.add(item);
        }
    }

    /**
     * Prepares lowercase keys for sorting and grouping: linkSortType 6 groups by display URL with
     * a lowercased sort key, and linkSortMode 0 sorts by the lowercased title, using Locale.US for
     * a language-independent result. Every build nulls these keys, so they are rebuilt before each
     * sort.
     */
    public static void setLowerKeys(MainItem.ChildItem item) {
        if (PrefList.linkSortType == 6) {
            item.groupKey = item.displayUrl;
            item.groupSortKey = item.groupKey;
            if (!TextUtils.isEmpty(item.groupSortKey)) {
                item.groupSortKey = item.groupSortKey.toLowerCase(Locale.US);
            }
        }
        if (PrefList.linkSortMode == 0 && !TextUtils.isEmpty(item.title)) {
            item.sortTitle = item.title.toLowerCase(Locale.US);
        }
    }

    /**
     * Holds one build's results in its fields until onPostExecute or onCancelled hands them over
     * and nulls them.
     */
    public static class ListTask extends MyAsyncTask {

        /**
         * A weak reference so a queued task cannot keep the outer object or its Context alive;
         * each step stops if it is gone.
         */
        public final WeakReference<ListBookLink> taskRef;
        /**
         * Marks that doInBackground was entered, which decides whether onCancelled notifies the
         * listener.
         */
        public boolean started;
        public long dbId;
        public String searchPath;
        public boolean searching;
        public String searchText;
        public boolean checkMode;
        /**
         * Stays true until the first database row matching searchPath is found, so only one row
         * gets marked.
         */
        public boolean hasSearchPath;

        public ArrayList<MainItem.GroupItem> groupItems;
        public ArrayList<MainItem.ChildItem> childItems;
        public ArrayList<Long> itemIds;
        /**
         * Indexed by GroupItem.index; true when every child of that group is checked. Filled only
         * in check mode.
         */
        public boolean[] groupChecked;
        public int[] groupCount;
        /**
         * One flag per child in final order; null outside check mode.
         */
        public boolean[] itemChecked;
        public int checkedCount;
        /**
         * Group of the last marked row, letting later marked rows of the same group skip the
         * contains check.
         */
        public int lastGroup = -1;
        public ArrayList<Integer> highlightGroup;
        /**
         * Position of the first marked row, -1 if there is none.
         */
        public int highlightIndex = -1;
        public MainItem.ChildItem searchItem;

        /**
         * Search state is captured now, so later edits to the outer fields cannot change this run.
         */
        public ListTask(ListBookLink listTask, long dbId, String searchPath) {
            taskRef = new WeakReference<>(listTask);
            ListBookLink listTask_ = taskRef.get();
            if (listTask_ == null) {
                return;
            }
            this.dbId = dbId;
            this.searchPath = searchPath;
            searching = listTask_.searching;
            searchText = listTask_.searchText;
            if (listTask_.listener != null) {
                listTask_.listener.onUpdate();
            }
        }

        @Override
        public final void doInBackground() {
            started = true;
            if (taskRef == null) {
                return;
            }
            ListBookLink listTask = taskRef.get();
            if (listTask == null || cancelled) {
                return;
            }
            hasSearchPath = !TextUtils.isEmpty(searchPath);
            String searchText_ = searchText;
            boolean hasText = false;
            List<?> checkList = null;
            // Check mode is read from the adapter only when not searching.
            if (searching) {
                if (!TextUtils.isEmpty(searchText_)) {
                    hasText = true;
                }
            } else if (listTask.listener != null) {
                MainListAdapter adapter = listTask.listener.getAdapter();
                if (adapter != null && adapter.selectMode) {
                    checkMode = true;
                    checkList = adapter.getCheckedIds();
                }
            }

            childItems = new ArrayList<>();
            List<MainItem.ChildItem> dataList = null;
            if (searching) {
                if (hasText) {
                    // Searching with empty text leaves dataList null, and the database read needs
                    // !searching, so only one empty group results.
                    dataList = DataBookSearch.getInstance().items;
                }
            } else {
                dataList = DataBookLink.getInstance().items;
            }
            if (dataList != null && !dataList.isEmpty()) {
                // A shallow copy: the items are the cache's own objects, so the flags and keys
                // written below land in the cache too.
                List<MainItem.ChildItem> tempList = new ArrayList<>(dataList);
                int cSize = 0;
                if (checkList != null) {
                    cSize = checkList.size();
                }
                int valueSize = 0;
                for (MainItem.ChildItem item : tempList) {
                    if (cancelled) {
                        return;
                    }
                    // Once all cSize checked ids have been matched, later items are set false
                    // without calling contains; with 3 ids matched by position 5, items from 6 on
                    // skip the lookup.
                    if (valueSize < cSize) {
                        item.isChecked = checkList.contains(item.id);
                        if (item.isChecked) {
                            valueSize++;
                        }
                    } else {
                        item.isChecked = false;
                    }
                    // Old marks are reset; cached rows are never re-marked because searchPath is
                    // checked only against database rows.
                    item.isMarked = false;
                    // Keys were nulled at the end of the previous build, so cached rows need them
                    // again; unsorted search rows do not.
                    if (!searching) {
                        ListBookLink.setLowerKeys(item);
                    }
                    childItems.add(item);
                }
            }
            if (cancelled) {
                return;
            }
            // Nothing cached yet: read the items from the database
            if (!searching && childItems.isEmpty()) {
                Cursor cursor = null;
                try {
                    SQLiteDatabase db = DbBookLink.getInstance(listTask.context).getWritableDatabase();
                    cursor = DbUtil.query(db, "DbBookLink_table", null,
                            null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int codeIdx = cursor.getColumnIndex("_id");
                        int pathIdx = cursor.getColumnIndex("_path");
                        int timeIdx = cursor.getColumnIndex("_time");
                        do {
                            String path = cursor.getString(pathIdx);
                            if (TextUtils.isEmpty(path)) {
                                // continue in this do-while goes to the condition, so the cursor
                                // still advances past a row with a blank path.
                                continue;
                            }
                            MainItem.ChildItem item = new MainItem.ChildItem();
                            item.id = cursor.getLong(codeIdx);
                            item.path = path;
                            item.title = path;
                            item.time = cursor.getLong(timeIdx);
                            item.type = 0;
                            item.iconColor = -460552;
                            item.iconRes = R.drawable.outline_public_black_24;
                            item.timeText = MainUtil.getTimeText(item.time);
                            item.displayUrl = MainUtil.getDisplayUrl(item.title, false);
                            // Compared ignoring case; hasSearchPath is cleared so later equal
                            // paths stay unmarked.
                            if (hasSearchPath && searchPath.equalsIgnoreCase(item.path)) {
                                hasSearchPath = false;
                                item.isMarked = true;
                            }
                            ListBookLink.setLowerKeys(item);
                            childItems.add(item);
                        } while (!cancelled && cursor.moveToNext());
                    }
                } catch (Exception e) {
                    // Rows read before a failure are kept; the cursor is closed after the catch,
                    // so it is released whether or not reading failed.
                    e.printStackTrace();
                }
                if (cursor != null) {
                    cursor.close();
                }
                if (cancelled) {
                    return;
                }
            }

            groupItems = new ArrayList<>();
            itemIds = new ArrayList<>();
            boolean sortGroup = false;
            // Grouping only for the unfiltered list and only when linkSortType is not 0.
            if (!searching && PrefList.linkSortType != 0) {
                sortGroup = true;
            }
            int groupType = listTask.sortOrder ? 1 : 0;

            // This placeholder takes the first slot, so addGroupItem numbers real groups from 1
            // and grouped children get groupPos 1 and up.
            if (sortGroup) {
                MainItem.GroupItem item = new MainItem.GroupItem();
                item.type = groupType;
                groupItems.add(item);
            }

            // Keeps rows whose title, lowercased with Locale.US, contains searchText_; untitled
            // rows are removed.
            if (hasText && !childItems.isEmpty()) {
                ArrayList<MainItem.ChildItem> tempList = new ArrayList<>();
                for (MainItem.ChildItem item : childItems) {
                    if (cancelled) {
                        return;
                    }
                    if (!TextUtils.isEmpty(item.title)
                            && item.title.toLowerCase(Locale.US).contains(searchText_)) {
                        tempList.add(item);
                    }
                }
                childItems = tempList;
            }

            if (!childItems.isEmpty()) {
                // Search results are left in the search cache's order.
                if (!searching) {
                    MainUtil.sortList(childItems,
                            MainUtil.getComparator(PrefList.linkSortType, PrefList.linkSortMode, PrefList.linkSortOrder));
                }

                int checkSize = 0;
                if (checkMode) {
                    checkSize = childItems.size();
                    itemChecked = new boolean[checkSize];
                }
                String groupTitle = null;
                int groupPosition = 0;
                int groupCount = 0;
                int groupChecks = 0;
                int itemCount = 0;
                // Assigns positions in one pass and closes a group when groupKey changes: keys x,
                // y, y close group x (1 child, startIndex 0) at itemCount 1 and add group y (2
                // children, startIndex 1) after the loop.
                for (MainItem.ChildItem item : childItems) {
                    if (cancelled) {
                        return;
                    }
                    if (item == null) {
                        continue;
                    }
                    itemIds.add(item.id);
                    if (sortGroup) {
                        // When a run's key is null or empty no group is closed, so those rows join
                        // the next group.
                        if (!TextUtils.isEmpty(groupTitle) && !groupTitle.equals(item.groupKey)) {
                            ListBookLink.addGroupItem(listTask, groupItems, groupTitle,
                                    groupPosition, groupChecks, itemCount);
                            groupPosition = 0;
                            groupChecks = 0;
                            groupCount = 0;
                        }
                        groupTitle = item.groupKey;
                        groupPosition++;
                        // The size equals the index that addGroupItem will give the group now
                        // being filled.
                        item.groupPos = groupItems != null ? groupItems.size() : 0;
                    } else {
                        item.groupPos = 0;
                    }
                    // childPos restarts in each group because groupCount is reset at every
                    // boundary; listPos runs over the whole list.
                    item.childPos = groupCount;
                    item.listPos = itemCount;

                    // With duplicate ids the last matching row is kept.
                    if (item.id == dbId) {
                        searchItem = item;
                    }
                    if (item.isChecked && itemChecked != null && itemCount < checkSize) {
                        itemChecked[itemCount] = true;
                        checkedCount++;
                        groupChecks++;
                    }
                    if (item.isMarked) {
                        if (lastGroup != item.groupPos) {
                            lastGroup = item.groupPos;
                            if (highlightGroup == null) {
                                highlightGroup = new ArrayList<>();
                            }
                            if (!highlightGroup.contains(item.groupPos)) {
                                highlightGroup.add(item.groupPos);
                            }
                        }
                        if (highlightIndex == -1) {
                            highlightIndex = item.listPos;
                        }
                    }

                    groupCount++;
                    itemCount++;
                    // These keys served only sorting and grouping; they are cleared before the
                    // rows are cached.
                    item.sortTitle = null;
                    item.sortKey = null;
                    item.groupKey = null;
                    item.groupSortKey = null;
                }

                // The last run has no following key change, so it is added here.
                if (groupPosition > 0) {
                    ListBookLink.addGroupItem(listTask, groupItems, groupTitle,
                            groupPosition, groupChecks, itemCount);
                }
            }

            // With no grouping a single group takes all rows; allChecked is true on an empty list
            // as 0 equals 0.
            if (!sortGroup) {
                MainItem.GroupItem item = new MainItem.GroupItem();
                item.type = groupType;
                item.childCount = childItems.size();
                item.checkCount = checkedCount;
                item.allChecked = item.checkCount == item.childCount;
                groupItems.add(item);
            }

            // Slots in both arrays come from each group's index field.
            if (checkMode && !groupItems.isEmpty()) {
                int checkGroupSize = groupItems.size();
                groupChecked = new boolean[checkGroupSize];
                groupCount = new int[checkGroupSize];
                for (MainItem.GroupItem item : groupItems) {
                    if (cancelled) {
                        return;
                    }
                    int position = item.index;
                    groupChecked[position] = item.allChecked;
                    groupCount[position] = item.checkCount;
                }
            }
            // The finished rows and ids become the cache, which later runs read instead of the
            // database.
            DataBookList dataList_ = DataBookLink.getInstance();
            dataList_.items = childItems;
            dataList_.keys = itemIds;
        }

        /**
         * Forgets itself in the outer object only if still current, and calls listener.onStart
         * only if doInBackground had started.
         */
        @Override
        public final void onCancelled() {
            if (taskRef == null) {
                return;
            }
            ListBookLink listTask = taskRef.get();
            if (listTask == null) {
                return;
            }
            if (listTask.task == this) {
                listTask.task = null;
            }
            if (started && listTask.listener != null) {
                listTask.listener.onStart();
            }
            searchPath = null;
            searchItem = null;
            groupItems = null;
            childItems = null;
            itemIds = null;
            groupChecked = null;
            groupCount = null;
            itemChecked = null;
            highlightGroup = null;
        }

        /**
         * Delivers nothing if cancelled, though the outer reference is still released; fields are
         * nulled afterwards since the listener now owns the lists.
         */
        @Override
        public final void onPostExecute() {
            if (taskRef == null) {
                return;
            }
            ListBookLink listTask = taskRef.get();
            if (listTask == null) {
                return;
            }
            if (listTask.task == this) {
                listTask.task = null;
            }
            if (cancelled) {
                return;
            }
            if (listTask.listener != null) {
                ListTaskConfig config = new ListTaskConfig();
                config.groupList = groupItems;
                config.childList = childItems;
                config.checked = groupChecked;
                config.groupCheckCounts = groupCount;
                config.selected = itemChecked;
                config.count = checkedCount;
                config.index = -1;
                config.expandGroups = highlightGroup;
                config.position = highlightIndex;
                config.childItem = searchItem;
                config.selectMode = checkMode;
                config.searchText = searchText;
                listTask.listener.onConfigLoaded(config);
            }
            searchPath = null;
            searchItem = null;
            groupItems = null;
            childItems = null;
            itemIds = null;
            groupChecked = null;
            groupCount = null;
            itemChecked = null;
            highlightGroup = null;
        }
    }
}

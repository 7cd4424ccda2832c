/*
 * Builds the grouped, sortable list of saved book entries on a background task and hands the
 * result to a listener. Each public trigger first flags any running task as cancelled through
 * onStart, then starts a new ListTask that copies the current search flag and text. The task takes
 * items from the search cache or the DataBookCmp cache. Outside search, when that cache is empty,
 * it reads the DbBookCmp_table rows instead, then filters, sorts, and assigns group positions,
 * list positions and check state. The finished list is written back to DataBookCmp, and
 * onPostExecute passes groups, children and selection data to the listener in a ListTaskConfig.
 */
package com.mycompany.app.list.book;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.data.book.DataBookCmp;
import com.mycompany.app.data.book.DataBookList;
import com.mycompany.app.data.book.DataBookSearch;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookCmp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListAdapter;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.soulbrowser.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ListBookCmp extends com.mycompany.app.list.ListTask {

    /**
     * The task currently running, if any; cleared by onStart, and by the task itself when it
     * finishes or is cancelled while still current.
     */
    public ListTask task;
    /**
     * Search state set by setQuery and cleared by onUpdate; each new ListTask copies both when
     * constructed, so later changes do not reach a task already running.
     */
    public boolean searching;
    public String query;

    public final Context context;
    public final boolean showGroups;
    public final ListTaskListener listener;

    public ListBookCmp(Context context, boolean showGroups, ListTaskListener listener) {
        this.context = context;
        this.showGroups = showGroups;
        this.listener = listener;
    }

    @Override
    public final void onStart() {
        // Cancellation is cooperative: doInBackground polls this flag in its loops and returns
        // early, and onPostExecute then posts nothing for the old task.
        MyAsyncTask listTask = task;
        if (listTask != null) {
            listTask.cancelled = true;
        }
        task = null;
    }

    @Override
    public final boolean isAlbum() {
        return true;
    }

    @Override
    public final void setOptions(boolean isGroup1, boolean isGroup2, boolean isCheck) {
        onStart();
        task = new ListTask(this, -1L, null);
        task.execute();
    }

    @Override
    public final void setQuery(String title) {
        onStart();
        searching = true;
        query = title;
        task = new ListTask(this, -1L, null);
        task.execute();
    }

    @Override
    public final void setLimit(long findId, boolean isSaveDir) {
        onStart();
        task = new ListTask(this, findId, null);
        task.execute();
    }

    @Override
    public final void onSearchResult(String query, boolean isImage, boolean isList) {
        onStart();
        task = new ListTask(this, -1L, query);
        task.execute();
    }

    @Override
    public final void onUpdate() {
        searching = false;
        query = null;
    }

    /**
     * Appends a header for the run of groupCount children that ends just before position count.
     * Example: runs of 3 and then 2 children give startIndex 3-3=0 and then 5-2=3. The header's
     * index is the list size before adding, which matches the groupPos already given to its
     * children. allChecked is true only when every child in the run is checked.
     */
    public static void addGroupItem(ListBookCmp listComp, List<MainItem.GroupItem> groupList, String name,
                                    int groupCount, int groupCheckCount, int count) {
        if (groupList == null) {
            return;
        }
        MainItem.GroupItem tempItem = new MainItem.GroupItem();
        tempItem.index = groupList.size();
        tempItem.type = 0;
        tempItem.title = name;
        tempItem.childCount = groupCount;
        tempItem.startIndex = count - groupCount;
        tempItem.checkCount = groupCheckCount;
        tempItem.allChecked = tempItem.checkCount == tempItem.childCount;
        groupList.add(tempItem);
    }

    /**
     * Fills the keys the comparator uses. With groupType 2, items group by path and groups sort by
     * lowercased name. With sortType 0, the sort key is the lowercased name and sortIndex packs
     * index and page, e.g. index 3 and page 2 give 32. Under other settings these keys are left as
     * they are.
     */
    public static void initChildItem(MainItem.ChildItem item) {
        if (PrefList.groupType == 2) {
            item.groupKey = item.path;
            item.groupSortKey = item.name;
            if (!TextUtils.isEmpty(item.groupSortKey)) {
                item.groupSortKey = item.groupSortKey.toLowerCase(Locale.US);
            }
        }
        if (PrefList.sortType == 0) {
            if (!TextUtils.isEmpty(item.name)) {
                item.sortKey = item.name.toLowerCase(Locale.US);
            }
            item.sortIndex = item.index * 10 + item.page;
        }
    }

    /**
     * Runs one list build and reaches its container only through a weak reference, so a pending
     * task does not keep the container alive. Results stay in fields until onPostExecute or
     * onCancelled hands them off or drops them.
     */
    public static class ListTask extends MyAsyncTask {
        public final WeakReference<ListBookCmp> listRef;

        public long targetId;
        public String query;

        public boolean searchMode;
        public String searchText;
        public boolean hasQuery;

        public boolean checkMode;
        /**
         * Group position of the last marked item seen, so consecutive marked items in one group
         * skip the groupPositions update.
         */
        public int lastGroup = -1;

        public ArrayList<MainItem.GroupItem> groupItems;
        public ArrayList<MainItem.ChildItem> childItems;
        public ArrayList<Long> itemIds;

        public boolean[] groupChecked;
        public int[] groupCheckedCounts;
        public boolean[] checkedItems;
        public int checkedCount;
        public MainItem.ChildItem matchItem;

        public ArrayList<Integer> groupPositions;
        /**
         * List position of the first marked item, or -1 when nothing is marked.
         */
        public int selectedPos = -1;

        public boolean loaded;

        /**
         * Takes the container's search flag and text at this point, then notifies the listener
         * before the task runs.
         */
        public ListTask(ListBookCmp listComp, long findId, String title) {
            listRef = new WeakReference<>(listComp);
            ListBookCmp listCmp = listRef.get();
            if (listCmp == null) {
                return;
            }
            targetId = findId;
            query = title;
            searchMode = listCmp.searching;
            searchText = listCmp.query;
            if (listCmp.listener != null) {
                listCmp.listener.onUpdate();
            }
        }

        @Override
        public final void doInBackground() {
            // Set before any early return so onCancelled can tell that the background step was
            // entered before it calls the listener's onStart.
            loaded = true;
            if (listRef == null) {
                return;
            }
            ListBookCmp listCmp = listRef.get();
            if (listCmp == null || cancelled) {
                return;
            }
            hasQuery = !TextUtils.isEmpty(query);
            String textSearch = searchText;
            boolean searchMode = this.searchMode;

            boolean makeKeyword = false;
            List<Long> checkList = null;
            // Search mode has no selection; otherwise an adapter in select mode supplies the ids
            // that are restored as checked.
            if (searchMode) {
                makeKeyword = !TextUtils.isEmpty(textSearch);
            } else if (listCmp.listener != null) {
                MainListAdapter adapter = listCmp.listener.getAdapter();
                if (adapter != null && adapter.selectMode) {
                    checkMode = true;
                    checkList = adapter.getCheckedIds();
                }
            }

            childItems = new ArrayList<>();
            List<MainItem.ChildItem> sourceList = null;
            // A search with empty text leaves sourceList null, so the result is empty; outside
            // search the DataBookCmp cache is used.
            if (searchMode) {
                if (makeKeyword) {
                    sourceList = DataBookSearch.getInstance().items;
                }
            } else {
                sourceList = DataBookCmp.getInstance().items;
            }

            if (sourceList != null && !sourceList.isEmpty()) {
                // Iterates a copy, so the loop does not walk the shared cache list itself; the
                // item objects are still shared and updated in place.
                List<MainItem.ChildItem> tempList = new ArrayList<>(sourceList);
                int checkSize = checkList != null ? checkList.size() : 0;

                int checkCount = 0;
                for (MainItem.ChildItem item : tempList) {
                    if (cancelled) {
                        return;
                    }
                    // Once as many items are checked as there are checked ids, the rest are
                    // unchecked without a lookup. Example: with 2 checked ids, after both match,
                    // every later item is set to false directly.
                    if (checkCount < checkSize) {
                        item.isChecked = checkList.contains(item.id);
                        if (item.isChecked) {
                            checkCount++;
                        }
                    } else {
                        item.isChecked = false;
                    }
                    item.isMarked = false;
                    if (!searchMode) {
                        initChildItem(item);
                    }
                    childItems.add(item);
                }
            }
            if (cancelled) {
                return;
            }

            // Rows are read from the database only outside search and only when the cache gave
            // nothing; each row is built into a child item and keyed like a cached one.
            if (!searchMode && childItems.isEmpty()) {
                Cursor cursor = null;
                try {
                    SQLiteDatabase db = DbBookCmp.getInstance(listCmp.context).getWritableDatabase();
                    cursor = DbUtil.query(db, "DbBookCmp_table", null, null,
                            null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        final int p_id = cursor.getColumnIndex("_id");
                        final int p_path = cursor.getColumnIndex("_path");
                        final int p_name = cursor.getColumnIndex("_name");
                        final int p_count = cursor.getColumnIndex("_count");
                        final int p_index = cursor.getColumnIndex("_index");
                        final int p_page = cursor.getColumnIndex("_page");
                        final int p_time = cursor.getColumnIndex("_time");

                        do {
                            String title = cursor.getString(p_name);

                            MainItem.ChildItem item = new MainItem.ChildItem();
                            item.id = cursor.getLong(p_id);
                            item.path = cursor.getString(p_path);
                            item.count = (int)cursor.getLong(p_count);
                            item.index = (int)cursor.getLong(p_index);
                            item.page = cursor.getInt(p_page);
                            item.bookInfo = MainUtil.getBookInfo(item.count, item.index, item.page, item.path);
                            item.time = cursor.getLong(p_time);
                            item.name = title;
                            item.type = 11;
                            item.iconColor = -460552;
                            item.iconRes = R.drawable.outline_image_black_24;
                            item.timeText = MainUtil.getDateText(item.time);
                            item.displayUrl = MainUtil.getIndexText(item.count, item.index);
                            if (hasQuery) {
                                // Rows whose path equals the task's query are marked for selection
                                // and for expanding their group.
                                item.isMarked = query.equals(item.path);
                            }
                            initChildItem(item);
                            childItems.add(item);
                            if (cancelled) {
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
                if (cancelled) {
                    return;
                }
            }

            groupItems = new ArrayList<>();
            itemIds = new ArrayList<>();

            // Grouping applies only outside search and when groupType is not 0; a leading header
            // is added first, so real groups start at index 1.
            boolean groupMode = !searchMode && PrefList.groupType != 0;
            if (groupMode) {
                MainItem.GroupItem first = new MainItem.GroupItem();
                first.type = listCmp.showGroups ? 1 : 0;
                groupItems.add(first);
            }

            if (makeKeyword && !childItems.isEmpty()) {
                ArrayList<MainItem.ChildItem> newList = new ArrayList<>();
                for (MainItem.ChildItem item : childItems) {
                    if (cancelled) {
                        return;
                    }
                    if (TextUtils.isEmpty(item.name)) {
                        continue;
                    }
                    // The name is lowercased but the search text is used as given, so matching
                    // ignores case only when the text is already lowercase.
                    if (item.name.toLowerCase(Locale.US).contains(textSearch)) {
                        newList.add(item);
                    }
                }
                childItems = newList;
            }

            if (!childItems.isEmpty()) {
                if (!searchMode) {
                    MainUtil.sortList(childItems, MainUtil.getComparator(PrefList.groupType, PrefList.sortType,
                            PrefList.sortOrder));
                }

                int checkInit = 0;
                // checkedItems is indexed by list position and sized to the filtered list.
                if (checkMode) {
                    checkInit = childItems.size();
                    checkedItems = new boolean[checkInit];
                }

                String groupTag = null;
                int childIndex = 0;
                String groupName = null;
                int groupCount = 0;
                int checkCount = 0;
                int count = 0;

                for (MainItem.ChildItem item : childItems) {
                    if (cancelled) {
                        return;
                    } else if (item == null) {
                        continue;
                    }
                    itemIds.add(item.id);
                    if (groupMode) {
                        // A group closes only when the key changes away from a non-empty key, so
                        // an item with an empty or null key joins the next run. The header takes
                        // the name of the run's last child, because groupName is overwritten for
                        // each item.
                        if (!TextUtils.isEmpty(groupTag) && !groupTag.equals(item.groupKey)) {
                            addGroupItem(listCmp, groupItems, groupName, groupCount, checkCount, count);
                            childIndex = 0;
                            groupCount = 0;
                            checkCount = 0;
                        }
                        groupTag = item.groupKey;
                        groupName = item.name;
                        groupCount++;
                        // Equals the index the group's header will receive, because the header is
                        // appended only after its last child.
                        item.groupPos = groupItems != null ? groupItems.size() : 0;
                    } else {
                        item.groupPos = 0;
                    }

                    item.childPos = childIndex;
                    item.listPos = count;

                    if (item.id == targetId) {
                        matchItem = item;
                    }
                    // The count < checkInit guard keeps the write inside checkedItems; checkCount
                    // counts checks within the current group for its header.
                    if (item.isChecked && checkedItems != null && count < checkInit) {
                        checkedItems[count] = true;
                        checkedCount++;
                        checkCount++;
                    }
                    if (item.isMarked) {
                        if (lastGroup == -1 || lastGroup != item.groupPos) {
                            lastGroup = item.groupPos;
                            if (groupPositions == null) {
                                groupPositions = new ArrayList<>();
                            }
                            if (!groupPositions.contains(item.groupPos)) {
                                groupPositions.add(item.groupPos);
                            }
                        }
                        if (selectedPos == -1) {
                            selectedPos = item.listPos;
                        }
                    }

                    childIndex++;
                    count++;

                    // sort and group keys are only needed until the list is built
                    item.sortKey = null;
                    item.sortKey = null;
                    item.groupKey = null;
                    item.groupSortKey = null;
                }

                // Closes the final run, which the loop leaves open.
                if (groupCount > 0) {
                    addGroupItem(listCmp, groupItems, groupName, groupCount, checkCount, count);
                }
            }

            // Without grouping, one header covers every child; allChecked is true when all are
            // checked, and also when the list is empty (0 == 0).
            if (!groupMode) {
                MainItem.GroupItem tempItem = new MainItem.GroupItem();
                tempItem.type = listCmp.showGroups ? 1 : 0;
                tempItem.childCount = childItems.size();
                tempItem.checkCount = checkedCount;
                tempItem.allChecked = tempItem.checkCount == tempItem.childCount;
                groupItems.add(tempItem);
            }

            if (checkMode && !groupItems.isEmpty()) {
                int checkInit = groupItems.size();
                groupChecked = new boolean[checkInit];
                groupCheckedCounts = new int[checkInit];

                for (MainItem.GroupItem item : groupItems) {
                    if (cancelled) {
                        return;
                    }
                    // Per-group check state is stored at each header's index, so these arrays line
                    // up with the header indices.
                    groupChecked[item.index] = item.allChecked;
                    groupCheckedCounts[item.index] = item.checkCount;
                }
            }

            // The built list and its ids replace the DataBookCmp cache, so the next non-search
            // build reads them instead of the database.
            DataBookList listInfo = DataBookCmp.getInstance();
            listInfo.items = childItems;
            listInfo.keys = itemIds;
        }

        @Override
        public final void onPostExecute() {
            if (listRef == null) {
                return;
            }
            ListBookCmp listCmp = listRef.get();
            if (listCmp == null) {
                return;
            }
            // Clears the container's task only if it is still this one, so a newer task started
            // meanwhile is kept.
            if (listCmp.task == this) {
                listCmp.task = null;
            }
            // A cancelled task posts nothing, although it has already released the container's
            // reference to itself.
            if (cancelled) {
                return;
            }

            // index is always -1 here; position and expandGroups point at the first marked item
            // and at the groups that hold marked items.
            if (listCmp.listener != null) {
                ListTaskConfig config = new ListTaskConfig();
                config.groupList = groupItems;
                config.childList = childItems;
                config.checked = groupChecked;
                config.groupCheckCounts = groupCheckedCounts;
                config.selected = checkedItems;
                config.count = checkedCount;
                config.index = -1;
                config.expandGroups = groupPositions;
                config.position = selectedPos;
                config.childItem = matchItem;
                config.selectMode = checkMode;
                config.searchText = searchText;
                listCmp.listener.onConfigLoaded(config);
            }

            // Drops the results once they are handed off, so the finished task holds no lists.
            query = null;
            matchItem = null;
            groupItems = null;
            childItems = null;
            itemIds = null;
            groupChecked = null;
            groupCheckedCounts = null;
            checkedItems = null;
            groupPositions = null;
        }

        @Override
        public final void onCancelled() {
            if (listRef == null) {
                return;
            }
            ListBookCmp listCmp = listRef.get();
            if (listCmp == null) {
                return;
            }
            if (listCmp.task == this) {
                listCmp.task = null;
            }
            // The listener's onStart is called only if doInBackground had begun; a task cancelled
            // before that leaves the listener alone.
            if (loaded && listCmp.listener != null) {
                listCmp.listener.onStart();
            }

            query = null;
            matchItem = null;
            groupItems = null;
            childItems = null;
            itemIds = null;
            groupChecked = null;
            groupCheckedCounts = null;
            checkedItems = null;
            groupPositions = null;
        }
    }
}

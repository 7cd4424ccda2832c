/*
 * Builds the list of per-site permission entries for an expandable list, off the main thread. Each
 * public trigger cancels any running ListTask through onStart and starts a new one that captures
 * the search flag and query at construction. The task takes items from the cached DataBookPms
 * list, from the DataBookSearch list in search mode, or from the permission database table when
 * nothing is cached. It then sorts them, splits them into groups by groupKey and tracks checked,
 * marked and focus items. onPostExecute passes the result to the listener as a ListTaskConfig, and
 * the item list is written back into the DataBookPms singleton.
 */
package com.mycompany.app.list.book;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.data.book.DataBookList;
import com.mycompany.app.data.book.DataBookPms;
import com.mycompany.app.data.book.DataBookSearch;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookPms;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListAdapter;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.soulbrowser.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ListBookPms extends com.mycompany.app.list.ListTask {

    /**
     * The task currently loading; onStart flags it cancelled and clears this, so at most one load
     * is tracked at a time.
     */
    public ListTask task;
    /**
     * Set by setQuery and read into each new ListTask; it stays true until onUpdate clears it, so
     * later reloads also run in search mode.
     */
    public boolean searching;
    public String query;
    public final Context context;
    public final boolean groupMode;
    public final ListTaskListener listener;

    public ListBookPms(Context context, boolean groupMode,
                       ListTaskListener listener) {
        this.context = context;
        this.groupMode = groupMode;
        this.listener = listener;
    }
    
    /**
     * Appends a header for a group that has just ended. For example, with itemCount 7 and
     * groupSize 3 the group starts at child 4. index is the list size before the add, which
     * matches the groupPos that doInBackground gave the group's children. A null list is ignored.
     */
    public static void addGroupItem(ListBookPms pms, List<MainItem.GroupItem> groupItems,
                                    String value, int groupSize, int checkedSize, int itemCount) {
        if (groupItems == null) {
            return;
        }
        MainItem.GroupItem item = new MainItem.GroupItem();
        item.index = groupItems.size();
        item.type = 0;
        item.title = value;
        item.childCount = groupSize;
        item.startIndex = (itemCount - groupSize);
        item.checkCount = checkedSize;
        // Equal counts also mark an empty group, with 0 checked out of 0, as all checked.
        item.allChecked = (checkedSize == groupSize);
        groupItems.add(item);
    }
    
    /**
     * Fills the sort and group keys that MainUtil's comparator and the grouping loop read;
     * doInBackground clears them again once each item is placed.
     */
    public static void formatChildItem(MainItem.ChildItem item) {
        // Group type 7 groups the sites by their permission text
        if (PrefList.pmsGroupType == 7) {
            String title = item.allowText;
            if (TextUtils.isEmpty(title)) {
                title = "No permission";
            }
            item.groupKey = title;
            item.groupSortKey = title;
        }
        // Sort type 0 gets a Locale.US lowercase title, so the order does not depend on the device
        // locale.
        if (PrefList.pmsSortType == 0 && !TextUtils.isEmpty(item.title)) {
            item.sortTitle = item.title.toLowerCase(Locale.US);
        }
    }

    @Override
    public final void onStart() {
        // doInBackground polls the cancelled flag between steps and returns early, so a superseded
        // load stops without reporting.
        if (task != null) {
            task.cancelled = true;
        }
        task = null;
    }

    @Override
    public final boolean isAlbum() {
        return true;
    }
    
    /**
     * The option arguments are not read here; this only reruns the load with no focus id and no
     * keyword.
     */
    @Override
    public final void setOptions(boolean showImageUrl, boolean reverseSort,
                                 boolean sortUrl) {
        onStart();
        task = new ListTask(this, -1, null);
        task.execute();
    }
    
    @Override
    public final void setQuery(String query) {
        onStart();
        searching = true;
        this.query = query;
        task = new ListTask(this, -1, null);
        task.execute();
    }
    
    /**
     * The value passed as name becomes the task's targetId, and the item with that id is returned
     * as the focus item.
     */
    @Override
    public final void setLimit(long name, boolean searchId) {
        onStart();
        task = new ListTask(this, name, null);
        task.execute();
    }

    /**
     * The keyword lets a database load mark the entry whose path equals it, ignoring case.
     */
    @Override
    public final void onSearchResult(String keyword, boolean searchId,
                                     boolean btnVisibility) {
        onStart();
        task = new ListTask(this, -1, keyword);
        task.execute();
    }
    
    /**
     * Leaves search mode, so tasks created after this read the full permission list.
     */
    @Override
    public final void onUpdate() {
        searching = false;
        query = null;
    }

    /**
     * Holds only a weak reference to its ListBookPms, so a pending load does not keep it alive;
     * every callback returns quietly once it is gone.
     */
    public static class ListTask extends MyAsyncTask {

        public final WeakReference<ListBookPms> pmsRef;
        public long targetId;
        public String keyword;
        public boolean searchMode;
        public String searchText;
        
        public boolean started;
        public boolean useAdapterList;
        public boolean hasQuery;
        /**
         * List position of the first marked item, or -1 when none was marked.
         */
        public int firstPosition = -1;
        /**
         * Group of the last marked item seen, used to skip repeated lookups while consecutive
         * marked items share a group.
         */
        public int lastGroup = -1;
        public ArrayList<MainItem.GroupItem> groupItems;
        public ArrayList<MainItem.ChildItem> childItems;
        public ArrayList<Long> itemIds;
        public boolean[] groupFlags;
        public int[] groupCounts;
        public boolean[] checkedItems;
        public int checkedCount;
        public ArrayList<Integer> groupIndexes;
        public MainItem.ChildItem focusItem;
        
        public ListTask(ListBookPms pms, long name, String targetId) {
            pmsRef = new WeakReference<>(pms);
            // Search state is copied now, so a later setQuery or onUpdate cannot change a task
            // that is already built.
            ListBookPms pmsView = pmsRef.get();
            if (pmsView == null) {
                return;
            }
            this.targetId = name;
            keyword = targetId;
            searchMode = pmsView.searching;
            searchText = pmsView.query;
            if (pmsView.listener != null) {
                pmsView.listener.onUpdate();
            }
        }

        @Override
        public final void doInBackground() {
            // Recorded so onCancelled calls the listener only if the background work had actually
            // begun.
            started = true;
            if (pmsRef == null) {
                return;
            }
            ListBookPms pmsView = pmsRef.get();
            if (pmsView == null) {
                return;
            }
            Context context = pmsView.context;
            if (cancelled) {
                return;
            }

            hasQuery = !TextUtils.isEmpty(keyword);
            boolean searchVisibility;
            String sortUrl = searchText;
            List<?> items = null;
            // In search mode, an empty query sets searchVisibility false, which leaves rootItems
            // null and yields an empty list, because the database fallback below is skipped in
            // search mode.
            if (searchMode) {
                searchVisibility = !TextUtils.isEmpty(sortUrl);
            } else {
                ListTaskListener pmsListener = pmsView.listener;
                if (pmsListener != null) {
                    MainListAdapter adapter = pmsListener.getAdapter();
                    // In selection mode the checked ids come from the adapter, so checks survive
                    // the reload; checked flags are only filled in checkedItems in this mode.
                    if (adapter != null && adapter.selectMode) {
                        useAdapterList = true;
                        items = adapter.getCheckedIds();
                        searchVisibility = false;
                    } else {
                        searchVisibility = false;
                    }
                } else {
                    searchVisibility = false;
                }
            }
            childItems = new ArrayList<>();
            List<MainItem.ChildItem> rootItems = searchMode
                    ? searchVisibility ? DataBookSearch.getInstance().items : null
                    : DataBookPms.getInstance().items;
            if (rootItems != null && !rootItems.isEmpty()) {
                // Works on a copy, so the shared singleton list can be replaced while this loop
                // runs without disturbing the iteration.
                ArrayList<MainItem.ChildItem> cloneList = new ArrayList<>(rootItems);
                int checkSize = items != null ? items.size() : 0;
                int checkIndex = 0;
                for (MainItem.ChildItem item : cloneList) {
                    if (cancelled) {
                        return;
                    }
                    // Once as many items are checked as there are checked ids, the rest are
                    // unchecked without calling contains on every item.
                    if (checkIndex < checkSize) {
                        item.isChecked = items.contains(item.id);
                        if (item.isChecked) {
                            checkIndex++;
                        }
                    } else {
                        item.isChecked = false;
                    }
                    // Marks are cleared on cached items, so a keyword only takes effect when
                    // entries are loaded from the database.
                    item.isMarked = false;
                    if(!searchMode) {
                        formatChildItem(item);
                    }
                    childItems.add(item);
                }
            }
            if (cancelled) {
                return;
            }
            // No cached list, so load the sites from the database
            if (!searchMode && childItems.isEmpty()) {
                Cursor cursor = null;
                try {
                    SQLiteDatabase db = DbBookPms.getInstance(context).getWritableDatabase();
                    cursor = DbUtil.query(db, "DbBookPms_table",
                            null, null, null, null);
                    // Rows with an empty path are skipped; cancellation stops the loop after the
                    // current row, and the cursor is still closed below.
                    if (cursor != null && cursor.moveToFirst()) {
                        final int colId = cursor.getColumnIndex("_id");
                        final int colPath = cursor.getColumnIndex("_path");
                        final int colTime = cursor.getColumnIndex("_time");
                        final int colAllow = cursor.getColumnIndex("_allow");
                        final int colBlock = cursor.getColumnIndex("_block");
                        do {
                            String path = cursor.getString(colPath);
                            if (!TextUtils.isEmpty(path)) {
                                MainItem.ChildItem item = new MainItem.ChildItem();
                                item.id = cursor.getLong(colId);
                                item.path = path;
                                item.title = path;
                                item.time = cursor.getLong(colTime);
                                item.type = 0;
                                item.iconColor = -460552;
                                item.iconRes = R.drawable.outline_public_black_24;
                                item.allowValue = cursor.getInt(colAllow);
                                item.blockValue = cursor.getInt(colBlock);
                                item.allowText = DbBookPms.getPermText(context, item.allowValue);
                                item.blockText = DbBookPms.getPermText(context, item.blockValue);
                                // Clearing hasQuery means only the first path that matches the
                                // keyword gets marked.
                                if (hasQuery && keyword.equalsIgnoreCase(item.path)) {
                                    hasQuery = false;
                                    item.isMarked = true;
                                }
                                formatChildItem(item);
                                childItems.add(item);
                            }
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
            boolean folderMode;
            // Grouping applies only outside search mode and when a group type is set; a leading
            // header with no title goes first, so real groups start at index 1.
            if (!searchMode && PrefList.pmsGroupType != 0) {
                folderMode = true;
            } else {
                folderMode = false;
            }
            int groupMode = pmsView.groupMode ? 1 : 0;
            if (folderMode) {
                MainItem.GroupItem groupItem = new MainItem.GroupItem();
                groupItem.type = groupMode;
                groupItems.add(groupItem);
            }
            // Compares each title lowercased with Locale.US against the query text as given; items
            // with no title never match.
            if (searchVisibility && !childItems.isEmpty()) {
                ArrayList<MainItem.ChildItem> searchTmp = new ArrayList<>();
                for (MainItem.ChildItem item : childItems) {
                    if (cancelled) {
                        return;
                    }
                    if (TextUtils.isEmpty(item.title)) {
                        continue;
                    }
                    if (item.title.toLowerCase(Locale.US).contains(sortUrl)) {
                        searchTmp.add(item);
                    }
                }
                childItems = searchTmp;
            }
            if (!childItems.isEmpty()) {
                // Search results keep their stored order; other lists are sorted by the current
                // group type, sort type and order.
                if (!searchMode) {
                    MainUtil.sortList(childItems, MainUtil.getComparator(PrefList.pmsGroupType,
                            PrefList.pmsSortType, PrefList.pmsSortOrder));
                }
                String groupName = null;
                int groupSize = 0;
                int groupIndex = 0;
                int itemCount = 0;
                int checkSize = 0;
                int checkIndex = 0;
                if (useAdapterList) {
                    checkSize = childItems.size();
                    checkedItems = new boolean[checkSize];
                }
                for (MainItem.ChildItem item : childItems) {
                    if (cancelled) {
                        return;
                    }
                    if (item == null) {
                        continue;
                    }
                    itemIds.add(item.id);
                    if (folderMode) {
                        // A groupKey different from the previous one closes the group that just
                        // ended. Here groupIndex counts that group's items, groupSize counts its
                        // checked items, and checkIndex is the running total. For example, after
                        // three items in A, the first item of B passes 3, checked, 3, so
                        // startIndex is 0.
                        if (!TextUtils.isEmpty(groupName) && !groupName.equals(item.groupKey)) {
                            addGroupItem(pmsView, groupItems, groupName, groupIndex, groupSize,
                                    checkIndex);
                            groupIndex = 0;
                            groupSize = 0;
                            itemCount = 0;
                        }
                        groupName = item.groupKey;
                        groupIndex++;
                        // groupItems is never null here, so children get the index that the next
                        // addGroupItem call will use.
                        item.groupPos = groupItems != null ? groupItems.size() : 0;
                    } else {
                        item.groupPos = 0;
                    }
                    item.childPos = itemCount;
                    // listPos is the position across the whole flattened list, while childPos
                    // restarts at 0 in each group.
                    item.listPos = checkIndex;
                    if (item.id == targetId) {
                        focusItem = item;
                    }
                    // checkedItems is null outside selection mode, so no check counts are gathered
                    // then.
                    if (item.isChecked && checkedItems != null && checkIndex < checkSize) {
                        checkedItems[checkIndex] = true;
                        checkedCount++;
                        groupSize++;
                    }
                    // Groups holding marked items are collected once each, so the list can expand
                    // them; firstPosition records where the first marked item lies.
                    if (item.isMarked) {
                        if (lastGroup != item.groupPos) {
                            lastGroup = item.groupPos;
                            if (groupIndexes == null) {
                                groupIndexes = new ArrayList<>();
                            }
                            if (!groupIndexes.contains(item.groupPos)) {
                                groupIndexes.add(item.groupPos);
                            }
                        }
                        if (firstPosition == -1) {
                            firstPosition = item.listPos;
                        }
                    }
                    itemCount++;
                    checkIndex++;
                    // The keys were read earlier in this iteration and by the sort, so they are
                    // cleared here to keep them off the cached items.
                    item.sortTitle = null;
                    item.sortKey = null;
                    item.groupKey = null;
                    item.groupSortKey = null;
                }
                // Closes the last group, which no later key change would flush.
                if (groupIndex > 0) {
                    addGroupItem(pmsView, groupItems, groupName, groupIndex, groupSize, checkIndex);
                }
            }
            // Without grouping, one header covers every child, and its checked counts come from
            // the loop above.
            if (!folderMode) {
                MainItem.GroupItem item = new MainItem.GroupItem();
                item.type = groupMode;
                item.childCount = childItems.size();
                item.checkCount = checkedCount;
                item.allChecked = (item.checkCount == item.childCount);
                groupItems.add(item);
            }
            // Per-group checked flags and counts are indexed by each header's index field and are
            // only built for selection mode.
            if (useAdapterList && !groupItems.isEmpty()) {
                int size = groupItems.size();
                groupFlags = new boolean[size];
                groupCounts = new int[size];
                for (MainItem.GroupItem item : groupItems) {
                    if (cancelled) {
                        return;
                    }
                    groupFlags[item.index] = item.allChecked;
                    groupCounts[item.index] = item.checkCount;
                }
            }
            // Whatever list this task produced, including a search-filtered one, replaces the
            // cached items and ids.
            DataBookList pmsData = DataBookPms.getInstance();
            pmsData.items = childItems;
            pmsData.keys = itemIds;
        }

        @Override
        public final void onCancelled() {
            if (pmsRef == null) {
                return;
            }
            ListBookPms pmsView = pmsRef.get();
            if (pmsView == null) {
                return;
            }
            // Clears the reference only if no newer task has replaced this one.
            if (pmsView.task == this) {
                pmsView.task = null;
            }
            if (started && pmsView.listener != null) {
                pmsView.listener.onStart();
            }
            // Drops the built lists so a cancelled task releases them even while the task object
            // is still referenced.
            keyword = null;
            focusItem = null;
            groupItems = null;
            childItems = null;
            itemIds = null;
            groupFlags = null;
            groupCounts = null;
            checkedItems = null;
            groupIndexes = null;
        }

        @Override
        public final void onPostExecute() {
            if (pmsRef == null) {
                return;
            }
            ListBookPms pmsView = pmsRef.get();
            if (pmsView == null) {
                return;
            }
            if (pmsView.task == this) {
                pmsView.task = null;
            }
            // A cancelled task still releases itself above but does not report, so a superseded
            // load cannot overwrite a newer result.
            if (cancelled) {
                return;
            }
            if (pmsView.listener != null) {
                ListTaskConfig config = new ListTaskConfig();
                config.groupList = groupItems;
                config.childList = childItems;
                config.checked = groupFlags;
                config.groupCheckCounts = groupCounts;
                config.selected = checkedItems;
                config.count = checkedCount;
                // A fixed -1 index is sent, and position points at the first marked item, or -1
                // when nothing was marked.
                config.index = -1;
                config.expandGroups = groupIndexes;
                config.position = firstPosition;
                config.childItem = focusItem;
                config.selectMode = useAdapterList;
                config.searchText = searchText;
                pmsView.listener.onConfigLoaded(config);
            }
            // Clears the references once the listener has received them; the config keeps its own
            // references to the same lists.
            keyword = null;
            focusItem = null;
            groupItems = null;
            childItems = null;
            itemIds = null;
            groupFlags = null;
            groupCounts = null;
            checkedItems = null;
            groupIndexes = null;
        }
    }
}

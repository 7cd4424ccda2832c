/*
 * Builds the grouped, sortable list of saved page entries for an expandable list view, off the
 * main thread. ListBookPop keeps a reference to one ListTask at a time, and each public request
 * first flags the current one cancelled through onStart, then starts another. The task takes its
 * rows from one of three sources: the shared cached list, the book search data when a text search
 * is active, or the DbBookPop table when the cache is empty. It then filters, sorts and groups
 * them and counts checked rows. It stores the result back into DataBookPop and, in onPostExecute,
 * hands a ListTaskConfig to the listener unless it was cancelled.
 */
package com.mycompany.app.list.book;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.data.book.DataBookList;
import com.mycompany.app.data.book.DataBookPop;
import com.mycompany.app.data.book.DataBookSearch;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookPop;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListAdapter;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.soulbrowser.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds the caller's context, listener and group-header placement, plus the search state that the
 * next ListTask copies when it is built.
 */
public class ListBookPop extends com.mycompany.app.list.ListTask {
    public final Context context;
    public final boolean groupTop;
    public final ListTaskListener listener;

    /**
     * Current task. onStart flags it cancelled and drops it, and the task clears this field itself
     * when it finishes or is cancelled, but only if it is still the one stored.
     */
    public ListTask task;
    /**
     * Search text and flag are set by setQuery and cleared by onUpdate. A task copies both in its
     * constructor, so later changes do not affect a task already running.
     */
    public String query;
    public boolean isSearch;
    public ListBookPop(Context context, boolean groupTop, ListTaskListener listener) {
        this.context = context;
        this.groupTop = groupTop;
        this.listener = listener;
    }

    /**
     * Appends a header for the group that just ended at position, the list index one past its last
     * child. Example: with a leading header already at index 0, a group of 2 children ending at
     * position 2, 1 of them checked, gets index 1, startIndex 0, checkCount 1 and allChecked
     * false. A null list is ignored, and pop is not used.
     */
    public static void addGroupItem(ListBookPop pop, List<MainItem.GroupItem> groupItems,
                                    String name, int size, int checkSize, int position) {
        if (groupItems == null) {
            return;
        }
        MainItem.GroupItem item = new MainItem.GroupItem();
        item.index = groupItems.size();
        item.type = 0;
        item.title = name;
        item.childCount = size;
        item.startIndex = position - size;
        item.checkCount = checkSize;
        item.allChecked = checkSize == size;
        groupItems.add(item);
    }

    /**
     * Fills the keys that the comparator from MainUtil.getComparator sorts on. With group type 6
     * the group key is the item's displayUrl and its sort key is the lowercase form. With sort
     * type 0 the sort title is the lowercase title. Empty values are left as they are.
     */
    public static void setSortKeys(MainItem.ChildItem item) {
        if (PrefList.groupType == 6) {
            item.groupKey = item.displayUrl;
            item.groupSortKey = item.groupKey;
            if (!TextUtils.isEmpty(item.groupSortKey)) {
                item.groupSortKey = item.groupSortKey.toLowerCase(Locale.US);
            }
        }
        if (PrefList.sortType == 0) {
            if (!TextUtils.isEmpty(item.title)) {
                item.sortTitle = item.title.toLowerCase(Locale.US);
            }
        }
    }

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
    public final void setOptions(boolean safe, boolean showRate, boolean filter) {
        // Reloads with the current search state; the arguments are not used.
        onStart();
        task = new ListTask(this, -1, null);
        task.execute();
    }

    @Override
    public final void setQuery(String query) {
        // Switches to search mode before building the task, since the task constructor copies
        // isSearch and query.
        onStart();
        isSearch = true;
        this.query = query;
        task = new ListTask(this, -1, null);
        task.execute();
    }

    @Override
    public final void setLimit(long itemId, boolean safe) {
        // Reloads with a target id, so the row with that id becomes the scroll item in the result.
        onStart();
        task = new ListTask(this, itemId, null);
        task.execute();
    }

    @Override
    public final void onSearchResult(String originPath, boolean safe, boolean filter) {
        // originPath becomes the task's query. A database read then marks the row whose path
        // equals it, ignoring case, for scrolling and group expansion.
        onStart();
        task = new ListTask(this, -1, originPath);
        task.execute();
    }

    @Override
    public final void onUpdate() {
        isSearch = false;
        query = null;
    }

    /**
     * Runs one load of the list. Results live in these fields from doInBackground until
     * onPostExecute or onCancelled, which hand them on and then set them to null. The owner is
     * held through a WeakReference, and every step returns early once it is gone.
     */
    public static class ListTask extends MyAsyncTask {
        public final WeakReference<ListBookPop> popRef;

        public ArrayList<MainItem.GroupItem> groupItems;
        public ArrayList<MainItem.ChildItem> childItems;
        public ArrayList<Long> childIds;
        /**
         * Per-group and per-child selection state, filled only while the adapter is in select
         * mode. childChecked is indexed by listPos and the group arrays by group index.
         */
        public boolean[] groupChecked;
        public int[] groupCounts;
        public boolean[] childChecked;
        public boolean checkable;
        public int checkedCount;
        /**
         * Groups holding a marked row, to be expanded. lastGroup is the group of the last marked
         * row seen, so several marks in one group add it once. scrollPosition is the listPos of
         * the first marked row, or -1.
         */
        public ArrayList<Integer> openGroups;
        public int lastGroup = -1;
        public int scrollPosition = -1;
        public MainItem.ChildItem scrollItem;

        /**
         * targetId picks scrollItem by id. query is a path to mark, and scrollPending stays true
         * until a database row with that path is found.
         */
        public long targetId;
        public String query;
        public boolean scrollPending;
        public boolean isSearch;
        public String queryText;

        public boolean done;

        /**
         * Copies the owner's search state now, so a later setQuery or onUpdate does not change
         * this run, and tells the listener an update is starting.
         */
        public ListTask(ListBookPop listBookPop, long itemId, String query) {
            popRef = new WeakReference<>(listBookPop);
            ListBookPop pop = popRef.get();
            if (pop == null) {
                return;
            }
            targetId = itemId;
            this.query = query;
            isSearch = pop.isSearch;
            queryText = pop.query;
            ListTaskListener listener = pop.listener;
            if (listener != null) {
                listener.onUpdate();
            }
        }

        @Override
        public final void doInBackground() {
            // Set before any early return; onCancelled only asks the listener to restart through
            // onStart once this is true.
            done = true;
            if (popRef == null) {
                return;
            }
            ListBookPop pop = popRef.get();
            if (pop == null || cancelled) {
                return;
            }
            scrollPending = !TextUtils.isEmpty(query);
            List<?> checkedIds = null;
            String queryOrg = queryText;
            // Works on copies of the search state. A search with empty text loads no rows at all.
            boolean isSearch = this.isSearch;
            boolean textMatch = isSearch && !TextUtils.isEmpty(queryOrg);
            // Selection only applies outside search mode. checkedIds then holds the adapter's
            // checked ids, matched against each row below.
            if (!isSearch) {
                ListTaskListener listener = pop.listener;
                if ((listener != null)) {
                    MainListAdapter adapter = listener.getAdapter();
                    if (adapter != null && adapter.selectMode) {
                        checkable = true;
                        checkedIds = adapter.getCheckedIds();
                    }
                }
            }
            childItems = new ArrayList<>();
            List<MainItem.ChildItem> tempList = null;
            if (isSearch) {
                if (textMatch) {
                    tempList = DataBookSearch.getInstance().items;
                }
            } else {
                tempList = DataBookPop.getInstance().items;
            }
            if (tempList != null && !tempList.isEmpty()) {
                // Copies the shared list so later changes to it do not disturb the loop, though
                // the items themselves are shared and updated in place.
                ArrayList<MainItem.ChildItem> finalList =
                        new ArrayList<>(tempList);
                int selectCount = 0;
                int selectMax = checkedIds != null ? checkedIds.size() : 0;
                for (MainItem.ChildItem childItem : finalList) {
                    if (cancelled) {
                        return;
                    }
                    // Once as many checked rows are found as there are checked ids, the rest are
                    // set unchecked without the contains lookup. Marks left from an earlier run
                    // are cleared below.
                    if (selectCount < selectMax) {
                        childItem.isChecked = checkedIds.contains(childItem.id);
                        if (childItem.isChecked) {
                            selectCount += 1;
                        }
                    } else {
                        childItem.isChecked = false;
                    }
                    childItem.isMarked = false;
                    // Search rows are not sorted later, so they get no sort keys.
                    if (!isSearch) {
                        setSortKeys(childItem);
                    }
                    childItems.add(childItem);
                }
            }
            if (cancelled) {
                return;
            }
            // nothing cached yet, so read the list from the database
            if (!isSearch && childItems.isEmpty()) {
                Cursor cursor = null;
                try {
                    // Reads every row of DbBookPop_table, skipping rows with an empty path, and
                    // the path doubles as the title. Any exception is printed and the rows read so
                    // far are kept; the cursor is closed either way.
                    cursor = DbUtil.query(DbBookPop.getInstance(pop.context).getWritableDatabase(),
                            "DbBookPop_table", null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int idIdx = cursor.getColumnIndex("_id");
                        int pathIdx = cursor.getColumnIndex("_path");
                        int timeIdx = cursor.getColumnIndex("_time");
                        do {
                            String pathVal = cursor.getString(pathIdx);
                            if (TextUtils.isEmpty(pathVal)) {
                                continue;
                            }
                            MainItem.ChildItem childItem = new MainItem.ChildItem();
                            childItem.id = cursor.getLong(idIdx);
                            childItem.path = pathVal;
                            childItem.title = pathVal;
                            childItem.time = cursor.getLong(timeIdx);
                            childItem.type = 0;
                            childItem.iconColor = 0xfff8f8f8;
                            childItem.iconRes = R.drawable.outline_public_black_24;
                            childItem.timeText = MainUtil.getDateText(childItem.time);
                            childItem.displayUrl = MainUtil.getHostName(pathVal, false);
                            // Only the first row whose path equals the query, ignoring case, is
                            // marked, because scrollPending is cleared on that match.
                            if (scrollPending && query.equalsIgnoreCase(childItem.path)) {
                                scrollPending = false;
                                childItem.isMarked = true;
                            }
                            setSortKeys(childItem);
                            childItems.add(childItem);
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

            groupItems = new ArrayList<>();
            childIds = new ArrayList<>();
            // Grouping is off in search mode and when the group preference is 0. With grouping on,
            // an untitled leading header goes first, so real groups start at index 1; its type, 0
            // or 1, follows groupTop.
            boolean groups = !isSearch && PrefList.groupType != 0;
            boolean itemTop = pop.groupTop;
            if (groups) {
                MainItem.GroupItem groupItem = new MainItem.GroupItem();
                groupItem.type = !itemTop ? 0 : 1;
                groupItems.add(groupItem);
            }

            // Keeps rows whose lowercased title contains the query text as stored; rows without a
            // title are dropped. Example: title "News Page" becomes "news page" and matches the
            // query "news".
            if (textMatch && !childItems.isEmpty()) {
                ArrayList<MainItem.ChildItem> findList = new ArrayList<>();
                for (MainItem.ChildItem childItem : childItems) {
                    if (cancelled) {
                        return;
                    }
                    if (TextUtils.isEmpty(childItem.title)) {
                        continue;
                    }
                    if (childItem.title.toLowerCase(Locale.US).contains(queryOrg)) {
                        findList.add(childItem);
                    }
                }
                childItems = findList;
            }

            String lastGroup = null;
            int mainPosition = 0;
            int inGroupPosition = 0;
            int inGroupSize = 0;
            int checkSize = 0;
            int checkMax = 0;

            if (!childItems.isEmpty()) {
                if (!isSearch) {
                    // Sorting on the keys from setSortKeys must come before grouping, since groups
                    // are cut wherever the group key changes between neighbours.
                    MainUtil.sortList(childItems,
                            MainUtil.getComparator(PrefList.groupType, PrefList.sortType, PrefList.sortOrder));
                }

                // One flag per child, indexed by list position.
                if (checkable) {
                    checkMax = childItems.size();
                    childChecked = new boolean[checkMax];
                }
                for (MainItem.ChildItem childItem : childItems) {
                    if (cancelled) {
                        return;
                    }
                    if (childItem == null) {
                        continue;
                    }
                    childIds.add(childItem.id);
                    if (groups) {
                        // A group is closed when the key differs from the previous one. Example:
                        // keys a, a, b give a group of 2 at index 1, closed when b arrives at
                        // position 2, then a group of 1 at index 2, closed after the loop. An
                        // empty or null previous key never closes a group, so rows with such keys
                        // join the group that follows.
                        if (!TextUtils.isEmpty(lastGroup)
                                && !lastGroup.equals(childItem.groupKey)) {
                            addGroupItem(pop, groupItems, lastGroup, inGroupSize, checkSize, mainPosition);
                            inGroupSize = 0;
                            checkSize = 0;
                            inGroupPosition = 0;
                        }
                        lastGroup = childItem.groupKey;
                        inGroupSize += 1;
                        // groupItems.size() is the index the current group will get from
                        // addGroupItem, since that group is only added when the next key starts or
                        // the loop ends.
                        childItem.groupPos = groupItems != null ? groupItems.size() : 0;
                    } else {
                        childItem.groupPos = 0;
                    }
                    childItem.childPos = inGroupPosition;
                    childItem.listPos = mainPosition;
                    if (childItem.id == targetId) {
                        scrollItem = childItem;
                    }
                    // checkSize counts the current group's checked rows and is reset with each
                    // group, while checkedCount totals all groups.
                    if (childItem.isChecked && childChecked != null && mainPosition < checkMax)  {
                        childChecked[mainPosition] = true;
                        checkedCount += 1;
                        checkSize += 1;
                    }
                    // A marked row asks for its group to be expanded and for the list to scroll to
                    // it.
                    if (childItem.isMarked) {
                        if (this.lastGroup != childItem.groupPos) {
                            this.lastGroup = childItem.groupPos;
                            if (openGroups == null) {
                                openGroups = new ArrayList<>();
                            }
                            if (!openGroups.contains(childItem.groupPos)) {
                                openGroups.add(childItem.groupPos);
                            }
                        }
                        if (scrollPosition == -1) {
                            scrollPosition = childItem.listPos;
                        }
                    }
                    mainPosition +=  1;
                    inGroupPosition +=  1;
                    // Sort and group keys are only needed for ordering, so they are dropped once
                    // positions are set.
                    childItem.sortTitle = null;
                    childItem.sortKey = null;
                    childItem.groupKey = null;
                    childItem.groupSortKey = null;
                }
                // Closes the last group, whose end is the total row count.
                if (inGroupSize > 0) {
                    addGroupItem(pop, groupItems, lastGroup, inGroupSize, checkSize, mainPosition);
                }
            }

            // Without grouping, one group holds every row. With no rows its counts are 0 and
            // allChecked is true.
            if (!groups) {
                MainItem.GroupItem groupItem = new MainItem.GroupItem();
                groupItem.type = !itemTop ? 0 : 1;
                groupItem.childCount = childItems.size();
                groupItem.checkCount = checkedCount;
                groupItem.allChecked = groupItem.checkCount == groupItem.childCount;
                groupItems.add(groupItem);
            }
            // Relies on each group's index matching its place in the list; addGroupItem sets it
            // from the list size.
            if (checkable && !groupItems.isEmpty()) {
                groupChecked = new boolean[groupItems.size()];
                groupCounts = new int[groupItems.size()];
                for (MainItem.GroupItem groupItem : groupItems) {
                    if (cancelled) {
                        return;
                    }
                    groupChecked[groupItem.index] = groupItem.allChecked;
                    groupCounts[groupItem.index] = groupItem.checkCount;
                }
            }

            // Unless cancelled, the result, search results included, replaces the shared
            // DataBookPop list and keys. The next non-search run copies that list instead of
            // reading the database.
            DataBookList bookList = DataBookPop.getInstance();
            bookList.items = childItems;
            bookList.keys = childIds;
        }

        @Override
        public final void onPostExecute() {
            if (popRef == null) {
                return;
            }
            ListBookPop pop = popRef.get();
            if (pop == null) {
                return;
            }
            // Clears the owner's task only if no newer task has replaced it.
            if (pop.task == this) {
                pop.task = null;
            }
            // A flagged run delivers nothing to the listener.
            if (cancelled) {
                return;
            }
            ListTaskListener listener = pop.listener;
            if (listener != null) {
                ListTaskConfig config = new ListTaskConfig();
                config.groupList = groupItems;
                config.childList = childItems;
                config.checked = groupChecked;
                config.groupCheckCounts = groupCounts;
                config.selected = childChecked;
                config.count = checkedCount;
                config.index = -1;
                config.expandGroups = openGroups;
                config.position = scrollPosition;
                config.childItem = scrollItem;
                config.selectMode = checkable;
                config.searchText = queryText;
                listener.onConfigLoaded(config);
            }
            // Drops the references after delivery; the config passed to the listener still holds
            // the lists.
            groupItems = null;
            childItems = null;
            childIds = null;
            groupChecked = null;
            groupCounts = null;
            childChecked = null;
            scrollItem = null;
            openGroups = null;
            query = null;
        }

        @Override
        public final void onCancelled() {
            if (popRef == null) {
                return;
            }
            ListBookPop pop = popRef.get();
            if (pop == null) {
                return;
            }
            if (pop.task == this) {
                pop.task = null;
            }
            // Only a task whose background step started asks the listener to restart its loading
            // state; the same references are then dropped as in onPostExecute.
            if (done) {
                ListTaskListener listener = pop.listener;
                if (listener != null) {
                    listener.onStart();
                }
            }
            groupItems = null;
            childItems = null;
            childIds = null;
            groupChecked = null;
            groupCounts = null;
            childChecked = null;
            scrollItem = null;
            openGroups = null;
            query = null;
        }
    }
}

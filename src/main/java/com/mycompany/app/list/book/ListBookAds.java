/*
 * Loads the book-ads entries for a list screen and hands them, as group and child items, to a
 * ListTaskListener. Every public request first cancels the running task through onStart, then
 * starts a new inner ListTask that copies the owner's search state. The task's doInBackground
 * reuses the items cached in DataBookAds, or in DataBookSearch when searching. When that cache is
 * empty it reads the DbBookAds table, then filters, sorts, groups and counts checked rows.
 * onPostExecute packs the result into a ListTaskConfig, and the built list is written back to
 * DataBookAds as the next cache.
 */
package com.mycompany.app.list.book;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.data.book.DataBookAds;
import com.mycompany.app.data.book.DataBookList;
import com.mycompany.app.data.book.DataBookSearch;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookAds;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListAdapter;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.soulbrowser.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ListBookAds extends com.mycompany.app.list.ListTask
{
    /**
     * Receives onUpdate when a task is built, onStart when a started task is cancelled, and
     * onConfigLoaded with the result; it also supplies the adapter whose select mode decides which
     * rows are checked.
     */
    public final com.mycompany.app.list.ListTask.ListTaskListener listener;
    public final Context context;

    /**
     * Each new task copies searching and searchText in its constructor, so they must be set before
     * the task is built, as setQuery does.
     */
    public boolean searching;
    public String searchText;
    /**
     * The inner ListTask, which shadows the superclass name; only the newest task is kept here,
     * and a finishing task clears this field only if it still points to that task.
     */
    public ListTask task;
    /**
     * When true, the header group or the single ungrouped group gets type 1 instead of the
     * default.
     */
    public final boolean groupOnTop;

    public ListBookAds(Context context, boolean groupOnTop, com.mycompany.app.list.ListTask.ListTaskListener listener)
    {
        this.context = context;
        this.groupOnTop = groupOnTop;
        this.listener = listener;
    }

    /**************************************
     ***** ListTask override Start ********
     **************************************/
    @Override
    public final boolean isAlbum()
    {
        return true;
    }

    @Override
    public final void setOptions(boolean base, boolean help, boolean edit)
    {
        // Restarts loading with no target id (-1) and no filter, so no row becomes current or
        // marked.
        onStart();
        task = new ListTask(this, -1L, null);
        task.execute();
    }

    @Override
    public final void setQuery(String searchText)
    {
        // onStart runs before searching is set, so the old task is cancelled first; the new task
        // then copies searching and the query in its constructor.
        onStart();
        searching = true;
        this.searchText = searchText;
        task = new ListTask(this, -1L, null);
        task.execute();
    }

    @Override
    public final void setLimit(long load, boolean check)
    {
        onStart();
        // The load value becomes the task's targetId, so the row whose id equals it is returned as
        // the current item.
        task = new ListTask(this, load, null);
        task.execute();
    }

    @Override
    public final void onSearchResult(String path, boolean base, boolean help)
    {
        onStart();
        // The path becomes the filter: the first database row whose path equals it, ignoring case,
        // is marked, its group is expanded and its position is selected.
        task = new ListTask(this, -1L, path);
        task.execute();
    }

    @Override
    public final void onUpdate()
    {
        // Clears only the owner's search state; a task already built keeps its own copies.
        searching = false;
        searchText = null;
    }

    @Override
    public final void onStart()
    {
        // Setting cancelled makes the old task stop at its next check in doInBackground and skip
        // delivery in onPostExecute; nothing interrupts it directly.
        if (task != null)
        {
            task.cancelled = true;
        }
        task = null;
    }

    /**************************************
     ***** ListTask override End **********
     **************************************/

    /**************************************
     ***** ListTask Method Start **********
     **************************************/

    public static void addGroup(ListBookAds owner, List<MainItem.GroupItem> groups, String key, int listSize, int selectCount, int total) {
        // startIndex is the list position of the group's first child, because total counts the
        // rows placed so far: with total 5 and listSize 2 the group starts at 3. index is the next
        // slot in groups, and allChecked also holds for a group whose checked count equals its
        // size.
        if (groups != null) {
            MainItem.GroupItem group = new MainItem.GroupItem();
            group.index = groups.size();
            group.type = 0;
            group.title = key;
            group.childCount = listSize;
            group.startIndex = total - listSize;
            group.checkCount = selectCount;
            group.allChecked = selectCount == listSize;
            groups.add(group);
        }
    }

    /**
     * Only group sort mode 6 sets a group key, taken from displayUrl and lowercased for sorting;
     * item sort mode 0 adds a lowercased title. The task nulls these keys once each item is
     * placed.
     */
    public static void setSortKeys(MainItem.ChildItem item) {
        if (PrefList.bookSortGroup == 6) {
            item.groupKey = item.displayUrl;
            item.groupSortKey = item.groupKey;
            if (!TextUtils.isEmpty(item.groupKey)) {
                item.groupSortKey = item.groupSortKey.toLowerCase(Locale.US);
            }
        }
        if (PrefList.bookSortItem == 0 && !TextUtils.isEmpty(item.title)) {
            item.sortTitle = item.title.toLowerCase(Locale.US);
        }
    }
    /**************************************
     ***** ListTask Method End ************
     **************************************/

    /**************************************
     ***** ListTask Internal Class Start **
     **************************************/

    public static class ListTask extends MyAsyncTask
    {
        /**
         * Held weakly so a pending task does not keep the owner alive; each callback returns early
         * once the reference is cleared.
         */
        public final WeakReference<ListBookAds> adsRef;

        /**
         * Starts true when a filter path was given and turns false at the first matching row, so
         * at most one row is marked.
         */
        public boolean filtered;
        public long targetId;
        public String filter;
        public boolean searching;
        public String searchText;

        public MainItem.ChildItem currentItem;
        public ArrayList<MainItem.GroupItem> groups;
        public ArrayList<MainItem.ChildItem> items;
        public ArrayList<Long> itemIds;
        /**
         * Built only in select mode and indexed by GroupItem.index.
         */
        public boolean[] groupSelected;
        public int[] groupCounts;
        /**
         * Indexed by whole-list position; null outside select mode.
         */
        public boolean[] itemChecked;
        public int checkedCount;
        public boolean useChecked;
        public ArrayList<Integer> selectedGroups;
        /**
         * Skips re-checking the group list when consecutive marked rows share a group;
         * selectedPosition stays -1 when nothing is marked.
         */
        public int lastGroup = -1;
        public int selectedPosition = -1;
        /**
         * Tells onCancelled whether doInBackground had begun, so listener.onStart is sent only
         * then.
         */
        public boolean started;

        public ListTask(ListBookAds ads, long id, String select)
        {
            adsRef = new WeakReference<>(ads);
            ListBookAds fileList = adsRef.get();
            // If the owner is already gone the task keeps its defaults: no search, no filter and
            // target id 0.
            if (fileList == null)
            {
                return;
            }

            targetId = id;
            filter = select;
            searching = fileList.searching;
            searchText = fileList.searchText;

            if (fileList.listener != null)
            {
                fileList.listener.onUpdate();
            }
        }

        @Override
        public final void doInBackground()
        {
            started = true;
            if (adsRef == null)
            {
                return;
            }
            ListBookAds fileList = adsRef.get();
            if (fileList == null || cancelled)
            {
                return;
            }

            filtered = !TextUtils.isEmpty(filter);

            boolean isSearch = false;
            String text = searchText;
            List bookPaths = null;
            // In search mode a non-empty query is needed; outside it, checked ids come from the
            // adapter only while the adapter is in select mode.
            if (searching)
            {
                isSearch = !TextUtils.isEmpty(text);
            }
            else
            {
                if (fileList.listener != null)
                {
                    MainListAdapter adapter = fileList.listener.getAdapter();
                    if (adapter != null && adapter.selectMode)
                    {
                        useChecked = true;
                        bookPaths = adapter.getCheckedIds();
                    }
                }
            }

            items = new ArrayList<>();
            List<MainItem.ChildItem> allItems = null;
            if (searching) {
                if (isSearch) {
                    // A search with an empty query leaves allItems null, so the result is an empty
                    // list.
                    allItems = DataBookSearch.getInstance().items;
                }
            } else {
                allItems = DataBookAds.getInstance().items;
            }

            if (allItems != null && !allItems.isEmpty()) {
                ArrayList<MainItem.ChildItem> modifyList = new ArrayList<>(allItems);
                int chkSize = bookPaths == null ? 0 : bookPaths.size();
                int chkIndex = 0;
                for (MainItem.ChildItem item : modifyList) {
                    if (cancelled) {
                        return;
                    }

                    // chkIndex counts the ids matched so far. Once it reaches the number of
                    // checked ids, later rows are set unchecked without the contains lookup, e.g.
                    // two ids found in the first three rows leave row four onward false.
                    if (chkIndex < chkSize) {
                        item.isChecked = bookPaths.contains(item.id);
                        if (item.isChecked) {
                            chkIndex++;
                        }
                    } else {
                        item.isChecked = false;
                    }

                    // Cached rows are never marked, so the filter can only mark rows read from the
                    // database.
                    item.isMarked = false;

                    // Search results keep their cached order and are not sorted, so they get no
                    // sort keys.
                    if (!searching) {
                        setSortKeys(item);
                    }
                    items.add(item);
                }
            }

            if (cancelled) {
                return;
            }

            // nothing cached yet, so read the saved entries from the database
            if (!searching && items.isEmpty()) {
                // Rows with an empty path are skipped. A failing query or read is printed and the
                // rows read so far are kept; the cursor is closed after the try in both cases.
                Cursor cursor = null;
                try {
                    cursor = DbUtil.query(DbBookAds.getInstance(fileList.context).getWritableDatabase(),
                            "DbBookAds_table", null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int idIdx = cursor.getColumnIndex("_id");
                        int pathIdx = cursor.getColumnIndex("_path");
                        int timeIdx = cursor.getColumnIndex("_time");
                        do {
                            String path = cursor.getString(pathIdx);
                            if (!TextUtils.isEmpty(path)) {
                                MainItem.ChildItem item = new MainItem.ChildItem();
                                item.id = cursor.getLong(idIdx);
                                item.path = path;
                                item.title = path;
                                item.time = cursor.getLong(timeIdx);
                                item.type = 0;
                                item.iconColor = -460552;
                                item.iconRes = R.drawable.outline_public_black_24;
                                item.timeText = MainUtil.getDateText(item.time);
                                item.displayUrl = MainUtil.getHostName(path, false);

                                // Clearing filtered stops any later row with the same path from
                                // being marked.
                                if (filtered && filter.equalsIgnoreCase(item.path)) {
                                    filtered = false;
                                    item.isMarked = true;
                                }

                                setSortKeys(item);

                                items.add(item);
                            }

                            // Checked after each row, so a cancel breaks the loop, the cursor is
                            // still closed, and the method then returns.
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

            groups = new ArrayList<>();
            itemIds = new ArrayList<>();
            // Grouping is off in search mode and when group sort mode is 0.
            boolean useGroups = !searching && PrefList.bookSortGroup != 0;
            boolean groupOnTop = fileList.groupOnTop;

            // This leading group takes slot 0, so groups added by addGroup start at index 1 and
            // child groupPos values start at 1.
            if (useGroups) {
                MainItem.GroupItem group = new MainItem.GroupItem();
                if (groupOnTop) {
                    group.type = 1;
                }
                groups.add(group);
            }

            // Keeps only rows whose lowercased title contains the query text; rows without a title
            // are dropped.
            if (isSearch && !items.isEmpty()) {
                ArrayList<MainItem.ChildItem> searchList = new ArrayList<>();
                for (MainItem.ChildItem item : items) {
                    if (cancelled) {
                        return;
                    }
                    if (TextUtils.isEmpty(item.title)
                            || !item.title.toLowerCase(Locale.US).contains(text)) {
                        continue;
                    }
                    searchList.add(item);
                }
                items = searchList;
            }

            if (!items.isEmpty()) {
                if (!searching) {
                    MainUtil.sortList(items, MainUtil.getComparator(
                            PrefList.bookSortGroup, PrefList.bookSortItem, PrefList.bookSortOrder));
                }

                int size = 0;
                // When itemChecked stays null no row is counted as checked, even if its isChecked
                // flag is set.
                if (useChecked) {
                    size = items.size();
                    itemChecked = new boolean[size];
                }

                // count is the position within the current group, total the position in the whole
                // list, index the checked rows in the current group, and groupCount the rows in
                // the current group.
                int count = 0;
                int total = 0;
                int index = 0;
                int groupCount = 0;
                String group = null;
                for (MainItem.ChildItem item : items) {
                    if (cancelled) {
                        return;
                    }
                    if (item == null) {
                        continue;
                    }

                    itemIds.add(item.id);

                    if (useGroups) {
                        // a new group key closes the previous group
                        if (!TextUtils.isEmpty(group) && !group.equals(item.groupKey)) {
                            // Sorted keys a, a, b: at the third row group a is added with 2
                            // children and startIndex 0, then the counters restart for b. A null
                            // or empty key never closes a run, so its rows join the next key's
                            // group.
                            ListBookAds.addGroup(fileList, groups, group, groupCount,
                                    index, total);
                            count = 0;
                            groupCount = 0;
                            index = 0;
                        }
                        group = item.groupKey;
                        ++groupCount;
                        // groups.size() is the index the open group will get when addGroup adds
                        // it.
                        item.groupPos = groups == null ? 0 : groups.size();
                    } else {
                        item.groupPos = 0;
                    }
                    item.childPos = count;
                    item.listPos = total;

                    if (item.id == targetId) {
                        currentItem = item;
                    }

                    // index feeds the current group's checkCount, while checkedCount counts
                    // checked rows across the whole list.
                    if (item.isChecked && itemChecked != null && total < size) {
                        itemChecked[total] = true;
                        ++checkedCount;
                        ++index;
                    }

                    // A marked row adds its group to the groups to expand once, and the first
                    // marked row sets selectedPosition.
                    if (item.isMarked) {
                        if (lastGroup != item.groupPos) {
                            lastGroup = item.groupPos;
                            if (selectedGroups == null) {
                                selectedGroups = new ArrayList<>();
                            }
                            if (!selectedGroups.contains(item.groupPos)) {
                                selectedGroups.add(item.groupPos);
                            }
                        }
                        if (selectedPosition == -1) {
                            selectedPosition = item.listPos;
                        }
                    }

                    ++count;
                    ++total;
                    // These keys were needed only by the comparator, so they are cleared once the
                    // row is placed.
                    item.sortTitle = null;
                    item.sortKey = null;
                    item.groupKey = null;
                    item.groupSortKey = null;
                }
                // The last open group is never closed inside the loop, so it is added here.
                if (groupCount > 0) {
                    ListBookAds.addGroup(fileList, groups, group, groupCount, index,
                            total);
                }
            }

            if (!useGroups) {
                // Without grouping a single group holds every row, with the list-wide checked
                // count.
                MainItem.GroupItem group = new MainItem.GroupItem();
                if (groupOnTop) {
                    group.type = 1;
                }
                group.childCount = items.size();
                group.checkCount = checkedCount;
                group.allChecked = group.checkCount == group.childCount;
                groups.add(group);
            }

            // Copies each group's all-checked flag and check count into arrays keyed by
            // group.index for the config.
            if (useChecked && !groups.isEmpty()) {
                int size = groups.size();
                groupSelected = new boolean[size];
                groupCounts = new int[size];
                for (MainItem.GroupItem group : groups) {
                    if (cancelled) {
                        return;
                    }
                    groupSelected[group.index] = group.allChecked;
                    groupCounts[group.index] = group.checkCount;
                }
            }

            // Written in both modes; the non-search path reads this list back as its cache on the
            // next run.
            DataBookList dataAds = DataBookAds.getInstance();
            dataAds.items = items;
            dataAds.keys = itemIds;
        }

        @Override
        public final void onCancelled()
        {
            if (adsRef == null)
            {
                return;
            }
            ListBookAds fileList = adsRef.get();
            if (fileList == null)
            {
                return;
            }

            // Clears the owner's field only if no newer task has replaced this one.
            if (fileList.task == this)
            {
                fileList.task = null;
            }
            if (started && fileList.listener != null)
            {
                fileList.listener.onStart();
            }

            // Drops the built lists so the finished task holds no references to them.
            filter = null;
            currentItem = null;
            groups = null;
            items = null;
            itemIds = null;
            groupSelected = null;
            groupCounts = null;
            itemChecked = null;
            selectedGroups = null;
        }

        @Override
        public final void onPostExecute()
        {
            if (adsRef == null)
            {
                return;
            }
            ListBookAds fileList = adsRef.get();
            if (fileList == null)
            {
                return;
            }

            // Cleared before the cancelled check, so a cancelled task still gives up its slot in
            // the owner.
            if (fileList.task == this)
            {
                fileList.task = null;
            }
            if (cancelled)
            {
                return;
            }

            if (fileList.listener != null)
            {
                com.mycompany.app.list.ListTask.ListTaskConfig config = new com.mycompany.app.list.ListTask.ListTaskConfig();
                config.groupList = groups;
                config.childList = items;
                config.checked = groupSelected;
                config.groupCheckCounts = groupCounts;
                config.selected = itemChecked;
                config.count = checkedCount;
                // index is always -1, and searchText is the copy taken when the task was built.
                config.index = -1;
                config.expandGroups = selectedGroups;
                config.position = selectedPosition;
                config.childItem = currentItem;
                config.selectMode = useChecked;
                config.searchText = searchText;
                fileList.listener.onConfigLoaded(config);
            }

            filter = null;
            currentItem = null;
            groups = null;
            items = null;
            itemIds = null;
            groupSelected = null;
            groupCounts = null;
            itemChecked = null;
            selectedGroups = null;
        }
    }

    /**************************************
     ***** ListTask Internal Class End ****
     **************************************/
}

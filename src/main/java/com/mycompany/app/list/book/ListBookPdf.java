/*
 * Builds the PDF book list, optionally grouped, on a background task and delivers groups, children
 * and selection state to a ListTaskListener as a ListTaskConfig. Each entry point on the outer
 * class cancels the running task and starts a ListTask carrying a target id and an optional path
 * to mark. The task takes its items from the shared DataBookPdf list, or from the DataBookSearch
 * list when searching, and falls back to reading the pdf table when nothing is there. It then
 * filters, sorts, assigns group, child and flat positions, and builds GroupItem headers through
 * addGroup. It writes the result back to DataBookPdf, and onPostExecute passes it on to the
 * listener.
 */
package com.mycompany.app.list.book;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.data.book.DataBookList;
import com.mycompany.app.data.book.DataBookPdf;
import com.mycompany.app.data.book.DataBookSearch;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookPdf;
import com.mycompany.app.list.ListTask.ListTaskConfig;
import com.mycompany.app.list.ListTask.ListTaskListener;
import com.mycompany.app.main.MainItem.ChildItem;
import com.mycompany.app.main.MainItem.GroupItem;
import com.mycompany.app.main.MainListAdapter;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.soulbrowser.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ListBookPdf extends com.mycompany.app.list.ListTask
{
    public static class ListTask extends MyAsyncTask
    {
        public final WeakReference<ListBookPdf> pdfRef;
        /**
         * Id of the item to return as currentItem; runs without a target pass -1.
         */
        public long targetId;
        /**
         * When non-empty, rows read from the database whose path equals it are marked.
         */
        public String path;

        public ArrayList<GroupItem> groups;
        public ArrayList<ChildItem> items;
        public ArrayList<Long> ids;
        /**
         * Per-group all-checked flags and checked counts, both indexed by GroupItem.index.
         */
        public boolean[] groupFlags;
        public int[] groupSelectedCounts;
        public ChildItem currentItem;
        /**
         * Indexed by flat list position across all groups.
         */
        public boolean[] checked;
        public int selectedCount;
        /**
         * Group positions that hold marked items, delivered as the groups to expand.
         */
        public ArrayList<Integer> markedGroups;
        /**
         * Last group position added to markedGroups, so consecutive marked items in one group skip
         * the contains lookup.
         */
        public int lastGroupIndex = -1;
        public int firstMarkedIndex = -1;
        public boolean useSelection;

        // query
        public boolean filtering;
        public String query;
        public boolean hasFilter;

        // run
        public boolean started;

        /**
         * Copies the owner's filtering and query at construction time, so later changes on the
         * owner do not affect this run.
         */
        public ListTask(ListBookPdf pdf, long targetId, String path)
        {
            pdfRef = new WeakReference<>(pdf);
            ListBookPdf listBookPdf = pdfRef.get();
            if (listBookPdf == null)
                return;

            this.targetId = targetId;
            this.path = path;
            filtering = listBookPdf.filtering;
            query = listBookPdf.query;
            if (pdf.listener != null)
                pdf.listener.onUpdate();
        }

        @Override
        public void doInBackground()
        {
            started = true;
            if (pdfRef == null)
                return;

            ListBookPdf pdf = pdfRef.get();
            if (pdf == null || cancelled)
                return;

            hasFilter = !TextUtils.isEmpty(path);

            // init
            String pattern = query;
            boolean hasPattern = false;
            List checkedIds = null;
            // While searching, selection is never used and matching applies only to a non-empty
            // query. Otherwise the main adapter's checked ids drive selection when it is in select
            // mode.
            if (filtering) {
                hasPattern = !TextUtils.isEmpty(pattern);
            } else {
                ListTaskListener listener = pdf.listener;
                if (listener != null) {
                    MainListAdapter adapter = listener.getAdapter();
                    if (adapter != null && adapter.selectMode) {
                        useSelection = true;
                        checkedIds = adapter.getCheckedIds();
                    }
                }
            }

            // all data
            items = new ArrayList<>();
            List<ChildItem> allItems = null;
            if (filtering) {
                // With an empty query in search mode allItems stays null. Because the database
                // fallback is skipped while searching, the result is an empty list.
                if (hasPattern) {
                    DataBookSearch data = DataBookSearch.getInstance();
                    allItems = data.items;
                }
            } else {
                DataBookList data = DataBookPdf.getInstance();
                allItems = data.items;
            }
            if (allItems != null && !allItems.isEmpty()) {
                // Copies the list so that filtering and sorting leave the shared list's order
                // alone, but the ChildItem objects are shared. Their isChecked and isMarked values
                // are rewritten here, and isMarked is always reset, so path marking happens only
                // on a database reload.
                ArrayList<ChildItem> copied = new ArrayList<>(allItems);
                allItems = null;
                int selectSize = checkedIds != null ? checkedIds.size() : 0;
                int selectCount = 0;
                for (ChildItem item : copied) {
                    if (cancelled)
                        return;
                    // Once every checked id has matched, the remaining items are unchecked without
                    // further contains calls. contains uses equals, so checkedIds must hold Long
                    // values to match item.id.
                    if (selectCount < selectSize) {
                        item.isChecked = checkedIds.contains(item.id);
                        if (item.isChecked)
                            selectCount += 1;
                    } else {
                        item.isChecked = false;
                    }
                    item.isMarked = false;
                    if (!filtering) {
                        prepareItem(item);
                    }
                    items.add(item);
                }
                checkedIds = null;
            }

            // reload
            if (cancelled)
                return;
            // The database is read only outside search mode and only when no cached item came
            // through.
            if (!filtering && items.isEmpty()) {
                Cursor cursor = null;
                try {
                    SQLiteDatabase db = DbBookPdf.getInstance(pdf.context).getWritableDatabase();
                    cursor = DbUtil.query(db, "DbBookPdf_table", null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int colId = cursor.getColumnIndex("_id");
                        int colPath = cursor.getColumnIndex("_path");
                        int colName = cursor.getColumnIndex("_name");
                        int colCount = cursor.getColumnIndex("_count");
                        int colIndex = cursor.getColumnIndex("_index");
                        int colPage = cursor.getColumnIndex("_page");
                        int colTime = cursor.getColumnIndex("_time");
                        do {
                            String text = cursor.getString(colName);
                            ChildItem item = new ChildItem();
                            item.id = cursor.getLong(colId);
                            item.path = cursor.getString(colPath);
                            item.count = (int) cursor.getLong(colCount);
                            item.index = (int) cursor.getLong(colIndex);
                            item.page = cursor.getInt(colPage);
                            item.bookInfo = MainUtil.getBookInfo(item.count, item.index, item.page, item.path);
                            item.time = cursor.getLong(colTime);
                            item.title = text;
                            item.type = 11;
                            item.iconColor = -460552;
                            item.iconRes = R.drawable.outline_note_pdf_black_24;
                            item.timeText = MainUtil.getTimeText(item.time);
                            item.displayUrl = MainUtil.getPdfProgress(item.count, item.index);
                            if (hasFilter) {
                                // hasFilter guarantees path is non-null here.
                                item.isMarked = path.equals(item.path);
                            }
                            prepareItem(item);
                            items.add(item);

                            if (cancelled)
                                break;
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (cursor != null)
                    cursor.close();
            }

            // init
            if (cancelled)
                return;
            groups = new ArrayList<>();
            ids = new ArrayList<>();
            // Grouping applies only outside search mode. The reverse flag only sets the type of
            // the leading header group, or of the single group when not grouping.
            boolean grouping = !filtering && PrefList.pdfGroupType != 0;
            boolean reverse = pdf.reverse;

            // perform grouping
            if (grouping) {
                // With grouping on, groups[0] is this leading header group. Real groups are added
                // from index 1, and item.groupPos below matches that offset.
                GroupItem group = new GroupItem();
                group.type = reverse ? 1 : 0;
                groups.add(group);
            }

            // check text
            if (hasPattern && !items.isEmpty()) {
                ArrayList<ChildItem> searchList = new ArrayList<>();
                for (ChildItem item : items) {
                    if (cancelled)
                        return;
                    if (TextUtils.isEmpty(item.title))
                        continue;
                    if (item.title.toLowerCase(Locale.US).contains(pattern))
                        searchList.add(item);
                }
                items = searchList;
            }

            if (!items.isEmpty()) {
                // sort
                if (!filtering) {
                    // Sorts with the comparator chosen by the pdf preferences; search results keep
                    // the order of the search list.
                    MainUtil.sortList(items, MainUtil.getComparator(PrefList.pdfGroupType,
                            PrefList.pdfSortType, PrefList.pdfSortOrder));
                }

                String groupTitle = null;
                String oldGroupKey = null;
                int childIndex = 0;
                int groupCount = 0;
                int groupIndex = 0;
                int selectedIndex = 0;
                int checkSize = 0;
                if (useSelection) {
                    checkSize = items.size();
                    checked = new boolean[checkSize];
                }
                // Equal group keys must be adjacent after sorting, because a group closes when the
                // key changes. childIndex counts within the current group, while groupIndex is the
                // flat position across all groups.
                for (ChildItem item : items) {
                    if (cancelled)
                        return;
                    if (item == null)
                        continue;
                    ids.add(item.id);

                    // group
                    if (grouping) {
                        // A boundary needs a non-empty previous key, so an item whose key is null
                        // or empty joins the group of the item after it.
                        if (!TextUtils.isEmpty(oldGroupKey)
                                && !oldGroupKey.equals(item.groupKey)) {
                            addGroup(pdf, groups, groupTitle, groupCount, selectedIndex,
                                    groupIndex);
                            childIndex = 0;
                            groupCount = 0;
                            selectedIndex = 0;
                        }
                        oldGroupKey = item.groupKey;
                        groupTitle = item.title;
                        groupCount += 1;
                        // groupPos is the index the group will get when addGroup appends it. With
                        // the header at 0, the first real group's children get 1.
                        item.groupPos = groups != null ? groups.size() : 0;
                    } else {
                        item.groupPos = 0;
                    }
                    item.childPos = childIndex;
                    item.listPos = groupIndex;
                    // setLimit passes its now value as the target id.
                    if (item.id == targetId)
                        currentItem = item;
                    if (item.isChecked) {
                        // checked is indexed by flat position. selectedIndex counts the checked
                        // children of the current group for its header.
                        if (checked != null && groupIndex < checkSize) {
                            checked[groupIndex] = true;
                            selectedCount += 1;
                            selectedIndex += 1;
                        }
                    }
                    if (item.isMarked) {
                        if (lastGroupIndex != item.groupPos) {
                            lastGroupIndex = item.groupPos;
                            if (markedGroups == null)
                                markedGroups = new ArrayList<>();
                            if (!markedGroups.contains(item.groupPos)) {
                                markedGroups.add(item.groupPos);
                            }
                        }
                        if (firstMarkedIndex == -1) {
                            firstMarkedIndex = item.listPos;
                        }
                    }
                    childIndex += 1;
                    groupIndex += 1;
                    item.sortKey = null;
                    item.sortKey = null;
                    item.groupKey = null;
                    item.groupSortKey = null;
                }
                // Adds the final group whenever grouping collected children for it.
                if (grouping && groupCount > 0) {
                    addGroup(pdf, groups, groupTitle, groupCount, selectedIndex, groupIndex);
                }
            }

            // group count
            if (!grouping) {
                // Without grouping, one group covers every item. An empty list gives 0 == 0, so
                // allChecked is true.
                GroupItem group = new GroupItem();
                group.type = reverse ? 1 : 0;
                group.childCount = items.size();
                group.checkCount = selectedCount;
                group.allChecked = group.childCount == group.checkCount;
                groups.add(group);
            }

            // group flag
            if (useSelection && !groups.isEmpty()) {
                int count = groups.size();
                groupFlags = new boolean[count];
                groupSelectedCounts = new int[count];
                for (GroupItem item : groups) {
                    if (cancelled)
                        return;
                    // Indexed by each group's index field, which addGroup sets to the group's list
                    // position.
                    groupFlags[item.index] = item.allChecked;
                    groupSelectedCounts[item.index] = item.checkCount;
                }
            }
            // Stores the final items and their ids in DataBookPdf, and the next non-search run
            // starts from this list.
            DataBookList data = DataBookPdf.getInstance();
            data.items = items;
            data.keys = ids;
        }

        @Override
        public void onCancelled()
        {
            if (pdfRef == null)
                return;

            ListBookPdf pdf = pdfRef.get();
            if (pdf == null)
                return;

            // Clears the owner's field only if it still points here, because a newer task may
            // already have replaced it.
            if (pdf.task == this)
                pdf.task = null;
            // The listener's onStart is called only if doInBackground had begun.
            if (started) {
                if (pdf.listener != null)
                    pdf.listener.onStart();
            }
            path = null;
            currentItem = null;
            groups = null;
            items = null;
            ids = null;
            groupFlags = null;
            groupSelectedCounts = null;
            checked = null;
            markedGroups = null;
        }

        @Override
        public void onPostExecute()
        {
            if (pdfRef == null)
                return;

            ListBookPdf pdf = pdfRef.get();
            if (pdf == null)
                return;

            if (pdf.task == this)
                pdf.task = null;
            if (cancelled)
                return;

            if (pdf.listener != null) {
                ListTaskConfig config = new ListTaskConfig();
                config.groupList = groups;
                config.childList = items;
                config.checked = groupFlags;
                config.groupCheckCounts = groupSelectedCounts;
                config.selected = checked;
                config.count = selectedCount;
                // PDF lists report no first-selected index. The first marked flat position goes in
                // position instead.
                config.index = -1;
                config.expandGroups = markedGroups;
                config.position = firstMarkedIndex;
                config.childItem = currentItem;
                config.selectMode = useSelection;
                config.searchText = query;
                pdf.listener.onConfigLoaded(config);
            }
            path = null;
            currentItem = null;
            groups = null;
            items = null;
            ids = null;
            groupFlags = null;
            groupSelectedCounts = null;
            checked = null;
            markedGroups = null;
        }
    }

    //--------------------------------------------------------------------------------------------

    public final Context context;
    public final boolean reverse;
    public final ListTaskListener listener;
    public ListTask task;

    public boolean filtering;
    public String query;

    public ListBookPdf(Context context, boolean reverse, ListTaskListener listener)
    {
        this.context = context;
        this.reverse = reverse;
        this.listener = listener;
    }

    /**
     * Appends the header for the children just finished; a null list is ignored. The caller passes
     * groupIndex as the flat position one past the group's last child, so children at 4, 5 and 6
     * with groupIndex 7 give startIndex 4. The title is the last child's title, and allChecked
     * holds only when every child is checked.
     */
    public static void addGroup(ListBookPdf pdf, List<GroupItem> groups, String title,
                                int groupCount, int selectedIndex, int groupIndex)
    {
        if (groups == null)
            return;

        GroupItem group = new GroupItem();
        group.index = groups.size();
        group.type = 0;
        group.title = title;
        group.childCount = groupCount;
        // first position of the group's children
        group.startIndex = groupIndex - groupCount;
        group.checkCount = selectedIndex;
        group.allChecked = selectedIndex == groupCount;
        groups.add(group);
    }

    /**
     * Fills the keys the comparator reads. With group type 2, groupKey is the path and
     * groupSortKey the lowercased title. With sort type 0, sortKey is the lowercased title and
     * sortIndex combines index and page, so index 3 and page 2 give 32.
     */
    public static void prepareItem(ChildItem item)
    {
        if (PrefList.pdfGroupType == 2) {
            item.groupKey = item.path;
            item.groupSortKey = item.title;
            if (!TextUtils.isEmpty(item.groupSortKey))
                item.groupSortKey = item.groupSortKey.toLowerCase(Locale.US);
        }

        if (PrefList.pdfSortType == 0) {
            if (!TextUtils.isEmpty(item.title))
                item.sortKey = item.title.toLowerCase(Locale.US);
            item.sortIndex = item.index * 10 + item.page;
        }
    }

    @Override
    public void onStart()
    {
        // Marks the running task cancelled and forgets it. Every loader below calls this first, so
        // at most one task is attached to the owner.
        if (task != null)
            task.cancelled = true;
        task = null;
    }

    @Override
    public boolean isAlbum()
    {
        return true;
    }

    @Override
    public void setOptions(boolean groupMode, boolean viewDetails, boolean groupImage)
    {
        // Rebuilds with no target id and no path to mark. The option arguments are ignored, and
        // grouping and sorting come from the pdf preferences.
        onStart();
        task = new ListTask(this, -1, null);
        task.execute();
    }

    @Override
    public void setQuery(String query)
    {
        onStart();
        // filtering stays on for later tasks until onUpdate clears it.
        filtering = true;
        this.query = query;
        task = new ListTask(this, -1, null);
        task.execute();
    }

    @Override
    public void setLimit(long now, boolean all)
    {
        onStart();
        task = new ListTask(this, now, null);
        task.execute();
    }

    @Override
    public void onSearchResult(String path, boolean deleted, boolean all)
    {
        // The path marks matching rows only when they are read from the database. deleted and all
        // are ignored.
        onStart();
        task = new ListTask(this, -1, path);
        task.execute();
    }

    @Override
    public void onUpdate()
    {
        // Leaves any running task alone. Only tasks created after this call run in list mode.
        filtering = false;
        query = null;
    }
}

/*
 * Loads the stored text memos into ChildItem lists off the main thread and passes the result to a
 * ListTaskListener as a ListTaskConfig. The outer class keeps the listener, the running task, a
 * cache of the last full load and the current search state. Each public entry point cancels the
 * running task and starts a new ListTask, which copies that search state when it is built. In
 * search mode the task matches titles against the query using the shared DataBookSearch list.
 * Otherwise it reads or reuses the cached memo list, sorts it, renumbers positions (writing
 * changed orders back to the database) and records selection and mark state, which onPostExecute
 * delivers before clearing the task's references.
 */
package com.mycompany.app.list.book;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.data.book.DataBookSearch;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookMemo;
import com.mycompany.app.list.ListTask.ListTaskConfig;
import com.mycompany.app.list.ListTask.ListTaskListener;
import com.mycompany.app.main.MainItem.ChildItem;
import com.mycompany.app.main.MainListAdapter2;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ListBookMemo extends com.mycompany.app.list.ListTask
{
    public final Context context;
    public final ListTaskListener listener;

    /**
     * The task currently in flight. onStart marks it cancelled and drops it, and the background
     * read loops poll this field so that a superseded load stops reading rows.
     */
    public ListTask task;
    /**
     * Memos from the last full database load, in sorted order. A run without reload reuses them
     * instead of querying, and a load cut short by cancellation stores null here so the next run
     * queries again.
     */
    public List<ChildItem> cachedItems;

    /**
     * Search state that each new ListTask copies when it is built, so changing it later does not
     * affect a task that is already running.
     */
    public boolean filtering;
    public String query;

    //--------------------------------------------------------------------------------------------

    public static class ListTask extends MyAsyncTask
    {
        /**
         * Weak reference so a queued or running task does not keep the list owner alive. Every
         * phase returns early once it has been cleared.
         */
        public final WeakReference<ListBookMemo> memoRef;
        /**
         * When non-null, these ids drive the checked state and selection mode is forced on,
         * whatever the adapter's drag state.
         */
        public List checkedIds;
        public boolean reloadAll;

        public List<ChildItem> items;
        /**
         * Indexed by final list position. It is allocated only when useSelection is set.
         */
        public boolean[] selected;
        public int selectedCount;
        /**
         * -1 means no checked item was found. firstMarked below uses -1 the same way for marked
         * items.
         */
        public int firstSelected = -1;
        public int firstMarked = -1;
        public List markedIds;
        public boolean useSelection;

        // query
        public boolean filtering;
        public String query;

        // run
        public boolean started;

        /**
         * Copies the owner's filtering and query at construction time, so a later setQuery or
         * onUpdate on the owner does not change this run.
         */
        public ListTask(ListBookMemo memo, boolean reloadAll, List checkedIds,
                 ArrayList markedIds)
        {
            memoRef = new WeakReference<>(memo);
            ListBookMemo listMemo = memoRef.get();
            if (listMemo == null)
                return;

            this.reloadAll = reloadAll;
            this.checkedIds = checkedIds;
            this.markedIds = markedIds;
            filtering = listMemo.filtering;
            query = listMemo.query;
            if (memo.listener != null)
                memo.listener.onUpdate();
        }

        @Override
        public void doInBackground()
        {
            started = true;
            if (memoRef == null)
                return;

            ListBookMemo memo = memoRef.get();
            // cancel state at start of the work
            boolean wasCancelled = cancelled;
            if (memo == null || wasCancelled)
                return;

            Context context = memo.context;
            // Search path. An empty query returns with items still null, so onPostExecute delivers
            // a null child list.
            if (filtering)
            {
                String pattern = query;
                if (TextUtils.isEmpty(pattern))
                    return;

                // all data
                DataBookSearch data = DataBookSearch.getInstance();
                // Reuses the shared DataBookSearch item list when it holds data. Only when it is
                // null or empty are all memos read, ordered by _text, and stored back there with
                // keys reset to null, so later searches skip the query.
                items = data.items;
                if (items == null || items.isEmpty()) {
                    items = null;
                    List<ChildItem> allItems = null;
                    if (context != null) {
                        MyAsyncTask task;
                        SQLiteDatabase db;
                        Cursor cursor = null;
                        try {
                            allItems = new ArrayList<>();
                            db = DbBookMemo.getInstance(context).getWritableDatabase();
                            cursor = DbUtil.query(db, "DbBookMemo_table", null, null,
                                    null, "_text ASC");
                            if (cursor != null && cursor.moveToFirst()) {
                                int colId = cursor.getColumnIndex("_id");
                                int colText = cursor.getColumnIndex("_text");
                                int colTime = cursor.getColumnIndex("_time");
                                int colOrder = cursor.getColumnIndex("_order");
                                do {
                                    ChildItem item = new ChildItem();
                                    item.title = cursor.getString(colText);
                                    item.type = 0;
                                    item.iconColor = -460552;
                                    item.iconRes = R.drawable.outline_text_snippet_black_24;
                                    item.id = cursor.getLong(colId);
                                    item.time = cursor.getLong(colTime);
                                    item.timeText = MainUtil.getTimeText(item.time);
                                    item.sortOrder = cursor.getLong(colOrder);
                                    item.listPos = (int) item.sortOrder;
                                    allItems.add(item);

                                    // Polls the owner's current task rather than this task's own
                                    // flag, so the loop stops as soon as the owner's running load
                                    // is cancelled.
                                    task = memo.task;
                                    if (task != null && task.cancelled)
                                        break;
                                } while (cursor.moveToNext());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (cursor != null)
                            cursor.close();
                        task = memo.task;
                        // A load cut short this way is dropped, leaving items null for the store
                        // below.
                        if (task != null && task.cancelled)
                            allItems = null;
                    }
                    items = allItems;

                    if (cancelled)
                        return;

                    DataBookSearch search = DataBookSearch.getInstance();
                    search.items = items;
                    search.keys = null;
                }

                // check text
                if (items != null && !items.isEmpty()) {
                    List<ChildItem> searchList = new ArrayList<>();
                    for (ChildItem item : items) {
                        if (cancelled)
                            return;
                        if (TextUtils.isEmpty(item.title))
                            continue;
                        // Plain substring test on the title lowercased with Locale.US, and empty
                        // titles never match. For example, the title "Shopping List" matches the
                        // query "list".
                        if (item.title.toLowerCase(Locale.US).contains(pattern))
                            searchList.add(item);
                    }
                    items = searchList;

                    // sort : none

                    // reset index
                    if (!items.isEmpty()) {
                        int index = 0;
                        for (ChildItem item : items) {
                            if (cancelled)
                                return;
                            if (item == null)
                                continue;
                            item.listPos = index;
                            ++index;
                        }
                    }
                }
                return;
            }

            if (wasCancelled)
                return;

            items = new ArrayList<>();
            // Explicit checkedIds take priority. Otherwise the second adapter's checked ids are
            // used while drag is enabled there, and selection stays off when neither applies.
            List checkList = checkedIds;
            if (checkList != null) {
                useSelection = true;
            } else {
                ListTaskListener listener = memo.listener;
                if (listener != null) {
                    MainListAdapter2 secondAdapter = listener.getSecondAdapter();
                    if (secondAdapter != null && secondAdapter.dragEnabled) {
                        useSelection = true;
                        checkList = secondAdapter.getCheckedIds();
                    }
                }
            }

            // reload
            List<ChildItem> cacheList = memo.cachedItems;
            List markList = null;
            // The database is read when a full reload is asked for or no cache exists. markedIds
            // is applied only here, so a cached run keeps whatever isChecked and isMarked values
            // its items got on their last reload.
            if (reloadAll || cacheList == null || cacheList.isEmpty()) {
                markList = markedIds;
                cacheList = null;
                if (context != null) {
                    List<ChildItem> allItems = new ArrayList<>();
                    // The sizes let the loop stop calling contains once every requested id has
                    // matched. For example, if two checked ids match in the first two rows, later
                    // rows skip the lookup. contains compares with equals, so the lists must hold
                    // Long values to match item.id.
                    int checkSize = checkList != null ? checkList.size() : 0;
                    int markSize = markList != null ? markList.size() : 0;
                    SQLiteDatabase db;
                    Cursor cursor = null;
                    MyAsyncTask task;
                    try {
                        db = DbBookMemo.getInstance(context).getWritableDatabase();
                        cursor = DbUtil.query(db, "DbBookMemo_table", null, null,
                                null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            int colId = cursor.getColumnIndex("_id");
                            int colText = cursor.getColumnIndex("_text");
                            int colTime = cursor.getColumnIndex("_time");
                            int colOrder = cursor.getColumnIndex("_order");
                            int checkCount = 0;
                            int markCount = 0;
                            do {
                                ChildItem item = new ChildItem();
                                item.title = cursor.getString(colText);
                                item.type = 0;
                                item.iconColor = -460552;
                                item.iconRes = R.drawable.outline_text_snippet_black_24;
                                item.id = cursor.getLong(colId);
                                item.time = cursor.getLong(colTime);
                                item.timeText = MainUtil.getTimeText(item.time);
                                item.sortOrder = cursor.getLong(colOrder);
                                item.listPos = (int) item.sortOrder;
                                if (checkCount < checkSize) {
                                    item.isChecked = checkList.contains(item.id);
                                    if (item.isChecked)
                                        checkCount += 1;
                                }
                                if (markCount < markSize) {
                                    item.isMarked = markList.contains(item.id);
                                    if (item.isMarked)
                                        markCount += 1;
                                }
                                allItems.add(item);

                                task = memo.task;
                                if (task != null && task.cancelled)
                                    break;
                            } while (cursor.moveToNext());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (cursor != null)
                        cursor.close();
                    task = memo.task;
                    // Only a load that was not cancelled becomes the cache. Otherwise cacheList
                    // stays null, cachedItems is cleared below and the next run queries again.
                    if (task == null || !task.cancelled)
                        cacheList = allItems;
                }

                if (cancelled)
                    return;
            }

            // merge
            if (cacheList != null && !cacheList.isEmpty()) {
                // SortChildUser decides the final order. The cache and the delivered list share
                // the same ChildItem objects, so later changes to an item show in both.
                MainUtil.sortList(cacheList, new MainUtil.SortChildUser());
                items.addAll(cacheList);
            }
            memo.cachedItems = cacheList;

            if (items.isEmpty())
                return;

            if (useSelection) {
                selected = new boolean[items.size()];
            }
            int index = 0;
            for (ChildItem item : items) {
                if (cancelled)
                    return;
                if (item == null)
                    continue;

                // listPos starts as the stored _order, so any gap or repeat in stored orders is
                // written back. For example, orders 0, 2, 5 become 0, 1, 2 with two updateOrder
                // calls, while a cached run whose positions already match writes nothing.
                if (item.listPos != index) {
                    item.listPos = index;
                    item.sortOrder = index;
                    DbBookMemo.updateOrder(context, item.id, index);
                }
                // A checked item counts toward selection only when the selection array exists,
                // which needs useSelection.
                if (item.isChecked) {
                    if (selected != null && item.listPos < selected.length) {
                        selected[item.listPos] = true;
                        selectedCount += 1;
                        if (firstSelected == -1)
                            firstSelected = item.listPos;
                    }
                }
                if (item.isMarked && firstMarked == -1) {
                    firstMarked = item.listPos;
                }
                // Sort and group keys are no longer needed once the order is fixed, so they are
                // released.
                item.sortKey = null;
                item.sortKey = null;
                item.groupKey = null;
                item.groupSortKey = null;
                index += 1;
            }
        }

        @Override
        public void onCancelled()
        {
            if (memoRef == null)
                return;

            ListBookMemo memo = memoRef.get();
            if (memo == null)
                return;

            // Clears the owner's field only if it still points here, because a newer task may
            // already have replaced it.
            if (memo.task == this)
                memo.task = null;
            // The listener's onStart is called only if doInBackground had begun.
            if (started) {
                if (memo.listener != null)
                    memo.listener.onStart();
            }
            checkedIds = null;
            items = null;
            selected = null;
            markedIds = null;
        }

        @Override
        public void onPostExecute()
        {
            if (memoRef == null)
                return;

            ListBookMemo memo = memoRef.get();
            if (memo == null)
                return;

            if (memo.task == this)
                memo.task = null;
            if (cancelled)
                return;

            if (memo.listener != null) {
                // Memo lists have no groups. count is the number of selected items, index is the
                // first checked position and position is the first marked one, each -1 when none.
                ListTaskConfig config = new ListTaskConfig();
                config.childList = items;
                config.selected = selected;
                config.count = selectedCount;
                config.total = 0;
                config.index = firstSelected;
                config.position = firstMarked;
                config.childItem = null;
                config.selectMode = useSelection;
                config.searchText = query;
                memo.listener.onConfigLoaded(config);
            }

            checkedIds = null;
            items = null;
            selected = null;
            markedIds = null;
        }
    }

    //--------------------------------------------------------------------------------------------

    public ListBookMemo(Context context, ListTaskListener listener)
    {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Marks the running task cancelled and forgets it. Every loader below calls this first, so at
     * most one task is attached to the owner.
     */
    @Override
    public void onStart()
    {
        if (task != null)
            task.cancelled = true;
        task = null;
    }

    @Override
    public void setOptions(boolean groupMode, boolean viewDetails, boolean groupImage)
    {
        // The display options are ignored, and the list is always fully reloaded from the
        // database.
        onLoadList(null, null, null, true);
    }

    @Override
    public void setQuery(String query)
    {
        onStart();
        filtering = true;
        this.query = query;
        // filtering stays on for later tasks until onUpdate clears it.
        task = new ListTask(this, false, null, null);
        task.execute();
    }

    @Override
    public void setLimit(long now, boolean all)
    {
        // setLimit and onSearchResult ignore their other arguments and pass all as the reload
        // flag.
        onLoadList(null, null, null, all);
    }

    @Override
    public void onSearchResult(String path, boolean deleted, boolean all)
    {
        onLoadList(null, null, null, all);
    }

    @Override
    public void onLoadList(String path, List checkedIds, ArrayList markedIds, boolean all)
    {
        onStart();
        task = new ListTask(this, all, checkedIds, markedIds);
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

/*
 * Builds a one-group list of saved browser tabs for a listener on a background task. Each setter
 * cancels any running task through onStart and starts a new ListTask, which copies the first-load
 * flag, secret mode and search text when it is built. Only a task built while mFirstLoad is set
 * reads DbBookTab3_table, links the rows into a parent chain and stores them in the DataBookSearch
 * singleton. Any task with search text filters that stored list, and with no text the child list
 * stays empty. The finished groups, children and the item at the saved tab index reach the
 * listener in a ListTaskConfig.
 */
package com.mycompany.app.list.book;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.data.book.DataBookSearch;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.soulbrowser.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ListBookTab extends com.mycompany.app.list.ListTask {

    public final Context mContext;
    public final ListTaskListener mListener;

    /**
     * The running task, or null; each setter replaces it, and the task clears it when it ends or
     * is cancelled, but only while the slot still points to that task.
     */
    public ListTask mTask;
    /**
     * While true, the next task built reads the database; the task constructor clears it as soon
     * as it copies it.
     */
    public boolean mFirstLoad;

    /**
     * Chooses which rows are read (_secret "1" or "0") and which saved index, secretIndex or
     * normalIndex, picks the selected item.
     */
    public boolean mSecretMode;
    /**
     * Copied into each new task as its query; onUpdate sets it back to null.
     */
    public String mSearchText;

    //////////////////////////////////////////////////////////////////////////////////////////////
    // 탭 목록 설정
    //////////////////////////////////////////////////////////////////////////////////////////////
    public ListBookTab(Context context, ListTaskListener listener) {
        mContext = context;
        mListener = listener;
        // Starts true so the first task built reads the tab table.
        mFirstLoad = true;
    }

    @Override
    public final void onStart() {
        // Cancelling only sets a flag that the task polls; if that task was the loading one,
        // mFirstLoad is restored so the next task repeats the read rather than using a cache the
        // cancelled task may not have filled.
        if (mTask != null) {
            mTask.cancelled = true;
            if (mTask.mFirstLoad) {
                mFirstLoad = true;
            }
        }
        mTask = null;
    }

    @Override
    public final boolean isAlbum() {
        return true;
    }

    @Override
    public final void setOptions(boolean sort, boolean sortReverse, boolean hideFile) {
        // The sort and hide flags are not used; the call only restarts the load with the current
        // state, as setLimit and onSearchResult also do.
        onStart();
        mTask = new ListTask(this);
        mTask.execute();
    }

    @Override
    public final void setQuery(String text) {
        onStart();
        // Stored before the task is built, because the constructor copies mSearchText.
        mSearchText = text;
        mTask = new ListTask(this);
        mTask.execute();
    }

    @Override
    public final void setLimit(long time, boolean scroll) {
        onStart();
        mTask = new ListTask(this);
        mTask.execute();
    }

    @Override
    public final void onSearchResult(String query, boolean update, boolean expand) {
        onStart();
        mTask = new ListTask(this);
        mTask.execute();
    }

    @Override
    public final void onUpdate() {
        mSearchText = null;
    }

    @Override
    public final void reload() {
        // Affects only tasks built after this call; a running task keeps the value it copied.
        mSecretMode = true;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    // 탭 목록 표시
    //////////////////////////////////////////////////////////////////////////////////////////////
    public static class ListTask extends MyAsyncTask {
        public final WeakReference<ListBookTab> mTabRef;

        public boolean mFirstLoad;
        public boolean mSecretMode;
        public String mSearchQuery;

        public boolean mDone;
        public ArrayList<MainItem.GroupItem> mListGroup;
        public ArrayList<MainItem.ChildItem> mListItem;
        public ArrayList<Long> mListIds;
        public MainItem.ChildItem mSelectedItem;

        public ListTask(ListBookTab bookTab) {
            mTabRef = new WeakReference<>(bookTab);

            // Non-null here unless bookTab itself was null, since the referent was passed in on
            // the line above.
            final ListBookTab listTab = mTabRef.get();
            if (listTab == null) {
                return;
            }
            mFirstLoad = listTab.mFirstLoad;
            // Cleared at once, so only the first task reads the database; onStart sets it again
            // if that task is cancelled.
            listTab.mFirstLoad = false;
            mSecretMode = listTab.mSecretMode;
            mSearchQuery = listTab.mSearchText;

            // Called after the snapshot of tab state, so a change the listener makes here does not
            // reach this task.
            if (listTab.mListener != null) {
                listTab.mListener.onUpdate();
            }
        }

        @Override
        public final void doInBackground() {
            // Set before any early return; onCancelled checks it to decide whether to call the
            // listener's onStart.
            mDone = true;
            if (mTabRef == null) {
                return;
            }
            final ListBookTab listTab = mTabRef.get();
            if (listTab == null || cancelled) {
                return;
            }

            String search = mSearchQuery;
            if (mFirstLoad) {
                ArrayList<MainItem.ChildItem> tabList = null;
                Cursor cursor = null;
                try {
                    DbBookTab tabData = DbBookTab.getInstance(listTab.mContext);
                    // Reads only rows whose _secret column matches the task's secret mode.
                    cursor = DbUtil.query(tabData.getWritableDatabase(), "DbBookTab3_table",
                            null, "_secret=?",
                            new String[]{mSecretMode ? "1" : "0"},
                            null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int idIdx = cursor.getColumnIndex("_id");
                        int uidIdx = cursor.getColumnIndex("_uid");
                        int pidIdx = cursor.getColumnIndex("_pid");
                        int pathIdx = cursor.getColumnIndex("_path");
                        int nameIdx = cursor.getColumnIndex("_title");
                        tabList = new ArrayList<>();
                        do {
                            String path = cursor.getString(pathIdx);
                            // Rows with an empty _path are skipped; in a do-while, continue still
                            // runs the moveToNext condition.
                            if (TextUtils.isEmpty(path)) {
                                continue;
                            }
                            MainItem.ChildItem item = new MainItem.ChildItem();
                            item.id = cursor.getLong(idIdx);
                            item.tabId = cursor.getLong(uidIdx);
                            item.parentId = cursor.getLong(pidIdx);
                            item.path = path;
                            item.title = cursor.getString(nameIdx);
                            item.type = 11;
                            item.iconColor = 0xfff8f8f8;
                            item.displayUrl = MainUtil.getDisplayUrl(path, false);
                            // The bundled shortcut page gets the home icon; every other path gets
                            // the public icon.
                            if ("file:///android_asset/shortcut.html".equals(path)) {
                                item.iconRes = R.drawable.outline_home_black_24;
                            } else {
                                item.iconRes = R.drawable.outline_public_black_24;
                            }
                            tabList.add(item);
                        } while (!cancelled && cursor.moveToNext());
                    }
                } catch (Exception e) {
                    // A failed read is logged and treated like a short read: tabList stays null or
                    // holds the rows read so far.
                    e.printStackTrace();
                }
                // Closed after the try block, so the cursor is also closed when the read throws.
                if (cursor != null) {
                    cursor.close();
                }
                // Returns before writing the cache; onStart has already restored mFirstLoad so the
                // next task reads again.
                if (cancelled) {
                    return;
                }

                ArrayList<MainItem.ChildItem> tabs = null;
                ArrayList<Long> tabIds = null;
                if (tabList != null && !tabList.isEmpty()) {
                    // Orders tabs as a chain: the head is the row whose parentId is -1, and each
                    // next tab is the one whose parentId equals the previous tab's tabId. Rows
                    // A(uid 5, pid -1), B(uid 9, pid 5), C(uid 2, pid 9) give A, B, C with
                    // sortOrder 0, 1, 2; rows not reached from the head are dropped, and with no
                    // head tabs stays null.
                    MainItem.ChildItem parent = findByParentId(-1, tabList);
                    if (parent != null) {
                        tabs = new ArrayList<>();
                        tabIds = new ArrayList<>();
                        int depth = 0;
                        // Each found row is removed, so no row is picked twice and the loop ends
                        // even if parent ids form a cycle.
                        tabList.remove(parent);
                        tabs.add(parent);
                        tabIds.add(parent.id);
                        parent.sortOrder = depth++;
                        while (true) {
                            MainItem.ChildItem item = findByParentId(parent.tabId, tabList);
                            if (item == null) {
                                break;
                            }
                            tabList.remove(item);
                            tabs.add(item);
                            tabIds.add(item.id);
                            item.sortOrder = depth++;
                            parent = item;
                        }
                    }
                }
                // Written even when tabs is null, so a failed or empty read replaces the previous
                // cache.
                DataBookSearch search1 = DataBookSearch.getInstance();
                search1.items = tabs;
                search1.keys = tabIds;
            }

            boolean searching = !TextUtils.isEmpty(search);
            List<MainItem.ChildItem> searchList = null;
            if (searching) {
                searchList = DataBookSearch.getInstance().items;
            }

            mListGroup = new ArrayList<>();
            mListItem = new ArrayList<>();
            mListIds = new ArrayList<>();
            if (searching && searchList != null && !searchList.isEmpty()) {
                ArrayList<MainItem.ChildItem> searchTabs = new ArrayList<>();
                for (MainItem.ChildItem item : searchList) {
                    if (cancelled) {
                        return;
                    }
                    if (TextUtils.isEmpty(item.title)) {
                        continue;
                    }
                    String low = item.title.toLowerCase(Locale.US);
                    // Matches the lower-cased title first and tries the lower-cased display URL
                    // only when the title misses; items with an empty title are skipped without
                    // trying the URL.
                    if (low.contains(search)) {
                        searchTabs.add(item);
                    } else {
                        if (TextUtils.isEmpty(item.displayUrl)) {
                            continue;
                        }
                        low = item.displayUrl.toLowerCase(Locale.US);
                        if (low.contains(search)) {
                            searchTabs.add(item);
                        }
                    }
                }
                // The filtered list holds the same item objects as the cache, so the positions set
                // and keys cleared below also change the cached items.
                mListItem = searchTabs;
            }

            if (!mListItem.isEmpty()) {
                int subIdx = 0;
                int childIdx = 0;
                // The selected item is the one whose chain position equals the saved index; with
                // index 2 it is the third tab of the chain.
                int index = mSecretMode ? PrefSync.secretIndex : PrefSync.normalIndex;
                for (MainItem.ChildItem item : mListItem) {
                    if (cancelled) {
                        return;
                    }
                    if (item == null) {
                        continue;
                    }
                    mListIds.add(item.id);
                    // With a single group, child position and list position advance together.
                    item.groupPos = 0;
                    item.childPos = subIdx;
                    item.listPos = childIdx;
                    if (item.sortOrder == index) {
                        mSelectedItem = item;
                    }
                    subIdx++;
                    childIdx++;
                    item.sortTitle = null;
                    item.sortKey = null;
                    item.groupKey = null;
                    item.groupSortKey = null;
                }
            }
            // Every run that is not cancelled adds exactly one group, even when it has no
            // children.
            MainItem.GroupItem group = new MainItem.GroupItem();
            group.type = 0;
            group.childCount = mListItem.size();
            group.checkCount = 0;
            group.allChecked = false;
            mListGroup.add(group);
        }

        @Override
        public final void onCancelled() {
            if (mTabRef == null) {
                return;
            }
            final ListBookTab listTab = mTabRef.get();
            if (listTab == null) {
                return;
            }
            // A newer task may already hold the slot, so it is cleared only if it still points
            // here.
            if (listTab.mTask == this) {
                listTab.mTask = null;
            }
            if (mDone) {
                if (listTab.mListener != null) {
                    listTab.mListener.onStart();
                }
            }
            mSelectedItem = null;
            mListGroup = null;
            mListItem = null;
            mListIds = null;
        }

        @Override
        public final void onPostExecute() {
            if (mTabRef == null) {
                return;
            }
            final ListBookTab listTab = mTabRef.get();
            if (listTab == null) {
                return;
            }
            if (listTab.mTask == this) {
                listTab.mTask = null;
            }
            // A task cancelled after its background step still frees the slot, but its results are
            // not delivered.
            if (cancelled) {
                return;
            }
            if (listTab.mListener != null) {
                ListTaskConfig config = new ListTaskConfig();
                config.groupList = mListGroup;
                config.childList = mListItem;
                config.checked = null;
                config.groupCheckCounts = null;
                config.selected = null;
                config.count = 0;
                // This list has no check state, expansion or scroll position; only the selected
                // child and the search text are passed on.
                config.index = -1;
                config.expandGroups = null;
                config.position = -1;
                config.childItem = mSelectedItem;
                config.selectMode = false;
                config.searchText = mSearchQuery;
                listTab.mListener.onConfigLoaded(config);
            }
            mSelectedItem = null;
            mListGroup = null;
            mListItem = null;
            mListIds = null;
        }
    }

    /**
     * Linear scan for the first non-null item with a matching parentId, or null; when two items
     * share a parent id, list order decides which one is returned.
     */
    public static MainItem.ChildItem findByParentId(long parentId, ArrayList<MainItem.ChildItem> listTab) {
        if (listTab.isEmpty()) {
            return null;
        }
        for (MainItem.ChildItem item : listTab) {
            if (item == null) {
                continue;
            }
            if (item.parentId == parentId) {
                return item;
            }
        }
        return null;
    }
}

/*
 * Builds the rows of the filter list on a background task and hands them to the listener as a
 * configuration with one group. Each request method cancels the running task through onStart and
 * then starts a new nested ListTask, which copies the search state and the target in its
 * constructor. doInBackground takes rows from the DataBookFilter cache or the search result list,
 * and reads the filter table only when that gives nothing outside search mode. It then filters,
 * sorts, numbers and re-selects the rows and writes them back to the cache. onPostExecute passes a
 * ListTaskConfig to the listener unless the task was cancelled, and both ending paths drop the
 * task's references.
 */
package com.mycompany.app.list.book;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.data.book.DataBookFilter;
import com.mycompany.app.data.book.DataBookList;
import com.mycompany.app.data.book.DataBookSearch;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookFilter;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListAdapter;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.soulbrowser.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ListBookFilter extends com.mycompany.app.list.ListTask {

    /**
     * Used by the background task for the database helper, string resources and file paths and
     * sizes.
     */
    public final Context mContext;
    /**
     * Only sets the type of the single group: 1 when true, 0 otherwise.
     */
    public final boolean mGrouped;
    /**
     * Gets onUpdate when a task is built, supplies the adapter whose selection is restored, and
     * receives the finished config; every use checks it for null.
     */
    public final ListTaskListener mListener;
    /**
     * The one task whose result is still wanted; each request replaces it, and onStart or that
     * task's own finish clears it.
     */
    public ListTask mTask;

    /**
     * Copied into each new task at construction, so a change made after a task starts doesn't
     * reach that task; setQuery sets this pair and onUpdate clears it.
     */
    public boolean mSearching;
    public String mSearchText;

    public ListBookFilter(Context context, boolean grouped, ListTaskListener listener) {
        mContext = context;
        mGrouped = grouped;
        mListener = listener;
    }

    /**
     * Gives the comparator a lower-cased title only for sort modes 0 and 1; Locale.US keeps the
     * case mapping the same on every device. Under other modes sortTitle stays null, because the
     * numbering loop clears it after each run.
     */
    public static void prepareSortKey(MainItem.ChildItem childItem) {
        if ((PrefList.mFilterSort == 0 || PrefList.mFilterSort == 1) && !TextUtils.isEmpty(childItem.title)) {
            childItem.sortTitle = childItem.title.toLowerCase(Locale.US);
        }
    }

    /**
     * The three flags are ignored; this only reloads the list with no target.
     */
    @Override
    public final void setOptions(boolean lock, boolean select, boolean init) {
        // Cancels the previous task first, so that its result can't overwrite the one from this
        // request.
        onStart();
        mTask = new ListTask(this, -1, null);
        mTask.execute();
    }

    @Override
    public final void setQuery(String key) {
        onStart();
        mSearching = true;
        mSearchText = key;
        mTask = new ListTask(this, -1, null);
        mTask.execute();
    }

    /**
     * The path becomes the target, and the first table row whose path matches it, ignoring case,
     * is marked and later reported as config.position; rows taken from the cache are never marked.
     */
    @Override
    public final void onSearchResult(String path, boolean isFolder, boolean intent) {
        onStart();
        mTask = new ListTask(this, -1, path);
        mTask.execute();
    }

    /**
     * The id becomes mTargetId, and the row with that id is returned as config.childItem; isFolder
     * is ignored.
     */
    @Override
    public final void setLimit(long id, boolean isFolder) {
        onStart();
        mTask = new ListTask(this, id, null);
        mTask.execute();
    }

    /**
     * Only clears the search state; the next request then builds the full list instead of search
     * results.
     */
    @Override
    public final void onUpdate() {
        mSearching = false;
        mSearchText = null;
    }

    /**
     * Sets the old task's cancelled flag instead of stopping it; the task checks the flag between
     * steps and drops its result in onPostExecute. Setting mTask to null also means the old task's
     * finish can't clear a newer task, since it compares against itself.
     */
    @Override
    public final void onStart() {
        if (mTask != null) {
            mTask.cancelled = true;
        }
        mTask = null;
    }

    /**
     * Holds the outer object through a WeakReference so a pending task doesn't keep it alive; each
     * step returns early once the reference is cleared.
     */
    public static class ListTask extends MyAsyncTask {
        public final WeakReference<ListBookFilter> mTaskRef;
        public long mTargetId;
        public String mTargetPath;

        /**
         * True until the target path has matched a row, then false, so at most one row gets
         * marked.
         */
        public boolean mHasTarget;
        public boolean mSearchMode;
        public String mSearchKey;

        /**
         * Set at the start of doInBackground; onCancelled notifies the listener only when
         * background work had begun.
         */
        public boolean mStarted;
        public ArrayList<MainItem.GroupItem> mGroupList;
        public ArrayList<MainItem.ChildItem> mItemList;
        /**
         * Row ids in final display order, saved in the cache beside the rows.
         */
        public ArrayList<Long> mKeyList;

        /**
         * These selection arrays are only allocated in select mode and stay null otherwise.
         */
        public boolean[] mGroupChecks;
        public int[] mGroupCounts;
        public boolean[] mItemChecks;
        public int mCheckCount;
        public boolean mUseCheck;

        /**
         * Group where a marked row was last seen, used to skip repeated contains checks on
         * mDupGroups.
         */
        public int mDupGroup = -1;
        public ArrayList<Integer> mDupGroups;
        /**
         * listPos of the first marked row, or -1 when none is marked.
         */
        public int mDupChild = -1;
        public MainItem.ChildItem mDupItem;

        /**
         * Runs on the caller's thread before execute, so the copied search state is the state at
         * request time.
         */
        public ListTask(ListBookFilter listFilter, long targetId, String targetPath) {
            mTaskRef = new WeakReference<>(listFilter);

            ListBookFilter filter = mTaskRef.get();
            if (filter == null) {
                return;
            }

            mTargetId = targetId;
            mTargetPath = targetPath;
            mSearchMode = filter.mSearching;
            mSearchKey = filter.mSearchText;
            if (filter.mListener != null) {
                filter.mListener.onUpdate();
            }
        }

        @Override
        public final void doInBackground() {
            mStarted = true;
            if (mTaskRef == null) {
                return;
            }
            ListBookFilter filter = mTaskRef.get();
            if (filter == null) {
                return;
            }
            Context context = filter.mContext;
            if (cancelled) {
                return;
            }
            // Only a non-empty path counts as a target.
            mHasTarget = !TextUtils.isEmpty(mTargetPath);
            List<MainItem.ChildItem> cachedList = null;
            List<Long> checkedList = null;
            boolean searchEnabled = false;
            if (mSearchMode) {
                searchEnabled = !TextUtils.isEmpty(mSearchKey);
            } else {
                ListTaskListener listener = filter.mListener;
                MainListAdapter adapter;
                // Selection is only restored outside search mode, so mUseCheck stays false during
                // a search.
                if (listener != null && (adapter = listener.getAdapter()) != null &&
                        adapter.selectMode) {
                    mUseCheck = true;
                    checkedList = adapter.getCheckedIds();
                }
            }

            mItemList = new ArrayList<>();
            List<MainItem.ChildItem> mainList;
            if (mSearchMode) {
                if (searchEnabled) {
                    mainList = DataBookSearch.getInstance().items;
                } else {
                    mainList = null;
                }
            } else {
                DataBookList listData = DataBookFilter.getInstance();
                mainList = listData.items;
            }
            if (mainList != null && !mainList.isEmpty()) {
                // The copy is of the list only: the rows are the same objects, so the flags set
                // below also change the cached rows.
                cachedList = new ArrayList<>(mainList);
                int size = 0;
                if (checkedList != null) {
                    size = checkedList.size();
                }
                int checkCount = 0;
                for (MainItem.ChildItem item : cachedList) {
                    if (cancelled) {
                        return;
                    }
                    // Once every checked id has been found, later rows are set unchecked without a
                    // lookup; with 2 checked ids, after both match, the remaining rows skip
                    // contains.
                    if (checkCount < size) {
                        item.isChecked = checkedList.contains(item.id);
                        if (item.isChecked) {
                            ++checkCount;
                        }
                    } else {
                        item.isChecked = false;
                    }
                    item.isMarked = false;
                    if (!mSearchMode) {
                        prepareSortKey(item);
                    }
                    mItemList.add(item);
                }
            }
            if (cancelled) {
                return;
            }
            // The table is read only when the cache is empty; an empty search result never falls
            // back to it.
            if (!mSearchMode && mItemList.isEmpty()) {
                Cursor cursor = null;
                try {
                    SQLiteDatabase db = DbBookFilter.getInstance(context).getWritableDatabase();
                    cursor = DbUtil.query(db, "DbBookFilter_table", null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int idxId = cursor.getColumnIndex("_id");
                        int idxPath = cursor.getColumnIndex("_path");
                        int idxTitle = cursor.getColumnIndex("_title");
                        // The _time column fills childItem.time, despite the index's name.
                        int idxSize = cursor.getColumnIndex("_time");
                        int idxUse = cursor.getColumnIndex("_use");
                        do {
                            String path = cursor.getString(idxPath);
                            // Rows with an empty path are left out of both the list and the key
                            // list.
                            if (!TextUtils.isEmpty(path)) {
                                MainItem.ChildItem childItem = new MainItem.ChildItem();
                                childItem.id = cursor.getLong(idxId);
                                childItem.path = path;
                                childItem.time = cursor.getLong(idxSize);
                                childItem.isUsed = cursor.getInt(idxUse) == 1;
                                childItem.type = 0;
                                childItem.iconRes = DbBookFilter.getIconRes(path);
                                // The three protection icons keep colour 0, and any other icon
                                // gets the light tint 0xfff8f8f8.
                                if (childItem.iconRes == R.drawable.outline_verified_user_red_24
                                        || childItem.iconRes == R.drawable.ic_adblock
                                        || childItem.iconRes == R.drawable.ic_adguard) {
                                    childItem.iconColor = 0;
                                } else {
                                    childItem.iconColor = 0xfff8f8f8;
                                }
                                // iconType follows the icon: 0, 1 and 2 for the three protection
                                // icons, 3 for the public icon, and 4 for anything else.
                                if (childItem.iconRes == R.drawable.outline_verified_user_red_24) {
                                    childItem.iconType = 0;
                                } else if (childItem.iconRes == R.drawable.ic_adblock) {
                                    childItem.iconType = 1;
                                } else if (childItem.iconRes == R.drawable.ic_adguard) {
                                    childItem.iconType = 2;
                                } else if (childItem.iconRes == R.drawable.outline_public_black_24) {
                                    childItem.iconType = 3;
                                } else {
                                    childItem.iconType = 4;
                                }
                                childItem.timeText = MainUtil.getDateText(childItem.time);
                                // This path constant gets a localized title instead of the stored
                                // one.
                                if ("sb_user_filter_path".equals(path)) {
                                    childItem.title = context.getString(R.string.user_filter);
                                } else if (MainUri.isContentUri(path)) {
                                    childItem.title = cursor.getString(idxTitle);
                                    // The size shown comes from the content uri rather than from a
                                    // file.
                                    childItem.size = MainUtil.getUriSize(context, path);
                                    // -1234 marks a uri whose access permission was removed
                                    if (childItem.size == -1234L) {
                                        childItem.timeText = context.getString(R.string.permission_removed);
                                    } else {
                                        childItem.displayUrl = MainUtil.getSizeText(childItem.size);
                                    }
                                } else {
                                    childItem.title = cursor.getString(idxTitle);
                                    // A file size is read only when getFilterPath returns a
                                    // non-empty path; if it fails, the error is printed and the
                                    // size line stays empty.
                                    childItem.filePath = MainUtil.getFilterPath(context, path);
                                    if (!TextUtils.isEmpty(childItem.filePath)) {
                                        try {
                                            File file = new File(childItem.filePath);
                                            childItem.size = file.length();
                                            childItem.displayUrl = MainUtil.getSizeText(childItem.size);
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                        }
                                    }
                                }
                                // Only the first match is marked, because mHasTarget is cleared on
                                // it.
                                if (mHasTarget && mTargetPath.equalsIgnoreCase(childItem.path)) {
                                    mHasTarget = false;
                                    childItem.isMarked = true;
                                }
                                prepareSortKey(childItem);
                                mItemList.add(childItem);
                            }
                            // Uses break rather than return, so the cursor is still closed below.
                            if (cancelled) {
                                break;
                            }
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Closed outside the try; the catch swallows query errors, so the cursor is closed
                // on failure too.
                if (cursor != null) {
                    cursor.close();
                }
                if (cancelled) {
                    return;
                }
            }

            mGroupList = new ArrayList<>();
            mKeyList = new ArrayList<>();
            // The key is used as given, and titles are lower-cased with Locale.US; rows with no
            // title never match.
            if (searchEnabled && !mItemList.isEmpty()) {
                ArrayList<MainItem.ChildItem> searchList = new ArrayList<>();
                for (MainItem.ChildItem item : mItemList) {
                    if (cancelled) {
                        return;
                    }
                    if (TextUtils.isEmpty(item.title)) {
                        continue;
                    }
                    String lowTitle = item.title.toLowerCase(Locale.US);
                    if (lowTitle.contains(mSearchKey)) {
                        searchList.add(item);
                    }
                }
                mItemList = searchList;
            }
            if (!mItemList.isEmpty()) {
                // Search results keep the order of the search list; other lists are sorted by the
                // filter sort preferences with group mode 0.
                if (!mSearchMode) {
                    java.util.Comparator<MainItem.ChildItem> sort = MainUtil.getComparator(0, PrefList.mFilterSort, PrefList.mFilterOrder);
                    MainUtil.sortList(mItemList, sort);
                }
                int checkSize = 0;
                if (mUseCheck) {
                    checkSize = mItemList.size();
                    mItemChecks = new boolean[checkSize];
                }
                int heightType = 0;
                int useIdx = 0;
                // Null rows are skipped and don't use up a position.
                for (MainItem.ChildItem item : mItemList) {
                    if (cancelled) {
                        return;
                    }
                    if (item == null) {
                        continue;
                    }
                    mKeyList.add(item.id);
                    item.groupPos = 0;
                    // With one group, childPos and listPos count alike: 0, 1, 2 and so on.
                    item.childPos = heightType;
                    item.listPos = useIdx;
                    // Chooses the row reported back as config.childItem; the last row with a
                    // matching id wins.
                    if (item.id == mTargetId) {
                        mDupItem = item;
                    }
                    if (item.isChecked) {
                        if (mItemChecks != null && useIdx < checkSize) {
                            mItemChecks[useIdx] = true;
                            ++mCheckCount;
                        }
                    }
                    // Every marked row is in group 0, so mDupGroups ends up as [0] and mDupChild
                    // is the first marked position.
                    if (item.isMarked) {
                        if (mDupGroup != item.groupPos) {
                            mDupGroup = item.groupPos;
                            if (mDupGroups == null) {
                                mDupGroups = new ArrayList<>();
                            }
                            if (!mDupGroups.contains(item.groupPos)) {
                                mDupGroups.add(item.groupPos);
                            }
                        }
                        if (mDupChild == -1) {
                            mDupChild = item.listPos;
                        }
                    }
                    ++heightType;
                    ++useIdx;
                    // The sort keys are only needed for this run's sort; prepareSortKey sets them
                    // again next time.
                    item.sortTitle = null;
                    item.sortKey = null;
                    item.groupKey = null;
                    item.groupSortKey = null;
                }
            }
            // One group is always added, even with no rows; then childCount and checkCount are
            // both 0, so allChecked is true.
            MainItem.GroupItem groupDef = new MainItem.GroupItem();
            groupDef.type = filter.mGrouped ? 1 : 0;
            groupDef.childCount = mItemList.size();
            groupDef.checkCount = mCheckCount;
            groupDef.allChecked = groupDef.checkCount == groupDef.childCount;
            mGroupList.add(groupDef);
            // Group arrays are indexed by each group's index field.
            if (mUseCheck && !mGroupList.isEmpty()) {
                int size = mGroupList.size();
                mGroupChecks = new boolean[size];
                mGroupCounts = new int[size];
                for (MainItem.GroupItem listItem : mGroupList) {
                    if (cancelled) {
                        return;
                    }
                    int curPos = listItem.index;
                    mGroupChecks[curPos] = listItem.allChecked;
                    mGroupCounts[curPos] = listItem.checkCount;
                }
            }
            // The next non-search request reuses these rows without reading the table. This also
            // runs in search mode, so the cache then holds the filtered search rows.
            DataBookList listData = DataBookFilter.getInstance();
            listData.items = mItemList;
            listData.keys = mKeyList;
        }

        @Override
        public final void onCancelled() {
            if (mTaskRef == null) {
                return;
            }
            ListBookFilter filter = mTaskRef.get();
            if (filter == null) {
                return;
            }
            // Only clears mTask if no newer task has replaced this one.
            if (filter.mTask == this) {
                filter.mTask = null;
            }
            // The listener is only told when doInBackground had started.
            if (mStarted) {
                if (filter.mListener != null) {
                    filter.mListener.onStart();
                }
            }
            // Drops the lists and arrays so they aren't kept alive through this task.
            mTargetPath = null;
            mDupItem = null;
            mGroupList = null;
            mItemList = null;
            mKeyList = null;

            mGroupChecks = null;
            mGroupCounts = null;
            mItemChecks = null;

            mDupGroups = null;
        }

        @Override
        public final void onPostExecute() {
            if (mTaskRef == null) {
                return;
            }
            ListBookFilter filter = mTaskRef.get();
            if (filter == null) {
                return;
            }
            if (filter.mTask == this) {
                filter.mTask = null;
            }
            // A task cancelled after finishing its work delivers nothing.
            if (cancelled) {
                return;
            }
            if (filter.mListener != null) {
                ListTaskConfig config = new ListTaskConfig();
                config.groupList = mGroupList;
                config.childList = mItemList;

                config.checked = mGroupChecks;
                config.groupCheckCounts = mGroupCounts;
                config.selected = mItemChecks;
                config.count = mCheckCount;

                // position and expandGroups come from the marked row, and stay -1 and null when
                // there is none.
                config.index = -1;
                config.expandGroups = mDupGroups;
                config.position = mDupChild;
                config.childItem = mDupItem;

                config.selectMode = mUseCheck;
                config.searchText = mSearchKey;

                filter.mListener.onConfigLoaded(config);
            }
            mTargetPath = null;
            mDupItem = null;
            mGroupList = null;
            mItemList = null;
            mKeyList = null;

            mGroupChecks = null;
            mGroupCounts = null;
            mItemChecks = null;

            mDupGroups = null;
        }
    }
}

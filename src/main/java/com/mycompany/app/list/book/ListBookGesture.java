/*
 * Builds the rows of the gesture list from the DataBookGesture cache, the search result list or
 * the gesture table, on a background task. Rows are split into groups under headers when a group
 * preference is set, and fall in one group otherwise. As with the other book lists, each request
 * cancels the current task through onStart and starts a new nested ListTask. That task copies the
 * search state at construction, and in doInBackground it loads, filters, sorts, groups, numbers
 * and re-selects the rows. It writes them back to the cache and passes a ListTaskConfig to the
 * listener in onPostExecute unless it was cancelled.
 */
package com.mycompany.app.list.book;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.data.book.DataBookGesture;
import com.mycompany.app.data.book.DataBookList;
import com.mycompany.app.data.book.DataBookSearch;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookGesture;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListAdapter;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.soulbrowser.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ListBookGesture extends com.mycompany.app.list.ListTask {

    /**
     * Used by the background task to open the gesture database.
     */
    public final Context mContext;
    /**
     * Sets the type of the leading group or of the single group: 1 when true, 0 otherwise.
     */
    public final boolean mGrouped;
    public final ListTaskListener mListener;
    /**
     * Current task; a newer request replaces it, and onStart or the task's own finish clears it.
     */
    public ListTask mTask;

    /**
     * Copied into each task when it is built; setQuery sets this pair and onUpdate clears it.
     */
    public boolean mSearching;
    public String mSearchText;

    public ListBookGesture(Context context, boolean grouped, ListTaskListener listener) {
        mContext = context;
        mGrouped = grouped;
        mListener = listener;
    }

    /**
     * Closes a run of rows sharing one group key. The new group takes the next index in the list,
     * and startIndex counts back from the number of rows numbered so far; for example, after 5
     * rows with a run of 3, startIndex is 2. An equal check count marks the whole group as
     * checked.
     */
    public static void addGroupHeader(ListBookGesture filter, List<MainItem.GroupItem> groupList,
                                      String head, int size, int checkCount, int listSize) {
        if (groupList == null) {
            return;
        }
        MainItem.GroupItem group = new MainItem.GroupItem();
        group.index = groupList.size();
        group.type = 0;
        group.title = head;
        group.childCount = size;
        group.startIndex = listSize - size;
        group.checkCount = checkCount;
        group.allChecked = group.checkCount == group.childCount;
        groupList.add(group);
    }

    /**
     * With group mode 6 the group key is the host name in displayUrl, and its sort key is that
     * name lower-cased. Sort mode 0 also gets a lower-cased title. Keys not set here stay null,
     * because the numbering loop clears them after each run.
     */
    public static void prepareSortKeys(MainItem.ChildItem childItem) {
        if (PrefList.mGestureGroup == 6) {
            childItem.groupKey = childItem.displayUrl;
            childItem.groupSortKey = childItem.groupKey;
            if (!TextUtils.isEmpty(childItem.groupSortKey)) {
                childItem.groupSortKey = childItem.groupSortKey.toLowerCase(Locale.US);
            }
        }
        if (PrefList.mGestureSort == 0 && !TextUtils.isEmpty(childItem.title)) {
            childItem.sortTitle = childItem.title.toLowerCase(Locale.US);
        }
    }

    /**
     * Always reports true for this list.
     */
    @Override
    public final boolean isAlbum() {
        return true;
    }

    /**
     * The three flags are ignored; this only reloads the list with no target.
     */
    @Override
    public final void setOptions(boolean lock, boolean select, boolean init) {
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
     * The path becomes the target, which only rows read from the table can match.
     */
    @Override
    public final void onSearchResult(String path, boolean isFolder, boolean intent) {
        onStart();
        mTask = new ListTask(this, -1, path);
        mTask.execute();
    }

    /**
     * The row with this id is returned as config.childItem; isFolder is ignored.
     */
    @Override
    public final void setLimit(long id, boolean isFolder) {
        onStart();
        mTask = new ListTask(this, id, null);
        mTask.execute();
    }

    @Override
    public final void onUpdate() {
        mSearching = false;
        mSearchText = null;
    }

    /**
     * Sets the old task's cancelled flag so it stops at its next check and drops its result;
     * nulling mTask stops the old task's finish from clearing a newer one.
     */
    @Override
    public final void onStart() {
        if (mTask != null) {
            mTask.cancelled = true;
        }
        mTask = null;
    }

    /**
     * Holds the outer object weakly; each step returns early once the reference is cleared.
     */
    public static class ListTask extends MyAsyncTask {
        public final WeakReference<ListBookGesture> mTaskRef;
        public long mTargetId;
        public String mTargetPath;

        /**
         * Cleared at the first match, so at most one row is marked.
         */
        public boolean mHasTarget;
        public boolean mSearchMode;
        public String mSearchKey;

        /**
         * onCancelled only notifies the listener when this was set.
         */
        public boolean mStarted;
        public ArrayList<MainItem.GroupItem> mGroupList;
        public ArrayList<MainItem.ChildItem> mItemList;
        public ArrayList<Long> mKeyList;

        public boolean[] mGroupChecks;
        public int[] mGroupCounts;
        public boolean[] mItemChecks;
        public int mCheckCount;
        public boolean mUseCheck;

        /**
         * Bookkeeping for the marked row: its last group, the groups to expand, its first
         * position, and the row whose id is mTargetId.
         */
        public int mDupGroup = -1;
        public ArrayList<Integer> mDupGroups;
        public int mDupChild = -1;
        public MainItem.ChildItem mDupItem;

        /**
         * Copies the search state on the caller's thread, so later setQuery or onUpdate calls
         * don't change a running task.
         */
        public ListTask(ListBookGesture listBookGesture, long targetId, String targetPath) {
            mTaskRef = new WeakReference<>(listBookGesture);

            ListBookGesture gestureHistory = mTaskRef.get();
            if (gestureHistory == null) {
                return;
            }

            mTargetId = targetId;
            mTargetPath = targetPath;
            mSearchMode = gestureHistory.mSearching;
            mSearchKey = gestureHistory.mSearchText;
            if (gestureHistory.mListener != null) {
                gestureHistory.mListener.onUpdate();
            }
        }

        @Override
        public final void doInBackground() {
            mStarted = true;
            if (mTaskRef == null) {
                return;
            }
            ListBookGesture filter = mTaskRef.get();
            if (filter == null) {
                return;
            }
            if (cancelled) {
                return;
            }

            mHasTarget = !TextUtils.isEmpty(mTargetPath);
            List<MainItem.ChildItem> cachedList = null;
            List<Long> checkedList = null;
            boolean searchEnabled = false;
            if (mSearchMode) {
                searchEnabled = !TextUtils.isEmpty(mSearchKey);
            } else {
                ListTaskListener listener = filter.mListener;
                MainListAdapter adapter;
                // Selection is only restored outside search mode and while the adapter is in
                // select mode.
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
                DataBookList book = DataBookGesture.getInstance();
                mainList = book.items;
            }
            // The rows are shared with the cache, so the flags and keys set here change the cached
            // rows too.
            if (mainList != null && !mainList.isEmpty()) {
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
                    // Once every checked id has been matched, the rest are set unchecked without a
                    // lookup.
                    if (checkCount < size) {
                        item.isChecked = checkedList.contains(item.id);
                        if (item.isChecked) {
                            ++checkCount;
                        }
                    } else {
                        item.isChecked = false;
                    }
                    item.isMarked = false;
                    // Group and sort keys are rebuilt on each run, since the numbering loop below
                    // clears them.
                    if (!mSearchMode) {
                        prepareSortKeys(item);
                    }
                    mItemList.add(item);
                }
            }
            if (cancelled) {
                return;
            }

            // The table is read only outside search mode and only when the cache gave no rows.
            if (!mSearchMode && mItemList.isEmpty()) {
                Cursor cursor = null;
                try {
                    SQLiteDatabase db = DbBookGesture.getInstance(filter.mContext).getWritableDatabase();
                    cursor = DbUtil.query(db, "DbBookGesture_table", null, null, null,
                            null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int idxId = cursor.getColumnIndex("_id");
                        int idxPath = cursor.getColumnIndex("_path");
                        int idxSize = cursor.getColumnIndex("_time");
                        do {
                            String path = cursor.getString(idxPath);
                            // Rows with an empty path are skipped entirely.
                            if (!TextUtils.isEmpty(path)) {
                                MainItem.ChildItem childItem = new MainItem.ChildItem();
                                childItem.id = cursor.getLong(idxId);
                                childItem.path = path;
                                // The path also serves as the title, so searching matches against
                                // the path.
                                childItem.title = path;
                                childItem.time = cursor.getLong(idxSize);
                                childItem.type = 0;
                                childItem.iconColor = 0xfff8f8f8;
                                childItem.iconRes = R.drawable.outline_public_black_24;
                                childItem.timeText = MainUtil.getDateText(childItem.time);
                                // Gives the host name that group mode 6 uses as the group key.
                                childItem.displayUrl = MainUtil.getHostName(path, false);
                                // Matching ignores case, and only the first match is marked.
                                if (mHasTarget && mTargetPath.equalsIgnoreCase(childItem.path)) {
                                    mHasTarget = false;
                                    childItem.isMarked = true;
                                }
                                prepareSortKeys(childItem);
                                mItemList.add(childItem);
                            }
                            // Uses break so the cursor is still closed below.
                            if (cancelled) {
                                break;
                            }
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The catch swallows errors, so this close runs on every path through the try.
                if (cursor != null) {
                    cursor.close();
                }
                if (cancelled) {
                    return;
                }
            }

            mGroupList = new ArrayList<>();
            mKeyList = new ArrayList<>();
            // items are split under headers when a group sort is set
            boolean useHeader = !mSearchMode && PrefList.mGestureGroup != 0;
            // The leading group and the single group share this type.
            int headerType = 0;
            if (filter.mGrouped) {
                headerType = 1;
            }
            // With headers, an empty group is added first, so the first header created from the
            // rows gets index 1.
            if (useHeader) {
                MainItem.GroupItem group = new MainItem.GroupItem();
                group.type = headerType;
                mGroupList.add(group);
            }
            // Only titles are searched, lower-cased with Locale.US; the key is used as given.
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
                if (!mSearchMode) {
                    // The group preference goes to the comparator, so rows with the same key end
                    // up next to each other before the runs are cut.
                    java.util.Comparator<MainItem.ChildItem> sort = MainUtil.getComparator(PrefList.mGestureGroup,
                            PrefList.mGestureSort, PrefList.mGestureOrder);
                    MainUtil.sortList(mItemList, sort);
                }
                int checkSize = 0;
                if (mUseCheck) {
                    checkSize = mItemList.size();
                    mItemChecks = new boolean[checkSize];
                }
                // idx is the length of the current run, count is its checked rows, useIdx is the
                // overall position and heightType is the position inside the group.
                int idx = 0, count = 0, useIdx = 0, heightType = 0;
                String delKey = null;
                for (MainItem.ChildItem item : mItemList) {
                    if (cancelled) {
                        return;
                    }
                    if (item == null) {
                        continue;
                    }
                    mKeyList.add(item.id);
                    if (useHeader) {
                        // A change of key closes the previous run. With keys a, a, b: at the third
                        // row a header for a is added with 2 rows and startIndex 0, and the b row
                        // starts a new run. A null or empty previous key never closes a run, so
                        // unkeyed rows join the next run.
                        if (!TextUtils.isEmpty(delKey) && !delKey.equals(item.groupKey)) {
                            addGroupHeader(filter, mGroupList, delKey, idx, count, useIdx);
                            heightType = 0;
                            idx = 0;
                            count = 0;
                        }
                        delKey = item.groupKey;
                        ++idx;
                        // The current list size is the index the header for this run will get when
                        // it is added; in the example, the a rows get groupPos 1 and the b row
                        // gets 2.
                        item.groupPos = ((mGroupList != null) ? mGroupList.size() : 0);
                    } else {
                        item.groupPos = 0;
                    }
                    // heightType restarts at 0 for each run, while listPos keeps counting across
                    // groups.
                    item.childPos = heightType;
                    item.listPos = useIdx;
                    if (item.id == mTargetId) {
                        mDupItem = item;
                    }
                    if (item.isChecked) {
                        // Counts towards both the overall total and the current run's header.
                        if (mItemChecks != null && useIdx < checkSize) {
                            mItemChecks[useIdx] = true;
                            ++mCheckCount;
                            ++count;
                        }
                    }
                    // A row's group is added to mDupGroups once, so the listener can expand it;
                    // mDupChild keeps the first marked position.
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
                    // Clears this run's keys; prepareSortKeys sets them again on the next run.
                    item.sortTitle = null;
                    item.sortKey = null;
                    item.groupKey = null;
                    item.groupSortKey = null;
                }
                // Closes the last run; with the keys a, a, b this adds the b header with index 2
                // and startIndex 2.
                if (idx > 0) {
                    addGroupHeader(filter, mGroupList, delKey, idx, count, useIdx);
                }
            }
            // Without headers, all rows go in one group; with no rows, allChecked is true because
            // both counts are 0.
            if (!useHeader) {
                MainItem.GroupItem groupDef = new MainItem.GroupItem();
                groupDef.type = headerType;
                groupDef.childCount = mItemList.size();
                groupDef.checkCount = mCheckCount;
                groupDef.allChecked = groupDef.checkCount == groupDef.childCount;
                mGroupList.add(groupDef);
            }
            // Group arrays are indexed by each group's index field, which addGroupHeader sets to
            // the group's position in the list.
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
            // Caches the rows and keys for the next non-search request; this runs in search mode
            // as well.
            DataBookList book = DataBookGesture.getInstance();
            book.items = mItemList;
            book.keys = mKeyList;
        }

        @Override
        public final void onCancelled() {
            if (mTaskRef == null) {
                return;
            }
            ListBookGesture filter = mTaskRef.get();
            if (filter == null) {
                return;
            }
            // Leaves mTask alone if a newer task has already replaced this one.
            if (filter.mTask == this) {
                filter.mTask = null;
            }
            // The listener hears about the cancel only if background work had begun.
            if (mStarted) {
                if (filter.mListener != null) {
                    filter.mListener.onStart();
                }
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

        @Override
        public final void onPostExecute() {
            if (mTaskRef == null) {
                return;
            }
            ListBookGesture filter = mTaskRef.get();
            if (filter == null) {
                return;
            }
            // Clears mTask only while this is still the current task.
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
                // expandGroups, position and childItem come from the marked row and the target id,
                // and stay null or -1 when neither matched.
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

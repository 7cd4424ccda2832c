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

/**
 * Loads gesture entries from the DataBookGesture cache, or from the DbBookGesture table when that
 * is empty. When PrefList.mGestureGroup is set, entries can be split under headed groups.
 */
public class ListBookGesture extends com.mycompany.app.list.ListTask {

    public final Context mContext;
    public final boolean mGrouped;
    public final ListTaskListener mListener;
    public ListTask mTask;

    public boolean mSearching;
    public String mSearchText;

    public ListBookGesture(Context context, boolean grouped, ListTaskListener listener) {
        mContext = context;
        mGrouped = grouped;
        mListener = listener;
    }

    /**
     * Adds a header for the run of size items that ends just before listSize; it takes the next
     * group position. Example: a run of 2 items closing at listSize 2 gets mStartPos 0, and a run
     * of 3 closing at 5 gets mStartPos 2.
     */
    public static void addGroupHeader(ListBookGesture filter, List<MainItem.GroupItem> groupList,
                                      String head, int size, int checkCount, int listSize) {
        if (groupList == null) {
            return;
        }
        MainItem.GroupItem group = new MainItem.GroupItem();
        group.mGroupPos = groupList.size();
        group.mType = 0;
        group.mTitle = head;
        group.mCount = size;
        group.mStartPos = listSize - size;
        group.mCheckCount = checkCount;
        group.mAllChecked = group.mCheckCount == group.mCount;
        groupList.add(group);
    }

    public static void prepareSortKeys(MainItem.ChildItem childItem) {
        // Group mode 6 groups by mDetail, the host name set when rows are read. mGroupLower holds
        // the lowercased form.
        if (PrefList.mGestureGroup == 6) {
            childItem.mGroupKey = childItem.mDetail;
            childItem.mGroupLower = childItem.mGroupKey;
            if (!TextUtils.isEmpty(childItem.mGroupLower)) {
                childItem.mGroupLower = childItem.mGroupLower.toLowerCase(Locale.US);
            }
        }
        // Only sort mode 0 uses a lowercased title.
        if (PrefList.mGestureSort == 0 && !TextUtils.isEmpty(childItem.mTitle)) {
            childItem.mTitleLower = childItem.mTitle.toLowerCase(Locale.US);
        }
    }

    @Override
    public final boolean hasHeader() {
        return true;
    }

    @Override
    public final void loadList(boolean lock, boolean select, boolean init) {
        // Every load first flags the running task as cancelled, so only the newest task can
        // publish results.
        cancelTask();
        mTask = new ListTask(this, -1, null);
        mTask.execute2();
    }

    @Override
    public final void searchList(String key) {
        cancelTask();
        // Search state is set before the task is built because the ListTask constructor copies it.
        mSearching = true;
        mSearchText = key;
        mTask = new ListTask(this, -1, null);
        mTask.execute2();
    }

    @Override
    public final void loadListPath(String path, boolean isFolder, boolean intent) {
        cancelTask();
        // The first table row whose path equals this, ignoring case, is marked mIsTarget.
        mTask = new ListTask(this, -1, path);
        mTask.execute2();
    }

    @Override
    public final void loadListId(long id, boolean isFolder) {
        cancelTask();
        mTask = new ListTask(this, id, null);
        mTask.execute2();
    }

    @Override
    public final void clearSearch() {
        mSearching = false;
        mSearchText = null;
    }

    @Override
    public final void cancelTask() {
        if (mTask != null) {
            mTask.mCancelled = true;
        }
        mTask = null;
    }

    /**
     * A static class holding a weak reference, so a pending task does not keep the owning list
     * object alive.
     */
    public static class ListTask extends MyAsyncTask {
        public final WeakReference<ListBookGesture> mTaskRef;
        public long mTargetId;
        public String mTargetPath;

        public boolean mHasTarget;
        public boolean mSearchMode;
        public String mSearchKey;

        public boolean mStarted;
        public ArrayList<MainItem.GroupItem> mGroupList;
        public ArrayList<MainItem.ChildItem> mItemList;
        public ArrayList<Long> mKeyList;

        public boolean[] mGroupChecks;
        public int[] mGroupCounts;
        public boolean[] mItemChecks;
        public int mCheckCount;
        public boolean mUseCheck;

        public int mDupGroup = -1;
        public ArrayList<Integer> mDupGroups;
        public int mDupChild = -1;
        public MainItem.ChildItem mDupItem;

        public ListTask(ListBookGesture listBookGesture, long targetId, String targetPath) {
            mTaskRef = new WeakReference<>(listBookGesture);

            ListBookGesture gestureHistory = mTaskRef.get();
            if (gestureHistory == null) {
                return;
            }

            mTargetId = targetId;
            mTargetPath = targetPath;
            // Search mode and key are copied here, so later search changes do not affect this
            // task.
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
            if (mCancelled) {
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
                if (listener != null && (adapter = listener.getAdapter()) != null &&
                        adapter.mCheckMode) {
                    mUseCheck = true;
                    checkedList = adapter.getCheckedIds();
                }
            }

            mItemList = new ArrayList<>();
            List<MainItem.ChildItem> mainList;
            if (mSearchMode) {
                if (searchEnabled) {
                    mainList = DataBookSearch.getInstance().mItems;
                } else {
                    mainList = null;
                }
            } else {
                DataBookList book = DataBookGesture.getInstance();
                mainList = book.mItems;
            }
            if (mainList != null && !mainList.isEmpty()) {
                cachedList = new ArrayList<>(mainList);
                int size = 0;
                if (checkedList != null) {
                    size = checkedList.size();
                }
                int checkCount = 0;
                for (MainItem.ChildItem item : cachedList) {
                    if (mCancelled) {
                        return;
                    }
                    // Once every checked id has been found, the rest are set unchecked without a
                    // lookup.
                    if (checkCount < size) {
                        item.mChecked = checkedList.contains(item.mId);
                        if (item.mChecked) {
                            ++checkCount;
                        }
                    } else {
                        item.mChecked = false;
                    }
                    item.mIsTarget = false;
                    if (!mSearchMode) {
                        prepareSortKeys(item);
                    }
                    mItemList.add(item);
                }
            }
            if (mCancelled) {
                return;
            }

            // The table is read only when the cache is empty outside search mode; a search never
            // touches the database.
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
                            if (!TextUtils.isEmpty(path)) {
                                MainItem.ChildItem childItem = new MainItem.ChildItem();
                                childItem.mId = cursor.getLong(idxId);
                                childItem.mPath = path;
                                // Gesture rows have no separate title, so the path serves as title
                                // and is the text that searches match.
                                childItem.mTitle = path;
                                childItem.mTime = cursor.getLong(idxSize);
                                childItem.mFileType = 0;
                                childItem.mBgColor = 0xfff8f8f8;
                                childItem.mIconRes = R.drawable.outline_public_black_24;
                                childItem.mDateText = MainUtil.getDateText(childItem.mTime);
                                // The host name becomes the detail and, in group mode 6, the group
                                // key.
                                childItem.mDetail = MainUtil.getHostName(path, false);
                                if (mHasTarget && mTargetPath.equalsIgnoreCase(childItem.mPath)) {
                                    mHasTarget = false;
                                    childItem.mIsTarget = true;
                                }
                                prepareSortKeys(childItem);
                                mItemList.add(childItem);
                            }
                            // Uses break rather than return so the cursor is still closed below.
                            if (mCancelled) {
                                break;
                            }
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    // Any exception stops reading; items already collected are kept and the cursor
                    // is closed below.
                    e.printStackTrace();
                }
                if (cursor != null) {
                    cursor.close();
                }
                if (mCancelled) {
                    return;
                }
            }

            mGroupList = new ArrayList<>();
            mKeyList = new ArrayList<>();
            // items are split under headers when a group sort is set
            boolean useHeader = !mSearchMode && PrefList.mGestureGroup != 0;
            int headerType = 0;
            if (filter.mGrouped) {
                headerType = 1;
            }
            // With headers, the list starts with one group at position 0, so groups added by
            // addGroupHeader take positions from 1.
            if (useHeader) {
                MainItem.GroupItem group = new MainItem.GroupItem();
                group.mType = headerType;
                mGroupList.add(group);
            }
            // Matching is a substring test against the Locale.US-lowercased title, so the key must
            // already be lowercase to match.
            if (searchEnabled && !mItemList.isEmpty()) {
                ArrayList<MainItem.ChildItem> searchList = new ArrayList<>();
                for (MainItem.ChildItem item : mItemList) {
                    if (mCancelled) {
                        return;
                    }
                    if (TextUtils.isEmpty(item.mTitle)) {
                        continue;
                    }
                    String lowTitle = item.mTitle.toLowerCase(Locale.US);
                    if (lowTitle.contains(mSearchKey)) {
                        searchList.add(item);
                    }
                }
                mItemList = searchList;
            }
            if (!mItemList.isEmpty()) {
                // The sort receives the group mode, and headers are emitted on each key change, so
                // equal keys must end up adjacent or one key gets several headers.
                if (!mSearchMode) {
                    int sort = MainUtil.getSortType(PrefList.mGestureGroup,
                            PrefList.mGestureSort, PrefList.mGestureOrder);
                    MainUtil.sortList(mItemList, sort);
                }
                int checkSize = 0;
                if (mUseCheck) {
                    checkSize = mItemList.size();
                    mItemChecks = new boolean[checkSize];
                }
                int idx = 0, count = 0, useIdx = 0, heightType = 0;
                String delKey = null;
                for (MainItem.ChildItem item : mItemList) {
                    if (mCancelled) {
                        return;
                    }
                    if (item == null) {
                        continue;
                    }
                    mKeyList.add(item.mId);
                    if (useHeader) {
                        // Example with keys a, a, b: both a items get group position 1. At the b
                        // item a header for a is added with count 2 and start 0, and the b item
                        // gets position 2.
                        if (!TextUtils.isEmpty(delKey) && !delKey.equals(item.mGroupKey)) {
                            addGroupHeader(filter, mGroupList, delKey, idx, count, useIdx);
                            // heightType restarts per group, so mChildPos is the index within its
                            // group while mListPos stays global.
                            heightType = 0;
                            idx = 0;
                            count = 0;
                        }
                        delKey = item.mGroupKey;
                        ++idx;
                        item.mGroupPos = ((mGroupList != null) ? mGroupList.size() : 0);
                    } else {
                        item.mGroupPos = 0;
                    }
                    item.mChildPos = heightType;
                    item.mListPos = useIdx;
                    if (item.mId == mTargetId) {
                        mDupItem = item;
                    }
                    if (item.mChecked) {
                        if (mItemChecks != null && useIdx < checkSize) {
                            mItemChecks[useIdx] = true;
                            ++mCheckCount;
                            // count covers checked items in the current run only and goes into
                            // that run's header.
                            ++count;
                        }
                    }
                    if (item.mIsTarget) {
                        if (mDupGroup != item.mGroupPos) {
                            mDupGroup = item.mGroupPos;
                            if (mDupGroups == null) {
                                mDupGroups = new ArrayList<>();
                            }
                            if (!mDupGroups.contains(item.mGroupPos)) {
                                mDupGroups.add(item.mGroupPos);
                            }
                        }
                        if (mDupChild == -1) {
                            mDupChild = item.mListPos;
                        }
                    }
                    ++heightType;
                    ++useIdx;
                    item.mTitleLower = null;
                    item.mSortKey = null;
                    // The group key is cleared only after delKey has taken it for the next
                    // comparison.
                    item.mGroupKey = null;
                    item.mGroupLower = null;
                }
                // Closes the last run, since the loop emits a header only when the key changes.
                if (!TextUtils.isEmpty(delKey)) {
                    addGroupHeader(filter, mGroupList, delKey, idx, count, useIdx);
                }
            }
            // Without headers all items sit in one group, whose mAllChecked is true for an empty
            // list because 0 == 0.
            if (!useHeader) {
                MainItem.GroupItem groupDef = new MainItem.GroupItem();
                groupDef.mType = headerType;
                groupDef.mCount = mItemList.size();
                groupDef.mCheckCount = mCheckCount;
                groupDef.mAllChecked = groupDef.mCheckCount == groupDef.mCount;
                mGroupList.add(groupDef);
            }
            if (mUseCheck && !mGroupList.isEmpty()) {
                int size = mGroupList.size();
                mGroupChecks = new boolean[size];
                mGroupCounts = new int[size];
                for (MainItem.GroupItem listItem : mGroupList) {
                    if (mCancelled) {
                        return;
                    }
                    int curPos = listItem.mGroupPos;
                    // Indexed by group position, so each mGroupPos must be below the group count.
                    mGroupChecks[curPos] = listItem.mAllChecked;
                    mGroupCounts[curPos] = listItem.mCheckCount;
                }
            }
            // The result replaces the cache, so the next load reuses it instead of reading the
            // table.
            DataBookList book = DataBookGesture.getInstance();
            book.mItems = mItemList;
            book.mKeys = mKeyList;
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
            filter.mTask = null;
            // onStart goes out only when doInBackground had begun.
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
            filter.mTask = null;
            // A task cancelled after its background work finished still delivers nothing.
            if (mCancelled) {
                return;
            }
            if (filter.mListener != null) {
                ListTaskConfig config = new ListTaskConfig();
                config.mGroupList = mGroupList;
                config.mChildList = mItemList;
                config.mGroupChecks = mGroupChecks;
                config.mGroupCounts = mGroupCounts;
                config.mChildChecks = mItemChecks;
                config.mCheckCount = mCheckCount;
                config.mDupGroup = -1;
                config.mDupGroups = mDupGroups;
                config.mDupChild = mDupChild;
                config.mDupItem = mDupItem;
                config.mUseCheck = mUseCheck;
                config.mSearchKey = mSearchKey;
                filter.mListener.onListLoaded(config);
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

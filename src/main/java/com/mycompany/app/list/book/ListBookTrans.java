/*
 * Builds the translation-history list for a listener on a background task, either flat in one
 * group or split into groups. Each setter cancels the running task through onStart and starts a
 * ListTask that copies the search flag and text, plus an item id to select or a path to mark given
 * by the caller. Outside search the task reuses the items cached in the DataBookTrans singleton,
 * or reads DbBookTrans_table when that cache is empty, then sorts them with a comparator chosen
 * from PrefList and groups them by groupKey. In search mode it filters the DataBookSearch items by
 * title. Check state from the adapter's select mode, the marked path and the selected item go to
 * the listener in a ListTaskConfig, and the final list is written back to the DataBookTrans cache
 * in both modes.
 */
package com.mycompany.app.list.book;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.data.book.DataBookList;
import com.mycompany.app.data.book.DataBookSearch;
import com.mycompany.app.data.book.DataBookTrans;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookTrans;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListAdapter;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.soulbrowser.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ListBookTrans extends com.mycompany.app.list.ListTask {

    public final Context mContext;
    /**
     * Sets the type, 1 or 0, of the first group each task adds.
     */
    public final boolean mGroupFlag;
    public final ListTaskListener mListener;

    public ListTask mTask;
    /**
     * True from setQuery until onUpdate; tells the task to filter the search cache instead of
     * building the translation list.
     */
    public boolean mSearching;
    public String mSearchText;

    //////////////////////////////////////////////////////////////////////////////////////////////
    // 번역 목록 설정
    //////////////////////////////////////////////////////////////////////////////////////////////
    public ListBookTrans(Context context, boolean group, ListTaskListener listener) {
        mContext = context;
        mGroupFlag = group;
        mListener = listener;
    }

    @Override
    public final void onStart() {
        // Only flags the running task; this list keeps no first-load state to restore.
        if (mTask != null) {
            mTask.cancelled = true;
        }
        mTask = null;
    }

    @Override
    public final boolean isAlbum() {
        return true;
    }

    @Override
    public final void setOptions(boolean sort, boolean sortReverse, boolean hideFile) {
        onStart();
        // Passes -1 as the id to select and no target path.
        mTask = new ListTask(this, -1, null);
        mTask.execute();
    }

    @Override
    public final void setQuery(String text) {
        onStart();
        // Set before the task is built, since the constructor copies mSearching and mSearchText.
        mSearching = true;
        mSearchText = text;
        mTask = new ListTask(this, -1, null);
        mTask.execute();
    }

    @Override
    public final void setLimit(long time, boolean scroll) {
        onStart();
        // The time argument becomes mTime, which the task compares with each item id to pick the
        // selected item.
        mTask = new ListTask(this, time, null);
        mTask.execute();
    }

    @Override
    public final void onSearchResult(String query, boolean update, boolean expand) {
        onStart();
        // The query is used as a target path: the row whose path equals it, ignoring case, is
        // marked during a database read.
        mTask = new ListTask(this, -1, query);
        mTask.execute();
    }

    @Override
    public final void onUpdate() {
        mSearching = false;
        mSearchText = null;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    // 번역 목록 표시
    //////////////////////////////////////////////////////////////////////////////////////////////
    public static class ListTask extends MyAsyncTask {
        public final WeakReference<ListBookTrans> mTransRef;

        public boolean mSearching;
        public String mSearchQuery;
        public long mTime;
        public String mSearchTarget;
        public boolean mSearchFocus;

        public boolean mDone;
        public ArrayList<MainItem.GroupItem> mListGroup;
        public ArrayList<MainItem.ChildItem> mListItem;
        public ArrayList<Long> mListIds;
        /**
         * True when the adapter was in select mode; the task then builds check arrays and the
         * listener gets selectMode set.
         */
        public boolean mUseChecked;
        public boolean[] mGroupChecked;
        /**
         * Holds each group's checked count, indexed by group index; passed as groupCheckCounts.
         */
        public int[] mGroupPositions;
        public boolean[] mChecked;
        public int mCheckedCount;
        /**
         * Indexes of groups that contain a marked item, each listed once; passed as expandGroups.
         */
        public ArrayList<Integer> mCheckedGroups;
        /**
         * Last group recorded for a marked item, so a run of marked items in one group adds that
         * group once.
         */
        public int mLastIndex = -1;
        /**
         * List position of the first marked item, or -1 if none.
         */
        public int mPosition = -1;
        public MainItem.ChildItem mSelectedItem;

        public ListTask(ListBookTrans trans, long time, String target) {
            mTransRef = new WeakReference<>(trans);

            final ListBookTrans listTrans = mTransRef.get();
            if (listTrans == null) {
                return;
            }
            mTime = time;
            mSearchTarget = target;
            mSearching = listTrans.mSearching;
            mSearchQuery = listTrans.mSearchText;

            if (listTrans.mListener != null) {
                // Called after the snapshot, so a change the listener makes here does not reach
                // this task.
                listTrans.mListener.onUpdate();
            }
        }

        @Override
        public final void doInBackground() {
            mDone = true;
            if (mTransRef == null) {
                return;
            }
            final ListBookTrans listTrans = mTransRef.get();
            if (listTrans == null || cancelled) {
                return;
            }

            // A non-empty target turns on a one-time path match during the database read.
            mSearchFocus = !TextUtils.isEmpty(mSearchTarget);
            String search = mSearchQuery;
            boolean searching = false;
            boolean checkMode = false;
            List<Long> transIds = null;
            // Search mode and check mode exclude each other: only outside search is the adapter
            // asked for select mode and checked ids.
            if (mSearching) {
                searching = !TextUtils.isEmpty(search);
            } else {
                if (listTrans.mListener != null) {
                    MainListAdapter adapter = listTrans.mListener.getAdapter();
                    if (adapter != null && adapter.selectMode) {
                        checkMode = mUseChecked = true;
                        transIds = adapter.getCheckedIds();
                    }
                }
            }

            mListItem = new ArrayList<>();
            List<MainItem.ChildItem> tranList = null;
            if (mSearching) {
                if (searching) {
                    tranList = DataBookSearch.getInstance().items;
                }
            } else {
                tranList = DataBookTrans.getInstance().items;
            }
            if (tranList != null && !tranList.isEmpty()) {
                // A copy of the list, so this loop and the later sort leave the cached list's
                // order alone; the item objects are still the cache's.
                tranList = new ArrayList<>(tranList);
                int trIdx = 0;
                int transSize = 0;
                if (transIds != null) {
                    transSize = transIds.size();
                }
                for (MainItem.ChildItem item : tranList) {
                    if (cancelled) {
                        return;
                    }
                    // trIdx counts matched ids, so lookups stop once every checked id has been
                    // found; with 2 checked ids, items after the second match are set unchecked
                    // without a lookup.
                    if (trIdx < transSize) {
                        item.isChecked = transIds.contains(item.id);
                        if (item.isChecked) {
                            trIdx++;
                        }
                    } else {
                        item.isChecked = false;
                    }
                    item.isMarked = false;
                    // Sort keys are built only outside search; search results keep the order of
                    // the search cache.
                    if (!mSearching) {
                        setSortKeys(item);
                    }
                    mListItem.add(item);
                }
            }
            if (cancelled) {
                return;
            }

            // The table is read only when the cache gave no items, and never in search mode.
            if (!mSearching && mListItem.isEmpty()) {
                Cursor translateCursor = null;
                try {
                    DbBookTrans tabData = DbBookTrans.getInstance(listTrans.mContext);
                    translateCursor = DbUtil.query(tabData.getWritableDatabase(), "DbBookTrans_table",
                            null, null, null, null);
                    if (translateCursor != null && translateCursor.moveToFirst()) {
                        int idIdx = translateCursor.getColumnIndex("_id");
                        int pathIdx = translateCursor.getColumnIndex("_path");
                        int timeIdx = translateCursor.getColumnIndex("_time");
                        do {
                            String path = translateCursor.getString(pathIdx);
                            if (TextUtils.isEmpty(path)) {
                                continue;
                            }
                            MainItem.ChildItem item = new MainItem.ChildItem();
                            item.id = translateCursor.getLong(idIdx);
                            item.path = path;
                            // There is no title column here, so the path doubles as the title and
                            // is what the search filter matches.
                            item.title = path;
                            item.time = translateCursor.getLong(timeIdx);
                            item.type = 0;
                            item.iconColor = 0xfff8f8f8;
                            item.iconRes = R.drawable.outline_public_black_24;
                            item.timeText = MainUtil.getDateText(item.time);
                            item.displayUrl = MainUtil.getDisplayUrl(path, false);
                            // Only the first row whose path matches the target, ignoring case, is
                            // marked; clearing mSearchFocus stops further matches.
                            if (mSearchFocus && mSearchTarget.equalsIgnoreCase(item.path)) {
                                mSearchFocus = false;
                                item.isMarked = true;
                            }
                            setSortKeys(item);
                            mListItem.add(item);
                        } while (!cancelled && translateCursor.moveToNext());
                    }
                } catch (Exception e) {
                    // A failed read is logged and the rows read so far are kept.
                    e.printStackTrace();
                }
                if (translateCursor != null) {
                    translateCursor.close();
                }
                if (cancelled) {
                    return;
                }
            }

            mListGroup = new ArrayList<>();
            mListIds = new ArrayList<>();
            boolean actionValue = false;
            // Grouping is on only outside search and when the group preference is non-zero.
            if (!mSearching && PrefList.transGroupType != 0) {
                actionValue = true;
            }
            boolean sortValue = listTrans.mGroupFlag;
            if (actionValue) {
                // This leading group comes first, so addGroup's groups start at index 1, and
                // item.groupPos, taken from the list size, counts it.
                MainItem.GroupItem item = new MainItem.GroupItem();
                item.type = sortValue ? 1 : 0;
                mListGroup.add(item);
            }
            if (searching && !mListItem.isEmpty()) {
                ArrayList<MainItem.ChildItem> searchTrans = new ArrayList<>();
                for (MainItem.ChildItem item : mListItem) {
                    if (cancelled) {
                        return;
                    }
                    if (TextUtils.isEmpty(item.title)) {
                        continue;
                    }
                    String low = item.title.toLowerCase(Locale.US);
                    // Search here matches the lower-cased title only.
                    if (low.contains(search)) {
                        searchTrans.add(item);
                    }
                }
                mListItem = searchTrans;
            }
            if (!mListItem.isEmpty()) {
                String preKey;
                int groupSize = 0;
                int checkedGroup = 0;
                int subIdx = 0;
                int childIdx = 0;

                if (!mSearching) {
                    // Outside search the items are sorted by the preferred group type, sort type
                    // and order, so items with equal groupKey end up next to each other.
                    MainUtil.sortList(mListItem, MainUtil.getComparator(PrefList.transGroupType, PrefList.transSortType, PrefList.transSortOrder));
                }

                if (checkMode) {
                    // One flag per list position, only in check mode.
                    mChecked = new boolean[mListItem.size()];
                }
                preKey = null;
                for (MainItem.ChildItem item : mListItem) {
                    if (cancelled) {
                        return;
                    }
                    if (item == null) {
                        continue;
                    }
                    mListIds.add(item.id);
                    if (actionValue) {
                        // A group closes when the key changes. Keys a, a, b close the first group
                        // at the b item with groupSize 2 and childIdx 2, so startIndex is 0; the b
                        // group closes after the loop with childIdx 3, so startIndex is 2. An
                        // empty key never closes a group, so its items join the group that
                        // follows.
                        if (!TextUtils.isEmpty(preKey) && !preKey.equals(item.groupKey)) {
                            addGroup(listTrans, mListGroup, preKey, groupSize, checkedGroup, childIdx);
                            subIdx = 0;
                            groupSize = 0;
                            checkedGroup = 0;
                        }
                        preKey = item.groupKey;
                        groupSize++;
                        item.groupPos = mListGroup != null ? mListGroup.size() : 0;
                    } else {
                        item.groupPos = 0;
                    }
                    item.childPos = subIdx;
                    item.listPos = childIdx;
                    // mTime is compared with the item id, not with a timestamp.
                    if (item.id == mTime) {
                        mSelectedItem = item;
                    }
                    if (item.isChecked) {
                        // childIdx is the position in the final list, so mChecked lines up with
                        // list positions.
                        if (mChecked != null && childIdx < mChecked.length) {
                            mChecked[childIdx] = true;
                            mCheckedCount++;
                            checkedGroup++;
                        }
                    }
                    if (item.isMarked) {
                        if (mLastIndex != item.groupPos) {
                            mLastIndex = item.groupPos;
                            if (mCheckedGroups == null) {
                                mCheckedGroups = new ArrayList<>();
                            }
                            if (!mCheckedGroups.contains(item.groupPos)) {
                                mCheckedGroups.add(item.groupPos);
                            }
                        }
                        // Only the first marked item sets the scroll position.
                        if (mPosition == -1) {
                            mPosition = item.listPos;
                        }
                    }
                    subIdx++;
                    childIdx++;
                    // Keys are cleared once used; the next run rebuilds them through setSortKeys.
                    item.sortTitle = null;
                    item.sortKey = null;
                    item.groupKey = null;
                    item.groupSortKey = null;
                }
                // Closes the last group, which no key change follows.
                if (groupSize > 0) {
                    addGroup(listTrans, mListGroup, preKey, groupSize, checkedGroup, childIdx);
                }
            }

            if (!actionValue) {
                // Flat mode adds one group for all items; allChecked is also true when the list is
                // empty and nothing is checked, since 0 equals 0.
                MainItem.GroupItem item = new MainItem.GroupItem();
                item.type = sortValue ? 1 : 0;
                item.childCount = mListItem.size();
                item.checkCount = mCheckedCount;
                item.allChecked = item.childCount == item.checkCount;
                mListGroup.add(item);
            }

            if (checkMode && !mListGroup.isEmpty()) {
                int index = 0;
                mGroupChecked = new boolean[mListGroup.size()];
                mGroupPositions = new int[mListGroup.size()];
                for (MainItem.GroupItem group : mListGroup) {
                    if (cancelled) {
                        return;
                    }
                    // Each entry is placed at the group's own index, which addGroup sets to the
                    // group's position in the list.
                    index = group.index;
                    mGroupChecked[index] = group.allChecked;
                    mGroupPositions[index] = group.checkCount;
                }
            }
            // Written in both modes, so after a search run the translation cache holds the
            // filtered search items and their ids.
            DataBookList tranList1 = DataBookTrans.getInstance();
            tranList1.items = mListItem;
            tranList1.keys = mListIds;
        }

        @Override
        public final void onCancelled() {
            if (mTransRef == null) {
                return;
            }
            final ListBookTrans listTrans = mTransRef.get();
            if (listTrans == null) {
                return;
            }
            // A newer task may already hold the slot, so it is cleared only if it still points
            // here.
            if (listTrans.mTask == this) {
                listTrans.mTask = null;
            }
            if (mDone) {
                if (listTrans.mListener != null) {
                    listTrans.mListener.onStart();
                }
            }
            mSearchTarget = null;
            mSelectedItem = null;
            mListGroup = null;
            mListItem = null;
            mListIds = null;
            mGroupChecked = null;
            mGroupPositions = null;
            mChecked = null;
            mCheckedGroups = null;
        }

        @Override
        public final void onPostExecute() {
            if (mTransRef == null) {
                return;
            }
            final ListBookTrans listTrans = mTransRef.get();
            if (listTrans == null) {
                return;
            }
            if (listTrans.mTask == this) {
                listTrans.mTask = null;
            }
            // Results of a cancelled task are dropped after the slot is freed.
            if (cancelled) {
                return;
            }
            if (listTrans.mListener != null) {
                ListTaskConfig config = new ListTaskConfig();
                config.groupList = mListGroup;
                config.childList = mListItem;
                config.checked = mGroupChecked;
                config.groupCheckCounts = mGroupPositions;
                config.selected = mChecked;
                config.count = mCheckedCount;
                config.index = -1;
                config.expandGroups = mCheckedGroups;
                config.position = mPosition;
                config.childItem = mSelectedItem;
                config.selectMode = mUseChecked;
                config.searchText = mSearchQuery;
                listTrans.mListener.onConfigLoaded(config);
            }
            mSearchTarget = null;
            mSelectedItem = null;
            mListGroup = null;
            mListItem = null;
            mListIds = null;
            mGroupChecked = null;
            mGroupPositions = null;
            mChecked = null;
            mCheckedGroups = null;
        }
    }

    /**
     * Appends a group whose index is its position in the list and whose startIndex is the list
     * position of its first child. total counts the children so far, so 5 children so far with 2
     * in this group gives startIndex 3. allChecked holds when every child is checked, and also for
     * an empty group; a null list adds nothing.
     */
    public static void addGroup(ListBookTrans listTrans, List<MainItem.GroupItem> list, String title,
                                int childSize, int checkedCount, int total) {
        if (list == null) {
            return;
        }
        MainItem.GroupItem item = new MainItem.GroupItem();
        item.index = list.size();
        item.type = 0;
        item.title = title;
        item.childCount = childSize;
        item.startIndex = total - childSize;
        item.checkCount = checkedCount;
        item.allChecked = checkedCount == childSize;
        list.add(item);
    }

    /**
     * Only group type 6 groups by display URL, with a lower-cased copy as the group sort key, and
     * only sort type 0 gets a lower-cased sort title; other settings leave the keys as they are.
     */
    public static void setSortKeys(MainItem.ChildItem item) {
        if (PrefList.transGroupType == 6) {
            item.groupKey = item.displayUrl;
            item.groupSortKey = item.groupKey;
            if (!TextUtils.isEmpty(item.groupSortKey)) {
                item.groupSortKey = item.groupSortKey.toLowerCase(Locale.US);
            }
        }
        if (PrefList.transSortType == 0 && !TextUtils.isEmpty(item.title)) {
            item.sortTitle = item.title.toLowerCase(Locale.US);
        }
    }
}

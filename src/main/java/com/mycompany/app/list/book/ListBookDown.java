/*
 * Builds the list of downloads and saved pages for a book-style list screen on a background task,
 * then hands grouped, sorted and check-state data to a listener. Each trigger method first cancels
 * the running task through onStart and then starts a fresh ListTask. That task reads items from
 * the search cache, from the in-memory DataBookDown list, or from the DbBookDown and DbBookPage
 * tables. It filters them by secret mode, time and file type, then sorts and groups them with keys
 * prepared by setSortKeys. The result is written back into DataBookDown, so a later non-search run
 * can reuse it instead of querying again. The listener receives the result as a ListTaskConfig in
 * onPostExecute, and the task holds its owner only weakly.
 */
package com.mycompany.app.list.book;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.data.book.DataBookDown;
import com.mycompany.app.data.book.DataBookList;
import com.mycompany.app.data.book.DataBookSearch;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookDown;
import com.mycompany.app.db.book.DbBookPage;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListAdapter;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.main.list.MainListDown;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.pref.PrefSecret;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.soulbrowser.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Owns the one running ListTask and the search state that each new task snapshots. The listener
 * receives the progress calls and the finished configuration.
 */
public class ListBookDown extends com.mycompany.app.list.ListTask {

    /**
     * One load run. Its fields hold three things: search state copied at construction, the lists
     * and arrays computed in doInBackground, and the handover done in onPostExecute. The result
     * fields are set back to null after handover or cancellation, so a finished task keeps no item
     * lists alive.
     */
    public static class ListTask extends MyAsyncTask {
        /**
         * Weak, so a queued or running task does not keep the owner and its context reachable.
         * Each phase returns early once the referent is gone.
         */
        public final WeakReference<ListBookDown> listRef;
        /**
         * When true, the in-memory download list is skipped and both tables are queried again,
         * even if a cached list exists.
         */
        public boolean fromSearch;
        /**
         * Id of a non-page item to report back as selectedItem. Callers other than setLimit pass
         * -1.
         */
        public long targetId;
        public boolean searchMode;
        public String searchText;
        /**
         * Path of a saved page to report as selectedItem, taken over from MainListDown.currentPath
         * when the task is built.
         */
        public String pendingPath;
        public boolean hasPending;

        /**
         * Item matched by pendingPath or targetId during grouping, passed to the listener as
         * config.childItem.
         */
        public MainItem.ChildItem selectedItem;
        public ArrayList<MainItem.GroupItem> groupItems;
        public ArrayList<MainItem.ChildItem> childItems;
        /**
         * Ids in final list order, with saved-page ids negated so they cannot collide with
         * download ids from the other table.
         */
        public ArrayList<Long> idList;

        /**
         * Per-group arrays indexed by GroupItem.index. They hold whether every child is checked
         * and how many children are checked; they are built only when useAdapter is set.
         */
        public boolean[] groupChecked;
        public int[] groupCounts;
        /**
         * Per-item checked flags indexed by listPos. checkCount totals them across all groups.
         */
        public boolean[] checked;
        public int checkCount;
        /**
         * Set when the adapter was in select mode at load time. Only then are the checked arrays
         * built, and it becomes config.selectMode.
         */
        public boolean useAdapter;
        /**
         * Set as soon as doInBackground starts, so onCancelled can tell a run that had begun from
         * one cancelled before running.
         */
        public boolean ended;

        /**
         * Copies the owner's search flags now, because setQuery and onUpdate can change them
         * before doInBackground runs.
         */
        public ListTask(ListBookDown listBook, boolean fromSearch, long targetId) {
            listRef = new WeakReference<>(listBook);
            ListBookDown listBookDown = listRef.get();
            if (listBookDown == null) {
                return;
            }

            this.fromSearch = fromSearch;
            this.targetId = targetId;
            searchMode = listBookDown.searching;
            searchText = listBookDown.searchWord;
            // Reads the shared static once and clears it, so the path is consumed by this task
            // only and a later task does not match it again.
            pendingPath = MainListDown.currentPath;
            MainListDown.currentPath = null;
            hasPending = !TextUtils.isEmpty(pendingPath);
            // Notifies the listener before any work starts, while the task is still being set up.
            if (listBookDown.listener != null) {
                listBookDown.listener.onUpdate();
            }
        }

        @Override
        public final void doInBackground() {
            ended = true;
            if (listRef == null) {
                return;
            }
            ListBookDown listBook = listRef.get();
            if (listBook == null || cancelled) {
                return;
            }
            // Local copies keep the whole run on the snapshot taken in the constructor.
            String searchText = this.searchText;
            boolean hasSearch = searchMode;
            boolean searchValid;
            List<Long> listSelected;
            // In search mode any adapter selection is ignored. Otherwise checked ids are read only
            // when the adapter is in select mode, and searchValid stays false so no name filter is
            // applied.
            if (hasSearch) {
                searchValid = !TextUtils.isEmpty(searchText);
                listSelected = null;
            } else {
                MainListAdapter adapter;
                if (listBook.listener != null && (adapter = listBook.listener.getAdapter()) != null
                        && adapter.selectMode) {
                    useAdapter = true;
                    listSelected = adapter.getCheckedIds();
                } else {
                    listSelected = null;
                }
                searchValid = false;
            }

            childItems = new ArrayList<>();
            boolean secretMode = PrefSync.secretMode;
            // Items are hidden by age only in secret mode with a positive secretTime. For example,
            // with secretTime 1000, an item with time 999 is skipped. Otherwise the margin is 0.
            long marginTime = secretMode && PrefSecret.secretTime > 0 ? PrefSecret.secretTime : 0;
            Context context = listBook.context;
            List<MainItem.ChildItem> downList;

            // 검색 데이터 로드
            if (hasSearch) {
                // An empty search word leaves downList null and childItems empty, so the result is
                // an empty list in one group.
                if (searchValid) {
                    // 다운로드 목록
                    downList = DataBookSearch.getInstance().items;
                    // The search cache is refilled from the tables only when a download filter is
                    // active and the cache is empty. The keys are reset because the reloaded list
                    // comes without ids.
                    if (PrefList.downFilter != 0 && (downList == null || downList.isEmpty())) {
                        downList = loadDownItems(listBook, context);
                        if (cancelled) {
                            return;
                        }
                        DataBookSearch dataSearch = DataBookSearch.getInstance();
                        dataSearch.items = downList;
                        dataSearch.keys = null;
                    }
                    if (downList != null && !downList.isEmpty()) {
                        // Iterates a copy, so the loop does not walk the shared singleton list
                        // directly. Search results always start unchecked.
                        ArrayList<MainItem.ChildItem> copyList = new ArrayList<>(downList);
                        for (MainItem.ChildItem childItem : copyList) {
                            if (cancelled) {
                                return;
                            }
                            if (childItem.time < marginTime) {
                                continue;
                            }
                            childItem.isChecked = false;
                            childItems.add(childItem);
                        }
                    }

                    if (cancelled) {
                        return;
                    }
                } else {
                    downList = null;
                }
            } else if (!fromSearch) {
                // Secret mode with secretTime 0 shows nothing. downList stays null and the
                // database step below is skipped by the same test.
                if (secretMode && PrefSecret.secretTime == 0) {
                    downList = null;
                } else {
                    // 다운로드 목록
                    downList = DataBookDown.getInstance().items;
                    if (downList != null && !downList.isEmpty()) {
                        ArrayList<MainItem.ChildItem> copyList = new ArrayList<>(downList);
                        // Once as many items are checked as there are selected ids, the rest are
                        // unchecked without a contains scan. For example, with 2 selected ids
                        // found among the first 5 items, the remaining items skip the lookup.
                        int selectedSize = listSelected != null ? listSelected.size() : 0;
                        int checkSize = 0;
                        for (MainItem.ChildItem childItem : copyList) {
                            if (cancelled) {
                                return;
                            }
                            if (childItem.time < marginTime) {
                                continue;
                            }
                            if (checkSize < selectedSize) {
                                childItem.isChecked = listSelected.contains(childItem.id);
                                if (childItem.isChecked) {
                                    checkSize++;
                                }
                            } else {
                                childItem.isChecked = false;
                            }

                            // Sort and group keys must be set before sorting below. Items taken
                            // straight from the search cache skip this because search results are
                            // not sorted.
                            setSortKeys(childItem);
                            childItems.add(childItem);
                        }
                    }
                }

                if (cancelled) {
                    return;
                }
            } else {
                downList = null;
            }

            // 공통 다운로드 데이터 로드
            if (!hasSearch && (fromSearch || childItems.isEmpty())) {
                boolean secretDown = PrefSync.secretMode;
                if (!secretDown || PrefSecret.secretTime != 0) {
                    Cursor cursor = null;
                    try {
                        // Matches rows by secret flag "1" or "0", with _time strictly greater than
                        // marginTime. An empty result leaves childItems unchanged.
                        cursor = DbUtil.query(DbBookDown.getInstance(context).getWritableDatabase(),
                                "DbBookDown_table", null, "_secret=? AND _time>?",
                                new String[]{secretDown ? "1" : "0", Long.toString(marginTime)}, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            int idIdx = cursor.getColumnIndex("_id");
                            int statusIdx = cursor.getColumnIndex("_status");
                            int typeIdx = cursor.getColumnIndex("_type");
                            int urlIdx = cursor.getColumnIndex("_url");
                            int thumbIdx = cursor.getColumnIndex("_rsv1");
                            int dirIdx = cursor.getColumnIndex("_dir");
                            int dnameIdx = cursor.getColumnIndex("_dname");
                            int pathIdx = cursor.getColumnIndex("_path");
                            int nameIdx = cursor.getColumnIndex("_name");
                            int sizeIdx = cursor.getColumnIndex("_size");
                            int downIdx = cursor.getColumnIndex("_read");
                            int timeIdx = cursor.getColumnIndex("_time");
                            int jmpIdx = cursor.getColumnIndex("_fast");
                            int referIdx = cursor.getColumnIndex("_rsv4");
                            // The in-memory list is fetched lazily on the first row that needs a
                            // size, and at most once per query.
                            boolean findStatus = true;
                            do {
                                // Rows without a path are dropped. A missing name falls back to
                                // the file name derived from the path.
                                String path = cursor.getString(pathIdx);
                                if (!TextUtils.isEmpty(path)) {
                                    String name = cursor.getString(nameIdx);
                                    if (TextUtils.isEmpty(name)) {
                                        name = MainUtil.getFileName(context, path);
                                    }

                                    // A stored type of 0 means unknown, so the type is derived
                                    // from the name before the filter compares it.
                                    int type = cursor.getInt(typeIdx);
                                    if (type == 0) {
                                        type = MainUtil.getFileType(name);
                                    }

                                    // A filter of 0 keeps every type. Any other value keeps only
                                    // rows of exactly that file type.
                                    int filterType = PrefList.downFilter;
                                    if (filterType == 0 || filterType == type) {
                                        MainItem.ChildItem childItem = new MainItem.ChildItem();
                                        childItem.fileType = type;
                                        childItem.id = cursor.getLong(idIdx);
                                        childItem.status = cursor.getInt(statusIdx);
                                        childItem.url = cursor.getString(urlIdx);
                                        childItem.thumb = cursor.getString(thumbIdx);
                                        childItem.dir = cursor.getString(dirIdx);
                                        childItem.dirName = cursor.getString(dnameIdx);
                                        childItem.path = path;
                                        childItem.name = name;
                                        childItem.time = cursor.getLong(timeIdx);
                                        childItem.size = cursor.getLong(sizeIdx);
                                        childItem.readSize = cursor.getLong(downIdx);
                                        // The size text is built from the stored size, before the
                                        // status handling below may replace size.
                                        childItem.timeText = MainUtil.getTimeText(childItem.time);
                                        childItem.sizeText = MainUtil.getSizeText(childItem.size);

                                        // The _fast column is read only for file type 5.
                                        if (childItem.fileType == 5) {
                                            childItem.fast = cursor.getInt(jmpIdx);
                                        }

                                        // For status 1 with a stored size of 0, size and readSize
                                        // are copied from the in-memory entry with the same id, if
                                        // one exists. Otherwise they stay 0.
                                        if (childItem.status == 1) {
                                            if (childItem.size == 0) {
                                                if (findStatus) {
                                                    if (downList == null) {
                                                        downList = DataBookDown.getInstance().items;
                                                    }
                                                    findStatus = false;
                                                }
                                                if (downList != null && !downList.isEmpty()) {
                                                    for (MainItem.ChildItem findItem : downList) {
                                                        if (findItem == null) {
                                                            continue;
                                                        }
                                                        if (findItem.id != childItem.id) {
                                                            continue;
                                                        }
                                                        childItem.size = findItem.size;
                                                        childItem.readSize = findItem.readSize;
                                                        break;
                                                    }
                                                }
                                            }
                                        } else if (childItem.status != 3 && childItem.status != 4
                                                && childItem.status != 5) {
                                            // Status 2 reads the _rsv4 flag, where 1 sets
                                            // isFileIn. Other statuses outside 1 and 3 to 5 keep
                                            // their stored values.
                                            if (childItem.status == 2) {
                                                childItem.isFileIn = cursor.getInt(referIdx) == 1;
                                            }
                                        } else if (childItem.size == 0) {
                                            // For statuses 3, 4 and 5 with no stored size, the
                                            // length is read from the file at the stored path.
                                            childItem.size = MainUtil.getFileLength(context, childItem.path);
                                        }

                                        MainUtil.setFileIcon(childItem, null);
                                        setSortKeys(childItem);
                                        childItems.add(childItem);
                                    }
                                }
                                // Checked after each row, so a cancelled run stops reading early.
                                // The items added so far are then discarded by the return below.
                                if (cancelled) {
                                    break;
                                }
                            } while (cursor.moveToNext());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Closed after the try, so the cursor is released both after a normal read and
                    // after a caught exception.
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (cancelled) {
                        return;
                    }
                }

                // Saved pages have file type 8, so they are added only when the filter is 0 (all)
                // or 8.
                int filterType = PrefList.downFilter;
                if (filterType == 0 || filterType == 8) {
                    boolean secretPage = PrefSync.secretMode;
                    if (!secretPage || PrefSecret.secretTime != 0) {
                        Cursor cursor = null;
                        try {
                            cursor = DbUtil.query(DbBookPage.getInstance(context).getWritableDatabase(),
                                    "DbBookPage_table", null, "_secret=? AND _time>?",
                                    new String[]{secretPage ? "1" : "0", Long.toString(marginTime)}, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                int idIdx = cursor.getColumnIndex("_id");
                                int dirIdx = cursor.getColumnIndex("_dir");
                                int dnameIdx = cursor.getColumnIndex("_dname");
                                int pathIdx = cursor.getColumnIndex("_path");
                                int nameIdx = cursor.getColumnIndex("_name");
                                int urlIdx = cursor.getColumnIndex("_url");
                                int timeIdx = cursor.getColumnIndex("_time");
                                int sizeIdx = cursor.getColumnIndex("_size");
                                do {
                                    String path = cursor.getString(pathIdx);
                                    if (!TextUtils.isEmpty(path)) {
                                        String name = cursor.getString(nameIdx);
                                        if (TextUtils.isEmpty(name)) {
                                            name = MainUtil.getFileName(context, path);
                                        }

                                        // Page rows get fixed values: file type 8, status 3, item
                                        // type 11, a fixed icon colour and a globe drawable. Their
                                        // title comes from getFileTitle.
                                        MainItem.ChildItem childItem = new MainItem.ChildItem();
                                        childItem.fileType = 8;
                                        childItem.id = cursor.getLong(idIdx);
                                        childItem.status = 3;

                                        childItem.dir = cursor.getString(dirIdx);
                                        childItem.dirName = cursor.getString(dnameIdx);
                                        childItem.path = path;
                                        childItem.name = MainUtil.getFileTitle(name);
                                        childItem.url = cursor.getString(urlIdx);
                                        childItem.fileUri = MainUtil.getFileUri(path);
                                        childItem.time = cursor.getLong(timeIdx);
                                        childItem.size = cursor.getLong(sizeIdx);

                                        childItem.type = 11;
                                        childItem.iconColor = -460552;
                                        childItem.iconRes = R.drawable.outline_public_black_24;

                                        setSortKeys(childItem);
                                        childItems.add(childItem);
                                    }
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
                }
            }

            groupItems = new ArrayList<>();
            idList = new ArrayList<>();
            // Grouping applies only outside search mode and only when a group type is chosen.
            // Search results always fall into the single group built below.
            boolean filterGroup = !hasSearch && PrefList.groupType != 0;
            boolean isAlbum = listBook.grouped;

            // 각 그룹 아이템 및 리스트 아이템 추가
            if (filterGroup) {
                // A leading header group is added first. The real groups are appended after it
                // with indexes starting at 1.
                MainItem.GroupItem groupItem = new MainItem.GroupItem();
                groupItem.type = isAlbum ? 1 : 0;
                groupItems.add(groupItem);
            }

            // 검색어 필터링 (그룹 해제 상태에서만)
            if (searchValid && !childItems.isEmpty()) {
                ArrayList<MainItem.ChildItem> removeList = new ArrayList<>();
                for (MainItem.ChildItem childItem : childItems) {
                    if (cancelled) {
                        return;
                    }
                    if (TextUtils.isEmpty(childItem.name)) {
                        continue;
                    }
                    if (childItem.name.toLowerCase(Locale.US).contains(searchText)) {
                        removeList.add(childItem);
                    }
                }
                childItems = removeList;
            }

            if (!childItems.isEmpty()) {
                // Outside search mode the items are sorted by group, sort type and order, so equal
                // group keys end up next to each other for the grouping pass.
                if (!hasSearch) {
                    MainUtil.sortList(childItems, MainUtil.getComparator(PrefList.groupType,
                            PrefList.sortType, PrefList.sortOrder));
                }

                int childSize = 0;
                // The flag array has one slot per item in the filtered list, so any listPos below
                // childSize can index it.
                if (useAdapter) {
                    childSize = childItems.size();
                    checked = new boolean[childSize];
                }

                // itemSize counts items in the open group and listPos counts items overall.
                // groupType and groupStatus remember the last item, which names the group when it
                // closes.
                int itemSize = 0, groupCount = 0, groupCheck = 0, listPos = 0, groupType = -1, groupStatus = -1;
                String itemKey = null, itemFolder = null;
                for (MainItem.ChildItem childItem : childItems) {
                    if (cancelled) {
                        return;
                    }
                    if (childItem == null) {
                        continue;
                    }
                    // Page ids are negated. For example, page id 7 becomes -7, while download id 7
                    // stays 7.
                    if (childItem.fileType == 8) {
                        idList.add(-childItem.id);
                    } else {
                        idList.add(childItem.id);
                    }

                    if (filterGroup) {
                        // A group closes when the key changes after an item with a non-empty key.
                        // An item whose key is empty therefore joins the group of the items that
                        // follow it.
                        if (!TextUtils.isEmpty(itemKey) && !itemKey.equals(childItem.groupKey)) {
                            // Names the closing group from the previous item's folder, type and
                            // status. listPos equals the number of items placed so far, which lets
                            // addGroupItem derive the start index.
                            itemFolder = getGroupName(listBook, itemFolder, groupType, groupStatus);
                            addGroupItem(listBook, groupItems, itemFolder, groupCount,
                                    groupCheck, listPos);
                            groupCount = 0;
                            groupCheck = 0;
                            itemSize = 0;
                        }
                        itemKey = childItem.groupKey;

                        itemFolder = childItem.dirName;
                        groupType = childItem.fileType;
                        // Type 2 is reported as 7, matching setSortKeys, which puts type 2 under
                        // group key "7".
                        if (groupType == 2) {
                            groupType = 7;
                        }
                        groupStatus = childItem.status;
                        groupCount++;

                        // groupPos is the index the open group will get when it closes. For
                        // example, after the header at 0, the first group's items get 1; after
                        // that group is added, the next items get 2.
                        childItem.groupPos = groupItems != null ? groupItems.size() : 0;
                    } else {
                        childItem.groupPos = 0;
                    }
                    childItem.childPos = itemSize;
                    childItem.listPos = listPos;

                    // With a pending path, only a page with the same path is selected. Otherwise
                    // only a non-page item whose id equals targetId is selected, and for the same
                    // match the last one wins.
                    if (hasPending) {
                        if (childItem.fileType == 8 && MainUtil.isEqualText(pendingPath, childItem.path)) {
                            selectedItem = childItem;
                        }
                    } else if (childItem.fileType != 8 && childItem.id == targetId) {
                        selectedItem = childItem;
                    }

                    // The counts rise only when the checked array exists. In search mode or
                    // without select mode, checkCount stays 0.
                    if (childItem.isChecked) {
                        if (checked != null && childItem.listPos < childSize) {
                            checked[childItem.listPos] = true;
                            checkCount++;
                            groupCheck++;
                        }
                    }

                    itemSize++;
                    listPos++;

                    // 안쓰는 키 제거
                    childItem.sortTitle = null;
                    childItem.sortKey = null;
                    childItem.groupKey = null;
                    childItem.groupSortKey = null;
                }

                // Closes the last open group. It is skipped when no item was grouped.
                if (groupCount > 0) {
                    // At this point listPos equals the total item count, so the last group's start
                    // index is the total minus its own count.
                    itemFolder = getGroupName(listBook, itemFolder, groupType, groupStatus);
                    addGroupItem(listBook, groupItems, itemFolder, groupCount,
                            groupCheck, listPos);
                }
            }

            // 모두 그룹 (태그)
            if (!filterGroup) {
                // Without grouping, one group holds every item. For an empty list the counts are 0
                // and 0, so allChecked is true.
                MainItem.GroupItem groupItem = new MainItem.GroupItem();
                groupItem.type = isAlbum ? 1 : 0;
                groupItem.childCount = childItems.size();
                groupItem.checkCount = checkCount;
                groupItem.allChecked = groupItem.checkCount == groupItem.childCount;
                groupItems.add(groupItem);
            }

            // Each group's flag and count are written at that group's own index in the new arrays.
            if (useAdapter && !groupItems.isEmpty()) {
                int groupSize = groupItems.size();
                groupChecked = new boolean[groupSize];
                groupCounts = new int[groupSize];
                for (MainItem.GroupItem groupItem : groupItems) {
                    if (cancelled) {
                        return;
                    }
                    groupChecked[groupItem.index] = groupItem.allChecked;
                    groupCounts[groupItem.index] = groupItem.checkCount;
                }
            }

            // Stores the result as the shared download list, which the next non-search run reads
            // instead of querying the tables.
            DataBookList dataList = DataBookDown.getInstance();
            dataList.items = childItems;
            dataList.keys = idList;
        }

        @Override
        public final void onPostExecute() {
            // Runs after doInBackground, unless the task was cancelled or the owner is gone.
            if (listRef == null) {
                return;
            }
            ListBookDown listBook = listRef.get();
            if (listBook == null) {
                return;
            }

            // The reference, if it is still this task, is cleared before the cancel check, so a
            // finished or cancelled task never blocks the next one.
            if (listBook.task == this) {
                listBook.task = null;
            }
            if (cancelled) {
                return;
            }

            // In secret mode with secretTime 0, the listener gets a config whose list fields are
            // left unset.
            if (listBook.listener != null) {
                ListTaskConfig config = new ListTaskConfig();
                if (!PrefSync.secretMode || PrefSecret.secretTime != 0) {
                    config.groupList = groupItems;
                    config.childList = childItems;
                    config.checked = groupChecked;
                    config.groupCheckCounts = groupCounts;
                    config.selected = checked;
                    config.count = checkCount;
                    // index and position are -1, and the selection is passed instead through
                    // childItem.
                    config.index = -1;
                    config.position = -1;
                    config.childItem = selectedItem;
                    config.selectMode = useAdapter;
                    config.searchText = searchText;
                }
                listBook.listener.onConfigLoaded(config);
            }

            // The task is discarded, so the lists are released now. The listener keeps whatever it
            // took from the config.
            selectedItem = null;
            groupItems = null;
            childItems = null;
            idList = null;
            groupChecked = null;
            groupCounts = null;
            checked = null;
        }

        @Override
        public final void onCancelled() {
            // Clears the owner's reference only if it still points to this task, so a newer task
            // started by onStart is not dropped.
            if (listRef == null) {
                return;
            }
            ListBookDown listBook = listRef.get();
            if (listBook == null) {
                return;
            }

            if (listBook.task == this) {
                listBook.task = null;
            }
            // Tells the listener only when doInBackground had begun, so a task cancelled before
            // running produces no call.
            if (ended && listBook.listener != null) {
                listBook.listener.onStart();
            }
            selectedItem = null;
            groupItems = null;
            childItems = null;
            idList = null;
            groupChecked = null;
            groupCounts = null;
            checked = null;
        }
    }

    /**
     * Fixed at construction. grouped decides the type of the header or single group, and the
     * listener receives every update.
     */
    public final Context context;
    public final boolean grouped;
    public final ListTaskListener listener;

    /**
     * The task whose results the owner accepts. onStart replaces it, and each task clears it only
     * while it still points to itself.
     */
    public ListTask task;
    public boolean searching;
    public String searchWord;

    public ListBookDown(Context context, boolean grouped, ListTaskListener listener) {
        this.context = context;
        this.grouped = grouped;
        this.listener = listener;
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
    public final void setOptions(boolean group, boolean sort, boolean asc) {
        onStart();
        task = new ListTask(this, true, -1);
        task.execute();
    }

    @Override
    public final void setQuery(String query) {
        onStart();
        searching = true;
        searchWord = query;
        task = new ListTask(this, true, -1);
        task.execute();
    }

    @Override
    public final void setLimit(long id, boolean force) {
        onStart();
        task = new ListTask(this, force, id);
        task.execute();
    }

    @Override
    public final void onSearchResult(String query, boolean isCurrent, boolean isFolder) {
        onStart();
        task = new ListTask(this, isCurrent, -1);
        task.execute();
    }

    @Override
    public final void onUpdate() {
        searching = false;
        searchWord = null;
    }

    /**
     * Reads all download and page rows for the current secret mode from both tables, without
     * applying the type filter or sort keys. It returns null for a null context, for hidden secret
     * data, or after a cancel.
     */
    public static ArrayList<MainItem.ChildItem> loadDownItems(ListBookDown listBookDown,
                                                              Context context) {
        if (context == null || PrefSync.secretMode && PrefSecret.secretTime == 0) {
            return null;
        }

        ArrayList<MainItem.ChildItem> childItems = new ArrayList<>();
        Cursor cursor = null;
        List<MainItem.ChildItem> downList = null;
        boolean findStatus = true;
        // Uses the same margin rule as doInBackground, so rows at or below secretTime are excluded
        // in secret mode.
        long marginTime = PrefSync.secretMode && PrefSecret.secretTime > 0 ? PrefSecret.secretTime : 0;
        try {
            cursor = DbUtil.query(DbBookDown.getInstance(context).getWritableDatabase(),
                    "DbBookDown_table", null,
                    "_secret=? AND _time>?",
                    new String[]{PrefSync.secretMode ? "1" : "0"
                            , Long.toString(marginTime)}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int idIdx = cursor.getColumnIndex("_id");
                int statusIdx = cursor.getColumnIndex("_status");
                int typeIdx = cursor.getColumnIndex("_type");
                int urlIdx = cursor.getColumnIndex("_url");
                int thumbIdx = cursor.getColumnIndex("_rsv1");
                int dirIdx = cursor.getColumnIndex("_dir");
                int dnameIdx = cursor.getColumnIndex("_dname");
                int pathIdx = cursor.getColumnIndex("_path");
                int nameIdx = cursor.getColumnIndex("_name");
                int sizeIdx = cursor.getColumnIndex("_size");
                int downIdx = cursor.getColumnIndex("_read");
                int timeIdx = cursor.getColumnIndex("_time");
                int jmpIdx = cursor.getColumnIndex("_fast");
                int referIdx = cursor.getColumnIndex("_rsv4");
                do {
                    String path = cursor.getString(pathIdx);
                    if (!TextUtils.isEmpty(path)) {
                        String name = cursor.getString(nameIdx);
                        if (TextUtils.isEmpty(name)) {
                            name = MainUtil.getFileName(context, path);
                        }

                        int type = cursor.getInt(typeIdx);
                        if (type == 0) {
                            type = MainUtil.getFileType(name);
                        }

                        MainItem.ChildItem childItem = new MainItem.ChildItem();
                        childItem.fileType = type;
                        childItem.id = cursor.getLong(idIdx);
                        childItem.status = cursor.getInt(statusIdx);
                        childItem.url = cursor.getString(urlIdx);
                        childItem.thumb = cursor.getString(thumbIdx);
                        childItem.dir = cursor.getString(dirIdx);
                        childItem.dirName = cursor.getString(dnameIdx);
                        childItem.path = path;
                        childItem.name = name;
                        childItem.time = cursor.getLong(timeIdx);
                        childItem.size = cursor.getLong(sizeIdx);
                        childItem.readSize = cursor.getLong(downIdx);
                        childItem.timeText = MainUtil.getTimeText(childItem.time);
                        childItem.sizeText = MainUtil.getSizeText(childItem.size);

                        if (childItem.fileType == 5) {
                            childItem.fast = cursor.getInt(jmpIdx);
                        }

                        if (childItem.status == 1) {
                            if (childItem.size == 0) {
                                if (findStatus) {
                                    if (downList == null) {
                                        downList = DataBookDown.getInstance().items;
                                    }
                                    findStatus = false;
                                }
                                if (downList != null && !downList.isEmpty()) {
                                    for (MainItem.ChildItem findItem : downList) {
                                        if (findItem == null) {
                                            continue;
                                        }
                                        if (findItem.id != childItem.id) {
                                            continue;
                                        }
                                        childItem.size = findItem.size;
                                        childItem.readSize = findItem.readSize;
                                        break;
                                    }
                                }
                            }
                        } else if (childItem.status != 3 && childItem.status != 4
                                && childItem.status != 5) {
                            if (childItem.status == 2) {
                                childItem.isFileIn = cursor.getInt(referIdx) == 1;
                            }
                        } else if (childItem.size == 0) {
                            childItem.size = MainUtil.getFileLength(context, childItem.path);
                        }

                        // Sort keys are not set here. The search path that uses this list neither
                        // sorts nor groups.
                        MainUtil.setFileIcon(childItem, null);
                        childItems.add(childItem);
                    }
                    // The cancel flag is read through the owner's current task. After onStart that
                    // may be a newer task rather than the caller, which checks its own flag after
                    // return.
                    if (listBookDown.task != null && listBookDown.task.cancelled) {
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

        if (listBookDown.task != null && listBookDown.task.cancelled) {
            return null;
        }
        // Reset so a failed page query does not close the download cursor twice.
        cursor = null;
        try {
            cursor = DbUtil.query(DbBookPage.getInstance(context).getWritableDatabase(),
                    "DbBookPage_table", null,
                    "_secret=? AND _time>?",
                    new String[]{PrefSync.secretMode ? "1" : "0",
                            Long.toString(marginTime)}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int idIdx = cursor.getColumnIndex("_id");
                int dirIdx = cursor.getColumnIndex("_dir");
                int dnameIdx = cursor.getColumnIndex("_dname");
                int pathIdx = cursor.getColumnIndex("_path");
                int nameIdx = cursor.getColumnIndex("_name");
                int urlIdx = cursor.getColumnIndex("_url");
                int timeIdx = cursor.getColumnIndex("_time");
                int sizeIdx = cursor.getColumnIndex("_size");
                do {
                    String path = cursor.getString(pathIdx);
                    if (!TextUtils.isEmpty(path)) {
                        String name = cursor.getString(nameIdx);
                        if (TextUtils.isEmpty(name)) {
                            name = MainUtil.getFileName(context, path);
                        }

                        MainItem.ChildItem childItem = new MainItem.ChildItem();
                        childItem.fileType = 8;
                        childItem.id = cursor.getLong(idIdx);
                        childItem.status = 3;

                        childItem.dir = cursor.getString(dirIdx);
                        childItem.dirName = cursor.getString(dnameIdx);
                        childItem.path = path;
                        childItem.name = MainUtil.getFileTitle(name);
                        childItem.url = cursor.getString(urlIdx);
                        childItem.fileUri = MainUtil.getFileUri(childItem.path);
                        childItem.time = cursor.getLong(timeIdx);
                        childItem.size = cursor.getLong(sizeIdx);

                        childItem.type = 11;
                        childItem.iconColor = -460552;
                        childItem.iconRes = R.drawable.outline_public_black_24;

                        // Unlike the download rows, pages get no time text or size text here.
                        childItems.add(childItem);
                    }
                } while (!(listBookDown.task != null && listBookDown.task.cancelled)
                        && cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cursor != null) {
            cursor.close();
        }
        // A cancel during the page query discards both tables' results.
        if (listBookDown.task != null && listBookDown.task.cancelled) {
            return null;
        }
        return childItems;
    }

    /**
     * Turns the last item of a group into its title. Statuses 1, 2 and 4 share one download title,
     * to match their shared key in setSortKeys.
     */
    public static String getGroupName(ListBookDown listBookDown, String folder, int type,
                                      int status) {
        Context context = listBookDown.context;
        // Without a context, the fixed English text stands in for the resource string.
        if (status == 1 || status == 2 || status == 4) {
            if (context == null) {
                folder = "Download";
            } else {
                folder = context.getString(R.string.download);
            }
        } else if (PrefList.groupType == 3) {
            // An unknown type falls back to the last title slot.
            int posItem = MainConst.fileTypeValues.length - 1;
            for (int i = 0; i < MainConst.fileTypeValues.length; ++i) {
                if (type == MainConst.fileTypeValues[i]) {
                    posItem = i;
                    break;
                }
            }
            // The modulo keeps the index in range if the title array is shorter than the value
            // array.
            folder = context.getString(
                    MainConst.fileTypeTitleIds[posItem % MainConst.fileTypeTitleIds.length]);
        }
        return folder;
    }

    /**
     * Appends one closed group. size is its item count, checkCount its checked items, and
     * totalSize the number of items placed so far.
     */
    public static void addGroupItem(ListBookDown listBookDown, List<MainItem.GroupItem> dataList,
                                    String name, int size, int checkCount, int totalSize) {
        if (dataList == null) {
            return;
        }
        MainItem.GroupItem groupItem = new MainItem.GroupItem();
        // The index equals the group's position in the list, so it matches the groupPos that its
        // items were given while the group was open.
        groupItem.index = dataList.size();
        groupItem.type = 0;
        groupItem.title = name;
        groupItem.childCount = size;
        // For example, a second group of 4 items closed at total 10 starts at index 6.
        groupItem.startIndex = totalSize - size;
        groupItem.checkCount = checkCount;
        // A group with no checked items is allChecked only when it is also empty.
        groupItem.allChecked = groupItem.checkCount == groupItem.childCount;
        dataList.add(groupItem);
    }

    /**
     * Prepares the keys that the comparator reads. doInBackground clears them again once grouping
     * is done.
     */
    public static void setSortKeys(MainItem.ChildItem childItem) {
        int groupType = PrefList.groupType;
        if (groupType != 0) {
            // Downloads with statuses 1, 2 or 4 share one fixed key, so sorting puts them together
            // and getGroupName gives them one title.
            if (childItem.status == 1
                    || childItem.status == 2
                    || childItem.status == 4) {
                childItem.groupKey = "41";		// 숫자 (그룹 키)
                childItem.groupSortKey = "41";
            } else if (groupType == 1) {
                childItem.groupKey = childItem.dir;
                childItem.groupSortKey = childItem.dirName;
                if (!TextUtils.isEmpty(childItem.groupSortKey)) {
                    childItem.groupSortKey = childItem.groupSortKey.toLowerCase(Locale.US);
                }
            } else if (groupType == 3) {
                // Type 2 uses the key "7", so it groups together with type 7.
                if (childItem.fileType == 2) {
                    childItem.groupKey = "7";
                } else {
                    childItem.groupKey = "" + childItem.fileType;
                }
                childItem.groupSortKey = childItem.groupKey;
            }
        }

        // The lowercased title is set only for sort type 0. Items without a name keep no title
        // key.
        if (PrefList.sortType == 0 && !TextUtils.isEmpty(childItem.name)) {
            childItem.sortTitle = childItem.name.toLowerCase(Locale.US);
        }
    }
}

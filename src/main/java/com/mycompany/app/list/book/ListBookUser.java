/*
 * Loads the rows of the book user table on a background task, turns each row with a non-empty path
 * into one list item inside a single group, and hands the result to the listener as a
 * ListTaskConfig. Each entry point calls onStart to flag the running task cancelled and then
 * creates and executes a new ListTask, so currentTask only ever holds the newest one. The task
 * takes checked ids from the adapter when it is in select mode. It marks the first row whose path
 * equals the search filter ignoring case, and keeps the row whose id equals the requested selected
 * id.
 */
package com.mycompany.app.list.book;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookUser;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListAdapter;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ListBookUser extends com.mycompany.app.list.ListTask {

    // member variable
    public final Context context;
    public final boolean showAll;
    public final ListTaskListener listener;

    /**
     * The task currently registered; replaced tasks are only flagged cancelled and dropped, and a
     * finishing task clears this field itself only while it still points to that task.
     */
    public ListTask currentTask;

    /***********************************************************************************************
     * ListBookUser
     */
    public ListBookUser(Context context, boolean showAll, ListTaskListener listener) {
        this.context = context;
        this.showAll = showAll;
        this.listener = listener;
    }

    /***********************************************************************************************
     * onStart / setOptions / setLimit / onSearchResult
     */
    @Override
    public final void onStart() {
        // Cancellation is cooperative: the running task reads the flag at checkpoints between rows
        // and steps, so setting it does not stop work at once.
        if (currentTask != null) {
            currentTask.cancelled = true;
        }
        currentTask = null;
    }

    @Override
    public final void setOptions(boolean reset, boolean resetSearch, boolean forceLoad) {
        onStart();
        // A selected id of -1 and a null filter mean nothing is preselected and nothing is marked.
        currentTask = new ListTask(this, -1, null);
        currentTask.execute();
    }

    @Override
    public final void setLimit(long limitRatio, boolean forceLoad) {
        onStart();
        // The limit ratio becomes the task's selected id, so a row whose id equals it is returned
        // as the config's childItem.
        currentTask = new ListTask(this, limitRatio, null);
        currentTask.execute();
    }

    @Override
    public final void onSearchResult(String filter, boolean vset, boolean fset) {
        onStart();
        // The filter is compared to each row's path ignoring case; only the first equal row is
        // marked and its position returned.
        currentTask = new ListTask(this, -1, filter);
        currentTask.execute();
    }

    /***********************************************************************************************
     * ListTask Begin
     */
    public static class ListTask extends MyAsyncTask {

        /**
         * Held weakly so a pending task does not keep the list object alive; every callback
         * returns early once it is gone.
         */
        public final WeakReference<ListBookUser> userRef;

        public String query;
        public boolean started;
        public long selectedId;

        public boolean hasFilter;
        public MainItem.ChildItem selectedItem;
        public ArrayList<MainItem.GroupItem> groups;
        public ArrayList<MainItem.ChildItem> childItems;
        public ArrayList<Long> ids;
        public boolean[] groupChecked;
        public int[] groupCounts;
        public boolean[] childChecked;
        public int checkedCount;
        public boolean useAdapter;
        public ArrayList<Integer> checkedPositions;
        public int favoriteStart = -1;
        public int favoriteIndex = -1;

        /**
         * Runs on the constructing thread and tells the listener through onUpdate before any
         * loading starts.
         */
        public ListTask(ListBookUser user, long selected, String src) {
            userRef = new WeakReference<>(user);
            ListBookUser listUser = userRef.get();
            if (listUser == null) {
                return;
            }
            selectedId = selected;
            query = src;
            ListTaskListener listener = listUser.listener;
            if (listener != null) {
                listener.onUpdate();
            }
        }

        @Override
        public final void doInBackground() {
            // Set before any early return so onCancelled knows whether to report back through
            // listener.onStart.
            started = true;
            if (userRef == null) {
                return;
            }
            ListBookUser listUser = userRef.get();
            if (listUser == null || cancelled) {
                return;
            }

            // hasFilter is switched off after the first match, so a later row with the same path
            // is never marked as well.
            hasFilter = !TextUtils.isEmpty(query);
            List<Long> checkIds = null;
            ListTaskListener listener = listUser.listener;
            if (listener != null) {
                MainListAdapter mainAdapter = listener.getAdapter();
                // Checked ids come only from an adapter in select mode; otherwise checkIds stays
                // null and every item ends up unchecked.
                if (mainAdapter != null && mainAdapter.selectMode) {
                    useAdapter = true;
                    checkIds = mainAdapter.getCheckedIds();
                }
            }
            childItems = new ArrayList<>();
            if (cancelled) {
                return;
            }
            Cursor cursor = null;
            // An exception while reading ends the loop; items read so far are kept and the cursor
            // is still closed below.
            try {
                SQLiteDatabase db = DbBookUser.getInstance(listUser.context).getWritableDatabase();
                cursor = DbUtil.query(db, "DbBookUser_table", null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int idxId = cursor.getColumnIndex("_id");
                    int idxPath = cursor.getColumnIndex("_path");
                    int idxTime = cursor.getColumnIndex("_time");
                    int idxUse = cursor.getColumnIndex("_use");
                    do {
                        String path = cursor.getString(idxPath);
                        // Rows with an empty path are skipped entirely, so they take no position
                        // and do not count in the group.
                        if (!TextUtils.isEmpty(path)) {
                            MainItem.ChildItem item = new MainItem.ChildItem();
                            item.id = cursor.getLong(idxId);
                            item.path = path;
                            item.title = path;
                            item.time = cursor.getLong(idxTime);
                            item.isUsed = (cursor.getInt(idxUse) == 1);
                            item.type = 0;
                            item.iconRes = R.drawable.outline_verified_user_black_24;
                            item.iconColor = -460552;
                            item.timeText = MainUtil.getDateText(item.time);
                            if (hasFilter && query.equalsIgnoreCase(item.path)) {
                                hasFilter = false;
                                item.isMarked = true;
                            }
                            childItems.add(item);
                        }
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
            groups = new ArrayList<>();
            ids = new ArrayList<>();
            if (!childItems.isEmpty()) {
                int selectedCount = 0;
                if (useAdapter) {
                    selectedCount = childItems.size();
                    childChecked = new boolean[selectedCount];
                }
                int checkSize = 0;
                if (checkIds != null) {
                    checkSize = checkIds.size();
                }
                // idIndex counts checked ids already matched; once it reaches their number,
                // contains is no longer called. Example: with two checked ids found at rows 0 and
                // 3, rows 4 onward are set unchecked without searching the id list.
                int idIndex = 0;
                // Starts at -1 because it is pre-incremented, so the first item gets position 0;
                // null items are skipped without taking a position.
                int selectedIndex = -1;
                for (MainItem.ChildItem item : childItems) {
                    if (cancelled) {
                        return;
                    }
                    if (item == null) {
                        continue;
                    }
                    if (idIndex < checkSize) {
                        item.isChecked = checkIds.contains(item.id);
                        if (item.isChecked) {
                            idIndex += 1;
                        }
                    } else {
                        item.isChecked = false;
                    }
                    ids.add(item.id);
                    item.groupPos = 0;
                    item.childPos = ++selectedIndex;
                    item.listPos = selectedIndex;
                    if (item.id == selectedId) {
                        selectedItem = item;
                    }
                    // childChecked exists only in adapter mode and is sized to all items, so each
                    // checked item sets the flag at its own position and raises checkedCount.
                    if (item.isChecked && childChecked != null && selectedIndex < selectedCount) {
                        childChecked[selectedIndex] = true;
                        checkedCount += 1;
                    }
                    // Only the first marked item changes state: favoriteStart switches to 0 once
                    // and adds group 0 to checkedPositions, passed on as the groups to expand, and
                    // favoriteIndex keeps that item's position.
                    if (item.isMarked) {
                        if (favoriteStart != 0) {
                            favoriteStart = 0;
                            if (checkedPositions == null) {
                                checkedPositions = new ArrayList<>();
                            }
                            if (!checkedPositions.contains(item.groupPos)) {
                                checkedPositions.add(item.groupPos);
                            }
                        }
                        if (favoriteIndex == -1) {
                            favoriteIndex = selectedIndex;
                        }
                    }
                }
            }

            // The single group holds every item; with no items both counts are zero, so allChecked
            // comes out true.
            MainItem.GroupItem group = new MainItem.GroupItem();
            group.type = listUser.showAll ? 1 : 0;
            group.childCount = childItems.size();
            group.checkCount = checkedCount;
            group.allChecked = (group.checkCount == group.childCount);
            groups.add(group);

            // One group was just added, so groups is never empty here; the per-group arrays are
            // indexed by each group's index field.
            if (useAdapter && !groups.isEmpty()) {
                int len = groups.size();
                groupChecked = new boolean[len];
                groupCounts = new int[len];
                for (MainItem.GroupItem item : groups) {
                    if (cancelled) {
                        return;
                    }
                    groupChecked[item.index] = item.allChecked;
                    groupCounts[item.index] = item.checkCount;
                }
            }
        }

        @Override
        public final void onCancelled() {
            if (userRef == null) {
                return;
            }
            ListBookUser listUser = userRef.get();
            if (listUser == null) {
                return;
            }

            // Cleared only while the list still points here, so a newer task that already replaced
            // this one stays registered.
            if (listUser.currentTask == this) {
                listUser.currentTask = null;
            }
            if (started) {
                ListTaskListener listener = listUser.listener;
                if (listener != null) {
                    listener.onStart();
                }
            }
            // Drops the result lists so the finished task no longer references them.
            query = null;
            selectedItem = null;
            groups = null;
            childItems = null;
            ids = null;
            groupChecked = null;
            groupCounts = null;
            childChecked = null;
            checkedPositions = null;
        }

        @Override
        public final void onPostExecute() {
            if (userRef == null) {
                return;
            }
            ListBookUser listUser = userRef.get();
            if (listUser == null) {
                return;
            }

            // currentTask is cleared before the cancelled check, but only while it still points to
            // this task, so a cancelled task detaches itself but delivers nothing.
            if (listUser.currentTask == this) {
                listUser.currentTask = null;
            }
            if (cancelled) {
                return;
            }

            ListTaskListener listener = listUser.listener;
            if (listener != null) {
                // config.index is fixed at -1, and position carries the first marked item's
                // position, or -1 when none was marked.
                ListTaskConfig config = new ListTaskConfig();
                config.groupList = groups;
                config.childList = childItems;
                config.checked = groupChecked;
                config.groupCheckCounts = groupCounts;
                config.selected = childChecked;
                config.count = checkedCount;
                config.index = -1;
                config.expandGroups = checkedPositions;
                config.position = favoriteIndex;
                config.childItem = selectedItem;
                config.selectMode = useAdapter;
                listener.onConfigLoaded(config);
            }
            query = null;
            selectedItem = null;
            groups = null;
            childItems = null;
            ids = null;
            groupChecked = null;
            groupCounts = null;
            childChecked = null;
            checkedPositions = null;
        }
    }
}

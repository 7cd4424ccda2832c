/*
 * Builds the list of saved search entries from DbBookSearch_table in the background, as a single
 * group for an expandable list. ListBookSearch keeps a reference to one ListTask at a time, and
 * each request flags the current one cancelled through onStart before starting another. The task
 * marks a row for scrolling by id or by path, restores checked state from the adapter in select
 * mode, and finds the row the saved search in PrefZtwo points to. It keeps PrefZtwo in step with
 * the stored rows and fills WebSearch with one entry per row. onPostExecute then hands a
 * ListTaskConfig to the listener unless the task was cancelled.
 */
package com.mycompany.app.list.book;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookSearch;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListAdapter;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebSearch;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the context, listener and header placement that each task reads; there is no search state
 * here.
 */
public class ListBookSearch extends com.mycompany.app.list.ListTask {
    public final Context context;
    public final boolean groupTop;
    public final ListTaskListener listener;

    public ListTask task;
    public ListBookSearch(Context context, boolean groupTop, ListTaskListener listener) {
        this.context = context;
        this.groupTop = groupTop;
        this.listener = listener;
    }

    /**
     * Flags the running task so its loops stop and its result is not delivered, then forgets it.
     */
    @Override
    public final void onStart() {
        if (task != null) {
            task.cancelled = true;
        }
        task = null;
    }

    @Override
    public final void setOptions(boolean safe, boolean showRate, boolean filter) {
        onStart();
        task = new ListTask(this, -1, null);
        task.execute();
    }

    /**
     * The query is not used; the task always lists every stored entry.
     */
    @Override
    public final void setQuery(String query) {
        onStart();
        task = new ListTask(this, -1, null);
        task.execute();
    }

    /**
     * itemId marks the row with that id for scrolling and expanding.
     */
    @Override
    public final void setLimit(long itemId, boolean safe) {
        onStart();
        task = new ListTask(this, itemId, null);
        task.execute();
    }

    /**
     * originPath marks the first row whose text equals it, ignoring case.
     */
    @Override
    public final void onSearchResult(String originPath, boolean safe, boolean filter) {
        onStart();
        task = new ListTask(this, -1, originPath);
        task.execute();
    }

    /**
     * Loads all entries once. Result fields live until onPostExecute or onCancelled hands them on
     * and sets them to null. The owner is held weakly, and every step returns early once it is
     * gone.
     */
    public static class ListTask extends MyAsyncTask {
        public final WeakReference<ListBookSearch> searchRef;

        public ArrayList<MainItem.GroupItem> groupItems;
        public ArrayList<MainItem.ChildItem> childItems;
        public ArrayList<Long> childIds;
        public boolean[] groupChecked;
        public int[] groupCounts;
        public boolean[] childChecked;
        public int checkedCount;
        public ArrayList<Integer> openGroups;
        public int lastGroup = -1;
        public int scrollPosition = -1;
        public MainItem.ChildItem scrollItem;

        /**
         * targetId and query are two ways to mark a row. scrollPending and matchByText each stay
         * true until their first match.
         */
        public long targetId;
        public String query;
        public boolean scrollPending;
        public boolean matchByText;
        public boolean checkable;

        public boolean done;

        /**
         * Tells the listener an update is starting as soon as the task is built.
         */
        public ListTask(ListBookSearch search, long itemId, String originPath) {
            searchRef = new WeakReference<>(search);
            ListBookSearch listBookSearch = searchRef.get();
            if (listBookSearch == null) {
                return;
            }
            targetId = itemId;
            query = originPath;
            ListTaskListener listener = listBookSearch.listener;
            if (listener != null) {
                listener.onUpdate();
            }
        }

        @Override
        public final void doInBackground() {
            // Set before any early return, so onCancelled knows the background step began.
            done = true;
            if (searchRef == null) {
                return;
            }
            ListBookSearch listBookSearch = searchRef.get();
            if (listBookSearch == null) {
                return;
            }
            Context context = listBookSearch.context;
            if (cancelled) {
                return;
            }
            // An id target takes precedence: with both set, only the id is used to mark.
            if (targetId != -1L) {
                scrollPending = true;
            } else if (!TextUtils.isEmpty(query)) {
                matchByText = true;
            }
            List<?> checkedIds = null;
            ListTaskListener listener = listBookSearch.listener;
            // In select mode the adapter's checked ids are kept to restore each row's checked
            // state.
            if (listener != null) {
                MainListAdapter adapter = listener.getAdapter();
                if (adapter != null && adapter.selectMode) {
                    checkable = true;
                    checkedIds = adapter.getCheckedIds();
                }
            }
            childItems = new ArrayList<>();
            if (cancelled) {
                return;
            }
            Cursor cursor = null;
            try {
                // Rows with empty text are skipped. The text serves as both path and text, and the
                // stored color becomes the icon color. An exception is printed and the rows read
                // so far are kept; the cursor is closed either way. A cancel flag stops the read
                // after the current row.
                cursor = DbUtil.query(DbBookSearch.getInstance(context).getWritableDatabase(),
                        "DbBookSearch_table", null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int idIdx = cursor.getColumnIndex("_id");
                    int titleIdx = cursor.getColumnIndex("_title");
                    int textIdx = cursor.getColumnIndex("_text");
                    int colorIdx = cursor.getColumnIndex("_color");
                    do {
                        String text = cursor.getString(textIdx);
                        if (!TextUtils.isEmpty(text)) {
                            MainItem.ChildItem childItem = new MainItem.ChildItem();
                            childItem.id = cursor.getLong(idIdx);
                            childItem.path = text;
                            childItem.text = text;
                            childItem.title = cursor.getString(titleIdx);
                            childItem.type = 11;
                            childItem.iconColor = cursor.getInt(colorIdx);
                            childItem.iconRes = R.drawable.outline_search_dark_24;
                            // At most one row is marked, since each flag is cleared on its first
                            // match.
                            if (scrollPending && childItem.id == targetId) {
                                scrollPending = false;
                                childItem.isMarked = true;
                            } else if (matchByText && query.equalsIgnoreCase(childItem.path)) {
                                matchByText = false;
                                childItem.isMarked = true;
                            }
                            childItems.add(childItem);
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

            groupItems = new ArrayList<>();
            childIds = new ArrayList<>();

            // the saved search is stored as its row id plus 100, 4 when none matches
            int searchKey = 4;
            ArrayList<WebSearch.WebSchItem> webItems = null;
            String targetText = null;
            int targetColor = 0;
            if (!childItems.isEmpty()) {
                int checkMax = 0;
                if (checkable) {
                    checkMax = childItems.size();
                    childChecked = new boolean[checkMax];
                }
                int paraSize = checkedIds != null ? checkedIds.size() : 0;
                webItems = new ArrayList<>();
                int mainPosition = 0;
                int index = 0;
                int selectCount = 0;
                for (MainItem.ChildItem childItem : childItems) {
                    if (cancelled) {
                        return;
                    }
                    if (childItem == null) {
                        continue;
                    }
                    // Once as many checked rows are found as there are checked ids, the rest are
                    // set unchecked without the contains lookup.
                    if (selectCount < paraSize) {
                        childItem.isChecked = checkedIds.contains(childItem.id);
                        if (childItem.isChecked) {
                            selectCount += 1;
                        }
                    } else {
                        childItem.isChecked = false;
                    }
                    childIds.add(childItem.id);
                    // Everything is in group 0, so childPos and listPos are the same.
                    childItem.groupPos = 0;
                    childItem.childPos = index;
                    childItem.listPos = mainPosition;
                    // The row the saved search points to, by the same id plus 100 rule used below,
                    // becomes the scroll item.
                    if (childItem.id == PrefZtwo.searchType - 100) {
                        scrollItem = childItem;
                    }
                    if (childItem.isChecked && childChecked != null && mainPosition < checkMax) {
                        childChecked[mainPosition] = true;
                        checkedCount += 1;
                    }
                    // The first marked row adds group 0 to the expand list once and sets the
                    // scroll position.
                    if (childItem.isMarked) {
                        if (lastGroup != 0) {
                            lastGroup = 0;
                            if (openGroups == null) {
                                openGroups = new ArrayList<>();
                            }
                            if (!openGroups.contains(childItem.groupPos)) {
                                openGroups.add(childItem.groupPos);
                            }
                        }
                        if (scrollPosition == -1) {
                            scrollPosition = childItem.listPos;
                        }
                    }
                    mainPosition +=  1;
                    index +=  1;
                    childItem.sortTitle = null;
                    childItem.sortKey = null;
                    childItem.groupKey = null;
                    childItem.groupSortKey = null;

                    // Each row also becomes a WebSchItem, copying id, title, text and color.
                    WebSearch.WebSchItem schItem = new WebSearch.WebSchItem();
                    schItem.id = childItem.id;
                    schItem.title = childItem.title;
                    schItem.text = childItem.path;
                    schItem.color = childItem.iconColor;
                    webItems.add(schItem);
                    int savedKey = PrefZtwo.searchType;
                    // When the saved type is 100 plus this row's id, this row's text and color are
                    // taken as the saved search's current values. Example: a row with id 7 matches
                    // saved type 107.
                    if (savedKey == schItem.id + 100L) {
                        targetText = schItem.text;
                        targetColor = schItem.color;
                        searchKey = savedKey;
                    }
                }
            }

            // A single group holds every row. With no rows its counts are 0 and allChecked is
            // true.
            MainItem.GroupItem groupItem = new MainItem.GroupItem();
            groupItem.type = !listBookSearch.groupTop ? 0 : 1;
            groupItem.childCount = childItems.size();
            groupItem.checkCount = checkedCount;
            groupItem.allChecked = groupItem.checkCount == groupItem.childCount;
            groupItems.add(groupItem);

            // Copies the group's check state into arrays, slotted by the group's index field.
            if (checkable && !groupItems.isEmpty()) {
                groupChecked = new boolean[groupItems.size()];
                groupCounts = new int[groupItems.size()];
                for (MainItem.GroupItem item : groupItems) {
                    if (cancelled) {
                        return;
                    }
                    groupChecked[item.index] = item.allChecked;
                    groupCounts[item.index] = item.checkCount;
                }
            }

            // keep the saved search in sync with the stored entries
            if (PrefZtwo.searchType >= 10) {
                // Only types of 10 or more are checked. If the saved entry's row is gone, the type
                // falls back to 4 with null text and color 0. If its text or color changed, those
                // are copied. The preferences are saved only when something differs.
                if (PrefZtwo.searchType != searchKey || PrefZtwo.searchColor != targetColor
                        || !MainUtil.isEqualText(PrefZtwo.searchText, targetText)) {
                    PrefZtwo.searchType = searchKey;
                    PrefZtwo.searchText = targetText;
                    PrefZtwo.searchColor = targetColor;
                    PrefZtwo.save(context);
                }
            }
            // Replaces the shared WebSearch entries; the list is null when no rows were read.
            WebSearch.getInstance().items = webItems;
        }

        @Override
        public final void onPostExecute() {
            if (searchRef == null) {
                return;
            }
            ListBookSearch listBookSearch = searchRef.get();
            if (listBookSearch == null) {
                return;
            }
            // Clears the owner's task only if no newer task has replaced it; a flagged run then
            // delivers nothing.
            if (listBookSearch.task == this) {
                listBookSearch.task = null;
            }
            if (cancelled) {
                return;
            }
            ListTaskListener listener = listBookSearch.listener;
            if (listener != null) {
                ListTaskConfig config = new ListTaskConfig();
                config.groupList = groupItems;
                config.childList = childItems;
                config.checked = groupChecked;
                config.groupCheckCounts = groupCounts;
                config.selected = childChecked;
                config.count = checkedCount;
                config.index = -1;
                config.expandGroups = openGroups;
                config.position = scrollPosition;
                config.childItem = scrollItem;
                config.selectMode = checkable;
                listener.onConfigLoaded(config);
            }
            // Drops the result references once the listener has them.
            groupItems = null;
            childItems = null;
            childIds = null;
            groupChecked = null;
            groupCounts = null;
            childChecked = null;
            scrollItem = null;
            openGroups = null;
            query = null;

        }

        @Override
        public final void onCancelled() {
            if (searchRef == null) {
                return;
            }
            ListBookSearch listBookSearch = searchRef.get();
            if (listBookSearch == null) {
                return;
            }
            if (listBookSearch.task == this) {
                listBookSearch.task = null;
            }
            // Only a task whose background step started tells the listener to restart; the same
            // references are then dropped.
            if (done) {
                ListTaskListener listener = listBookSearch.listener;
                if (listener != null) {
                    listener.onStart();
                }
            }
            groupItems = null;
            childItems = null;
            childIds = null;
            groupChecked = null;
            groupCounts = null;
            childChecked = null;
            scrollItem = null;
            openGroups = null;
            query = null;
        }
    }
}

/*
 * Loads the stored user-agent rows into a single list group and hands the result to a
 * ListTaskListener. setOptions, setLimit and onSearchResult each cancel the running task through
 * onStart and then start a fresh nested ListTask, so only one load is current at a time. The task
 * reads the table and builds child items, plus check arrays when the adapter is in select mode.
 * onPostExecute then packs these into a ListTaskConfig. Tasks hold the agent only weakly, and a
 * finished task clears currentTask only if it is still the current one.
 */
package com.mycompany.app.list.book;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookAgent;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListAdapter;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.soulbrowser.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user agents the user added (DbBookAgent_table, list 33) as one group, newest first.
 * The agent in use (PrefZtwo.userAgentType = 100 + its id) is marked.
 */
public class ListBookAgent extends com.mycompany.app.list.ListTask {

    public final Context context;
    public final boolean showAll;
    public final ListTaskListener listener;

    /**
     * The load now running, or null once it finishes or is cancelled. The simple name ListTask
     * here means the nested class below.
     */
    public ListTask currentTask;

    public ListBookAgent(Context context, boolean showAll, ListTaskListener listener) {
        this.context = context;
        this.showAll = showAll;
        this.listener = listener;
    }

    @Override
    public final void onStart() {
        // Cancelling only sets the flag. The running task checks it between rows and before
        // building groups, and onPostExecute then drops its results.
        if (currentTask != null) {
            currentTask.cancelled = true;
        }
        currentTask = null;
    }

    @Override
    public final void setOptions(boolean reset, boolean resetSearch, boolean forceLoad) {
        onStart();
        currentTask = new ListTask(this, -1);
        currentTask.execute();
    }

    @Override
    public final void setLimit(long id, boolean forceLoad) {
        onStart();
        // The id makes the task keep the row with that _id as config.childItem. The other entry
        // points pass -1 when no row is to be selected.
        currentTask = new ListTask(this, id);
        currentTask.execute();
    }

    @Override
    public final void onSearchResult(String filter, boolean vset, boolean fset) {
        onStart();
        currentTask = new ListTask(this, -1);
        currentTask.execute();
    }

    public static class ListTask extends MyAsyncTask {
        public final WeakReference<ListBookAgent> agentRef;
        public final long selectedId;
        public boolean started;

        public MainItem.ChildItem selectedItem;
        public ArrayList<MainItem.GroupItem> groups;
        public ArrayList<MainItem.ChildItem> childItems;
        public boolean[] groupChecked;
        public int[] groupCounts;
        public boolean[] childChecked;
        public int checkedCount;
        public boolean useAdapter;
        public int markedIndex = -1;

        /**
         * onUpdate is reported as soon as the task is built, before execute, so the listener
         * learns a reload is under way. Because the reference is weak, the agent can be collected
         * while the task runs, and the task then does nothing.
         */
        public ListTask(ListBookAgent agent, long selected) {
            agentRef = new WeakReference<>(agent);
            selectedId = selected;
            if (agent.listener != null) {
                agent.listener.onUpdate();
            }
        }

        @Override
        public final void doInBackground() {
            // Set first so onCancelled can tell whether loading had begun; it calls
            // listener.onStart only in that case.
            started = true;
            ListBookAgent agent = agentRef.get();
            if (agent == null || cancelled) {
                return;
            }
            List<Long> checkIds = null;
            if (agent.listener != null) {
                MainListAdapter adapter = agent.listener.getAdapter();
                // Check state is gathered only in select mode. Otherwise useAdapter stays false,
                // checkIds stays null and all check arrays stay null.
                if (adapter != null && adapter.selectMode) {
                    useAdapter = true;
                    checkIds = adapter.getCheckedIds();
                }
            }
            childItems = new ArrayList<>();
            Cursor cursor = null;
            try {
                SQLiteDatabase db = DbBookAgent.getInstance(agent.context).getWritableDatabase();
                cursor = DbUtil.query(db, "DbBookAgent_table", null, null, null, "_time DESC");
                if (cursor != null && cursor.moveToFirst()) {
                    int idxId = cursor.getColumnIndex("_id");
                    int idxTitle = cursor.getColumnIndex("_title");
                    int idxText = cursor.getColumnIndex("_text");
                    int idxTime = cursor.getColumnIndex("_time");
                    // Rows with an empty _text are skipped, so they take no position and count
                    // toward no size. The loop stops early once the task is cancelled.
                    do {
                        String text = cursor.getString(idxText);
                        if (!TextUtils.isEmpty(text)) {
                            MainItem.ChildItem item = new MainItem.ChildItem();
                            item.id = cursor.getLong(idxId);
                            item.title = cursor.getString(idxTitle);
                            // A missing title falls back to the agent text, which also fills the
                            // url and display fields.
                            if (TextUtils.isEmpty(item.title)) {
                                item.title = text;
                            }
                            item.text = text;
                            item.url = text;
                            item.displayUrl = text;
                            item.time = cursor.getLong(idxTime);
                            item.timeText = MainUtil.getDateText(item.time);
                            item.type = 0;
                            item.iconRes = R.drawable.outline_public_black_24;
                            item.iconColor = -460552;
                            item.isMarked = PrefZtwo.userAgentType == item.id + 100;
                            childItems.add(item);
                        }
                    } while (!cancelled && cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Closed after the try, so it runs whether the loop finished or threw an Exception.
            if (cursor != null) {
                cursor.close();
            }
            if (cancelled) {
                return;
            }
            int size = childItems.size();
            if (useAdapter) {
                childChecked = new boolean[size];
            }
            // Everything sits in group 0, so childPos and listPos are both the index among kept
            // rows. In select mode, rows with ids 5, 9, 2 and checked ids [9, 2] give childChecked
            // [false, true, true], checkedCount 2 and allChecked false.
            for (int i = 0; i < size; i++) {
                MainItem.ChildItem item = childItems.get(i);
                item.groupPos = 0;
                item.childPos = i;
                item.listPos = i;
                item.isChecked = checkIds != null && checkIds.contains(item.id);
                if (item.isChecked && childChecked != null) {
                    childChecked[i] = true;
                    checkedCount++;
                }
                if (item.id == selectedId) {
                    selectedItem = item;
                }
                // Only the first marked row is recorded. markedIndex stays -1 when no stored agent
                // is in use.
                if (item.isMarked && markedIndex == -1) {
                    markedIndex = i;
                }
            }
            MainItem.GroupItem group = new MainItem.GroupItem();
            group.type = agent.showAll ? 1 : 0;
            group.childCount = size;
            group.checkCount = checkedCount;
            // The size > 0 test keeps an empty list from counting as all checked.
            group.allChecked = size > 0 && checkedCount == size;
            groups = new ArrayList<>();
            groups.add(group);
            if (useAdapter) {
                groupChecked = new boolean[] {group.allChecked};
                groupCounts = new int[] {group.checkCount};
            }
        }

        @Override
        public final void onCancelled() {
            ListBookAgent agent = agentRef.get();
            if (agent == null) {
                return;
            }
            // The identity test stops an older task that ends late from clearing a newer one.
            if (agent.currentTask == this) {
                agent.currentTask = null;
            }
            if (started && agent.listener != null) {
                agent.listener.onStart();
            }
        }

        @Override
        public final void onPostExecute() {
            ListBookAgent agent = agentRef.get();
            if (agent == null) {
                return;
            }
            if (agent.currentTask == this) {
                agent.currentTask = null;
            }
            if (cancelled || agent.listener == null) {
                return;
            }
            // config.position carries the marked row's index, or -1 when none is marked.
            // config.index is always -1 here.
            ListTaskConfig config = new ListTaskConfig();
            config.groupList = groups;
            config.childList = childItems;
            config.checked = groupChecked;
            config.groupCheckCounts = groupCounts;
            config.selected = childChecked;
            config.count = checkedCount;
            config.index = -1;
            config.position = markedIndex;
            config.childItem = selectedItem;
            config.selectMode = useAdapter;
            agent.listener.onConfigLoaded(config);
        }
    }
}

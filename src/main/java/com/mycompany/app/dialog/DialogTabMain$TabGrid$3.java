/*
 * Background thread that loads one grid's tabs and builds the display list its adapter takes. It
 * reuses main.tabList when the grid's mode is the saved mode and force is false; otherwise it
 * reads DbBookTab. Tabs in a row that share a nonzero groupId fold into one group entry, and a
 * lone grouped tab is shown ungrouped. The index, id and list position of the tab to select are
 * left in columnCount, lastUpdate and itemCount for the main-thread step posted at the end.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.os.Handler;

import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.web.WebTabAdapter;

import java.util.ArrayList;
import java.util.List;

class DialogTabMain$TabGrid$3 extends Thread {
    public final DialogTabMain.TabGrid grid;
    public final boolean force;

    public DialogTabMain$TabGrid$3(final DialogTabMain.TabGrid grid, final boolean force) {
        super();
        this.grid = grid;
        this.force = force;
    }

    @Override
    public final void run() {
        Context context = grid.main.context;
        if (context == null) {
            return;
        }
        boolean secretOnly = grid.secretOnly;
        if (PrefSync.secretMode == secretOnly && !force) {
            grid.tabs = grid.main.tabList;
        } else {
            grid.tabs = DbBookTab.getTabList(context, secretOnly);
        }
        // Rechecked after the load, which may take time, in case the context was cleared in the
        // meantime.
        if (grid.main.context == null) {
            return;
        }
        // These three are reset, so an empty list leaves the target at 0.
        grid.lastUpdate = 0;
        grid.columnCount = 0;
        grid.itemCount = 0;
        List<WebTabAdapter.WebTabItem> tabs = grid.tabs;
        if (tabs == null || tabs.isEmpty()) {
            grid.selectedTabs = null;
        } else {
            // On reloads the target index comes from the adapter's selectIndex; on first load it
            // comes from the saved PrefSync index for this mode.
            if (grid.adapter != null) {
                grid.columnCount = grid.adapter.selectIndex;
            } else {
                if (secretOnly) {
                    grid.columnCount = PrefSync.secretTabIndex;
                } else {
                    grid.columnCount = PrefSync.normalTabIndex;
                }
            }
            ArrayList<WebTabAdapter.WebTabItem> tmpList = new ArrayList<>();
            WebTabAdapter.WebTabItem tmpItem = new WebTabAdapter.WebTabItem();
            // The list always starts with one itemType 1 entry, so real entries begin at position
            // 1.
            tmpItem.itemType = 1;
            tmpList.add(tmpItem);
            List<WebTabAdapter.WebTabItem> groupList = null;
            int index = 0;
            int position = 1;
            int saveRow = 0;
            int saveIndex = 0;
            long saveId = 0;
            long lastGroup = 0;
            for (WebTabAdapter.WebTabItem item : tabs) {
                // Null tabs are skipped and do not use up an index.
                if (item == null) {
                    continue;
                }
                WebTabAdapter.WebTabItem data = new WebTabAdapter.WebTabItem();
                data.tabId = item.tabId;
                data.sortKey = item.sortKey;
                data.groupId = item.groupId;
                data.groupName = item.groupName;
                data.groupColor = item.groupColor;
                data.tabIndex = index;
                data.tabUrl = item.tabUrl;
                data.tabTitle = item.tabTitle;
                data.webMode = item.webMode;
                data.tabState = item.tabState;
                // A pending group is flushed when the current tab has no group or a different one;
                // flushing it before the current tab is handled keeps list order.
                if (groupList != null && (data.groupId == 0 || data.groupId != lastGroup)) {
                    WebTabAdapter.WebTabItem dataGroup;
                    // A group of one is shown as that plain tab, with its group fields cleared.
                    if (groupList.size() == 1) {
                        dataGroup = groupList.get(0);
                        dataGroup.groupId = 0;
                        dataGroup.groupName = null;
                        dataGroup.groupColor = 0;
                        dataGroup.groupItems = null;
                    } else {
                        dataGroup = new WebTabAdapter.WebTabItem();
                        dataGroup.groupItems = groupList;
                    }
                    dataGroup.listPos = position;
                    tmpList.add(dataGroup);
                    position += 1;
                    groupList = null;
                }
                // When the target index is found, its id and position are kept; every other tab
                // overwrites the fallback, so the fallback ends as the last non-target tab.
                if (grid.columnCount == data.tabIndex) {
                    grid.lastUpdate = data.tabId;
                    grid.itemCount = position;
                } else {
                    saveId = data.tabId;
                    saveRow = data.tabIndex;
                    saveIndex = position;
                }
                // Group members share one position: tabs A and B in group 5, then ungrouped C,
                // give the group position 1 and C position 2.
                if (data.groupId != 0) {
                    if (groupList == null) {
                        groupList = new ArrayList<>();
                    }
                    groupList.add(data);
                } else {
                    data.listPos = position;
                    tmpList.add(data);
                    position += 1;
                }
                lastGroup = data.groupId;
                index += 1;
            }
            // When the target is not found, for example a stale index of 9 with 5 tabs, the last
            // tab is chosen instead.
            if (grid.lastUpdate == 0) {
                grid.lastUpdate = saveId;
                grid.columnCount = saveRow;
                grid.itemCount = saveIndex;
            }
            // The last group has no later tab to trigger its flush, so it is added here.
            if (groupList != null) {
                WebTabAdapter.WebTabItem dataGroup;
                if (groupList.size() == 1) {
                    dataGroup = groupList.get(0);
                    dataGroup.groupId = 0;
                    dataGroup.groupName = null;
                    dataGroup.groupColor = 0;
                    dataGroup.groupItems = null;
                } else {
                    dataGroup = new WebTabAdapter.WebTabItem();
                    dataGroup.groupItems = groupList;
                }
                dataGroup.listPos = position;
                tmpList.add(dataGroup);
            }
            grid.selectedTabs = tmpList;
        }
        Handler handler = grid.main.mainHandler;
        if (handler == null) {
            return;
        }
        // Results travel through the grid's fields, and posting after they are all set means the
        // main-thread step sees complete values.
        handler.post(new DialogTabMain$TabGrid$3$1(this));
    }
}

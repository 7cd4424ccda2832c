/*
 * Loads one grid's tabs on a background thread and flattens them into the item list the adapter
 * shows. Tabs come from the database when the grid's mode differs from PrefSync.isSecret or
 * reverse is set. Otherwise the dialog's in-memory tabList is used. The result is written into the
 * grid's tabList, itemList, curId, curIndex and curPosition fields. DialogTabMini$TabGrid$3$1 is
 * then posted to the dialog's handler to hand them to the adapter, so those fields pass between
 * the two threads.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.os.Handler;

import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.web.WebTabAdapter;

import java.util.ArrayList;
import java.util.List;

class DialogTabMini$TabGrid$3 extends Thread {
    public final DialogTabMini.TabGrid grid;
    /**
     * When true, tabs are always read from the database, even for the mode that has an in-memory
     * list.
     */
    public final boolean reverse;

    public DialogTabMini$TabGrid$3(DialogTabMini.TabGrid tabGrid, boolean z) {
        super();
        this.grid = tabGrid;
        this.reverse = z;
    }

    @Override
    public final void run() {
        ArrayList arrayList;
        WebTabAdapter.WebTabItem webTabItem;
        List list;
        DialogTabMini.TabGrid tabGrid = this.grid;
        Context context = tabGrid.mini.context;
        if (context == null) {
            return;
        }

        // Only the mode matching PrefSync.isSecret can reuse the dialog's own tabList; the other
        // mode always reads the database.
        if (PrefSync.isSecret != tabGrid.isSecret || this.reverse) {
            tabGrid.tabList = DbBookTab.getTabList(context, tabGrid.isSecret);
        } else {
            tabGrid.tabList = tabGrid.mini.tabList;
        }

        DialogTabMini dialogTabMini = tabGrid.mini;
        if (dialogTabMini.context == null) {
            return;
        }
        // Reset so an empty list ends with current id, index and position all 0.
        tabGrid.curId = 0;
        tabGrid.curIndex = 0;
        tabGrid.curPosition = 0;
        List list2 = tabGrid.tabList;
        // A null or empty tab list yields a null itemList.
        if (list2 == null || list2.isEmpty()) {
            arrayList = null;
        } else {

            // An existing adapter keeps its own current index; on first load the saved index of
            // the grid's mode is used.
            WebTabAdapter webTabAdapter = tabGrid.adapter;
            if (webTabAdapter != null) {
                tabGrid.curIndex = webTabAdapter.curIndex;
            } else if (tabGrid.isSecret) {
                tabGrid.curIndex = PrefSync.secretIndex;
            } else {
                tabGrid.curIndex = PrefSync.tabIndex;
            }

            ArrayList arrayList2 = new ArrayList();
            int i = 0;
            // For a tabOrientation other than 0, an extra item of type 1 takes position 0, so tab
            // positions start at 1.
            if (PrefZone.tabOrientation != 0) {

                WebTabAdapter.WebTabItem item = new WebTabAdapter.WebTabItem();
                item.itemType = 1;
                arrayList2.add(item);
                i = 1;
            }

            // i3, i4 and j remember the position, index and id of the last tab that is not
            // current; they are the fallback if no tab matches curIndex.
            int i3 = 0;
            int i4 = 0;
            // i5 counts non-null tabs to give each copy its index; asList is the group being
            // collected and j2 is the previous tab's group id.
            long j = 0;
            int i5 = 0;
            List asList = null;
            long j2 = 0;
            // Consecutive tabs with the same non-zero group id are collected into one group item
            for (WebTabAdapter.WebTabItem webTabItem2 : (List<WebTabAdapter.WebTabItem>) list2) {
                if (webTabItem2 != null) {

                    WebTabAdapter.WebTabItem item2 = new WebTabAdapter.WebTabItem();
                    item2.tabId = webTabItem2.tabId;
                    item2.title = webTabItem2.title;
                    item2.groupId = webTabItem2.groupId;
                    item2.groupName = webTabItem2.groupName;
                    item2.groupColor = webTabItem2.groupColor;
                    // Null entries are skipped without using up an index, so index counts only
                    // real tabs.
                    item2.index = i5;
                    item2.url = webTabItem2.url;
                    item2.favicon = webTabItem2.favicon;
                    item2.thumbnail = webTabItem2.thumbnail;
                    item2.visitTime = webTabItem2.visitTime;
                    boolean z = false;
                    // A pending group is flushed when this tab does not continue it. A one-tab
                    // group becomes a plain item with its group fields cleared; a larger group
                    // becomes a wrapper item holding the tabs. Example with group ids 5, 5, 0, 7:
                    // the two 5s become one wrapper at position 0, the 0 tab goes to position 1,
                    // and the 7 is flushed after the loop as a plain tab at position 2.
                    if (!(asList == null || (item2.groupId != 0 && item2.groupId == j2))) {
                        if (asList.size() == 1) {
                            webTabItem = (WebTabAdapter.WebTabItem) asList.get(0);
                            webTabItem.groupId = 0;
                            webTabItem.groupName = null;
                            webTabItem.groupColor = 0;
                            webTabItem.subList = null;
                        } else {

                            WebTabAdapter.WebTabItem listItem = new WebTabAdapter.WebTabItem();
                            listItem.subList = asList;
                            webTabItem = listItem;
                        }
                        webTabItem.position = i;
                        arrayList2.add(webTabItem);
                        i++;
                        asList = null;
                    }
                    // curPosition takes i before this tab is placed; for a grouped tab that is the
                    // position its group item will get, since i does not move until the group is
                    // flushed.
                    if (tabGrid.curIndex == item2.index) {
                        tabGrid.curId = item2.tabId;
                        tabGrid.curPosition = i;
                    } else {
                        j = item2.tabId;
                        i4 = item2.index;
                        i3 = i;
                    }
                    // Only a non-zero group id joins a group.
                    if (item2.groupId != 0) {
                        z = true;
                    }
                    if (z) {
                        if (asList == null) {
                            list = new ArrayList();
                        } else {
                            list = asList;
                        }
                        list.add(item2);
                        asList = list;
                    } else {
                        item2.position = i;
                        arrayList2.add(item2);
                        i++;
                    }
                    // j2 records this tab's group id so the next tab can check whether it
                    // continues the same group.
                    i5++;
                    j2 = item2.groupId;
                }
            }

            // curId of 0 means no tab matched curIndex, for example after tabs were removed, so
            // the last non-current tab becomes current.
            if (tabGrid.curId == 0) {
                tabGrid.curId = j;
                tabGrid.curIndex = i4;
                tabGrid.curPosition = i3;
            }
            // The last group is flushed the same way; i is not advanced because nothing follows
            // it.
            if (asList != null) {
                if (asList.size() == 1) {
                    webTabItem = (WebTabAdapter.WebTabItem) asList.get(0);
                    webTabItem.groupId = 0;
                    webTabItem.groupName = null;
                    webTabItem.groupColor = 0;
                    webTabItem.subList = null;
                } else {

                    WebTabAdapter.WebTabItem listItem2 = new WebTabAdapter.WebTabItem();
                    listItem2.subList = asList;
                    webTabItem = listItem2;
                }
                webTabItem.position = i;
                arrayList2.add(webTabItem);
            }

            arrayList = arrayList2;
        }
        tabGrid.itemList = arrayList;
        Handler handler = dialogTabMini.handler;
        if (handler != null) {

            // The result is applied on the handler's thread; without a handler the fields stay
            // filled but nothing applies them.
            handler.post(new DialogTabMini$TabGrid$3$1(this));
        }
    }
}

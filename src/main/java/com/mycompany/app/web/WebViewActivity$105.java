/*
 * Handles events from the tab bar sub view that lists a group's tabs. Clicks select a tab or run a
 * menu action, add creates a tab through addGroupTab, and ungroup pulls one member out beside its
 * group. List changes store the reordered members, and long click and dismiss are passed to the
 * activity.
 */
package com.mycompany.app.web;

import android.view.View;

import java.util.ArrayList;

class WebViewActivity$105 implements WebTabBarSubView.TabBarSubListener {
    public final WebViewActivity activity;

    public WebViewActivity$105(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int id, boolean isDrag) {
        // Clicks are ignored before tabFrame exists and while a tab operation or a tab bar rebuild
        // is busy.
        if (this.activity.tabFrame != null) {
            if (this.activity.isTabBusy()) {
                return;
            }
            if (this.activity.tabBarBusy) {
                return;
            }
            // A click that ends a drag closes the sub view first.
            if (isDrag) {
                this.activity.hideTabSub();
            }
            // Clicking the tab that is already current runs menu action 38 instead of selecting it
            // again.
            if (id == this.activity.tabIndex) {
                this.activity.runMenuAction(null, 38);
            } else {
                this.activity.selectTab(id);
            }
        }
    }

    @Override
    public final void onMenuClick() {
        int i = WebViewActivity.instanceId;
        this.activity.showTabList();
    }

    @Override
    public final void onItemClose(int index) {
        int i = WebViewActivity.instanceId;
        this.activity.hideTabSub();
        this.activity.closeTab(index, true, true);
    }

    @Override
    public final void onItemAdd(int bigId, boolean force) {
        if (this.activity.tabFrame != null) {
            if (this.activity.isTabBusy()) {
                return;
            }
            // bigId becomes the current tabIndex before the add. With force, the adapter's
            // selectPos and selectId are also set to that tab.
            this.activity.tabIndex = bigId;
            if (force) {
                WebTabBarAdapter webTabBarAdapter = this.activity.tabBarAdapter;
                if (webTabBarAdapter != null) {
                    webTabBarAdapter.selectPos = webTabBarAdapter.findPosition(bigId);
                    webTabBarAdapter.selectId = bigId;
                }
            }
            this.activity.hideTabSub();
            this.activity.addGroupTab(WebViewActivity.getNewTabUrl(this.activity.currentUrl), new WebViewActivity$105$1(this));
        }
    }

    @Override
    public final void onItemLongClick(View view, int transX, int transY) {
        // The long-pressed view and its translation are passed on to showTabMenu with false.
        WebViewActivity.showTabMenu(this.activity, view, transX, transY, false);
    }

    @Override
    public final void onItemUngroup(int index, int smallId) {
        WebTabBarAdapter webTabBarAdapter = this.activity.tabBarAdapter;
        if (webTabBarAdapter == null) {
            return;
        }
        if (webTabBarAdapter.tabList != null && index >= 0 && index < webTabBarAdapter.tabList.size()) {
            WebTabAdapter.WebTabItem groupItem = webTabBarAdapter.getTabItem(index);
            if (groupItem != null && groupItem.subList != null && !groupItem.subList.isEmpty()) {
                WebTabAdapter.WebTabItem subItem = (WebTabAdapter.WebTabItem) groupItem.subList.get(smallId);
                if (subItem != null) {
                    WebTabAdapter.WebTabItem subTab = webTabBarAdapter.findTab(subItem.tabId);
                    if (subTab != null) {
                        // Move the tab out of the group, right after it
                        groupItem.subList.remove(smallId);
                        subTab.groupTime = 0L;
                        subTab.groupName = null;
                        subTab.groupColor = 0;
                        subItem.changed = true;
                        webTabBarAdapter.tabList.add(index + 1, subItem);
                        // An empty group is removed. A group with one member left is dissolved:
                        // that member is ungrouped and takes the group's index. For example, a
                        // group at 2 holding A and B, when B is ungrouped, ends as A at 2 and B at
                        // 3.
                        if (groupItem.subList.size() == 0) {
                            webTabBarAdapter.tabList.remove(groupItem);
                        } else if (groupItem.subList.size() == 1) {
                            // A group with one tab left becomes a single tab
                            webTabBarAdapter.tabList.remove(groupItem);
                            WebTabAdapter.WebTabItem lastItem = (WebTabAdapter.WebTabItem) groupItem.subList.get(0);
                            if (lastItem != null) {
                                WebTabAdapter.WebTabItem lastTab = webTabBarAdapter.findTab(lastItem.tabId);
                                if (lastTab != null) {
                                    groupItem.subList.remove(0);
                                    lastTab.groupTime = 0L;
                                    lastTab.groupName = null;
                                    lastTab.groupColor = 0;
                                    lastItem.changed = true;
                                    webTabBarAdapter.tabList.add(index, lastItem);
                                }
                            }
                        }
                        // The adapter is told of a removal at index and an insert at index + 1,
                        // then updateTabs(true) commits the change.
                        webTabBarAdapter.notifyItemRemoved(index);
                        webTabBarAdapter.notifyItemInserted(index + 1);
                        webTabBarAdapter.updateTabs(true);
                    }
                }
            }
        }
        // The sub view is hidden through post even when nothing was ungrouped.
        View tabSubView = this.activity.tabBarSubView;
        if (tabSubView != null) {
            tabSubView.post(new WebViewActivity$105$2(this));
        }
    }

    @Override
    public final void onListChanged(int index, ArrayList dragList) {
        if (this.activity.tabBarAdapter != null) {
            if (dragList != null) {
                WebTabAdapter.WebTabItem item = this.activity.tabBarAdapter.getTabItem(index);
                if (item != null) {
                    // dragList replaces the member list only when the entry at index is a group.
                    // updateTabs(true) runs in every case.
                    if (item.subList != null) {
                        item.subList = dragList;
                    }
                }
            }
            this.activity.tabBarAdapter.updateTabs(true);
        }
    }

    @Override
    public final void onDismiss() {
        int i = WebViewActivity.instanceId;
        this.activity.onTabSubDismiss();
    }
}

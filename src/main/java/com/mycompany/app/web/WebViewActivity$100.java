/*
 * Connects TabDragHelper events to the tab bar adapter. Press, move and idle states set the shared
 * tabPressed and tabMoved flags. onMove reorders tabs and records dragTo. onDrop merges the
 * dragged tab or group into the target as a group. onSwiped opens the tab popup, and onSwiping
 * stores the drag distance on the activity.
 */
package com.mycompany.app.web;

import com.mycompany.app.quick.TabDragHelper;

import java.util.ArrayList;
import java.util.List;

class WebViewActivity$100 implements TabDragHelper.TabDragListener {
    public final WebViewActivity activity;

    public WebViewActivity$100(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(int state) {
        // State 1 starts a press and clears any earlier move, so onSwiped may show the popup.
        // State 2 marks a move and cancels the press.
        if (state == 1) {
            this.activity.tabMoved = false;
            this.activity.tabPressed = true;
        } else if (state == 2) {
            this.activity.tabMoved = true;
            this.activity.tabPressed = false;
        } else if (state == 0 && this.activity.tabMoved) {
            this.activity.tabMoved = false;
            WebTabBarAdapter webTabBarAdapter = this.activity.tabBarAdapter;
            if (webTabBarAdapter != null) {
                if (this.activity.dragFrom == this.activity.dragTo) {
                    webTabBarAdapter.notifyDataSetChanged();
                } else {
                    webTabBarAdapter.updateTabs(true);
                }
            }
        }
    }

    @Override
    public final boolean onMove(int from, int to) {
        WebTabBarAdapter webTabBarAdapter = this.activity.tabBarAdapter;
        if (webTabBarAdapter == null) {
            return false;
        }
        // The latest target is kept so the idle state handler can compare it with dragFrom. The
        // result is moveTab's own result.
        this.activity.dragTo = to;
        return webTabBarAdapter.moveTab(from, to);
    }

    @Override
    public final void onDrop(int from, int to) {
        WebTabBarAdapter webTabBarAdapter = this.activity.tabBarAdapter;
        // Runs only when both indices lie inside tabList. tabMoved is still cleared at the end.
        if (webTabBarAdapter != null && webTabBarAdapter.tabList != null && from >= 0 && to >= 0) {
            int size = webTabBarAdapter.tabList.size();
            if (from < size && to < size) {
                WebTabAdapter.WebTabItem fromItem = webTabBarAdapter.getTabItem(from);
                if (fromItem != null) {
                    WebTabAdapter.WebTabItem toItem = webTabBarAdapter.getTabItem(to);
                    if (toItem != null) {
                        // One timestamp is used as groupTime for every tab of a newly made group,
                        // so all members get an identical value.
                        long currentTimeMillis = System.currentTimeMillis();
                        // The target is already a group. The dragged item leaves the top-level
                        // list, and its tab, or each member tab, copies groupTime, groupName and
                        // groupColor from the group's first member.
                        if (toItem.subList != null) {
                            // Add the dragged tab (or its group) to the target group
                            webTabBarAdapter.tabList.remove(fromItem);
                            WebTabAdapter.WebTabItem firstSub = (WebTabAdapter.WebTabItem) toItem.subList.get(0);
                            if (firstSub != null) {
                                if (fromItem.subList != null) {
                                    // When a group is dragged, each member is moved across.
                                    // Members whose tab or the first member's tab is not found are
                                    // left out of the target group.
                                    for (WebTabAdapter.WebTabItem subItem : (List<WebTabAdapter.WebTabItem>) fromItem.subList) {
                                        WebTabAdapter.WebTabItem subTab = webTabBarAdapter.findTab(subItem.tabId);
                                        if (subTab == null) {
                                            continue;
                                        }
                                        WebTabAdapter.WebTabItem firstTab = webTabBarAdapter.findTab(firstSub.tabId);
                                        if (firstTab == null) {
                                            continue;
                                        }
                                        // Group fields are written on the record that findTab
                                        // returns, while the list item is flagged changed.
                                        subTab.groupTime = firstTab.groupTime;
                                        subTab.groupName = firstTab.groupName;
                                        subTab.groupColor = firstTab.groupColor;
                                        subItem.changed = true;
                                        toItem.subList.add(subItem);
                                    }
                                    webTabBarAdapter.updateTabs(false);
                                    webTabBarAdapter.notifyDataSetChanged();
                                } else {
                                    WebTabAdapter.WebTabItem fromTab = webTabBarAdapter.findTab(fromItem.tabId);
                                    if (fromTab != null) {
                                        WebTabAdapter.WebTabItem firstTab = webTabBarAdapter.findTab(firstSub.tabId);
                                        if (firstTab != null) {
                                            fromTab.groupTime = firstTab.groupTime;
                                            fromTab.groupName = firstTab.groupName;
                                            fromTab.groupColor = firstTab.groupColor;
                                            fromItem.changed = true;
                                            toItem.subList.add(fromItem);
                                            webTabBarAdapter.updateTabs(false);
                                            webTabBarAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            } else {
                                // If the target group's first entry is null, the lists are only
                                // refreshed.
                                webTabBarAdapter.updateTabs(false);
                                webTabBarAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Put the target tab and the dragged tab into a new group
                            webTabBarAdapter.tabList.remove(toItem);
                            webTabBarAdapter.tabList.remove(fromItem);
                            WebTabAdapter.WebTabItem toTab = webTabBarAdapter.findTab(toItem.tabId);
                            if (toTab != null) {
                                // The target tab opens the new group with the shared timestamp.
                                toTab.groupTime = currentTimeMillis;
                                toItem.changed = true;
                                // When a group is dragged, the new group takes the name and color
                                // of that group's first member. If that member's tab is missing,
                                // the drop stops here with tabMoved cleared.
                                if (fromItem.subList != null) {
                                    WebTabAdapter.WebTabItem firstSub = (WebTabAdapter.WebTabItem) fromItem.subList.get(0);
                                    if (firstSub != null) {
                                        WebTabAdapter.WebTabItem firstTab = webTabBarAdapter.findTab(firstSub.tabId);
                                        if (firstTab == null) {
                                            this.activity.tabMoved = false;
                                            return;
                                        }
                                        toTab.groupName = firstTab.groupName;
                                        toTab.groupColor = firstTab.groupColor;
                                    }
                                }
                                ArrayList<WebTabAdapter.WebTabItem> groupList = new ArrayList<>();
                                groupList.add(toItem);
                                if (fromItem.subList != null) {
                                    for (WebTabAdapter.WebTabItem subItem : (List<WebTabAdapter.WebTabItem>) fromItem.subList) {
                                        WebTabAdapter.WebTabItem subTab = webTabBarAdapter.findTab(subItem.tabId);
                                        if (subTab == null) {
                                            continue;
                                        }
                                        subTab.groupTime = currentTimeMillis;
                                        subItem.changed = true;
                                        groupList.add(subItem);
                                    }
                                } else {
                                    // A single dragged tab whose record is not found ends the drop
                                    // with tabMoved cleared.
                                    WebTabAdapter.WebTabItem fromTab = webTabBarAdapter.findTab(fromItem.tabId);
                                    if (fromTab == null) {
                                        this.activity.tabMoved = false;
                                        return;
                                    }
                                    fromTab.groupTime = currentTimeMillis;
                                    fromItem.changed = true;
                                    groupList.add(fromItem);
                                }
                                // Removing both items shifts later entries down by one, so a
                                // forward drag needs to-1. For example, with six tabs, from=1 and
                                // to=4: after removal the old index 4 sits at 3, so the group goes
                                // in at 3. With from=4 and to=1, no shift is needed.
                                if (from < to) {
                                    to--;
                                }
                                // The group entry carries only its member list and no tabId of its
                                // own.
                                WebTabAdapter.WebTabItem groupItem = new WebTabAdapter.WebTabItem();
                                groupItem.subList = groupList;
                                webTabBarAdapter.tabList.add(to, groupItem);
                                webTabBarAdapter.updateTabs(false);
                                webTabBarAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
        // Cleared after every drop, as on the early returns, so a later idle state change does not
        // refresh again.
        this.activity.tabMoved = false;
    }

    @Override
    public final void onSwiped(int index) {
        // The popup appears only if the press was not turned into a move, and tabPressed is
        // consumed so it shows once.
        if (this.activity.tabPressed) {
            this.activity.tabPressed = false;
            WebTabBarAdapter webTabBarAdapter = this.activity.tabBarAdapter;
            if (webTabBarAdapter != null) {
                // A recorded pressedTabId takes priority. Otherwise a group maps to getGroupId +
                // 10000, so group id 3 gives 10003. A single tab gives its tabId, and a missing
                // item gives -1.
                if (this.activity.pressedTabId != -1) {
                    WebViewActivity.showTabPopup(this.activity, this.activity.pressedTabId, index);
                    return;
                }
                WebTabAdapter.WebTabItem item = webTabBarAdapter.getTabItem(index);
                WebViewActivity.showTabPopup(this.activity, item != null ? item.subList != null ? WebTabBarAdapter.getGroupId(item) + 10000 : item.tabId : -1, index);
            }
        }
    }

    @Override
    public final void onSwiping(int disTab) {
        this.activity.tabDragDist = disTab;
    }
}

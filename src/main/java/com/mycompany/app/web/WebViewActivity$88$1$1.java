/*
 * Restores a closed tab on the UI thread. It reopens the saved frame as a tab, then puts the
 * removed item back into the tab bar sub view. The restore frame is taken and cleared first, so it
 * is used at most once, and each missing piece stops the step.
 */
package com.mycompany.app.web;

import java.util.List;

class WebViewActivity$88$1$1
implements Runnable
{
    public final WebViewActivity$88$1 parent;

    public WebViewActivity$88$1$1(WebViewActivity$88$1 paramWebViewActivity$88$1)
    {
        this.parent = paramWebViewActivity$88$1;
    }

    @Override
    public final void run()
    {
        WebNestFrame localWebNestFrame = this.parent.task.activity.restoreFrame;
        this.parent.task.activity.restoreFrame = null;
        if (localWebNestFrame == null) {
            return;
        }
        // Only a frame with a backup and a page view can be reopened.
        if (!localWebNestFrame.hasBackup) {
            return;
        }
        WebNestView localWebNestView = localWebNestFrame.getPageView();
        if (localWebNestView == null) {
            return;
        }
        localWebNestFrame.resetFrame();
        localWebNestFrame.setActive(true);
        // Visibility 0 is View.VISIBLE.
        localWebNestFrame.setVisibility(0);
        WebTabAdapter.WebTabItem localWebTabItem = localWebNestFrame.getBackItem();
        // A back item with a nonzero parentId reopens as a child of the current tab; otherwise it
        // reopens as a top-level tab (isNew false), as it was.
        if ((localWebTabItem != null) && (localWebTabItem.parentId != 0L)) {
            // The frame is reused, so the restored tab keeps its page view and that view's current
            // URL.
            this.parent.task.activity.openNewTab(localWebNestFrame, localWebNestView.getUrl(), true, null);
        } else {
            this.parent.task.activity.openNewTab(localWebNestFrame, localWebNestView.getUrl(), false, null);
        }
        WebTabBarSubView tabBarSubView = this.parent.task.activity.tabBarSubView;
        if (tabBarSubView == null) {
            return;
        }
        List tabItems = tabBarSubView.tabItems;
        if (tabItems == null) {
            return;
        }
        WebTabAdapter.WebTabItem removedItem = tabBarSubView.removedItem;
        if (removedItem == null) {
            return;
        }
        // Put the removed tab back at its old place in the tab bar
        try {
            // insertIndex takes removedIndex; List.add throws if that index is past the list's
            // size, and the catch below keeps that from escaping.
            tabItems.add(tabBarSubView.insertIndex = tabBarSubView.removedIndex, removedItem);
            tabBarSubView.updateView();
            tabBarSubView.tabAdapter.setList(tabBarSubView.tabItems, tabBarSubView.insertIndex, tabBarSubView.viewWidth, tabBarSubView.viewHeight, tabBarSubView.viewMode, true);
            // The 300 ms delay runs the sub view's follow-up after the new list is set.
            tabBarSubView.listView.postDelayed(new WebTabBarSubView$9(tabBarSubView), 300L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

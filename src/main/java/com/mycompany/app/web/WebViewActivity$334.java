/*
 * Listens for events from the main tab dialog and turns them into activity updates. A closed tab
 * replaces the tab list right away, and clearing refreshes the tab bar adapter. For change events,
 * the dialog is released first and the work is posted to contentView, so it runs after the current
 * callback returns.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogTabMain;

import java.util.List;

class WebViewActivity$334 implements DialogTabMain.ListTabListener {
   public final WebViewActivity activity;

   public WebViewActivity$334(WebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onTabClosed(int position, List list) {
      int activityState = WebViewActivity.instanceId;
      this.activity.changeTabList(position, list);
   }

   @Override
   public final void onTabsCleared() {
      // Tab bar adapter may not exist yet, so the refresh is skipped when it is null.
      if(this.activity.tabBarAdapter != null) {
         this.activity.tabBarAdapter.notifyDataSetChanged();
      }

   }

   @Override
   public final void onTabsChanged(boolean changeTab, List list, int position, boolean newSecret) {
      int activityState = WebViewActivity.instanceId;
      WebViewActivity activity = this.activity;
      // The dialog is released on every change event, even when contentView is null and the change
      // itself is dropped.
      activity.releaseTabMainDialog();
      if(activity.contentView != null) {
         // Normal changes go through applyTabChange, while secret changes use
         // WebViewActivity$334$1, which also handles switching modes.
         activity.contentView.post(new WebViewActivity$334$2(this, changeTab, list, position, newSecret));
      }
   }

   @Override
   public final void onTabsSecretChanged(boolean changeTab, List list, int position, boolean newSecret) {
      int activityState = WebViewActivity.instanceId;
      WebViewActivity activity = this.activity;
      activity.releaseTabMainDialog();
      if(activity.contentView != null) {
         activity.contentView.post(new WebViewActivity$334$1(this, changeTab, list, position, newSecret));
      }
   }
}

/*
 * Refreshes the tab bar with the current tab index and count after the tab list dialog closes and
 * the zone settings are unchanged.
 */
package com.mycompany.app.web;

class WebViewActivity$338$1 implements Runnable {
   public final WebViewActivity$338 parent;

   public WebViewActivity$338$1(WebViewActivity$338 parent) {
      this.parent = parent;
   }

   @Override
   public final void run() {
      WebViewActivity activity = this.parent.activity;
      int activityState = WebViewActivity.instanceId;
      this.parent.activity.updateTabBar(activity.getTabIndex(), activity.getTabCount());
   }
}

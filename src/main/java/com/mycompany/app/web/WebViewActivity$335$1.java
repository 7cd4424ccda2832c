package com.mycompany.app.web;

/**
 * Refreshes the tab bar with the activity's current tab index and count after the main tab dialog
 * closes and the zone settings are unchanged.
 */
class WebViewActivity$335$1 implements Runnable {
   public final WebViewActivity$335 parent;

   public WebViewActivity$335$1(WebViewActivity$335 parent) {
      this.parent = parent;
   }

   @Override
   public final void run() {
      WebViewActivity activity = this.parent.activity;
      int activityState = WebViewActivity.instanceId;
      this.parent.activity.updateTabBar(activity.getTabIndex(), activity.getTabCount());
   }
}

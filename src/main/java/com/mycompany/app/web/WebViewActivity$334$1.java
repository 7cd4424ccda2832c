/*
 * Applies a tab choice made in the tab dialog; WebViewActivity$334.onTabsSecretChanged posts it to
 * the content view. When the chosen mode differs from the current one, it swaps between the secret
 * and normal tab sets. Otherwise it applies the choice to the current set.
 */
package com.mycompany.app.web;

import com.mycompany.app.pref.PrefSync;

import java.util.List;

class WebViewActivity$334$1 implements Runnable {
   public final WebViewActivity$334 parent;
   public final boolean changeTab;
   public final List data;
   public final boolean newSecret;
   public final int position;

   public WebViewActivity$334$1(WebViewActivity$334 parent, boolean changeTab, List data, int position, boolean newSecret) {
      this.parent = parent;
      this.changeTab = changeTab;
      this.data = data;
      this.position = position;
      this.newSecret = newSecret;
   }

   @Override
   public final void run() {
      WebViewActivity activity = this.parent.activity;
      int activityState = WebViewActivity.instanceId;
      // On a mode change, a new tab list is stored in mPendingTabList and mPendingTabIndex rather
      // than applied at once, because the tabs are then reloaded for the other mode.
      if(PrefSync.secretMode != this.newSecret) {
         if(this.changeTab) {
            activity.mPendingTabList = this.data;
            activity.mPendingTabIndex = this.position;
         }

         // The position becomes the saved index of the mode being entered. For example, entering
         // secret mode with position 3 sets secretIndex to 3 and leaves normalIndex as it was.
         if(this.newSecret) {
            PrefSync.secretIndex = this.position;
         } else {
            PrefSync.normalIndex = this.position;
         }

         // The flag is set before save so that the stored prefs record the new mode.
         PrefSync.secretMode = this.newSecret;
         PrefSync.save(activity.context, PrefSync.useSecretPrefs);
         activity.reloadTabs(null, true, false);
      } else if(this.changeTab) {
         activity.changeTabList(this.position, this.data);
      } else {
         activity.selectTab(this.position, false, false);
      }

   }
}

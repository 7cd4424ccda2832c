/*
 * Handles the tab list dialog closing. It releases the dialog, then compares the PrefZone settings
 * with the activity's cached zone values. Unchanged values lead to a tab bar refresh; a change
 * shows or hides the zone bar. This listener does not run the pending task.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

import com.mycompany.app.pref.PrefZone;

class WebViewActivity$338 implements DialogInterface.OnDismissListener {
   public final WebViewActivity activity;

   public WebViewActivity$338(WebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      int activityState = WebViewActivity.instanceId;
      WebViewActivity activity = this.activity;
      activity.releaseTabListDialog();
      boolean zoneEnabled = PrefZone.mZoneEnabled;
      boolean zoneDefault;
      // zoneDefault holds only when zones are enabled and mZoneMode is 0; enabled with mode 1
      // gives false.
      if(zoneEnabled && PrefZone.mZoneMode == 0) {
         zoneDefault = true;
      } else {
         zoneDefault = false;
      }

      // Matching values post a refresh to rootView; otherwise the zone bar is shown or hidden to
      // follow the prefs.
      if(zoneEnabled == activity.mZoneEnabled && zoneDefault == activity.mZoneDefault) {
         if(activity.rootView != null) {
            activity.rootView.post(new WebViewActivity$338$1(this));
         }
      } else if(zoneEnabled) {
         activity.showZoneBar();
      } else {
         activity.hideZoneBar();
      }

   }
}

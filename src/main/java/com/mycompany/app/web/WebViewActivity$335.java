/*
 * Handles the main tab dialog closing. It releases the dialog and compares the zone settings in
 * PrefZone with the values cached on the activity. It then refreshes the tab bar or shows or hides
 * the zone bar, and finally runs any queued pending task.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

import com.mycompany.app.pref.PrefZone;

class WebViewActivity$335 implements DialogInterface.OnDismissListener {
   public final WebViewActivity activity;

   public WebViewActivity$335(WebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      int activityState = WebViewActivity.instanceId;
      WebViewActivity activity = this.activity;
      activity.releaseTabMainDialog();
      boolean zoneEnabled = PrefZone.mZoneEnabled;
      boolean zoneDefault;
      // zoneDefault is true only when zones are enabled and mZoneMode is 0. Enabled with mode 1
      // gives false, and disabled always gives false.
      if(zoneEnabled && PrefZone.mZoneMode == 0) {
         zoneDefault = true;
      } else {
         zoneDefault = false;
      }

      // If both values match the cached ones, only the tab bar is refreshed, on a later post to
      // rootView; otherwise the zone bar is toggled to follow the prefs.
      if(zoneEnabled == activity.mZoneEnabled && zoneDefault == activity.mZoneDefault) {
         if(activity.rootView != null) {
            activity.rootView.post(new WebViewActivity$335$1(this));
         }
      } else if(zoneEnabled) {
         activity.showZoneBar();
      } else {
         activity.hideZoneBar();
      }

      // A task queued while the dialog was open runs only after the dialog is gone.
      if(activity.pendingTask != null) {
         activity.runPendingTask();
      }

   }
}

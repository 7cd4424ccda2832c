/*
 * Click handler that raises the first progress bar by one step, and does nothing when the bar is
 * null or already at its maximum.
 */
package com.mycompany.app.setting;

import android.view.View;
import android.widget.ProgressBar;

class SettingVideoSub$7 implements View.OnClickListener {
   public final SettingVideoSub videoSub;

   public SettingVideoSub$7(SettingVideoSub videoSub) {
      this.videoSub = videoSub;
   }

   @Override
   public final void onClick(View view) {
      ProgressBar bar = this.videoSub.firstProgressBar;
      if(bar != null) {
         int progress = bar.getProgress() + 1;
         // Clamps at the top: with max 10 and progress 10, the candidate 11 fails this check, so
         // the bar stays put.
         if(progress <= this.videoSub.firstProgressBar.getMax()) {
            this.videoSub.firstProgressBar.setProgress(progress);
         }

      }
   }
}

/*
 * Click handler that lowers the first progress bar by one step, and does nothing when the bar is
 * null or already at zero.
 */
package com.mycompany.app.setting;

import android.view.View;
import android.widget.ProgressBar;

class SettingVideoSub$6 implements View.OnClickListener {
   public final SettingVideoSub videoSub;

   public SettingVideoSub$6(SettingVideoSub videoSub) {
      this.videoSub = videoSub;
   }

   @Override
   public final void onClick(View view) {
      ProgressBar bar = this.videoSub.firstProgressBar;
      if(bar != null) {
         int progress = bar.getProgress() - 1;
         // Clamps at the bottom: from progress 0 the candidate is -1, so the bar is left
         // unchanged.
         if(progress >= 0) {
            this.videoSub.firstProgressBar.setProgress(progress);
         }

      }
   }
}

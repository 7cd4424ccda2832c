/*
 * Click handler that lowers the second progress bar by one step, and ignores clicks when that bar
 * is null or already at zero.
 */
package com.mycompany.app.setting;

import android.view.View;
import android.widget.ProgressBar;

class SettingVideoSub$9 implements View.OnClickListener {
   public final SettingVideoSub videoSub;

   public SettingVideoSub$9(SettingVideoSub videoSub) {
      this.videoSub = videoSub;
   }

   @Override
   public final void onClick(View view) {
      ProgressBar bar = this.videoSub.secondProgressBar;
      if(bar != null) {
         int progress = bar.getProgress() - 1;
         // Lower bound check: from progress 0 the candidate -1 is skipped.
         if(progress >= 0) {
            this.videoSub.secondProgressBar.setProgress(progress);
         }

      }
   }
}

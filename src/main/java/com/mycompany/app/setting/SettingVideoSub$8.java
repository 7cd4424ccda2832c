/*
 * Seek bar listener that passes the bar's current position to SettingVideoSub.updateProgress on
 * every change, drag start and drag stop, and sets the owner's isTracking flag for the length of a
 * drag.
 */
package com.mycompany.app.setting;

import android.widget.SeekBar;

class SettingVideoSub$8 implements SeekBar.OnSeekBarChangeListener {
   public final SettingVideoSub videoSub;

   public SettingVideoSub$8(SettingVideoSub videoSub) {
      this.videoSub = videoSub;
   }

   @Override
   public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
      // Reads the position from the bar, not the callback argument; adding zero leaves the value
      // unchanged.
      int value = bar.getProgress() + 0;
      SettingVideoSub.updateProgress(this.videoSub, value);
   }

   @Override
   public final void onStartTrackingTouch(SeekBar bar) {
      int value = bar.getProgress() + 0;
      SettingVideoSub.updateProgress(this.videoSub, value);
      // marks that the user is dragging the bar
      this.videoSub.isTracking = true;
   }

   @Override
   public final void onStopTrackingTouch(SeekBar bar) {
      int value = bar.getProgress() + 0;
      SettingVideoSub.updateProgress(this.videoSub, value);
      // Cleared after the final update, so that update still runs while isTracking is true.
      this.videoSub.isTracking = false;
   }
}

/*
 * Opens the video settings screen from the player. While PrefVideo.notiSet is true, a click also
 * clears that flag, saves it under "mNotiSet2" and removes the notification mark from the settings
 * button.
 */
package com.mycompany.app.web;

import android.content.Intent;
import android.view.View;

import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefVideo;
import com.mycompany.app.setting.SettingVideo;
import com.mycompany.app.view.MyButtonImage;

class WebVideoFull$16 implements View.OnClickListener
{
	public final WebVideoFull videoFull;

	public WebVideoFull$16(WebVideoFull full) {
		videoFull = full;
	}

	@Override
	public final void onClick(View v) {
		if (videoFull.mActivity == null) {
			return;
		}
		if (PrefVideo.notiSet) {
			PrefVideo.notiSet = false;
			PrefSet.saveBoolean(13, videoFull.mContext, "mNotiSet2", false);
			MyButtonImage settingButton = videoFull.mSettingButton;
			if (settingButton != null) {
				settingButton.setNoti(false);
			}
		}
		// The flag is recorded on videoFull before the settings activity starts, and the intent
		// carries EXTRA_WEB set to true.
		videoFull.mStartedActivity = true;
		Intent intent = new Intent(videoFull.mContext, SettingVideo.class);
		intent.putExtra("EXTRA_WEB", true);
		videoFull.mActivity.startActivity(intent);
	}
}

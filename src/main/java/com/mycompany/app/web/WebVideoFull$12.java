/*
 * Opens a dark-themed popup menu that lists each entry of MainConst.VIDEO_SPEEDS as a checkable
 * item, with the entry at videoFull.mSpeedIndex checked. When speed change is disabled, it only
 * shows a not-supported toast. The popup is stored in videoFull.mSpeedPopup, and a non-null value
 * there blocks a second menu. Its click and dismiss handlers are separate listener classes, and
 * further work is posted to the video view.
 */
package com.mycompany.app.web;

import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefVideo;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyFadeRelative;

class WebVideoFull$12 implements View.OnClickListener
{
	public final WebVideoFull videoFull;

	public WebVideoFull$12(WebVideoFull full) {
		videoFull = full;
	}

	@Override
	public final void onClick(View v) {
		if (videoFull.mControlView == null) {
			return;
		}
		if (videoFull.mSpeedDisabled) {
			MainUtil.showToast(videoFull.mActivity, R.string.not_support_video);
			return;
		}
		if (videoFull.mSpeedPopup != null) {
			return;
		}
		videoFull.dismissSpeedPopup();
		if (v == null) {
			return;
		}
		MyFadeRelative controlView = videoFull.mControlView;
		if (controlView != null) {
			// Keeps the controls from hiding on their own while the menu is up.
			controlView.setAutoHide(false);
		}
		videoFull.mSpeedPopup = new PopupMenu(new ContextThemeWrapper(videoFull.mActivity, R.style.MenuThemeDark), v);
		Menu menu = videoFull.mSpeedPopup.getMenu();
		int length = MainConst.VIDEO_SPEEDS.length;
		for (int i = 0; i < length; i++) {
			// The item id is the index into MainConst.VIDEO_SPEEDS and is compared with
			// videoFull.mSpeedIndex to mark the current speed.
			MenuItem item = menu.add(0, i, 0, MainConst.VIDEO_SPEEDS[i]);
			item.setCheckable(true).setChecked(i == videoFull.mSpeedIndex);
		}
		// The click handler receives the speed value at mSpeedIndex in WebVideoFull.speedValues,
		// read at the moment the menu opens. mSpeedIndex must be a valid index into that array, or
		// this lookup throws.
		videoFull.mSpeedPopup.setOnMenuItemClickListener(new WebVideoFull$46(videoFull, WebVideoFull.speedValues[videoFull.mSpeedIndex]));
		videoFull.mSpeedPopup.setOnDismissListener(new WebVideoFull$47(videoFull));
		View videoView = videoFull.mVideoView;
		if (videoView != null) {
			videoView.post(new WebVideoFull$48(videoFull));
		}
	}
}

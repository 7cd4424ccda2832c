/*
 * Opens a dark-themed popup menu, anchored to the clicked view, for choosing the video rotation
 * mode, with the item matching the current PrefVideo.rotate value checked. The popup is stored in
 * videoFull.mRotationPopup, and a non-null value there stops a second menu from being built. Its
 * item-click and dismiss handlers are separate listener classes, and further work runs from a
 * runnable posted to the video view.
 */
package com.mycompany.app.web;

import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.mycompany.app.pref.PrefVideo;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyFadeRelative;

class WebVideoFull$11 implements View.OnClickListener
{
	public final WebVideoFull videoFull;

	public WebVideoFull$11(WebVideoFull full) {
		videoFull = full;
	}

	@Override
	public final void onClick(View v) {
		if (videoFull.mControlView == null) {
			return;
		}
		if (videoFull.mRotationPopup != null) {
			return;
		}
		videoFull.dismissRotationPopup();
		if (v == null) {
			return;
		}
		MyFadeRelative controlView = videoFull.mControlView;
		if (controlView != null) {
			// Turns off auto-hide so the controls stay visible while the menu is open.
			controlView.setAutoHide(false);
		}
		videoFull.mRotationPopup = new PopupMenu(new ContextThemeWrapper(videoFull.mActivity, R.style.MenuThemeDark), v);
		Menu menu = videoFull.mRotationPopup.getMenu();
		// Item ids 0, 1 and 2 match the PrefVideo.rotate values shown as checked.
		menu.add(0, 0, 0, R.string.rotation).setCheckable(true).setChecked(PrefVideo.rotate == 0);
		menu.add(0, 1, 0, R.string.view_port).setCheckable(true).setChecked(PrefVideo.rotate == 1);
		menu.add(0, 2, 0, R.string.view_land).setCheckable(true).setChecked(PrefVideo.rotate == 2);
		videoFull.mRotationPopup.setOnMenuItemClickListener(new WebVideoFull$40(videoFull));
		videoFull.mRotationPopup.setOnDismissListener(new WebVideoFull$41(videoFull));
		View videoView = videoFull.mVideoView;
		if (videoView != null) {
			// The runnable is posted only when a video view exists, so a null mVideoView skips
			// that step.
			videoView.post(new WebVideoFull$42(videoFull));
		}
	}
}

/*
 * Opens a DialogSeekBright over the video. It returns early when there is no activity or a dialog
 * is already showing. Otherwise it hides the controls, sets mDialogShown, keeps the activity full
 * screen, builds the dialog on the activity window and reports through onVolumeShown(true).
 */
package com.mycompany.app.web;

import android.app.Activity;
import android.view.View;

import com.mycompany.app.dialog.DialogSeekBright;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.view.MyFadeRelative;

class WebVideoFull$23 implements View.OnClickListener
{
	public final WebVideoFull videoFull;

	public WebVideoFull$23(WebVideoFull full) {
		videoFull = full;
	}

	@Override
	public final void onClick(View v) {
		if (videoFull.mActivity == null || videoFull.isDialogShowing()) {
			return;
		}
		// Any earlier dialog of this kind is dismissed before the new one is stored in
		// mBrightDialog.
		videoFull.dismissBrightDialog();
		MyFadeRelative controlView = videoFull.mControlView;
		if (controlView != null) {
			controlView.hide(false, false);
		}
		videoFull.mDialogShown = true;
		MainUtil.setFullScreen(videoFull.mActivity, true);
		Activity activity = videoFull.mActivity;
		videoFull.mBrightDialog = new DialogSeekBright(activity, activity.getWindow(), 1, new WebVideoFull$51(videoFull));
		videoFull.mBrightDialog.setOnDismissListener(new WebVideoFull$52(videoFull));
		videoFull.onVolumeShown(true);
	}
}

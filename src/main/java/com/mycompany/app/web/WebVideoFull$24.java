/*
 * Opens a DialogSeekAudio over the video, with the same guards and steps as the DialogSeekBright
 * listener. The dialog is built without a window argument, and the listener reports through
 * onVolumeShown(false).
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.dialog.DialogSeekAudio;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.view.MyFadeRelative;

class WebVideoFull$24 implements View.OnClickListener
{
	public final WebVideoFull videoFull;

	public WebVideoFull$24(WebVideoFull full) {
		videoFull = full;
	}

	@Override
	public final void onClick(View v) {
		if (videoFull.mActivity == null || videoFull.isDialogShowing()) {
			return;
		}
		videoFull.dismissAudioDialog();
		MyFadeRelative controlView = videoFull.mControlView;
		if (controlView != null) {
			controlView.hide(false, false);
		}
		videoFull.mDialogShown = true;
		MainUtil.setFullScreen(videoFull.mActivity, true);
		videoFull.mAudioDialog = new DialogSeekAudio(videoFull.mActivity, new WebVideoFull$53(videoFull));
		videoFull.mAudioDialog.setOnDismissListener(new WebVideoFull$54(videoFull));
		videoFull.onVolumeShown(false);
	}
}

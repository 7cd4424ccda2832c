/*
 * Gesture handler for the player. A double tap chooses an action by where it lands horizontally:
 * the left and right area widths depend on orientation, and the chosen PrefVideo tap action seeks
 * backward, seeks forward or toggles play. Long presses and single tap-ups go to
 * WebVideoFull.handleTap.
 */
package com.mycompany.app.web;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefVideo;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonCheck;

class WebVideoFull$25 extends GestureDetector.SimpleOnGestureListener
{
	public final WebVideoFull videoFull;

	public WebVideoFull$25(WebVideoFull full) {
		super();
		videoFull = full;
	}

	@Override
	public final boolean onDoubleTap(MotionEvent event) {
		// Returns false, leaving the double tap unconsumed, when touch is disabled, controls or
		// the lock button are missing, a popup dialog is open or the player is locked.
		if (videoFull.isTouchDisabled()) {
			return false;
		}
		if (videoFull.mControlView == null) {
			return false;
		}
		MyButtonCheck lockButton = videoFull.mLockButton;
		if (lockButton == null) {
			return false;
		}
		if (videoFull.mPopupDialog != null) {
			return false;
		}
		if (lockButton.checked) {
			return false;
		}
		// width of the left and right double tap areas
		int leftArea;
		int rightArea;
		if (MainUtil.isLandscape(videoFull.mActivity)) {
			leftArea = PrefVideo.landAreaLeft;
			rightArea = PrefVideo.landAreaRight;
		} else {
			leftArea = PrefVideo.portAreaLeft;
			rightArea = PrefVideo.portAreaRight;
		}
		float x = event.getX();
		int action;
		// Example: with leftArea 100, rightArea 100 and a view 1000 wide, x 50 uses tapLeft, x 950
		// uses tapRight and x 500 uses tapCenter. The centre band runs from x 100 to x 900
		// inclusive.
		if (x < leftArea) {
			action = PrefVideo.tapLeft;
		} else if (x > videoFull.getWidth() - rightArea) {
			action = PrefVideo.tapRight;
		} else {
			action = PrefVideo.tapCenter;
		}
		// Action 0 seeks backward, 1 seeks forward and 2 toggles play. Any other value does
		// nothing, but the tap is still consumed. mDoubleTapped is set only when an action
		// actually ran.
		if (action == 0) {
			if (videoFull.mNotSupport) {
				MainUtil.showToast(videoFull.mActivity, R.string.not_support_video);
			} else {
				videoFull.seekBackward();
				videoFull.mDoubleTapped = true;
			}
		} else if (action == 1) {
			if (videoFull.mNotSupport) {
				MainUtil.showToast(videoFull.mActivity, R.string.not_support_video);
			} else {
				videoFull.seekForward();
				videoFull.mDoubleTapped = true;
			}
		} else if (action == 2) {
			if (videoFull.mNotSupport) {
				MainUtil.showToast(videoFull.mActivity, R.string.not_support_video);
			} else {
				videoFull.togglePlay();
				videoFull.mDoubleTapped = true;
			}
		}
		return true;
	}

	@Override
	public final void onLongPress(MotionEvent event) {
		// The flag is set before handleTap runs, so the flag is already set when it runs.
		videoFull.mLongPressed = true;
		WebVideoFull.handleTap(videoFull, true, false);
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent event) {
		return WebVideoFull.handleTap(videoFull, false, false);
	}
}

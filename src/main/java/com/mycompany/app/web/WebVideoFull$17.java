/*
 * Handles the lock button. An unchecked button locks the player at once. A checked button unlocks
 * at once when PrefSecret.typeSecure is 0. For any other type, it launches the lock intent for
 * that type through startRequest with request code 2.
 */
package com.mycompany.app.web;

import android.content.Intent;
import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSecret;
import com.mycompany.app.view.MyButtonCheck;

class WebVideoFull$17 implements View.OnClickListener
{
	public final WebVideoFull videoFull;

	public WebVideoFull$17(WebVideoFull full) {
		videoFull = full;
	}

	@Override
	public final void onClick(View v) {
		MyButtonCheck lockButton = videoFull.mLockButton;
		if (lockButton == null) {
			return;
		}
		if (!lockButton.checked) {
			WebVideoFull.setLocked(videoFull, true);
			return;
		}
		// With typeSecure 0, unlocking happens directly, without any intent.
		int lockType = PrefSecret.typeSecure;
		if (lockType == 0) {
			WebVideoFull.setLocked(videoFull, false);
			return;
		}
		if (videoFull.mActivity == null) {
			return;
		}
		// Set before the lock intent is launched, and only on this path.
		videoFull.mStartedActivity = true;
		Intent intent = MainUtil.getLockIntent(videoFull.mContext, lockType);
		intent.putExtra("EXTRA_PASS", 3);
		intent.putExtra("EXTRA_TYPE", 3);
		videoFull.mActivity.startRequest(2, intent);
	}
}

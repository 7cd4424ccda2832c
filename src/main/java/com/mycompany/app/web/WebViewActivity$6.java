/*
 * Reacts to system UI visibility changes by reapplying the activity's system UI. It ignores
 * changes while skipUiChange is set, and also when both the fullscreen and hide-navigation flags
 * are present.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$6
implements View.OnSystemUiVisibilityChangeListener
{
	public final WebViewActivity activity;

	public WebViewActivity$6(final WebViewActivity webActivity)
	{
		activity = webActivity;
	}

	@Override /* android.view.View$OnSystemUiVisibilityChangeListener */
	public final void onSystemUiVisibilityChange(final int visibility)
	{
		if(activity.skipUiChange)
		{
			return;
		}
		else if((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN
			&& (visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
		{
			return;
		}
		else
		{
			activity.updateSystemUi(true);
			return;
		}
	}
}

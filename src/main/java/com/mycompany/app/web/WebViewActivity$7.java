/*
 * Keyboard listener that receives shown, hidden and changed events. Each event posts the matching
 * handler to the main layout, and posts nothing when the main layout is gone. Shown and hidden set
 * keyboardShown at once, before posting, so the posted tasks and the delayed check read the latest
 * state.
 */
package com.mycompany.app.web;

import android.os.Build;

import com.mycompany.app.help.KeyHelper;
import com.mycompany.app.pref.PrefWeb;

class WebViewActivity$7
implements KeyHelper.KeyHelperListener
{
	public final WebViewActivity activity;

	public WebViewActivity$7(final WebViewActivity webActivity)
	{
		activity = webActivity;
	}

	@Override /* com.mycompany.app.help.KeyHelper$KeyHelperListener */
	public final void onKeyboardHidden()
	{
		activity.keyboardShown = false;
		if(activity.mainLayout == null)
		{
			return;
		}

		activity.mainLayout.post(
			new WebViewActivity$7$2(this));
	}

	@Override /* com.mycompany.app.help.KeyHelper$KeyHelperListener */
	public final void onKeyboardChanged()
	{
		// On Android R and later, with both the status bar and navigation hidden, keyboard changes
		// are ignored.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
			&& PrefWeb.mHideStatus
			&& PrefWeb.mHideNavi)
		{
			return;
		}

		if(activity.mainLayout == null)
		{
			return;
		}

		activity.mainLayout.post(
			new WebViewActivity$7$3(this));
	}

	@Override /* com.mycompany.app.help.KeyHelper$KeyHelperListener */
	public final void onKeyboardShown()
	{
		activity.keyboardShown = true;
		if(activity.mainLayout == null)
		{
			return;
		}

		activity.mainLayout.post(
			new WebViewActivity$7$1(this));
	}
}

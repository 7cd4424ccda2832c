/*
 * Posted when the keyboard changes. On Android R and later it rechecks keyboard visibility with
 * checkKeyboard and applies the result; older versions only refresh the system UI.
 */
package com.mycompany.app.web;

import android.os.Build;

class WebViewActivity$7$3
implements Runnable
{
	public final WebViewActivity$7 outer;

	public WebViewActivity$7$3(final WebViewActivity$7 keyListener)
	{
		outer = keyListener;
	}

	@Override
	public final void run()
	{
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
		{
			outer.activity.applyKeyboard(
				outer.activity.checkKeyboard());
		}
		else
		{
			outer.activity.updateSystemUi(true);
		}
	}
}

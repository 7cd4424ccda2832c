/*
 * Background thread that builds and runs a script in the activity's web view. It is skipped while
 * a custom view is showing. The script always includes the viewport change. In theme mode 1 with a
 * valid tab index, it also calls the page bridge's onThemeDet with that index.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefWeb;

class WebViewActivity$67
extends Thread
{
	public final WebViewActivity activity;

	public WebViewActivity$67(final WebViewActivity webActivity)
	{
		super();
		activity = webActivity;
	}

	@Override
	public final void run()
	{
		if(activity.customView != null)
		{
			return;
		}

		int tabIdx = activity.tabIndex;
		// widens the viewport so the page can be zoomed out
		StringBuilder scriptBuilder = new StringBuilder();
		scriptBuilder.append("var evp=document.querySelector(\"meta[name=viewport]\");if(evp){evp.setAttribute('content','width=device-width,minimum-scale=0.1');}");
		// Example: with mThemeMode 1 and tab index 3, the appended text is
		// android.onThemeDet('3','btc'); and an index of -1 adds nothing.
		if(PrefWeb.mThemeMode == 1 && tabIdx != -1)
		{
			scriptBuilder.append("android.onThemeDet('");
			scriptBuilder.append(tabIdx);
			scriptBuilder.append("','btc');");
		}
		String javascript = scriptBuilder.toString();
		MainUtil.runJavascript(activity.webView, javascript, true);
	}
}

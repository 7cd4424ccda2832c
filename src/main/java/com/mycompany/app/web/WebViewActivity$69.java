/*
 * Runnable that starts a deferred page load from the activity's pending fields. It clears the
 * pending URL and referer, records the fixed URL as the page URL, and loads the page. It then
 * refreshes the tab bar with the pending top and bottom limits and clears isTabAdding.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$69
implements Runnable
{
	public final WebViewActivity activity;

	public WebViewActivity$69(final WebViewActivity webActivity)
	{
		activity = webActivity;
	}

	@Override
	public final void run()
	{
		String url = activity.pendingUrl;
		String mainUrl = activity.pendingReferer;
		boolean isMain = activity.pendingMain;
		int topMax = activity.pendingTopMax;
		int bottomMax = activity.pendingBottomMax;

		activity.pendingUrl = null;
		activity.pendingReferer = null;
		// Expects webView to be attached when this runs, since fixUrl is called on it directly.
		String fixedUrl = activity.webView.fixUrl(url, false);

		activity.setPageUrl(fixedUrl, false, true);
		// The main-load path gets the URL as it was given, while the other path loads the fixed
		// URL and records the referer on the activity.
		if(isMain)
		{
			MainUtil.loadUrlMain(activity.webView, url, mainUrl);
		}
		else
		{
			activity.pageReferer = mainUrl;
			activity.webView.loadPage(fixedUrl, mainUrl);
		}

		WebTabBarAdapter adapter = activity.tabBarAdapter;
		// The tab bar is rebuilt and scrolled only when both the adapter and the tab list exist.
		if(adapter != null && activity.tabList != null)
		{
			adapter.setTabList(
				activity.tabList,
				activity.tabIndex,
				activity.pageDark,
				topMax,
				bottomMax,
				true);
			activity.scrollTabBar(topMax, bottomMax);
		}

		activity.isTabAdding = false;
	}
}

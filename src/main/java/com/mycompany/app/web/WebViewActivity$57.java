/*
 * Pull-to-refresh listener that reloads the current page through activity.reloadPage on each
 * refresh gesture.
 */
package com.mycompany.app.web;

import com.mycompany.app.swipe.MySwipeRefreshLayout;

class WebViewActivity$57
implements MySwipeRefreshLayout.OnRefreshListener
{
	public final WebViewActivity activity;

	public WebViewActivity$57(final WebViewActivity webActivity)
	{
		activity = webActivity;
	}

	@Override /* com.mycompany.app.swipe.MySwipeRefreshLayout$OnRefreshListener */
	public final void onRefresh()
	{
		activity.reloadPage();
	}
}

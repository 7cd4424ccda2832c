/*
 * Runnable that copies the activity's current pageDark flag into its web view, doing nothing when
 * no web view is attached.
 */
package com.mycompany.app.web;

class WebViewActivity$59
implements Runnable
{
	public final WebViewActivity activity;

	public WebViewActivity$59(final WebViewActivity webActivity)
	{
		activity = webActivity;
	}

	@Override
	public final void run()
	{
		WebNestView webView = activity.webView;
		if(webView != null)
		{
			((WebNestView) webView).setPageDark(activity.pageDark);
		}
	}
}

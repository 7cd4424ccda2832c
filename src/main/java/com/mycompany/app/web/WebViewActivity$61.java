/*
 * Runnable that sets the activity's longTapBlocked flag back to false when it runs.
 */
package com.mycompany.app.web;

class WebViewActivity$61
implements Runnable
{
	public final WebViewActivity activity;

	public WebViewActivity$61(final WebViewActivity webActivity)
	{
		activity = webActivity;
	}

	@Override
	public final void run()
	{
		activity.longTapBlocked = false;
	}
}

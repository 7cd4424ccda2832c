/*
 * Runnable that sets the activity's tapBlocked flag back to false when it runs.
 */
package com.mycompany.app.web;

class WebViewActivity$60
implements Runnable
{
	public final WebViewActivity activity;

	public WebViewActivity$60(final WebViewActivity webActivity)
	{
		activity = webActivity;
	}

	@Override
	public final void run()
	{
		activity.tapBlocked = false;
	}
}

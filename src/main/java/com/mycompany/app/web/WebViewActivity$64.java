/*
 * Runnable that sets the activity's scrollBlocked flag back to false when it runs.
 */
package com.mycompany.app.web;

class WebViewActivity$64
implements Runnable
{
	public final WebViewActivity activity;

	public WebViewActivity$64(final WebViewActivity webActivity)
	{
		activity = webActivity;
	}

	@Override
	public final void run()
	{
		activity.scrollBlocked = false;
	}
}

/*
 * Runnable that sets the activity's keyBlocked flag back to false when it runs.
 */
package com.mycompany.app.web;

class WebViewActivity$63
implements Runnable
{
	public final WebViewActivity activity;

	public WebViewActivity$63(final WebViewActivity webActivity)
	{
		activity = webActivity;
	}

	@Override
	public final void run()
	{
		activity.keyBlocked = false;
	}
}

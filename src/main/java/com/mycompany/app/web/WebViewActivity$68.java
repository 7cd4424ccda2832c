/*
 * Runnable that calls adjustLayout(true) on the activity when it runs.
 */
package com.mycompany.app.web;

class WebViewActivity$68
implements Runnable
{
	public final WebViewActivity activity;

	public WebViewActivity$68(final WebViewActivity webActivity)
	{
		activity = webActivity;
	}

	@Override
	public final void run()
	{
		activity.adjustLayout(true);
	}
}

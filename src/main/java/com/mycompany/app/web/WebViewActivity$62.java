/*
 * Runnable that sets the activity's swipeBlocked flag back to false when it runs.
 */
package com.mycompany.app.web;

class WebViewActivity$62
implements Runnable
{
	public final WebViewActivity activity;

	public WebViewActivity$62(final WebViewActivity webActivity)
	{
		activity = webActivity;
	}

	@Override
	public final void run()
	{
		activity.swipeBlocked = false;
	}
}

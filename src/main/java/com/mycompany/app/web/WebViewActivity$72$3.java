/*
 * Reveals the new tab's page and then removes its frame from layout, but only while the frame is
 * still INVISIBLE; any other visibility makes the run a no-op.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$72$3
implements Runnable
{
	public final WebViewActivity$72 outer;

	public WebViewActivity$72$3(final WebViewActivity$72 client)
	{
		outer = client;
	}

	@Override
	public final void run()
	{
		if(outer.frame.getVisibility() != View.INVISIBLE)
		{
			return;
		}

		outer.activity.showNewTab(
			outer.pageView);
		outer.frame.setVisibility(View.GONE);
	}
}

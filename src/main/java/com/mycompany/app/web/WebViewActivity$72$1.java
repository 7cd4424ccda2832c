/*
 * Background thread that initializes the link tab's page view for its tab index. When saveHistory
 * is on, it then records the given URL in history with the client's tag.
 */
package com.mycompany.app.web;

import com.mycompany.app.pref.PrefWeb;

class WebViewActivity$72$1
extends Thread
{
	public final WebViewActivity$72 outer;
	public final String url;

	public WebViewActivity$72$1(final WebViewActivity$72 client, final String pageUrl)
	{
		super();
		outer = client;
		url = pageUrl;
	}

	@Override
	public final void run()
	{
		outer.pageView.initTab(
			true,
			outer.tabIndex,
			null);
		if(PrefWeb.saveHistory)
		{
			outer.pageView.addHistory(
				url,
				outer.tag,
				false);
		}
	}
}

/*
 * Background phase of opening a link in a new tab. It takes and clears the activity's link fields
 * and derives the site URL with getSiteUrl. It then picks the new tab's position from the
 * single-tab and TTS-tab states and creates the tab item. The results go into the linked fields,
 * and the UI-thread phase is posted to the main layout.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefTts;

class WebViewActivity$70
extends Thread
{
	public final WebViewActivity activity;

	public WebViewActivity$70(final WebViewActivity webActivity)
	{
		super();
		activity = webActivity;
	}

	@Override
	public final void run()
	{
		WebNestView nestView = activity.linkView;
		WebNestFrame nestFrame = activity.linkFrame;
		String url = activity.linkUrl;

		activity.linkView = null;
		activity.linkFrame = null;
		activity.linkUrl = null;
		String homeUrl = MainUtil.getSiteUrl(url, true);

		boolean isSingleWeb = activity.isSingleTab(activity.tabIndex);
		boolean isTtsTab = PrefTts.ttsTab;
		// Either state alone changes how the new index is chosen, while addTabItem gets each flag
		// separately.
		int oldIdx = activity.getNewTabIndex(isSingleWeb || isTtsTab);
		int tabIdx = activity.addTabItem(oldIdx, url, nestFrame, isSingleWeb, isTtsTab);

		activity.linkedView = nestView;
		activity.linkedFrame = nestFrame;
		activity.linkedUrl = url;
		// The link URL goes into both linkedUrl and linkedLoadUrl; the UI phase loads the first
		// and passes the second to the page client.
		activity.linkedLoadUrl = url;
		activity.linkedHomeUrl = homeUrl;
		activity.linkedIndex = tabIdx;

		View topFrame = activity.mainLayout;
		if(topFrame != null)
		{
			topFrame.post(new WebViewActivity$71(activity));
		}
	}
}

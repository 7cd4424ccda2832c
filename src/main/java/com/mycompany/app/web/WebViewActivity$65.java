/*
 * Background phase of adding a tab. It reads the request from the activity's addTab fields and
 * creates the tab item from the source frame, or the main frame when none was given. It stores the
 * new index in tabIndex and marks popup tabs. The values are copied into the added fields, and the
 * UI-thread phase is posted to the main layout.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$65
extends Thread
{
	public final WebViewActivity activity;

	public WebViewActivity$65(final WebViewActivity webActivity)
	{
		super();
		activity = webActivity;
	}

	@Override
	public final void run()
	{
		int tabFromIdx = activity.addTabFrom;
		WebNestFrame nestFrame = activity.addTabFrame;
		String url = activity.addTabUrl;
		boolean isHome = activity.addTabHome;
		boolean isBlank = activity.addTabBlank;
		boolean isNew = activity.addTabNew;
		boolean isLink = activity.addTabLink;
		boolean isRestore = activity.addTabRestore;
		WebViewActivity.TabAddListener tabAddListener = activity.addTabListener;
		boolean isPopup = activity.addTabPopup;

		// Only the object references are cleared, so the request does not keep the frame, URL or
		// listener alive. The boolean fields keep their last values.
		activity.addTabFrame = null;
		activity.addTabUrl = null;
		activity.addTabListener = null;
		int tabIdx = activity.addTabItem(
			tabFromIdx,
			url,
			nestFrame != null ? nestFrame : activity.webFrame,
			isHome,
			isBlank);
		activity.tabIndex = tabIdx;

		if(isPopup)
		{
			WebTabAdapter.WebTabItem item = activity.getTabItem(tabIdx);
			if(item != null)
			{
				item.popup = true;
			}
		}

		// Handoff fields that the posted UI-thread runnable reads and then clears.
		activity.addedFrame = nestFrame;
		activity.addedUrl = url;
		activity.addedNew = isNew;
		activity.addedLink = isLink;
		activity.addedRestore = isRestore;
		activity.addedListener = tabAddListener;

		View topFrame = activity.mainLayout;
		// Without a main layout the UI-thread phase is not posted, and the added fields stay
		// filled.
		if(topFrame != null)
		{
			topFrame.post(new WebViewActivity$66(activity));
		}
	}
}

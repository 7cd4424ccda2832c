/*
 * UI-thread phase of adding a tab, run after the background phase has stored its results in the
 * added fields. It takes those values and clears the references. It then either loads the URL in
 * the current web view, when no frame was supplied and no restore is running, or shows the
 * supplied frame. It then resumes the main frame during a restore, saves tab state and clears
 * isTabAdding. Finally it notifies the listener.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$66
implements Runnable
{
	public final WebViewActivity activity;

	public WebViewActivity$66(final WebViewActivity webActivity)
	{
		activity = webActivity;
	}

	@Override
	public final void run()
	{
		WebNestFrame nestFrame = activity.addedFrame;
		String url = activity.addedUrl;
		boolean isNew = activity.addedNew;
		boolean isLink = activity.addedLink;
		boolean isRestore = activity.addedRestore;
		WebViewActivity.TabAddListener tabAddListener = activity.addedListener;

		activity.addedFrame = null;
		activity.addedUrl = null;
		activity.addedListener = null;
		activity.closeMenus();
		activity.updateWebState();

		if(nestFrame == null && !activity.isRestoring)
		{
			// A new tab starts with no URL, title or referer, with dark mode off and no load or
			// failure recorded.
			if(isNew)
			{
				activity.currentUrl = null;
				activity.pageDark = false;
				activity.pageTitle = null;
				activity.pageReferer = null;
				activity.pageLoaded = false;
				activity.pageFailed = false;
			}

			if(activity.webView != null)
			{
				// nextReferer is used once and then cleared. When it is empty the current URL is
				// used, which is already null for a new tab, so the page loads without a referer.
				String homeUrl = activity.nextReferer;
				activity.nextReferer = null;
				if(TextUtils.isEmpty(homeUrl))
				{
					homeUrl = activity.currentUrl;
				}

				String fixedUrl = activity.webView.fixUrl(url, false);
				// The fixed URL is recorded as the page URL before loading starts, and the same
				// value is passed to loadPage.
				activity.setPageUrl(fixedUrl, false, true);

				activity.pageReferer = homeUrl;
				activity.webView.loadPage(fixedUrl, homeUrl);
			}
		}
		else
		{
			activity.setPageUrl(url, true, true);
			activity.showWebFrame(true);
		}

		if(isRestore || activity.isRestoring)
		{
			WebNestFrame mainFrame = activity.webFrame;
			if(mainFrame != null)
			{
				mainFrame.resumeFrame();
			}
		}

		activity.refreshBars();
		activity.saveTabState(1, true);
		activity.isTabAdding = false;

		// During a restore, a pending page is reopened, and desk URLs get the viewport script run
		// on a background thread.
		if(activity.isRestoring)
		{
			if(activity.restorePending)
			{
				activity.reopenPage();
			}

			if(MainUtil.isDeskUrl(activity.currentUrl))
			{
				new WebViewActivity$67(activity).start();
			}
		}

		// Cleared after every add, so a pending reopen applies only to the add that finishes a
		// restore.
		activity.restorePending = false;

		if(tabAddListener != null)
		{
			// The listener hears true only for link tabs that are not restores. For example, a
			// restored link tab reports false.
			tabAddListener.onTabAdd(isLink && !isRestore);
		}
	}
}

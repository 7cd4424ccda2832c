/*
 * UI-thread phase of opening a link tab, fed by the linked fields that the background phase
 * filled. It clears those fields, except the index, and stops if the frame or view is missing.
 * Otherwise it hides the frame as invisible, installs the page and chrome clients for the tab, and
 * loads the URL with the current page as referer. It starts the main frame's loading animation
 * when none is running, then saves tab state and clears isTabAdding.
 */
package com.mycompany.app.web;

import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewParent;

import com.mycompany.app.main.MainApp;

class WebViewActivity$71
implements Runnable
{
	public final WebViewActivity activity;

	public WebViewActivity$71(final WebViewActivity webActivity)
	{
		activity = webActivity;
	}

	@Override
	public final void run()
	{
		WebNestView nestView = activity.linkedView;
		WebNestFrame nestFrame = activity.linkedFrame;
		String url = activity.linkedUrl;
		String loadUrl = activity.linkedLoadUrl;
		String homeUrl = activity.linkedHomeUrl;
		int tabIdx = activity.linkedIndex;

		activity.linkedView = null;
		activity.linkedFrame = null;
		activity.linkedUrl = null;
		activity.linkedLoadUrl = null;
		activity.linkedHomeUrl = null;

		// Returning here leaves isTabAdding unchanged.
		if(nestFrame == null
			|| nestView == null)
		{
			return;
		}

		// INVISIBLE keeps the frame laid out but hidden, and it is the exact state the delayed
		// show task checks before revealing the new tab.
		nestFrame.setVisibility(View.INVISIBLE);
		activity.closeMenus();
		activity.updateWebState();

		nestView.setWebViewClient(
			new WebViewActivity$72(
				activity,
				nestView,
				tabIdx,
				homeUrl,
				nestFrame,
				loadUrl));
		nestView.setWebChromeClient(
			new WebViewActivity$73(
				tabIdx,
				nestView,
				activity));

		nestView.loadPage(url, activity.currentUrl);

		// starts the loading animation once the frame can be measured
		WebNestFrame mainFrame = activity.webFrame;
		if(mainFrame.loadAnimator == null)
		{
			mainFrame.resetLoad();
			// If the frame has no width yet, the parent's width is accepted; with neither, the
			// animation is not started.
			boolean hasWidth = mainFrame.getWidth() != 0;
			if(!hasWidth)
			{
				ViewParent parent = mainFrame.getParent();
				hasWidth = parent != null && ((View) parent).getWidth() != 0;
			}
			if(hasWidth)
			{
				// The paint is created once and reused by later animations.
				if(mainFrame.loadPaint == null)
				{
					mainFrame.loadPaint = new Paint();
					mainFrame.loadPaint.setAntiAlias(true);
					mainFrame.loadPaint.setStyle(Paint.Style.FILL);
				}
				// The animation runs from 0 to twice the bar height over 600 ms; for example, a
				// bar height of 56 animates from 0 to 112.
				mainFrame.loadSize = MainApp.barHeight * 2;
				mainFrame.loadAnimator = ValueAnimator.ofInt(0, mainFrame.loadSize);
				mainFrame.loadAnimator.setDuration(600L);
				mainFrame.loadAnimator.addUpdateListener(new WebNestFrame$11(mainFrame));
				mainFrame.loadAnimator.addListener(new WebNestFrame$12(mainFrame));
				mainFrame.loadAnimator.start();
			}
		}

		activity.refreshBars();
		activity.saveTabState(0, true);
		activity.isTabAdding = false;
	}
}

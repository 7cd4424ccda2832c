/*
 * Connects the custom scroll bar to the activity's web view. It answers offset, range and extent
 * queries from the web view's computeVertical methods and scrolls the view to the y position the
 * bar requests. When no web view exists, each query returns 0 and scroll requests are dropped.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.view.MyScrollBar;

class WebViewActivity$58
implements MyScrollBar.ScrollBarListener
{
	public final WebViewActivity activity;

	public WebViewActivity$58(final WebViewActivity webActivity)
	{
		activity = webActivity;
	}

	@Override /* com.mycompany.app.view.MyScrollBar$ScrollBarListener */
	public final void onScrollTo(final int scrollY)
	{
		View webView = activity.webView;
		// Dropping the request here keeps dragging the bar harmless while no page view is
		// attached.
		if(webView == null)
		{
			return;
		}
		((WebNestView) webView).scrollTo(
			0,
			scrollY);
	}

	@Override /* com.mycompany.app.view.MyScrollBar$ScrollBarListener */
	public final int getScrollOffset()
	{
		WebNestView webView = activity.webView;
		if(webView == null)
		{
			return 0;
		}
		return webView.computeVerticalScrollOffset();
	}

	/**
	 * End of a drag needs no extra work here, so the offset and position are ignored.
	 */
	@Override /* com.mycompany.app.view.MyScrollBar$ScrollBarListener */
	public final void onScrollEnd(int offset, int posY)
	{
	}

	@Override /* com.mycompany.app.view.MyScrollBar$ScrollBarListener */
	public final int getScrollRange()
	{
		WebNestView webView = activity.webView;
		if(webView == null)
		{
			return 0;
		}
		return webView.computeVerticalScrollRange();
	}

	/**
	 * Visible height, which the bar can compare with the range to size its thumb, for example
	 * extent 800 against range 4000.
	 */
	@Override /* com.mycompany.app.view.MyScrollBar$ScrollBarListener */
	public final int getScrollExtent()
	{
		WebNestView webView = activity.webView;
		if(webView == null)
		{
			return 0;
		}
		return webView.computeVerticalScrollExtent();
	}
}

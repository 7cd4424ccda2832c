/*
 * Receives the asynchronously inflated quick search view and hands it to setQuickSearch, passing
 * null when inflation produced no view.
 */
package com.mycompany.app.web;

import android.view.View;
import android.view.ViewGroup;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.quick.QuickSearch;

class WebViewActivity$56
implements AsyncLayoutInflater.OnInflateFinishedListener
{
	public final WebViewActivity activity;

	public WebViewActivity$56(final WebViewActivity webActivity)
	{
		activity = webActivity;
	}

	@Override /* androidx.asynclayoutinflater.view.AsyncLayoutInflater$OnInflateFinishedListener */
	public final void onInflateFinished(View view, int resid, ViewGroup parent)
	{
		QuickSearch quickSearch;
		if(view != null)
		{
			quickSearch = (QuickSearch) view;
		}
		else
		{
			quickSearch = null;
		}
		activity.setQuickSearch(quickSearch);
	}
}

/*
 * Finishes the asynchronous inflation of the clip view and attaches it to the activity's main
 * layout. The callback takes the inflated view or, if none arrives, inflates the same layout
 * synchronously. It does this only when the activity has no clip view yet and its main layout
 * exists. The view starts hidden and gets the page context, dark flag, a roundClip flag derived
 * from the quick search state, and the current theme, style and night values. It also gets a
 * bottom-alignment flag and a listener, then is added full width at bar height.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZtri;
import com.mycompany.app.quick.QuickAdapter;
import com.mycompany.app.quick.QuickSearch;
import com.mycompany.app.soulbrowser.R;

class WebViewActivity$55
implements AsyncLayoutInflater.OnInflateFinishedListener
{
	public final WebViewActivity activity;

	public WebViewActivity$55(final WebViewActivity webActivity)
	{
		activity = webActivity;
	}

	@Override /* androidx.asynclayoutinflater.view.AsyncLayoutInflater$OnInflateFinishedListener */
	public final void onInflateFinished(View view, int resid, ViewGroup parent)
	{
		WebClipView clipView;
		if(view != null)
		{
			clipView = (WebClipView) view;
		}
		else
		{
			clipView = null;
		}
		// The guard keeps a second clip view from being attached once one is set, and avoids
		// adding to a missing layout.
		if(activity.clipView == null && activity.mainLayout != null)
		{
			if(clipView != null)
			{
				activity.clipView = clipView;
			}
			else
			{
				// Synchronous fallback when the asynchronous inflater delivered no view.
				activity.clipView = (WebClipView) View.inflate(
					activity,
					R.layout.web_clip_view,
					null);
			}
			activity.clipView.setVisibility(View.GONE);
			WebClipView targetView = activity.clipView;
			Context context = activity.context;
			boolean pageDark = activity.pageDark;
			// The clip view aligns to the bottom exactly when the toolbar is not at the bottom.
			boolean alignBottom = !activity.isBottomBar();
			QuickSearch quickSearch = activity.quickSearch;
			// Without a quick search view roundClip stays false; otherwise the branches pick a
			// value that is then inverted at the end.
			boolean roundClip = false;
			if(quickSearch != null)
			{
				if(PrefZtri.mQuickShow)
				{
					if(PrefZtri.quickFixed)
					{
						roundClip = false;
					}
					else
					{
						QuickAdapter quickAdapter = quickSearch.mAdapter;
						if(quickAdapter != null &&
							quickAdapter.getListSize() != 0)
						{
							roundClip = false;
						}
						else
						{
							roundClip = true;
						}
					}
				}
				else
				{
					roundClip = true;
				}
				// After inversion roundClip is true only when quick search is shown and is either
				// fixed or has a non-empty list. Example: shown, not fixed, with 3 items gives
				// false here, then true.
				roundClip ^= true;
			}
			WebViewActivity$279 clipListener =
				new WebViewActivity$279(activity);
			targetView.context = context;
			targetView.dark = pageDark;
			targetView.roundClip = roundClip;
			// Records the theme, style and night values in force when the view is set up.
			targetView.lastThemeFlag = PrefWeb.themeFlag;
			targetView.lastStyleFlag = PrefWeb.styleFlag;
			targetView.lastNight = MainApp.isDark;
			targetView.alignBottom = alignBottom;
			targetView.listener = clipListener;
			// Width matches the parent and height is MainApp.barHeight, and setClipParams may
			// change these params before the view is added.
			CoordinatorLayout.LayoutParams params
				= new CoordinatorLayout.LayoutParams(
				CoordinatorLayout.LayoutParams.MATCH_PARENT,
				MainApp.barHeight);
			activity.setClipParams(
				params);
			activity.mainLayout.addView(
				activity.clipView,
				params);
		}
	}
}

/*
 * Runs on the UI thread after the keyboard appears, adapting the layout to the smaller space. The
 * bar frame, menus and TTS view are hidden. The first keyboard use is reported once. The keyboard
 * state is applied unless edit mode is on. When the removeMargin preference is set, the content
 * view's bottom margin is stashed in savedBottomMargin and set to zero, for the hide handler to
 * restore.
 */
package com.mycompany.app.web;

import android.os.Build;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.pref.PrefWeb;

class WebViewActivity$7$1
implements Runnable
{
	public final WebViewActivity$7 outer;

	public WebViewActivity$7$1(final WebViewActivity$7 keyListener)
	{
		outer = keyListener;
	}

	@Override
	public final void run()
	{
		if(outer.activity.isClosing())
		{
			return;
		}

		// The window keyboard mode is switched only on Android R and later, and only while
		// navigation is not hidden.
		if(!PrefWeb.mHideNavi)
		{
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
			{
				MainUtil.setKeyboardMode(
					outer.activity.getWindow(),
					true);
			}
		}

		if(outer.activity.barFrame != null)
		{
			// In edit or find mode the bar is hidden only when it sits at the bottom, so a top bar
			// stays usable; otherwise it is always hidden.
			if(outer.activity.isEditMode
				|| outer.activity.findView != null)
			{
				if(outer.activity.isBottomBar())
				{
					outer.activity.barFrame.setVisibility(View.GONE);
				}
			}
			else
			{
				outer.activity.barFrame.setVisibility(View.GONE);
			}
			outer.activity.updateBarFrame();
		}
		outer.activity.hideMenus();

		if(PrefTts.ttsShow)
		{
			outer.activity.showTtsView(false);
		}

		if(outer.activity.isEditMode == false)
		{
			// keyboardUsed latches true, so onFirstKeyboard runs at most once while the flag stays
			// set.
			if(outer.activity.keyboardUsed == false)
			{
				outer.activity.keyboardUsed = true;
				outer.activity.onFirstKeyboard();
			}
		}

		if(outer.activity.isEditMode == false)
		{
			outer.activity.applyKeyboard(
				outer.activity.keyboardShown);
		}

		// Reset first so the hide handler restores nothing unless a margin is actually removed
		// below.
		outer.activity.savedBottomMargin = 0;
		if(PrefWeb.removeMargin == false)
		{
			return;
		}

		if(outer.activity.contentView == null)
		{
			return;
		}

		CoordinatorLayout.LayoutParams params =
			((CoordinatorLayout.LayoutParams) outer.activity.contentView.getLayoutParams());
		// A margin of 0 is left alone and not saved. For example, a margin of 48 is saved as 48
		// and then set to 0.
		if(params != null
			&& params.bottomMargin != 0)
		{
			outer.activity.savedBottomMargin = params.bottomMargin;
			params.bottomMargin = 0;
			outer.activity.contentView.requestLayout();
		}
	}
}

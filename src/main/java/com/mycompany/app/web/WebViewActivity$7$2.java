/*
 * Runs on the UI thread after the keyboard hides, undoing what the show handler did. It turns
 * keyboard mode off on Android R and later, shows the bar frame when fullViewState is 0, and
 * refreshes the system UI. It closes the find bar if its text is empty, restores the views and
 * shows the TTS view. It then schedules a layout check 200 ms later, applies the keyboard state
 * unless edit mode is on, and puts back any bottom margin saved by the show handler.
 */
package com.mycompany.app.web;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.pref.PrefWeb;

class WebViewActivity$7$2
implements Runnable
{
	public final WebViewActivity$7 outer;

	public WebViewActivity$7$2(final WebViewActivity$7 keyListener)
	{
		outer = keyListener;
	}

	@Override
	public final void run()
	{
		if(!PrefWeb.mHideNavi)
		{
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
			{
				MainUtil.setKeyboardMode(
					outer.activity.getWindow(),
					false);
			}
		}

		if(outer.activity.fullViewState == 0)
		{
			if(outer.activity.barFrame != null)
			{
				outer.activity.barFrame.setVisibility(View.VISIBLE);
			}
			outer.activity.updateBarFrame();
		}
		outer.activity.updateSystemUi(true);
		if(outer.activity.findView != null
			&& TextUtils.isEmpty(MainUtil.getEditText(outer.activity.findEdit, false)))
		{
			outer.activity.closeFind();
		}
		outer.activity.restoreViews();

		if(PrefTts.ttsShow)
		{
			outer.activity.showTtsView(true);
		}

		// Returning here also skips the delayed check, the keyboard update and the margin restore,
		// so savedBottomMargin keeps its value.
		if(outer.activity.mainLayout == null)
		{
			return;
		}

		outer.activity.mainLayout.postDelayed(
			new WebViewActivity$7$2$1(this),
			200L);

		if(outer.activity.isEditMode == false)
		{
			outer.activity.applyKeyboard(
				outer.activity.keyboardShown);
		}

		final int margin = outer.activity.savedBottomMargin;
		// Zero means the show handler removed no margin.
		if(margin == 0)
		{
			return;
		}

		// Cleared before it is reapplied, so a later hide restores nothing twice. For example, a
		// saved 48 becomes the margin again and the field becomes 0.
		outer.activity.savedBottomMargin = 0;
		if(outer.activity.contentView == null)
		{
			return;
		}

		CoordinatorLayout.LayoutParams params =
			((CoordinatorLayout.LayoutParams) outer.activity.contentView.getLayoutParams());
		// A layout pass is requested only when the margin actually changes.
		if(params != null
			&& params.bottomMargin != margin)
		{
			params.bottomMargin = margin;
			outer.activity.contentView.requestLayout();
		}
	}
}

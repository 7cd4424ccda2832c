/*
 * Fills the dialog once items are known. With two or more items it builds the selectable list the
 * same way the $16 runnable does. For urlType 3, 5, 7 or 9 with no items, it swaps the loading
 * view for a guide message. In every other case it selects the first item.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.google.android.gms.internal.mediation.UiHelpers;
import com.mycompany.app.main.MainDownAdapter;
import com.mycompany.app.soulbrowser.R;

	class DialogDownUrl$20$1 implements Runnable
{
public final DialogDownUrl$20 owner;

public DialogDownUrl$20$1(DialogDownUrl$20 owner)
{
	this.owner = owner;
}

@Override
public final void run()
{
	DialogDownUrl dialog= owner.dialog;
	if (dialog.listView == null)
	{
		return;
	}
	if (dialog.itemList != null && dialog.itemList.size() >= 2)
	{
		dialog.listAdapter = new MainDownAdapter(dialog.activity, dialog.itemList, 0, dialog.pageUrl, new DialogDownUrl$20$1$1(this));
		UiHelpers.setLinearLayout(1, dialog.listView);
		dialog.listView.setAdapter(dialog.listAdapter);
		dialog.setListView(dialog.listView, new DialogDownUrl$20$1$2(this));
		dialog.setDownView(true);
		return;
	}
	// A null or empty list with any other urlType skips this block and reaches selectItem(dialog,
	// 0).
	if (dialog.urlType == 3 ||
		dialog.urlType == 5 ||
		dialog.urlType == 7 ||
		dialog.urlType == 9)
	{
		if (dialog.itemList == null || dialog.itemList.isEmpty())
		{
			if (dialog.loadView != null)
			{
				dialog.loadView.setVisibility(View.GONE);
				dialog.showLoading(false);
				// showGuide picks between the guide text and the "no video" message. The button
				// view is hidden either way, and nothing happens at all when loadView is null.
				if (dialog.showGuide)
				{
					dialog.guideText.setText(R.string.video_down_guide_4);
				}
				else
				{
					dialog.guideText.setText(R.string.no_down_video);
				}
				dialog.guideText.setVisibility(View.VISIBLE);
				dialog.buttonView.setVisibility(View.GONE);
			}
			return;
		}
	}
	DialogDownUrl.selectItem(dialog, 0);
}
}

/*
 * Handles the item actions of the multi-item list built by DialogDownUrl$20$1. Download clears the
 * last URL, name and path, selects the item and starts the download. Copy puts the item's URL on
 * the clipboard. Click only selects the item.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.main.MainDownAdapter;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

	class DialogDownUrl$20$1$1 implements MainDownAdapter.MainDownListener
{
public final DialogDownUrl$20$1 parent;

public DialogDownUrl$20$1$1(DialogDownUrl$20$1 parent)
{
	this.parent = parent;
}

@Override
public final void onItemDownload(int position)
{
	DialogDownUrl dialog= parent.owner.dialog;
	// Without a listener the download action does nothing, and the last values stay as they were.
	if (dialog.listener == null)
	{
		return;
	}
	dialog.lastUrl = null;
	dialog.lastName = null;
	dialog.lastPath = null;
	String url= DialogDownUrl.getItemUrl(dialog, position);
	String name= MainUtil.getEditText(parent.owner.dialog.editText, true);
	DialogDownUrl.selectItem(dialog, position);
	DialogDownUrl.startDown(dialog, false);
}

@Override
public final void onItemCopy(int position)
{
	String url= DialogDownUrl.getItemUrl(parent.owner.dialog, position);
	DialogDownUrl dialog= parent.owner.dialog;
	// Unlike the download action, copy clears lastName and lastPath but leaves lastUrl untouched.
	dialog.lastName = null;
	dialog.lastPath = null;
	MainUtil.copyText(dialog.context, "Copied URL", url, R.string.copied_clipboard);
}

@Override
public final void onItemClick(int position)
{
	DialogDownUrl.selectItem(parent.owner.dialog, position);
}
}

package com.mycompany.app.dialog;

import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyRecyclerView;

	class DialogDownUrl$20$1$2 implements MyDialogBottom.BotListListener
{
public final DialogDownUrl$20$1 parent;

public DialogDownUrl$20$1$2(DialogDownUrl$20$1 parent)
{
	this.parent = parent;
}

@Override
public final void onScrollState(boolean isUp)
{
	// A null list view makes the toggle do nothing. Otherwise isUp shows or hides the divider.
	MyRecyclerView listView= parent.owner.dialog.listView;
	if (listView == null)
	{
		return;
	}
	if (isUp)
	{
		listView.showDivider();
	}
	else
	{
		listView.hideDivider();
	}
}
}

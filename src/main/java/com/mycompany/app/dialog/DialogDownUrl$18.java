/*
 * While a load task exists and the load view is visible, makes the guide text visible; otherwise
 * it does nothing.
 */
package com.mycompany.app.dialog;

import android.view.View;

	class DialogDownUrl$18 implements Runnable
{
public final DialogDownUrl dialog;

public DialogDownUrl$18(DialogDownUrl dialog)
{
	this.dialog = dialog;
}

@Override
public final void run()
{
	DialogDownUrl dialog= this.dialog;
	if (dialog.loadTask != null)
	{
		if (dialog.loadView == null)
		{
			return;
		}
		if (dialog.loadView.getVisibility() != View.VISIBLE)
		{
			return;
		}
		dialog.guideText.setVisibility(View.VISIBLE);
	}
}
}

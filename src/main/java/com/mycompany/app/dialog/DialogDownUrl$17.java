/*
 * While a load task exists and the load view is visible, moves the load step back by one; in any
 * other case it does nothing.
 */
package com.mycompany.app.dialog;

import android.view.View;

	class DialogDownUrl$17 implements Runnable
{
public final DialogDownUrl dialog;

public DialogDownUrl$17(DialogDownUrl dialog)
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
		dialog.setLoadStep(dialog.loadStep - 1);
	}
}
}

/*
 * Runs after the hide handler's delay and calls adjustLayout(false) only if the keyboard is still
 * hidden by then, so a keyboard that reappeared in between cancels it.
 */
package com.mycompany.app.web;

class WebViewActivity$7$2$1
implements Runnable
{
	public final WebViewActivity$7$2 outer;

	public WebViewActivity$7$2$1(final WebViewActivity$7$2 hideTask)
	{
		outer = hideTask;
	}

	@Override
	public final void run()
	{
		if(outer.outer.activity.keyboardShown)
		{
			return;
		}

		outer.outer.activity.adjustLayout(false);
	}
}

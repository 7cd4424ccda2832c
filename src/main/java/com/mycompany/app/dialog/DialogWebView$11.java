/*
 * Adds a hidden up button over the web frame the first time it runs, with DialogWebView$12
 * handling its clicks.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.wview.WebUpView;

class DialogWebView$11 implements Runnable {
	public final DialogWebView this$0;

	public DialogWebView$11(DialogWebView this$0) {
		this.this$0 = this$0;
	}

	@Override
	public final void run() {
		DialogWebView dialog = this.this$0;
		// Requiring a null upView means a second run never adds another button; the position
		// preference is rechecked because it may have changed since the post.
		if (dialog.upView == null && dialog.webFrame != null && PrefZone.upButtonPos != 0) {
			try {
				dialog.upView = new WebUpView(dialog.hostContext);
				dialog.upView.setVisibility(8);
				dialog.upView.setBgColors(false);
				dialog.upView.setShowUpPos(PrefZone.upButtonPos);
				WebUpView view = dialog.upView;
				DialogWebView$12 upListener = new DialogWebView$12(dialog);
				// The listener and upActive flag are set directly on the view's fields before it
				// is attached.
				view.upActive = false;
				view.upListener = upListener;
				dialog.webFrame.addView(view, -1, -1);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}

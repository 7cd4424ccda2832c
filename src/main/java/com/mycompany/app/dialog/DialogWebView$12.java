/*
 * Handles clicks on the up button by moving the page upward. Drag moves are ignored.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.web.WebNestView;
import com.mycompany.app.wview.WebUpView;

class DialogWebView$12 implements WebUpView.UpViewListener {
	public final DialogWebView this$0;

	public DialogWebView$12(DialogWebView this$0) {
		this.this$0 = this$0;
	}

	@Override
	public final void onUpClick() {
		WebNestView view = this.this$0.webView;
		if (view != null) {
			// Nothing happens while the web view reports its scroll as locked.
			if (!view.isScrollLocked()) {
				// With upByPage set, pageUp(true) is used. Otherwise the view jumps to the top,
				// and only when it is not already at scroll 0.
				if (PrefZtwo.upByPage) {
					this.this$0.webView.pageUp(true);
				} else if (this.this$0.webView.getScrollY() > 0) {
					this.this$0.webView.scrollTo(0, 0);
				}
			}
		}
	}

	@Override
	public final void onUpMove(int pos) {
	}
}

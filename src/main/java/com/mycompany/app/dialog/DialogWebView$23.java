/*
 * Makes the loading cover visible. It does nothing once DialogWebView$24 has released and nulled
 * coverView.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.view.MyCoverView;

class DialogWebView$23 implements Runnable {
	public final DialogWebView this$0;

	public DialogWebView$23(DialogWebView this$0) {
		this.this$0 = this$0;
	}

	@Override
	public final void run() {
		MyCoverView cover = this.this$0.coverView;
		if (cover == null) {
			return;
		}

		cover.setVisibility(0);
	}
}

/*
 * Hides and releases the loading cover, then nulls the field so later runs of this class or
 * DialogWebView$23 do nothing.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.view.MyCoverView;

class DialogWebView$24 implements Runnable {
	public final DialogWebView this$0;

	public DialogWebView$24(DialogWebView this$0) {
		this.this$0 = this$0;
	}

	@Override
	public final void run() {
		MyCoverView cover = this.this$0.coverView;
		if (cover == null) {
			return;
		}

		cover.setVisibility(8);
		this.this$0.coverView.release();
		this.this$0.coverView = null;
	}
}

/*
 * Shows the stored popup menu on a later UI pass. If popupMenu was nulled in the meantime, for
 * example by DialogWebView$20, nothing is shown.
 */
package com.mycompany.app.dialog;

import android.widget.PopupMenu;

class DialogWebView$21 implements Runnable {
	public final DialogWebView this$0;

	public DialogWebView$21(DialogWebView this$0) {
		this.this$0 = this$0;
	}

	@Override
	public final void run() {
		PopupMenu menu = this.this$0.popupMenu;
		if (menu == null) {
			return;
		}

		menu.show();
	}
}

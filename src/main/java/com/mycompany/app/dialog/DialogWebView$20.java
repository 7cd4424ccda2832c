/*
 * When the popup closes, dismisses whatever menu is stored in popupMenu and nulls the field.
 */
package com.mycompany.app.dialog;

import android.widget.PopupMenu;

class DialogWebView$20 implements PopupMenu.OnDismissListener {
	public final DialogWebView this$0;

	public DialogWebView$20(DialogWebView this$0) {
		this.this$0 = this$0;
	}

	@Override
	public final void onDismiss(PopupMenu menu) {
		if (this.this$0.popupMenu != null) {
			this.this$0.popupMenu.dismiss();
			this.this$0.popupMenu = null;
		}
	}
}

/*
 * Handles editor actions in the URL box by submitting the typed address.
 */
package com.mycompany.app.dialog;

import android.view.KeyEvent;
import android.widget.TextView;

class DialogWebView$2 implements TextView.OnEditorActionListener {
	public final DialogWebView this$0;

	public DialogWebView$2(DialogWebView this$0) {
		this.this$0 = this$0;
	}

	@Override
	public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// Every action is consumed whatever actionId it carries. The submit is posted rather than
		// run inside this callback.
		if (this.this$0.urlEdit == null) {
			return true;
		}

		this.this$0.urlEdit.post(new DialogWebView$2$1(this));
		return true;
	}
}

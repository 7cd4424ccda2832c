/*
 * Handles taps on the translate button by inflating the translate control layout asynchronously.
 * It stops early when a translate dialog or control is already open, or when an inflation is still
 * running.
 */
package com.mycompany.app.dialog;

import android.view.View;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.soulbrowser.R;

class DialogWebView$22 implements View.OnClickListener {
	public final DialogWebView this$0;

	public DialogWebView$22(DialogWebView this$0) {
		this.this$0 = this$0;
	}

	@Override
	public final void onClick(View view) {
		boolean busy = this.this$0.transLangDialog != null;
		if (this.this$0.transControl != null) {
			busy = true;
		}

		if (busy) {
			return;
		}

		if (view == null) {
			return;
		}

		if (this.this$0.contentLayout == null) {
			return;
		}

		// Popups are dismissed before the transInflating check, so even an ignored tap closes
		// them.
		this.this$0.dismissPopups();
		if (this.this$0.transInflating) {
			return;
		}

		// The flag is set before inflating so repeated taps start only one inflation.
		// DialogWebView$31 receives the inflated view, with anchorView recorded for it.
		this.this$0.transInflating = true;
		this.this$0.anchorView = view;
		new AsyncLayoutInflater(this.this$0.hostContext).inflate(R.layout.web_trans_control, null, new DialogWebView$31(this.this$0));
	}
}

/*
 * Routes popup menu item selections to the dialog's listener. Every path returns true, consuming
 * the click.
 */
package com.mycompany.app.dialog;

import android.view.MenuItem;
import android.widget.PopupMenu;

class DialogWebView$19 implements PopupMenu.OnMenuItemClickListener {
	public final DialogWebView this$0;

	public DialogWebView$19(DialogWebView this$0) {
		this.this$0 = this$0;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		if (this.this$0.listener == null) {
			return true;
		}

		int itemId = item.getItemId();
		// In mode 1, id 0 refreshes, id 1 signals translation done, and any other id closes.
		if (this.this$0.openMode == 1) {
			if (itemId == 0) {
				this.this$0.listener.onRefresh();
			} else if (itemId == 1) {
				this.this$0.listener.onTransDone();
			} else {
				this.this$0.listener.onClose();
			}

			return true;
		}

		// Other modes pass the raw item id, the current pageUrl and the web view title to
		// onAction.
		this.this$0.listener.onAction(itemId, this.this$0.pageUrl, this.this$0.webView.getTitle());
		return true;
	}
}

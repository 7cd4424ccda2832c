/*
 * Worker thread that loads the saved state for the view's tabId from DbTabState, stores it in
 * stateItem, then posts WebNestView$19$1 to apply it on the view's thread.
 */
package com.mycompany.app.web;

import android.content.Context;

import com.mycompany.app.db.book.DbTabState;

class WebNestView$19 extends Thread {
	public final WebNestView view;

	public WebNestView$19(WebNestView webNestView) {
        super();
        this.view = webNestView;
	}

	@Override
	public final void run() {
		WebNestView webView = this.view;
        Context context = webView.getContext();
		webView.stateItem = DbTabState.getState(
                webView.tabId, context);
		webView.post(new WebNestView$19$1(this));
	}
}

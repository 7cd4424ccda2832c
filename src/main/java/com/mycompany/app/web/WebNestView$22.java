/*
 * Posted runnable that runs requestLayout and invalidate once for any pending layout or redraw
 * request; clearing both flags first makes later posts of it return early until a flag is set
 * again.
 */
package com.mycompany.app.web;

class WebNestView$22 implements Runnable {
	public final WebNestView view;

	public WebNestView$22(WebNestView webNestView) {
		this.view = webNestView;
	}

	@Override
	public final void run() {
		WebNestView webView = this.view;
        if (!webView.layoutPending && !webView.redrawPending) {
			return;
		}
		webView.layoutPending = false;
		webView.redrawPending = false;
        webView.requestLayout();
        webView.invalidate();
    }
}

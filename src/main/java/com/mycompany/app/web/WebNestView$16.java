/*
 * Runnable that, while the view has an owner, asks the page for document.body.innerHTML and hands
 * the string to the value callback.
 */
package com.mycompany.app.web;

class WebNestView$16 implements Runnable {
	public final WebNestView view;

	public WebNestView$16(WebNestView webNestView) {
        this.view = webNestView;
	}

	@Override
	public final void run() {
        WebNestView webNestView = this.view;
        if (webNestView.owner == null) {
			return;
		}
        webNestView.evaluateJavascript(
                "document.body.innerHTML", new WebNestView$16$1(this));
    }
}

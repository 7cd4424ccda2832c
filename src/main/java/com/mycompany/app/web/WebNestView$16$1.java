/*
 * Receives the page HTML string from the script call, stores it in the view's cleanHtml and starts
 * the pass thread; with no owner, nothing happens.
 */
package com.mycompany.app.web;

import android.text.TextUtils;
import android.webkit.ValueCallback;

class WebNestView$16$1 implements ValueCallback<String> {
	public final WebNestView$16 task;

	public WebNestView$16$1(WebNestView$16 task) {
		this.task = task;
	}

	@Override
	public final void onReceiveValue(String value) {
        WebNestView$16 task = this.task;
        if (task.view.owner == null) {
            return;
        }
		// An empty result clears the pending clean fields so no stale request remains.
		if (TextUtils.isEmpty(value)) {
            task.view.cleanUrl = null;
            task.view.cleanKey = null;
            task.view.cleanFlag = false;
			return;
		}
		task.view.cleanHtml = value;
		new WebNestView$16$1$1(this).start();
    }
}

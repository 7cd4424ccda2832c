/*
 * Worker thread that takes the pending docUrl, fixes it and extracts its host. Hosts that WebClean
 * reports as clean hosts are sent to cleanDoc with docCleaning set, and all others are marked
 * checked straight away.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;

class WebNestView$20 extends Thread {
	public final WebNestView view;

	public WebNestView$20(WebNestView webNestView) {
        super();
        this.view = webNestView;
	}

	@Override
	public final void run() {
        WebNestView webNestView = this.view;
		String str = webNestView.docUrl;
        webNestView.docUrl = null;
		String url = MainUtil.getFixedUrl(str, true);
        String host = MainUtil.getHostName(url);
		// With no host, the thread ends without marking the URL checked.
		if (TextUtils.isEmpty(host)) {
			return;
		}
		// Hosts accepted by this check are collapsed to one fixed host name before the clean-host
		// lookup.
		if (MainUtil.isXhamsterHost(host, true)) {
			host = "xhamster.com";
		}
		if (!WebClean.getInstance().isCleanHost(host)) {
			// setDocChecked receives the raw docUrl, not the fixed URL.
			webNestView.setDocChecked(str);
		} else {
			webNestView.docCleaning = true;
			webNestView.cleanDoc(str, url, true);
		}
	}
}

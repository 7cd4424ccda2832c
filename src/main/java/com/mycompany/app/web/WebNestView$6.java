/*
 * Finish callback for the crash view inflation. If crashShow was cleared, it calls
 * hideCrashView(null). Otherwise it takes and clears crashUrl, and when no crash view is attached
 * yet, it attaches the inflated or directly inflated view, sets its listener and shows it with
 * that URL.
 */
package com.mycompany.app.web;

import android.view.View;
import android.view.ViewGroup;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.soulbrowser.R;

class WebNestView$6 implements AsyncLayoutInflater.OnInflateFinishedListener {
	public final WebNestView view;

	public WebNestView$6(WebNestView webNestView) {
		this.view = webNestView;
	}

	@Override
	public final void onInflateFinished(View view, int resid, ViewGroup parent) {
        WebNestView webView = this.view;
        if (!webView.crashShow) {
			webView.hideCrashView(null);
			return;
		}
		WebCrashView webCrashView = (WebCrashView) (view != null ? view : null);
		String str = webView.crashUrl;
        webView.crashUrl = null;
		// With a crash view already attached, crashUrl is consumed without updating that view.
		if (webView.crashView == null) {
			if (webCrashView != null) {
                webView.crashView = webCrashView;
			} else {
                webView.crashView = (WebCrashView) View.inflate(webView.getContext(), R.layout.web_crash_view, null);
			}
            webView.crashView.setListener(new WebNestView$7(webView));
            webView.addView(webView.crashView, -1, -1);
			// The URL and padding are set before the view is made visible.
			if (webView.crashView != null) {
                webView.crashView.setCrashUrl(str);
                webView.crashView.updatePadding();
                webView.crashView.setVisibility(View.VISIBLE);
            }
        }
    }
}

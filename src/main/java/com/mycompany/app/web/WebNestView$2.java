/*
 * Finish callback for the asynchronous quick view inflation. If quickShow was cleared in the
 * meantime, it releases and removes any existing quick view. Otherwise it attaches one, using the
 * inflated view or inflating R.layout.quick_view directly if none was given.
 */
package com.mycompany.app.web;

import android.view.View;
import android.view.ViewGroup;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.quick.QuickView;
import com.mycompany.app.soulbrowser.R;

class WebNestView$2 implements AsyncLayoutInflater.OnInflateFinishedListener {
	public final WebNestView view;

	public WebNestView$2(WebNestView webNestView) {
		this.view = webNestView;
	}

	@Override
	public final void onInflateFinished(View view, int resid, ViewGroup parent) {
        WebNestView webView = this.view;
        if (!webView.quickShow) {
			if (webView.quickView != null) {
                webView.quickView.release();
                webView.removeView(webView.quickView);
                webView.quickView = null;
			}
			return;
		}
		QuickView quickView = (QuickView) (view != null ? view : null);
		// An existing quickView is kept and the new inflation is dropped; addView with -1, -1 uses
		// MATCH_PARENT for both sizes.
		if (webView.quickView == null) {
			if (quickView != null) {
                webView.quickView = quickView;
			} else {
                webView.quickView = (QuickView) View.inflate(webView.getContext(), R.layout.quick_view, null);
			}
            webView.quickView.setup(true, new WebNestView$3(webView));
            webView.addView(webView.quickView, -1, -1);
        }
    }
}

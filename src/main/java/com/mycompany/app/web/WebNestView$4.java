/*
 * Finish callback for the SSL warning view inflation. If sslShow was cleared, it hides the SSL
 * view. Otherwise it takes and clears the pending handler and error, and on first attach it sets
 * the listener, adds the view at full size and shows it with them.
 */
package com.mycompany.app.web;

import android.net.http.SslError;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.soulbrowser.R;

class WebNestView$4 implements AsyncLayoutInflater.OnInflateFinishedListener {
	public final WebNestView view;

	public WebNestView$4(WebNestView webNestView) {
		this.view = webNestView;
	}

	@Override
	public final void onInflateFinished(View view, int resid, ViewGroup parent) {
        WebNestView webView = this.view;
        if (!webView.sslShow) {
            webView.hideSslView();
			return;
		}
		WebSslView webSslView = (WebSslView) (view != null ? view : null);
		SslErrorHandler sslErrorHandler = webView.sslHandler;
		SslError sslError = webView.sslError;
        webView.sslHandler = null;
        webView.sslError = null;
		// An existing sslView is left as it is, and the handler and error just taken are not
		// passed to it here.
		if (webView.sslView == null) {
			if (webSslView != null) {
                webView.sslView = webSslView;
			} else {
                webView.sslView = (WebSslView) View.inflate(webView.getContext(), R.layout.web_ssl_view, null);
			}
            webView.sslView.setListener(new WebNestView$5(webView));
            webView.addView(webView.sslView, -1, -1);
            webView.showSslView(sslErrorHandler, sslError);
        }
    }
}

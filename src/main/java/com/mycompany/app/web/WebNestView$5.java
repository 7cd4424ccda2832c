/*
 * Listener for the SSL view: cancel and proceed both only call hideSslView, and the settings
 * action is forwarded to viewListener.onSslAction when a listener is set.
 */
package com.mycompany.app.web;

class WebNestView$5 implements WebSslView.SslViewListener {
	public final WebNestView view;

	public WebNestView$5(WebNestView webNestView) {
		this.view = webNestView;
	}

	@Override // com.mycompany.app.web.WebSslView$SslViewListener
	public final void onCancel() {
        this.view.hideSslView();
	}

	@Override // com.mycompany.app.web.WebSslView$SslViewListener
	public final void onProceed() {
        this.view.hideSslView();
	}

	@Override // com.mycompany.app.web.WebSslView$SslViewListener
	public final void onSetting() {
        WebNestView.WebViewListener webViewListener = this.view.viewListener;
		if (webViewListener != null) {
            webViewListener.onSslAction();
		}
	}
}

/*
 * Crash view listener: actions go to viewListener.onNotiClick with their code when a listener
 * exists, and onLoad passes its URL to hideCrashView.
 */
package com.mycompany.app.web;

class WebNestView$7 implements WebCrashView.CrashViewListener {
	public final WebNestView view;

	public WebNestView$7(WebNestView webNestView) {
		this.view = webNestView;
	}

	@Override
	public final void onAction(int i) {
        WebNestView.WebViewListener webViewListener = this.view.viewListener;
		if (webViewListener != null) {
            webViewListener.onNotiClick(i);
		}
	}

	@Override
	public final void onLoad(String str) {
        this.view.hideCrashView(str);
    }
}

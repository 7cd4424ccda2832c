/*
 * Creates the WebNestView inside webFrame, configures its settings, attaches the dialog's script
 * bridge, clients and listeners, and then starts loading pageUrl. It runs from the post made in
 * DialogWebView$1 and does nothing when webFrame is null.
 */
package com.mycompany.app.dialog;

import android.os.Build;
import android.webkit.WebSettings;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.web.WebNestView;

class DialogWebView$10 implements Runnable {
	public final DialogWebView this$0;

	public DialogWebView$10(DialogWebView this$0) {
		this.this$0 = this$0;
	}

	@Override
	public final void run() {
		DialogWebView dialog = this.this$0;
		if (dialog.webFrame != null) {
			WebNestView view = new WebNestView(dialog.hostActivity);
			dialog.webView = view;
			// An out-of-range zoom such as 30 or 600 is reset to 100 and written back to PrefZone,
			// so later reads see 100 as well.
			if (PrefZone.textZoom < 50 || PrefZone.textZoom > 500) {
				PrefZone.textZoom = 100;
			}
			WebSettings settings = view.getSettings();
			settings.setTextZoom(PrefZone.textZoom);
			settings.setSupportZoom(true);
			settings.setBuiltInZoomControls(true);
			settings.setDisplayZoomControls(false);
			settings.setUseWideViewPort(true);
			settings.setLoadWithOverviewMode(true);
			settings.setDomStorageEnabled(true);
			settings.setJavaScriptCanOpenWindowsAutomatically(false);
			settings.setSupportMultipleWindows(false);
			settings.setMediaPlaybackRequiresUserGesture(false);
			settings.setDatabaseEnabled(true);
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
			// These two setters, deprecated from API level 30, are called only on older releases.
			if (Build.VERSION.SDK_INT < 30) {
				settings.setAllowFileAccessFromFileURLs(false);
				settings.setAllowUniversalAccessFromFileURLs(false);
			}

			settings.setAllowFileAccess(true);
			if (!PrefZone.loadImages) {
				settings.setLoadsImagesAutomatically(false);
			}

			MainUtil.setWebDark(settings, MainApp.isDark);
			// A view marked isDefaultAgent gets the default agent string; otherwise
			// PrefZtwo.agentType chooses the agent.
			if (view.isDefaultAgent) {
				settings.setUserAgentString(MainUtil.getDefaultAgent(dialog.hostContext));
			} else {
				view.setAgentType(PrefZtwo.agentType, dialog.hostContext);
			}

			view.setEnableJs(PrefWeb.jsEnabled);
			view.setCookies(PrefWeb.cookieEnabled, PrefWeb.thirdCookie, PrefSync.secretMode);
			// 2 is View.OVER_SCROLL_NEVER.
			view.setOverScrollMode(2);
			// jsInterfaceAdded tracks the "android" interface; DialogWebView$15 and $16 clear and
			// set it when removing or re-adding that interface.
			dialog.jsInterfaceAdded = true;
			view.addJavascriptInterface(dialog.new WebAppInterface(), "android");
			view.setWebViewClient(dialog.new LocalWebViewClient());
			view.setWebChromeClient(dialog.new LocalChromeClient());
			view.setListener(new DialogWebView$13(dialog));
			view.setDownloadListener(new DialogWebView$14(dialog));
			// The native vertical bar is enabled only when the custom scroll bar is off.
			dialog.webView.setVerticalScrollBarEnabled(PrefZone.scrollBarMode == 0);
			// -1 is MATCH_PARENT, so the web view fills the frame.
			dialog.webFrame.addView(dialog.webView, -1, -1);
			dialog.webView.loadPage(dialog.pageUrl, dialog.inputUrl);
			dialog.setProgress(0);
			// The up button is built on a further post, and only when upButtonPos is non-zero;
			// DialogWebView$11 checks this again.
			if (PrefZone.upButtonPos != 0) {
				dialog.webView.post(new DialogWebView$11(dialog));
			}

		}
	}
}

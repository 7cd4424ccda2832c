/*
 * Hosts a hidden WebView in a given container and reports its loading events to the WebLoadTask
 * singleton: progress, main-frame errors, page finish and renderer loss. The constructor points
 * the singleton at the new view and posts the first load; destroy clears the singleton and tears
 * the view down.
 */
package com.mycompany.app.web;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mycompany.app.main.MainUtil;

public class WebLoadView {
	public ViewGroup container;

	public WebView webView;
	public String url;

	public WebLoadView(Activity activity, ViewGroup viewGroup, String pageUrl) {
		// With a null activity or container nothing is created and every field stays null.
		if (activity == null || viewGroup == null) return;
		container = viewGroup;
		url = pageUrl;

		webView = new WebView(activity);
		webView.resumeTimers();
		webView.setVisibility(View.INVISIBLE);
		webView.setWebViewClient(new LocalWebViewClient());
		webView.setWebChromeClient(new LocalChromeClient());
		MainUtil.setWebSettings(webView, true);
		// Inserted at position 0, behind the container's existing children, and filling it.
		container.addView(webView, 0, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// 초기화
		WebLoadTask task = WebLoadTask.getInstance();
		// Resets the singleton so it reflects only this view, with no listener until one is set.
		task.webView = webView;
		task.listener = null;
		task.loadState = 0;
		task.error = false;

		// loadUrl runs on a later pass of the container's message queue; if destroy has nulled
		// webView by then, nothing loads.
		container.post(new Runnable() {
			@Override
			public void run() {
				if (webView == null) return;
				webView.loadUrl(url);
			}
		});
	}

	public void destroy() {
		// 초기화
		WebLoadTask task = WebLoadTask.getInstance();
		task.stopTask();
		task.webView = null;
		task.listener = null;
		task.loadState = 0;
		task.error = false;

		url = null;

		if (webView != null) {
			// Clients are detached before the view is destroyed, so teardown does not run the
			// callbacks below.
			webView.setWebViewClient(null);
			webView.setWebChromeClient(null);
			MainUtil.destroyWebView(webView);
			webView = null;
		}

		container = null;
	}

	public class LocalWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			// Every navigation is loaded in this same view and reported as handled; a missing or
			// empty URL is dropped.
			if (webView == null) return true;
			if (request == null || request.getUrl() == null) {
				return true;
			}
			String url = request.getUrl().toString();
			if (TextUtils.isEmpty(url)) {
				return true;
			}
			webView.loadUrl(url);
			return true;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (webView == null) return true;
			if (TextUtils.isEmpty(url)) {
				return true;
			}
			webView.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
			if (webView == null) return;
			MainUtil.onWebEvent();
			url = pageUrl;
			// 로딩 시작
			WebLoadTask.getInstance().setProgress(0);
		}

		@Override
		public void onPageFinished(WebView view, String pageUrl) {
			if (webView == null) return;
			MainUtil.onWebEvent();
			// clearCache(false) clears the in-memory cache and keeps disk files.
			webView.clearCache(false);
			url = pageUrl;

			WebLoadTask task = WebLoadTask.getInstance();
			// Finish is reported only while the singleton still holds a WebView.
			if (task.webView != null) {
				task.loadState = 2;
				if (task.listener != null) {
					task.listener.onLoadFinished();
				}
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description,
									String failUrl) {
			super.onReceivedError(view, errorCode, description, failUrl);
			// 로딩 오류
			WebLoadTask.getInstance().setError(errorCode);
		}

		@Override
		public void onReceivedError(WebView view, WebResourceRequest request,
									WebResourceError error) {
			// Only main-frame failures count; subresource errors are ignored.
			if (request == null || !request.isForMainFrame()) return;
			if (error == null) return;
			// 로딩 오류
			WebLoadTask.getInstance().setError(error.getErrorCode());
		}

		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			// 웹뷰 오류
			if (webView != null) {
				// Returning true keeps the app alive after the renderer dies; the dead view is
				// destroyed, and the failure is posted with the same loadState 2 used for a
				// finished load.
				MainUtil.destroyWebView(webView);
				webView = null;
			}
			if (container != null) {
				container.post(new Runnable() {
					@Override
					public void run() {
						WebLoadTask task = WebLoadTask.getInstance();
						if (task.webView != null) {
							task.loadState = 2;
							if (task.listener != null) {
								task.listener.onLoadFailed();
							}
						}
					}
				});
			}
			return true;
		}
	}

	public class LocalChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Forwards each progress value to the singleton until the view is gone.
			if (webView == null) return;
			// 로딩 진행
			WebLoadTask.getInstance().setProgress(newProgress);
		}
	}
}

/*
 * Scans a page's HTML for an ordered list of image URLs and a matching list of page anchors, then
 * hands both to a listener. startLoad, or fetchHtml after reading the body HTML out of the
 * WebView, cancels any earlier run and starts a LoadTask. In doInBackground the task parses the
 * HTML with Jsoup. It builds anchors from option values when none are stored, then fills image
 * slots from source elements, or from img elements if no source yielded an image. Results return
 * through onLoaded, and the task holds its owner only weakly, so a detached owner stops receiving
 * them.
 */
package com.mycompany.app.web;

import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.data.DataUrl;
import com.mycompany.app.main.MainUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.RejectedExecutionException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class WebHmgTask {
	public WebView webView;
	public String url;
	public HmgTaskListener listener;

	/**
	 * Set by setError for the listed WebView error codes; cleared by cancelTask, fetchHtml and
	 * reset.
	 */
	public boolean error;
	/**
	 * The run in progress; cleared by cancelTask and by the task itself when it finishes or is
	 * cancelled.
	 */
	public LoadTask loadTask;

	public WebHmgTask(WebView view, String pageUrl, HmgTaskListener taskListener) {
		webView = view;
		url = pageUrl;
		listener = taskListener;
	}

	public interface HmgTaskListener {
		void onStarted();

		/**
		 * index is the zero-based page taken from the page URL's fragment, not the cursor advanced
		 * while scanning.
		 */
		void onLoaded(List urls, List anchors, int index);

		void onFailed();
	}

	/**
	 * Fields hold the input and the working lists; doInBackground fills urls and anchors, and the
	 * lifecycle callbacks report or drop them and then null them out.
	 */
	public static class LoadTask extends MyAsyncTask {
		public final WeakReference<WebHmgTask> taskRef;
		public String pageUrl;
		public String html;
		public String baseUrl;
		public List urls;
		public List anchors;
		public int index;
		public int count;

		public LoadTask(WebHmgTask task, String pageUrl, String html) {
			taskRef = new WeakReference<>(task);
			WebHmgTask loadTask = taskRef.get();
			// With the owner already collected every field stays at its default; doInBackground
			// returns at once on the same check.
			if (loadTask == null) {
				return;
			}
			this.pageUrl = pageUrl;
			this.html = html;
			baseUrl = loadTask.url;
			urls = DataUrl.getInstance().urlList;
			anchors = DataUrl.getInstance().pageList;
			// Reuses the lists held by DataUrl, but falls back to fresh empty lists when either is
			// missing or their sizes differ, so both start equal in length.
			if (urls == null || anchors == null || urls.size() != anchors.size()) {
				urls = new ArrayList<>();
				anchors = new ArrayList<>();
			}
			index = 0;
			if (!TextUtils.isEmpty(pageUrl)) {
				// "#" 뒤의 페이지 번호 (1부터 시작)
				int detailIdx = pageUrl.lastIndexOf("#");
				if (detailIdx != -1 && detailIdx + 1 < pageUrl.length()) {
					// For ".../a.html#3" the fragment "3" gives index 2; a value below 1 leaves
					// index at 0.
					int idx = MainUtil.parseInt(pageUrl.substring(detailIdx+1)) - 1;
					if (idx >= 0) {
						index = idx;
					}
				}
			}
		}

		@Override
		public void doInBackground() {
			WebHmgTask task = taskRef.get();
			if (task == null || task.webView == null) {
				return;
			}

			try {
				html = MainUtil.getJsValue(html);
				// pageUrl serves as Jsoup's base URI; the owner may be reset while parsing, so
				// webView is re-checked here and inside each loop.
				Document doc = Jsoup.parse(html, pageUrl);
				if (task.webView == null) return;

				boolean stop = false;
				if (anchors.isEmpty()) {
					// option 값으로 페이지 목록 생성
					String start = null;
					if (!TextUtils.isEmpty(pageUrl)) {
						int startIdx = pageUrl.lastIndexOf(".html");
						if (startIdx != -1 && startIdx + 5 < pageUrl.length()) {
							start = pageUrl.substring(0, startIdx + 5);
						}
					}
					if (TextUtils.isEmpty(start)) {
						return;
					}
					Elements elements = doc.select("option");
					if (elements != null && elements.size() != 0) {
						for (Element element : elements) {
							if (element == null) continue;
							if (task.webView == null) {
								stop = true;
								break;
							}
							Attributes attributes = element.attributes();
							for (Attribute attribute : attributes) {
								if (attribute == null) continue;
								String value = attribute.getValue();
								if (TextUtils.isEmpty(value)) continue;
								// Each non-empty attribute value of an option becomes an anchor
								// unless it contains a dash, so value="5" adds start + "#5"; when
								// anchors is the list taken from DataUrl, entries are appended to
								// that shared list.
								if (value.contains("-")) continue;
								anchors.add(start + "#" + value);
							}
						}
					}
					if (stop) {
						return;
					}
				}
				// count fixes the number of image slots; no anchors, or a start index past the
				// end, ends the run with urls untouched.
				count = anchors.size();
				if (count == 0) {
					return;
				}
				// 결과로 넘기는 시작 위치는 그대로 두고 복사본을 사용
				int index = this.index;
				if (index >= count) {
					return;
				}
				boolean setImage = false;
				// Source elements are tried first; each can name its own slot through a name
				// attribute read by parseValueItem.
				Elements elements = doc.select("source");
				if (elements != null && elements.size() != 0) {
					for (Element element : elements) {
						if (element == null) continue;
						if (task.webView == null) {
							stop = true;
							break;
						}
						Attributes attributes = element.attributes();
						if (attributes == null) continue;
						ValueItem item = parseValueItem(attributes.toString(), baseUrl);
						if (item != null) {
							// When the slot list lacks exactly one entry per anchor it is replaced
							// by placeholders "0.webp", "1.webp" and so on; these are not network
							// URLs, so isNetworkUrl treats such a slot as free.
							if (urls.size() != count) {
								urls = new ArrayList<>();
								for (int i = 0; i < count; i++) {
									urls.add(i + ".webp");
								}
							}
							if (item.index < urls.size()) {
								index = item.index;
								if (!URLUtil.isNetworkUrl((String) urls.get(index))) {
									String url = item.url;
									if (!URLUtil.isNetworkUrl(url)) {
										if (url.startsWith("//")) {
											url = "https:" + url;
										}
										else {
											url = "https://" + url;
										}
									}
									if (!urls.contains(url)) {
										urls.set(index, url);
										index++;
									}
								}
								setImage = true;
								// Skipping the attribute scan keeps a named item from being stored
								// a second time.
								continue;
							}
						}
						// Without a usable name, each image-like attribute value fills the slot at
						// the cursor, which advances one place per newly stored URL.
						for (Attribute attribute : attributes) {
							if (attribute == null) continue;
							String value = attribute.getValue();
							if (TextUtils.isEmpty(value)) continue;
							if (!isImageUrl(value, baseUrl)) continue;
							if (urls.size() != count) {
								urls = new ArrayList<>();
								for (int i = 0; i < count; i++) {
									urls.add(i + ".webp");
								}
							}
							if (!URLUtil.isNetworkUrl((String) urls.get(index))) {
								String url = value;
								if (!URLUtil.isNetworkUrl(url)) {
									if (value.startsWith("//")) {
										url = "https:" + url;
									}
									else {
										url = "https://" + url;
									}
								}
								if (!urls.contains(url)) {
									urls.set(index, url);
									index++;
								}
							}
							setImage = true;
						}
					}
				}
				// img elements are only a fallback: any image-like value found among source
				// elements, or a detached owner, ends the run here.
				if (setImage || stop) {
					return;
				}
				// img elements go through the same named-slot and cursor steps, without tracking
				// whether anything was found.
				elements = doc.select("img");
				if (elements != null && elements.size() != 0) {
					for (Element element : elements) {
						if (element == null) continue;
						if (task.webView == null) {
							return;
						}
						Attributes attributes = element.attributes();
						if (attributes == null) continue;
						ValueItem item = parseValueItem(attributes.toString(), baseUrl);
						if (item != null) {
							if (urls.size() != count) {
								urls = new ArrayList<>();
								for (int i = 0; i < count; i++) {
									urls.add(i + ".webp");
								}
							}
							if (item.index < urls.size()) {
								index = item.index;
								if (!URLUtil.isNetworkUrl((String) urls.get(index))) {
									String url = item.url;
									if (!URLUtil.isNetworkUrl(url)) {
										if (url.startsWith("//")) {
											url = "https:" + url;
										}
										else {
											url = "https://" + url;
										}
									}
									if (!urls.contains(url)) {
										urls.set(index, url);
										index++;
									}
								}
								continue;
							}
						}
						for (Attribute attribute : attributes) {
							if (attribute == null) continue;
							String value = attribute.getValue();
							if (TextUtils.isEmpty(value)) continue;
							if (!isImageUrl(value, baseUrl)) continue;
							if (urls.size() != count) {
								urls = new ArrayList<>();
								for (int i = 0; i < count; i++) {
									urls.add(i + ".webp");
								}
							}
							if (!URLUtil.isNetworkUrl((String) urls.get(index))) {
								String url = value;
								if (!URLUtil.isNetworkUrl(url)) {
									if (value.startsWith("//")) {
										url = "https:" + url;
									}
									else {
										url = "https://" + url;
									}
								}
								if (!urls.contains(url)) {
									urls.set(index, url);
									index++;
								}
							}
						}
					}
				}
			} catch (Exception e) {
				// A parsing or indexing failure is only logged; whatever was stored in urls and
				// anchors so far stays in the fields.
				e.printStackTrace();
			}
		}

		@Override
		public void onPreExecute() {
			WebHmgTask task = taskRef.get();
			if (task == null) return;
			if (task.listener != null) {
				// Nothing is reported when the owner is gone.
				task.listener.onStarted();
			}
		}

		@Override
		public void onPostExecute() {
			WebHmgTask task = taskRef.get();
			if (task == null) {
				return;
			}
			// Clearing first matters: a startLoad called from within onLoaded assigns a new
			// loadTask that a later clear would wipe out.
			task.loadTask = null;

			if (task.listener != null) {
				task.listener.onLoaded(urls, anchors, index);
			}
			// Nulling the fields only releases this task's references; the listener keeps the
			// lists it was given.
			pageUrl = null;
			html = null;
			baseUrl = null;
			urls = null;
			anchors = null;
		}

		@Override
		public void onCancelled() {
			WebHmgTask task = taskRef.get();
			if (task == null) return;
			// Cancellation clears the same state as completion but calls no listener method.
			task.loadTask = null;

			pageUrl = null;
			html = null;
			baseUrl = null;
			urls = null;
			anchors = null;
		}
	}

	public static class ValueItem {
		public String url;
		public int index;
	}

	/**
	 * Reads the quoted name and src values from an attribute string such as name="2"
	 * src="//cdn/p.jpg", giving index 2 and url "//cdn/p.jpg"; it returns null when either is
	 * missing or empty, the name parses below zero, or isImageUrl refuses the URL, and the name is
	 * used directly as the zero-based slot.
	 */
	public static ValueItem parseValueItem(String value, String baseUrl) {
		if (TextUtils.isEmpty(value)) {
			return null;
		}
		int len = value.length();
		int nameIdx = value.indexOf("name=\"");
		if (nameIdx < 0 || nameIdx + 6 >= len) {
			return null;
		}
		nameIdx += 6;
		int nameLast = value.indexOf("\"", nameIdx);
		if (nameLast <= nameIdx || nameLast >= len) {
			return null;
		}
		int srcIdx = value.indexOf("src=\"");
		if (srcIdx < 0 || srcIdx + 5 >= len) {
			return null;
		}
		srcIdx += 5;
		int srcLast = value.indexOf("\"", srcIdx);
		if (srcLast <= srcIdx || srcLast >= len) {
			return null;
		}
		int index = MainUtil.parseInt(value.substring(nameIdx, nameLast));
		if (index < 0) {
			return null;
		}
		String url = value.substring(srcIdx, srcLast);
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		if (!WebHmgTask.isImageUrl(url, baseUrl)) {
			return null;
		}
		ValueItem item = new ValueItem();
		item.index = index;
		item.url = url;
		return item;
	}

	/**
	 * Decides from the URL text alone: ico, svg and avif suffixes are refused, any URL containing
	 * baseUrl is accepted, and otherwise the text after the last dot must map through MimeTypeMap
	 * to an image type, so "p.JPG" gives "jpg", then image/jpeg, and is accepted.
	 */
	public static boolean isImageUrl(String url, final String baseUrl) {
		if (url.endsWith(".ico") || url.endsWith(".svg") || url.endsWith(".avif")) {
			return false;
		}
		if (url.contains(baseUrl)) {
			return true;
		}
		int extIdx = url.lastIndexOf(".");
		if (extIdx == -1) {
			return false;
		}
		String ext = url.substring(extIdx + 1);
		if (TextUtils.isEmpty(ext)) {
			return false;
		}
		String extLower = ext.toLowerCase(Locale.US);
		// Repeats the suffix check on the lowercased extension, so "a.SVG" is refused too.
		if ("ico".equals(extLower) || "svg".equals(extLower) || "avif".equals(extLower)) {
			return false;
		}
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extLower);
		if (TextUtils.isEmpty(type)) {
			return false;
		}
		type = type.toLowerCase(Locale.US);
		if (type.contains("icon") || type.contains("svg") || type.contains("avif")) {
			return false;
		}
		return type.startsWith("image");
	}

	/**
	 * Sets cancelled on the running task, drops the reference and clears error.
	 */
	public void cancelTask() {
		error = false;
		if (loadTask != null) {
			loadTask.cancelled = true;
		}
		loadTask = null;
	}

	/**
	 * Needs a WebView and a network URL, otherwise the listener gets onFailed; the earlier task is
	 * cancelled before the URL check, so a refused URL still stops a previous run.
	 */
	public void startLoad(String pageUrl, String html) {
		if (webView == null) {
			if (listener != null) {
				listener.onFailed();
			}
			return;
		}
		cancelTask();
		if (!URLUtil.isNetworkUrl(pageUrl)) {
			if (listener != null) {
				listener.onFailed();
			}
			return;
		}
		try {
			loadTask = new LoadTask(this, pageUrl, html);
			loadTask.execute();
		} catch (RejectedExecutionException e) {
			// If the executor refuses the task, the listener is told, state is cleared and the
			// WebView's page load is stopped.
			e.printStackTrace();
			if (listener != null) {
				listener.onFailed();
			}
			cancelTask();
			webView.stopLoading();
		}
	}

	public int getProgress() {
		if (webView == null) {
			return 0;
		}
		return webView.getProgress();
	}

	/**
	 * With isDone the task starts with null HTML; otherwise the body's innerHTML is read from the
	 * page, and the scan uses the WebView's current URL instead of pageUrl.
	 */
	public void fetchHtml(String pageUrl, boolean isDone) {
		error = false;
		if (webView == null) {
			if (listener != null) {
				listener.onFailed();
			}
			return;
		}
		cancelTask();
		if (isDone) {
			startLoad(pageUrl, null);
			return;
		}
		webView.evaluateJavascript("document.body.innerHTML", html -> {
			// The callback runs later, so webView is re-read in case reset cleared it meanwhile.
			View view = webView;
			if (view == null) {
				if (listener != null) {
					listener.onFailed();
				}
				return;
			}
			view.getContext();
			startLoad(webView.getUrl(), html);
		});
	}

	public void setError(int errCode) {
		boolean setError = false;
		switch (errCode) {

		case WebViewClient.ERROR_AUTHENTICATION:
		case WebViewClient.ERROR_BAD_URL:
		case WebViewClient.ERROR_CONNECT:
		case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:
		case WebViewClient.ERROR_FILE:
		case WebViewClient.ERROR_FILE_NOT_FOUND:
		case WebViewClient.ERROR_HOST_LOOKUP:
		case WebViewClient.ERROR_REDIRECT_LOOP:
		case WebViewClient.ERROR_TIMEOUT:
		case WebViewClient.ERROR_TOO_MANY_REQUESTS:
		case WebViewClient.ERROR_UNKNOWN:
		case WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME:
		case WebViewClient.ERROR_UNSUPPORTED_SCHEME:
		case WebViewClient.ERROR_PROXY_AUTHENTICATION:
		case WebViewClient.ERROR_IO:
			setError = true;
			break;
		}
		// Any code outside the listed ones clears the flag.
		error = setError;
	}

	public void reset() {
		// A running LoadTask then sees a null webView or listener and stops reporting.
		cancelTask();
		webView = null;
		url = null;
		listener = null;
		error = false;
	}
}

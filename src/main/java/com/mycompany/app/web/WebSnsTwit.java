/*
 * Drives a hidden WebView that loads a page and waits for one request whose path under the base
 * URL from MainUtil.getTwitBaseUrl matches a fixed pattern. It reloads that request with its
 * original headers after a short delay. Text handed back through the "android" JavaScript bridge
 * is then split into media groups, matched against the page's og:image, and turned into a list of
 * MP4 download items for the listener. All state lives in public fields shared by the constructor,
 * the WebViewClient, the bridge and a worker thread. release() clears them, and most callbacks
 * stop early once mWebView is null.
 */
package com.mycompany.app.web;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mycompany.app.main.MainDownAdapter;
import com.mycompany.app.main.MainUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WebSnsTwit {

    /**
     * The three fragments are matched back to back in a request path: "/" plus TWEET_1_PRE, then
     * TWEET_1_DETA or TWEET_1_RESU. Each of these pieces is TWEET_1_LEN (5) characters long, so
     * the offsets in shouldInterceptRequest step by 5.
     */
    private static final String TWEET_1_PRE = "Twee";
    private static final String TWEET_1_DETA = "tDeta";
    private static final String TWEET_1_RESU = "tResu";
    private static final int TWEET_1_LEN = 5;

    /**
     * Delay in milliseconds between spotting the target request and reloading it in the WebView.
     */
    private static final long FIND_TIME = 800L;

    public Activity mActivity;
    public WebSnsTask.SnsTaskListener mListener;
    public ViewGroup mParent;
    public String mUrl;
    public WebView mWebView;

    public String mBaseUrl;
    /**
     * One-shot flag: once a request matches, later requests are no longer tested, and nothing here
     * resets it.
     */
    public boolean mIsTargetFound;
    /**
     * Together with mTargetHeaders, carries the matched request from the interception thread to
     * the delayed UI task, which reads and clears both.
     */
    public String mTargetUrl;
    public Map<String, String> mTargetHeaders;
    /**
     * Whether the "android" bridge is registered or about to be, so updateJsInterface posts at
     * most one add or remove per change.
     */
    public boolean mHasJsInterface;

    /**
     * Hand-off slots between the bridge callback, the og:image callback and the worker thread; the
     * worker copies and nulls them before parsing.
     */
    public String mTwitData;
    public String mOgImage;

    public WebSnsTwit(Activity activity, ViewGroup parent, String url, WebSnsTask.SnsTaskListener listener) {
        // With a null activity or parent the object stays empty and no WebView is ever created.
        if (activity == null || parent == null) return;
        mActivity = activity;
        mListener = listener;
        mParent = parent;
        mUrl = url;
        mBaseUrl = MainUtil.getTwitBaseUrl();
        if (mParent == null) return;
        // Creation is posted so the WebView is built on the parent's UI thread after the caller
        // returns; the mWebView check stops a second WebView if this runs twice.
        mParent.post(new Runnable() {
            @Override
            public void run() {
                if (mActivity == null || mParent == null || mWebView != null) {
                    return;
                }
                mWebView = new WebView(mActivity);
                // WebView timers are shared by all WebViews in the process, so this also resumes
                // timers paused elsewhere.
                mWebView.resumeTimers();
                // The page only serves as a data source, so the view stays invisible while it
                // loads.
                mWebView.setVisibility(View.INVISIBLE);
                if (mWebView != null) {
                    WebSettings webSettings = mWebView.getSettings();
                    webSettings.setSupportZoom(true);
                    webSettings.setBuiltInZoomControls(true);
                    webSettings.setDisplayZoomControls(false);
                    webSettings.setUseWideViewPort(true);
                    webSettings.setLoadWithOverviewMode(true);
                    webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
                    webSettings.setSupportMultipleWindows(false);
                    webSettings.setMediaPlaybackRequiresUserGesture(true);
                    // JavaScript must be on for the og:image query in evaluateJavascript and for
                    // the page to reach the bridge.
                    webSettings.setJavaScriptEnabled(true);
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.setAcceptCookie(true);
                    cookieManager.setAcceptThirdPartyCookies(mWebView, true);
                    mWebView.setWebViewClient(new LocalWebViewClient());
                    // The flag is set together with the registration so updateJsInterface starts
                    // from the registered state.
                    mHasJsInterface = true;
                    mWebView.addJavascriptInterface(new WebAppInterface(), "android");
                }
                // Index 0 puts the hidden WebView below the parent's other children.
                mParent.addView(mWebView, 0, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Loading is posted once more so it starts only after the view has been attached.
                mParent.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mWebView == null) {
                            return;
                        }
                        mWebView.loadUrl(mUrl);
                    }
                });
            }
        });
    }

    /**
     * Object exposed to page JavaScript as "android"; its method runs on a WebView background
     * thread, not the UI thread.
     */
    public class WebAppInterface {
        @JavascriptInterface
        public void onTwitData(String twitData) {
            if (mWebView == null) {
                return;
            }
            if (TextUtils.isEmpty(twitData)) {
                if (mListener != null) {
                    mListener.onTaskDone(null);
                }
                return;
            }
            mTwitData = twitData;
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    if (mWebView == null) {
                        return;
                    }
                    // Returns the content of the page's og:image meta tag, or null; the callback
                    // receives the result JSON-encoded, so a found value arrives wrapped in
                    // quotes.
                    final String script = "(function()"
                            + "{var ele=document.querySelector(\"meta[property='og:image']\");"
                            + "if(ele)"
                            + "{return ele.content;}"
                            + "else"
                            + "{return null;}"
                            + "})();";
                    mWebView.evaluateJavascript(script, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String ogImage) {
                            mOgImage = ogImage;
                            // Parsing runs on a new thread, so onTaskDone from this path is called
                            // off the UI thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    String twitData = mTwitData;
                                    String ogImage = mOgImage;
                                    mTwitData = null;
                                    mOgImage = null;
                                    if (mWebView == null) {
                                        return;
                                    }
                                    // Stays null when nothing is found, in which case the listener
                                    // gets null rather than an empty list.
                                    List<MainDownAdapter.DownListItem> downList = null;
                                    if (!TextUtils.isEmpty(twitData)) {
                                        try {
                                            // Size of downList after the first two groups, used at
                                            // the end to drop any later groups; zero means no cut.
                                            int splitPosition = 0;
                                            // Each chunk after splitting on "extended_entities" is
                                            // treated as one media group, and each piece after
                                            // splitting on "content_type" as one candidate format
                                            // within it.
                                            String[] parts = twitData.split("extended_entities");
                                            if (parts != null && parts.length != 0) {
                                                for (String part : parts) {
                                                    if (TextUtils.isEmpty(part)) {
                                                        continue;
                                                    }
                                                    String[] formats = part.split("content_type");
                                                    if (formats == null || formats.length == 0) {
                                                        continue;
                                                    }
                                                    List<MainDownAdapter.DownListItem> videoList = null;
                                                    int count = 0;
                                                    for (String format : formats) {
                                                        // A candidate counts only when the value found after
                                                        // "video/mp4" is an http(s) URL containing ".mp4".
                                                        String videoUrl = WebSnsTask.findValue(format, "video/mp4");
                                                        if (URLUtil.isNetworkUrl(videoUrl) && videoUrl.contains(".mp4")) {
                                                            String title = null;
                                                            // When parseVideoItem returns nothing, the item's
                                                            // position in its group stands in for the size.
                                                            int bitrate = count;
                                                            // The parsed item is used only for its title and
                                                            // size; a new item is built so the index and the
                                                            // "MP4" format are set here.
                                                            MainDownAdapter.DownListItem downItem = WebSnsTask.parseVideoItem(videoUrl);
                                                            if (downItem != null) {
                                                                title = downItem.title;
                                                                bitrate = downItem.size;
                                                            }
                                                            downItem = new MainDownAdapter.DownListItem(
                                                                    count, title, "MP4");
                                                            downItem.url = videoUrl;
                                                            downItem.size = bitrate;
                                                            if (videoList == null) {
                                                                videoList = new ArrayList<>();
                                                            }
                                                            videoList.add(downItem);
                                                            count++;
                                                        }
                                                    }
                                                    if (videoList == null || videoList.isEmpty()) {
                                                        continue;
                                                    }
                                                    // Each group is sorted with WebSnsTask.SortSize
                                                    // before any merging, so its order is fixed at this
                                                    // point.
                                                    MainUtil.sortList(videoList, new WebSnsTask.SortSize());
                                                    boolean isMatch = false;
                                                    // The group's media_url_https becomes the thumbnail
                                                    // of all its videos, and the group matches the page
                                                    // when og:image contains that URL's file name.
                                                    String mediaUrl = WebSnsTask.findValue(part, "media_url_https");
                                                    if (URLUtil.isNetworkUrl(mediaUrl)) {
                                                        for (MainDownAdapter.DownListItem videoItem : videoList) {
                                                            if (videoItem == null) {
                                                                continue;
                                                            }
                                                            videoItem.thumbUrl = mediaUrl;
                                                        }
                                                        if (!TextUtils.isEmpty(ogImage)) {
                                                            String imageId = MainUtil.getFileName(null, mediaUrl);
                                                            if (!TextUtils.isEmpty(imageId) && ogImage.contains(imageId)) {
                                                                isMatch = true;
                                                            }
                                                        }
                                                    }
                                                    // the group shown on the page replaces all others
                                                    if (isMatch) {
                                                        // splitPosition is reset so the matched group is
                                                        // never cut, even if earlier groups had set it.
                                                        downList = new ArrayList<>();
                                                        downList.addAll(videoList);
                                                        splitPosition = 0;
                                                        break;
                                                    }
                                                    // The first group with videos is taken as is, with
                                                    // no dividers.
                                                    if (downList == null || downList.isEmpty()) {
                                                        downList = new ArrayList<>();
                                                        downList.addAll(videoList);
                                                        continue;
                                                    }
                                                    // mark the border between the first and the next group
                                                    if (splitPosition == 0) {
                                                        // divideType 2 ends the first group and 1 starts the
                                                        // second; only this first border is marked.
                                                        downList.get(downList.size() - 1).divideType = 2;
                                                        videoList.get(0).divideType = 1;
                                                    }
                                                    downList.addAll(videoList);
                                                    // Without an og:image there is nothing to match, so
                                                    // the list stops after two groups.
                                                    if (TextUtils.isEmpty(ogImage)) {
                                                        break;
                                                    }
                                                    // splitPosition is taken after the second group is
                                                    // appended, so the later cut keeps the first two
                                                    // groups. Groups after that are only searched for a
                                                    // match.
                                                    if (splitPosition == 0) {
                                                        splitPosition = downList.size();
                                                    }
                                                }
                                            }
                                            if (downList != null && !downList.isEmpty()) {
                                                // Example: groups of 3, 2 and 4 videos with no match
                                                // give sizes 3, then 5 (splitPosition 5), then 9,
                                                // and the list is cut back to 5 items; a match on
                                                // the third group would give those 4 alone.
                                                if (splitPosition > 0 && splitPosition < downList.size()) {
                                                    downList = downList.subList(0, splitPosition);
                                                }
                                                // Indexes are renumbered from 0 after sorting and
                                                // cutting. An item without a title takes its URL's
                                                // file name, or its index as text if that is empty.
                                                int count = 0;
                                                for (MainDownAdapter.DownListItem downItem : downList) {
                                                    if (downItem == null) {
                                                        continue;
                                                    }
                                                    downItem.index = count;
                                                    if (TextUtils.isEmpty(downItem.title)) {
                                                        downItem.title = MainUtil.getFileName(null, downItem.url);
                                                        if (TextUtils.isEmpty(downItem.title)) {
                                                            downItem.title = count + "";
                                                        }
                                                    }
                                                    count++;
                                                }
                                            } else {
                                                downList = null;
                                            }
                                        } catch (Exception e) {
                                            // A parse failure is only logged; the listener still
                                            // gets whatever downList held at that point.
                                            e.printStackTrace();
                                        }
                                    }
                                    if (mListener != null) {
                                        mListener.onTaskDone(downList);
                                    }
                                }
                            }).start();
                        }
                    });
                }
            });
        }
    }

    /**
     * Watches navigation and resource loads to keep the bridge in step with the current URL and to
     * catch the target request.
     */
    public class LocalWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (mWebView == null) {
                return false;
            }
            if (request != null && request.getUrl() != null) {
                String newUrl = request.getUrl().toString();
                if (TextUtils.isEmpty(newUrl)) {
                    return false;
                }
                updateJsInterface(WebSnsTwit.this, newUrl);
            }
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String newUrl) {
            if (mWebView == null) {
                return true;
            }
            if (TextUtils.isEmpty(newUrl)) {
                return true;
            }
            updateJsInterface(WebSnsTwit.this, newUrl);
            mWebView.loadUrl(newUrl);
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (mWebView == null) {
                return null;
            }
            if (request != null && request.getUrl() != null) {
                String newUrl = request.getUrl().toString();
                updateJsInterface(WebSnsTwit.this, newUrl);
                if (!mIsTargetFound) {
                    // look for the tweet data request below the base url
                    boolean isMatch = false;
                    if (!TextUtils.isEmpty(newUrl) && !TextUtils.isEmpty(mBaseUrl)
                            && newUrl.startsWith(mBaseUrl)) {
                        // The search starts after the base URL. Example: with a 20-character base
                        // URL and "/" + TWEET_1_PRE found at 30, the name is checked at 35 and the
                        // "?" must sit at 41 or later, since indexOf must exceed 40.
                        int start = mBaseUrl.length();
                        int findPre = newUrl.indexOf("/" + TWEET_1_PRE, start);
                        if (findPre >= start) {
                            int findName = findPre + TWEET_1_LEN;
                            if (newUrl.startsWith(TWEET_1_DETA, findName)
                                    || newUrl.startsWith(TWEET_1_RESU, findName)) {
                                int findEnd = findName + TWEET_1_LEN;
                                isMatch = newUrl.indexOf("?", findEnd) > findEnd;
                            }
                        }
                    }
                    if (isMatch) {
                        mIsTargetFound = true;
                        mTargetUrl = newUrl;
                        // The headers are kept so the reload sends the same request headers the
                        // page used.
                        mTargetHeaders = request.getRequestHeaders();
                        if (mParent != null) {
                            // The reload waits FIND_TIME and runs on the parent's UI thread, where
                            // WebView calls must be made.
                            mParent.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    String urlTemp = mTargetUrl;
                                    Map<String, String> headersTemp = mTargetHeaders;
                                    mTargetUrl = null;
                                    mTargetHeaders = null;
                                    if (mWebView == null) {
                                        return;
                                    }
                                    MainUtil.loadUrlWithHeaders(mWebView, urlTemp, headersTemp);
                                }
                            }, FIND_TIME);
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (mWebView == null) {
                return;
            }
            updateJsInterface(WebSnsTwit.this, url);
            MainUtil.onWebEvent();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (mWebView == null) {
                return;
            }
            updateJsInterface(WebSnsTwit.this, url);
            MainUtil.onWebEvent();
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            if (mWebView != null) {
                MainUtil.destroyWebView(mWebView);
                mWebView = null;
            }
            if (mParent != null) {
                mParent.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onTaskDone(null);
                        }
                    }
                });
            }
            return true;
        }
    }

    /**
     * Adds or removes the "android" bridge depending on MainUtil.isBlockJsUrl(url). The flag flips
     * right away so repeat calls before the post runs do nothing, and it is set again inside the
     * post. The change itself is posted because this is also called from shouldInterceptRequest,
     * which runs off the UI thread.
     */
    public static void updateJsInterface(WebSnsTwit twit, String url) {
        if (twit.mWebView == null) {
            return;
        }
        if (MainUtil.isBlockJsUrl(url)) {
            if (!twit.mHasJsInterface) {
                return;
            }
            twit.mHasJsInterface = false;
            twit.mWebView.post(new Runnable() {
                @Override
                public void run() {
                    if (twit.mWebView == null) {
                        return;
                    }
                    twit.mHasJsInterface = false;
                    twit.mWebView.removeJavascriptInterface("android");
                }
            });
        } else {
            if (twit.mHasJsInterface) {
                return;
            }
            twit.mHasJsInterface = true;
            twit.mWebView.post(new Runnable() {
                @Override
                public void run() {
                    if (twit.mWebView == null) {
                        return;
                    }
                    twit.mHasJsInterface = true;
                    // A fresh WebAppInterface bound to this instance is registered each time.
                    twit.mWebView.addJavascriptInterface(twit.new WebAppInterface(), "android");
                }
            });
        }
    }

    /**
     * The client is detached before destroying so no more page callbacks reach this object; tasks
     * already posted check mWebView and return.
     */
    public final void release() {
        if (mWebView != null) {
            mWebView.setWebViewClient(null);
            mWebView.setWebChromeClient(null);
            MainUtil.destroyWebView(mWebView);
            mWebView = null;
        }
        mActivity = null;
        mListener = null;
        mParent = null;
        mUrl = null;
        mBaseUrl = null;
        mTargetUrl = null;
        mTargetHeaders = null;
    }
}

/*
 * A WebView for one tab page that also holds the page's bookkeeping. It keeps the address it was
 * asked to load, whether that was the shortcut page, the addresses seen for downloads, the quick,
 * SSL and crash overlays, and the state of saving and restoring. loadPage is the common entry
 * point: it records loadUrl and mShortcut, resets adsApplied and then updates the quick view.
 * Longer work (ads rules, styles, tab saving, page cleaning) is started by storing its inputs in
 * fields and starting or posting a $N piece that reads them. destroy marks the view dead and drops
 * every listener before the WebView itself is destroyed.
 */
package com.mycompany.app.web;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.db.book.DbBookAgent;
import com.mycompany.app.db.book.DbTabState;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.quick.QuickAdapter;
import com.mycompany.app.quick.QuickControl;
import com.mycompany.app.quick.QuickView;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;

/**
 * One tab's web view. It keeps the page's own state (load url, downloads seen, secure flag, crash and
 * SSL views, the quick page) and runs the page scripts through its $N pieces.
 */
public class WebNestView extends WebView {

    public interface WebViewListener {
        default void onCloseRequest() {
        }

        default void onScrollChanged(int scrollY) {
        }

        default boolean onTouchMove(float x, float y, int action) {
            return false;
        }

        default void onNotiClick(int index) {
        }

        default void onLayerHide() {
        }

        default void onLoadUrl(String url) {
        }

        default void onSettingOpen() {
        }

        default void onPageClose() {
        }

        default void onPageStart() {
        }

        default void onPageEnd() {
        }

        default void onProgress(int progress) {
        }

        default void onUrlChanged(String url) {
        }

        default void onAdsHidden() {
        }

        default void onSslAction() {
        }
    }

    public interface WebQuickListener {
        void onQuickAddOrSearch(int type, String query);

        void onQuickControlToggle(boolean show);

        void onQuickItemAction(QuickAdapter.QuickItem item, int action);

        void onQuickItemEdit(QuickAdapter.QuickItem item);

        void onQuickItemLongClick(QuickAdapter.QuickItem item);

        void onQuickItemSelect(QuickAdapter.QuickItem item, boolean newTab);

        void onQuickMenuShow(View view);

        void onQuickPageLoad(int type, int index, int offset, String text, int count);

        void onQuickPayOpen();

        void onQuickReload();

        void onQuickScrolled(int scrollY);

        void onQuickSearchClose();

        void onQuickSearchOpen();

        void onQuickToggle(boolean show);

        void onQuickVisibility(boolean visible);
    }

    public interface WebAnimListener {
        void onAnimEnd(int type, boolean flag);
    }

    public interface WebStyleListener {
        default void onStyleStart() {
        }

        void onStyleChanged();
    }

    public interface WebBundleListener {
        void onBundleReady();
    }

    public final Context mContext;
    public WebViewActivity activity;
    public boolean mAlive = true;
    public boolean mPending;
    public int tabId;
    public boolean mShortcut;
    public boolean deskMode;
    public boolean mAgentFixed;
    public boolean isSecure;
    public boolean adsApplied;
    public boolean adsChanged;
    public boolean jsAdded;
    public boolean backPlay;
    public boolean pageDark;
    public boolean mNightMode;
    public float mTopOffset;
    public Bitmap favicon;
    public String loadUrl;
    public String pageUrl;
    public String pageTitle;
    public String pagePath;

    // 다운로드로 본 주소
    public String mDownUrl;
    public String mDownVideo;
    public String mDownReferer;
    public String mDownAgent;
    public String mDownMime;
    public String mDownTitle;
    public String mDownCookie;
    public ArrayList<String> downList;
    public ArrayList<String> downFail;
    public ArrayList videoList;
    public int videoIndex;

    // 리스너
    public WebViewListener viewListener;
    public WebQuickListener quickListener;
    public WebAnimListener mAnimListener;
    public WebStyleListener mStyleListener;
    public WebBundleListener bundleListener;

    // 퀵 화면
    public QuickView quickView;
    public boolean quickShow;
    public QuickControl quickControl;
    public int quickState;

    // SSL, 크래시 화면
    public WebSslView sslView;
    public boolean sslShow;
    public SslErrorHandler sslHandler;
    public SslError sslError;
    public WebCrashView crashView;
    public boolean crashShow;
    public String crashUrl;

    // 스타일과 스크립트
    public boolean mStyleRunning;
    public int mStyleCount;
    public int mStyleIndex;
    public Object owner;
    public String cleanUrl;
    public String cleanKey;
    public boolean cleanFlag;
    public String cleanHtml;
    public String mDocKey;
    public String docUrl;
    public boolean docCleaning;
    public String mListUrl;
    public String mListExtra;
    public Object mTts;
    public String mTtsJs;
    public boolean mTtsForce;
    public String mTtsUrl;
    public String mTtsExtra;
    public String mTtsHost;
    public boolean mTtsRead;
    public boolean mTtsAuto;
    public boolean mCleanRunning;
    public String mCleanUrl;
    public String mCleanExtra;
    public String mCleanHost;
    public boolean mCleanRead;
    public boolean mCleanAuto;

    // 스크롤과 애니메이션
    public ValueAnimator valueAnimator;
    public float animValue;
    public float animTarget;
    public boolean isHold;
    public boolean isFling;
    public boolean isTouch;
    public boolean isScroll;
    public boolean isScrollY;
    public boolean isSwipeX;
    public boolean isScrollBlocked;
    public boolean swipeMode;
    public boolean layoutPending;
    public boolean redrawPending;
    public float touchX;
    public float touchY;

    // 탭 상태 저장과 복원
    public boolean isSaving;
    public WebNestFrame saveFrame;
    public long saveId;
    public String saveUrl;
    public Bundle saveBundle;
    public WebBundleListener saveListener;
    public boolean isRestoring;
    public String restoreData;
    public DbTabState.StateItem stateItem;

    public WebNestView(Context context) {
        super(context);
        this.mContext = context;
        // The activity is only known here when the view is built with a WebViewActivity context;
        // setActivity sets it otherwise.
        if (context instanceof WebViewActivity) {
            this.activity = (WebViewActivity) context;
        }
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportMultipleWindows(true);
        // Together with multiple-window support, this lets page scripts open new windows.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // Applies the preferred agent type, unless mAgentFixed is set.
        setUserAgent(PrefZtwo.userAgentType, context);
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    }

    public final void setActivity(WebViewActivity activity) {
        this.activity = activity;
    }

    public final void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public final void setWebListener(WebViewListener listener) {
        this.viewListener = listener;
    }

    public final void setQuickListener(WebQuickListener listener) {
        this.quickListener = listener;
    }

    public final void setAnimListener(WebAnimListener listener) {
        this.mAnimListener = listener;
    }

    public final void setStyleListener(WebStyleListener listener) {
        this.mStyleListener = listener;
    }

    public final void setBundleListener(WebBundleListener listener) {
        this.bundleListener = listener;
    }

    public final void setJsAdded(boolean added) {
        this.jsAdded = added;
    }

    public final void setEnableJs(boolean enabled) {
        getSettings().setJavaScriptEnabled(enabled);
    }

    public final void setDeskMode(boolean desk) {
        this.deskMode = desk;
        WebSettings settings = getSettings();
        if (desk) {
            // Desktop mode forces the desktop agent. Leaving it goes back to the preference type,
            // which setUserAgent skips when mAgentFixed is set.
            settings.setUserAgentString(MainUtil.getDeskAgent(getContext()));
        } else {
            setUserAgent(PrefZtwo.userAgentType, getContext());
        }
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    public final void setUserAgent(int type, Context context) {
        if (this.mAgentFixed) {
            return;
        }
        // MainConst.userAgentNames: 0 Soul and 1 Android are the WebView's own agent; 100 + id a DbBookAgent row
        String agent = null;
        // Types 100 and above name a stored agent row, e.g. 103 reads row 3; types 2 and 3 use the
        // fixed strings below.
        if (type >= 100) {
            agent = DbBookAgent.getText(context, type - 100);
        } else if (type == 2) {
            agent = "Mozilla/5.0 (iPhone; CPU iPhone OS 17_5 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/17.5 Mobile/15E148 Safari/604.1";
        } else if (type == 3) {
            agent = "Mozilla/5.0 (iPad; CPU OS 17_5 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/17.5 Mobile/15E148 Safari/604.1";
        }
        // Any other type, or an empty stored agent, falls back to the WebView's default agent.
        getSettings().setUserAgentString(TextUtils.isEmpty(agent) ? WebSettings.getDefaultUserAgent(context) : agent);
    }

    public final void setPageDark(boolean dark) {
        this.pageDark = dark;
    }

    public final void setBackPlay(boolean backPlay) {
        this.backPlay = backPlay;
    }

    public final void setAdsChanged(boolean changed) {
        this.adsChanged = changed;
    }

    // 광고 차단 규칙을 페이지에 넣는다
    public final void applyAds(String mainUrl, String pageUrl, boolean force) {
        // Skipped when blocking is off. Also skipped when the rules are already in this page,
        // unless the call is forced or the rules are marked changed. loadPage and reloadPage clear
        // adsApplied, so each new load gets the rules again.
        if (!PrefWeb.blockAds || (this.adsApplied && !force && !this.adsChanged)) {
            return;
        }
        // Set before the work starts, so a second call meanwhile does not start it again.
        this.adsApplied = true;
        // The page and main addresses are left in fields for WebNestView$15 to read once started.
        this.mListUrl = pageUrl;
        this.mListExtra = mainUrl;
        new WebNestView$15(this).start();
    }

    public final void applySettings(boolean pageSetting, boolean viewSetting, boolean secret) {
        WebSettings settings = getSettings();
        settings.setSupportZoom(viewSetting);
        settings.setBuiltInZoomControls(viewSetting);
        settings.setLoadsImagesAutomatically(true);
        if (secret) {
            // Only ever set here: a call with secret false does not reset the cache mode.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
    }

    public final void applyPageSetting(String url, String host, boolean reload) {
        this.pagePath = host;
        if (reload) {
            reloadPage();
        }
    }

    public final void applyStyle(boolean force, int index, WebStyleListener listener) {
        this.mStyleIndex = index;
        this.mStyleListener = listener;
        // A running pass is left alone unless forced, but the index and listener are still updated
        // for it.
        if (this.mStyleRunning && !force) {
            return;
        }
        // At most four passes run in a row. Counts 0 to 3 each start one; the next call finds 4,
        // resets the count to 0 and runs nothing.
        if (this.mStyleCount > 3) {
            this.mStyleCount = 0;
            return;
        }
        this.mStyleCount++;
        this.mStyleRunning = true;
        // The pass itself runs 300 ms later in WebNestView$12.
        postDelayed(new WebNestView$12(this), 300L);
    }

    public final void checkPageUrl(String url) {
        this.pageUrl = url;
    }

    // 주소
    public final String getLoadUrl(String url, boolean original) {
        // An empty address means the shortcut page.
        if (TextUtils.isEmpty(url)) {
            return WebViewActivity.SHORTCUT_URL;
        }
        return url;
    }

    public final void setLoadUrl(String url) {
        this.loadUrl = url;
    }

    public final String fixUrl(String url, boolean search) {
        if (TextUtils.isEmpty(url)) {
            return WebViewActivity.SHORTCUT_URL;
        }
        // Non-empty input is turned into a loadable address by MainUtil.getLoadUrl.
        return MainUtil.getLoadUrl(null, url);
    }

    public final String getOriginalUrl(String url) {
        // Prefers the WebView's original address for the current entry, falling back to the
        // argument when that is empty.
        String original = getOriginalUrl();
        return TextUtils.isEmpty(original) ? url : original;
    }

    public final void setPageInfo(String url, String title) {
        this.pageUrl = url;
        this.pageTitle = title;
    }

    public final void setPageInfo(String url, String path, boolean save) {
        this.pageUrl = url;
        this.pagePath = path;
    }

    public final void loadPage(String url, String referer) {
        if (TextUtils.isEmpty(url)) {
            url = WebViewActivity.SHORTCUT_URL;
        }
        this.loadUrl = url;
        // Decides whether the quick view shows; updateQuickShow reads it at the end.
        this.mShortcut = WebViewActivity.SHORTCUT_URL.equals(url);
        this.adsApplied = false;
        // A Referer header is only sent when the referer is a network address; otherwise the page
        // loads without extra headers.
        if (!TextUtils.isEmpty(referer) && URLUtil.isNetworkUrl(referer)) {
            java.util.HashMap<String, String> headers = new java.util.HashMap<>();
            headers.put("Referer", referer);
            loadUrl(url, headers);
        } else {
            loadUrl(url);
        }
        updateQuickShow();
    }

    public final void loadStart(String url, String startUrl) {
        loadPage(TextUtils.isEmpty(startUrl) ? url : startUrl, null);
    }

    public final void reloadPage() {
        this.adsApplied = false;
        // On the shortcut page, or with nothing loaded yet, there is nothing to reload. The last
        // requested address, or the shortcut page, is loaded instead.
        if (this.mShortcut || TextUtils.isEmpty(getUrl())) {
            loadPage(TextUtils.isEmpty(this.loadUrl) ? WebViewActivity.SHORTCUT_URL : this.loadUrl, null);
            return;
        }
        reload();
    }

    public final void clearPage() {
        stopLoading();
        // Loading is stopped first, then the view is pointed at a blank page.
        loadUrl("about:blank");
    }

    public final void loadArchive(String title, String url) {
        this.pageTitle = title;
        this.loadUrl = url;
    }

    // 탭 상태 복원
    public final void restoreState(String url, Bundle state) {
        if (state != null) {
            // Restores the back and forward list held in the bundle.
            restoreState(state);
        }
        // If the bundle gave no current page, the address is loaded; otherwise it is only
        // recorded.
        if (TextUtils.isEmpty(getUrl())) {
            loadPage(url, null);
        } else {
            this.loadUrl = url;
        }
        updateQuickShow();
    }

    public final void restoreState(String data, DbTabState.StateItem item) {
        // A stored bundle takes precedence over the plain address in data.
        if (item != null && item.bundle != null) {
            restoreState(item.url, item.bundle);
        } else if (!TextUtils.isEmpty(data)) {
            loadPage(data, null);
        }
    }

    public final void initTab(boolean save, int index, Bundle state) {
        // Needs a save request and an activity, and only one save runs at a time.
        if (!save || this.isSaving || this.activity == null) {
            return;
        }
        WebTabAdapter.WebTabItem item = this.activity.getTabItem(index);
        if (item == null) {
            return;
        }
        // isSaving stays set while WebNestView$21 works, which also makes hasBundle return false.
        this.isSaving = true;
        this.saveId = item.tabId;
        this.saveUrl = getUrl();
        this.saveBundle = state;
        this.saveFrame = null;
        // The listener is copied so the save keeps it even if bundleListener changes meanwhile.
        this.saveListener = this.bundleListener;
        new WebNestView$21(this).start();
    }

    public final boolean hasBundle() {
        // A bundle is only offered when no save is running and a page is loaded.
        return !this.isSaving && !TextUtils.isEmpty(getUrl());
    }

    public final void addHistory(String url, String title, boolean force) {
        if (this.activity != null) {
            this.activity.addHistory(url, title, null, false, force);
        }
    }

    public final void setLoadState(String url, String title, boolean loaded) {
        // Only a finished load records the address; the title is not kept.
        if (loaded) {
            this.loadUrl = url;
        }
    }

    // 다운로드 기록
    public final String getDownUrl() {
        return this.mDownUrl;
    }

    public final String getDownVideo() {
        return this.mDownVideo;
    }

    public final void markDownUrl(String url, boolean failed) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Lists are created on first use, and the same address may be added more than once.
        if (failed) {
            if (this.downFail == null) {
                this.downFail = new ArrayList<>();
            }
            this.downFail.add(url);
        } else {
            if (this.downList == null) {
                this.downList = new ArrayList<>();
            }
            this.downList.add(url);
        }
    }

    public final ArrayList<String> getDownloaded() {
        return this.downList;
    }

    public final ArrayList<String> getDownFail() {
        return this.downFail;
    }

    public final ArrayList getVideoList() {
        return this.videoList;
    }

    public final int getVideoIndex() {
        return this.videoIndex;
    }

    // 퀵 화면
    public final void updateQuickShow() {
        // The quick view shows exactly when the shortcut page is loaded; nothing happens while
        // that state is unchanged.
        boolean show = this.mShortcut;
        if (this.quickShow == show) {
            return;
        }
        this.quickShow = show;
        if (show) {
            if (this.quickView == null) {
                // The first show inflates the layout off the main thread, and WebNestView$2
                // receives the result.
                new AsyncLayoutInflater(getContext()).inflate(R.layout.quick_view, this, new WebNestView$2(this));
            } else {
                this.quickView.setVisibility(View.VISIBLE);
            }
        } else if (this.quickView != null) {
            this.quickView.setVisibility(View.GONE);
        }
    }

    public final void hideQuickView() {
        // Clearing quickShow means a later updateQuickShow on the shortcut page shows the view
        // again.
        this.quickShow = false;
        if (this.quickView != null) {
            this.quickView.setVisibility(View.GONE);
        }
    }

    public final void updateQuickMode(boolean quick) {
        if (quick != this.quickShow) {
            updateQuickShow();
        }
    }

    public final void setQuickControl(QuickControl control) {
        this.quickControl = control;
    }

    public final int getQuickState() {
        return this.quickState;
    }

    public final void setQuickState(int type, boolean state) {
        if (state) {
            // quickState is a set of bit flags. Example: state 5 with type 4 cleared gives 1;
            // setting it again gives 5.
            this.quickState |= type;
        } else {
            this.quickState &= ~type;
        }
    }

    // SSL 오류 화면
    public final void showSslView(SslErrorHandler handler, SslError error) {
        if (this.sslView == null) {
            // Without an SSL view nothing is shown and sslShow stays false.
            return;
        }
        this.sslShow = true;
        this.sslView.setError(handler, error);
        this.sslView.setVisibility(View.VISIBLE);
    }

    public final void hideSslView() {
        this.sslShow = false;
        if (this.sslView != null) {
            this.sslView.setVisibility(View.GONE);
        }
    }

    public final void setOverlay(View view) {
        hideCrashView(null);
    }

    // 렌더러가 죽었을 때의 화면
    public final void prepareCrash() {
        stopLoading();
        this.crashShow = true;
    }

    public final void hideCrashView(String url) {
        this.crashShow = false;
        if (this.crashView != null) {
            this.crashView.setVisibility(View.GONE);
        }
        // With an address the page is loaded again after hiding; with null or empty only the
        // overlay is hidden.
        if (!TextUtils.isEmpty(url)) {
            loadPage(url, null);
        }
    }

    public final SslCertificate getCertificate() {
        return super.getCertificate();
    }

    // 레이아웃
    public final void refreshLayout() {
        // The flags are set before the post so WebNestView$22 sees them when it runs.
        this.layoutPending = true;
        this.redrawPending = true;
        post(new WebNestView$22(this));
    }

    @Override
    public int computeVerticalScrollOffset() {
        return super.computeVerticalScrollOffset();
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    @Override
    public int computeVerticalScrollExtent() {
        return super.computeVerticalScrollExtent();
    }

    public final boolean isScrolling() {
        return this.isScroll || this.isFling;
    }

    public final void setSwipeMode(boolean swipe) {
        this.swipeMode = swipe;
    }

    public final void onAnimDone(int type, boolean flag) {
        // Cleared first, so a pending WebNestView$9 no longer moves the view; the listener is then
        // called from a later pass of the view's message queue.
        this.valueAnimator = null;
        if (this.mAnimListener != null) {
            post(new WebNestView$10(this, type, flag));
        }
    }

    public final void resumeView() {
        // With background play set, onResume is not called here.
        if (!this.backPlay) {
            onResume();
        }
    }

    // 광고 숨김 규칙 검사
    public final String getDocKey(String url) {
        // Keys are host names, so all pages on one host share a key.
        return MainUtil.getHostName(url);
    }

    public final void setDocChecked(String url) {
        this.mDocKey = getDocKey(url);
        this.docCleaning = false;
    }

    public final void cleanDoc(String url, String key, boolean flag) {
        this.cleanUrl = url;
        this.cleanKey = key;
        this.cleanFlag = flag;
        this.owner = this;
        // what the scan hides comes back here as a style
        WebClean.getInstance().listener = (mode, cleanedUrl, cleanedKey) -> post(() -> {
            // Posted so the hide script runs on the view's thread; setDocChecked then records the
            // host and ends docCleaning.
            String js = WebClean.getInstance().getHideJs(cleanedKey);
            if (js != null) {
                MainUtil.runJavascript(this, js, true);
            }
            setDocChecked(cleanedUrl);
        });
        post(new WebNestView$16(this));
    }

    public final void checkDoc(String url) {
        // No new check starts while one is cleaning; setDocChecked ends that state.
        if (this.docCleaning) {
            return;
        }
        this.docUrl = url;
        new WebNestView$20(this).start();
    }

    // 읽어 주기: the page's ads are hidden first ($14, $14$1, $14$1$1), then it is read
    public final void startRead(String url, String extra, String host, boolean auto) {
        // Only one read runs at a time; mCleanRunning is set here and not cleared in this method.
        if (this.mCleanRunning || this.activity == null) {
            return;
        }
        this.mCleanRunning = true;
        this.mTts = this.activity.textToSpeech;
        this.mTtsUrl = url;
        this.mTtsExtra = extra;
        this.mTtsHost = host;
        this.mTtsRead = true;
        this.mTtsAuto = auto;
        this.mTtsForce = false;
        // The script answers with the page address when the element with id sb_cln_style is
        // already in the page, and with an empty string otherwise.
        this.mTtsJs = "(function(){return document.getElementById('sb_cln_style')?document.URL:'';})();";
        post(new WebNestView$14(this));
    }

    public static void startTts(WebNestView view, String url, String host, boolean auto) {
        // Nothing is read when TTS mode is off or the view has no activity.
        if (view.activity == null || !PrefTts.mTtsMode) {
            return;
        }
        WebViewActivity activity = view.activity;
        // the cleaning thread calls this too: the page is asked on the view's thread
        view.post(() -> view.evaluateJavascript("(function(){return document.body?document.body.innerText:'';})();",
                value -> activity.speakText(MainUtil.getJsValue(value))));
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.viewListener != null) {
            // Only the new vertical position is forwarded.
            this.viewListener.onScrollChanged(t);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event != null) {
            this.touchX = event.getX();
            this.touchY = event.getY();
            int action = event.getActionMasked();
            // isTouch is true only while a finger is down or moving; up and cancel clear it.
            this.isTouch = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
            // A listener that returns true takes the event, and the WebView does not see it.
            if (this.viewListener != null && this.viewListener.onTouchMove(event.getX(), event.getY(), action)) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void destroy() {
        // Marked dead first so that work still running can see the view is gone.
        this.mAlive = false;
        if (this.quickView != null) {
            this.quickView.release();
            this.quickView = null;
        }
        // Listeners are dropped so that late callbacks reach no owner.
        this.viewListener = null;
        this.quickListener = null;
        this.mAnimListener = null;
        this.mStyleListener = null;
        this.bundleListener = null;
        super.destroy();
    }
}

/*
 * Drives a full-screen reader over the current tab's page. loadPage pulls the title and HTML from
 * the tab's WebNestView, and parseContent turns the parsed mDataList into speakList and readItems
 * for speech. Reading aloud is a state machine: prepareTts creates the engine lazily, onTtsReady
 * applies voice settings and resumes a pending start, and speakText, pauseSpeak, stopSpeak and
 * moveTtsPage move ttsIndex through ttsItems while setSpeakState keeps the icon and floating
 * control in step. dismiss closes every child sheet, stops the engine and the read task, destroys
 * the WebView and nulls the references.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.mycompany.app.data.DataAdDefault;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainTransText;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.pref.PrefZtri;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyAdNative;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyFadeFrame;
import com.mycompany.app.view.MyFadeLinear;
import com.mycompany.app.view.MyFadeText;
import com.mycompany.app.view.MyProgressBar;
import com.mycompany.app.view.MyRoundItem;
import com.mycompany.app.view.MyScrollBar;
import com.mycompany.app.view.MySizeFrame;
import com.mycompany.app.view.MyStatusRelative;
import com.mycompany.app.web.WebNestView;
import com.mycompany.app.web.WebReadTask;
import com.mycompany.app.web.WebViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reading mode: the article of the current page (extracted by WebReadTask from the page's HTML)
 * in a full-screen sheet, with brightness, text size, volume, read aloud (TextToSpeech, sentence by
 * sentence, with a prev / pause / stop / next control), page translation and saving as PDF or TXT.
 * speakState: 0 stopped, 1 speaking, 2 paused.
 */
public class DialogViewRead extends MyDialogBottom {

    /** What the reading sheet asks of the browser. */
    public interface DialogReadListener {
        /**
         * The tab's live WebView: the constructor takes its title and loadPage reads its HTML;
         * both callers handle a null result.
         */
        WebNestView getWebView();

        /** The news item's picture changed: the quick page refreshes. */
        void updateQuick();

        /** A link of the article (or the news item's page) opens in the browser. */
        void onLoadUrl(String url);

        /** The page of webView is read into the reader (reading view of the tab). */
        void onReadPage(WebNestView webView, String url);

        /** The article, as shown in webView, is printed (or saved as a PDF) under the job name. */
        void onPrintPage(WebNestView webView, String name);
    }

    /** One piece read aloud: the text, its paragraph (pos) and where in it it starts. */
    public static class TtsItem {
        public int pos;
        public int offset;
        public String text;
    }

    public WebViewActivity activity;
    public Context context;
    public DialogReadListener listener;

    public String mUrl;
    public String mTitle;
    public String mImageUrl;
    public String mSubText;
    public String mBaseUrl;
    public boolean mIsNews;
    public int mNewsId;
    public boolean mUseAd;
    public boolean mJsAdded;
    public boolean mAutoScroll;
    public int mScrollMode;
    public int mAlbumMode;
    public boolean mAutoStart;
    public boolean mFinished;
    /**
     * Set by onGuideDismissed; while it is set, runPending without force does nothing.
     */
    public boolean mPendingRun;
    /**
     * While set, hideControls leaves the control bar visible.
     */
    public boolean mControlLock;
    /**
     * showTransDialog clears it on its early return and at the start of its script callback.
     */
    public boolean mTransInflating;
    /**
     * Set by dismiss before anything is torn down.
     */
    public boolean loadStopped;
    public ArrayList mDataList;
    public WebReadTask mReadTask;
    public String readResult;
    public boolean parseResult;

    // views
    public MyStatusRelative mMainLayout;
    public View mContentView;
    public MyButtonImage mTitleIcon;
    public TextView mTitleText;
    public MyButtonImage mIconSave;
    public MyButtonImage mIconReset;
    public MyButtonImage mIconMore;
    public MyButtonImage mIconOpen;
    public MyRoundItem mBodyFrame;
    public MyProgressBar mProgressBar;
    public View mShadowView;
    public MyScrollBar mScrollBar;
    public MyFadeLinear mControlView;
    public MyButtonImage mIconBright;
    public MyButtonImage mIconSize;
    public MyButtonImage mIconVol;
    public MyButtonImage mIconPlay;
    public MyButtonImage mIconTrans;
    public MyFadeText mEmptyView;
    public MyCoverView coverView;
    public MySizeFrame mAdFrame;
    public MyAdNative mAdNative;
    public WebNestView mWebView;
    public MyFadeFrame mGuideFrame;
    public GestureDetector mGestureDetector;
    /**
     * Created in initViewState; dispatchTouchEvent feeds it only multi-touch events.
     */
    public ScaleGestureDetector scaleDetector;
    // not in this layout: a scroll-to-top button and a header that slides away ($59)
    public View scrollFab;
    public View headerView;
    public int headerOffset;
    /**
     * updateView restores the scroll from it and updateToolbar shows the shadow when it is above
     * 0; 0 counts as the top.
     */
    public int lastScrollY;

    // child dialogs
    public DialogSeekBright mDialogBright;
    public DialogSeekText mDialogText;
    public DialogSeekAudio mDialogAudio;
    public DialogSetTts ttsDialog;
    public DialogViewTrans transDialog;
    public DialogPrintPage printDialog;
    public DialogSaveSource saveDialog;
    public MyDialogBottom confirmDialog;
    public MyDialogBottom ttsControlDialog;
    public PopupMenu popupMenu;

    // reading aloud
    public TextToSpeech textToSpeech;
    public boolean ttsLoading;
    public int speakState;
    /**
     * True once a reading has started; any change to state 0 clears it (see setSpeakState).
     */
    public boolean speakStarted;
    /**
     * The TtsItem pieces of the current reading; stopSpeak nulls them, and resuming from pause
     * needs them non-null.
     */
    public ArrayList ttsItems;
    /**
     * Resume steps it back by one and prev by two before speakText(false) is called.
     */
    public int ttsIndex;
    public int rangeOffset;
    /**
     * Zeroed together with rangeOffset whenever speaking stops.
     */
    public int rangeStart;
    public String ttsVoice;
    public float ttsRate;
    public float ttsPitch;
    /**
     * Mirrors speakState == 1; set only by setSpeakState.
     */
    public boolean ttsPlaying;
    public int ttsPosition;
    /**
     * Enabled and fully opaque only while speakState isn't 0.
     */
    public MyButtonImage stopButton;
    public boolean autoSpeakPending;
    /**
     * Set when reading should begin as soon as the engine and page are ready; onPageLoaded,
     * onTtsReady and runPending check it.
     */
    public boolean autoSpeakStopped;
    public boolean pageLoaded;
    public List<WebReadTask.ReadItem> speakList;
    /**
     * parseContent sets this and speakList to the same list; speakText(true) replaces it with a
     * copy and speakText(false) sets it null.
     */
    public List<WebReadTask.ReadItem> readItems;
    public ArrayList<String> pageText;
    public boolean fullText;
    // 0 the article, 2 the article translated (the page is reloaded when the language changes)
    public int pageMode;
    /**
     * 2 while speaking, else 0; only setSpeakState sets it.
     */
    public int mPlayState;
    public boolean mPlayPaused;
    public boolean mSpeechInit;
    public boolean mSpeechReady;
    /**
     * Text of the piece last highlighted: highlightRange skips a repeat of it and clearAccent
     * resets it.
     */
    public String lastSpoken;

    // translation
    public boolean isTranslated;
    /**
     * Together with isTranslated, gates the bridge's completion report in onObserDet.
     */
    public boolean transDone;
    public boolean saveAfterTrans;
    public MainTransText transText;
    /**
     * The button that shows the loading colour while a translation runs; runTranslate points it at
     * mIconTrans.
     */
    public MyButtonImage loadButton;
    public String pageScript;
    public int transValue;

    /** Links of the article open in the browser; the guide shows once the article is shown. */
    public class LocalWebViewClient extends WebViewClient {
        public final DialogViewRead read = DialogViewRead.this;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // A null request or URL becomes null, which the next check drops.
            String url = request == null || request.getUrl() == null ? null : request.getUrl().toString();
            // Always returns true, so the reader view never navigates itself: empty and
            // javascript: URLs are dropped, and any other URL goes to the listener, if there is
            // one, to open in the browser.
            if (TextUtils.isEmpty(url) || url.startsWith("javascript:")) {
                return true;
            }
            if (listener != null) {
                listener.onLoadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // After dismiss mMainLayout is null, so late page callbacks do nothing.
            if (mMainLayout == null) {
                return;
            }
            // Posted rather than run here, so both tasks run on the main thread after this
            // callback returns, in the order posted.
            mMainLayout.post(new DialogViewRead$LocalWebViewClient$2(this));
            mMainLayout.post(new DialogViewRead$LocalWebViewClient$1(this));
        }
    }

    public class LocalChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            updateProgress(newProgress);
        }
    }

    /** The page translator's bridge (MainUtil.getTransScript): state 2 once the page is translated. */
    public class WebAppInterface {
        @JavascriptInterface
        public void onObserDet(String lang, int state) {
            if (mMainLayout == null || state != 2) {
                return;
            }
            mMainLayout.post(() -> {
                // Rechecked on the main thread because dismiss or a reload may have changed these
                // fields in the meantime; once transDone is set, later reports do nothing.
                if (mWebView != null && isTranslated && !transDone) {
                    new DialogViewRead$32(DialogViewRead.this).onChanged(true);
                }
            });
        }
    }

    public DialogViewRead(WebViewActivity activity, String url, DialogReadListener listener) {
        super(activity, R.style.DialogFullTheme);
        this.activity = activity;
        this.context = getContext();
        this.listener = listener;
        this.mUrl = url;
        // Ads are used only when the app may show them and a native ad instance exists.
        this.mUseAd = MainApp.canShowAds(context) && DataAdDefault.getInstance().adNative != null;
        this.mAutoStart = PrefRead.mAutoSpeak;
        // Both start from the same preference: mAutoStart for the first start, autoSpeakPending
        // for the engine and page callbacks.
        this.autoSpeakPending = PrefRead.mAutoSpeak;
        this.ttsVoice = PrefTts.voice;
        this.ttsRate = PrefTts.rate;
        this.ttsPitch = PrefTts.pitch;
        this.ttsPosition = -1234;
        this.transValue = PrefAlbum.transValue;
        // Read from the live tab now. With no listener or WebView, mTitle stays null and
        // initViewState shows the reader_mode string instead.
        WebNestView webView = listener == null ? null : listener.getWebView();
        if (webView != null) {
            mTitle = webView.getTitle();
        }
        setBotView(R.layout.dialog_view_read, new DialogViewRead$1(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture detector sees every event and the scale detector only multi-touch ones;
        // neither consumes it, so the event always reaches super.
        if (mGestureDetector != null && mBodyFrame != null) {
            mGestureDetector.onTouchEvent(ev);
        }
        if (scaleDetector != null && mWebView != null && ev.getPointerCount() > 1) {
            scaleDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void dismiss() {
        dialogShown = false;
        // context is nulled at the end, so a repeated dismiss stops here.
        if (context == null) {
            return;
        }
        loadStopped = true;
        if (popupMenu != null) {
            popupMenu.dismiss();
            popupMenu = null;
        }
        if (mDialogBright != null) {
            mDialogBright.dismiss();
            mDialogBright = null;
        }
        if (mDialogText != null) {
            mDialogText.dismiss();
            mDialogText = null;
        }
        if (mDialogAudio != null) {
            mDialogAudio.dismiss();
            mDialogAudio = null;
        }
        if (ttsDialog != null) {
            ttsDialog.dismiss();
            ttsDialog = null;
        }
        if (transDialog != null) {
            transDialog.dismiss();
            transDialog = null;
        }
        if (saveDialog != null) {
            saveDialog.dismiss();
            saveDialog = null;
        }
        dismissPrintDialog();
        dismissConfirmDialog();
        if (ttsControlDialog != null) {
            ttsControlDialog.dismiss();
            ttsControlDialog = null;
        }
        if (transText != null) {
            transText.cancel();
            transText = null;
        }
        // Stops and shuts down the engine and zeroes the speech state before the article view goes
        // away.
        resetTts();
        if (mReadTask != null) {
            mReadTask.cancelTask();
            mReadTask = null;
        }
        if (mAdFrame != null) {
            try {
                mAdFrame.removeAllViewsInLayout();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mAdFrame = null;
        }
        if (mAdNative != null) {
            // The ad view is only hidden, if it is already detached, and dereferenced; it is not
            // destroyed here.
            if (mAdNative.getParent() == null) {
                mAdNative.setVisibility(View.GONE);
            }
            mAdNative = null;
        }
        if (mWebView != null) {
            // Detached from its parent before destroy.
            MainUtil.removeFromParent(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        if (mGuideFrame != null) {
            mGuideFrame.release();
            mGuideFrame = null;
        }
        if (mControlView != null) {
            mControlView.release();
            mControlView = null;
        }
        if (mScrollBar != null) {
            mScrollBar.release();
            mScrollBar = null;
        }
        if (mProgressBar != null) {
            mProgressBar.release();
            mProgressBar = null;
        }
        if (coverView != null) {
            coverView.release();
            coverView = null;
        }
        if (activity != null) {
            activity.swapScreenOnView(null, false);
        }
        mMainLayout = null;
        mBodyFrame = null;
        listener = null;
        activity = null;
        context = null;
        super.dismiss();
    }

    // ---- state of the sheet

    /** True while another sheet or the guide covers the article. */
    public final boolean isBlocked() {
        return isDialogShowing() || mGuideFrame != null;
    }

    public final boolean isDialogShowing() {
        // Every child sheet field is listed here, so a new one must be added or isBlocked won't
        // see it; popupMenu and ttsControlDialog don't count.
        return mDialogBright != null || mDialogText != null || mDialogAudio != null || ttsDialog != null
                || transDialog != null || printDialog != null || saveDialog != null || confirmDialog != null;
    }

    /** Colours and icons of the bars. */
    public final void initViewState() {
        if (mMainLayout == null) {
            return;
        }
        boolean dark = MainApp.isDark;
        mMainLayout.setBackgroundColor(dark ? -14606047 : -1);
        mMainLayout.setWindow(getWindow());
        mTitleText.setTextColor(dark ? -328966 : -16777216);
        // An empty or missing title falls back to the reader_mode string.
        mTitleText.setText(TextUtils.isEmpty(mTitle) ? context.getString(R.string.reader_mode) : mTitle);
        mTitleIcon.setImageResource(dark ? R.drawable.outline_chevron_left_dark_24 : R.drawable.outline_chevron_left_black_24);
        mIconSave.setImageResource(dark ? R.drawable.outline_download_dark_24 : R.drawable.outline_download_black_24);
        mIconReset.setImageResource(dark ? R.drawable.outline_refresh_dark_24 : R.drawable.outline_refresh_black_24);
        mIconMore.setImageResource(dark ? R.drawable.outline_more_vert_dark_24 : R.drawable.outline_more_vert_black_24);
        mIconBright.setImageResource(dark ? R.drawable.outline_brightness_6_dark_24 : R.drawable.outline_brightness_6_black_24);
        mIconSize.setImageResource(dark ? R.drawable.outline_text_fields_dark_24 : R.drawable.outline_text_fields_black_24);
        mIconVol.setImageResource(dark ? R.drawable.outline_campaign_dark_24 : R.drawable.outline_campaign_black_24);
        mIconTrans.setImageResource(dark ? R.drawable.outline_translate_dark_24 : R.drawable.outline_translate_black_24);
        // Only mIconOpen is null-checked; the other views are assumed present in the layout.
        if (mIconOpen != null) {
            mIconOpen.setVisibility(View.VISIBLE);
            mIconOpen.setImageResource(dark ? R.drawable.outline_open_in_new_dark_24 : R.drawable.outline_open_in_new_black_24);
        }
        mEmptyView.setTextColor(dark ? -328966 : -16777216);
        mEmptyView.setText(R.string.no_content);
        refreshControl();
        if (coverView != null) {
            coverView.show(false);
        }
        // Recreated on every call, replacing any earlier detector.
        scaleDetector = new ScaleGestureDetector(context, new DialogViewRead$80(this));
    }

    /** The play icon follows the reading state; the controls show. */
    public final void refreshControl() {
        if (mIconPlay == null) {
            return;
        }
        boolean dark = MainApp.isDark;
        // Only state 1 shows pause; states 0 and 2 both show play.
        if (speakState == 1) {
            mIconPlay.setImageResource(dark ? R.drawable.baseline_pause_dark_24 : R.drawable.baseline_pause_black_24);
        } else {
            mIconPlay.setImageResource(dark ? R.drawable.baseline_play_arrow_dark_24 : R.drawable.baseline_play_arrow_black_24);
        }
        if (mControlView != null) {
            mControlView.show(true);
            // With auto scroll on and nothing being read, the bar hides after a delay; otherwise
            // it stays until hideControls.
            if (mAutoScroll && speakState == 0) {
                mControlView.hideDelayed();
            }
        }
    }

    public final void hideControls() {
        if (mControlView != null && !mControlLock) {
            mControlView.hide(true);
        }
    }

    /** After a child sheet closed. */
    public static void refreshState(DialogViewRead dialog) {
        dialog.refreshControl();
        dialog.updateView(false);
    }

    /** The body changed size: the scroll bar measures again. */
    public final void refreshLayout() {
        if (mScrollBar != null) {
            mScrollBar.refresh();
        }
    }

    public final void updateView(boolean scroll) {
        refreshLayout();
        // Restores only a recorded position above 0.
        if (scroll && mWebView != null && lastScrollY > 0) {
            mWebView.scrollTo(0, lastScrollY);
        }
    }

    /** The shadow under the title shows once the article is scrolled. */
    public final void updateToolbar() {
        if (mShadowView != null) {
            mShadowView.setVisibility(lastScrollY > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public final void updateProgress(int progress) {
        if (mProgressBar == null) {
            return;
        }
        // 100 or more hides the bar; lower values show it with that value.
        if (progress >= 100) {
            mProgressBar.setVisibility(View.GONE);
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.setProgress(progress);
        }
    }

    public final void setTextZoom(int zoom) {
        // Clamped to 50–500: 30 becomes 50, 600 becomes 500, 120 stays 120. The preference is
        // saved only when it changes, but the WebView is always updated.
        zoom = Math.max(50, Math.min(500, zoom));
        if (PrefRead.mTextZoom != zoom) {
            PrefRead.mTextZoom = zoom;
            PrefSet.saveInt(context, 8, zoom, "mTextZoom");
        }
        if (mWebView != null) {
            mWebView.getSettings().setTextZoom(zoom);
        }
    }

    // ---- ads

    public final void updateAdView(boolean reload) {
        if (mAdFrame == null) {
            return;
        }
        // Nothing happens unless the frame exists and the ad can load. An ad that needs a reload
        // is only requested, when reload is true, and is not placed this time.
        if (mAdNative != null && mAdNative.canLoad()) {
            if (mAdNative.needsReload()) {
                if (reload) {
                    mAdNative.requestAd();
                }
                return;
            }
            try {
                ViewParent parent = mAdNative.getParent();
                // Re-adding is skipped when the ad already sits in this frame; otherwise it is
                // detached from any other parent and added centred at full width.
                if (parent == null || !parent.equals(mAdFrame)) {
                    MainUtil.removeFromParent(mAdNative);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
                    mAdFrame.removeAllViewsInLayout();
                    mAdFrame.addView(mAdNative, params);
                }
                mAdNative.setDarkMode(MainApp.isDark);
                mAdFrame.post(new DialogViewRead$20(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // ---- loading

    /**
     * The article of the page shown in the browser: its title, then its HTML, handed to the
     * reader task ($25, $25$1).
     */
    public final void loadPage() {
        // With no browser WebView there is nothing to read, so checkFinish shows the empty text.
        // Otherwise the title is fetched by script first, and the rest of the loading runs in its
        // callback.
        WebNestView webView = listener == null ? null : listener.getWebView();
        if (webView == null) {
            checkFinish();
            return;
        }
        webView.evaluateJavascript("document.title", new DialogViewRead$25(this));
    }

    /** The article is shown: controls and the pinch guide. */
    public final void onContentLoaded() {
        if (coverView != null) {
            coverView.hide(true);
        }
        refreshControl();
    }

    /** The reader task ended: with nothing shown, the empty text says so. */
    public final void checkFinish() {
        if (coverView != null) {
            coverView.hide(false);
        }
        // The empty text shows only if the article view is missing or not visible, so a shown
        // article keeps it hidden.
        if (mEmptyView != null && (mWebView == null || mWebView.getVisibility() != View.VISIBLE)) {
            mEmptyView.showView();
        }
    }

    public static void onPageLoaded(DialogViewRead dialog) {
        // Applies the saved text zoom once the article page has loaded, then starts reading if
        // that is still pending.
        dialog.pageLoaded = true;
        dialog.refreshLayout();
        if (dialog.mWebView != null) {
            dialog.mWebView.getSettings().setTextZoom(PrefRead.mTextZoom);
        }
        if (dialog.autoSpeakPending) {
            dialog.checkAutoSpeak();
        }
    }

    /** The article's paragraphs, for reading aloud and saving as text ($26 runs it off the main thread). */
    public static boolean parseContent(DialogViewRead dialog) {
        // A null or empty list returns false and leaves speakList and readItems untouched. Only
        // ReadItem entries are kept, and both fields get the same list object; if none was a
        // ReadItem, both become the empty list and the result is false.
        ArrayList list = dialog.mDataList;
        if (list == null || list.isEmpty()) {
            return false;
        }
        List<WebReadTask.ReadItem> items = new ArrayList<>();
        for (Object item : list) {
            if (item instanceof WebReadTask.ReadItem) {
                items.add((WebReadTask.ReadItem) item);
            }
        }
        dialog.speakList = items;
        dialog.readItems = items;
        return !items.isEmpty();
    }

    public static void startAuto(DialogViewRead dialog) {
        // Cleared so the automatic start happens once; reading begins only if the auto-speak
        // preference is on at this moment.
        dialog.mAutoStart = false;
        if (PrefRead.mAutoSpeak) {
            dialog.autoSpeakPending = true;
            dialog.checkAutoSpeak();
        }
    }

    public final void runPending(boolean force) {
        // Without force, does nothing while mPendingRun is set.
        if (mPendingRun && !force) {
            return;
        }
        if (autoSpeakPending) {
            checkAutoSpeak();
        }
    }

    public static void onGuideDismissed(DialogViewRead dialog) {
        if (dialog.mMainLayout != null) {
            // Set before posting, so runPending(false) calls made in between are skipped.
            dialog.mPendingRun = true;
            dialog.mMainLayout.post(new DialogViewRead$21(dialog));
        }
    }

    /** After the auto-speak confirmation closed. */
    public final void checkGuide() {
        dismissConfirmDialog();
        if (PrefRead.mAutoSpeak) {
            autoSpeakPending = true;
            checkAutoSpeak();
        }
    }

    public static void reloadPage(DialogViewRead dialog) {
        if (dialog.mMainLayout != null) {
            // Reading stops and the translation flags reset before the reload, so the page comes
            // back as the untranslated article (pageMode 0).
            dialog.stopSpeak();
            dialog.isTranslated = false;
            dialog.transDone = false;
            dialog.pageMode = 0;
            dialog.mMainLayout.post(new DialogViewRead$18(dialog));
        }
    }

    public final void dismissPrintDialog() {
        if (printDialog != null) {
            printDialog.dismiss();
            printDialog = null;
        }
    }

    public final void dismissConfirmDialog() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    // ---- translation

    /** Reading stops before the page is translated. */
    public final void prepareTrans() {
        // Only an active reading is paused, keeping its place in state 2; a paused or stopped
        // reading is left alone.
        if (speakState == 1) {
            pauseSpeak(true);
        }
    }

    /** The article in the translator's sheet (DialogViewTrans). */
    public final void showTransDialog() {
        // Also returns if the sheet is already open, so only one translation sheet exists at a
        // time.
        if (mWebView == null || activity == null || transDialog != null) {
            mTransInflating = false;
            return;
        }
        // evaluateJavascript hands back the result as a JSON-encoded string, which is passed on
        // unchanged.
        mWebView.evaluateJavascript("(function(){return document.body?document.body.innerText:'';})();", value -> {
            mTransInflating = false;
            // Rechecked because the sheet may have been dismissed, or opened by another request,
            // while the script ran.
            if (activity == null || transDialog != null) {
                return;
            }
            transDialog = new DialogViewTrans(activity, value, mTitle, null);
            transDialog.setOnDismissListener(new DialogViewRead$57(this));
        });
    }

    /** Translates the article in place (save: saved as text once done, see $32). */
    public final void runTranslate(boolean save) {
        if (mWebView == null) {
            return;
        }
        // The flags are set before the translation starts, so the bridge's completion report
        // passes its isTranslated check.
        saveAfterTrans = save;
        isTranslated = true;
        pageMode = 2;
        loadButton = mIconTrans;
        if (loadButton != null) {
            loadButton.setLoadColor(MainApp.isDark ? -328966 : -14784824, true);
        }
        new DialogViewRead$33(this).start();
        if (mMainLayout != null) {
            // the translator may never answer (no network): the spinner stops after a while
            mMainLayout.postDelayed(new DialogViewRead$31(this), 15000);
        }
    }

    public final void checkAutoTrans(boolean now) {
        // Runs at most once per page: isTranslated stays true until reloadPage clears it.
        if (!PrefRead.mAutoTrans || isTranslated || mMainLayout == null) {
            return;
        }
        mMainLayout.post(() -> runTranslate(false));
    }

    // ---- reading aloud

    public final void checkAutoSpeak() {
        // Posted, so the check runs on the main thread; after dismiss nothing is posted.
        if (mMainLayout != null) {
            mMainLayout.post(new DialogViewRead$35(this));
        }
    }

    public final void prepareTts() {
        // Creates the engine only once. ttsLoading is set here and cleared by onTtsError or
        // resetTts. The progress listener is attached right away, before any piece is spoken.
        if (textToSpeech != null || context == null) {
            return;
        }
        ttsLoading = true;
        mSpeechInit = true;
        mSpeechReady = false;
        textToSpeech = new TextToSpeech(context, new DialogViewRead$28(this));
        textToSpeech.setOnUtteranceProgressListener(new DialogViewRead$29(this));
    }

    public static void onTtsReady(DialogViewRead dialog) {
        dialog.mSpeechReady = true;
        dialog.prepareSpeak();
        if (dialog.autoSpeakPending) {
            dialog.checkAutoSpeak();
        }
    }

    /**
     * Can run off the main thread: only the toast is posted, and setSpeakState posts its own view
     * work.
     */
    public final void onTtsError() {
        ttsLoading = false;
        mSpeechReady = false;
        if (mMainLayout != null) {
            mMainLayout.post(() -> MainUtil.showToast(context, R.string.tts_error));
        }
        setSpeakState(0, false);
    }

    /** Speed, pitch and voice of the settings. */
    public final void prepareSpeak() {
        if (textToSpeech == null) {
            return;
        }
        ttsVoice = PrefTts.voice;
        ttsRate = PrefTts.rate;
        ttsPitch = PrefTts.pitch;
        try {
            // A stored rate or pitch of zero or less falls back to 1.0.
            textToSpeech.setSpeechRate(ttsRate > 0 ? ttsRate : 1.0f);
            textToSpeech.setPitch(ttsPitch > 0 ? ttsPitch : 1.0f);
            boolean set = false;
            // The voice is matched by its exact name; if none is stored or none matches, the
            // device's default locale is used instead.
            if (!TextUtils.isEmpty(ttsVoice) && textToSpeech.getVoices() != null) {
                for (Voice voice : textToSpeech.getVoices()) {
                    if (voice != null && ttsVoice.equals(voice.getName())) {
                        textToSpeech.setVoice(voice);
                        set = true;
                        break;
                    }
                }
            }
            if (!set) {
                textToSpeech.setLanguage(Locale.getDefault());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The voice settings changed: the engine starts again with them. */
    public final void resetTts() {
        if (textToSpeech != null) {
            try {
                textToSpeech.stop();
                textToSpeech.shutdown();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Nulled, so the next speakText starts a fresh engine through prepareTts.
            textToSpeech = null;
        }
        speakState = 0;
        speakStarted = false;
        mSpeechInit = false;
        mSpeechReady = false;
        ttsLoading = false;
    }

    /**
     * fromStart: the article is split again from its first paragraph; otherwise the next piece
     * is read ($30).
     */
    public final void speakText(boolean fromStart) {
        if (textToSpeech == null || ttsLoading) {
            // the engine starts first; onTtsReady comes back here through checkAutoSpeak
            autoSpeakPending = true;
            prepareTts();
            return;
        }
        if (fromStart) {
            // With nothing parsed, reading from the start does nothing and the state is left as it
            // was.
            if (speakList == null || speakList.isEmpty()) {
                return;
            }
            // A copy, so speakList stays unchanged while the reading runs.
            readItems = new ArrayList<>(speakList);
        } else {
            readItems = null;
        }
        new DialogViewRead$30(this).start();
    }

    /** Stops reading; pause keeps the place (speakState 2). */
    public final void pauseSpeak(boolean pause) {
        // stop is called only while the engine is speaking; the state changes either way.
        if (textToSpeech != null && textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        setSpeakState(pause ? 2 : 0, false);
    }

    public final void stopSpeak() {
        if (textToSpeech != null && textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        // Unlike pauseSpeak, the pieces are dropped, so the next play starts again from the first
        // paragraph.
        ttsItems = null;
        ttsIndex = 0;
        setSpeakState(0, false);
    }

    /** May run on the speech thread: the views follow on the main thread. */
    public final void setSpeakState(int state, boolean started) {
        speakState = state;
        // Any state 0 clears it; with state 1 or 2 it turns true when started is true and
        // otherwise keeps its value. For example, (1, true) then (2, false) leaves it true, and
        // (0, anything) makes it false.
        speakStarted = state != 0 && (started || speakStarted);
        ttsPlaying = state == 1;
        mPlayState = state == 1 ? 2 : 0;
        if (state == 0) {
            rangeOffset = 0;
            rangeStart = 0;
        }
        if (mMainLayout != null) {
            mMainLayout.post(() -> {
                // Reads speakState when the post runs, not the state passed in, so a quick 0
                // followed by 1 doesn't clear the highlight.
                if (speakState == 0) {
                    clearAccent();
                }
                updateSpeakView();
            });
        }
    }

    public final void updateSpeakView() {
        refreshControl();
        updateTtsButtons();
        // The floating control opens when reading starts and closes when it stops; a pause keeps
        // it open.
        if (speakState == 1 && ttsControlDialog == null) {
            showSpeakControl();
        } else if (speakState == 0 && ttsControlDialog != null) {
            ttsControlDialog.dismiss();
            ttsControlDialog = null;
        }
    }

    public final void showSpeakControl() {
        // ttsControlDialog is assigned before its layout is ready, so a second call returns at
        // once.
        if (activity == null || ttsControlDialog != null) {
            return;
        }
        ttsControlDialog = new MyDialogBottom(activity);
        ttsControlDialog.setBotView(R.layout.dialog_tts_control, new DialogViewRead$54(this));
        ttsControlDialog.setOnDismissListener(new DialogViewRead$55(this));
    }

    public final void updateTtsButtons() {
        if (stopButton != null) {
            stopButton.setEnabled(speakState != 0);
            stopButton.setAlpha(speakState != 0 ? 1.0f : 0.4f);
        }
    }

    /** The pause button: pauses, or goes on from the paused piece. */
    public final void startTts() {
        // With no pieces kept (stopped, or stopSpeak after a pause), play starts over from the
        // first paragraph.
        if (speakState == 1) {
            pauseSpeak(true);
        } else if (speakState == 2 && ttsItems != null) {
            ttsIndex--;
            speakText(false);
        } else {
            speakText(true);
        }
    }

    public final void startTtsPage(boolean resume) {
        startTts();
    }

    /** prev: back by one piece; otherwise on by one. */
    public static void moveTtsPage(DialogViewRead dialog, boolean prev) {
        if (dialog.ttsItems == null) {
            return;
        }
        if (dialog.textToSpeech != null && dialog.textToSpeech.isSpeaking()) {
            dialog.textToSpeech.stop();
        }
        // Set directly, without setSpeakState, so the views aren't refreshed here.
        dialog.speakState = 1;
        // prev steps back by two, floored at -1: 5 becomes 3, 1 becomes -1, 0 becomes -1. Next
        // keeps the index as it is.
        dialog.ttsIndex = prev ? Math.max(-1, dialog.ttsIndex - 2) : dialog.ttsIndex;
        dialog.speakText(false);
    }

    /** True while the engine starts (control: while a piece is being started too). */
    public static boolean checkBusy(DialogViewRead dialog, boolean control) {
        // True while the engine starts; with control, also true when speakState isn't 0 but there
        // is no engine yet.
        return dialog.ttsLoading || (control && dialog.textToSpeech == null && dialog.speakState != 0);
    }

    public static void pausePlay(DialogViewRead dialog) {
        dialog.mPlayPaused = true;
        dialog.pauseSpeak(true);
    }

    public final void prepareSpeech(boolean start) {
        // Marks reading as pending, so onTtsReady starts it once the engine is up.
        prepareTts();
        autoSpeakPending = true;
    }

    /** The play button: from the paused piece, or from the start. */
    public final void startLoad(boolean fromStart) {
        // A paused reading resumes like startTts. Otherwise a missing or starting engine is
        // started first and reading follows once it is ready.
        if (speakState == 2 && ttsItems != null) {
            ttsIndex--;
            speakState = 1;
            speakText(false);
            return;
        }
        if (textToSpeech == null || ttsLoading) {
            prepareSpeech(false);
            return;
        }
        speakText(fromStart);
    }

    /**
     * Marks the piece being read on the page ($34 scrolls it into view). start and end are
     * offsets within the paragraph of piece index.
     */
    public final void highlightRange(int start, int end, int index, boolean scroll) {
        // Quits when the index is out of range, when neither highlight preference is on, or when
        // the piece is empty or the one last highlighted.
        if (mWebView == null || ttsItems == null || index < 0 || index >= ttsItems.size()) {
            return;
        }
        if (!PrefZtri.mTtsHighlight && !PrefZtri.mReadAccent) {
            return;
        }
        String text = ((TtsItem) ttsItems.get(index)).text;
        if (TextUtils.isEmpty(text) || text.equals(lastSpoken)) {
            return;
        }
        lastSpoken = text;
        // JSONObject.quote makes a double-quoted literal with quotes, backslashes and line breaks
        // escaped, so the text can be spliced into the script.
        String quoted = org.json.JSONObject.quote(text);
        // Clears the selection, selects a match of the piece's text with window.find, and returns
        // its top and bottom in page coordinates as "top,bottom"; with no selection or no match it
        // returns an empty string.
        String script = "(function(){var s=window.getSelection();if(!s)return '';s.removeAllRanges();if(!window.find("
                + quoted + "))return '';var r=s.getRangeAt(0).getBoundingClientRect();"
                + "return (r.top+window.scrollY)+','+(r.bottom+window.scrollY);})();";
        // Posted to the WebView, so the script runs on the main thread even when the speech thread
        // calls this.
        mWebView.post(new DialogViewRead$34(this, script));
    }

    public final void clearAccent() {
        // Resetting lastSpoken lets the same piece be highlighted again later.
        lastSpoken = null;
        if (mWebView != null) {
            MainUtil.runJavascript(mWebView, "(function(){var s=window.getSelection();if(s)s.removeAllRanges();})();", false);
        }
    }
}

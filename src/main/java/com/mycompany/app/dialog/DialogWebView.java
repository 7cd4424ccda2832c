/*
 * Shows a web page inside a bottom dialog with its own URL field, reload and stop buttons, an
 * animated progress bar, swipe-driven back and forward navigation, and page translation support.
 * The constructor inflates the layout through setBotView, builds a WebNestView wired to
 * LocalWebViewClient and LocalChromeClient, starts the first load and shows the dialog. Page
 * callbacks keep mPageUrl and mPageHost current and refresh the per-page ad allowance cache read
 * by shouldInterceptRequest, and they restart translation while mTransActive is set.
 * WebAppInterface reports translation results back, which drive the cover view, the logo and the
 * translation control. dismiss releases child views and nulls most fields, which is why nearly
 * every method first checks its fields for null.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mycompany.app.data.DataTrans;
import com.mycompany.app.data.book.DataBookAds;
import com.mycompany.app.data.book.DataBookGesture;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogRelative;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyProgressBar;
import com.mycompany.app.view.MyRoundView;
import com.mycompany.app.view.MyScrollBar;
import com.mycompany.app.view.MyScrollNavi;
import com.mycompany.app.web.WebClean;
import com.mycompany.app.web.WebNestView;
import com.mycompany.app.web.WebTransControl;
import com.mycompany.app.wview.WebUpView;

import java.net.URLDecoder;

public class DialogWebView extends MyDialogBottom
{
	public static final int INITIAL_MODE = 0;
	/**
	 * A value of 3 locks the dialog to mPageUrl: the reload, stop and clear buttons are hidden,
	 * submitUrl ignores the typed text, and page callbacks stop rewriting the URL field.
	 */
	public final int openMode;

	public Activity mActivity;
	public Context mContext;
	public DialogWebListener mListener;

	public MyDialogRelative mContentLayout;
	public FrameLayout mContainerLayout;

	public WebNestView mWebView;
	public FrameLayout mWebFrame;
	public String mDefaultUrl;
	public String mPageUrl;
	public String mInputUrl;
	public String mPageHost;

	public EditText mUrlEdit;
	public MyButtonImage mReloadButton;
	public MyButtonImage mStopButton;
	public MyProgressBar mProgressBar;
	/**
	 * Holds the latest target progress. mProgressRunnable re-enters setProgress with it, so the
	 * bar steps toward the target one posted frame at a time.
	 */
	public int mProgressValue;
	public final Runnable mProgressRunnable = new Runnable()
	{
	    @Override
	    public void run()
        {
            setProgress(mProgressValue);
        }
	};

	public MyRoundView mRoundView;
	public FrameLayout mTransLayout;
	public View mTransLogoView;
	public int mTransLogoSize;
	public int mTransLogoOffset;

	public MyLineText mTopLine;
	public MyLineText mBottomLine;
	public MyButtonImage mOptionButton;
	public WebUpView mUpView;
	public MyScrollBar mScrollBar;

	/**
	 * Flipped only by checkBlockedPage, which invalidates the web view each time the flag changes.
	 */
	public boolean mIsBlockedPage;
	public boolean mTransActive;
	/**
	 * onObserDet sets this to 1 for result 0 and to 3 otherwise, and onConsoleMessage sets it to 2
	 * when a translate resource is refused. updateCover shows the cover only while mTransActive is
	 * set and the state is neither 2 nor 3.
	 */
	public int mTransState;
	public boolean mTransResult;
	public String mTransTargetUrl;
	/**
	 * Language string waiting to be applied. startTrans sets it, and the posted block in
	 * onObserDet takes it and clears it.
	 */
	public String mTransOriginalUrl;
	/**
	 * Holds the first non-empty result of the info script. While it is set, onObserDet does not
	 * run that script again.
	 */
	public String mPendingScriptUrl;

	/**
	 * mLastAdsUrl is the page URL for which mIsAdsAllowed and mMatchesAdsUrl were last computed,
	 * so the DataBookAds lookup runs once per URL. A true mIsAdsAllowed skips WebClean filtering
	 * in shouldInterceptRequest.
	 */
	public boolean mIsAdsAllowed;
	public String mLastAdsUrl;
	public boolean mMatchesAdsUrl;

	public DialogTransLang mTransLangDialog;
	public MyCoverView mCoverView;

	public String mLangCode;
	public String mLangName;
	public boolean mLangChanged;
	public View mLangView;

	/**
	 * mSwipeDirection is 0 for no swipe, 1 for a touch armed at the left edge, 2 at the right edge
	 * and 3 in the centre. mSwipeState is 0 while a swipe may move the navi indicators and 2
	 * otherwise. mSwipeMode stays 0 until a confirmed swipe picks 1 for a rightward drag or 2 for
	 * a leftward one.
	 */
	public int mSwipeDirection;
	public int mSwipeMode;
	public boolean mIsEdgeTouch;
	/**
	 * mSwipeCount counts consecutive moves that the web view reports as horizontal. mSwipeRetry
	 * counts moves made during vertical page scrolling before a side swipe is dropped.
	 */
	public int mSwipeCount;
	public int mSwipeRetry;
	public boolean mSwipeConfirmed;
	public float mTouchStartX;
	public float mTouchStartY;
	/**
	 * Y position at the last vertical move larger than MainApp.MIN_MOVE. mIsScrollingDown is
	 * derived from it, and updateUpView reads that flag.
	 */
	public float mLastTouchY;
	public boolean mIsScrollingDown;
	public boolean mIsScrolling;
	public MyScrollNavi mForwardNavi;
	public MyScrollNavi mBackNavi;
	public PopupMenu mPopupMenu;
	public PopupWindow mPopupWindow;
	public WebTransControl mTransControl;
	public GestureDetector mGestureDetector;
	public boolean mPendingFling;

	/**
	 * Taken from MainUtil.isRtl. When true, the back and forward mapping of both swipe directions
	 * is swapped.
	 */
	public final boolean mIsWideScreen;
	public MyButtonImage mClearButton;
	/**
	 * Half of MainApp.SWIPE_SIZE. Edge swipes confirm after this much horizontal travel, and the
	 * navi indicators stop following once vertical drift reaches it.
	 */
	public final int mHalfWidth;
	public View mTopView;
	public int mSwipeState;

	public String mSavedUrl;
	public DialogTransLang.TransNotiListener mTransNotiListener;

	/**
	 * A true ads argument pre-seeds the ad cache with the start URL, so that page loads with ads
	 * allowed and skips the lookup. Views are bound only inside the setBotView callback, so every
	 * view field stays null until it runs. show() is called at the end of that callback, after the
	 * web view is attached and the first load has started.
	 */
	public DialogWebView(Activity activity, String url, String inputUrl, boolean ads, int openMode, DialogWebListener listener)
	{
		super(activity);

		setDialogType(INITIAL_MODE);
		mIsFixedSize = true;
		mActivity = activity;
		mContext = getContext();
		mListener = listener;
		this.openMode = openMode;
		mPageUrl = url;
		mInputUrl = inputUrl;
		mPageHost = MainUtil.getHostName(mPageUrl, true);
		if (ads)
		{
			mLastAdsUrl = mPageUrl;
			mIsAdsAllowed = true;
		}
		mIsWideScreen = MainUtil.isRtl(mContext);
		mDefaultUrl = MainUtil.getDefaultUrl();
		mHalfWidth = MainApp.SWIPE_SIZE / 2;

		setBotView(R.layout.dialog_web_view, new BotViewListener()
		{
			@Override
			public void onViewCreated(View v)
			{
				mContentLayout = v.findViewById(R.id.main_layout);
				mContainerLayout = v.findViewById(R.id.container_layout);
				mTopView = v.findViewById(R.id.top_view);
				mRoundView = v.findViewById(R.id.round_view);
				mUrlEdit = v.findViewById(R.id.url_edit);
				mReloadButton = v.findViewById(R.id.reload_button);
				mStopButton = v.findViewById(R.id.stop_button);
				mClearButton = v.findViewById(R.id.clear_view);
				mWebFrame = v.findViewById(R.id.web_frame);
				mProgressBar = v.findViewById(R.id.progress_bar);
				mScrollBar = v.findViewById(R.id.scroll_bar);
				mUpView = v.findViewById(R.id.up_view);
				mForwardNavi = v.findViewById(R.id.forward_navi);
				mBackNavi = v.findViewById(R.id.back_navi);
				mTopLine = v.findViewById(R.id.top_line);
				mBottomLine = v.findViewById(R.id.bottom_line);
				mOptionButton = v.findViewById(R.id.option_view);

				// The typed input is shown in preference to the resolved page URL.
				if (TextUtils.isEmpty(mInputUrl)) {
					mUrlEdit.setText(mPageUrl);
				} else {
					mUrlEdit.setText(mInputUrl);
				}
				mUrlEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
						// Returning false keeps the editor's default action handling after the URL
						// is submitted.
						if (actionId == EditorInfo.IME_ACTION_DONE) {
							submitUrl(DialogWebView.this);
						}
						return false;
					}
				});
				if (openMode == 3) {
					mReloadButton.setVisibility(View.GONE);
					mStopButton.setVisibility(View.GONE);
					mClearButton.setVisibility(View.GONE);
				} else {
					mReloadButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (mWebView != null) {
								mWebView.reloadPage();
							}
						}
					});
					mStopButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (mWebView != null) {
								mWebView.stopLoading();
							}
						}
					});
					mClearButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (mUrlEdit == null) {
								return;
							}
							mUrlEdit.getText().clear();
						}
					});
				}

				mWebView = new WebNestView(mActivity);
				mWebView.setWebViewClient(new LocalWebViewClient());
				mWebView.setWebChromeClient(new LocalChromeClient());
				mWebFrame.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				// An empty start URL leaves the web view blank until the user submits one.
				if (!TextUtils.isEmpty(mPageUrl)) {
					mWebView.loadUrl(mPageUrl);
				}
				show();
			}
		});
	}

	/**
	 * Resolves the URL to load, then either reloads or navigates. For example, text that
	 * normalizes to the current mPageUrl triggers reloadPage, while a different URL goes through
	 * MainUtil.getLoadUrl. Empty text falls back to mPageUrl; if that is also empty, a toast is
	 * shown and nothing loads.
	 */
	public static void submitUrl(DialogWebView dialogWebView) {
		if (dialogWebView.mUrlEdit == null || dialogWebView.mWebView == null) {
			return;
		}
		String url;
		if (dialogWebView.openMode == 3) {
			url = dialogWebView.mPageUrl;
		} else {
			url = MainUtil.normalizeUrl(MainUtil.getEditText(dialogWebView.mUrlEdit, false));
			if (TextUtils.isEmpty(url)) {
				url = dialogWebView.mPageUrl;
				if (TextUtils.isEmpty(url)) {
					MainUtil.showToast(dialogWebView.mContext, R.string.empty);
					// Restores the idle button pair, because no load will follow to update it
					// through setProgress.
					dialogWebView.mReloadButton.setVisibility(View.VISIBLE);
					dialogWebView.mStopButton.setVisibility(View.GONE);
					return;
				}
			}
		}
		// Focus is cleared before loading because the page callbacks skip a focused field; without
		// this the new URL would not be written back into it.
		dialogWebView.mUrlEdit.clearFocus();
		if (MainUtil.isEqualText(url, dialogWebView.mPageUrl)) {
			dialogWebView.mWebView.reloadPage();
		} else {
			dialogWebView.mWebView.loadUrl(MainUtil.getLoadUrl(null, url));
		}
		InputMethodManager imm = (InputMethodManager) dialogWebView.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(dialogWebView.mUrlEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Animates the bar toward the target in steps of 3, posting mProgressRunnable after each step.
	 * For example, with the bar at 94 and a target of 100, the bar draws 97 and then 100 over two
	 * posts. The next call sees both at 100, stops drawing the bar and swaps the stop button for
	 * reload. Every other outcome shows the stop button.
	 */
	public final void setProgress(int progress) {
		mProgressValue = progress;
		if (mProgressBar == null) {
			return;
		}
		int value = Math.round(mProgressBar.getProgress());
		if (progress == 100 && value == 100) {
			mProgressBar.setSkipDraw(true);
			mReloadButton.setVisibility(View.VISIBLE);
			mStopButton.setVisibility(View.GONE);
		} else {
			mReloadButton.setVisibility(View.GONE);
			mStopButton.setVisibility(View.VISIBLE);
			// After a finished load, the bar restarts from 0 with a target of at least 50. For
			// example, a first report of 10 animates toward 50, so the bar climbs to half even
			// when early reports are low.
			if (mProgressBar.isFinished) {
				mProgressBar.setProgress(0);
				mProgressBar.setSkipDraw(false);
				int tmpProgress = Math.max(progress, 50);
				setProgress(tmpProgress);
				return;
			}
			// Reaching or passing the target ends the chain of posts.
			if (value >= progress) {
				return;
			}
			value = value + 3;
			mProgressBar.setProgress(value);
			if (mProgressRunnable != null) {
				mProgressBar.post(mProgressRunnable);
			}
		}
	}

	/**
	 * Marks translation active and records the language to apply once the page reports back: the
	 * given string, or the stored PrefAlbum.transLang when it is null or empty. The script runs
	 * only if MainUtil supplies one and the web view still exists, but mTransActive is set either
	 * way. The script's result is ignored.
	 */
	public static void startTrans(DialogWebView dialogWebView, String url) {
		dialogWebView.mTransActive = true;
		if (!TextUtils.isEmpty(url)) {
			dialogWebView.mTransOriginalUrl = url;
		} else {
			dialogWebView.mTransOriginalUrl = PrefAlbum.transLang;
		}
		String trustUrl = MainUtil.getTransScript();
		if (TextUtils.isEmpty(trustUrl)) {
			return;
		}
		if (dialogWebView.mWebView == null) {
			return;
		}
		dialogWebView.mWebView.evaluateJavascript(trustUrl, new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String result) {
			}
		});
	}

	/**
	 * Swiping is allowed on every page when PrefAlbum.swipeAll is set. Otherwise it is allowed
	 * only on pages with a DataBookGesture entry for the current URL or host.
	 */
	public static boolean isSwipeEnabled(DialogWebView dialogWebView) {
		if (PrefAlbum.swipeAll) {
			return true;
		}
		return DataBookGesture.getInstance().hasEntryForPathOrAlt(dialogWebView.mPageUrl, dialogWebView.mPageHost);
	}

	public static boolean handleUrl(DialogWebView dialogWebView, WebNestView webView, String url) {
		boolean isHandled = false;
		if (webView == null || TextUtils.isEmpty(url)) {
			return isHandled;
		}
		if (url.startsWith("http")) {
			if (!url.startsWith("://", 4) && !url.startsWith("s://", 4)) {
				try {
					url = URLDecoder.decode(url, "UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (URLUtil.isNetworkUrl(url) && url.endsWith(".pdf")) {
				if (dialogWebView.mListener != null) {
					dialogWebView.mListener.onDownload(url, null, "application/pdf", 0L);
				}
				return true;
			}
		} else if (url.startsWith("tel:") || url.startsWith("mailto:") || url.startsWith("sms:")) {
			MainUtil.openWithApp(dialogWebView.mActivity, url);
			return true;
		}
		if (MainUtil.isInternalUrl(url)) {
			return isHandled;
		}
		String trustUrl = MainUtil.getFixedUrl(url, true);
		if (TextUtils.isEmpty(trustUrl)) {
			return isHandled;
		}
		webView.loadUrl(trustUrl);
		return true;
	}

	/**
	 * Does nothing when PrefZone.mShowUpPos is 0, leaving the up view as it is. Otherwise, with a
	 * 1000 px frame for example, the view appears at scrollY 1200 while mIsScrollingDown is set.
	 * It is hidden at scrollY 800, or as soon as the last finger move went upward.
	 */
	public static void updateUpView(DialogWebView dialogWebView, boolean force) {
		if (PrefZone.mShowUpPos == 0) {
			return;
		}
		if (dialogWebView.mUpView == null) {
			return;
		}
		if (!dialogWebView.mIsScrollingDown) {
			dialogWebView.mUpView.setVisibility(View.GONE);
		} else {
			// show the up button once the page is scrolled past one screen
			if (dialogWebView.mWebView.getScrollY() > dialogWebView.mWebFrame.getHeight()) {
				dialogWebView.mUpView.setVisibility(View.VISIBLE);
			} else {
				dialogWebView.mUpView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Keeps mIsBlockedPage in step with MainUtil.isAllowedUrl and invalidates the web view only
	 * when the flag flips, so repeated URLs of the same kind do nothing. The invalidate is posted
	 * because this method is also called from shouldInterceptRequest, which WebView runs off the
	 * UI thread. The posted task re-checks mWebView in case dismiss ran first.
	 */
	public static void checkBlockedPage(final DialogWebView dialogWebView, String url) {
		if (dialogWebView.mWebView == null) {
			return;
		}
		if (MainUtil.isAllowedUrl(url)) {
			if (dialogWebView.mIsBlockedPage) {
				dialogWebView.mIsBlockedPage = false;
				if (dialogWebView.mWebView != null) {
					dialogWebView.mWebView.post(new Runnable() {
						@Override
						public void run() {
							if (dialogWebView.mWebView == null) {
								return;
							}
							dialogWebView.mWebView.invalidate();
						}
					});
				}
			}
		} else if (!dialogWebView.mIsBlockedPage) {
			dialogWebView.mIsBlockedPage = true;
			if (dialogWebView.mWebView != null) {
				dialogWebView.mWebView.post(new Runnable() {
					@Override
					public void run() {
						if (dialogWebView.mWebView == null) {
							return;
						}
						dialogWebView.mWebView.invalidate();
					}
				});
			}
		}
	}

	/**
	 * Matches on the suffix of mPageHost as set by the latest page callback, and the script does
	 * nothing on pages without a head element. Each call on a matching page appends another style
	 * element.
	 */
	public static void injectWikiStyle(DialogWebView dialogWebView) {
		if (dialogWebView.mWebView == null) {
			return;
		}
		String host = dialogWebView.mPageHost;
		if (TextUtils.isEmpty(host)) {
			return;
		}
		// hide the donation notice on wikipedia pages
		if (host.endsWith("wikipedia.org")) {
			MainUtil.runJavascript(dialogWebView.mWebView,
					"if(document.head){var ele=document.createElement('style');ele.innerText='div[class*=\"cnotice\"]{display:none !important;}';document.head.appendChild(ele);}",
					true);
		}
	}

	/**
	 * Clears dialogShown, releases child views and nulls fields, then calls the superclass.
	 * mContext is nulled near the end, so a second call returns at the null check without touching
	 * released views. The web view is destroyed before the layouts holding it are released, and
	 * dismissPopups releases the translation control.
	 */
	@Override
	public final void dismiss()
	{
		dialogShown = false;
		if (mContext == null)
		{
			return;
		}
		dismissTransLang();
		if (mPopupMenu != null)
		{
			mPopupMenu.dismiss();
			mPopupMenu = null;
		}
		if (mWebView != null)
		{
			MainUtil.destroyWebView(mWebView);
			mWebView = null;
		}
		if (mContentLayout != null)
		{
			mContentLayout.release();
			mContentLayout = null;
		}
		if (mRoundView != null)
		{
			mRoundView.release();
			mRoundView = null;
		}
		if (mReloadButton != null)
		{
			mReloadButton.release();
			mReloadButton = null;
		}
		if (mStopButton != null)
		{
			mStopButton.release();
			mStopButton = null;
		}
		if (mProgressBar != null)
		{
			mProgressBar.release();
			mProgressBar = null;
		}
		if (mScrollBar != null)
		{
			mScrollBar.release();
			mScrollBar = null;
		}
		if (mUpView != null)
		{
			mUpView.destroy();
			mUpView = null;
		}
		if (mForwardNavi != null)
		{
			mForwardNavi.release();
			mForwardNavi = null;
		}
		if (mBackNavi != null)
		{
			mBackNavi.release();
			mBackNavi = null;
		}
		if (mTopLine != null)
		{
			mTopLine.release();
			mTopLine = null;
		}
		if (mBottomLine != null)
		{
			mBottomLine.release();
			mBottomLine = null;
		}
		if (mOptionButton != null)
		{
			mOptionButton.release();
			mOptionButton = null;
		}
		dismissPopups();
		if (mClearButton != null)
		{
			mClearButton.release();
			mClearButton = null;
		}
		if (mCoverView != null)
		{
			mCoverView.release();
			mCoverView = null;
		}
		mTransLogoView = null;
		mSavedUrl = null;
		mTransTargetUrl = null;
		mTransOriginalUrl = null;
		mPendingScriptUrl = null;
		mActivity = null;
		mContext = null;
		mListener = null;
		mPageHost = null;
		mInputUrl = null;
		mLastAdsUrl = null;
		mDefaultUrl = null;
		mContainerLayout = null;
		mTopView = null;
		mUrlEdit = null;
		mWebFrame = null;
		mGestureDetector = null;
		mTransNotiListener = null;
		super.dismiss();
	}

	/**
	 * Feeds the gesture detector, tracks the vertical finger direction for the up view, and runs
	 * the swipe state machine. Every event is still passed on to the dialog, so the page keeps
	 * receiving it. A swipe is armed on ACTION_DOWN by where the finger lands, confirmed over
	 * later moves, and then given a direction. After that the navi indicators follow the finger,
	 * and ACTION_UP decides whether to navigate.
	 */
	@Override
	public final boolean dispatchTouchEvent(MotionEvent event)
	{
		if (event == null)
		{
			return false;
		}
		if (mGestureDetector != null)
		{
			mGestureDetector.onTouchEvent(event);
		}
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				// Each gesture starts with the swipe cleared; the state returns to 0 only if one
				// of the zones below arms a direction.
				mSwipeState = 2;
				mSwipeDirection = 0;
				mSwipeMode = 0;
				mIsEdgeTouch = false;
				mSwipeCount = 0;
				mSwipeRetry = 0;
				mSwipeConfirmed = false;
				if (mWebView != null)
				{
				    mTouchStartX = event.getX();
				    mLastTouchY = mTouchStartY = event.getY();
					// The left and right zones are edgeLeft and edgeRight wide, and a non-zero
					// swipeLeft or swipeRight preference disables that edge. A touch in the
					// MIN_MOVE band just inside a zone arms nothing and is not treated as a centre
					// touch either. For example, with edgeLeft 40 and MIN_MOVE 10, x 30 arms
					// direction 1, x 45 arms nothing, and x 200 may arm direction 3.
					if (mTouchStartX < PrefZone.edgeLeft + MainApp.MIN_MOVE)
					{
					    if (mTouchStartX < PrefZone.edgeLeft && PrefZone.swipeLeft == 0)
                        {
                            mSwipeState = 0;
                            mSwipeDirection = 1;
                            mIsEdgeTouch = true;
                        }
					}
					else if (mTouchStartX > mContentLayout.getWidth() - (PrefZone.edgeRight + MainApp.MIN_MOVE))
					{
						if (mTouchStartX > mContentLayout.getWidth() - PrefZone.edgeRight && PrefZone.swipeRight == 0)
                        {
                            mSwipeState = 0;
                            mSwipeDirection = 2;
                            mIsEdgeTouch = true;
                        }
					}
                    else if (!mIsScrolling && PrefZone.swipeCenter == 0)
                    {
                        mSwipeState = 0;
                        mSwipeDirection = 3;
                        // A centre touch on a page with no URL is handled like an edge touch, so
                        // it confirms by travel distance instead of by the web view's swipe flags.
                        mIsEdgeTouch = TextUtils.isEmpty(mPageUrl);
                    }
				}
				break;
			case MotionEvent.ACTION_MOVE:
			    float curX = event.getX();
			    float curY = event.getY();
				// The direction changes only after more than MIN_MOVE of vertical travel since the
				// last change. While the scroll bar is being dragged, the meaning is inverted.
				if (curY - mLastTouchY > MainApp.MIN_MOVE)
                {
                    mLastTouchY = curY;
                    if (mScrollBar == null || !mScrollBar.isDragging)
                    {
                        mIsScrollingDown = true;
                    }
                    else
                    {
                        mIsScrollingDown = false;
                    }
                }
                else if (mLastTouchY - curY > MainApp.MIN_MOVE)
                {
                    mLastTouchY = curY;
                    if (mScrollBar == null || !mScrollBar.isDragging)
                    {
                        mIsScrollingDown = false;
                    }
                    else
                    {
                        mIsScrollingDown = true;
                    }
                }
                if (mSwipeDirection == 0)
                {
                    break;
                }
				// Mode 0 means a direction is armed but the swipe is not yet confirmed, or is
				// confirmed but has no mode chosen.
				if (mSwipeMode == 0)
				{
					if (mWebView == null)
					{
						break;
					}
					if (!mIsEdgeTouch)
					{
						// For non-edge touches, vertical page scrolling cancels a centre swipe at
						// once and a side swipe on its third such move. A horizontal move in
						// between resets the retry count.
						if (mWebView.isScrollY)
						{
							if (mSwipeDirection == 3)
							{
								mSwipeState = 2;
								mSwipeDirection = 0;
								break;
							}
							mSwipeRetry++;
							if (mSwipeRetry > 2)
                            {
                                mSwipeState = 2;
                                mSwipeDirection = 0;
                                break;
                            }
						}
					}
                    else if (mScrollBar != null && mScrollBar.isDragging)
                    {
                        // the scroll bar is being dragged
                        mSwipeState = 2;
                        mSwipeDirection = 0;
                        break;
                    }
					if (!mSwipeConfirmed)
					{
						// Edge swipes confirm once the finger has travelled more than mHalfWidth
						// horizontally from the start point.
						if (mIsEdgeTouch)
                        {
                            if (Math.abs(curX - mTouchStartX) > mHalfWidth)
                            {
                                mSwipeConfirmed = true;
                                mSwipeRetry = 0;
                            }
                        } else {
                            // Other swipes need consecutive moves that the web view reports as
                            // horizontal and not blocked: more than 2 for the centre, at least 1
                            // for a side. Any other move resets the count.
                            boolean horizontal = mWebView.isSwipeX && !mWebView.isScrollBlocked;
                            if (horizontal) {
                                mSwipeCount++;
                                mSwipeRetry = 0;
                            } else {
                                mSwipeCount = 0;
                            }
                            if (mSwipeDirection == 3) {
                                mSwipeConfirmed = (mSwipeCount > 2);
                            } else {
                                mSwipeConfirmed = (mSwipeCount > 0);
                            }
                        }
					}
                    else
					{
						// Confirmation and choosing a mode happen on different moves. A rightward
						// drag from the left edge or centre is dropped when the page cannot go
						// back (or forward, when mIsWideScreen). A leftward drag from the right
						// edge or centre is dropped when the page cannot go forward (or back, when
						// mIsWideScreen).
						if (curX > mTouchStartX)
                        {
                            if (((mSwipeDirection == 1 || mSwipeDirection == 3)
                                    && mSwipeState == 0) &&
                                    (mIsWideScreen ? !mWebView.canGoForward()
                                            : !mWebView.canGoBack()))
                            {
                                mSwipeState = 2;
                                mSwipeDirection = 0;
                                break;
                            }
                        } else {
                            if (((mSwipeDirection == 2 || mSwipeDirection == 3)
                                    && mSwipeState == 0) &&
                                    (mIsWideScreen ? !mWebView.canGoBack()
                                            : !mWebView.canGoForward()))
                            {
                                mSwipeState = 2;
                                mSwipeDirection = 0;
                                break;
                            }
                        }
                        if (curX > mTouchStartX) {
                            mSwipeMode = 1;
                        } else {
                            mSwipeMode = 2;
                        }
                        // The start point moves to where the mode was chosen, so indicator travel
                        // is measured from there.
                        mTouchStartX = curX;
                        mTouchStartY = curY;
                    }
                }
                if (mSwipeMode == 0 || mWebView == null) {
                    break;
                }
                // mForwardNavi follows rightward drags and mBackNavi follows leftward ones. Each
                // follows only while vertical drift from the start stays under mHalfWidth, unless
                // that indicator is already active.
                mWebView.setSwipeMode(true);
                if (mSwipeMode == 1) {
                    if (mSwipeState == 0 && mForwardNavi != null
                            && (mForwardNavi.isActive() || (curX > mTouchStartX
                            && Math.abs(curY - mTouchStartY) < mHalfWidth))) {
                        mForwardNavi.updateMove(mTouchStartX, curX);
                    }
                }
                else
                {
                    if (mSwipeState == 0 && mBackNavi != null
                            && (mBackNavi.isActive() || (curX < mTouchStartX
                            && Math.abs(curY - mTouchStartY) < mHalfWidth)))
                    {
                        mBackNavi.updateMove(mTouchStartX, curX);
                    }
                }
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				if (mWebView != null)
                {
                    boolean isSwipe = false;
                    // Navigation happens only if the dragged indicator reports isPassed. Mode 1
                    // goes back and mode 2 goes forward, swapped when mIsWideScreen. Otherwise the
                    // indicators are reset without animation.
                    if (mSwipeState == 0)
                    {
                        if (mSwipeMode == 1)
                        {
                            if (mForwardNavi != null && mForwardNavi.isPassed())
                            {
                                isSwipe = true;
                                if (mIsWideScreen)
                                {
                                    goForwardPage();
                                }
                                else
                                {
                                    goBackPage();
                                }
                            }
                        }
                        else if (mSwipeMode == 2)
                        {
                            if (mBackNavi != null && mBackNavi.isPassed())
                            {
                                isSwipe = true;
                                if (mIsWideScreen)
                                {
                                    goBackPage();
                                }
                                else
                                {
                                    goForwardPage();
                                }
                            }
                        }
                        if (!isSwipe)
                        {
                            resetNavi(false, false);
                        }
                    }
                    // Cleared here as well as on the next ACTION_DOWN. Both indicators are hidden
                    // and the scroll bar is asked to hide after a delay.
                    mSwipeState = 2;
                    mSwipeDirection = 0;
                    mSwipeMode = 0;
                    mIsEdgeTouch = false;
                    mSwipeCount = 0;
                    mSwipeRetry = 0;
                    mSwipeConfirmed = false;
                    if (mForwardNavi != null)
                    {
                        mForwardNavi.hideNavi();
                    }
                    if (mBackNavi != null)
                    {
                        mBackNavi.hideNavi();
                    }
                    if (mScrollBar != null)
                    {
                        mScrollBar.hideDelayed();
                    }
                }
				break;
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * While a translation control exists, back only hides it. hideTransControl leaves
	 * mTransControl set, so back closes the dialog only after dismissPopups has released the
	 * control.
	 */
	@Override
	public final void onBackPressed()
    {
		if (mTransControl != null)
		{
			hideTransControl();
			return;
		}
		dismiss();
	}

    /**
     * Callbacks to the owner of the dialog. In this class only two are invoked: onDownload, for
     * PDF links, and onAction, with type 11 and the page URL for the 'sb:link_setting' alert.
     */
    public interface DialogWebListener
    {
        void onPageOpen(WebNestView v, String path);
        void onDownload(final String url, String userAgent, String mimeType, long contentLength);
        void onAction(int type, String bytes, String title);
        void onClose();
        void onRefresh();
        void onTransDone();
    }

	/**
	 * Keeps the dialog's page state in step with WebView navigation and filters resource requests.
	 */
	public class LocalWebViewClient extends WebViewClient
    {
		public LocalWebViewClient()
        {
		}

		/**
		 * Updates the URL, host and page settings at the start of each load. The DataBookAds
		 * lookup runs on a new thread, and only when the URL differs from mLastAdsUrl. The URL
		 * field is rewritten only when the user is not editing it.
		 */
		@Override
		public final void onPageStarted(WebView v, String url, Bitmap favicon)
        {
			if (mWebView == null)
			{
				return;
			}
			checkBlockedPage(DialogWebView.this, url);
			MainUtil.onWebEvent();
			mPageUrl = url;
			mPageHost = MainUtil.getHostName(mPageUrl, true);
			new Thread()
			{
				@Override
				public void run()
				{
					if (!MainUtil.isEqualText(mLastAdsUrl, mPageUrl))
					{
						mLastAdsUrl = mPageUrl;
						mIsAdsAllowed = DataBookAds.getInstance().hasEntryForPathOrAlt(mPageUrl, mPageHost);
						mMatchesAdsUrl = MainUtil.isEqualText(mDefaultUrl, mPageUrl);
					}
				}
			}.start();
			if (PrefWeb.pageSetting)
			{
				mWebView.applyPageSetting(mPageUrl, mPageHost, false);
			}
			if (openMode != 3 && mUrlEdit != null && !mUrlEdit.isFocused())
			{
				mUrlEdit.setText(mPageUrl);
			}
            // While translating, the cover is refreshed after the load has started.
            mWebView.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (mTransActive)
                    {
                        updateCover();
                    }
                }
            });
		}

		/**
		 * Repeats the start-of-load updates with the finished URL, which can differ from the
		 * started one after redirects. It also applies page settings with the finished flag. When
		 * mTransActive is set, it restarts translation with the stored language.
		 */
		@Override
		public final void onPageFinished(WebView v, String url)
        {
			if (mWebView == null)
			{
				return;
			}
			checkBlockedPage(DialogWebView.this, url);
			MainUtil.onWebEvent();
			mPageUrl = url;
			mPageHost = MainUtil.getHostName(mPageUrl, true);
			new Thread()
			{
				@Override
				public void run()
				{
					if (!MainUtil.isEqualText(mLastAdsUrl, mPageUrl))
					{
						mLastAdsUrl = mPageUrl;
						mIsAdsAllowed = DataBookAds.getInstance().hasEntryForPathOrAlt(mPageUrl, mPageHost);
						mMatchesAdsUrl = MainUtil.isEqualText(mDefaultUrl, mPageUrl);
					}
				}
			}.start();
			if (PrefWeb.pageSetting)
			{
				mWebView.applyPageSetting(mPageUrl, mPageHost, true);
			}
			if (openMode != 3 && mUrlEdit != null && !mUrlEdit.isFocused())
			{
				mUrlEdit.setText(mPageUrl);
			}
			if (mTransActive)
			{
				updateCover();
				startTrans(DialogWebView.this, null);
			}
			// The cover refresh and style injection are deferred to the UI queue until after this
			// callback returns.
			mWebView.post(new Runnable()
			{
				@Override
				public void run()
                {
                    if (mTransActive)
                    {
                        updateCover();
                    }
                    injectWikiStyle(DialogWebView.this);
				}
			});
		}

        /**
         * History updates can come without a full page load, so the URL field, the translation
         * restart and the ad cache are refreshed here too.
         */
        @Override
		public final void doUpdateVisitedHistory(WebView webView, String url, boolean isReload)
        {
			mPageUrl = url;
			mPageHost = MainUtil.getHostName(mPageUrl, true);
			if (openMode != 3 && mUrlEdit != null && !mUrlEdit.isFocused())
			{
				mUrlEdit.setText(mPageUrl);
			}
			if (mTransActive)
			{
				updateCover();
				startTrans(DialogWebView.this, null);
			}
			new Thread()
			{
				@Override
				public void run()
				{
					if (!MainUtil.isEqualText(mLastAdsUrl, mPageUrl))
					{
						mLastAdsUrl = mPageUrl;
						mIsAdsAllowed = DataBookAds.getInstance().hasEntryForPathOrAlt(mPageUrl, mPageHost);
						mMatchesAdsUrl = MainUtil.isEqualText(mDefaultUrl, mPageUrl);
					}
				}
			}.start();
		}

        /**
         * Runs on a WebView worker thread for each resource. A local zone response takes
         * precedence. With ad blocking on, the ad cache is then refreshed inline, and WebClean may
         * substitute a response unless ads are allowed for this page. Returning null lets the
         * request go to the network.
         */
        @Override
		public final WebResourceResponse shouldInterceptRequest(WebView v, WebResourceRequest request)
        {
			if (mWebView == null)
			{
				return null;
			}
			if (request == null || request.getUrl() == null)
			{
				return null;
			}
			String url = request.getUrl().toString();
			checkBlockedPage(DialogWebView.this, url);
			if (PrefZone.mZoneEnabled)
			{
				final WebResourceResponse blockResponse = MainUtil.getLocalResponse(mContext, url);
				if (blockResponse != null)
				{
					return blockResponse;
				}
			}
			if (PrefWeb.blockAds)
			{
				if (!MainUtil.isEqualText(mLastAdsUrl, mPageUrl))
				{
					mLastAdsUrl = mPageUrl;
					mIsAdsAllowed = DataBookAds.getInstance().hasEntryForPathOrAlt(mPageUrl, mPageHost);
					mMatchesAdsUrl = MainUtil.isEqualText(mDefaultUrl, mPageUrl);
				}
				if (!mIsAdsAllowed)
				{
					final WebResourceResponse blockResponse = WebClean.cleanRequest(v, request, mPageUrl, mPageHost, url, mMatchesAdsUrl, 0);
					if (blockResponse != null)
					{
						return blockResponse;
					}
				}
			}
			return null;
		}

        /**
         * Unlike the request variant, this overload always returns true: URLs that handleUrl does
         * not take are loaded here through mWebView.loadUrl. Returning true for a destroyed web
         * view or an empty URL also cancels the navigation.
         */
        @Override
        public final boolean shouldOverrideUrlLoading(WebView v, String url)
        {
            if (mWebView == null) {
                return true;
            }
            if (TextUtils.isEmpty(url)) {
                return true;
            }
            checkBlockedPage(DialogWebView.this, url);
            if (handleUrl(DialogWebView.this, mWebView, url)) {
                return true;
            }
            mWebView.loadUrl(url);
            return true;
        }

		/**
		 * Returns handleUrl's result, so internal URLs and URLs with no fixed form fall back to
		 * the WebView's own loading.
		 */
		@Override
		public final boolean shouldOverrideUrlLoading(WebView v, WebResourceRequest request)
        {
			if (mWebView == null)
			{
				return true;
			}
			if (request == null || request.getUrl() == null)
			{
				return true;
			}
			String url = request.getUrl().toString();
			if (TextUtils.isEmpty(url))
			{
				return true;
			}
			checkBlockedPage(DialogWebView.this, url);
			return handleUrl(DialogWebView.this, mWebView, url);
		}

		/**
		 * Returning true tells WebView the renderer crash was handled, so the app process is not
		 * killed. The dead web view is destroyed at once and the dialog is dismissed on a later
		 * post. That post is guarded by mContentLayout in case dismiss has already run.
		 */
		@Override
		public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail)
        {
			if (mWebView != null)
			{
				MainUtil.destroyWebView(mWebView);
				mWebView = null;
			}
			if (mContentLayout != null)
			{
				mContentLayout.post(new Runnable()
				{
					@Override
					public void run()
					{
						if (mContentLayout == null)
						{
							return;
						}
						dismiss();
					}
				});
			}
			return true;
		}
	}

	public class LocalChromeClient extends WebChromeClient
    {
		public LocalChromeClient()
        {
		}

		/**
		 * Forwards the raw progress to setProgress, which animates toward it.
		 */
		@Override
		public final void onProgressChanged(WebView v, int progress)
        {
			if (mWebView == null)
			{
				return;
			}
			setProgress(progress);
		}

		/**
		 * Only while translating, a console message reporting a refused script or stylesheet from
		 * the translate host marks the translation as failed. Index 21 is just past 'Refused to
		 * load the s'. The 6-character skip passes 'cript ' or the start of 'tylesheet' before the
		 * host search begins.
		 */
		@Override
        public final boolean onConsoleMessage(ConsoleMessage consoleMessage)
        {
            boolean isError = false;
            if (mTransActive) {
                if (consoleMessage != null) {
                    String msg = consoleMessage.message();
                    if (!TextUtils.isEmpty(msg)) {
                        // a blocked google translate script or stylesheet means the translation failed
                        int checkIdx = msg.indexOf("Refused to load the s");
                        if (checkIdx != -1) {
                            checkIdx += 21;
                            if (msg.startsWith("cript", checkIdx) || msg.startsWith("tylesheet", checkIdx)) {
                                checkIdx += 6;
                                if (msg.indexOf("https://translate.google", checkIdx) != -1) {
                                    isError = true;
                                }
                            }
                        }
                    }
                }
            }
            if (isError) {
                mTransState = 2;
                mTransResult = false;
                mTransTargetUrl = null;
                mTransOriginalUrl = null;
                updateCover();
            }
            return super.onConsoleMessage(consoleMessage);
        }

        /**
         * Supplies a 1x1 RGB_565 bitmap as the poster for video elements.
         */
        @Override
        public final Bitmap getDefaultVideoPoster()
        {
            return Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
        }

        /**
         * Alerts starting with 'sb:' are commands from the page. 'sb:ads_preview' and
         * 'sb:ads_open' both mark the current URL as ads-allowed in the cache and reload it.
         * 'sb:link_setting' passes the page URL to the listener as action 11. A handled command is
         * confirmed and returns true, so no alert is shown. Anything else, including a command
         * that could not run, returns false for default handling.
         */
        @Override
		public final boolean onJsAlert(WebView view, String url, String message, JsResult result)
        {
			if (result == null)
			{
				return false;
			}
			boolean isHandled = false;
			if (!TextUtils.isEmpty(message) && message.startsWith("sb:"))
			{
				if (message.equals("sb:ads_preview"))
				{
					if (mWebView != null)
					{
						mLastAdsUrl = mPageUrl;
						mIsAdsAllowed = true;
						mWebView.reloadPage();
						isHandled = true;
					}
				}
				else if (message.equals("sb:ads_open"))
				{
					if (mWebView != null)
					{
						mLastAdsUrl = mPageUrl;
						mIsAdsAllowed = true;
						mWebView.reloadPage();
						isHandled = true;
					}
				}
				else if (message.equals("sb:link_setting"))
				{
					if (mListener != null)
					{
						mListener.onAction(11, mPageUrl, null);
						isHandled = true;
					}
				}
			}
			if (isHandled)
			{
				result.confirm();
				return true;
			}
			return false;
		}
	}

	/**
	 * Bridge for page JavaScript. Its method is called on a WebView background thread, so all view
	 * work is posted to mContentLayout.
	 */
	public class WebAppInterface
    {
		/**
		 * A result of 0 sets state 1. Any other value sets state 3, with success only when the
		 * value is 2, and keeps url as the target. It also stores url as PrefAlbum.transLang if
		 * none is saved, and drops a matching mTransOriginalUrl so that language is not applied
		 * again.
		 */
		@JavascriptInterface
		public void onObserDet(final String url, final int result)
        {
			if (result == 0)
			{
				mTransState = 1;
			}
            else
			{
				mTransState = 3;
				mTransResult = result == 2;
				mTransTargetUrl = url;
				if (TextUtils.isEmpty(PrefAlbum.transLang))
				{
					PrefAlbum.transLang = url;
					PrefAlbum.transExtra = "";
					PrefAlbum.save(mContext);
				}
				if (MainUtil.isEqualText(mTransOriginalUrl, url))
				{
					mTransOriginalUrl = null;
				}
			}
			if (mContentLayout == null)
			{
				return;
			}
			// Runs on the UI thread. It refreshes the cover, sets up the logo once, shows the logo
			// only after a successful state 3, and reports to the control. In state 1 it stops
			// there. Otherwise it applies a pending or stored language, runs the language list
			// script if DataTrans is not loaded, and fetches the info script result once.
			mContentLayout.post(new Runnable()
			{
				@Override
				public void run()
				{
					updateCover();
					if (mContentLayout != null)
					{
						if (mTransLogoView == null)
						{
							mTransLogoView = mContentLayout.findViewById(R.id.trans_logo);
							if (mTransLogoView != null)
							{
								// When PrefZone.mShowUpPos is 3, the logo is anchored bottom-left.
								if (PrefZone.mShowUpPos == 3) {
									FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTransLogoView.getLayoutParams();
									if (params != null) {
										params.gravity = Gravity.BOTTOM | Gravity.LEFT;
									}
								}
								if (mTransLogoView != null) {
									mTransLogoView.setOutlineProvider(new ViewOutlineProvider() {
										@Override
										public void getOutline(View view, Outline outline) {
											outline.setOval(0, 0, view.getWidth(), view.getHeight());
										}
									});
									mTransLogoView.setClipToOutline(true);
								}
								if (mTransLogoView != null) {
									if (MainApp.isDark) {
										mTransLogoView.setBackgroundResource(R.drawable.trans_logo_short_back_dark);
									} else {
										mTransLogoView.setBackgroundResource(R.drawable.trans_logo_short_back_color);
									}
								}
							}
						}
						if (mTransLogoView != null)
						{
							if (mTransState == 3 && mTransResult)
	                        {
	                            // Opacity and offset are reset only when the logo becomes visible,
	                            // so a logo that is already showing keeps its current offset.
	                            if (mTransLogoView.getVisibility() != View.VISIBLE)
	                            {
	                                mTransLogoOffset = 0;
	                                mTransLogoView.setAlpha(1.0f);
	                                mTransLogoView.setTranslationY(0);
	                                mTransLogoView.setVisibility(View.VISIBLE);
	                            }
	                        } else {
	                            mTransLogoView.setVisibility(View.GONE);
	                        }
						}
					}
					if (mTransControl != null)
					{
						mTransControl.setTransState(mTransTargetUrl, mTransState, mTransResult);
					}
					if (mTransState == 1)
					{
						return;
					}
					// The pending language is taken and cleared before use, so it is applied at
					// most once.
					String savedUrl = mTransOriginalUrl;
					mTransOriginalUrl = null;
					if (!TextUtils.isEmpty(savedUrl))
					{
						mTransActive = true;
						MainUtil.setTransLang(mWebView, savedUrl);
					}
					else if (!TextUtils.isEmpty(PrefAlbum.transLang))
					{
						if (mWebView != null)
						{
							// The stored language is applied only when document.cookie does not
							// already contain that string.
							mWebView.evaluateJavascript("document.cookie", new ValueCallback<String>()
							{
								@Override
								public void onReceiveValue(String value)
                                {
									String lang = PrefAlbum.transLang;
									if (value == null || mWebView == null || TextUtils.isEmpty(lang))
                                    {
                                        return;
                                    }
									if (value.contains(lang))
									{
										return;
									}
									mTransActive = true;
									MainUtil.setTransLang(mWebView, lang);
								}
							});
						}
					}
					if (!DataTrans.getInstance().isLoaded())
					{
						String trustUrl = MainUtil.getTransLangScript();
						if (!TextUtils.isEmpty(trustUrl) && mWebView != null)
                        {
                            mWebView.evaluateJavascript(trustUrl, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String result) {
                                }
                            });
                        }
					}
					// The info script runs only while mPendingScriptUrl is empty, and its first
					// non-empty result is kept.
					if (TextUtils.isEmpty(mPendingScriptUrl))
					{
						String trustUrl = MainUtil.getTransInfoScript();
						if (!TextUtils.isEmpty(trustUrl) && mWebView != null)
						{
	                        mWebView.evaluateJavascript(trustUrl, new ValueCallback<String>()
	                        {
	                            @Override
	                            public void onReceiveValue(String result)
	                            {
	                                if (TextUtils.isEmpty(result))
	                                {
	                                    return;
	                                }
	                                mPendingScriptUrl = result;
	                            }
	                        });
						}
					}
				}
			});
		}
	}

	public final void clearWebPage()
    {
		if (mWebView == null)
		{
			return;
		}
		mWebView.clearPage();
	}

	/**
	 * Visibility is set in a post to the cover view and re-checked there, because dismiss may null
	 * the view in between. The cover is visible in states 0 and 1 of an active translation. It is
	 * hidden once translation succeeds or fails (states 3 or 2) and whenever translation is
	 * inactive.
	 */
	public final void updateCover() {
		if (mCoverView == null) {
			return;
		}
		mCoverView.post(new Runnable() {
			@Override
			public void run() {
				if (mCoverView == null) {
					return;
				}
				if (mTransActive && mTransState != 2 && mTransState != 3) {
					mCoverView.setVisibility(View.VISIBLE);
				} else {
					mCoverView.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Hides the control but keeps it; the release happens in dismissPopups.
	 */
	public final void hideTransControl() {
		if (mTransControl == null) {
			return;
		}
		mTransControl.showView(false);
	}

	public final void dismissTransLang()
    {
		if (mTransLangDialog == null)
		{
			return;
		}
		mTransLangDialog.dismiss();
		mTransLangDialog = null;
	}

	/**
	 * Dismisses the popup window and releases the translation control, nulling both so a repeat
	 * call does nothing.
	 */
	public final void dismissPopups()
    {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
		if (mTransControl != null) {
			mTransControl.release();
			mTransControl = null;
		}
		mTransLayout = null;
	}

	/**
	 * Resets the swipe indicators first, animating the one used for the swipe, even when there is
	 * no forward entry. Returns true only if navigation started.
	 */
	public final boolean goForwardPage()
    {
		resetNavi(true, false);
		if (mWebView == null)
		{
			return false;
		}
		if (mWebView.canGoForward())
		{
			mWebView.goForward();
			return true;
		}
		return false;
	}

	/**
	 * Mirrors goForwardPage for the back direction, passing left as true to resetNavi.
	 */
	public final boolean goBackPage()
    {
		resetNavi(true, true);
		if (mWebView == null)
		{
			return false;
		}
		if (mWebView.canGoBack())
		{
			mWebView.goBack();
			return true;
		}
		return false;
	}

	/**
	 * Runs only while a swipe is live (state 0), so a second call in the same gesture returns at
	 * once. With animate, the indicator that was dragged gets finishNavi and the other is hidden.
	 * For example, without mIsWideScreen, a rightward drag moves mForwardNavi and calls
	 * goBackPage, whose left=true finishes mForwardNavi. Without animate, both indicators are
	 * hidden.
	 */
	public final void resetNavi(boolean animate, boolean left)
    {
		if (mSwipeState != 0)
		{
			return;
		}
		if (mWebView == null)
		{
			return;
		}
		mSwipeState = 2;
		mSwipeDirection = 0;
		mSwipeMode = 0;
		mIsEdgeTouch = false;
		mSwipeCount = 0;
		mSwipeRetry = 0;
		mSwipeConfirmed = false;
		if (animate)
		{
			if (mIsWideScreen)
			{
				if (left)
				{
					if (mForwardNavi != null)
					{
						mForwardNavi.hideNavi();
					}
					if (mBackNavi != null)
					{
						mBackNavi.finishNavi();
					}
				}
				else
				{
					if (mForwardNavi != null)
					{
						mForwardNavi.finishNavi();
					}
					if (mBackNavi != null)
					{
						mBackNavi.hideNavi();
					}
				}
			}
			else
			{
				if (left)
				{
					if (mForwardNavi != null)
					{
						mForwardNavi.finishNavi();
					}
					if (mBackNavi != null)
					{
						mBackNavi.hideNavi();
					}
				}
				else
				{
					if (mForwardNavi != null)
					{
						mForwardNavi.hideNavi();
					}
					if (mBackNavi != null)
					{
						mBackNavi.finishNavi();
					}
				}
			}
		}
		else
		{
			if (mForwardNavi != null)
			{
				mForwardNavi.hideNavi();
			}
			if (mBackNavi != null)
			{
				mBackNavi.hideNavi();
			}
		}
	}
}

/*
 * Runs the browser's main screen. The address bar, main view and tab bar are inflated off the main
 * thread; the last inflation to finish calls onInflateDone, which wires the views and starts
 * RestoreUrlThread, and finishInit then registers the broadcast receiver and starts the background
 * helpers. Tabs live in tabList and tabIndex under tabLock and are written to DbBookTab and
 * PrefSync by saveTabState, addTabItem and closeTab. Only the current tab's WebNestFrame and
 * WebNestView are shown; every other tab keeps its frame parked in its item. Page callbacks come
 * in through LocalWebViewClient, LocalChromeClient and WebAppInterface, and numbered user commands
 * go through runAction.
 */
package com.mycompany.app.web;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.IntroductoryOverlay;
import com.google.android.gms.security.ProviderInstaller;
import com.google.android.material.appbar.AppBarLayout;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.barcode.BarcodeActivity;
import com.mycompany.app.data.DataUrl;
import com.mycompany.app.data.book.DataBookAds;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookDown;
import com.mycompany.app.db.book.DbBookHistory;
import com.mycompany.app.db.book.DbBookPass;
import com.mycompany.app.db.book.DbBookRecent;
import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.db.book.DbBookWeb;
import com.mycompany.app.db.book.DbTabState;
import com.mycompany.app.dialog.DialogAdNative;
import com.mycompany.app.dialog.DialogAllowPopup;
import com.mycompany.app.dialog.DialogBlockImage;
import com.mycompany.app.dialog.DialogBlockLink;
import com.mycompany.app.dialog.DialogCapture;
import com.mycompany.app.dialog.DialogDownBlob;
import com.mycompany.app.dialog.DialogDownEdit;
import com.mycompany.app.dialog.DialogDownList;
import com.mycompany.app.dialog.DialogDownPage;
import com.mycompany.app.dialog.DialogDownUrl;
import com.mycompany.app.dialog.DialogEditAuth;
import com.mycompany.app.dialog.DialogEditShort;
import com.mycompany.app.dialog.DialogEditText;
import com.mycompany.app.dialog.DialogListBook;
import com.mycompany.app.dialog.DialogLoadEmg;
import com.mycompany.app.dialog.DialogLoadHmg;
import com.mycompany.app.dialog.DialogMenuMain;
import com.mycompany.app.dialog.DialogNewsLocale;
import com.mycompany.app.dialog.DialogNewsMenu;
import com.mycompany.app.dialog.DialogNewsSearch;
import com.mycompany.app.dialog.DialogOpenType;
import com.mycompany.app.dialog.DialogPassInfo;
import com.mycompany.app.dialog.DialogPopupMenu;
import com.mycompany.app.dialog.DialogPreview;
import com.mycompany.app.dialog.DialogPrintPage;
import com.mycompany.app.dialog.DialogQuickEdit;
import com.mycompany.app.dialog.DialogSeekAudio;
import com.mycompany.app.dialog.DialogSetUrl;
import com.mycompany.app.dialog.DialogTabMenu;
import com.mycompany.app.dialog.DialogSeekBright;
import com.mycompany.app.dialog.DialogSetAdblock;
import com.mycompany.app.dialog.DialogSetCookie;
import com.mycompany.app.dialog.DialogSetDesk;
import com.mycompany.app.dialog.DialogSetFull;
import com.mycompany.app.dialog.DialogSetGesture;
import com.mycompany.app.dialog.DialogSetImage;
import com.mycompany.app.dialog.DialogSetJava;
import com.mycompany.app.dialog.DialogSetPopup;
import com.mycompany.app.dialog.DialogSetPrivacy;
import com.mycompany.app.dialog.DialogSetRead;
import com.mycompany.app.dialog.DialogSetScrFil;
import com.mycompany.app.dialog.DialogSetUseTts;
import com.mycompany.app.dialog.DialogSetVpn;
import com.mycompany.app.dialog.DialogTabEdit;
import com.mycompany.app.dialog.DialogTabMain;
import com.mycompany.app.dialog.DialogTabMini;
import com.mycompany.app.dialog.DialogTransLang;
import com.mycompany.app.dialog.DialogUrlLink;
import com.mycompany.app.dialog.DialogVideoList;
import com.mycompany.app.dialog.DialogViewRead;
import com.mycompany.app.dialog.DialogViewSrc;
import com.mycompany.app.dialog.DialogViewTrans;
import com.mycompany.app.dialog.DialogWebBookEdit;
import com.mycompany.app.dialog.DialogWebBookList;
import com.mycompany.app.dialog.DialogWebCerti;
import com.mycompany.app.dialog.DialogWebSelect;
import com.mycompany.app.dialog.DialogWebView;
import com.mycompany.app.help.KeyHelper;
import com.mycompany.app.help.PayHelper;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainFilterSvc;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListView;
import com.mycompany.app.main.MainMusicActivity;
import com.mycompany.app.main.MainTxtView;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.main.image.MainImageWallpaper;
import com.mycompany.app.main.list.MainListAgent;
import com.mycompany.app.main.list.MainListAlbum;
import com.mycompany.app.main.list.MainListDown;
import com.mycompany.app.main.list.MainListMemo;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.pref.PrefSecret;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.pref.PrefZtri;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.quick.QuickAdapter;
import com.mycompany.app.quick.QuickAdd;
import com.mycompany.app.quick.QuickControl;
import com.mycompany.app.quick.QuickSchEdit;
import com.mycompany.app.quick.QuickSearch;
import com.mycompany.app.quick.QuickSubView;
import com.mycompany.app.quick.TabDragHelper;
import com.mycompany.app.setting.SettingGeneral;
import com.mycompany.app.setting.SettingMain;
import com.mycompany.app.setting.SettingTrans;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.swipe.MySwipeRefreshLayout;
import com.mycompany.app.video.VideoActivity;
import com.mycompany.app.view.MyAddrView;
import com.mycompany.app.view.MyBarFrame;
import com.mycompany.app.view.MyBarView;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyBrightRelative;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyEditAuto;
import com.mycompany.app.view.MyEditText;
import com.mycompany.app.view.MyIconView;
import com.mycompany.app.view.MyPopupMenu;
import com.mycompany.app.view.MyScrollBar;
import com.mycompany.app.view.MyScrollNavi;
import com.mycompany.app.view.MySnackbar;
import com.mycompany.app.view.MyWebCoord;
import com.mycompany.app.wview.WebCastView;
import com.mycompany.app.wview.WebDownView;
import com.mycompany.app.wview.WebFltView;
import com.mycompany.app.wview.WebTtsView;
import com.mycompany.app.wview.WebUpView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Nearly all state is held in public fields. The helper classes named WebViewActivity$N (threads,
 * runnables and listeners) are each given this activity, so they read and write these fields too.
 * Changing what a field means therefore reaches well beyond the methods in this class. View work
 * is posted to mainFrame, mainLayout, contentView or mainHandler so that it runs on the main
 * thread.
 */
public class WebViewActivity extends MainActivity {
    /**
     * The start page, which is the quick access screen. Much of the code checks for this URL.
     * setAddressText and getPageUrl turn it into null. updateTitle and getPageTitle show the quick
     * access title in its place. onReceivedTitle keeps it out of history. setPageUrl sets
     * quickMode and isShortcut from it.
     */
    public static final String SHORTCUT_URL = "file:///android_asset/shortcut.html";
    /**
     * Incremented once in every onCreate and never decremented. Because it is static it survives a
     * recreate, so it counts the instances of this activity created in the process.
     */
    public static int instanceId;
    /**
     * The platform's scaled touch slop for this display. onCreate reads it once and shares it
     * through this static field.
     */
    public static int touchSlop;
    /**
     * Action numbers for the top bar, passed to mTopBar.init. They are cases of runAction: 26 goes
     * back, 27 goes forward, 35 reloads, 30 opens the tab list and 51 opens the address menu.
     */
    public static final int[] TOP_ICONS = {26, 27, 35, 30, 51};
    /**
     * The default bottom bar when the user has chosen nothing: back, forward, the start page (28)
     * and the tab list. It ends with 1001, the same item getBottomIcons appends to a custom list,
     * so the bar menu is always last.
     */
    public static final int[] BOTTOM_ICONS = {26, 27, 28, 30, 1001};

    /**
     * Whoever adds a tab uses this to report whether the tab was added. openBackTab calls it with
     * false right after starting the background tab, before that tab's page has loaded.
     */
    public interface TabAddListener {
        void onTabAdd(boolean added);
    }

    public static class FaceItem {
        public String url;
        public String downUrl;
        public String pageUrl;
        public String fileName;
        public String quality;
        public String info;
    }

    // 앱 상태
    public Context context;
    /**
     * The application context. Databases, preferences and background threads use it so that they
     * hold no reference to the activity itself.
     */
    public Context appContext;
    /**
     * A Handler on the main looper. The JavaScript bridge posts through it because its methods are
     * called off the main thread. onDestroy empties its queue and sets it to null, so every poster
     * checks it for null first.
     */
    public Handler mainHandler;
    /**
     * Guards the start-up flags that onInflateDone reads. layoutReady is set and startWebView is
     * called while holding this lock. finishInit is reached from there only if initDone and
     * settingsReady are already true at that moment.
     */
    public final Object initLock = new Object();
    /**
     * The main-view and tab-bar inflation callbacks each set their own ready flag under this lock
     * and then test the other two flags. Only the callback that finds all three set goes on to
     * call onInflateDone, so the method runs once whatever order the inflations finish in.
     */
    public final Object inflateLock = new Object();
    /**
     * Guards replacing tabList and changing its structure: adding, removing and bulk deletes.
     * getTabItem and getTabCount read the list without taking it.
     */
    public final Object tabLock = new Object();
    public boolean initDone;
    public boolean layoutReady;
    public boolean settingsReady;
    public boolean addrViewReady;
    public boolean mainViewReady;
    public boolean subViewReady;
    /**
     * The intent that started the activity. loadInitData sets this back to null once it has been
     * read, so it is handled only once.
     */
    public Intent initData;
    public boolean skipShortcut;
    /**
     * Whether the current page is SHORTCUT_URL. setPageUrl keeps it up to date and sets
     * shortcutChanged whenever the value flips.
     */
    public boolean isShortcut;
    /**
     * Set when onNewIntent brings a URL from another app. While more than one tab is open,
     * onBackPressed then closes such a tab through $436 instead of exiting the browser.
     */
    public boolean openedByApp;
    public boolean shortcutChanged;
    public boolean isWaiting;
    public PayHelper payHelper;
    public boolean premiumApplied;
    public boolean mAdInitDone;
    /**
     * destroyed, finished and released are all set at the start of onDestroy. onInflateDone and
     * finishInit check destroyed so that async callbacks arriving after teardown build nothing.
     */
    public boolean destroyed;
    public boolean finished;
    public boolean isPaused;
    public boolean isStopped;
    public boolean released;
    /**
     * Set once exitBrowser commits to closing. Later exitBrowser calls return at once, and
     * isTabBusy reports busy so that no tab work starts during the close.
     */
    public boolean isClosing;
    public boolean mBundleLoading;
    /**
     * Set by getIntentUrl when the intent's EXTRA_START is 4. finishCleanup then calls
     * finishAffinity, which also closes the task's other activities, instead of plain finish.
     */
    public boolean exitPending;
    /**
     * Non-null only after finishInit has run. finishInit returns early when this is set, so a
     * second call does nothing. onDestroy unregisters the receiver and clears the field.
     */
    public EventReceiver eventReceiver;
    public KeyHelper keyHelper;
    public MainFilterSvc mFilterSvc;

    // 레이아웃
    public FrameLayout rootView;
    /**
     * The frame that holds the main screen. Most delayed runnables, including the ones paired with
     * timed locks such as backBlocked, swipeBlocked and menuBlocked, are posted to it, so code
     * that arms such a lock checks it for null first.
     */
    public MyBrightRelative mainFrame;
    public CoordinatorLayout mainLayout;
    /**
     * The inflated web_view_main view. initMainView adds it at index 0 of mainLayout, and most of
     * the layout fields below are found inside it.
     */
    public MyWebCoord contentView;
    public AppBarLayout appBar;
    public MyBarFrame topBar;
    public MyBarFrame bottomBar;
    public MyBarView mTopBar;
    public MyBarView mBottomBar;
    public MyBarView castLayer;
    public MyBarView iconLayer;
    public View mTopContent;
    public View mTopShadow;
    public int mBarOffset;
    public View topToolbar;
    public View bottomToolbar;
    public View extraBar;
    /**
     * Points at bottomBar, as bottomControls and mSnackAnchor do. updateBarFrame sizes the page's
     * bottom margin from this view's height.
     */
    public View barFrame;
    public FrameLayout findBarTop;
    public FrameLayout findBarBottom;
    /**
     * The page area. setTopMargin sets its top margin to clear the top bar, and updateBarFrame
     * sets its bottom margin to clear the bottom bar. closeFind puts its height back to
     * MATCH_PARENT.
     */
    public View webContainer;
    public View bottomControls;
    /**
     * Holds every attached WebNestFrame, one for each tab that currently has a page. Only the
     * current frame is VISIBLE. Parked frames are GONE, and openBackTab's new frame is INVISIBLE
     * while it loads.
     */
    public WebNestLayout webLayout;
    /**
     * The overlay layer over the page, also referenced as contentFrame. upView, scrollBar,
     * mSearchBack and quickSearch are added to it at full size, so they sit above the web frames.
     */
    public FrameLayout contentLayer;
    public FrameLayout contentFrame;
    public MySwipeRefreshLayout swipeLayout;
    public MyScrollBar scrollBar;
    public WebUpView upView;
    public MyScrollNavi leftNavi;
    public MyScrollNavi rightNavi;
    public TextView titleView;
    public View mSnackAnchor;
    public View ttsHintView;
    public MediaRouteButton castButton;

    // 주소창
    public MyAddrView addrView;
    public MyEditAuto editUrl;
    public MyIconView engineIcon;
    public MyIconView clearIcon;
    public MyIconView copyIcon;
    public MyIconView deleteIcon;
    /**
     * True while editUrl is shown in place of titleView. setEditMode changes it and returns early
     * when the value would not change.
     */
    public boolean isEditMode;
    public boolean pendingEdit;
    /**
     * Whether editUrl has focus, kept by its focus listener. When the clip view stands under the
     * address bar, showQuickSearch uses this to push the quick search list down by one bar height.
     */
    public boolean mInputFocus;
    public boolean mFocusEdit;
    /**
     * Whether the address-bar suggestion list is wanted. SearchTask.onPostExecute drops its
     * results if this turned false while the query was running.
     */
    public boolean searchShown;
    public boolean keyboardShown;
    public boolean keyboardUsed;
    public int savedBottomMargin;
    public MyPopupMenu mMainMenu;
    public PopupMenu prefixPopup;
    public WebClipView clipView;
    public View mSearchBack;
    /**
     * The suggestion query now running. cancelSearchTask marks it cancelled and drops the
     * reference. The task's own onCancelled clears this field only if it still points to that same
     * task.
     */
    public SearchTask mSearchTask;
    public WebSearchAdapter searchAdapter;
    public QuickSearch quickSearch;
    public boolean mQuickSearchShown;

    // 탭
    public View tabFrame;
    public View tabContainer;
    public View tabBarView;
    public RecyclerView tabBarList;
    public WebTabBarAdapter tabBarAdapter;
    public ItemTouchHelper tabTouchHelper;
    public WebTabBarSubView tabBarSubView;
    /**
     * The tabs in display order, as WebTabAdapter.WebTabItem objects. prepareRestore, reloadTabs,
     * changeTabList and updateTabs replace the whole list under tabLock. While a tab is not shown,
     * its item keeps its WebNestFrame in item.frame.
     */
    public List tabList;
    /**
     * The position of the current tab in tabList. selectTab returns early only when asked for this
     * same index while a webView exists. Callers that set this to -1 and webView to null therefore
     * force a full switch.
     */
    public int tabIndex;
    public int prevTabIndex;
    public int tabPosition;
    /**
     * Set while a new tab is being created. openBackTab refuses to start another, and openNewTab
     * loads the URL into the current tab instead. isTabBusy reports busy while it is set.
     */
    public boolean isTabAdding;
    public boolean isTabChanged;
    public boolean tabBarBusy;
    public boolean tabModeUpdating;
    public boolean useFirstMode;
    public boolean tabMoved;
    public boolean tabPressed;
    /**
     * The id of the tab being pressed in the tab bar, or -1 for none. onTabPopupDismiss resets it
     * to -1.
     */
    public int pressedTabId = -1;
    public int dragFrom;
    public int dragTo;
    public int tabDragDist;
    /**
     * True from the moment startWebView starts RestoreUrlThread until finishInit runs. While it is
     * set, startWebView will not start a second restore.
     */
    public boolean isRestoring;
    public boolean restorePending;
    /**
     * A tab list waiting to be shown, together with mPendingTabIndex. onResume applies it through
     * reloadTabs, which takes both values and clears them.
     */
    public List mPendingTabList;
    public int mPendingTabIndex;
    public WebTabAdapter.WebTabItem pendingTabItem;
    public WebNestFrame pendingFrame;
    /**
     * deletedFrame is the frame closeTab keeps for its undo snackbar. pendingFrame is a closed
     * frame waiting for $75 to release it.
     */
    public WebNestFrame deletedFrame;
    public WebNestFrame restoreFrame;
    public boolean frameReleasing;
    public String audioTabUrl;
    public String newTabTitle;
    public String tabExtra;
    public String mTabAgent;
    public DialogTabMain mDialogTabMain;
    public DialogTabMini mDialogTabMini;
    public DialogTabEdit tabEditDialog;
    public MyDialogBottom tabDeleteDialog;
    public MyDialogBottom groupDeleteDialog;
    /**
     * closeTabs stores its mode, position and start here because the confirmation dialog's
     * callbacks need them after the user answers.
     */
    public int tabDeleteMode;
    public int tabDeletePos;
    public int tabDeleteStart;
    public PopupMenu tabPopup;
    public PopupMenu groupPopup;

    // 탭 추가
    public int addTabFrom;
    /**
     * The arguments of the tab openNewTab is adding. They are left here for WebViewActivity$65,
     * which runs after openNewTab has returned.
     */
    public WebNestFrame addTabFrame;
    public String addTabUrl;
    public boolean addTabHome;
    public boolean addTabBlank;
    public boolean addTabNew;
    public boolean addTabLink;
    public boolean addTabRestore;
    public boolean addTabPopup;
    public TabAddListener addTabListener;
    public WebNestFrame addedFrame;
    public String addedUrl;
    public boolean addedNew;
    public boolean addedLink;
    public boolean addedRestore;
    public TabAddListener addedListener;
    /**
     * openBackTab's hidden view, its frame and its URL, left here for WebViewActivity$70 to read.
     */
    public WebNestView linkView;
    public WebNestFrame linkFrame;
    public String linkUrl;
    public WebNestView linkedView;
    public WebNestFrame linkedFrame;
    public String linkedUrl;
    public String linkedLoadUrl;
    public String linkedHomeUrl;
    public int linkedIndex;

    // 웹뷰와 페이지
    public WebNestView webView;
    public WebNestFrame webFrame;
    /**
     * The page URL as last given to setPageUrl, which also derives pageHost and baseUrl from it.
     * getPageUrl prefers the view's own URL and falls back to this one.
     */
    public String currentUrl;
    public String lastUrl;
    public String pageHost;
    public String pageTitle;
    public String receivedTitle;
    public String baseUrl;
    public String pagePath;
    public String pageReferer;
    public String refererUrl;
    public String nextReferer;
    public boolean pageDark;
    /**
     * onPageStart clears pageLoaded and onPageFinish sets it. pageFailed is set only when the
     * current view fails to load its main frame.
     */
    public boolean pageLoaded;
    public boolean pageFailed;
    public boolean bookmarked;
    /**
     * True while the current page is SHORTCUT_URL, as set by setPageUrl. Menus and the suggestion
     * list pass it to MainUtil.isDarkTheme when they choose their theme.
     */
    public boolean quickMode;
    public int navState;
    public boolean lastNight;
    /**
     * 0 when no home page is set and 1 when one is. getStartUrl turns this into the URL that a
     * fresh or reset tab opens.
     */
    public int startPage;
    public String mStartUrl;
    public String mInitUrl;
    public String mLoadUrl;
    public String mRestoreUrl;
    /**
     * The saved state of the first tab. prepareRestore reads it only when the activity is being
     * created without a URL from the intent.
     */
    public DbTabState.StateItem mTabState;
    public boolean mPendingLoad;
    public boolean mIsCreating;
    public boolean mDeskMode;
    public boolean isDesktop;
    /**
     * onReceivedTitle reads this to keep a page out of history. The three-argument loadUrl sets it
     * only for the length of that call.
     */
    public boolean skipHistory;
    public boolean siteChecked;
    public String snsScript;
    public boolean youStart;
    public boolean mFirstZoom;
    public boolean mZoomTweaked;
    public boolean mGestureBlocked;
    public boolean mSkipUpdate;
    /**
     * The URL of the current view at the moment its renderer died. It is saved before the frame
     * replaces the dead view.
     */
    public String mPendingCrashUrl;
    public String mCrashUrl;
    public int mTabFrom;
    public int mTabTo;
    public boolean mTabChanging;
    /**
     * The URL and referer that handleIntent stores for the start-page case, to be picked up by
     * $69.
     */
    public String pendingUrl;
    public String pendingReferer;
    public boolean pendingMain;
    public int pendingTopMax;
    public int pendingBottomMax;
    public int pendingPage;
    public boolean pendingPageSave;
    public int pendingIndex;
    public boolean pendingIndexState;
    /**
     * The view and URL that last started loading, as recorded by onPageStart.
     */
    public WebView mJsWebView;
    public String mJsUrl;
    public WebNestView mJsNestView;
    /**
     * An action runAction could not run because no webView existed yet. While it is non-zero,
     * finishInit and onResume post $134. applyPendingAction clears it before running it.
     */
    public int mPendingAction;
    public int mPendingValue;
    /**
     * A one-shot task. runPendingTask takes it and clears it before posting, so it runs at most
     * once.
     */
    public Runnable pendingTask;
    public String pendingRead;
    public String threadSetting;
    public String threadOption;
    public String cleanPage;
    public String cleanUrl;
    public String deleteUrl;
    public boolean deleting;
    /**
     * The last URL given to startDownload, recorded even when a download dialog is already open.
     * pendingLocalDown marks a blob: or data: URL.
     */
    public String lastDownUrl;
    public String mDownAgent;
    public boolean pendingLocalDown;

    // 팝업 웹뷰
    public WebView popupWeb;
    /**
     * popupWeb is the WebView that onCreateWindow makes for a page's window.open. closePopup
     * destroys it, so at most one popup exists at a time. popupState is reset to 0 both when a
     * popup is made and when it closes.
     */
    public int popupState;
    public boolean blockingPopup;

    // 동영상
    public WebVideoFrame videoFrame;
    /**
     * customView and customViewCallback come from onShowCustomView. videoFrame wraps them, and
     * while it is set, setBarMode does not let the top bar scroll away. overlayView is the same
     * object, added to rootView.
     */
    public View customView;
    public WebChromeClient.CustomViewCallback customViewCallback;
    public boolean customViewPaused;
    public boolean mFullViewHidden;
    public View overlayView;
    public String videoTarget;
    public String videoPlayer;
    /**
     * When set, onPause keeps the page playing through setBackPlay instead of pausing the view and
     * its timers, and onResume skips resuming it.
     */
    public boolean backPlay;
    public boolean backPlayKeep;
    public boolean videoCheck;
    /**
     * Whether a downloadable video was found. It is bit 2 of getIconState, and setIconsVisible
     * shows the video icons only while it is set.
     */
    public boolean videoDownFlag;
    public boolean mVideoPlaying;
    public int mVideoState;
    public boolean mVideoDirect;
    public boolean mVideoLoading;
    public ArrayList mVideoList;
    public int mVideoIndex;
    public DialogVideoList mVideoListDialog;
    public DialogVideoList videoDownDialog;
    public MyIconView castFullIcon;
    public MyIconView castDownIcon;
    public MyIconView fullIcon;
    public MyIconView downIcon;
    public WebDownView downView;
    public int iconFlag;
    public boolean hideFlag;
    public CastSession castSession;
    public boolean mCastStarted;
    public IntroductoryOverlay castOverlay;

    // 바
    public boolean fullMode;
    /**
     * fullMode lays the bars over the page, so setTopMargin leaves the margin alone and
     * updateBarFrame uses 0. hideMode lets the top bar scroll away with the page. setBarMode
     * writes both.
     */
    public boolean hideMode;
    /**
     * The type that setBarState hid, or 0 while the bars are shown. toggleNavigation hides the
     * bars when this is 0 and shows them otherwise.
     */
    public int fullViewState;
    /**
     * True only while setSystemUi is calling setSystemUiVisibility, so a visibility change made by
     * the activity itself can be told apart from one the user made.
     */
    public boolean skipUiChange;
    public boolean mHideStatus;
    public boolean mHideNavi;
    public boolean mTopFull;
    public boolean mBotFull;
    public int mBarType;
    public int mBarWidth;
    public boolean mBarFixed;
    public int mOldWidth;
    public boolean mDarkTheme;
    public boolean mGuideShown;
    public boolean mZoneEnabled;
    public boolean mZoneDefault;
    public ValueAnimator barShowAnimator;
    public ValueAnimator barHideAnimator;
    public MyCoverView coverView;

    // 터치와 제스처
    public TouchHelper mTouchHelper;
    /**
     * Edge swipes are followed by mTouchHelper's handleTouch. gestureDetector sees every touch
     * event in dispatchTouchEvent.
     */
    public boolean mTouchLocked;
    public GestureDetector gestureDetector;
    /**
     * Where the current touch began: 1 within MainApp.touchGap of the left edge, 2 within it of
     * the right edge, and 0 anywhere else. resetEdgeSwipe puts it back to 0.
     */
    public int touchEdge;
    public int flingZone;
    public int nestMode;
    public boolean isReverse;
    public boolean isSlideMode;
    public boolean isGesture;
    public int gestureIndex = -1;
    public String gestureTarget;
    public View pressView;
    public int pressAction = -1;
    /**
     * The position of the last ACTION_DOWN. Both dispatchTouchEvent and TouchHelper record it.
     */
    public float downX;
    public float downY;
    public int swipeState;
    public WebNestFrame nestFrame;
    public boolean isRtl;

    // 잠금 플래그
    public boolean tapBlocked;
    /**
     * Short-lived locks. Each one is set when an action starts, and a runnable is posted with a
     * delay: 500 ms after a tab swipe, 300 ms after the main menu closes. A second tap or swipe
     * inside that window is ignored.
     */
    public boolean longTapBlocked;
    public boolean swipeBlocked;
    public boolean keyBlocked;
    public boolean scrollBlocked;
    public boolean pageBlocked;
    public boolean menuBlocked;
    /**
     * Armed by the first confirmed exit from onBackPressed. A second exitBrowser with confirm
     * while it is set closes the browser.
     */
    public boolean closeBlocked;
    public boolean clearBlocked;
    public boolean openBlocked;
    public boolean backBlocked;
    public boolean waitUpdate;
    public boolean isClickLocked;
    public boolean dialogLocked;

    // 결과 대기
    public boolean activityStarted;
    public boolean isPmsPending;
    public Uri captureUri;
    /**
     * The WebView's file chooser callback that still needs an answer. onShowFileChooser answers an
     * older one with null before storing a new one, and onFileChooserResult clears the field
     * before answering.
     */
    public ValueCallback<Uri[]> fileCallback;
    public Intent mFolderRequest;
    public int mWebSelectType;
    public Intent mBlockIntent;

    // 페이지 내 검색
    public MyAddrView findView;
    /**
     * The find-in-page bar and its parts, set once FindInflateListener has inflated it. closeFind
     * removes the bar and sets all of these back to null.
     */
    public boolean findAtBottom;
    public int findRequestCode;
    public MyIconView findCloseIcon;
    public MyIconView findClearIcon;
    public MyIconView findUpIcon;
    public MyIconView findDownIcon;
    public MyEditText findEdit;
    public TextView findCount;

    // 메뉴
    public View mMenuAnchor;
    public DialogMenuMain mMenuMainDialog;
    public View mMenuMainView;
    public boolean menuShown;
    /**
     * The main menu type that showMenuMain was last asked for. runAction's menu action reopens the
     * same type.
     */
    public int mMenuType;
    public boolean mMenuChanged;
    public boolean keepMenu;
    public PopupMenu mainPopup;
    public PopupMenu popupMenu;
    public PopupMenu transMenu;
    public DialogNewsMenu newsMenuDialog;
    public View newsView;
    public DialogNewsLocale newsLocaleDialog;
    public DialogNewsSearch newsSearchDialog;

    // 퀵 액세스
    public QuickControl quickControl;
    public boolean quickInflating;
    public MyBarView quickBar;
    public boolean pendingHide;
    public int lastScrollY;
    public Runnable hideRunnable;
    public QuickSubView quickSubView;
    public QuickSchEdit quickSchEdit;
    public int quickSubMode;
    public int quickSubPos;
    public int quickSubX;
    public int quickSubY;
    public String quickSubTitle;
    public boolean quickSubLoading;
    public boolean quickEdit;
    public boolean isQuickOpen;
    public boolean quickSkip;
    public MyDialogBottom quickDeleteDialog;
    public DialogQuickEdit quickEditDialog;

    // 다이얼로그
    public MySnackbar snackbar;
    public MyDialogBottom messageDialog;
    public MyDialogBottom alertDialog;
    /**
     * The JavaScript dialog results still owed to the page. The dismiss methods cancel any result
     * that nothing confirmed first.
     */
    public JsResult alertResult;
    public MyDialogBottom promptDialog;
    public JsPromptResult promptResult;
    public DialogEditAuth authDialog;
    public MyDialogBottom permissionDialog;
    public MyDialogBottom notiPermissionDialog;
    public MyDialogBottom rightGuideDialog;
    public MyDialogBottom darkGuideDialog;
    public DialogDownUrl mDialogDownUrl;
    public DialogDownPage downPageDialog;
    public DialogDownList downListDialog;
    public DialogDownEdit downEditDialog;
    public DialogDownBlob dialogDownBlob;
    public DialogUrlLink dialogUrlLink;
    public String urlLinkPage;
    public String urlLinkText;
    public DialogPreview downPreviewDialog;
    public DialogPreview linkPreviewDialog;
    public boolean mPreviewDirect;
    public DialogWebView webDialog;
    public String mWebDialogUrl;
    public WebGridDialog mWebGridDialog;
    public DialogLoadEmg mWebEmgDialog;
    public DialogLoadHmg mWebHmgDialog;
    public MyDialogBottom castImgDialog;
    public MyDialogBottom pageImgDialog;
    public MyDialogBottom linkImgDialog;
    public int mImgDialogType;
    public boolean mLoadImgDone;
    public boolean mNoAds;
    public DialogAdNative mDialogAdNative;
    public DialogPopupMenu popupMenuDialog;
    public DialogTabMenu seekDialog;
    public DialogSetUrl menuSeekDialog;
    public DialogSeekBright mDialogBright;
    public DialogSetDesk deskDialog;
    public DialogOpenType openTypeDialog;
    public DialogEditShort dialogEditShort;
    public DialogEditText urlEditDialog;
    public DialogWebBookEdit bookEditDialog;
    public DialogWebBookList bookListDialog;
    public DialogListBook listBookDialog;
    public DialogAllowPopup mDialogAllowPopup;
    public DialogBlockLink mDialogBlockLink;
    public DialogBlockImage mDialogBlockImage;
    public String mHideSelector;
    public DialogSetAdblock adblockDialog;
    public DialogSetFull mDialogSetFull;
    public DialogSetFull mDialogSetDark;
    public DialogSetImage mDialogWebText;
    public DialogSetUseTts useTtsDialog;
    public DialogSetGesture gestureDialog;
    public DialogSetJava javaDialog;
    public DialogSetRead setReadDialog;
    public DialogViewRead viewReadDialog;
    public WebReadTask readTask;
    public DialogViewSrc viewSrcDialog;
    public DialogSetPrivacy privacyDialog;
    public DialogPrintPage printDialog;
    public DialogSetVpn vpnDialog;
    public DialogSetPopup pageSetDialog;
    public DialogSetCookie cookieDialog;
    public DialogSeekAudio mediaSeekDialog;
    public DialogSetScrFil scrFilDialog;
    public DialogWebCerti certiDialog;
    public DialogWebSelect mDialogWebSelect;
    public DialogPassInfo mDialogPassInfo;
    public DialogTransLang langDialog;
    public DialogCapture captureDialog;
    public DialogViewTrans dialogViewTrans;
    public Dialog shortcutDialog;
    public boolean mAppLaunched;

    // 비밀번호
    public String mPassCheckUrl;
    /**
     * A login captured from a form submit by onPassDet, kept here for PassInfoCheckThread to
     * check.
     */
    public String mPassCheckUser;
    public String mPassCheckPass;
    public String mPassCheckTitle;
    public String mPassShowUrl;
    public String mPassShowUser;
    public String mPassShowPass;
    public String mPassShowTitle;
    public String mPassSkipUrl;
    public List mPassList;
    public WebFltView mPassFltView;
    public PopupMenu mPassPopup;
    public String passwordForm;
    public boolean isPasswordCheck;
    public boolean hasPasswordInput;

    // 권한
    public int dbAllow;
    /**
     * reqCamera and reqAudio come from the last onPermissionRequest, and reqLocation from the last
     * geolocation prompt. Each new request clears all three before setting its own.
     */
    public int dbBlock;
    public boolean reqCamera;
    public boolean reqAudio;
    public boolean reqLocation;
    public boolean needCamera;
    public boolean needAudio;
    public boolean needLocation;
    public boolean askCamera;
    public boolean askAudio;
    public boolean askLocation;
    public PermissionRequest pendingRequest;
    public String pendingOrigin;
    public GeolocationPermissions.Callback pendingCallback;
    public int pendingAllow;
    public int pendingBlock;

    // 번역과 언어
    public int transState;
    /**
     * transState is 1 while a translation runs and 3 once onObserDet reports it done.
     * onLangCheckSkipped and restartTrans set it back to 0.
     */
    public String transUrl;
    public boolean transReopen;
    public boolean transAuto;
    public boolean transSetting;
    public String transLang;
    public String transSource;
    public String transPageLang;
    public String targetLang;
    public View transAnchor;
    public boolean transInflating;
    public WebTransControl transControl;
    public FrameLayout transFrame;
    public PopupWindow transPopup;
    public String pageLang;
    /**
     * 1 while the page's language is being checked, 2 when finishLangCheck reports success, and 0
     * otherwise.
     */
    public int langState;
    public boolean langChecking;
    public String langScript;
    public String langResult;
    public String pageScript;
    public boolean waitLangCheck;
    public boolean noTranslate;

    // 음성 출력
    public TextToSpeech textToSpeech;
    /**
     * textToSpeech is created once by initTts, and speakText does nothing while it is null.
     * ttsSpeaking and ttsViewEnabled are set when speaking starts.
     */
    public boolean ttsSpeaking;
    public WebTtsView ttsView;
    public boolean ttsViewEnabled;

    // 플로팅 뷰
    public WebFltView floatView;
    /**
     * The three read-aloud mode buttons. showTtsButtons creates them together and releases them
     * together.
     */
    public WebFltView firstFltView;
    public WebFltView secondFltView;
    public WebFltView thirdFltView;

    // 드래그
    public String dragLink;
    /**
     * What the last long press found: the link, the image, the caption text and the page's
     * surrounding HTML. onDragStart resets the flags for each new press.
     */
    public String dragImage;
    public String dragText;
    public String dragHtml;
    public String dragMedia;
    public String dragVideoUrl;
    public boolean isDragSet;
    public boolean isDragParsed;
    public boolean isDragVideo;
    public boolean isDragShown;
    public ActionMode actionMode;

    // 썸네일
    public WebNestView mCaptureView;
    /**
     * A thumbnail capture in progress. captureTab refuses to start another while mCaptureView is
     * set, and it prepares mCaptureBitmap and mCaptureCanvas for $135 to draw into.
     */
    public long mCaptureId;
    public String mCaptureKey;
    public boolean mCaptureCache;
    public Bitmap mCaptureBitmap;
    public Canvas mCaptureCanvas;
    public long mThumbId;
    public String mThumbKey;
    public Bitmap mThumbBitmap;
    public boolean mThumbCache;

    /**
     * setTabPage moves this pager to a page without animation.
     */
    public ViewPager mIntroPager;
    public WebCastView castView;

    /**
     * The WebViewClient that setupWebFrame gives to each tab's view. It holds only the activity,
     * so the same checks work whichever view it is attached to.
     */
    public static class LocalWebViewClient extends WebViewClient {
        public final WebViewActivity activity;

        public LocalWebViewClient(WebViewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Every view has its own client, but only events from the current webView are acted
            // on. A background tab that finishes loading must not change the address bar, the
            // title or the loading icon.
            if (view == null || !view.equals(this.activity.webView)) {
                return;
            }
            MainUtil.onWebEvent();
            this.activity.onPageStart(url);
            new WebViewActivity$LocalWebViewClient$6(this).start();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (view == null || !view.equals(this.activity.webView)) {
                return;
            }
            MainUtil.onWebEvent();
            this.activity.onPageFinish(url);
            if (this.activity.pageLoaded) {
                new WebViewActivity$LocalWebViewClient$2(this).start();
            } else {
                new WebViewActivity$LocalWebViewClient$1(this).start();
            }
            // With ad blocking on, the view checks the finished document itself.
            if (PrefWeb.blockAds && view instanceof WebNestView) {
                ((WebNestView) view).checkDoc(url);
            }
            // In read-aloud mode, once an engine exists, each finished page is read from its base
            // URL and host.
            if (PrefTts.mTtsMode && this.activity.textToSpeech != null && view instanceof WebNestView) {
                ((WebNestView) view).startRead(url, this.activity.baseUrl, this.activity.pageHost, true);
            }
            // Posted so that it runs after this callback returns and after the layout work the
            // page finish triggers.
            if (this.activity.mainLayout != null) {
                this.activity.mainLayout.post(new WebViewActivity$LocalWebViewClient$3(this));
            }
            // The script returns 1 when the page's first video element is playing and 0 otherwise,
            // and $4 receives that result as a string.
            if (this.activity.backPlay) {
                view.evaluateJavascript("(function(){var ele=document.querySelector('video');if(ele&&!ele.paused){return 1;}return 0;})();",
                        new WebViewActivity$LocalWebViewClient$4(this));
            }
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            if (view == null || !view.equals(this.activity.webView)) {
                return;
            }
            // The WebView also calls this for in-page navigations such as history pushState.
            // currentUrl is updated without rewriting the address text, and when videoCheck is on
            // a video check runs too.
            this.activity.setPageUrl(url, false, false);
            if (this.activity.videoCheck) {
                new WebViewActivity$LocalWebViewClient$5(this).start();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Without a request URL, returning false lets the WebView load it as it normally
            // would.
            if (request == null || request.getUrl() == null) {
                return false;
            }
            // isForMainFrame decides whether a non-web scheme may become an intent. A subframe's
            // link never does.
            return this.activity.overrideUrl(view, request.getUrl().toString(), request.isForMainFrame());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The older single-URL form carries no frame information, so every call is treated as
            // a main-frame navigation.
            return this.activity.overrideUrl(view, url, true);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Returning null lets the WebView fetch the resource itself.
            if (request == null || request.getUrl() == null) {
                return null;
            }
            String url = request.getUrl().toString();
            // A local response is looked up first and wins over every filter below.
            if (PrefZone.useLocalResponse) {
                WebResourceResponse response = MainUtil.getLocalResponse(this.activity.appContext, url);
                if (response != null) {
                    return response;
                }
            }
            String mainUrl = this.activity.currentUrl;
            String mainHost = this.activity.pageHost;
            // The page counts as allowed when ad blocking is off or DataBookAds has an entry for
            // its URL or host. An allowed page is only filtered by level. Any other page goes
            // through WebClean.cleanRequest, which may answer with a replacement response.
            boolean allowed = !PrefWeb.blockAds || DataBookAds.getInstance().hasEntryForPathOrAlt(mainUrl, mainHost);
            // The filter level for the page's host, from WebClean. On an allowed page, 0 lets
            // every request through unchanged.
            int level = WebViewActivity.getCleanLevel(this.activity, mainHost);
            if (!allowed) {
                WebResourceResponse response = WebClean.cleanRequest(view, request, mainUrl, mainHost, url, request.isForMainFrame(), level);
                if (response != null) {
                    return response;
                }
            } else if (level != 0) {
                return WebClean.filterRequest(request, url, level);
            }
            return null;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // With no screen to ask on, the error is cancelled at once, so the load stops instead
            // of leaving the WebView waiting for a decision.
            if (this.activity.mainLayout == null) {
                if (handler != null) {
                    handler.cancel();
                }
                return;
            }
            // $7 receives the handler. Every SslErrorHandler has to end in either proceed or
            // cancel.
            this.activity.mainLayout.post(new WebViewActivity$LocalWebViewClient$7(this, handler, view, error));
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            // A stopped activity, or a dialog that is already open, cancels the login request at
            // once instead of stacking a second dialog on top.
            if (this.activity.isStopped || this.activity.isDialogShown()) {
                if (handler != null) {
                    handler.cancel();
                }
                return;
            }
            // Any older login dialog is closed first, and the new dialog answers this handler.
            this.activity.dismissAuthDialog();
            this.activity.authDialog = new DialogEditAuth(this.activity, handler);
            this.activity.authDialog.setOnDismissListener(new WebViewActivity$306(this.activity));
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only a main-frame failure on the current view marks the page as failed. A missing
            // image or script does not.
            if (request != null && request.isForMainFrame() && view != null && view.equals(this.activity.webView)) {
                this.activity.pageFailed = true;
            }
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Returning true tells the WebView that the app has dealt with the dead renderer.
            // Returning false would end the app's process.
            if (view == null) {
                return true;
            }
            // For the current view, its URL is kept in mPendingCrashUrl and the frame puts a new
            // view in its place. Any other view is simply destroyed.
            if (view.equals(this.activity.webView) && this.activity.webFrame != null) {
                this.activity.mPendingCrashUrl = view.getUrl();
                this.activity.webFrame.replaceView(this.activity.webView);
                return true;
            }
            MainUtil.destroyWebView(view);
            return true;
        }
    }

    /**
     * The WebChromeClient for tab views. It passes page UI requests to the activity: titles,
     * icons, full-screen video, new windows, JavaScript dialogs, permissions and file pickers.
     */
    public static class LocalChromeClient extends WebChromeClient {
        public final WebViewActivity activity;

        public LocalChromeClient(WebViewActivity activity) {
            this.activity = activity;
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // A 1×1 RGB_565 bitmap used as the poster shown in a video's place before it plays.
            return Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            if (view == null || !view.equals(this.activity.webView)) {
                return;
            }
            // Any progress below 100 counts as loading.
            this.activity.setLoadProgress(progress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (view == null || !view.equals(this.activity.webView)) {
                return;
            }
            this.activity.receivedTitle = title;
            // receivedTitle keeps the raw value. pageTitle falls back to getPageTitle when the
            // page sent an empty title.
            this.activity.pageTitle = TextUtils.isEmpty(title) ? this.activity.getPageTitle(view, view.getUrl()) : title;
            this.activity.updateTitle();
            // The current tab item takes the view's URL and the title, and updateTabItem writes it
            // on a background thread.
            WebTabAdapter.WebTabItem item = this.activity.getTabItem(this.activity.tabIndex);
            if (item != null) {
                item.url = view.getUrl();
                item.title = this.activity.pageTitle;
                this.activity.updateTabItem(item);
            }
            if (this.activity.tabBarView != null) {
                this.activity.tabBarView.post(new WebViewActivity$LocalChromeClient$1(this));
            }
            new WebViewActivity$LocalChromeClient$2(this).start();
            String url = view.getUrl();
            // The page is saved to history unless the history setting is 0, the page is the start
            // page, skipHistory is set, or secret mode is on with secretTime 0. For example, in
            // secret mode with secretTime 0, nothing is written.
            if (PrefWeb.mHistoryTime != 0 && !SHORTCUT_URL.equals(url) && !this.activity.skipHistory
                    && !(PrefSync.secretMode && PrefSecret.secretTime == 0L)) {
                this.activity.addHistory(url, this.activity.pageTitle, null, true, false);
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            // setTabIcon ignores a null icon and stores the icon on the item at the current
            // tabIndex.
            WebViewActivity.setTabIcon(this.activity, view, icon, this.activity.tabIndex, false);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            this.activity.showCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            this.activity.hideCustomView();
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Returning false tells the WebView that no window was made.
            if (view == null || resultMsg == null) {
                return false;
            }
            // pop-ups open only on the sites and pages allowed (Settings › Site permissions › Pop-ups);
            // a blocked one offers to allow this site
            if (!DialogSetAdblock.hasSiteEntry(20, this.activity.currentUrl)) {
                // The allow dialog is offered only when neither it nor any other dialog is open.
                // The window is blocked either way.
                if (this.activity.mDialogAllowPopup == null && !this.activity.isDialogShown()) {
                    this.activity.showAdblock(1, null);
                }
                return false;
            }
            // Only one popup window exists at a time, so the previous one is destroyed first.
            this.activity.closePopup();
            // A plain WebView with JavaScript and its own clients. It is not a tab and is not
            // added to any layout here.
            WebView popup = new WebView(this.activity);
            popup.getSettings().setJavaScriptEnabled(true);
            popup.setWebViewClient(new WebViewActivity$LocalChromeClient$3(this));
            popup.setWebChromeClient(new WebViewActivity$LocalChromeClient$4(this));
            popup.setDownloadListener(new WebViewActivity$LocalChromeClient$5(this));
            this.activity.popupWeb = popup;
            this.activity.popupState = 0;
            // The WebViewTransport in resultMsg has to receive the new view, and the message has
            // to be sent, before the WebView connects the window. Returning true reports that this
            // was done.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(popup);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // alert and confirm share one dialog. When the dialog cannot be shown, false hands the
            // request back to the WebView's own handling.
            return this.activity.showAlertDialog(message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return this.activity.showAlertDialog(message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return this.activity.showPromptDialog(message, defaultValue, result);
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            if (request == null) {
                return;
            }
            // Cleared first so that flags from an earlier request do not carry over into this one.
            this.activity.reqCamera = false;
            this.activity.reqAudio = false;
            this.activity.reqLocation = false;
            String[] resources = request.getResources();
            if (resources != null) {
                // Only the camera and the microphone are recognised, so a request that asks for
                // neither is denied at once.
                for (String res : resources) {
                    if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(res)) {
                        this.activity.reqCamera = true;
                    } else if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(res)) {
                        this.activity.reqAudio = true;
                    }
                }
            }
            if (!this.activity.reqCamera && !this.activity.reqAudio) {
                request.deny();
                return;
            }
            // $307 is given either a PermissionRequest or a geolocation callback with its origin,
            // with the other left null.
            new WebViewActivity$307(null, request, this.activity, null).start();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            this.activity.reqCamera = false;
            this.activity.reqAudio = false;
            this.activity.reqLocation = true;
            new WebViewActivity$307(callback, null, this.activity, origin).start();
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
            // An older chooser that is still waiting is answered with null first, since each
            // callback must be answered once.
            if (this.activity.fileCallback != null) {
                this.activity.fileCallback.onReceiveValue(null);
            }
            this.activity.fileCallback = callback;
            this.activity.captureUri = null;
            // createIntent builds the picker intent from the input's accepted types. Without one,
            // the callback is dropped and false tells the WebView that nothing opened.
            Intent intent = params != null ? params.createIntent() : null;
            if (intent == null) {
                this.activity.fileCallback = null;
                return false;
            }
            // An input that accepts several files lets the picker return several items.
            if (params.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            this.activity.activityStarted = true;
            // Request code 13 comes back to onRequestResult, which hands the chosen files, or
            // null, to fileCallback.
            this.activity.startRequest(13, intent);
            return true;
        }
    }

    /**
     * Receives the app's own broadcasts. finishInit registers it and onDestroy unregisters it.
     */
    public static class EventReceiver extends BroadcastReceiver {
        public final WebViewActivity activity;

        public EventReceiver(WebViewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }
            switch (intent.getAction()) {
                // A finished download hands its type, id and name to $EventReceiver$1, but only
                // once contentView exists.
                case "com.mycompany.app.soulbrowser.ACTION_DOWN_COMPLETE":
                    if (this.activity.contentView != null) {
                        new WebViewActivity$EventReceiver$1(this, intent.getIntExtra("EXTRA_TYPE", 0),
                                intent.getLongExtra("EXTRA_ID", 0L), false, intent.getStringExtra("EXTRA_NAME")).start();
                    }
                    break;
                // Posted to contentView so that the deleted path is handled on the main thread.
                case "com.mycompany.app.soulbrowser.ACTION_DOWN_DELETE":
                    if (this.activity.contentView != null) {
                        this.activity.contentView.post(new WebViewActivity$EventReceiver$2(this, intent.getStringExtra("EXTRA_PATH")));
                    }
                    break;
                case "com.mycompany.app.soulbrowser.ACTION_MEDIA_PREV":
                    new WebViewActivity$EventReceiver$3(this).start();
                    break;
                case "com.mycompany.app.soulbrowser.ACTION_MEDIA_PLAY":
                    new WebViewActivity$EventReceiver$4(this).start();
                    break;
                case "com.mycompany.app.soulbrowser.ACTION_MEDIA_NEXT":
                    new WebViewActivity$EventReceiver$5(this).start();
                    break;
                case "com.mycompany.app.soulbrowser.ACTION_MEDIA_STOP":
                    new WebViewActivity$EventReceiver$6(this).start();
                    break;
                case "com.mycompany.app.soulbrowser.ACTION_SYNC_DONE":
                    new WebViewActivity$EventReceiver$7(this).start();
                    break;
            }
        }
    }

    /**
     * Loads the address-bar suggestions in the background. doInBackground reads recent searches
     * and history, then onPostExecute builds the WebSearchAdapter on the main thread. It holds the
     * activity only weakly, so a query still running does not keep a closed screen alive.
     */
    public static class SearchTask extends MyAsyncTask {
        public final WeakReference<WebViewActivity> activityRef;
        public final boolean showRecent;
        public final boolean showHistory;
        public ArrayList<WebSearchAdapter.SearchItem> recentItems;
        public ArrayList<WebSearchAdapter.SearchItem> historyItems;

        public SearchTask(WebViewActivity activity) {
            this.activityRef = new WeakReference<>(activity);
            // Both choices are read from preferences when the task is built, not when it runs.
            this.showRecent = PrefWeb.sSearchHistory != 0;
            this.showHistory = (PrefWeb.searchFlags & 4) == 4;
        }

        @Override
        public final void doInBackground() {
            WebViewActivity activity = this.activityRef.get();
            if (activity == null || this.cancelled) {
                return;
            }
            // Rows are kept apart by mode, with "1" for secret mode and "0" otherwise, so secret
            // searches never show in normal mode and normal ones never show in secret mode.
            String[] args = {PrefSync.secretMode ? "1" : "0"};
            if (this.showRecent) {
                Cursor cursor = null;
                try {
                    // Newest first. The loop stops after 20 items, or as soon as the task is
                    // cancelled.
                    cursor = DbUtil.query(DbBookRecent.getInstance(activity.appContext).getWritableDatabase(),
                            "DbBookRecent_table", new String[]{"_id", "_title"}, "_secret=?", args, "_time DESC");
                    if (cursor != null && cursor.moveToFirst()) {
                        int idIdx = cursor.getColumnIndex("_id");
                        int titleIdx = cursor.getColumnIndex("_title");
                        this.recentItems = new ArrayList<>();
                        do {
                            WebSearchAdapter.SearchItem item = new WebSearchAdapter.SearchItem();
                            item.itemType = 35;
                            item.id = cursor.getLong(idIdx);
                            item.title = cursor.getString(titleIdx);
                            this.recentItems.add(item);
                        } while (!this.cancelled && this.recentItems.size() < 20 && cursor.moveToNext());
                    }
                } catch (Exception e) {
                    // A failed query leaves recentItems null, and the adapter is then built with
                    // null for that list.
                    e.printStackTrace();
                }
                // The cursor is closed here whether or not the query threw.
                if (cursor != null) {
                    cursor.close();
                }
            }
            if (this.showHistory && !this.cancelled) {
                Cursor cursor = null;
                try {
                    cursor = DbUtil.query(DbBookHistory.getInstance(activity.appContext).getWritableDatabase(),
                            "DbBookHistory_table", new String[]{"_id", "_path", "_title"}, "_secret=?", args, "_time DESC");
                    if (cursor != null && cursor.moveToFirst()) {
                        int idIdx = cursor.getColumnIndex("_id");
                        int addrIdx = cursor.getColumnIndex("_path");
                        int titleIdx = cursor.getColumnIndex("_title");
                        this.historyItems = new ArrayList<>();
                        do {
                            String addr = cursor.getString(addrIdx);
                            // In a do-while loop, continue jumps to the loop condition, so
                            // moveToNext still runs and non-web rows are simply skipped. The cap
                            // of 100 counts only the rows that were added.
                            if (!URLUtil.isNetworkUrl(addr)) {
                                continue;
                            }
                            WebSearchAdapter.SearchItem item = new WebSearchAdapter.SearchItem();
                            item.itemType = 18;
                            item.id = cursor.getLong(idIdx);
                            item.path = addr;
                            item.title = cursor.getString(titleIdx);
                            this.historyItems.add(item);
                        } while (!this.cancelled && this.historyItems.size() < 100 && cursor.moveToNext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        @Override
        public final void onPostExecute() {
            WebViewActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            // The field is cleared first. The results are then dropped if the address bar is gone
            // or the list was closed while the query ran.
            activity.mSearchTask = null;
            if (activity.editUrl == null || !activity.searchShown) {
                return;
            }
            // The list is placed below or above the field depending on the bar position, and is
            // styled for the start page when quickMode is set.
            activity.searchAdapter = new WebSearchAdapter(activity, R.layout.web_search_item, this.recentItems, this.historyItems,
                    null, null, activity.isBottomBar(), activity.quickMode, false, new WebSearchAdapter.WebSearchListener() {
                @Override
                public void onSetText(int start, String text) {
                    // The listener looks the activity up again through the weak reference each
                    // time it is called.
                    WebViewActivity activity = SearchTask.this.activityRef.get();
                    if (activity == null || activity.editUrl == null) {
                        return;
                    }
                    activity.editUrl.setAutoText(text);
                    try {
                        // setSelection is guarded because the start index might not fit inside the
                        // text that was just set.
                        activity.editUrl.setSelection(start);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onListShow(int index, boolean finish) {
                    WebViewActivity activity = SearchTask.this.activityRef.get();
                    if (activity != null && activity.clipView != null) {
                        activity.clipView.setInvisible(!finish);
                    }
                }

                @Override
                public int getListOffset() {
                    WebViewActivity activity = SearchTask.this.activityRef.get();
                    if (activity == null || activity.mainLayout == null || activity.addrView == null) {
                        return 0;
                    }
                    // The distance in pixels from the top of mainLayout down to the address bar,
                    // so the list can sit just below the bar.
                    return MainUtil.getViewY(activity.addrView) - MainUtil.getViewY(activity.mainLayout);
                }

                @Override
                public boolean isPopup() {
                    return false;
                }

                @Override
                public boolean isFindEnabled() {
                    return true;
                }
            });
            activity.editUrl.setAdapter(activity.searchAdapter);
            // 목록 글자색 (activity.quickMode)에 맞는 바탕
            activity.editUrl.setDropDownBackgroundDrawable(new ColorDrawable(MainUtil.isDarkTheme(activity.quickMode) ? 0xFF212121 : -1));
            activity.editUrl.setOnItemClickListener(new SearchItemClickListener(activity));
        }

        @Override
        public final void onCancelled() {
            WebViewActivity activity = this.activityRef.get();
            // Forgets the task only if no newer one has replaced it in the meantime.
            if (activity != null && activity.mSearchTask == this) {
                activity.mSearchTask = null;
            }
        }
    }

    /**
     * The object that setupWebFrame exposes to page JavaScript as "android". Its methods run on a
     * WebView background thread, so anything that touches views is posted to mainHandler.
     */
    public class WebAppInterface {
        @JavascriptInterface
        public void onVideoAddListener(String src, boolean isAudio, boolean isPlaying) {
            // Only a field write, done straight from the bridge thread.
            WebViewActivity.this.mVideoPlaying = isPlaying;
        }

        @JavascriptInterface
        public void onVideoPaused(String src, boolean paused) {
            WebViewActivity.this.mVideoPlaying = !paused;
            // A play event posts $133 to the main thread.
            if (!paused && WebViewActivity.this.mainHandler != null) {
                WebViewActivity.this.mainHandler.post(new WebViewActivity$133(WebViewActivity.this));
            }
        }

        // the page's translation: 0 under way, otherwise done (2 translated)
        @JavascriptInterface
        public void onObserDet(String lang, int result) {
            if (WebViewActivity.this.mainHandler == null) {
                return;
            }
            WebViewActivity.this.mainHandler.post(() -> {
                WebViewActivity activity = WebViewActivity.this;
                // A result of 0 means the translation is still running (state 1). Any other value
                // means it is done (state 3), and the loading icon stops.
                activity.transState = result == 0 ? 1 : 3;
                if (result != 0) {
                    activity.setLoading(false);
                }
                if (activity.transControl != null) {
                    activity.transControl.setTransState(activity.targetLang, activity.transState, activity.transAuto);
                }
            });
        }

        @JavascriptInterface
        public void onPassDet(String user, String pass) {
            if (WebViewActivity.this.mainHandler != null) {
                // Posted so that the saved-login check and any dialog it leads to start on the
                // main thread.
                WebViewActivity.this.mainHandler.post(() -> WebViewActivity.this.onPassDet(user, pass));
            }
        }

        @JavascriptInterface
        public void onYouClass(String cls) {
            // youtube's own controls came up over the video: ours step aside
            if (cls != null && cls.contains("fadein") && WebViewActivity.this.mainHandler != null) {
                WebViewActivity.this.mainHandler.post(() -> {
                    if (WebViewActivity.this.videoFrame instanceof WebVideoFull) {
                        WebVideoFull.showControl((WebVideoFull) WebViewActivity.this.videoFrame, false, true);
                    }
                });
            }
        }

        @JavascriptInterface
        public void onThemeDet(String index, String color) {
            final int tab;
            try {
                // The tab index arrives as text, and a value that is not a number is dropped.
                tab = Integer.parseInt(index);
            } catch (Exception e) {
                return;
            }
            if (WebViewActivity.this.mainHandler != null) {
                WebViewActivity.this.mainHandler.post(() -> WebViewActivity.this.setTabColor(tab, color));
            }
        }

        @JavascriptInterface
        public void onTextDet(String text) {
            if (WebViewActivity.this.mainHandler != null) {
                WebViewActivity.this.mainHandler.post(() -> WebViewActivity.this.speakText(text));
            }
        }

        // the page's "contextmenu": the pressed element's surroundings, kept for the long click that follows
        @JavascriptInterface
        public void onLongPressed(String html) {
            if (WebViewActivity.this.mainHandler != null) {
                WebViewActivity.this.mainHandler.post(() -> WebViewActivity.this.dragHtml = html);
            }
        }

        @JavascriptInterface
        public void onManaDet() {
            if (WebViewActivity.this.mainHandler != null) {
                // Posted because a reload has to run on the main thread.
                WebViewActivity.this.mainHandler.post(() -> WebViewActivity.this.reloadPage());
            }
        }

        // the data URL that DialogDownBlob's script read from the blob: address being saved
        @JavascriptInterface
        public void onBlobData(String dataUrl) {
            // Passes the data straight to the open blob dialog. With no dialog open, the data is
            // dropped.
            DialogDownBlob dialog = WebViewActivity.this.dialogDownBlob;
            if (dialog != null) {
                dialog.new BlobInterface().onBlobData(dataUrl);
            }
        }
    }

    /**
     * A text watcher on editUrl. Only the after-change step does anything.
     */
    public class EditWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable edit) {
            WebViewActivity activity = WebViewActivity.this;
            // Outside edit mode, the text was set by code such as setAddressText, and that must
            // not open the suggestion list.
            if (!activity.isEditMode || activity.editUrl == null) {
                return;
            }
            if (PrefZtwo.autoComplete) {
                activity.editUrl.setAutoComp(edit);
            }
            // The icons follow whether the field is empty, and every typed change shows the list
            // again.
            activity.updateAddrIcons(TextUtils.isEmpty(edit));
            activity.setSearchShown(true);
        }
    }

    /**
     * Follows a horizontal swipe that begins at a screen edge and drags contentView along with the
     * finger. It only reports whether a move was consumed; what the swipe does is decided
     * elsewhere.
     */
    public class TouchHelper {
        public boolean touching;
        public float startX;

        public final boolean handleTouch(float x, float y, int action) {
            WebViewActivity activity = WebViewActivity.this;
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    activity.downX = x;
                    activity.downY = y;
                    int edge = MainApp.touchGap;
                    int width = activity.mainFrame != null ? activity.mainFrame.getWidth() : 0;
                    // A touch within MainApp.touchGap of an edge starts tracking. With a gap of 40
                    // and a width of 1080, x = 20 gives 1 (left), x = 1060 gives 2 (right, past
                    // 1040), and x = 500 gives 0, which is not tracked. Before the width is
                    // measured, only the left edge counts.
                    if (x < edge) {
                        activity.touchEdge = 1;
                    } else if (width > 0 && x > width - edge) {
                        activity.touchEdge = 2;
                    } else {
                        activity.touchEdge = 0;
                    }
                    this.touching = activity.touchEdge != 0;
                    this.startX = x;
                    return false;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (!this.touching) {
                        return false;
                    }
                    // For the right edge the distance is negated, so moving inward is positive in
                    // both cases. For example, from startX 1060 to x 900 the delta is 160.
                    float delta = x - this.startX;
                    if (activity.touchEdge == 2) {
                        delta = -delta;
                    }
                    if (delta > 0 && activity.contentView != null) {
                        activity.contentView.setSwipeOffset(delta, activity.isGesture);
                    }
                    // A move is consumed only while it goes inward. Moving back toward the edge is
                    // left to other handlers.
                    return delta > 0;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Any release or cancel snaps the offset back to zero.
                    if (this.touching) {
                        cancelTouch();
                    }
                    return false;
            }
            return false;
        }

        /**
         * Clears tracking, contentView's offset and the frame's offset through resetEdgeSwipe.
         */
        public final void cancelTouch() {
            this.touching = false;
            WebViewActivity activity = WebViewActivity.this;
            if (activity.contentView != null) {
                activity.contentView.setSwipeOffset(0.0f, false);
            }
            activity.resetEdgeSwipe(activity.touchEdge);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        this.appContext = getApplicationContext();
        // Created before any async work so that the callbacks have a handler to post through.
        this.mainHandler = new Handler(Looper.getMainLooper());
        instanceId++;
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        this.initData = getIntent();
        // Marks that the activity is in its first start.
        this.mIsCreating = true;
        MainApp.loadResources(this.appContext, getResources());
        // Starts in the mode the last session ended in.
        this.quickMode = PrefSecret.mLastQuick;
        // 0 when no home page is set and 1 when one is; getStartUrl maps this to a URL.
        this.startPage = TextUtils.isEmpty(PrefWeb.homePage) ? 0 : 1;
        this.isRtl = getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        // Each request code is passed to launchRequest before setContentView. onRequestResult
        // switches on these codes when the results come back.
        for (int code : new int[]{0, 1, 2, 3, 9, 10, 12, 13, 15, 17, 18, 25, 32, 33, 34}) {
            launchRequest(code, null);
        }
        setContentView(R.layout.web_view_layout);
        this.rootView = findViewById(R.id.root_view);
        this.mainFrame = findViewById(R.id.main_frame);
        this.mainLayout = findViewById(R.id.main_layout);
        this.mainFrame.setListener(new WebViewActivity$404(this));
        this.mTouchHelper = new TouchHelper();
        this.gestureDetector = new GestureDetector(this, new WebViewActivity$435(this));
        initMainScreenOn(this.mainFrame);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new WebViewActivity$6(this));
        // During creation only the URL is kept, in mRestoreUrl, because tabs have not been
        // restored yet.
        handleIntent(getIntent(), true);
        // 주소창, 메인 화면, 탭바는 비동기로 만든다
        AsyncLayoutInflater inflater = new AsyncLayoutInflater(this);
        inflater.inflate(R.layout.web_view_edit, null, new WebViewActivity$3(this));
        // Inflated against mainLayout only to get its layout params. initMainView adds it to the
        // layout later.
        inflater.inflate(R.layout.web_view_main, this.mainLayout, (view, resid, parent) -> {
            if (view != null) {
                this.contentView = (MyWebCoord) view;
            }
            synchronized (this.inflateLock) {
                this.mainViewReady = true;
                // Returning here releases the lock. onInflateDone is called outside the lock, so
                // the heavy view setup does not run while locked.
                if (!this.addrViewReady || !this.subViewReady) {
                    return;
                }
            }
            onInflateDone(this);
        });
        inflater.inflate(R.layout.web_view_tab, null, (view, resid, parent) -> {
            if (view != null) {
                this.tabBarView = view;
            }
            synchronized (this.inflateLock) {
                this.subViewReady = true;
                if (!this.addrViewReady || !this.mainViewReady) {
                    return;
                }
            }
            onInflateDone(this);
        });
        // Background start-up work, separate from the layout stage.
        new WebViewActivity$1(this).start();
        // 앱 잠금: 시작할 때 잠금 화면 (PinActivity 0)
        if (savedInstanceState == null && MainUtil.needLockScreen() && !getIntent().getBooleanExtra("EXTRA_LOCK", false)) {
            // The lock screen appears only on a fresh start with no saved state, and not when the
            // intent says it already came through the lock.
            startActivity(MainUtil.getLockIntent(this.appContext, PrefSecret.typeSecure).putExtra("EXTRA_TYPE", 0));
        }
    }

    // 비동기로 만든 뷰들을 붙이고 웹뷰를 만든다
    public static void onInflateDone(WebViewActivity activity) {
        // Late callbacks, arriving after onDestroy or before mainLayout exists, do nothing.
        if (activity.destroyed || activity.mainLayout == null) {
            return;
        }
        // A view left null by a failed async inflate is inflated here synchronously, so the steps
        // below can rely on all three views.
        if (activity.addrView == null) {
            activity.addrView = (MyAddrView) View.inflate(activity, R.layout.web_view_edit, null);
        }
        if (activity.contentView == null) {
            activity.contentView = (MyWebCoord) activity.getLayoutInflater().inflate(R.layout.web_view_main, activity.mainLayout, false);
        }
        if (activity.tabBarView == null) {
            activity.tabBarView = View.inflate(activity, R.layout.web_view_tab, null);
        }
        // The order matters. initMainView finds topToolbar, titleView, topBar and tabFrame inside
        // contentView, and the next three calls use those fields.
        activity.initMainView();
        activity.initAddrView();
        activity.initTopBar();
        activity.initTabBar();
        // layoutReady and startWebView run under initLock. finishInit is called from here only if
        // the other two stages had already finished; otherwise it is left to those stages.
        synchronized (activity.initLock) {
            activity.layoutReady = true;
            activity.startWebView();
            if (!activity.initDone || !activity.settingsReady) {
                return;
            }
        }
        finishInit(activity);
    }

    public final void initMainView() {
        // Index 0 keeps the content underneath anything else that mainLayout holds.
        this.mainLayout.addView(this.contentView, 0);
        this.contentView.setTouchListener(new WebTouchListener(this));
        this.appBar = this.contentView.findViewById(R.id.app_bar);
        this.topBar = this.contentView.findViewById(R.id.top_bar);
        this.topToolbar = this.contentView.findViewById(R.id.top_toolbar);
        this.titleView = this.contentView.findViewById(R.id.title_view);
        this.findBarTop = this.contentView.findViewById(R.id.find_bar_top);
        this.mTopShadow = this.contentView.findViewById(R.id.top_shadow);
        this.tabFrame = this.contentView.findViewById(R.id.tab_frame);
        // tabContainer, contentFrame, bottomControls, mSnackAnchor and barFrame are second names
        // for views found here.
        this.tabContainer = this.tabFrame;
        this.webContainer = this.contentView.findViewById(R.id.web_container);
        this.swipeLayout = this.contentView.findViewById(R.id.swipe_layout);
        this.webLayout = this.contentView.findViewById(R.id.web_layout);
        this.contentLayer = this.contentView.findViewById(R.id.content_layer);
        this.contentFrame = this.contentLayer;
        this.bottomBar = this.contentView.findViewById(R.id.bot_view);
        this.bottomControls = this.bottomBar;
        this.bottomToolbar = this.contentView.findViewById(R.id.bottom_toolbar);
        this.findBarBottom = this.contentView.findViewById(R.id.find_bar_bottom);
        this.mSnackAnchor = this.bottomBar;
        this.barFrame = this.bottomBar;
        this.appBar.addOnOffsetChangedListener(new AppBarOffsetListener(this));
        // 위 바의 높이가 바뀌면 (탭 바를 놓거나 치우면) 페이지도 그 아래로
        this.appBar.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Only a change in height matters. setTopMargin is posted so that getTopHeight reads
            // the new height after layout.
            if (bottom - top != oldBottom - oldTop) {
                view.post(() -> setTopMargin(getTopHeight()));
            }
        });
        this.swipeLayout.setOnRefreshListener(new WebViewActivity$57(this));
        // The up button is always added but starts GONE. refreshUpView shows it once the page has
        // scrolled past one screen.
        this.upView = new WebUpView(this);
        this.upView.listener = new WebViewActivity$106(this);
        this.upView.setShowUpPos(PrefZone.mShowUpPos);
        this.upView.setVisibility(View.GONE);
        this.contentLayer.addView(this.upView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The scroll bar exists only when a position is set; 0 means none.
        if (PrefZone.mScrollPos != 0) {
            // 스크롤 바 ($58): 1 왼쪽, 그 밖은 오른쪽
            this.scrollBar = new MyScrollBar(this);
            this.scrollBar.setPosLeft(PrefZone.mScrollPos == 1);
            this.scrollBar.setListener(new WebViewActivity$58(this));
            this.contentLayer.addView(this.scrollBar, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        this.titleView.setOnClickListener(new WebViewActivity$401(this));
    }

    public final void initAddrView() {
        ((ViewGroup) this.topToolbar).addView(this.addrView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The address bar fills the top toolbar, and mTopContent points to it.
        this.mTopContent = this.addrView;
        // 편집하지 않을 때는 제목이 주소창의 입력란 자리에 선다 (엔진 아이콘과 오른쪽 아이콘 사이)
        ((ViewGroup) this.titleView.getParent()).removeView(this.titleView);
        // The title sits in the address bar in the input field's place until editing starts.
        this.addrView.addView(this.titleView);
        this.editUrl = this.addrView.findViewById(R.id.edit_text);
        // Hidden until setEditMode(true) swaps it in for the title.
        this.editUrl.setVisibility(View.GONE);
        this.engineIcon = this.addrView.findViewById(R.id.icon_engine);
        this.clearIcon = this.addrView.findViewById(R.id.icon_clear);
        this.copyIcon = this.addrView.findViewById(R.id.icon_copy);
        this.deleteIcon = this.addrView.findViewById(R.id.icon_delete);
        // The icon list comes from preferences. onRequestResult sets it again after the settings
        // screens return.
        this.addrView.setIconList(MainUtil.parseIntArray(PrefMain.mAddrItems2));
        this.addrView.setListener(new WebViewActivity$36(this));
        this.engineIcon.updateIcon();
        this.engineIcon.setOnClickListener(new WebViewActivity$37(this));
        this.clearIcon.setOnClickListener(new WebViewActivity$38(this));
        this.copyIcon.setOnClickListener(new WebViewActivity$39(this));
        this.deleteIcon.setOnClickListener(new WebViewActivity$40(this));
        // Suggestions start after the first typed character.
        this.editUrl.setThreshold(1);
        // 검색 목록은 주소창 너비로 그 아래에
        this.editUrl.setDropDownAnchor(R.id.addr_view);
        // Text input with the URI variation, so the keyboard is one suited to typing addresses.
        this.editUrl.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        this.editUrl.setBackListener(new WebViewActivity$41(this));
        this.editUrl.setOnEditorActionListener(new WebViewActivity$43(this));
        // Gaining focus enters edit mode. Losing focus only records the state and leaves leaving
        // edit mode to setEditMode's callers.
        this.editUrl.setOnFocusChangeListener((view, hasFocus) -> {
            this.mInputFocus = hasFocus;
            if (hasFocus) {
                setEditMode(true);
            }
        });
        this.editUrl.addTextChangedListener(new EditWatcher());
        // 클립보드 창도 주소창과 함께 만든다 (WidgetSearchActivity처럼); 입력란에 포커스가 오면 $280이 보인다
        updateClipView();
    }

    // 아래 바: 설정 > 레이아웃 > 툴바에서 고른 기능 (PrefMain.barListBottom), 없으면 기본. 끝은 늘 바 메뉴 (1001)
    public static int[] getBottomIcons() {
        // If the saved list parses to {26, 27, 30}, the bar gets {26, 27, 30, 1001}. An empty or
        // unreadable list gives BOTTOM_ICONS itself, which already ends with 1001.
        int[] ids = MainUtil.parseIntArray(PrefMain.barListBottom);
        if (ids == null || ids.length == 0) {
            return BOTTOM_ICONS;
        }
        int[] items = Arrays.copyOf(ids, ids.length + 1);
        items[ids.length] = 1001;
        return items;
    }

    public final void initTopBar() {
        this.mTopBar = new MyBarView(this);
        // Both bars are set up with the same arguments; only the action list and the listener
        // differ.
        this.mTopBar.init(this, TOP_ICONS, null, null, 0, false, 0, 0, false, 0, 0, 0, 0);
        this.mTopBar.setListener(new WebViewActivity$34(this));
        ((ViewGroup) this.topBar).addView(this.mTopBar, ViewGroup.LayoutParams.MATCH_PARENT, MainApp.barHeight);
        // castLayer is the top bar, while iconLayer and extraBar are the bottom bar.
        this.castLayer = this.mTopBar;
        this.mBottomBar = new MyBarView(this);
        this.mBottomBar.init(this, getBottomIcons(), null, null, 0, false, 0, 0, false, 0, 0, 0, 0);
        this.mBottomBar.setListener(new WebViewActivity$35(this));
        ((ViewGroup) this.bottomToolbar).addView(this.mBottomBar, ViewGroup.LayoutParams.MATCH_PARENT, MainApp.barHeight);
        this.iconLayer = this.mBottomBar;
        this.extraBar = this.mBottomBar;
    }

    public final void initTabBar() {
        ((ViewGroup) this.tabFrame).addView(this.tabBarView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The tab bar goes into tabFrame at full width and its content height.
        this.tabBarList = this.tabBarView.findViewById(R.id.tab_list);
        this.tabBarView.findViewById(R.id.tab_add).setOnClickListener(new WebViewActivity$102(this));
        this.tabBarList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter starts with whatever tabList and tabIndex hold at this moment. updateTabBar
        // gives it fresh values later.
        this.tabBarAdapter = new WebTabBarAdapter(this, this.tabList, this.tabIndex, new WebViewActivity$99(this));
        this.tabBarList.setAdapter(this.tabBarAdapter);
        // Dragging a tab in the bar reorders it through TabDragHelper.
        this.tabTouchHelper = new ItemTouchHelper(new TabDragHelper(null, null, true, new WebViewActivity$100(this)));
        this.tabTouchHelper.attachToRecyclerView(this.tabBarList);
        // Placement runs last, once the bar exists.
        placeTabBar();
    }

    // 탭 바 위치 (PrefWeb.mTabBar2, DialogSetTabPos): 0 숨김, 1 위 바 위, 2 위 바 아래, 3 아래 바 위, 4 아래 바 아래
    public final void placeTabBar() {
        if (this.tabFrame == null) {
            return;
        }
        int pos = PrefWeb.mTabBar2;
        ViewGroup top = (ViewGroup) this.topToolbar.getParent();
        ViewGroup bottom = (ViewGroup) this.bottomToolbar.getParent();
        ((ViewGroup) this.tabFrame.getParent()).removeView(this.tabFrame);
        // The tab frame has just been detached so that it can go into either container. Positions
        // 1 and 3 put it first in the top or bottom container, 2 puts it right after findBarTop,
        // and 0 and 4 append it to the bottom container, with 0 also hiding it. For position 2
        // with findBarTop at child 1, the tab frame becomes child 2.
        if (pos == 1 || pos == 3) {
            (pos == 1 ? top : bottom).addView(this.tabFrame, 0);
        } else if (pos == 2) {
            top.addView(this.tabFrame, top.indexOfChild(this.findBarTop) + 1);
        } else {
            bottom.addView(this.tabFrame);
        }
        this.tabFrame.setVisibility(pos == 0 ? View.GONE : View.VISIBLE);
    }

    // 저장된 탭을 읽은 뒤 웹뷰를 만든다
    public final void startWebView() {
        // Guards against a second restore when this is called again after a view already exists or
        // while a restore is running.
        if (this.webView != null || this.isRestoring) {
            return;
        }
        this.isRestoring = true;
        new RestoreUrlThread(this).start();
    }

    // 백그라운드 초기화, 설정, 레이아웃이 모두 끝나면 한 번 실행된다
    public static void finishInit(WebViewActivity activity) {
        // eventReceiver doubles as the mark that this has run, so only the first call gets past.
        if (activity.destroyed || activity.eventReceiver != null) {
            return;
        }
        // Restoring is over once start-up completes.
        activity.isRestoring = false;
        activity.eventReceiver = new EventReceiver(activity);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mycompany.app.soulbrowser.ACTION_DOWN_COMPLETE");
        filter.addAction("com.mycompany.app.soulbrowser.ACTION_DOWN_DELETE");
        filter.addAction("com.mycompany.app.soulbrowser.ACTION_MEDIA_PREV");
        filter.addAction("com.mycompany.app.soulbrowser.ACTION_MEDIA_PLAY");
        filter.addAction("com.mycompany.app.soulbrowser.ACTION_MEDIA_NEXT");
        filter.addAction("com.mycompany.app.soulbrowser.ACTION_MEDIA_STOP");
        filter.addAction("com.mycompany.app.soulbrowser.ACTION_SYNC_DONE");
        // If registration fails, the error is logged and start-up continues without the events.
        try {
            // From API 33 the export flag can be given, and RECEIVER_NOT_EXPORTED limits the
            // senders to this app.
            if (Build.VERSION.SDK_INT >= 33) {
                activity.registerReceiver(activity.eventReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.registerReceiver(activity.eventReceiver, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.keyHelper = new KeyHelper(activity, new WebViewActivity$7(activity));
        try {
            // Asks Google Play services to update the security provider without blocking. A
            // failure is only logged.
            ProviderInstaller.installIfNeededAsync(activity, new WebViewActivity$8());
        } catch (Exception e) {
            e.printStackTrace();
        }
        new WebViewActivity$13(activity).start();
        new WebViewActivity$10(activity).start();
        new WebViewActivity$124(activity).start();
        new WebViewActivity$9(activity).start();
        new TabLoadThread(activity).start();
        // Runs only when a limit on recent searches is set.
        if (PrefZtwo.recentLimit > 0) {
            new WebViewActivity$30(activity).start();
        }
        // Each runnable is posted separately, so each runs on its own pass through the message
        // queue after start-up returns.
        activity.mainFrame.post(new DelayedInitRunnable(activity));
        activity.mainFrame.post(new WebViewActivity$16(activity));
        activity.mainFrame.post(new WebViewActivity$18(activity));
        activity.mainFrame.post(new WebViewActivity$20(activity));
        activity.isWaiting = true;
        // isWaiting is set now, and $4 runs one second later.
        activity.mainFrame.postDelayed(new WebViewActivity$4(activity), 1000L);
        // An intent that overrideUrl caught before start-up completed is handled now.
        if (activity.mBlockIntent != null) {
            activity.mainFrame.post(new WebViewActivity$12(activity));
        }
        // An action that was asked for before the web view existed runs now.
        if (activity.mPendingAction != 0) {
            activity.mainFrame.post(new WebViewActivity$134(activity));
        }
        if (PrefTts.mTtsMode) {
            new WebViewActivity$372$1(new WebViewActivity$372(activity)).start();
        }
        activity.showCastIntro();
    }

    // 백그라운드에서 캐시와 필터를 준비한다
    public static void initInBackground(WebViewActivity activity) {
        // Warms the filter and the tab database off the main thread.
        WebClean.getInstance().init(activity.appContext);
        DbBookTab.getInstance(activity.appContext);
    }

    // $1에서 읽는 초기 인텐트 데이터
    public final void loadInitData(Intent intent) {
        if (intent == null) {
            return;
        }
        // Read only once; clearing the field keeps a later call from handling it again.
        this.initData = null;
        // A URL that came with the intent means the start page should not be shown first.
        this.skipShortcut = !TextUtils.isEmpty(this.mRestoreUrl);
    }

    // 시작 인텐트 처리: VIEW URL, 검색어, EXTRA_PATH
    public final void handleIntent(Intent intent, boolean isCreate) {
        String url = getIntentUrl(intent);
        if (isCreate) {
            // During onCreate the URL is only stored. prepareRestore reads mRestoreUrl once the
            // tabs have been read.
            this.mRestoreUrl = url;
            return;
        }
        // Ignored until a web view exists.
        if (TextUtils.isEmpty(url) || this.webView == null) {
            return;
        }
        this.openedByApp = true;
        // On the start page, the URL opens in the current tab through $69 rather than in a new
        // tab.
        if (this.isShortcut && !this.isTabAdding && this.mainFrame != null) {
            // 시작 페이지를 보고 있으면 지금 탭에서 연다 ($69)
            setQuickEdit(false);
            this.isTabAdding = true;
            this.pendingUrl = url;
            this.pendingReferer = intent.getStringExtra("EXTRA_REFERER");
            this.pendingMain = false;
            this.pendingTopMax = 0;
            this.pendingBottomMax = 0;
            this.mainFrame.post(new WebViewActivity$69(this));
            return;
        }
        // In any other case the URL gets a new tab, with TabAddListenerTwo.
        openNewTab(null, url, true, new TabAddListenerTwo(this));
    }

    public final String getIntentUrl(Intent intent) {
        if (intent == null) {
            return null;
        }
        // An EXTRA_START of 4 asks the browser to exit, not to open a page.
        if (intent.getIntExtra("EXTRA_START", 0) == 4) {
            this.exitPending = true;
            return null;
        }
        // Order of precedence: EXTRA_PATH, then VIEW data, then a search query, then shared text.
        // A search query and shared text go through MainUtil.getLoadUrl, as typed text does.
        String url = intent.getStringExtra("EXTRA_PATH");
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                return uri.toString();
            }
        } else if (Intent.ACTION_WEB_SEARCH.equals(action) || Intent.ACTION_SEARCH.equals(action)) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            if (!TextUtils.isEmpty(query)) {
                return MainUtil.getLoadUrl(this.appContext, query);
            }
        } else if (Intent.ACTION_SEND.equals(action)) {
            String text = intent.getStringExtra(Intent.EXTRA_TEXT);
            if (!TextUtils.isEmpty(text)) {
                return MainUtil.getLoadUrl(this.appContext, text);
            }
        }
        return null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that getIntent returns this intent from now on.
        setIntent(intent);
        // An exit request closes the browser at once.
        if (intent != null && intent.getIntExtra("EXTRA_START", 0) == 4) {
            exitBrowser(false, true);
            return;
        }
        handleIntent(intent, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.isPaused = false;
        this.isStopped = false;
        this.activityStarted = false;
        // A view left playing in the background was never paused, so it is not resumed here
        // either.
        if (this.webView != null && !this.backPlay) {
            this.webView.onResume();
            this.webView.resumeTimers();
        }
        if (this.webFrame != null) {
            this.webFrame.resumeFrame();
        }
        // A tab list left pending is applied now.
        if (this.mPendingTabList != null) {
            reloadTabs(null, true, false);
        }
        if (this.ttsView != null && PrefTts.ttsShow) {
            showTtsView(true);
        }
        updateSystemUi(false);
        DialogSetScrFil.applyFilter(this);
        // Calls run() on this thread rather than start().
        new WebViewActivity$123(this).run();
        if (this.mPendingAction != 0 && this.webView != null && this.mainFrame != null) {
            this.mainFrame.post(new WebViewActivity$134(this));
        }
        // A page with a password field is checked again for saved logins.
        if (this.webView != null && this.hasPasswordInput) {
            new WebViewActivity$310(this).start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.isPaused = true;
        if (this.webView != null) {
            // With background play the media keeps going. Otherwise the view and the WebView
            // timers pause; pauseTimers applies to every WebView in the process.
            if (this.backPlay) {
                this.webView.setBackPlay(true);
            } else {
                this.webView.onPause();
                this.webView.pauseTimers();
            }
        }
        // While the activity is finishing, this save is skipped.
        if (!isFinishing()) {
            if (this.webView != null) {
                this.webView.setBundleListener(new WebViewActivity$438(this));
            }
            saveTabState(0, false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        this.isStopped = true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The theme is reapplied only when dark mode actually changed.
        boolean dark = MainApp.isDark;
        MainApp.isDark = MainUtil.isDarkMode(true, newConfig);
        MainApp.isSystemDark = MainUtil.isDarkMode(false, newConfig);
        if (dark != MainApp.isDark) {
            applyTheme();
        }
        if (this.mainFrame != null) {
            this.mainFrame.post(new WebViewActivity$68(this));
            this.mainFrame.post(new WebViewActivity$126(this));
        }
        if (this.tabBarSubView != null) {
            hideTabSub();
        }
        // Popups anchored to the old layout are closed.
        closePopups();
        updateSystemUi(true);
    }

    @Override
    public void onBackPressed() {
        // While backBlocked holds, repeated presses are ignored. $86 is posted 200 ms later.
        // Without mainFrame the flag is cleared at once, so back can never stay stuck.
        if (this.backBlocked) {
            return;
        }
        this.backBlocked = true;
        if (this.mainFrame != null) {
            this.mainFrame.postDelayed(new WebViewActivity$86(this), 200L);
        } else {
            this.backBlocked = false;
        }
        // Each step closes the topmost thing and returns, in this order: full-screen video, the
        // find bar, the quick sub view, the tab sub view, quick search, address editing, quick
        // edit, the popup window, then page history.
        if (this.customView != null) {
            hideCustomView();
            return;
        }
        if (this.findView != null) {
            closeFind();
            return;
        }
        if (this.quickSubView != null) {
            closeQuickSub();
            return;
        }
        if (this.tabBarSubView != null) {
            hideTabSub();
            return;
        }
        if (this.mQuickSearchShown) {
            this.mQuickSearchShown = false;
            showQuickSearch(false);
            return;
        }
        if (this.isEditMode) {
            setEditMode(false);
            return;
        }
        if (this.quickEdit) {
            setQuickEdit(false);
            return;
        }
        if (this.popupWeb != null) {
            closePopup();
            return;
        }
        if (goBack(false)) {
            return;
        }
        WebTabAdapter.WebTabItem item = getTabItem(this.tabIndex);
        // A tab opened from another tab (parentId non-zero) closes once its history runs out, as
        // long as it is not the last tab.
        if (item != null && item.parentId != 0L && getTabCount() > 1) {
            closeTab(this.tabIndex, false, false);
            return;
        }
        // A tab that another app opened is closed, and $436 takes the user back.
        if (this.openedByApp && getTabCount() > 1 && !this.isClosing) {
            // 다른 앱이 연 탭은 닫고 그 앱으로 돌아간다 ($436)
            new WebViewActivity$436(this).start();
            return;
        }
        // With confirm true, the first press only warns and a second press within the window
        // exits.
        exitBrowser(true, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (this.keyBlocked) {
            return true;
        }
        // The search key opens the address bar, and keyBlocked holds further keys for 300 ms.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            this.keyBlocked = true;
            setEditMode(true);
            if (this.mainFrame != null) {
                this.mainFrame.postDelayed(new WebViewActivity$63(this), 300L);
            } else {
                this.keyBlocked = false;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture detector sees every event first. Its result is ignored, so normal dispatch
        // carries on.
        if (this.gestureDetector != null && ev != null) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                this.downX = ev.getX();
                this.downY = ev.getY();
            }
            this.gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onRequestResult(int requestCode, int resultCode, Intent data) {
        // Any result means the other activity is no longer in front.
        this.activityStarted = false;
        switch (requestCode) {
            case 0:
                // Quick access add (request 0): the quick view is refreshed.
                if (resultCode == RESULT_OK) {
                    reloadQuick(true, false);
                }
                break;
            case 1:
            case 32:
            case 33:
                // Returning from the settings screens: preferences are read again, then the bottom
                // bar, the address icons, the theme, the bars and the tab bar's position are
                // rebuilt, in that order.
                updateSettings();
                this.mBottomBar.init(this, getBottomIcons(), null, null, 0, false, 0, 0, false, 0, 0, 0, 0);
                this.addrView.setIconList(MainUtil.parseIntArray(PrefMain.mAddrItems2));
                applyTheme();
                refreshBars();
                placeTabBar();
                if (data != null && data.getIntExtra("EXTRA_TYPE", 0) == 42 && this.webView != null) {
                    // 에이전트 목록에서 바뀐 에이전트를 현재 탭에 적용
                    this.webView.post(new WebNestView$11(this.webView));
                }
                if (data != null && data.getBooleanExtra("EXTRA_RESTART", false)) {
                    recreate();
                }
                if (resultCode == 18) {
                    // 탭 초기화 (설정)
                    new ResetTabsThread(this).start();
                } else if (resultCode == 19) {
                    // 캐시 정리 뒤 다시 읽기 (설정)
                    new CleanCacheThread(this, true).start();
                    new ReloadThread(this).start();
                }
                break;
            case 2:
                if (resultCode == RESULT_OK && this.videoFrame instanceof WebVideoFull) {
                    WebVideoFull.setLocked((WebVideoFull) this.videoFrame, false);
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    PrefSync.secretMode = true;
                    PrefSync.save(this.appContext, PrefSync.useSecretPrefs);
                    loadTabUrl(this.currentUrl, true, false);
                }
                break;
            case 9:
                // 북마크 HTML 가져오기 (DialogWebBookList)
                if (this.bookListDialog != null) {
                    this.bookListDialog.onFileResult(resultCode, data);
                    break;
                }
                onWebSelectResult(resultCode == RESULT_OK ? data : null);
                break;
            case 10:
            case 12:
                if (resultCode == RESULT_OK) {
                    // The chosen image comes from the result's data, or else from a photo written
                    // to captureUri.
                    Uri uri = data != null && data.getData() != null ? data.getData() : this.captureUri;
                    if (uri != null) {
                        Intent intent = new Intent(this.context, MainImageWallpaper.class);
                        intent.putExtra("EXTRA_PATH", uri.toString());
                        intent.putExtra("EXTRA_SHORT", true);
                        // A chosen image goes on to MainImageWallpaper, with request 12 continuing
                        // as 10 and request 10 continuing as 100. When that request 10 comes back
                        // OK with no image, the quick background is marked changed, saved and
                        // applied.
                        startRequest(requestCode == 12 ? 10 : 100, intent);
                        return;
                    }
                    PrefWeb.mQuickBack = true;
                    PrefSet.saveBoolean(14, this.appContext, "mQuickBack", true);
                    setQuickBackground(true);
                }
                // captureUri is cleared whenever no image went on.
                this.captureUri = null;
                break;
            case 13:
                // With no callback waiting, there is nothing to answer.
                if (this.fileCallback == null) {
                    return;
                }
                // A cancelled picker is answered with null, so the page's file input can be used
                // again.
                if (resultCode != RESULT_OK) {
                    onFileChooserResult(null);
                    return;
                }
                // $159 builds the list of files from the data off the main thread.
                new WebViewActivity$159(this, data).start();
                break;
            case 15:
                if (resultCode == RESULT_OK && data != null) {
                    // A barcode scan returns EXTRA_PATH. A speech result has none and gives a list
                    // of candidates, of which the first is used.
                    String text = data.getStringExtra("EXTRA_PATH");
                    if (TextUtils.isEmpty(text)) {
                        // 음성 검색 (s2)
                        ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                        text = results == null || results.isEmpty() ? null : results.get(0);
                    }
                    if (!TextUtils.isEmpty(text)) {
                        loadEditText(text);
                    }
                }
                break;
            case 17:
                break;
            case 18:
                // 저장 폴더 선택 (MainUtil.selectDirectory)
                if (this.mDialogDownUrl != null) {
                    // The folder picker belongs to whichever download dialog is open, checked in
                    // this order.
                    this.mDialogDownUrl.onActivityResult(requestCode, resultCode, data);
                } else if (this.downListDialog != null) {
                    this.downListDialog.handleActivityResult(requestCode, resultCode, data);
                } else if ((this.downPageDialog != null || this.downEditDialog != null
                        || (this.bookListDialog != null && this.bookListDialog.saveDialog != null))
                        && resultCode == RESULT_OK && data != null && data.getData() != null) {
                    // The chosen folder becomes the download folder, and a persistable permission
                    // is taken for it.
                    PrefPath.mUriDown = MainUri.getUriString(data.getData());
                    PrefSet.saveString(6, this.appContext, "mUriDown", PrefPath.mUriDown);
                    MainUtil.takeUriPermission(this.appContext, data.getData());
                    if (this.downPageDialog != null) {
                        this.downPageDialog.updateView(null);
                    } else if (this.downEditDialog != null) {
                        this.downEditDialog.setFileName(null);
                    } else {
                        this.bookListDialog.saveDialog.updatePath();
                    }
                }
                break;
            case DialogCapture.REQUEST_EDIT:
                if (this.captureDialog != null) {
                    this.captureDialog.onActivityResult(requestCode, resultCode, data);
                }
                break;
            case 34:
                // VPN 동의 (DialogSetVpn, VpnTrans와 같이)
                if (this.vpnDialog != null) {
                    // The dialog's waiting mark is cleared. Consent starts the VPN, and refusal
                    // switches the VPN mode off.
                    this.vpnDialog.mPermitted = false;
                    MainApp mainApp = MainApp.getApp(this.appContext);
                    if (resultCode == RESULT_OK && mainApp != null) {
                        mainApp.startVpn();
                    } else if (resultCode != RESULT_OK) {
                        this.vpnDialog.setVpnMode(0, true);
                    }
                }
                break;
        }
    }

    public final void onFileChooserResult(Uri[] uris) {
        // The fields are cleared before answering, so a new chooser opened from inside the
        // callback is not wiped.
        ValueCallback<Uri[]> callback = this.fileCallback;
        this.fileCallback = null;
        this.captureUri = null;
        if (callback != null) {
            callback.onReceiveValue(uris);
        }
    }

    /**
     * file: URIs that point into app-private data are refused: an empty path, a path containing
     * "/data/data/" or a path containing this package's name gives null. Other schemes pass
     * through unchanged.
     */
    public final Uri checkFileUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if ("file".equals(scheme)) {
            String path = uri.getPath();
            if (TextUtils.isEmpty(path) || path.contains("/data/data/") || path.contains(getPackageName())) {
                return null;
            }
        }
        return uri;
    }

    @Override
    public void onDestroy() {
        // Marked first so that callbacks arriving during teardown see the screen as gone.
        this.destroyed = true;
        this.finished = true;
        this.released = true;
        // Unregistered before the views go, so no broadcast reaches a half-destroyed screen.
        if (this.eventReceiver != null) {
            try {
                unregisterReceiver(this.eventReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.eventReceiver = null;
        }
        if (this.keyHelper != null) {
            this.keyHelper.release();
            this.keyHelper = null;
        }
        cancelSearchTask();
        closeFind();
        dismissAllDialogs();
        stopTts();
        if (this.payHelper != null) {
            new WebViewActivity$11(this).start();
        }
        if (this.mFilterSvc != null) {
            this.mFilterSvc.release();
            this.mFilterSvc = null;
        }
        // Every tab's frame is destroyed under tabLock.
        if (this.tabList != null) {
            synchronized (this.tabLock) {
                for (Object obj : this.tabList) {
                    WebTabAdapter.WebTabItem item = (WebTabAdapter.WebTabItem) obj;
                    if (item != null && item.frame != null) {
                        item.frame.destroyFrame();
                        item.frame = null;
                    }
                }
            }
        }
        // The current view is destroyed on its own, and then the fields are cleared.
        if (this.webView != null) {
            MainUtil.destroyWebView(this.webView);
            this.webView = null;
        }
        this.webFrame = null;
        // Posts waiting on mainHandler are dropped. Runnables posted to views are not touched
        // here.
        if (this.mainHandler != null) {
            this.mainHandler.removeCallbacksAndMessages(null);
            this.mainHandler = null;
        }
        super.onDestroy();
    }

    // 종료: 탭 상태를 저장하고 정리 쓰레드를 돌린 뒤 닫는다
    public final void exitBrowser(boolean confirm, boolean force) {
        // Only one exit at a time.
        if (this.isClosing) {
            return;
        }
        // With confirm and no force, the first call arms closeBlocked, shows the back_exit toast
        // and posts $82 for two seconds later. A second call while closeBlocked is set saves and
        // closes. With force, or without confirm, the browser closes at once.
        if (confirm && !force) {
            if (this.closeBlocked) {
                this.isClosing = true;
                saveTabState(0, true);
                new CloseCleanupThread(this).start();
                return;
            }
            this.closeBlocked = true;
            MainUtil.showToast(this, R.string.back_exit);
            if (this.mainFrame != null) {
                this.mainFrame.postDelayed(new WebViewActivity$82(this), 2000L);
            }
            return;
        }
        this.isClosing = true;
        // Tab state and the list are saved before the cleanup thread starts; the thread ends in
        // finishCleanup.
        saveTabState(0, true);
        new CloseCleanupThread(this).start();
    }

    // CloseCleanupThread가 끝나면 화면을 닫는다
    public static void finishCleanup(WebViewActivity activity) {
        // Posted so that the finish runs on the main thread. Without a root view, finish is called
        // directly.
        View view = activity.rootView;
        if (view == null) {
            activity.finish();
            return;
        }
        view.post(() -> {
            if (activity.exitPending) {
                activity.finishAffinity();
            } else {
                activity.finish();
            }
            // Closes with no transition animation.
            activity.overridePendingTransition(0, 0);
        });
    }

    public final boolean isClosing() {
        // Also true once the platform is finishing the activity.
        return this.isClosing || isFinishing();
    }

    public final boolean isPaused() {
        return this.isPaused;
    }

    public final boolean isPortrait() {
        // Anything other than landscape, including an undefined orientation, counts as portrait.
        return getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    // 저장된 탭 목록을 읽고 시작할 탭을 정한다 (백그라운드)
    public final void prepareRestore(boolean isCreate) {
        // Runs off the main thread. It reads the tabs of the current mode and that mode's saved
        // index.
        ArrayList list = DbBookTab.getTabList(this.appContext, PrefSync.secretMode);
        int index = PrefSync.secretMode ? PrefSync.secretIndex : PrefSync.normalIndex;
        if (list == null) {
            list = new ArrayList();
        }
        String url = this.mRestoreUrl;
        synchronized (this.tabLock) {
            this.tabList = list;
            // An empty list gets one start-page tab, which is written to the database straight
            // away.
            if (list.isEmpty()) {
                WebTabAdapter.WebTabItem item = newTabItem(getStartUrl(this.startPage), 0);
                list.add(item);
                DbBookTab.insertTab(this.appContext, item, PrefSync.secretMode);
                index = 0;
            }
            // An out-of-range index picks the last tab: 5 saved tabs with index 7 give index 4.
            if (index < 0 || index >= list.size()) {
                index = list.size() - 1;
            }
            this.tabIndex = index;
        }
        WebTabAdapter.WebTabItem item = getTabItem(index);
        this.mInitUrl = item != null && !TextUtils.isEmpty(item.url) ? item.url : getStartUrl(this.startPage);
        this.mDeskMode = item != null && item.deskMode;
        // Saved view state is restored only during creation, and only when no URL came with the
        // intent, since such a URL replaces the page anyway.
        this.mTabState = isCreate && item != null && TextUtils.isEmpty(url) ? DbTabState.getState(item.tabId, this.appContext) : null;
        this.currentUrl = this.mInitUrl;
        this.isShortcut = SHORTCUT_URL.equals(this.mInitUrl);
    }

    public final WebTabAdapter.WebTabItem newTabItem(String url, int position) {
        WebTabAdapter.WebTabItem item = new WebTabAdapter.WebTabItem();
        // The id comes from DbBookTab based on the current list. tabUid comes from the clock, and
        // changeTabList uses it to match database rows to items.
        item.id = DbBookTab.getNewId(this.tabList);
        item.tabId = (int) item.id;
        item.tabUid = System.currentTimeMillis();
        item.position = position;
        item.url = url;
        item.tabKey = DbBookTab.newTabKey(null);
        return item;
    }

    // 웹뷰를 프레임의 페이지로 넣는다
    public final void attachNestView(WebNestFrame frame, WebNestView view, int pageIndex, int index) {
        if (frame == null || view == null) {
            return;
        }
        frame.addPage(view, pageIndex, index);
        // A frame that is not yet in webLayout is appended to the end of it.
        if (this.webLayout != null && frame.getParent() == null) {
            this.webLayout.addFrame(frame, this.webLayout.getChildCount());
            this.webLayout.requestLayout();
        }
    }

    // 웹뷰 설정과 첫 로드를 준비한다
    public final void setupWebFrame(String url, WebNestFrame frame, WebNestView view, int mode) {
        if (frame == null || view == null) {
            return;
        }
        // Listeners are attached to the new view, and then the frame and view become the current
        // ones. From then on, the clients' view.equals(webView) checks pass only for this view.
        frame.setListener(new WebViewActivity$116(this));
        // The tab id comes from the tab at tabIndex, or 0 if there is none.
        view.setTabId(getTabItem(this.tabIndex) != null ? getTabItem(this.tabIndex).tabId : 0);
        view.setWebViewClient(new LocalWebViewClient(this));
        view.setWebChromeClient(new LocalChromeClient(this));
        view.setDownloadListener(new WebViewActivity$113(this));
        // Exposes WebAppInterface as "android", the name that PASS_JS calls.
        view.addJavascriptInterface(new WebAppInterface(), "android");
        view.setJsAdded(true);
        view.setOnLongClickListener(v -> onWebLongClick((WebView) v));
        view.setWebListener(new WebViewActivity$114(this));
        view.setQuickListener(new WebViewActivity$115(this));
        view.setAnimListener(new WebViewActivity$117(this));
        view.setStyleListener(new WebViewActivity$130(this));
        view.setBundleListener(new WebViewActivity$437(this));
        view.setPageInfo(url, null);
        view.setActivity(this);
        frame.setActive(true);
        this.webFrame = frame;
        this.webView = view;
        this.currentUrl = url;
        this.nestFrame = frame;
    }

    // 웹뷰 리스너를 붙이고 설정 적용을 예약한다
    public final void initWebListener() {
        // Posted so that the settings apply after contentView has been laid out.
        if (this.contentView != null) {
            this.contentView.post(new WebViewActivity$2(this));
        }
    }

    // $2에서 설정을 웹뷰에 적용한다
    public final void applyWebSettings(boolean viewOption, boolean barOption, boolean reload) {
        if (this.webView == null) {
            return;
        }
        // Page settings, view settings and secret mode are applied to the current view only. The
        // reload is optional.
        this.webView.applySettings(PrefWeb.pageSetting, PrefWeb.viewSetting, PrefSync.secretMode);
        if (reload) {
            this.webView.reload();
        }
    }

    public final void updateSettings() {
        this.startPage = TextUtils.isEmpty(PrefWeb.homePage) ? 0 : 1;
        this.videoCheck = PrefZone.videoIconType != 0;
        // waitUpdate is set, and $96 is posted for half a second later.
        this.waitUpdate = true;
        if (this.mainFrame != null) {
            this.mainFrame.postDelayed(new WebViewActivity$96(this), 500L);
        }
        this.isRtl = getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        // isReverse follows the layout direction.
        this.isReverse = this.isRtl;
        if (this.webView != null) {
            this.webView.applySettings(PrefWeb.pageSetting, PrefWeb.viewSetting, PrefSync.secretMode);
        }
    }

    public final void onPageStart(String url) {
        // Per-page state is reset before anything else reads it for the new page.
        this.pageLoaded = false;
        this.pageFailed = false;
        this.siteChecked = false;
        this.mVideoPlaying = false;
        this.receivedTitle = null;
        this.pageTitle = null;
        this.passwordForm = null;
        this.hasPasswordInput = false;
        // JavaScript is off where the page's site or the page is in DialogSetJava's list, else on
        if (this.webView != null) {
            this.webView.setEnableJs(!DialogSetAdblock.hasSiteEntry(26, url));
        }
        setPageUrl(url, false, true);
        setLoading(true);
        updateBarState(false);
        closeTransControl();
        // pageBlocked is set at every page start, and $120 and the half-second $74 follow.
        this.pageBlocked = true;
        // Remembers which view and URL started loading.
        this.mJsWebView = this.webView;
        this.mJsUrl = url;
        if (this.mainFrame != null) {
            this.mainFrame.post(new WebViewActivity$120(this));
            this.mainFrame.postDelayed(new WebViewActivity$74(this), 500L);
        }
    }

    public final void onPageFinish(String url) {
        setPageUrl(url, false, false);
        this.pageLoaded = true;
        setLoading(false);
        if (this.webView != null) {
            // 동영상 재생을 알리는 기본 스크립트 ($13)
            this.webView.post(new WebNestView$13(this.webView));
            // A missing title falls back to getPageTitle.
            if (TextUtils.isEmpty(this.pageTitle)) {
                this.pageTitle = getPageTitle(this.webView, url);
            }
            updateTitle();
            // The tab item takes the final URL and title.
            WebTabAdapter.WebTabItem item = getTabItem(this.tabIndex);
            if (item != null) {
                item.url = url;
                item.title = this.pageTitle;
                updateTabItem(item);
            }
        }
        if (this.contentView != null) {
            this.contentView.post(new WebViewActivity$129(this));
            this.contentView.post(new WebViewActivity$311(this));
            this.contentView.post(new WebViewActivity$198(this, true, true));
        }
        new WebViewActivity$31(this).start();
        if (this.webView != null && PrefZtwo.youSpeedOn) {
            this.webView.evaluateJavascript("(function(){return document.querySelector('video')?1:0;})();", new WebViewActivity$131(this));
        }
        // The language is checked when tap-to-speak or translation needs it. langChecking and
        // langState 1 mark the check as running.
        if (PrefTts.mTapSpeak || isTranslateOn(true)) {
            this.langChecking = true;
            this.langState = 1;
            new WebViewActivity$412(this).start();
        }
    }

    // 현재 페이지 주소를 바꾼다. fromUser는 주소창에 표시할지 정한다
    public final void setPageUrl(String url, boolean force, boolean showUrl) {
        // An empty URL leaves everything unchanged.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // changed compares against the old currentUrl before it is replaced.
        boolean changed = !url.equals(this.currentUrl);
        this.currentUrl = url;
        this.pageHost = MainUtil.getHostName(url, false);
        this.baseUrl = MainUtil.getHostName(url, true);
        this.pagePath = MainUtil.getHostName(url, true);
        // A flip of isShortcut sets shortcutChanged. quickMode always follows the page.
        boolean shortcut = SHORTCUT_URL.equals(url);
        if (this.isShortcut != shortcut) {
            this.isShortcut = shortcut;
            this.shortcutChanged = true;
        }
        this.quickMode = shortcut;
        // The referer and secure state are updated only for a new URL or with force, so loading
        // the same URL again with force still refreshes them.
        if (changed || force) {
            this.refererUrl = url;
            updateSecure();
        }
        // The address text is rewritten only when asked, and only while the user is not typing.
        if (showUrl && !this.isEditMode) {
            setAddressText(url, false, false);
        }
    }

    // 주소창 글자
    public final void setAddressText(String url, boolean select, boolean force) {
        if (this.editUrl == null) {
            return;
        }
        // While editing, the typed text is protected unless force is set.
        if (this.isEditMode && !force) {
            return;
        }
        // The start page shows an empty field.
        String text = SHORTCUT_URL.equals(url) ? null : url;
        this.editUrl.setAutoText(text);
        // select puts the caret at the end of the text.
        if (select && text != null) {
            this.editUrl.setSelection(text.length());
        }
    }

    public final void updateTitle() {
        if (this.titleView == null) {
            return;
        }
        String title = this.pageTitle;
        // With no title, the start page shows the quick access title and any other page shows its
        // URL.
        if (TextUtils.isEmpty(title)) {
            title = SHORTCUT_URL.equals(this.currentUrl) ? getString(R.string.quick_access) : this.currentUrl;
        }
        this.titleView.setText(title);
    }

    public final void refreshTitle() {
        if (this.webView != null) {
            this.pageTitle = getPageTitle(this.webView, this.webView.getUrl());
        }
        updateTitle();
    }

    public final String getPageTitle(WebView view, String url) {
        String title = view != null ? view.getTitle() : null;
        // An empty title, or a title the URL ends with (such as a bare file name), is replaced by
        // the host. The start page gets its own title, and a URL with no host is returned as it
        // is.
        if (TextUtils.isEmpty(title) || (url != null && url.endsWith(title))) {
            if (SHORTCUT_URL.equals(url)) {
                return getString(R.string.quick_access);
            }
            String host = MainUtil.getHostName(url, false);
            return TextUtils.isEmpty(host) ? url : host;
        }
        return title;
    }

    public static String getTabTitle(Context context, WebTabAdapter.WebTabItem item) {
        if (item == null) {
            return null;
        }
        // The title comes first, then the quick access title for the start page, then the URL.
        if (!TextUtils.isEmpty(item.title)) {
            return item.title;
        }
        if (SHORTCUT_URL.equals(item.url)) {
            return context.getString(R.string.quick_access);
        }
        return item.url;
    }

    public final String getPageUrl(boolean original) {
        // Uses the view's URL, or currentUrl when the view has none. original asks the view for
        // the URL from before redirects. The start page gives null, which callers treat as no
        // page.
        String url = this.webView != null ? this.webView.getUrl() : null;
        if (TextUtils.isEmpty(url)) {
            url = this.currentUrl;
        }
        if (original && this.webView != null) {
            url = this.webView.getOriginalUrl(url);
        }
        return SHORTCUT_URL.equals(url) ? null : url;
    }

    public final void setLoading(boolean loading) {
        if (this.mTopBar != null) {
            this.mTopBar.setIconLoad(loading);
        }
        if (this.mBottomBar != null) {
            this.mBottomBar.setIconLoad(loading);
        }
        // Only the end of loading stops the pull-to-refresh spinner.
        if (!loading && this.swipeLayout != null) {
            this.swipeLayout.setRefreshing(false);
        }
    }

    public final void setLoadProgress(int progress) {
        // 100 ends loading; anything from 0 to 99 shows it.
        setLoading(progress < 100);
    }

    public final void finishLoading() {
        if (this.mainFrame != null) {
            this.mainFrame.post(new WebViewActivity$246(this));
        }
        if (this.webView != null) {
            setLoadProgress(this.webView.getProgress());
        }
    }

    public final void updateLoaded() {
        updateBarState(true);
        updateWebState();
    }

    public final void updateSecure() {
        if (this.webView == null) {
            return;
        }
        // https with no SSL warning shown counts as secure, and so does any page that is not a
        // network page. https with sslShow false gives true, http gives false, and about:blank
        // gives true.
        boolean secure = URLUtil.isHttpsUrl(this.currentUrl) && !this.webView.sslShow;
        this.webView.isSecure = secure || !URLUtil.isNetworkUrl(this.currentUrl);
    }

    // 입력한 주소나 검색어를 연다
    public final void loadEditText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Text that is blank after trimming does nothing.
        text = text.trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        setEditMode(false);
        // Text that looks like a web address is loaded; anything else is searched.
        if (MainUtil.isWebUrl(text)) {
            loadUrl(MainUtil.getLoadUrl(this.appContext, text), null);
        } else {
            searchText(text, null);
        }
    }

    public final void searchText(String text, String engine) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Saved to the recent searches of the current mode before loading.
        DbBookRecent.addRecent(this.appContext, text, PrefSync.secretMode);
        loadUrl(MainUtil.getLoadUrl(this.appContext, text), null);
    }

    // 현재 탭에서 연다
    public final void loadUrl(String url, String referer) {
        // Ignored without a view.
        if (TextUtils.isEmpty(url) || this.webView == null) {
            return;
        }
        setEditMode(false);
        setQuickEdit(false);
        hideQuickView();
        // The fixed URL becomes current with force, so the referer and secure state refresh even
        // when the URL is the same.
        String fixedUrl = this.webView.fixUrl(url, false);
        setPageUrl(fixedUrl, true, true);
        this.pageReferer = referer;
        this.webView.loadPage(fixedUrl, referer);
    }

    public final void loadUrl(String url, String referer, boolean keepHistory) {
        // skipHistory applies only for the duration of this call.
        this.skipHistory = !keepHistory;
        loadUrl(url, referer);
        this.skipHistory = false;
    }

    // 비밀 모드를 바꾼 뒤: 그 모드의 탭 목록을 읽어 보이고, 주소를 그 목록의 현재 탭(바꿀 때 넣은 새 탭)에 연다
    public final void loadTabUrl(String url, boolean force, boolean newTab) {
        // The tab list of the now-current mode is loaded first.
        reloadTabs(null, force, false);
        if (newTab) {
            openNewTab(null, url, true, null);
        } else if (this.webView != null) {
            // 새로 만든 웹뷰는 복원하면서 restoreData를 연다
            this.webView.restoreData = TextUtils.isEmpty(url) ? getStartUrl(this.startPage) : url;
        }
    }

    public static String getStartUrl(int startPage) {
        // 1 with a home page gives the home page, and 2 gives about:blank. Anything else,
        // including 1 with no home page set, gives the start page.
        if (startPage == 1 && !TextUtils.isEmpty(PrefWeb.homePage)) {
            return PrefWeb.homePage;
        }
        if (startPage == 2) {
            return "about:blank";
        }
        return SHORTCUT_URL;
    }

    public static String getNewTabUrl(String currentUrl) {
        // The argument is not used: new tabs open the home page or the start page.
        return getStartUrl(TextUtils.isEmpty(PrefWeb.homePage) ? 0 : 1);
    }

    public static String getTabUrl(String url) {
        return TextUtils.isEmpty(url) ? SHORTCUT_URL : url;
    }

    // 뒤로 가기. 갈 곳이 없으면 false
    public final boolean goBack(boolean fromGesture) {
        if (this.webView == null) {
            return false;
        }
        // Page history comes first.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        // Only a gesture may close the tab when history is empty; back presses make that decision
        // themselves.
        if (!fromGesture) {
            return false;
        }
        // The last tab is never closed this way.
        if (getTabCount() > 1) {
            closeTab(this.tabIndex, false, false);
            return true;
        }
        return false;
    }

    public final void goForward() {
        if (this.webView != null && this.webView.canGoForward()) {
            this.webView.goForward();
        }
    }

    public final void reloadPage() {
        if (this.webView == null) {
            return;
        }
        // The start page refreshes its quick view instead of reloading.
        if (SHORTCUT_URL.equals(this.currentUrl)) {
            reloadQuick(true, true);
            return;
        }
        setLoading(true);
        this.webView.reloadPage();
    }

    public static void reloadPage(WebViewActivity activity, boolean force) {
        // Posted to the main thread. force loads currentUrl afresh instead of reloading it.
        if (activity.mainHandler == null) {
            return;
        }
        activity.mainHandler.post(() -> {
            if (force) {
                activity.loadUrl(activity.currentUrl, null);
            } else {
                activity.reloadPage();
            }
        });
    }

    public final void refreshWeb(String url, boolean force, boolean dark) {
        if (this.webView == null) {
            return;
        }
        // The dark style is set before any load or reload.
        this.webView.setPageDark(dark);
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url, null);
        } else if (force) {
            reloadPage();
        }
    }

    public final void reopenPage() {
        if (this.webView == null) {
            return;
        }
        // Loads the current URL again with the page's referer.
        this.webView.loadPage(this.currentUrl, this.pageReferer);
    }

    public final int getNavState() {
        if (this.webView == null) {
            return 0;
        }
        // Bit 1 means back is possible and bit 2 means forward is possible, so both together give
        // 3.
        int state = 0;
        if (this.webView.canGoBack()) {
            state |= 1;
        }
        if (this.webView.canGoForward()) {
            state |= 2;
        }
        return state;
    }

    public final void setNavState(int state) {
        this.navState = state;
        updateTopIcons(false);
        updateBotIcons(false);
    }

    public final void updateWebState() {
        setNavState(getNavState());
    }

    public final void updateTopBar() {
        updateTitle();
        updateSecure();
        setNavState(getNavState());
    }

    // 페이지 URL 처리: 앱 링크, 인텐트, 일반 주소
    public final boolean overrideUrl(WebView view, String url, boolean isMain) {
        // Returning true stops the WebView from loading the URL itself, so an empty URL is
        // dropped.
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        // links to sites or pages blocked in DialogBlockLink don't open
        if (isMain && DialogSetAdblock.hasSiteEntry(21, url)) {
            return true;
        }
        // Web schemes and in-page schemes load normally in any frame.
        if (URLUtil.isNetworkUrl(url) || url.startsWith("about:") || url.startsWith("file:") || url.startsWith("data:")
                || url.startsWith("javascript:") || url.startsWith("blob:")) {
            return false;
        }
        // Other schemes from subframes are dropped silently.
        if (!isMain) {
            return true;
        }
        Intent intent;
        try {
            // A main-frame link with another scheme is parsed as an intent, and intent: URIs keep
            // their extras. A link that cannot be parsed is dropped.
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        // The intent waits in mBlockIntent for $12. finishInit posts $12 again for an intent
        // caught before start-up ended.
        this.mBlockIntent = intent;
        if (this.mainFrame != null) {
            this.mainFrame.post(new WebViewActivity$12(this));
        }
        return true;
    }

    // 새 탭 링크 웹뷰들의 공통 URL 처리
    public static void handleWebUrl(WebViewActivity activity, WebView view, String url) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (view instanceof WebNestView) {
            ((WebNestView) view).setLoadUrl(url);
        }
    }

    public static int getCleanLevel(WebViewActivity activity, String host) {
        // The filter level for the host, from WebClean. The activity argument is not used.
        return WebClean.getInstance().getCleanLevel(host);
    }

    public static int getBlockLevel(WebViewActivity activity, String host) {
        return WebClean.getInstance().getCleanLevel(host);
    }

    public final void addHistory(String url, String title, Bitmap icon, boolean update, boolean force) {
        // Only web pages are recorded in history.
        if (TextUtils.isEmpty(url) || !URLUtil.isNetworkUrl(url)) {
            return;
        }
        // force saves even when saving history is turned off.
        if (!PrefWeb.saveHistory && !force) {
            return;
        }
        // Written on its own thread into the current mode's history.
        new Thread(() -> DbBookHistory.addHistory(this.appContext, url, title, icon, PrefSync.secretMode)).start();
    }

    public static void setTabIcon(WebViewActivity activity, WebView view, Bitmap icon, int index, boolean isLink) {
        WebTabAdapter.WebTabItem item = activity.getTabItem(index);
        if (item == null || icon == null) {
            return;
        }
        // The icon is kept on the item, and the tab bar row is redrawn on the main thread.
        item.icon = icon;
        if (activity.tabBarAdapter != null && activity.tabBarView != null) {
            activity.tabBarView.post(() -> {
                if (activity.tabBarAdapter != null) {
                    activity.tabBarAdapter.updateItem(activity.tabBarAdapter.findPosition(index));
                }
            });
        }
    }

    // 탭 썸네일 파일
    public static String getTabPath(Context context, WebTabAdapter.WebTabItem item) {
        if (context == null || item == null) {
            return null;
        }
        // The thumbnail lives in the app's ".thumb" folder under the tab's id, so tab 12 gives
        // .thumb/12.png.
        return MainUtil.getDirPath(context, ".thumb") + "/" + item.id + ".png";
    }

    // 탭 목록
    public final WebTabAdapter.WebTabItem getTabItem(int index) {
        List list = this.tabList;
        // An index out of range, or no list at all, gives null. This reads without tabLock.
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return (WebTabAdapter.WebTabItem) list.get(index);
    }

    public final int getTabCount() {
        return this.tabList != null ? this.tabList.size() : 0;
    }

    public final int getTabIndex() {
        return this.tabIndex;
    }

    public final ArrayList copyTabList() {
        synchronized (this.tabLock) {
            ArrayList list = new ArrayList();
            if (this.tabList != null) {
                int size = this.tabList.size();
                for (int i = 0; i < size; i++) {
                    WebTabAdapter.WebTabItem item = (WebTabAdapter.WebTabItem) this.tabList.get(i);
                    if (item != null) {
                        // Each item's position is rewritten to its index, so the copy carries the
                        // current order for DbBookTab.updateTabs. Null entries are skipped.
                        item.position = i;
                        list.add(item);
                    }
                }
            }
            return list;
        }
    }

    public final void setTabsChanged(boolean changed) {
        this.isTabChanged = changed;
        if (changed) {
            // The current index is stored for the current mode. saveTabState's thread writes it
            // out with PrefSync.save.
            if (PrefSync.secretMode) {
                PrefSync.secretIndex = this.tabIndex;
            } else {
                PrefSync.normalIndex = this.tabIndex;
            }
        }
    }

    public final boolean isSingleTab(int index) {
        WebTabAdapter.WebTabItem item = getTabItem(index);
        // groupId 0 means the tab is not in a group, and a missing item counts as single.
        return item == null || item.groupId == 0L;
    }

    // 새 탭을 넣을 자리
    public final int getNewTabIndex(boolean atEnd) {
        int size = getTabCount();
        if (atEnd) {
            return size;
        }
        // The new tab goes right after the current tab, or at the end. With 3 tabs and tabIndex 2,
        // both give 3.
        return Math.min(this.tabIndex + 1, size);
    }

    // 탭 항목을 만들고 목록과 DB에 넣는다 (백그라운드에서도 부른다)
    public final int addTabItem(int index, String url, WebNestFrame frame, boolean isHome, boolean isBlank) {
        synchronized (this.tabLock) {
            if (this.tabList == null) {
                this.tabList = new ArrayList();
            }
            // An index outside 0 to size is put at the end.
            if (index < 0 || index > this.tabList.size()) {
                index = this.tabList.size();
            }
            WebTabAdapter.WebTabItem item = newTabItem(isBlank ? "about:blank" : url, index);
            WebTabAdapter.WebTabItem parent = getTabItem(this.tabIndex);
            // Unless the tab was opened from home, it records the current tab as its parent, sits
            // one level deeper and joins the parent's group. A parent at depth 1 gives depth 2.
            if (parent != null && !isHome) {
                item.parentId = parent.id;
                item.parentKey = parent.tabKey;
                item.depth = parent.depth + 1;
                item.groupId = parent.groupId;
                item.groupTime = parent.groupTime;
                item.groupName = parent.groupName;
                item.groupColor = parent.groupColor;
            }
            item.frame = frame;
            item.deskMode = this.webView != null && this.webView.deskMode;
            this.tabList.add(index, item);
            // 현재 탭은 그대로: 앞으로 가져오는 쪽($65)이 tabIndex를 옮긴다
            this.prevTabIndex = this.tabIndex;
            setTabsChanged(true);
            // Written to the database inside the lock, so the list and the database get the same
            // order.
            DbBookTab.insertTab(this.appContext, item, PrefSync.secretMode);
            DbBookTab.updateTabs(this.appContext, copyTabList());
            return index;
        }
    }

    // 새 탭을 열고 앞으로 가져온다
    public final void openNewTab(WebNestFrame frame, String url, boolean isNew, TabAddListener listener) {
        // An empty URL becomes the new-tab URL.
        if (TextUtils.isEmpty(url)) {
            url = getNewTabUrl(this.currentUrl);
        }
        // While another tab is being added, or before any frame exists, the URL loads in the
        // current tab instead.
        if (this.isTabAdding || this.webFrame == null) {
            if (this.webView != null) {
                loadUrl(url, null);
            }
            return;
        }
        // Blocks further adds, link opens and long taps; $85 and $61 follow after 500 ms.
        this.isTabAdding = true;
        this.openBlocked = true;
        this.longTapBlocked = true;
        if (this.mainFrame != null) {
            this.mainFrame.postDelayed(new WebViewActivity$85(this), 500L);
            this.mainFrame.postDelayed(new WebViewActivity$61(this), 500L);
        }
        closeMenus();
        setEditMode(false);
        setQuickEdit(false);
        // The leaving tab's state is saved, and its frame is parked in its item, paused and
        // hidden.
        saveTabState(0, false);
        WebNestFrame oldFrame = this.webFrame;
        WebTabAdapter.WebTabItem oldItem = getTabItem(this.tabIndex);
        if (oldItem != null) {
            oldItem.frame = oldFrame;
        }
        oldFrame.pauseFrame();
        oldFrame.setActive(false);
        oldFrame.setVisibility(View.GONE);
        WebNestFrame newFrame = frame;
        // With no frame given, a new frame and view are made and attached. A frame that was given
        // is added back to webLayout if it had been detached.
        if (newFrame == null) {
            newFrame = new WebNestFrame(this);
            WebNestView view = new WebNestView(this);
            view.setDeskMode(false);
            attachNestView(newFrame, view, 0, 0);
            setupWebFrame(url, newFrame, view, 0);
        } else {
            WebNestView view = newFrame.getPageView();
            if (newFrame.getParent() == null && this.webLayout != null) {
                this.webLayout.addFrame(newFrame, this.webLayout.getChildCount());
            }
            setupWebFrame(url, newFrame, view, 0);
        }
        newFrame.setVisibility(View.VISIBLE);
        // The new item goes right after the current tab, and the addTab fields carry the request
        // to $65.
        this.addTabFrom = getNewTabIndex(false);
        this.addTabFrame = frame;
        this.addTabUrl = url;
        this.addTabHome = !isNew;
        this.addTabBlank = false;
        this.addTabNew = isNew;
        this.addTabLink = listener != null;
        this.addTabRestore = false;
        this.addTabPopup = false;
        this.addTabListener = listener;
        new WebViewActivity$65(this).start();
    }

    public final void openNewTab(String url, String referer, boolean background) {
        // The referer is kept in nextReferer for the next page.
        this.nextReferer = referer;
        if (background) {
            openBackTab(url, null);
        } else {
            openNewTab(null, url, true, null);
        }
    }

    public final void openInNewTab(String url) {
        openNewTab(null, url, true, new TabAddListenerOne(this));
    }

    public final void openPopup(String url, String extra, boolean background, boolean showNoti) {
        // tabExtra and addTabPopup mark the tab as coming from a popup.
        this.tabExtra = extra;
        this.addTabPopup = true;
        if (background) {
            openBackTab(url, null);
        } else {
            openNewTab(null, url, true, null);
        }
    }

    // 링크를 뒤쪽 탭에서 연다
    public final void openBackTab(String url, TabAddListener listener) {
        // Only one add at a time, and only once webLayout exists.
        if (TextUtils.isEmpty(url) || this.webLayout == null || this.isTabAdding) {
            return;
        }
        this.isTabAdding = true;
        WebNestFrame frame = new WebNestFrame(this);
        WebNestView view = new WebNestView(this);
        view.setDownloadListener(new WebViewActivity$87(this));
        frame.addPage(view, 0, 0);
        // INVISIBLE keeps the frame laid out so its page can load, and index 0 places it behind
        // the other frames.
        frame.setVisibility(View.INVISIBLE);
        this.webLayout.addFrame(frame, 0);
        this.mJsNestView = view;
        // http:// 페이지에는 자바스크립트 인터페이스를 두지 않는다 ($120과 같이)
        this.mainFrame.post(url.startsWith("http://") ? new WebViewActivity$121(this) : new WebViewActivity$122(this));
        // openBackTab's view, frame and URL are stored for $70.
        this.linkView = view;
        this.linkFrame = frame;
        this.linkUrl = url;
        new WebViewActivity$70(this).start();
        // The listener hears false right away, before the page loads.
        if (listener != null) {
            listener.onTabAdd(false);
        }
    }

    public final void openNewWindow(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = MainUtil.getMainIntent(this.appContext);
        intent.putExtra("EXTRA_PATH", url);
        // NEW_DOCUMENT together with MULTIPLE_TASK opens a separate task each time.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        this.activityStarted = true;
        startActivity(intent);
    }

    // 현재 탭의 그룹에 새 탭을 연다. 그룹이 없으면 현재 탭으로 그룹을 만든다 (새 탭은 addTabItem에서 그룹을 잇는다)
    public final void addGroupTab(String url, TabAddListener listener) {
        WebTabAdapter.WebTabItem item = getTabItem(this.tabIndex);
        // A group id from the clock is given only to a current tab that is not in a group, and
        // only when no add is already running.
        if (item != null && item.groupId == 0L && !this.isTabAdding) {
            item.groupId = System.currentTimeMillis();
            item.groupTime = item.groupId;
        }
        openNewTab(null, url, true, listener);
    }

    // 뒤쪽 탭 로드가 끝나면 알린다
    public final void showNewTab(WebNestView view) {
        // Skipped when the view is gone or the activity is finishing.
        if (view == null || isFinishing()) {
            return;
        }
        refreshTabs();
        MainUtil.showToast(this, R.string.tab_opened);
    }

    public final void showWebFrame(boolean animate) {
        if (this.webFrame == null) {
            return;
        }
        // Shown and raised above the other frames. The address text follows the view's URL.
        this.webFrame.setVisibility(View.VISIBLE);
        this.webFrame.bringToFront();
        if (this.webView != null) {
            setAddressText(this.webView.getUrl(), false, false);
        }
        updateTopBar();
    }

    public static void onTabAdded(WebViewActivity activity, boolean isLink) {
        if (!isLink || activity.isFinishing()) {
            return;
        }
        activity.refreshTabs();
    }

    // 탭 고르기
    public final void selectTab(int index) {
        selectTab(index, true, true);
    }

    public final void selectTab(int index, boolean animate, boolean save) {
        // Asking for the same index while a live view exists does nothing, so callers set tabIndex
        // to -1 to force a switch.
        if (index == this.tabIndex && this.webView != null) {
            return;
        }
        WebTabAdapter.WebTabItem item = getTabItem(index);
        if (item == null || this.webLayout == null) {
            return;
        }
        closeMenus();
        setEditMode(false);
        setQuickEdit(false);
        closeFind();
        // save false skips saving the leaving tab; callers use it when that tab was already saved
        // or removed.
        if (save) {
            saveTabState(0, false);
        }
        WebTabAdapter.WebTabItem oldItem = getTabItem(this.tabIndex);
        // The leaving frame is parked in its item, paused and hidden.
        if (this.webFrame != null) {
            if (oldItem != null) {
                oldItem.frame = this.webFrame;
            }
            this.webFrame.pauseFrame();
            this.webFrame.setActive(false);
            this.webFrame.setVisibility(View.GONE);
        }
        this.prevTabIndex = this.tabIndex;
        this.tabIndex = index;
        WebNestFrame frame = item.frame;
        WebNestView view;
        // A tab with no live page gets a new frame and view. The view restores from item.url, or
        // from the start page, through $19 on another thread.
        if (frame == null || frame.getPageView() == null) {
            frame = new WebNestFrame(this);
            frame.setTabUid(item.tabUid);
            view = new WebNestView(this);
            view.setDeskMode(item.deskMode);
            attachNestView(frame, view, 0, 0);
            setupWebFrame(item.url, frame, view, 0);
            item.frame = frame;
            view.setDownloadListener(new WebViewActivity$95(this));
            this.mBundleLoading = true;
            view.setBundleListener(new BundleReadyListener(this));
            view.restoreData = TextUtils.isEmpty(item.url) ? getStartUrl(this.startPage) : item.url;
            view.isRestoring = true;
            new WebNestView$19(view).start();
        } else {
            // A parked frame is added back if it was detached, and then resumed.
            view = frame.getPageView();
            if (frame.getParent() == null) {
                this.webLayout.addFrame(frame, this.webLayout.getChildCount());
            }
            setupWebFrame(item.url, frame, view, 0);
            frame.resumeFrame();
        }
        frame.setVisibility(View.VISIBLE);
        // The item's stored title shows until the page sends its own.
        this.pageTitle = item.title;
        setPageUrl(TextUtils.isEmpty(view.getUrl()) ? item.url : view.getUrl(), true, true);
        updateTopBar();
        setTabsChanged(true);
        updateTabBar(true);
        if (save) {
            saveTabState(1, true);
        }
        // Taps are held for 300 ms after a switch.
        this.tapBlocked = true;
        if (this.mainFrame != null) {
            this.mainFrame.postDelayed(new WebViewActivity$60(this), 300L);
        }
    }

    public final void swipePrevTab(float offset, boolean animate) {
        int count = getTabCount();
        if (count < 2 || this.swipeBlocked) {
            return;
        }
        blockSwipe();
        // Wraps around: with 3 tabs, the tab before 0 is 2 and the tab after 2 is 0.
        selectTab(this.tabIndex > 0 ? this.tabIndex - 1 : count - 1);
    }

    public final void swipeNextTab(float offset, boolean animate) {
        int count = getTabCount();
        if (count < 2 || this.swipeBlocked) {
            return;
        }
        blockSwipe();
        selectTab(this.tabIndex < count - 1 ? this.tabIndex + 1 : 0);
    }

    public final void blockSwipe() {
        // Keeps tab swipes at least half a second apart.
        this.swipeBlocked = true;
        if (this.mainFrame != null) {
            this.mainFrame.postDelayed(new WebViewActivity$62(this), 500L);
        }
    }

    public final boolean canSwipeTab() {
        return getTabCount() > 1 && !isTabBusy();
    }

    public final boolean isTabBusy() {
        return this.isTabAdding || this.frameReleasing || this.tabModeUpdating || this.isClosing;
    }

    public final boolean isTabMoving() {
        return this.tabMoved || this.tabPressed;
    }

    public final boolean isActionLocked() {
        return this.tabBarBusy || isTabBusy() || isDialogShown();
    }

    // 탭 닫기. 닫은 탭은 되돌리기 스낵바로 다시 열 수 있다
    public final void closeTab(int index, boolean showUndo, boolean animate) {
        // While closeBlocked is armed, only an undoable close goes ahead.
        WebTabAdapter.WebTabItem item = getTabItem(index);
        if (item == null || this.closeBlocked && !showUndo) {
            return;
        }
        // The last tab is not removed. It goes back to the start page and is saved.
        if (getTabCount() <= 1) {
            WebTabAdapter.WebTabItem only = item;
            only.url = getStartUrl(this.startPage);
            only.title = null;
            loadUrl(only.url, null);
            saveTabItem(only);
            return;
        }
        boolean current = index == this.tabIndex;
        WebNestFrame frame = current ? this.webFrame : item.frame;
        synchronized (this.tabLock) {
            this.tabList.remove(index);
            // The index follows the tab. With 5 tabs and tabIndex 2, closing tab 1 gives 1, which
            // is the same tab. Closing tab 2 keeps 2, which is now the next tab. Closing tab 4
            // while on tab 4 gives 3.
            if (index < this.tabIndex || (current && this.tabIndex >= this.tabList.size())) {
                this.tabIndex--;
            }
            if (this.tabIndex < 0) {
                this.tabIndex = 0;
            }
            setTabsChanged(true);
        }
        // The database delete and the new order are written off the main thread.
        new Thread(() -> {
            DbBookTab.deleteTab(item.id, this.appContext);
            DbBookTab.updateTabs(this.appContext, copyTabList());
        }).start();
        // Closing the current tab hides its frame, clears webFrame and webView, and sets tabIndex
        // to -1 so that selectTab builds the new current tab.
        if (current) {
            if (frame != null) {
                frame.pauseFrame();
                frame.setActive(false);
                frame.setVisibility(View.GONE);
            }
            this.frameReleasing = true;
            this.webFrame = null;
            this.webView = null;
            int next = this.tabIndex;
            this.tabIndex = -1;
            selectTab(next, false, false);
        }
        // The closed frame remembers its item. With undo it stays as deletedFrame and $88 is
        // posted; otherwise it becomes pendingFrame.
        if (frame != null) {
            frame.setBackItem(item);
            this.deletedFrame = frame;
            this.pendingFrame = null;
        }
        updateTabBar(true);
        if (showUndo && this.deletedFrame != null && this.contentView != null) {
            this.contentView.post(new WebViewActivity$88(this));
        } else if (frame != null) {
            this.deletedFrame = null;
            this.pendingFrame = frame;
        }
        if (this.mainFrame != null) {
            // $75 runs to release the pending frame, and it also runs whenever the current tab was
            // closed.
            if (this.pendingFrame != null || this.frameReleasing) {
                this.frameReleasing = true;
                this.mainFrame.post(new WebViewActivity$75(this));
            }
        }
    }

    // 되돌리기가 끝난 프레임을 없앤다
    public final void removeFrame(WebNestFrame frame) {
        if (frame == null) {
            return;
        }
        // Detached from the layout before it is destroyed.
        if (this.webLayout != null) {
            this.webLayout.removeView(frame);
        }
        frame.destroyFrame();
    }

    // mode 0: 모두, 1: 하나만 남김, 2: 그룹, 3: 범위
    public final void closeTabs(int start, int position, int mode) {
        if (this.tabList == null || isTabBusy()) {
            return;
        }
        int count;
        // The number shown in the message: all tabs but one for modes 1 and 2, the span for mode 3
        // (start 2 with position 5 gives 4), and all tabs for mode 0.
        if (mode == 1 || mode == 2) {
            count = getTabCount() - 1;
        } else if (mode == 3) {
            count = Math.abs(position - start) + 1;
        } else {
            count = getTabCount();
        }
        this.tabDeleteMode = mode;
        this.tabDeletePos = position;
        this.tabDeleteStart = start;
        dismissTabDelete();
        this.tabDeleteDialog = new MyDialogBottom(this);
        this.tabDeleteDialog.setBotView(R.layout.dialog_message, new WebViewActivity$294(this, count));
        this.tabDeleteDialog.setOnDismissListener(new WebViewActivity$295(this));
    }

    public final void dismissTabDelete() {
        if (this.tabDeleteDialog != null) {
            this.tabDeleteDialog.dismiss();
            this.tabDeleteDialog = null;
        }
    }

    public final void showGroupDelete(WebTabAdapter.WebTabItem item, int position) {
        if (item == null) {
            return;
        }
        dismissGroupDelete();
        this.groupDeleteDialog = new MyDialogBottom(this);
        this.groupDeleteDialog.setBotView(R.layout.dialog_message, new WebViewActivity$296(this, item, position, item.groupId));
        this.groupDeleteDialog.setOnDismissListener(new WebViewActivity$297(this));
    }

    public final void dismissGroupDelete() {
        if (this.groupDeleteDialog != null) {
            this.groupDeleteDialog.dismiss();
            this.groupDeleteDialog = null;
        }
    }

    // 모든 탭 지우기. showDefault이면 홈 페이지로 시작한다
    public final boolean deleteAllTabs(boolean showDefault) {
        if (this.tabList == null) {
            return false;
        }
        // Menus and tab previews go first.
        prepareTabClose();
        clearTabPreview();
        synchronized (this.tabLock) {
            for (Object obj : this.tabList) {
                WebTabAdapter.WebTabItem item = (WebTabAdapter.WebTabItem) obj;
                // Every parked frame is destroyed now. The current frame stays until $83 finishes.
                if (item != null && item.frame != null && item.frame != this.webFrame) {
                    removeFrame(item.frame);
                    item.frame = null;
                }
            }
        }
        new WebViewActivity$83(this, showDefault).start();
        return true;
    }

    public static boolean deleteTabsFrom(WebViewActivity activity, int position) {
        ArrayList items = new ArrayList();
        synchronized (activity.tabLock) {
            if (activity.tabList == null) {
                return false;
            }
            int size = activity.tabList.size();
            // Collects the tabs after position, so 6 tabs with position 2 give tabs 3 to 5. The
            // current frame is never destroyed here.
            for (int i = position + 1; i < size; i++) {
                WebTabAdapter.WebTabItem item = (WebTabAdapter.WebTabItem) activity.tabList.get(i);
                if (item != null) {
                    if (item.frame != null && item.frame != activity.webFrame) {
                        activity.removeFrame(item.frame);
                        item.frame = null;
                    }
                    items.add(item);
                }
            }
        }
        if (items.isEmpty()) {
            return false;
        }
        new WebViewActivity$80(activity, items).start();
        return true;
    }

    public static boolean deleteTabRange(WebViewActivity activity, int start, int end) {
        // The order of the ends does not matter: 4 to 1 is read as 1 to 4.
        if (start > end) {
            int temp = start;
            start = end;
            end = temp;
        }
        ArrayList tabs = new ArrayList();
        ArrayList items = new ArrayList();
        int removed = 0;
        synchronized (activity.tabLock) {
            if (activity.tabList == null) {
                return false;
            }
            int size = activity.tabList.size();
            for (int i = 0; i < size; i++) {
                WebTabAdapter.WebTabItem item = (WebTabAdapter.WebTabItem) activity.tabList.get(i);
                if (item == null) {
                    continue;
                }
                // The current tab is never removed, and removed counts the removed tabs in front
                // of it. A range of 1 to 4 with tabIndex 3 removes tabs 1, 2 and 4, removed is 2,
                // and the current tab ends up at position 1.
                if (i >= start && i <= end && i != activity.tabIndex) {
                    if (item.frame != null) {
                        activity.removeFrame(item.frame);
                        item.frame = null;
                    }
                    items.add(item);
                    if (i < activity.tabIndex) {
                        removed++;
                    }
                } else {
                    tabs.add(item);
                }
            }
        }
        if (items.isEmpty()) {
            return false;
        }
        new WebViewActivity$81(activity, tabs, removed, items).start();
        return true;
    }

    public final void prepareTabClose() {
        closeMenus();
        setEditMode(false);
        if (this.tabBarSubView != null) {
            hideTabSub();
        }
    }

    public final void clearTabPreview() {
        // Clears the image loader's memory cache.
        ImageLoader.getInstance().clearMemoryCache();
    }

    public final void onTabsChanged() {
        refreshTabs();
        updateTabBar(true);
        if (this.tabDeleteDialog != null) {
            dismissTabDelete();
        }
    }

    public final void refreshPanels() {
        refreshTabs();
        if (this.mDialogTabMain != null) {
            this.mDialogTabMain.postRefresh();
        }
    }

    // 탭 목록이 바뀌면 현재 탭을 다시 붙인다
    public final void refreshTabs() {
        if (this.tabList == null || this.tabList.isEmpty()) {
            return;
        }
        // An index out of range moves to the last tab.
        if (this.tabIndex < 0 || this.tabIndex >= this.tabList.size()) {
            this.tabIndex = this.tabList.size() - 1;
        }
        WebTabAdapter.WebTabItem item = getTabItem(this.tabIndex);
        // If the frame being shown does not belong to the current item, that tab is selected again
        // from scratch.
        if (item != null && (this.webFrame == null || item.frame != this.webFrame)) {
            int index = this.tabIndex;
            this.tabIndex = -1;
            this.webView = null;
            selectTab(index, false, false);
        }
        updateTabBar(true);
    }

    public final void updateTabs(boolean save) {
        synchronized (this.tabLock) {
            // A missing list is read from the database.
            if (this.tabList == null) {
                this.tabList = DbBookTab.getTabList(this.appContext, PrefSync.secretMode);
            }
        }
        setTabsChanged(true);
        if (save) {
            DbBookTab.updateTabs(this.appContext, copyTabList());
        }
    }

    public final void updateTabList() {
        updateTabBar(true);
    }

    public final void updateTabItem(WebTabAdapter.WebTabItem item) {
        if (item == null) {
            return;
        }
        // A single-item write, done off the main thread.
        new Thread(() -> DbBookTab.updateTab(this.appContext, item)).start();
    }

    public final void saveTabItem(WebTabAdapter.WebTabItem item) {
        updateTabItem(item);
        updateTabBar(true);
    }

    // 현재 탭 상태를 저장한다. mode 1은 목록까지 저장
    public final void saveTabState(int mode, boolean all) {
        WebTabAdapter.WebTabItem item = getTabItem(this.tabIndex);
        if (item == null) {
            return;
        }
        // The view's URL, its desktop mode and its WebView state bundle go to the tab. If
        // saveState fails, the bundle stays empty.
        if (this.webView != null) {
            String url = this.webView.getUrl();
            if (!TextUtils.isEmpty(url)) {
                item.url = url;
            }
            item.deskMode = this.webView.deskMode;
            Bundle state = new Bundle();
            try {
                this.webView.saveState(state);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.webView.initTab(true, this.tabIndex, state);
        }
        // The index is kept separately for each mode.
        if (PrefSync.secretMode) {
            PrefSync.secretIndex = this.tabIndex;
        } else {
            PrefSync.normalIndex = this.tabIndex;
        }
        // With mode 1 or all, the list copy is taken now, and it is written together with the
        // preferences on a separate thread.
        if (mode == 1 || all) {
            ArrayList list = copyTabList();
            new Thread(() -> {
                DbBookTab.updateTabs(this.appContext, list);
                PrefSync.save(this.appContext, true);
            }).start();
        }
    }

    // 탭바
    public final void updateTabBar(boolean scroll) {
        if (this.tabBarAdapter == null) {
            return;
        }
        // 탭 바는 위아래 바의 색 (시작 페이지에서도 밝은 바)
        this.tabBarAdapter.setTabList(this.tabList, this.tabIndex, MainApp.isDark, 0, 0, false);
        ((ImageView) this.tabBarView.findViewById(R.id.tab_add)).setImageResource(MainApp.isDark ? R.drawable.outline_add_dark_24 : R.drawable.outline_add_black_24);
        // Scrolls after the adapter has updated.
        if (scroll && this.tabBarList != null) {
            this.tabBarList.post(new WebViewActivity$101(this));
        }
        updateTopIcons(false);
    }

    public final void updateTabBar(int mode, boolean scroll) {
        updateTabBar(scroll);
        if (this.tabBarList != null) {
            this.tabBarList.post(new WebViewActivity$103(this, this.tabIndex, mode));
        }
    }

    public final void updateTabBar(int index, int count) {
        updateTabBar(true);
    }

    public final void refreshTabBar() {
        if (this.tabBarAdapter != null) {
            this.tabBarAdapter.notifyDataSetChanged();
        }
    }

    public final void removeTabBar(boolean animate) {
        if (this.tabFrame != null) {
            this.tabFrame.setVisibility(View.GONE);
        }
    }

    public final void scrollTabBar(int index, boolean smooth, boolean force) {
        if (this.tabBarAdapter == null || this.tabBarList == null) {
            return;
        }
        // -1 means the tab is not in the bar.
        int position = this.tabBarAdapter.findPosition(index);
        if (position == -1) {
            return;
        }
        if (smooth) {
            this.tabBarList.smoothScrollToPosition(position);
        } else {
            this.tabBarList.scrollToPosition(position);
        }
    }

    public final void scrollTabBar(int top, int bottom) {
        scrollTabBar(this.tabIndex, false, false);
    }

    public final void scrollToTab(int position) {
        scrollTabBar(position, true, false);
    }

    public final void updateTabPosition(int from, int to) {
        scrollTabBar(this.tabIndex, false, false);
    }

    public final void resetTabMode(boolean first) {
        // Only one rebuild at a time. The current frame pauses and $76 follows.
        if (this.tabModeUpdating) {
            return;
        }
        this.tabModeUpdating = true;
        this.useFirstMode = first;
        if (this.webFrame != null) {
            this.webFrame.pauseFrame();
        }
        if (this.mainFrame != null) {
            this.mainFrame.post(new WebViewActivity$76(this));
        }
    }

    public final void updateTabMode(int mode, boolean scroll) {
        this.useFirstMode = mode == 1;
        updateTabBar(mode, scroll);
    }

    // 탭 목록 다이얼로그에서 바뀐 목록을 받는다
    public final void changeTabList(int position, List list) {
        if (list == null) {
            return;
        }
        if (list.isEmpty()) {
            // all closed in the dialog: a start-page tab stays, as closeTab keeps the last one
            list = new ArrayList(Collections.singletonList(newTabItem(getStartUrl(this.startPage), 0)));
            position = 0;
        }
        synchronized (this.tabLock) {
            this.tabList = list;
        }
        setTabsChanged(true);
        // the tabs closed in the dialog leave the saved list too, which keeps the order of the rest
        ArrayList<WebTabAdapter.WebTabItem> gone = DbBookTab.getTabList(this.appContext, PrefSync.secretMode);
        ArrayList tabs = copyTabList();
        if (gone != null) {
            // Rows whose tabUid is still in the list are removed from gone, and whatever is left
            // is deleted. With saved tabs A, B and C and a new list of A and C, only B is deleted.
            for (Object obj : tabs) {
                gone.removeIf(row -> row.tabUid == ((WebTabAdapter.WebTabItem) obj).tabUid);
            }
        }
        DbBookTab.deleteTabs(this.appContext, gone);
        DbBookTab.updateTabs(this.appContext, tabs);
        // A valid position is selected afresh, with saving. Otherwise refreshTabs chooses the tab.
        if (position >= 0 && position < list.size()) {
            setQuickEdit(false);
            this.tabIndex = -1;
            this.webView = null;
            selectTab(position, false, true);
        } else {
            refreshTabs();
        }
        // the pages of the tabs closed in the dialog go, as closeTab's do (a frame closeTab keeps
        // for its undo holds its tab)
        ArrayList frames = new ArrayList();
        for (Object obj : tabs) {
            frames.add(((WebTabAdapter.WebTabItem) obj).frame);
        }
        // Walked from the end, because removing a child shifts the children after it.
        for (int i = this.webLayout != null ? this.webLayout.getChildCount() - 1 : -1; i >= 0; i--) {
            WebNestFrame frame = (WebNestFrame) this.webLayout.getChildAt(i);
            if (frame != this.webFrame && frame.getBackItem() == null && !frames.contains(frame)) {
                removeFrame(frame);
            }
        }
    }

    public final void reloadTabs(List list, boolean force, boolean keep) {
        // The pending list and index are taken and cleared first.
        List pending = this.mPendingTabList;
        int pendingIndex = this.mPendingTabIndex;
        this.mPendingTabList = null;
        this.mPendingTabIndex = 0;
        // Parked frames of the old list are destroyed before the list changes.
        for (Object obj : this.tabList != null ? this.tabList : new ArrayList()) {
            WebTabAdapter.WebTabItem item = (WebTabAdapter.WebTabItem) obj;
            if (item != null && item.frame != null && item.frame != this.webFrame) {
                removeFrame(item.frame);
                item.frame = null;
            }
        }
        synchronized (this.tabLock) {
            // The new list is the argument, or else the pending list, or else the current mode's
            // tabs from the database. It is never left empty.
            this.tabList = list != null ? list : (pending != null ? pending : DbBookTab.getTabList(this.appContext, PrefSync.secretMode));
            if (this.tabList == null) {
                this.tabList = new ArrayList();
            }
            if (this.tabList.isEmpty()) {
                this.tabList.add(newTabItem(getStartUrl(this.startPage), 0));
            }
        }
        // Uses the pending index, or the mode's saved index, clamped to the last tab.
        int index = pending != null ? pendingIndex : (PrefSync.secretMode ? PrefSync.secretIndex : PrefSync.normalIndex);
        if (index < 0 || index >= this.tabList.size()) {
            index = this.tabList.size() - 1;
        }
        setQuickEdit(false);
        // The current frame goes too, and selectTab rebuilds everything.
        if (this.webFrame != null) {
            removeFrame(this.webFrame);
        }
        this.webFrame = null;
        this.webView = null;
        this.tabIndex = -1;
        selectTab(index, false, false);
    }

    public static void applyTabChange(WebViewActivity activity, boolean changeTab, List list, int position, boolean newSecret) {
        // changeTab replaces the whole list; otherwise the position is only selected.
        if (changeTab) {
            activity.changeTabList(position, list);
        } else {
            activity.selectTab(position, false, false);
        }
    }

    // 비밀 모드 전환
    public final void toggleSecretMode() {
        // Not while the tabs are busy. The state is saved first.
        if (isTabBusy()) {
            return;
        }
        saveTabState(1, true);
        new WebViewActivity$203(this).start();
    }

    // 탭 목록 화면
    public final void showTabList() {
        if (this.mDialogTabMain != null || isDialogShown()) {
            return;
        }
        closeMenus();
        saveTabState(0, false);
        this.mZoneEnabled = PrefZone.mZoneEnabled;
        this.mZoneDefault = PrefZone.mZoneEnabled && PrefZone.mZoneMode == 0;
        // View type 2 uses the mini dialog, and any other value uses the main one.
        if (PrefZone.mTabViewType == 2) {
            this.mDialogTabMini = new DialogTabMini(this, this.webFrame, getLayoutWidth(), this.tabList, true, this.isRtl, new WebViewActivity$337(this));
            this.mDialogTabMini.setOnDismissListener(new WebViewActivity$338(this));
        } else {
            this.mDialogTabMain = new DialogTabMain(this, this.tabList, true, new WebViewActivity$334(this));
            this.mDialogTabMain.setUserShowListener(new WebViewActivity$336(this));
            this.mDialogTabMain.setOnDismissListener(new WebViewActivity$335(this));
        }
    }

    public final void releaseTabMainDialog() {
        if (this.mDialogTabMain != null) {
            this.mDialogTabMain.dismiss();
            this.mDialogTabMain = null;
        }
    }

    public final void releaseTabListDialog() {
        if (this.mDialogTabMini != null) {
            this.mDialogTabMini.dismiss();
            this.mDialogTabMini = null;
        }
    }

    // 탭 길게 누르기 메뉴
    public static void showTabPopup(WebViewActivity activity, int tabId, int position) {
        // Only one popup at a time, and only once the bar exists.
        if (activity.tabPopup != null || activity.tabBarList == null) {
            return;
        }
        RecyclerView.ViewHolder holder = activity.tabBarList.findViewHolderForAdapterPosition(position);
        // Anchored on the tab's row, or on the whole bar when the row is not on screen.
        View anchor = holder != null ? holder.itemView : activity.tabBarList;
        boolean isGroup = tabId >= 10000;
        if (MainUtil.isDarkTheme(activity.quickMode)) {
            activity.tabPopup = new PopupMenu(new ContextThemeWrapper(activity, R.style.MenuThemeDark), anchor);
        } else {
            activity.tabPopup = new PopupMenu(activity, anchor);
        }
        Menu menu = activity.tabPopup.getMenu();
        menu.add(0, 0, 0, R.string.close_left);
        menu.add(0, 1, 0, R.string.delete_other_tab);
        menu.add(0, 2, 0, R.string.delete_all_tab);
        menu.add(0, 3, 0, R.string.new_tab);
        menu.add(0, 4, 0, R.string.open_back_tab);
        menu.add(0, 5, 0, R.string.open_new_window);
        menu.add(0, 6, 0, R.string.copy_url);
        menu.add(0, 7, 0, R.string.add_shortcut);
        menu.add(0, 8, 0, R.string.share);
        activity.tabPopup.setOnMenuItemClickListener(new WebViewActivity$167(activity, 0, position, isGroup));
        activity.tabPopup.setOnDismissListener(new WebViewActivity$168(activity));
        activity.tabBarList.post(new WebViewActivity$169(activity));
    }

    public static void showTabMenu(WebViewActivity activity, View view, int transX, int transY, boolean isGroup) {
        if (view == null) {
            return;
        }
        // Always opens for the current tab, whatever view was pressed.
        activity.tabPosition = activity.tabIndex;
        showTabPopup(activity, activity.tabIndex, activity.tabBarAdapter != null ? activity.tabBarAdapter.findPosition(activity.tabIndex) : 0);
    }

    public final void dismissTabPopup() {
        if (this.tabPopup != null) {
            this.tabPopup.dismiss();
            this.tabPopup = null;
        }
    }

    public final void onTabPopupDismiss() {
        this.tabPopup = null;
        this.pressedTabId = -1;
    }

    public final void closeGroupPopup() {
        if (this.groupPopup != null) {
            this.groupPopup.dismiss();
            this.groupPopup = null;
        }
    }

    public final void clearTabGroup(int position) {
        closeGroupPopup();
        WebTabAdapter.WebTabItem groupItem = getTabItem(position);
        if (groupItem == null || groupItem.groupId == 0L) {
            return;
        }
        // Every tab in that group loses its group id, time, name and colour and is marked changed.
        // updateTabs then writes the list.
        long groupId = groupItem.groupId;
        synchronized (this.tabLock) {
            for (Object obj : this.tabList) {
                WebTabAdapter.WebTabItem item = (WebTabAdapter.WebTabItem) obj;
                if (item != null && item.groupId == groupId) {
                    item.groupId = 0L;
                    item.groupTime = 0L;
                    item.groupName = null;
                    item.groupColor = 0;
                    item.changed = true;
                }
            }
        }
        updateTabs(true);
        updateTabBar(true);
    }

    public final void closeTabPanel(boolean animate) {
        hideTabSub();
        releaseTabMainDialog();
        releaseTabListDialog();
    }

    public final void hideTabSub() {
        if (this.tabBarSubView == null) {
            return;
        }
        // Released before it is removed from the layout.
        this.tabBarSubView.release();
        if (this.mainLayout != null) {
            this.mainLayout.removeView(this.tabBarSubView);
        }
        this.tabBarSubView = null;
    }

    public final void onTabSubDismiss() {
        hideTabSub();
        // tabBarBusy is set and $104 is posted to the bar.
        this.tabBarBusy = true;
        if (this.tabBarList != null) {
            this.tabBarList.post(new WebViewActivity$104(this));
        }
    }

    public static void setTabTouchView(WebViewActivity activity, View view, int pressedId, int tabId, boolean longClick) {
        activity.pressedTabId = pressedId;
        activity.tabPosition = tabId;
        if (view != null && longClick) {
            view.setPressed(false);
        }
    }

    // 주소창 편집 상태
    public final void setEditMode(boolean edit) {
        // Asking for the state it is already in does nothing.
        if (this.isEditMode == edit) {
            return;
        }
        this.isEditMode = edit;
        if (edit) {
            if (this.titleView != null) {
                this.titleView.setVisibility(View.GONE);
            }
            if (this.editUrl != null) {
                this.editUrl.setVisibility(View.VISIBLE);
                // The field gets the page URL, fully selected so that typing replaces it. The
                // start page gives an empty field.
                String url = getPageUrl(false);
                this.editUrl.setAutoText(url);
                this.editUrl.requestFocus();
                this.editUrl.selectAll();
                updateAddrIcons(TextUtils.isEmpty(url));
            }
            setSearchShown(true);
            showKeyboard(true);
        } else {
            setSearchShown(false);
            showKeyboard(false);
            if (this.editUrl != null) {
                this.editUrl.clearFocus();
                this.editUrl.setVisibility(View.GONE);
                updateAddrIcons(true);
            }
            if (this.titleView != null) {
                this.titleView.setVisibility(View.VISIBLE);
            }
            // Leaving edit mode puts currentUrl back with force, discarding any half-typed text.
            setAddressText(this.currentUrl, false, true);
        }
    }

    // 주소창 아이콘: 입력란에 글자가 있으면 지우기, 복사, (최근 검색을 두면) 최근 삭제, 없으면 아이콘 목록
    public final void updateAddrIcons(boolean empty) {
        // The address bar's own state follows whether the field is empty.
        this.addrView.setEmptyState(empty);
        this.clearIcon.setVisibility(empty ? View.GONE : View.VISIBLE);
        this.copyIcon.setVisibility(empty ? View.GONE : View.VISIBLE);
        this.deleteIcon.setVisibility(empty || !DbBookRecent.isEnabled() ? View.GONE : View.VISIBLE);
    }

    public final void stopEditing() {
        if (this.isEditMode) {
            setEditMode(false);
        }
    }

    public final boolean isEditDisabled() {
        return this.webView == null || this.isClosing;
    }

    public final boolean isMenuDisabled() {
        return this.menuBlocked || isDialogShown();
    }

    public final boolean isBlocked() {
        return this.webView == null || this.isClosing || this.isTabAdding || isDialogShown();
    }

    public final boolean isTouchBlocked() {
        // Touch is blocked while editing, during full-screen video, while finding, or while a
        // tracked dialog is open.
        return this.isEditMode || this.customView != null || this.findView != null || isDialogShown();
    }

    public final void showKeyboard(boolean show) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null || this.editUrl == null) {
            return;
        }
        if (show) {
            // SHOW_IMPLICIT asks for the keyboard without forcing it.
            imm.showSoftInput(this.editUrl, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(this.editUrl.getWindowToken(), 0);
        }
    }

    public final void clearFocus() {
        if (this.editUrl != null && this.editUrl.hasFocus()) {
            this.editUrl.clearFocus();
        }
        if (this.findEdit != null && this.findEdit.hasFocus()) {
            this.findEdit.clearFocus();
        }
    }

    // 검색 목록 보이기
    public final void setSearchShown(boolean shown) {
        // Hiding cancels the query and hides the search background, quick search and the clip
        // view.
        if (!shown) {
            this.searchShown = false;
            cancelSearchTask();
            if (this.mSearchBack != null) {
                this.mSearchBack.setVisibility(View.GONE);
            }
            if (this.mQuickSearchShown) {
                this.mQuickSearchShown = false;
                showQuickSearch(false);
            }
            setClipVisible(false);
            return;
        }
        // Showing posts $284 and $280 so they run after layout.
        this.searchShown = true;
        if (this.mainLayout != null) {
            this.mainLayout.post(new WebViewActivity$284(this));
            this.mainLayout.post(new WebViewActivity$280(this));
        }
    }

    public final void cancelSearchTask() {
        if (this.mSearchTask != null) {
            // doInBackground checks this flag between rows.
            this.mSearchTask.cancelled = true;
            this.mSearchTask = null;
        }
    }

    public final void initSearchBack() {
        if (this.mSearchBack != null || this.contentLayer == null) {
            return;
        }
        this.mSearchBack = new View(this);
        this.mSearchBack.setVisibility(View.GONE);
        // Tapping the page behind the list ends editing.
        this.mSearchBack.setOnClickListener(view -> setEditMode(false));
        this.contentLayer.addView(this.mSearchBack, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public final void initQuickSearch(View anchor) {
        if (this.quickSearch != null || this.mainLayout == null) {
            return;
        }
        // Inflated off the main thread.
        new AsyncLayoutInflater(this).inflate(R.layout.quick_search, null, new WebViewActivity$56(this));
    }

    public final void setQuickSearch(QuickSearch view) {
        if (this.quickSearch != null || this.mainLayout == null) {
            return;
        }
        // Without an inflated view, one is made synchronously.
        this.quickSearch = view != null ? view : (QuickSearch) View.inflate(this, R.layout.quick_search, null);
        this.quickSearch.listener = new WebViewActivity$281(this);
        this.quickSearch.setOnClickListener(new WebViewActivity$283(this));
        // 주소창 아래, 페이지 자리에 (mSearchBack처럼)
        this.contentLayer.addView(this.quickSearch, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Set up by $282 before the panel can be shown.
        this.mainLayout.post(new WebViewActivity$282(this));
        // 패널은 $282의 init 뒤에야 보일 수 있다
        this.mainLayout.post(() -> {
            if (this.searchShown) {
                showQuickSearch(true);
            }
        });
    }

    public final void showQuickSearch(boolean show) {
        if (this.quickSearch == null) {
            return;
        }
        if (show) {
            this.mQuickSearchShown = true;
            // 입력란에 포커스가 있으면 주소창 아래에 클립보드 창($280)이 서므로 목록은 그 아래에서 시작한다
            ((ViewGroup.MarginLayoutParams) this.quickSearch.getLayoutParams()).topMargin = this.mInputFocus && this.clipView != null && !isBottomBar() ? MainApp.barHeight : 0;
            this.quickSearch.requestLayout();
            // The panel is told the mode, whether a page is loaded and whether the field has
            // focus.
            this.quickSearch.show(true, this.quickMode, !isPageLoaded(), this.mInputFocus);
        } else {
            this.quickSearch.show(false, this.quickMode, false, false);
        }
    }

    public final void openQuickSearch() {
        setEditMode(true);
        initQuickSearch(null);
        showQuickSearch(true);
    }

    public final boolean isPageLoaded() {
        // The start page never counts as a loaded page.
        return this.pageLoaded && !SHORTCUT_URL.equals(this.currentUrl);
    }

    public final void closeInputMenu() {
        if (this.prefixPopup != null) {
            this.prefixPopup.dismiss();
            this.prefixPopup = null;
        }
        if (this.mMainMenu != null) {
            this.mMainMenu.dismiss();
            this.mMainMenu = null;
        }
    }

    // 클립보드 보기
    public final void updateClipView() {
        if (this.clipView == null) {
            // The first call inflates the view; later calls reload the clipboard text.
            if (this.mainLayout != null) {
                new AsyncLayoutInflater(this).inflate(R.layout.web_clip_view, null, new WebViewActivity$55(this));
            }
            return;
        }
        this.clipView.loadText();
    }

    public final void setClipVisible(boolean visible) {
        if (this.clipView == null) {
            return;
        }
        // bind는 글자, 아이콘, 버튼을 붙이고 (WidgetSearchActivity.showClipView처럼) 창을 보이거나 숨긴다
        this.clipView.bind(visible, this.pageDark, !isBottomBar(), this.clipView.roundClip);
    }

    public final void setClipParams(CoordinatorLayout.LayoutParams params) {
        if (params == null) {
            return;
        }
        // The clip view sits on top of the bottom bar, or just under the top bar.
        if (isBottomBar()) {
            params.gravity = Gravity.BOTTOM;
            params.bottomMargin = getBottomHeight();
        } else {
            params.gravity = Gravity.TOP;
            params.topMargin = getTopHeight();
        }
    }

    // 음성 검색
    public final void s2() {
        // Free-form speech recognition. If no app can handle it, a toast says so.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        try {
            this.activityStarted = true;
            startRequest(15, intent);
        } catch (Exception e) {
            MainUtil.showToast(this, R.string.apps_none);
        }
    }

    // 키보드
    public final void onFirstKeyboard() {
        // The first keyboard redraws the system bars.
        updateSystemUi(true);
    }

    public final void applyKeyboard(boolean shown) {
        if (this.appBar != null && shown) {
            this.appBar.setExpanded(true);
        }
    }

    public final boolean checkKeyboard() {
        // On API 30 and above the window insets are asked directly; older versions return the last
        // stored value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && this.mainFrame != null) {
            WindowInsets insets = this.mainFrame.getRootWindowInsets();
            if (insets != null) {
                this.keyboardShown = insets.isVisible(WindowInsets.Type.ime());
            }
        }
        return this.keyboardShown;
    }

    public final void adjustLayout(boolean force) {
        if (this.mainFrame == null) {
            return;
        }
        int width = getLayoutWidth();
        int height = getLayoutHeight();
        // Resizes only when the width changed, for example on rotation, or when force is set.
        if (force || width != this.mOldWidth) {
            this.mOldWidth = width;
            resizeLayout(width, height);
        }
    }

    public final void restoreViews() {
        if (this.webView != null) {
            this.webView.refreshLayout();
        }
        refreshBars();
    }

    public final void hideMenus() {
        closeMenus();
        closeInputMenu();
    }

    public final void hideMenu(boolean animate) {
        if (this.keepMenu) {
            return;
        }
        closeMenuMain();
    }

    public final void closeMenus() {
        // Closes every popup menu and clears its field.
        dismissTabPopup();
        closeGroupPopup();
        if (this.mainPopup != null) {
            this.mainPopup.dismiss();
            this.mainPopup = null;
        }
        if (this.popupMenu != null) {
            this.popupMenu.dismiss();
            this.popupMenu = null;
        }
        if (this.transMenu != null) {
            this.transMenu.dismiss();
            this.transMenu = null;
        }
        if (this.mPassPopup != null) {
            this.mPassPopup.dismiss();
            this.mPassPopup = null;
        }
    }

    public final void closePopups() {
        closeMenus();
        closeInputMenu();
        closeMenuMain();
    }

    // 페이지 내 검색
    public final void openFind() {
        // Needs a page to search.
        if (this.webView == null) {
            return;
        }
        setEditMode(false);
        // The first open inflates the bar; later opens only refocus its field.
        if (this.findView == null) {
            new AsyncLayoutInflater(this).inflate(R.layout.web_view_find, null, new FindInflateListener(this));
        } else if (this.findEdit != null) {
            this.findEdit.requestFocus();
        }
    }

    public final void closeFind() {
        if (this.findView == null) {
            return;
        }
        // Highlights are cleared, the keyboard hidden and the bar removed. Then the toolbars are
        // shown, the page's height and the bottom offset restored, and every find field forgotten.
        if (this.webView != null) {
            this.webView.clearMatches();
        }
        if (this.findEdit != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(this.findEdit.getWindowToken(), 0);
            }
        }
        MainUtil.removeFromParent(this.findView);
        if (this.findBarTop != null) {
            this.findBarTop.setVisibility(View.GONE);
        }
        if (this.findBarBottom != null) {
            this.findBarBottom.setVisibility(View.GONE);
        }
        if (this.topToolbar != null) {
            this.topToolbar.setVisibility(View.VISIBLE);
        }
        if (this.bottomToolbar != null) {
            this.bottomToolbar.setVisibility(View.VISIBLE);
        }
        if (this.extraBar != null) {
            this.extraBar.setVisibility(View.VISIBLE);
        }
        if (this.webContainer != null) {
            ViewGroup.LayoutParams params = this.webContainer.getLayoutParams();
            if (params != null && params.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                this.webContainer.requestLayout();
            }
        }
        if (this.bottomControls != null) {
            this.bottomControls.setTranslationY(0);
        }
        this.findView = null;
        this.findCloseIcon = null;
        this.findClearIcon = null;
        this.findUpIcon = null;
        this.findDownIcon = null;
        this.findEdit = null;
        this.findCount = null;
    }

    public final void updateFindMenu() {
        if (this.findUpIcon != null) {
            this.findUpIcon.setVisibility(View.VISIBLE);
        }
        if (this.findDownIcon != null) {
            this.findDownIcon.setVisibility(View.VISIBLE);
        }
    }

    public final int getFindBackColor() {
        // The dark theme or the start page picks the dark pair, as getFindFrontColor also does.
        return MainApp.isDark || this.quickMode ? -14211289 : -460552;
    }

    public final int getFindFrontColor() {
        return MainApp.isDark || this.quickMode ? -328966 : -16777216;
    }

    public final void updateFindColors(int back, int front) {
        if (this.findView == null) {
            return;
        }
        this.findView.setBackgroundColor(back);
        if (this.findEdit != null) {
            this.findEdit.setTextColor(front);
            // The hint uses the icon colour derived from the background.
            this.findEdit.setHintTextColor(MyIconView.getIconColor(back, true));
        }
        for (MyIconView icon : new MyIconView[]{this.findCloseIcon, this.findClearIcon, this.findUpIcon, this.findDownIcon}) {
            if (icon != null) {
                icon.setColorFilter(front);
            }
        }
        if (this.findCount != null) {
            this.findCount.setTextColor(front);
        }
    }

    // 바 배치
    public final boolean isBottomBar() {
        // True when the bars sit at the bottom.
        return PrefWeb.barOption;
    }

    public final boolean isTopBar() {
        return !isBottomBar();
    }

    public final int getTopHeight() {
        // A hidden bar gives 0. Before layout, when the height is still 0, the standard bar height
        // is assumed.
        if (this.appBar == null || this.appBar.getVisibility() != View.VISIBLE) {
            return 0;
        }
        int height = this.appBar.getHeight();
        return height > 0 ? height : MainApp.barHeight;
    }

    public final int getBottomHeight() {
        if (this.bottomBar == null || this.bottomBar.getVisibility() != View.VISIBLE) {
            return 0;
        }
        return this.bottomBar.getHeight();
    }

    public final float getBottomOffset() {
        return this.bottomBar != null ? this.bottomBar.getTranslationY() : 0.0f;
    }

    public final int getLayoutWidth() {
        return this.mainFrame != null && this.mainFrame.getWidth() > 0 ? this.mainFrame.getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    public final int getLayoutHeight() {
        return this.mainFrame != null && this.mainFrame.getHeight() > 0 ? this.mainFrame.getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    public final void setTopMargin(int margin) {
        if (this.webContainer == null) {
            return;
        }
        ViewGroup.LayoutParams params = this.webContainer.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) params;
            // In fullMode the bars overlay the page, so the margin is left alone; an unchanged
            // value skips the relayout.
            if (this.fullMode || lp.topMargin == margin) {
                return;
            }
            lp.topMargin = margin;
            this.webContainer.requestLayout();
        }
    }

    // fullMode: 바를 웹 위에 겹침, hideMode: 스크롤하면 숨김
    public final void setBarMode(boolean full, boolean hide) {
        // Both flags are stored even before the app bar exists.
        this.fullMode = full;
        this.hideMode = hide;
        if (this.appBar == null) {
            return;
        }
        View child = this.appBar.getChildAt(0);
        if (child != null) {
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) child.getLayoutParams();
            // Scroll flags are set only with hideMode and no full-screen video; 0 pins the bar in
            // place.
            params.setScrollFlags(hide && this.videoFrame == null ? AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS : 0);
            child.setLayoutParams(params);
        }
    }

    public final void setBarMode(int mode, boolean animate) {
        setBarMode(PrefWeb.mTopFull, PrefWeb.mHideTop);
        if (this.appBar != null) {
            this.appBar.post(new WebViewActivity$98(this));
        }
    }

    public final void setBarState(int type, boolean hidden) {
        // Type 3 hides or shows both bars.
        if (type == 3) {
            if (this.appBar != null) {
                this.appBar.setVisibility(hidden ? View.GONE : View.VISIBLE);
            }
            if (this.bottomBar != null) {
                this.bottomBar.setVisibility(hidden ? View.GONE : View.VISIBLE);
            }
        }
        this.fullViewState = hidden ? type : 0;
    }

    public final void setBarHidden(boolean hidden) {
        // Only expanding is done here, and only in hideMode.
        if (!this.hideMode || this.appBar == null) {
            return;
        }
        if (!hidden) {
            this.appBar.setExpanded(true);
        }
    }

    public final void setContentHidden(boolean hidden) {
        // Only an empty content layer is hidden.
        if (this.contentLayer != null && this.contentLayer.getChildCount() == 0) {
            this.contentLayer.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    public final void setLayerHidden(boolean hidden) {
        this.hideFlag = hidden;
        setIconsVisible(!hidden);
    }

    public final void setFullMode(boolean full) {
        if (this.fullMode == full) {
            return;
        }
        setBarMode(full, this.hideMode);
        setTopMargin(full ? 0 : getTopHeight());
    }

    public final void setToolbarState(boolean shown) {
        if (this.topToolbar != null) {
            this.topToolbar.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    public final void moveTopBar(float offset, boolean done) {
        if (this.appBar == null) {
            return;
        }
        this.appBar.setTranslationY(done ? 0.0f : -offset);
    }

    public final void moveBottomBar(float offset, boolean done) {
        if (this.bottomBar == null) {
            return;
        }
        this.bottomBar.setTranslationY(done ? 0.0f : offset);
    }

    public final void moveTabBar(float ratio, int type, boolean done) {
        if (this.tabFrame == null) {
            return;
        }
        // Fades by ratio, so 0.25 gives an alpha of 0.75; done restores it to 1.
        this.tabFrame.setAlpha(done ? 1.0f : 1.0f - ratio);
    }

    public final void moveTabY(float y, boolean done) {
        if (this.webFrame == null) {
            return;
        }
        this.webFrame.setTranslationY(done ? 0.0f : y);
        // After the move, $94 is posted to the frame.
        if (done && this.webFrame != null) {
            this.webFrame.post(new WebViewActivity$94(this));
        }
    }

    public final void updateBarFrame() {
        if (this.barFrame == null || this.webContainer == null) {
            return;
        }
        ViewGroup.LayoutParams params = this.webContainer.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            // The bottom margin equals barFrame's height, except in fullMode or while the bar is
            // hidden.
            int margin = this.barFrame.getVisibility() == View.VISIBLE && !this.fullMode ? this.barFrame.getHeight() : 0;
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) params;
            if (lp.bottomMargin != margin) {
                lp.bottomMargin = margin;
                this.webContainer.requestLayout();
            }
        }
    }

    public final void updateBarState(boolean loaded) {
        setNavState(getNavState());
        if (this.mTopBar != null) {
            this.mTopBar.setIconLoad(!loaded && this.webView != null && this.webView.getProgress() < 100);
        }
    }

    public final void updateBarViews() {
        updateBarFrame();
        setNavState(getNavState());
    }

    public final void refreshBars() {
        updateTopBar();
        updateBarViews();
        updateTabBar(false);
    }

    public final void showBars() {
        if (this.appBar != null) {
            this.appBar.setExpanded(true);
        }
        if (this.contentView == null) {
            moveBottomBar(0.0f, true);
            return;
        }
        // 두 단계로 바를 되돌린다 ($92 탭 바, $93 아래 바)
        this.contentView.post(new WebViewActivity$92(this));
        this.contentView.post(new WebViewActivity$93(this));
    }

    public final void updateTopIcons(boolean animate) {
        if (this.mTopBar != null) {
            // theme 1 for dark and 0 for light.
            this.mTopBar.theme = MainApp.isDark ? 1 : 0;
            this.mTopBar.refreshBar();
            this.mTopBar.invalidate();
        }
    }

    public final void updateBotIcons(boolean animate) {
        if (this.mBottomBar != null) {
            this.mBottomBar.theme = MainApp.isDark ? 1 : 0;
            this.mBottomBar.refreshBar();
            this.mBottomBar.invalidate();
        }
    }

    public final void updateStateIcons(boolean animate) {
        setNavState(getNavState());
    }

    public final void updateDownButton(boolean enabled) {
        this.videoDownFlag = enabled;
        if (this.castDownIcon != null) {
            this.castDownIcon.setIconState(enabled, false);
        }
        if (this.downIcon != null) {
            this.downIcon.setIconState(enabled, false);
        }
    }

    public final void updateVideoIcon(boolean animate) {
        updateDownButton(this.videoDownFlag);
    }

    public final int getIconState() {
        // Bit 1 is bookmarked and bit 2 is a video, so both together give 3.
        return (this.bookmarked ? 1 : 0) | (this.videoDownFlag ? 2 : 0);
    }

    public final void setIconState(int state) {
        // Only the bookmark bit is read back.
        this.bookmarked = (state & 1) == 1;
        updateTopIcons(false);
        updateBotIcons(false);
    }

    public final void setIconsVisible(boolean visible) {
        // The video icons show only when visible is asked for and a downloadable video exists.
        int visibility = visible && this.videoDownFlag ? View.VISIBLE : View.GONE;
        if (this.castFullIcon != null) {
            this.castFullIcon.setVisibility(visibility);
        }
        if (this.castDownIcon != null) {
            this.castDownIcon.setVisibility(visibility);
        }
        if (this.fullIcon != null) {
            this.fullIcon.setVisibility(visibility);
        }
        if (this.downIcon != null) {
            this.downIcon.setVisibility(visibility);
        }
    }

    public final void updateIconPosition(int scrollX, int scrollY) {
        if (this.downView != null) {
            this.downView.setTranslationY(-scrollY);
        }
    }

    public final int getScrollX() {
        return this.webView != null ? this.webView.getScrollX() : 0;
    }

    public final int getScrollY() {
        return this.webView != null ? this.webView.getScrollY() : 0;
    }

    public final int getIndexHash() {
        return this.currentUrl != null ? this.currentUrl.hashCode() : 0;
    }

    public final void saveIndex(int scrollX, int hash) {
        this.lastNight = this.quickMode;
    }

    public final void setIndexState(int index, boolean state) {
        this.pendingIndex = 0;
        if (this.webFrame != null) {
            this.webFrame.setPageIndex(index);
        }
    }

    public final void setFrameState(int page, boolean save, boolean animate) {
        this.pendingPage = 0;
        if (this.webFrame != null) {
            this.webFrame.setPageIndex(page);
        }
    }

    public static void resetFrame(WebViewActivity activity) {
        if (activity.webFrame != null) {
            activity.webFrame.resetFrame();
        }
    }

    public final void resetScroll() {
        this.lastScrollY = 0;
        if (this.appBar != null) {
            // Expands the app bar without animation.
            this.appBar.setExpanded(true, false);
        }
    }

    public final void clearPageState() {
        this.pageLoaded = false;
        this.pageFailed = false;
        this.receivedTitle = null;
        this.mVideoPlaying = false;
    }

    public final void resetPageState() {
        this.videoDownFlag = false;
        this.videoTarget = null;
        this.videoPlayer = null;
        setIconsVisible(false);
    }

    public static void showBarMenu(WebViewActivity activity, View view) {
        activity.showMenuMain(0);
    }

    public static void clickBarItem(WebViewActivity activity, View view) {
        if (view != null) {
            activity.runAction(view, view.getId());
        }
    }

    public final void handleClick() {
        if (this.isClickLocked) {
            return;
        }
        this.isClickLocked = true;
        setEditMode(true);
        if (this.mainFrame != null) {
            this.mainFrame.postDelayed(new WebViewActivity$293(this), 500L);
        } else {
            this.isClickLocked = false;
        }
    }

    // 바, 제스처, 메뉴에서 부르는 동작 번호 (MainConst.toolbarTitleIds의 순서)
    public final void runAction(View view, int action) {
        // Action 0, and any action while closing, are never stored, and only the last stored
        // action survives.
        if (this.webView == null && action != 0 && !this.isClosing) {
            // 초기화 중이면 finishInit 뒤에 $134가 실행한다
            this.mPendingAction = action;
            return;
        }
        // Numbers that are not listed do nothing.
        switch (action) {
            case 1:
                setEditMode(true);
                break;
            case 2:
                // 메뉴를 닫은 직후(menuBlocked)에는 다시 열지 않는다
                if (!isMenuDisabled()) {
                    showMenuMain(this.mMenuType);
                }
                break;
            case 3: {
                MainListView.ListViewConfig config = new MainListView.ListViewConfig();
                config.type = 18;
                config.titleRes = R.string.history;
                showListBook(config);
                break;
            }
            case 4:
                startActivity(new Intent(this.context, MainListDown.class));
                break;
            case 5:
                // 5 opens the new-tab URL with $339.
                openNewTab(null, getNewTabUrl(this.currentUrl), true, new WebViewActivity$339(this));
                break;
            case 6:
                showAdblock(3, null);
                break;
            case 7:
                showWebGrid(0);
                break;
            case 8:
                showDownAll();
                break;
            case 9:
                showCapture();
                break;
            case 10:
                showPhotoEditor();
                break;
            case 11:
                // 언어를 아직 고르지 않았으면 먼저 묻고 ($234가 번역한다)
                if (TextUtils.isEmpty(PrefAlbum.mTransLang)) {
                    dismissLangDialog();
                    this.langDialog = new DialogTransLang(this, false, new WebViewActivity$234(this));
                    this.langDialog.setOnDismissListener(new WebViewActivity$235(this));
                } else {
                    translatePage(this, null);
                }
                break;
            case 12:
                shareUrl(getPageUrl(true));
                break;
            case 13:
                addQuickAccess(this, null);
                break;
            case 14:
                openFind();
                break;
            case 15:
                showDownPage();
                break;
            case 16:
                showSettingDialog(9);
                break;
            case 17:
                showDeskDialog();
                break;
            case 18:
                showSettingDialog(3);
                break;
            case 20:
                showSettingDialog(0);
                break;
            case 21:
                toggleSecretMode();
                break;
            case 23:
                startActivity(new Intent(this.context, MainListAlbum.class).putExtra("EXTRA_TYPE", 1));
                break;
            case 24:
                showCastIntro();
                break;
            case 25:
                exitBrowser(false, true);
                break;
            case 26:
                // 26 acts as a gesture, so when history is empty the tab closes if other tabs
                // exist.
                goBack(true);
                break;
            case 27:
                goForward();
                break;
            case 28:
                loadUrl(getStartUrl(this.startPage), null);
                break;
            case 29:
                showBookList();
                break;
            case 30:
                showTabList();
                break;
            case 31:
                showViewRead();
                break;
            case 32:
                showViewSrc();
                break;
            case 33:
                startActivity(new Intent(this.context, MainListMemo.class));
                break;
            case 34:
                startRequest(15, new Intent(this.context, BarcodeActivity.class));
                break;
            case 35:
                reloadPage();
                break;
            case 36:
                swipePrevTab(0.0f, true);
                break;
            case 37:
                swipeNextTab(0.0f, true);
                break;
            case 38:
                closeTab(this.tabIndex, true, true);
                break;
            case 39:
                // 39 asks to close all tabs.
                closeTabs(0, 0, 0);
                break;
            case 40:
                showSettingDialog(8);
                break;
            case 41:
                showSettingDialog(10);
                break;
            case 42:
                // 에이전트가 바뀌면 설정 결과(1)로 돌아온다
                startRequest(1, new Intent(this.context, MainListAgent.class).putExtra("EXTRA_POPUP", true));
                break;
            case 43:
                copyLink(getPageUrl(true), false);
                break;
            case 44:
                openQuickSearch();
                break;
            case 45:
                showSeekMenu(true);
                break;
            case 47:
                showTextZoom();
                break;
            case 48:
                showSettingDialog(11);
                break;
            case 49:
                showSettingDialog(6);
                break;
            case 50: {
                String url = getPageUrl(true);
                Intent intent = new Intent(this.context, MainTxtView.class);
                intent.putExtra("EXTRA_PATH", url);
                intent.putExtra("EXTRA_REFERER", this.currentUrl);
                intent.putExtra("EXTRA_NAME", getPageTitle(this.webView, url));
                this.activityStarted = true;
                startActivity(intent);
                break;
            }
            case 51:
                showSeekMenu(false);
                break;
            case 52: {
                String text = MainUtil.getClipboardText(this.context);
                if (!TextUtils.isEmpty(text)) {
                    loadUrl(MainUtil.getLoadUrl(this.context, text), null);
                }
                break;
            }
            case 53:
                s2();
                break;
            case 54:
                showSettingDialog(13);
                break;
            case 55:
                scrollToTop(true, true);
                break;
            case 56:
            case 58:
                if (this.webView != null) {
                    // 56 and 58 both page down, passing true only for 56.
                    this.webView.pageDown(action == 56);
                }
                break;
            case 57:
                if (this.webView != null) {
                    this.webView.pageUp(false);
                }
                break;
            case 59:
                // 59 keeps only the current tab.
                closeTabs(0, this.tabIndex, 1);
                break;
            case 60:
                enterTtsMode();
                break;
            case 61:
                showSettingDialog(5);
                break;
            case 62:
                showAdblock(0, null);
                break;
            case 63:
                addBookmark();
                break;
            case 64:
                showVideoDown();
                break;
            case 65:
                openNavigationSettings();
                break;
            case 66:
                showSettingDialog(1);
                break;
            case 67:
                openLinkWith(getPageUrl(true), 0, null, false);
                break;
            case 69:
                showSettingDialog(4);
                break;
            case 70:
                showTabSeek();
                break;
            case 71:
                // 71 and 72 open the current URL, or the start page when it is empty, in a group
                // tab or a background tab.
                addGroupTab(getTabUrl(this.currentUrl), null);
                break;
            case 72:
                openBackTab(getTabUrl(this.currentUrl), null);
                break;
            default:
                break;
        }
    }

    public final void runMenuAction(View view, int action) {
        // Uses its own numbering, separate from runAction: here 38 is the tab list.
        switch (action) {
            case 38:
                showTabList();
                break;
            case 20:
                openPageSettings();
                break;
            case 21:
                startActivity(new Intent(this.context, SettingMain.class));
                break;
            case 22:
                // 오프라인 저장 후 아카이브를 연다 ($125)
                if (!TextUtils.isEmpty(this.currentUrl)) {
                    new WebViewActivity$125(this).start();
                }
                break;
            case 23:
                // 현재 페이지를 정리 목록에 넣는다 ($158)
                this.cleanPage = this.pageTitle;
                this.cleanUrl = getPageUrl(true);
                new WebViewActivity$158(this).start();
                break;
            case 24:
                new CleanThread(this, true).start();
                break;
            case 25:
                new LoadPageThread(this, this.currentUrl, this.pageTitle).start();
                break;
            default:
                break;
        }
    }

    public static void doGestureAction(WebViewActivity activity, int index, String target) {
        // A negative index means no action. target is not used.
        if (index < 0) {
            return;
        }
        activity.runAction(null, index);
    }

    public final void resetEdgeSwipe(int edge) {
        if (this.webFrame != null) {
            this.webFrame.setSwipeOffset(0.0f);
        }
        this.touchEdge = 0;
    }

    public final void swipeNestBack(float offset, boolean animate) {
        resetEdgeSwipe(this.touchEdge);
        goBack(true);
    }

    public final void swipeNestClose(float offset, int mode, boolean animate) {
        resetEdgeSwipe(this.touchEdge);
        closeTab(this.tabIndex, true, animate);
    }

    public final void scrollToTop(boolean animate, boolean showBar) {
        if (this.webView == null) {
            return;
        }
        // scrollBlocked holds until $64 runs 300 ms later.
        this.scrollBlocked = true;
        if (animate) {
            this.webView.pageUp(true);
        } else {
            this.webView.scrollTo(0, 0);
        }
        this.webView.postDelayed(new WebViewActivity$64(this), 300L);
        if (showBar) {
            showBars();
        }
    }

    public final void refreshUpView() {
        if (this.upView != null) {
            // Shows once the page is scrolled more than one layout height: 2500 px on a 2000 px
            // screen shows it.
            this.upView.setVisibility(getScrollY() > getLayoutHeight() ? View.VISIBLE : View.GONE);
        }
    }

    public final void applyUpPos() {
        if (this.upView != null) {
            this.upView.requestLayout();
        }
    }

    public final void toggleNavigation(boolean full) {
        if (full) {
            // Hides both bars when they are shown, and shows them when they are hidden.
            setBarState(3, this.fullViewState == 0);
            updateSystemUi(true);
        } else {
            showBars();
        }
    }

    public final void openNavigationSettings() {
        startRequest(1, new Intent(this.context, SettingMain.class).putExtra("EXTRA_PATH", getPageUrl(false)));
    }

    // 시스템 바
    public final void updateSystemUi(boolean force) {
        // Uses the saved status and navigation bar choices.
        setSystemUi(PrefWeb.mHideStatus, PrefWeb.mHideNavi, force);
    }

    public final void setSystemUi(boolean hideStatus, boolean hideNavi, boolean force) {
        this.mHideStatus = hideStatus;
        this.mHideNavi = hideNavi;
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // skipUiChange covers only the setSystemUiVisibility call.
        this.skipUiChange = true;
        // LAYOUT_STABLE keeps the layout size steady as the bars come and go.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // Full-screen video forces both bars hidden. IMMERSIVE_STICKY lets a swipe show them
        // briefly.
        if (hideStatus || this.customView != null) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        if (hideNavi || this.customView != null) {
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        this.skipUiChange = false;
    }

    public final void updateFullLayout(int width, int height) {
        this.mTopFull = PrefWeb.mTopFull;
        this.mBotFull = PrefWeb.mBotFull;
        resizeLayout(width, height);
    }

    public final void resizeLayout(int width, int height) {
        // Recorded so that adjustLayout can tell the next real width change.
        this.mOldWidth = width;
        updateBarFrame();
        setTopMargin(getTopHeight());
        if (this.webView != null) {
            this.webView.refreshLayout();
        }
        if (this.webFrame != null) {
            this.webFrame.refreshFrame();
        }
    }

    public final void refreshView(boolean force) {
        refreshBars();
        adjustLayout(force);
    }

    public final Bundle readViewState() {
        Bundle state = new Bundle();
        // Saved under the keys "full" and "hide", which applyViewState reads.
        state.putBoolean("full", PrefWeb.mTopFull);
        state.putBoolean("hide", PrefWeb.mHideTop);
        return state;
    }

    public final void applyViewState(Bundle state) {
        if (state == null) {
            return;
        }
        setBarMode(state.getBoolean("full"), state.getBoolean("hide"));
        if (this.appBar != null) {
            this.appBar.post(new WebViewActivity$97(this));
        }
    }

    public final int getThemeFlags() {
        // Bit 1 is dark and bit 2 is the start page.
        return (MainApp.isDark ? 1 : 0) | (this.quickMode ? 2 : 0);
    }

    public final void applyTheme() {
        applyTheme(getThemeFlags(), this.mDarkTheme, MainApp.isSystemDark);
    }

    public final void applyTheme(int flags, boolean dark, boolean systemDark) {
        // The frame and the dark app bar share one colour; front is the text colour.
        int color = MainApp.isDark ? -16777216 : -1;
        if (this.mainFrame != null) {
            this.mainFrame.setThemeColor(color);
        }
        int front = MainApp.isDark ? -328966 : -16777216;
        if (this.titleView != null) {
            this.titleView.setTextColor(front);
        }
        // 위 바: 어두우면 본 화면처럼 검게 (밝으면 테마의 색), 주소 입력과 아이콘은 그 위에 읽히게
        if (this.appBar != null) {
            this.appBar.setBackgroundTintList(MainApp.isDark ? ColorStateList.valueOf(color) : null);
        }
        if (this.editUrl != null) {
            this.editUrl.setTextColor(front);
            // The hint keeps the text colour but with an alpha of 0x99, about 60 %.
            this.editUrl.setHintTextColor(front & 0x99FFFFFF);
            this.clearIcon.setImageResource(MainApp.isDark ? R.drawable.outline_cancel_dark_18 : R.drawable.outline_cancel_black_18);
            this.copyIcon.setImageResource(MainApp.isDark ? R.drawable.outline_content_copy_dark_18 : R.drawable.outline_content_copy_black_18);
            this.deleteIcon.setImageResource(MainApp.isDark ? R.drawable.outline_delete_dark_20 : R.drawable.outline_delete_black_20);
            this.addrView.updateIcons();
        }
        updateTopIcons(false);
        updateBotIcons(false);
        // Recorded last, for the next call's dark argument.
        this.mDarkTheme = MainUtil.isDarkTheme(this.quickMode);
    }

    public final void refreshCounts() {
        updateTabBar(false);
    }

    public final void updateTrigger(boolean show) {
        // Only with the trigger setting on.
        if (this.extraBar != null && PrefZtri.mUseTrigger) {
            this.extraBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public final void showZoneBar() {
        this.mZoneEnabled = PrefZone.mZoneEnabled;
        this.mZoneDefault = PrefZone.mZoneEnabled && PrefZone.mZoneMode == 0;
        refreshBars();
    }

    public final void hideZoneBar() {
        this.mZoneEnabled = false;
        this.mZoneDefault = false;
        refreshBars();
    }

    // 다이얼로그 상태
    public final boolean isDialogShown() {
        // Only these fields count, so other dialogs such as page save, the seek menus and the
        // setting dialogs do not block each other.
        return this.messageDialog != null || this.alertDialog != null || this.promptDialog != null || this.authDialog != null
                || this.permissionDialog != null || this.mDialogDownUrl != null || this.dialogUrlLink != null || this.webDialog != null
                || this.mDialogTabMain != null || this.mDialogTabMini != null || this.tabDeleteDialog != null || this.groupDeleteDialog != null
                || this.mMenuMainDialog != null || this.bookListDialog != null || this.listBookDialog != null || this.quickDeleteDialog != null
                || this.quickEditDialog != null || this.mVideoListDialog != null || this.dialogDownBlob != null || this.viewReadDialog != null
                || this.langDialog != null || this.dialogViewTrans != null || this.popupMenuDialog != null || this.mDialogPassInfo != null
                || this.newsLocaleDialog != null || this.newsSearchDialog != null || this.urlEditDialog != null || this.tabEditDialog != null;
    }

    public final void prepareDialog() {
        closeMenus();
        setEditMode(false);
        closeTransControl();
    }

    public final void closeOtherDialogs() {
        closeMenus();
        closeMenuMain();
        dismissUrlLinkDialog();
        dismissPopupMenu();
    }

    public final void dismissAllDialogs() {
        // Called from onDestroy.
        closeOtherDialogs();
        dismissDownUrlDialog();
        dismissWebDialog();
        dismissAlertDialog();
        dismissPromptDialog();
        dismissAuthDialog();
        dismissPermissionDialog();
        closeMessageDialog();
        dismissTabDelete();
        dismissGroupDelete();
        releaseTabMainDialog();
        releaseTabListDialog();
        dismissBookList();
        dismissListBook();
        dismissQuickDelete();
        dismissQuickEdit();
        closeVideoListDialog();
        closeVideoDownDialog();
        dismissViewRead();
        dismissLangDialog();
        dismissNewsLocale();
        dismissNewsSearch();
        dismissUrlEdit();
        closePassInfo();
        dismissSnackbar();
    }

    // 대기 중인 작업
    public final void runPendingTask() {
        // Taken and cleared before posting, so the task runs once.
        Runnable task = this.pendingTask;
        this.pendingTask = null;
        if (task != null && this.mainFrame != null) {
            this.mainFrame.post(task);
        }
    }

    public final void applyPendingAction(int action, int value) {
        // Cleared before running, so runAction can store it again if the view is still missing.
        this.mPendingAction = 0;
        this.mPendingValue = 0;
        if (action != 0) {
            runAction(null, action);
        }
    }

    // 메인 메뉴
    public final void showMenuMain(int type) {
        this.mMenuChanged = false;
        // The type is stored even when the menu cannot open now.
        this.mMenuType = type;
        if (this.mMenuMainDialog != null || isDialogShown()) {
            return;
        }
        closeMenus();
        setEditMode(false);
        this.menuShown = true;
        this.mMenuMainDialog = new DialogMenuMain(this, this.mMenuAnchor, type, this.quickMode, new DownMenuActionListener(this));
        this.mMenuMainDialog.setOnDismissListener(new MenuDismissListener(this));
    }

    public final void closeMenuMain() {
        this.menuShown = false;
        // menuBlocked holds until $77 runs 300 ms later.
        if (this.mMenuMainDialog != null && this.mainFrame != null) {
            this.menuBlocked = true;
            this.mainFrame.postDelayed(new WebViewActivity$77(this), 300L);
        }
        if (this.mMenuMainDialog != null) {
            this.mMenuMainDialog.dismiss();
            this.mMenuMainDialog = null;
        }
        this.mMenuMainView = null;
    }

    public final void resetMenuMain() {
        if (this.mMenuMainDialog != null) {
            this.mMenuMainDialog.resetMenu();
        }
    }

    public final void dismissMenuDialog() {
        this.menuShown = false;
        if (this.newsMenuDialog != null) {
            // If the menu cannot hide itself, it is released.
            if (!this.newsMenuDialog.hideMenu()) {
                this.newsMenuDialog.release();
            }
            this.newsMenuDialog = null;
        }
    }

    public final void showNewsMenu(View anchor) {
        if (this.newsMenuDialog != null || anchor == null) {
            return;
        }
        this.menuShown = true;
        this.newsMenuDialog = new DialogNewsMenu(this, this.mainFrame, anchor, this.isRtl, new WebViewActivity$178(this));
    }

    public final void onMenuMainClick(View view, int id) {
        // The menu closes before the action runs, and ResetMenuRunnable follows 500 ms later.
        closeMenuMain();
        runAction(view, id);
        if (this.mainFrame != null) {
            this.mainFrame.postDelayed(new ResetMenuRunnable(this), 500L);
        }
    }

    public final void showMainPopup(View anchor) {
        if (this.mainPopup != null || anchor == null) {
            return;
        }
        // Dark menus use MenuThemeDark.
        if (MainUtil.isDarkTheme(this.quickMode)) {
            this.mainPopup = new PopupMenu(new ContextThemeWrapper(this, R.style.MenuThemeDark), anchor);
        } else {
            this.mainPopup = new PopupMenu(this, anchor);
        }
        Menu menu = this.mainPopup.getMenu();
        menu.add(0, 0, 0, R.string.new_tab);
        menu.add(0, 1, 0, R.string.secret_tab);
        menu.add(0, 2, 0, R.string.find_word);
        menu.add(0, 3, 0, R.string.app_exit);
        this.mainPopup.setOnMenuItemClickListener(new WebViewActivity$160(this));
        this.mainPopup.setOnDismissListener(new WebViewActivity$161(this));
        anchor.post(new WebViewActivity$162(this));
    }

    public static void onMainPopupClick(WebViewActivity activity, int id) {
        switch (id) {
            case 0:
                // 0 runs action 5, a new tab.
                activity.runAction(null, 5);
                break;
            case 1:
                activity.toggleSecretMode();
                break;
            case 2:
                activity.openFind();
                break;
            case 3:
                activity.exitBrowser(false, true);
                break;
        }
    }

    public static void handleMoreAction(WebViewActivity activity) {
        activity.showMenuMain(1);
    }

    public final void handleWebAction(int type, String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // 1 opens a new tab, 2 a background tab, and anything else loads in the current tab.
        if (type == 1) {
            openNewTab(null, url, true, null);
        } else if (type == 2) {
            openBackTab(url, null);
        } else {
            loadUrl(url, null);
        }
    }

    // 링크 다이얼로그
    public final void showUrlLink(String linkUrl, String imageUrl, String title) {
        // One link dialog at a time, and only when no other tracked dialog is open.
        if (this.dialogUrlLink != null || isDialogShown()) {
            return;
        }
        prepareDialog();
        // a video found beside the image ($429) is the menu's second download choice (getPageUrl)
        this.urlLinkPage = this.dragVideoUrl;
        // The found video is handed over once, then forgotten.
        this.dragVideoUrl = null;
        this.urlLinkText = title;
        this.dialogUrlLink = new DialogUrlLink(this, getLayoutWidth(), linkUrl, imageUrl, false, this.currentUrl, this.refererUrl, 0, new WebViewActivity$201(this));
        this.dialogUrlLink.setOnDismissListener(new WebViewActivity$202(this));
        if (this.mainFrame != null) {
            this.mainFrame.post(new WebViewActivity$431(this));
        }
    }

    public final void dismissUrlLinkDialog() {
        if (this.dialogUrlLink != null) {
            this.dialogUrlLink.dismiss();
            this.dialogUrlLink = null;
        }
    }

    // 링크 메뉴: type은 MainConst.menuTitleIds의 자리
    public final void onUrlLinkClick(int type, String url, String contents) {
        if (type == 1) {
            // the preview opens over the menu, whose download it hands back to ($361)
            showLinkPreview(url);
            return;
        }
        // Every type except the preview closes the menu first.
        dismissUrlLinkDialog();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (type == 3) {
            openNewTab(null, url, true, null);
        } else if (type == 4) {
            addGroupTab(url, new TabAddListenerOne(this));
        } else if (type == 5) {
            openBackTab(url, null);
        } else if (type == 7) {
            copyLink(url, false);
        } else if (type == 8) {
            shareLink(url, false);
        } else if (type == 9) {
            copyLink(this.urlLinkText, false);
        } else if (type == 10) {
            openLinkWith(url, 0, null, false);
        } else if (type == 11) {
            showAdblock(2, url);
        } else {
            // Any other type loads in the current tab with this page as the referer.
            loadUrl(url, this.currentUrl);
        }
    }

    // 이미지 메뉴: action은 MainConst.imageMenuTitleIds의 자리, type은 그 팝업에서 고른 것
    public final void onUrlLinkAction(int action, int type, String url, String contents, String alt, boolean isImage) {
        switch (action) {
            case 1:
                showLinkPreview(url);
                break;
            case 2: {
                dismissUrlLinkDialog();
                // the image viewer over this one image, as WebGridDialog opens a page's images
                DataUrl dataUrl = DataUrl.getInstance();
                // A one-item list with a total of 1 and index 0.
                dataUrl.urlList = new ArrayList<>(Collections.singletonList(url));
                dataUrl.pageList = null;
                dataUrl.imgCntItem = new DataUrl.ImgCntItem();
                dataUrl.imgCntItem.total = 1;
                Intent intent = MainUtil.getImageIntent(this);
                intent.putExtra("EXTRA_TYPE", 12);
                intent.putExtra("EXTRA_NAME", this.pageTitle);
                intent.putExtra("EXTRA_INDEX", 0);
                intent.putExtra("EXTRA_REFERER", this.currentUrl);
                this.activityStarted = true;
                startActivity(intent);
                break;
            }
            case 3:
                onUrlLinkClick(3, url, contents);
                break;
            case 4:
                // 0 the image (alt: its MIME type), 1 the video found beside it
                dismissUrlLinkDialog();
                if (type == 1) {
                    downloadVideo(url, null, true);
                } else {
                    startDownload(this, url, null, alt, 0L, true);
                }
                break;
            case 5:
                dismissUrlLinkDialog();
                showDownAll();
                break;
            case 7:
                copyLink(url, true);
                break;
            case 8:
                shareLink(url, true);
                break;
            case 10: {
                // 0 the browser's home (back.jpg, result 10), 1 the phone's, as MainImagePreview$20
                dismissUrlLinkDialog();
                Intent intent = new Intent(this.context, MainImageWallpaper.class);
                intent.putExtra("EXTRA_SHORT", type == 0);
                intent.putExtra("EXTRA_PATH", url);
                intent.putExtra("EXTRA_REFERER", this.currentUrl);
                if (type == 0) {
                    startRequest(10, intent);
                } else {
                    startActivity(intent);
                }
                break;
            }
            case 11:
                dismissUrlLinkDialog();
                showAdblock(3, url);
                break;
            default:
                // Any other action opens the link in the current tab through onUrlLinkClick's
                // default branch.
                onUrlLinkClick(2, url, contents);
                break;
        }
    }

    public final void showLinkPreview(String url) {
        closeLinkPreviewDialog();
        this.linkPreviewDialog = new DialogPreview(this, url, getPageUrl(true), null, null, new WebViewActivity$361(this, url));
        this.linkPreviewDialog.setOnDismissListener(new WebViewActivity$362(this));
    }

    public final void closeLinkPreviewDialog() {
        if (this.linkPreviewDialog != null) {
            this.linkPreviewDialog.dismiss();
            this.linkPreviewDialog = null;
        }
    }

    public final void copyLink(String url, boolean close) {
        if (close) {
            dismissUrlLinkDialog();
        }
        // An empty URL shows a toast instead of copying.
        if (TextUtils.isEmpty(url)) {
            MainUtil.showToast(this, R.string.empty);
            return;
        }
        MainUtil.copyText(this, "Copied URL", url, R.string.copied_clipboard);
    }

    public final void shareLink(String url, boolean close) {
        if (close) {
            dismissUrlLinkDialog();
        }
        shareUrl(url);
    }

    public final void shareUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            MainUtil.showToast(this, R.string.empty);
            return;
        }
        MainUtil.shareUrl(this, url, null);
    }

    public final void openLinkWith(String url, int type, String agent, boolean isImage) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // activityStarted is true only when an app took the link.
        this.activityStarted = MainUtil.openWithApp(this, url);
        if (!this.activityStarted) {
            MainUtil.showToast(this, R.string.apps_none);
        }
    }

    public final void openWithApp(String url, String pageUrl, String mime) {
        openLinkWith(url, 0, null, false);
    }

    public final void dismissPopupMenu() {
        if (this.popupMenuDialog != null) {
            this.popupMenuDialog.dismiss();
            this.popupMenuDialog = null;
        }
    }

    public final void showPopupMenu(String url, String title) {
        dismissPopupMenu();
        this.popupMenuDialog = new DialogPopupMenu(this, this.quickMode ? 1 : 0, url, title, false, false, false, new WebViewActivity$265(this));
        this.popupMenuDialog.setOnDismissListener(new WebViewActivity$266(this));
    }

    // 웹 다이얼로그
    public final void showWebDialog(String url) {
        dismissWebDialog();
        this.mWebDialogUrl = url;
        this.webDialog = new DialogWebView(this, url, null, false, 0, new WebViewActivity$270(this));
        this.webDialog.setOnDismissListener(new WebViewActivity$271(this));
    }

    public final void dismissWebDialog() {
        if (this.webDialog != null) {
            this.webDialog.dismiss();
            this.webDialog = null;
        }
    }

    public final void releaseWebDialog() {
        if (this.webView != null) {
            this.webView.onResume();
        }
    }

    public final void restoreWebView() {
        // Reattaches a view that has lost its parent.
        if (this.webView != null && this.webView.getParent() == null && this.webFrame != null) {
            attachNestView(this.webFrame, this.webView, 0, 0);
        }
    }

    // 북마크
    public final void addBookmark() {
        if (this.webView == null) {
            return;
        }
        String url = getPageUrl(true);
        if (TextUtils.isEmpty(url)) {
            MainUtil.showToast(this, R.string.empty);
            return;
        }
        // Only one edit dialog at a time.
        if (this.bookEditDialog != null) {
            return;
        }
        this.bookEditDialog = new DialogWebBookEdit(this, null, url, getPageTitle(this.webView, url), new WebViewActivity$188(this));
        this.bookEditDialog.setOnDismissListener(new WebViewActivity$189(this));
    }

    public final void setBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
        updateTopIcons(false);
    }

    public static void loadBookState(WebViewActivity activity, String url) {
        // The database is read on the caller's thread and the result is posted. An id above 0
        // means the page is bookmarked.
        boolean marked = DbBookWeb.getBookId(activity.context, url) > 0;
        View view = activity.mainFrame;
        if (view != null) {
            view.post(() -> activity.setBookmarked(marked));
        }
    }

    public final void deleteBookmark(String url) {
        // deleting blocks a second delete until the first finishes.
        if (this.deleting || TextUtils.isEmpty(url)) {
            return;
        }
        this.deleting = true;
        this.deleteUrl = url;
        new WebViewActivity$197(this).start();
    }

    public final void showBookList() {
        if (this.bookListDialog != null || isDialogShown()) {
            return;
        }
        prepareDialog();
        this.bookListDialog = new DialogWebBookList(this, new WebViewActivity$190(this), new WebViewActivity$191(this));
        this.bookListDialog.setUserShowListener(new WebViewActivity$193(this));
        this.bookListDialog.setOnDismissListener(new WebViewActivity$192(this));
    }

    public final void dismissBookList() {
        if (this.bookListDialog != null) {
            this.bookListDialog.dismiss();
            this.bookListDialog = null;
        }
    }

    public final void showListBook(MainListView.ListViewConfig config) {
        if (this.listBookDialog != null || isDialogShown()) {
            return;
        }
        prepareDialog();
        this.listBookDialog = new DialogListBook(this, config, this.currentUrl, new WebViewActivity$194(this));
        this.listBookDialog.setUserShowListener(new WebViewActivity$196(this));
        this.listBookDialog.setOnDismissListener(new WebViewActivity$195(this));
    }

    public final void dismissListBook() {
        if (this.listBookDialog != null) {
            this.listBookDialog.dismiss();
            this.listBookDialog = null;
        }
    }

    public final void dismissListDialog() {
        dismissListBook();
        dismissBookList();
    }

    public final void addShortcut() {
        if (this.webView == null || this.dialogEditShort != null) {
            return;
        }
        String url = getPageUrl(true);
        this.dialogEditShort = new DialogEditShort(this, getPageTitle(this.webView, url), url, new WebViewActivity$199(this));
        this.dialogEditShort.setOnDismissListener(new WebViewActivity$200(this));
    }

    public static void addQuickAccess(WebViewActivity activity, String url) {
        Intent intent = new Intent(activity.context, QuickAdd.class);
        // Uses the page URL unless one is given. Request 0 refreshes the quick view when it
        // returns.
        String path = TextUtils.isEmpty(url) ? activity.getPageUrl(false) : url;
        intent.putExtra("EXTRA_PATH", path);
        intent.putExtra("EXTRA_NAME", activity.getPageTitle(activity.webView, path));
        activity.startRequest(0, intent);
    }

    public final void showSeekMenu(boolean showMenu) {
        dismissSeekDialog();
        // $261: 주소 메뉴 (showMenu면 페이지 추가 메뉴)
        this.menuSeekDialog = new DialogSetUrl(this, 0, showMenu, !showMenu && this.webView != null && this.webView.getCertificate() != null, new WebViewActivity$261(this, showMenu));
        this.menuSeekDialog.setOnDismissListener(new WebViewActivity$262(this));
    }

    public final void dismissSeekDialog() {
        if (this.menuSeekDialog != null) {
            this.menuSeekDialog.dismiss();
            this.menuSeekDialog = null;
        }
    }

    // 주소 메뉴 (DialogSetUrl): 0 복사, 1 공유, 2 붙여넣기, 3 복사한 주소 열기, 4 다른 앱으로 열기, 5 인증서
    public static void setSeekValue(WebViewActivity activity, int value) {
        switch (value) {
            case 0:
                activity.runAction(null, 43);
                break;
            case 1:
                activity.runAction(null, 12);
                break;
            case 2:
                // Paste enters edit mode, then puts the clipboard text in with the caret at the
                // end.
                activity.setEditMode(true);
                String text = MainUtil.getClipboardText(activity.context);
                if (!TextUtils.isEmpty(text)) {
                    activity.setAddressText(text, true, true);
                }
                break;
            case 3:
                activity.runAction(null, 52);
                break;
            case 4:
                activity.runAction(null, 67);
                break;
            case 5:
                activity.showSettingDialog(14);
                break;
        }
    }

    // 글자 확대: 설정 > 일반 > 글자 확대와 같은 목록, 고르면 저장하고 지금 페이지에 적용
    public final void showTextZoom() {
        View anchor = this.mTopBar != null ? this.mTopBar : this.mainFrame;
        if (anchor == null || this.webView == null) {
            return;
        }
        PopupMenu popup = MainUtil.isDarkTheme(this.quickMode)
                ? new PopupMenu(new ContextThemeWrapper(this, R.style.MenuThemeDark), anchor) : new PopupMenu(this, anchor);
        // Each item's id is its index in TEXT_ZOOMS, and the current value is checked.
        for (int i = 0; i < SettingGeneral.TEXT_ZOOMS.length; i++) {
            popup.getMenu().add(0, i, i, SettingGeneral.TEXT_ZOOMS[i] + "%").setCheckable(true)
                    .setChecked(SettingGeneral.TEXT_ZOOMS[i] == PrefZone.mTextZoom);
        }
        popup.setOnMenuItemClickListener(item -> {
            // Saved, and applied only to the current view.
            PrefZone.mTextZoom = SettingGeneral.TEXT_ZOOMS[item.getItemId()];
            PrefSet.saveInt(this.appContext, 15, PrefZone.mTextZoom, "mTextZoom");
            if (this.webView != null) {
                this.webView.getSettings().setTextZoom(PrefZone.mTextZoom);
            }
            return true;
        });
        popup.show();
    }

    public final void showTabSeek() {
        closeSeekDialog();
        // 현재 탭의 탭 메뉴 ($170)
        this.tabPosition = this.tabIndex;
        this.audioTabUrl = this.currentUrl;
        this.seekDialog = new DialogTabMenu(this, 0, getTabCount() > 1, new WebViewActivity$170(this));
        this.seekDialog.setOnDismissListener(new WebViewActivity$171(this));
    }

    public final void closeSeekDialog() {
        if (this.seekDialog != null) {
            this.seekDialog.dismiss();
            this.seekDialog = null;
        }
    }

    public final void dismissUrlEdit() {
        if (this.urlEditDialog != null) {
            this.urlEditDialog.dismiss();
            this.urlEditDialog = null;
        }
    }

    public final void showDeskDialog() {
        dismissDeskDialog();
        this.deskDialog = new DialogSetDesk(this, getPageUrl(false), new WebViewActivity$259(this));
        this.deskDialog.setOnDismissListener(new WebViewActivity$260(this));
    }

    public final void dismissDeskDialog() {
        if (this.deskDialog != null) {
            this.deskDialog.dismiss();
            this.deskDialog = null;
        }
    }

    public final void showOpenType() {
        if (this.openTypeDialog != null) {
            return;
        }
        this.openTypeDialog = new DialogOpenType(this, getPageUrl(false), true);
        this.openTypeDialog.setOnDismissListener(new WebViewActivity$263(this));
    }

    // 메시지, 알림 다이얼로그
    public final void closeMessageDialog() {
        if (this.messageDialog != null) {
            this.messageDialog.dismiss();
            this.messageDialog = null;
        }
    }

    public final boolean showAlertDialog(String message, JsResult result) {
        // false hands the dialog back to the WebView's own handling.
        if (this.isStopped || this.alertDialog != null || isDialogShown()) {
            return false;
        }
        // The page's script waits until alertResult is confirmed or cancelled.
        this.alertResult = result;
        this.alertDialog = new MyDialogBottom(this);
        this.alertDialog.setBotView(R.layout.dialog_message, new WebViewActivity$300(this, message));
        this.alertDialog.setOnCancelListener(new WebViewActivity$301(this));
        this.alertDialog.setOnDismissListener(new WebViewActivity$302(this));
        return true;
    }

    public final void dismissAlertDialog() {
        // Taken and cleared first, so a result not yet answered is cancelled exactly once.
        JsResult result = this.alertResult;
        this.alertResult = null;
        if (result != null) {
            result.cancel();
        }
        if (this.alertDialog != null) {
            this.alertDialog.dismiss();
            this.alertDialog = null;
        }
    }

    public final boolean showPromptDialog(String message, String text, JsPromptResult result) {
        if (this.isStopped || this.promptDialog != null || isDialogShown()) {
            return false;
        }
        this.promptResult = result;
        this.promptDialog = new MyDialogBottom(this);
        this.promptDialog.setBotView(R.layout.dialog_prompt, new WebViewActivity$303(this, message, text));
        this.promptDialog.setOnCancelListener(new WebViewActivity$304(this));
        this.promptDialog.setOnDismissListener(new WebViewActivity$305(this));
        return true;
    }

    public static void applyPromptText(WebViewActivity activity, MyEditText editText) {
        JsPromptResult result = activity.promptResult;
        // Cleared before dismissPromptDialog, which would otherwise cancel the result that was
        // just confirmed.
        activity.promptResult = null;
        if (result != null) {
            result.confirm(MainUtil.getEditText(editText, false));
        }
        activity.dismissPromptDialog();
    }

    public final void dismissPromptDialog() {
        JsPromptResult result = this.promptResult;
        this.promptResult = null;
        if (result != null) {
            result.cancel();
        }
        if (this.promptDialog != null) {
            this.promptDialog.dismiss();
            this.promptDialog = null;
        }
    }

    public final void dismissAuthDialog() {
        if (this.authDialog != null) {
            this.authDialog.dismiss();
            this.authDialog = null;
        }
    }

    public final void dismissPermissionDialog() {
        if (this.permissionDialog != null) {
            this.permissionDialog.dismiss();
            this.permissionDialog = null;
        }
    }

    public static boolean requestSystemPermission(WebViewActivity activity, int type) {
        return MainUtil.requestPermission(activity, type);
    }

    public final void showNotiPermission() {
        // Not shown over another dialog.
        if (this.notiPermissionDialog != null || isDialogShown()) {
            return;
        }
        this.notiPermissionDialog = new MyDialogBottom(this);
        this.notiPermissionDialog.setBotView(R.layout.dialog_noti_permission, new WebViewActivity$204(this));
        this.notiPermissionDialog.setOnDismissListener(new WebViewActivity$205(this));
    }

    public final void showRightGuide() {
        if (this.rightGuideDialog != null) {
            return;
        }
        this.rightGuideDialog = new MyDialogBottom(this);
        this.rightGuideDialog.setBotView(R.layout.dialog_guide, new WebViewActivity$206(this));
        this.rightGuideDialog.setOnDismissListener(new WebViewActivity$207(this));
    }

    public final void dismissRightGuideDialog() {
        if (this.rightGuideDialog != null) {
            this.rightGuideDialog.dismiss();
            this.rightGuideDialog = null;
        }
    }

    public final void proceedAfterGuide(boolean confirmed) {
        if (this.mainFrame != null) {
            this.mainFrame.post(new WebViewActivity$208(this));
        }
    }

    public final void showGuideDark() {
        if (this.darkGuideDialog != null) {
            return;
        }
        this.mGuideShown = true;
        this.darkGuideDialog = new MyDialogBottom(this);
        this.darkGuideDialog.setBotView(R.layout.dialog_guide, new WebViewActivity$370(this));
        this.darkGuideDialog.setOnDismissListener(new WebViewActivity$371(this));
    }

    public final void dismissDarkGuide() {
        if (this.darkGuideDialog != null) {
            this.darkGuideDialog.dismiss();
            this.darkGuideDialog = null;
        }
    }

    public final void dismissSnackbar() {
        if (this.snackbar != null) {
            this.snackbar.hide(true);
            this.snackbar = null;
        }
    }

    // 앱 링크 스낵바
    public final void showAppSnackbar(String appUrl, String linkUrl) {
        dismissSnackbar();
        MySnackbar.SnackItem item = new MySnackbar.SnackItem();
        item.appUrl = appUrl;
        item.linkUrl = linkUrl;
        this.snackbar = new MySnackbar(this);
        this.snackbar.setSnackItem(item);
        // Without a link there is one action; with one, a second button opens a new tab.
        if (TextUtils.isEmpty(linkUrl)) {
            this.snackbar.show(this.contentView, R.id.bot_view, this.mSnackAnchor, R.string.app_open_noti, R.string.open, 0, new WebViewActivity$267(this));
        } else {
            this.snackbar.show(this.contentView, R.id.bot_view, this.mSnackAnchor, R.string.app_open_noti, R.string.open, R.string.new_tab, new WebViewActivity$268(this));
        }
    }

    public final void showPopupSnackbar(String url, String extra) {
        dismissSnackbar();
        MySnackbar.SnackItem item = new MySnackbar.SnackItem();
        item.url = url;
        item.extra = extra;
        this.snackbar = new MySnackbar(this);
        this.snackbar.setSnackItem(item);
        this.snackbar.show(this.contentView, R.id.bot_view, this.mSnackAnchor, R.string.popup_blocked, R.string.open, R.string.new_tab, new WebViewActivity$264(this));
    }

    // 광고
    public final void prepareAds() {
        // No ads for premium users, or when ads cannot be shown.
        this.mNoAds = MainApp.isPremium(this.context) || !MainApp.canShowAds(this.context);
    }

    public final void showAds() {
        // Also waits for mAdInitDone.
        if (this.mNoAds || this.mDialogAdNative != null || !this.mAdInitDone) {
            return;
        }
        this.mDialogAdNative = new DialogAdNative(this, MainApp.isDark);
        this.mDialogAdNative.setOnDismissListener(new AdNativeDismissListener(this));
    }

    public final void startActivityAfterAds(int code, Intent intent) {
        this.activityStarted = true;
        startRequest(code, intent);
    }

    // 웹 선택(저장 위치 등)
    public final void showWebSelect() {
        if (this.mDialogWebSelect != null) {
            return;
        }
        this.mDialogWebSelect = new DialogWebSelect(this, new WebSelectResultListener(this));
        this.mDialogWebSelect.setOnDismissListener(new WebSelectDismissListener(this));
    }

    public final void onWebSelectResult(Intent data) {
        this.activityStarted = false;
        if (this.mDialogWebSelect != null) {
            this.mDialogWebSelect.setResult(this.mWebSelectType, data);
        }
        this.mFolderRequest = null;
    }

    // 비밀번호 저장
    public static void checkPasswordForm(WebViewActivity activity, boolean force) {
        // Only for a live page with a password field.
        if (activity.webView == null || !activity.hasPasswordInput) {
            return;
        }
        activity.isPasswordCheck = true;
        // The saved logins for this page in the current mode. If there are any,
        // ShowFltViewRunnable offers them.
        activity.mPassList = DbBookPass.getPassList(activity.appContext, activity.currentUrl, PrefSync.secretMode);
        if (activity.mPassList != null && !activity.mPassList.isEmpty() && activity.mainFrame != null) {
            activity.mainFrame.post(new ShowFltViewRunnable(activity));
        }
        // 로그인 폼을 보낼 때 입력값이 onPassDet로 온다
        MainUtil.runJavascript(activity.webView, PASS_JS, true);
        activity.isPasswordCheck = false;
    }

    /**
     * window.sb_pass_hook makes a second injection do nothing. The submit listener runs in the
     * capture phase. It reads the form's first password field that has a value, and its first
     * email, text or untyped input, and calls android.onPassDet only when the bridge exists.
     */
    public static final String PASS_JS = "(function(){if(window.sb_pass_hook)return;window.sb_pass_hook=1;"
            + "function sbPass(f){var p=f.querySelector(\"input[type='password']\");if(!p||!p.value)return;"
            + "var u=f.querySelector(\"input[type='email'],input[type='text'],input:not([type])\");"
            + "if(window.android)android.onPassDet(u?u.value:'',p.value);}"
            + "document.addEventListener('submit',function(e){sbPass(e.target);},true);})();";

    // 페이지가 보낸 로그인 값: 저장하지 않은 것이면 저장을 묻는다 (PassInfoCheckThread)
    public final void onPassDet(String user, String pass) {
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(pass)) {
            return;
        }
        // logins are kept by site (DbBookPass _path: the host, as getPassList reads them)
        this.mPassCheckUrl = MainUtil.getHostName(this.currentUrl);
        // Kept for PassInfoCheckThread.
        this.mPassCheckUser = user;
        this.mPassCheckPass = pass;
        this.mPassCheckTitle = this.pageTitle;
        new PassInfoCheckThread(this).start();
    }

    public final String getPassText(String text, boolean isPass) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        if (!isPass) {
            return text;
        }
        // One star per character, so "abc" shows as "***"; empty text gives "".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            builder.append('*');
        }
        return builder.toString();
    }

    public final void closePassInfo() {
        if (this.mDialogPassInfo != null) {
            this.mDialogPassInfo.dismiss();
            this.mDialogPassInfo = null;
        }
        if (this.mainFrame != null && this.mPassFltView != null) {
            this.mainFrame.post(new RemoveFltViewRunnable(this));
        }
    }

    // 사이트 설정
    public final void openPageSettings() {
        if (this.pageSetDialog != null) {
            return;
        }
        this.pageSetDialog = new DialogSetPopup(this, 0, new WebViewActivity$395(this));
        // Dismissing clears the field.
        this.pageSetDialog.setOnDismissListener(dialog -> this.pageSetDialog = null);
    }

    public static void applyAdblock(WebViewActivity activity, boolean blockPopup, boolean blockLink, boolean blockImage, boolean blockScript) {
        if (activity.webView == null) {
            return;
        }
        // The filters are applied again with the changed mark set around the call. Blocking
        // scripts also reloads the page.
        activity.webView.setAdsChanged(true);
        activity.webView.applyAds(activity.baseUrl, activity.currentUrl, true);
        activity.webView.setAdsChanged(false);
        if (blockScript) {
            activity.reloadPage();
        }
    }

    // url: the link (2) or image (3) the dialog blocks, else unused
    public final void showAdblock(int type, String url) {
        // 1 is the pop-up permission, 2 blocks a link, 3 blocks an image, and anything else is the
        // ad block settings.
        if (type == 1) {
            this.mDialogAllowPopup = new DialogAllowPopup(this, this.currentUrl, new WebViewActivity$272(this));
            this.mDialogAllowPopup.setOnDismissListener(new WebViewActivity$273(this));
        } else if (type == 2) {
            this.mDialogBlockLink = new DialogBlockLink(this, url, new WebViewActivity$274(this));
            this.mDialogBlockLink.setOnDismissListener(new WebViewActivity$275(this));
        } else if (type == 3) {
            this.mDialogBlockImage = new DialogBlockImage(this, this.currentUrl, url, new WebViewActivity$276(this));
            this.mDialogBlockImage.setOnDismissListener(new WebViewActivity$277(this));
        } else {
            this.adblockDialog = new DialogSetAdblock(this, this.currentUrl, new WebViewActivity$374(this));
            this.adblockDialog.setOnDismissListener(new WebViewActivity$375(this));
        }
    }

    public final void showSettingDialog(int type) {
        // Each type opens one dialog, except 15 and 16, which start threads instead.
        switch (type) {
            case 0:
                this.mDialogSetFull = new DialogSetFull(this, new WebViewActivity$366(this));
                this.mDialogSetFull.setOnDismissListener(new WebViewActivity$367(this));
                break;
            case 1:
                this.mDialogSetDark = new DialogSetFull(this, new WebViewActivity$368(this));
                this.mDialogSetDark.setOnDismissListener(new WebViewActivity$369(this));
                break;
            case 2:
                this.mDialogWebText = new DialogSetImage(this, new WebViewActivity$364(this));
                this.mDialogWebText.setOnDismissListener(new WebViewActivity$365(this));
                break;
            case 3:
                this.mDialogBright = new DialogSeekBright(this, getWindow(), 0, null);
                this.mDialogBright.setOnDismissListener(new WebViewActivity$363(this));
                break;
            case 4:
                this.useTtsDialog = new DialogSetUseTts(this, new WebViewActivity$372(this));
                this.useTtsDialog.setOnDismissListener(new WebViewActivity$373(this));
                break;
            case 5:
                this.gestureDialog = new DialogSetGesture(this, getPageUrl(false), new WebViewActivity$378(this));
                this.gestureDialog.setOnDismissListener(new WebViewActivity$379(this));
                break;
            case 6:
                this.javaDialog = new DialogSetJava(this, getPageUrl(false), new WebViewActivity$380(this));
                this.javaDialog.setOnDismissListener(new WebViewActivity$381(this));
                break;
            case 7:
                this.setReadDialog = new DialogSetRead(this, getPageUrl(false), new WebViewActivity$382(this));
                this.setReadDialog.setOnDismissListener(new WebViewActivity$383(this));
                break;
            case 8:
                this.privacyDialog = new DialogSetPrivacy(this, false, true, new WebViewActivity$391(this));
                this.privacyDialog.setOnDismissListener(new WebViewActivity$392(this));
                break;
            case 9:
                this.printDialog = new DialogPrintPage(this, this.pageTitle, this.webView != null ? this.webView.getFavicon() : null, name -> printPage(this, this.webView, name));
                break;
            case 10:
                this.vpnDialog = new DialogSetVpn(this, new WebViewActivity$393(this));
                this.vpnDialog.setOnDismissListener(new WebViewActivity$394(this));
                break;
            case 11:
                this.cookieDialog = new DialogSetCookie(this, getPageUrl(false));
                this.cookieDialog.setOnDismissListener(new WebViewActivity$396(this));
                break;
            case 12:
                this.mediaSeekDialog = new DialogSeekAudio(this, new WebViewActivity$397(this));
                break;
            case 13:
                this.scrFilDialog = new DialogSetScrFil(this);
                this.scrFilDialog.setOnDismissListener(new WebViewActivity$398(this));
                break;
            case 14:
                if (this.webView != null) {
                    this.certiDialog = new DialogWebCerti(this, this.webView.getCertificate());
                    this.certiDialog.setOnDismissListener(new WebViewActivity$399(this));
                }
                break;
            case 15:
                // 15 keeps the page URL and host for $376.
                this.threadSetting = getPageUrl(false);
                this.threadOption = this.pageHost;
                new WebViewActivity$376(this).start();
                break;
            case 16:
                new WebViewActivity$377(this, true).start();
                break;
        }
    }

    public final void dismissSetFull() {
        if (this.tabEditDialog != null) {
            this.tabEditDialog.dismiss();
            this.tabEditDialog = null;
        }
    }

    public final void dismissSetRead() {
        if (this.setReadDialog != null) {
            this.setReadDialog.dismiss();
            this.setReadDialog = null;
        }
    }

    // 페이지 저장 (DialogDownPage): 웹 아카이브를 저장 폴더에 쓴다
    // 화면 캡처: 보이는 페이지를 이름과 폴더를 정해 JPG로 저장 (DialogDownEdit)
    public final void showCapture() {
        // No new capture while its dialog is open.
        Bitmap bitmap = this.downEditDialog == null ? getPageBitmap() : null;
        if (bitmap == null) {
            return;
        }
        this.downEditDialog = new DialogDownEdit(this, this.pageTitle, bitmap, (url, path) -> {
            // Saved as a JPEG at the chosen path; a null path counts as a failure.
            boolean saved = path != null && MainUtil.saveBitmap(this.context, bitmap, path, Bitmap.CompressFormat.JPEG);
            MainUtil.showToast(this, saved ? R.string.save_success : R.string.fail);
        });
        this.downEditDialog.setOnDismissListener(dialog -> this.downEditDialog = null);
    }

    // 사진 편집: 보이는 페이지를 DialogCapture로 (그 "사진 편집"이 EditorActivity를 연다)
    public final void showPhotoEditor() {
        // Passed on with the page title.
        Bitmap bitmap = this.captureDialog == null ? getPageBitmap() : null;
        if (bitmap == null) {
            return;
        }
        this.captureDialog = new DialogCapture(this, bitmap, false, this.pageTitle);
        this.captureDialog.setOnDismissListener(dialog -> this.captureDialog = null);
    }

    // 보이는 페이지를 그린 비트맵, 못 그리면 null
    public final Bitmap getPageBitmap() {
        // A view of zero size cannot be drawn.
        if (this.webView == null || this.webView.getWidth() == 0 || this.webView.getHeight() == 0) {
            return null;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(this.webView.getWidth(), this.webView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Shifted by the scroll so that the visible part lands at the bitmap's origin.
            canvas.translate(-this.webView.getScrollX(), -this.webView.getScrollY());
            this.webView.draw(canvas);
            return bitmap;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    // 페이지의 이미지를 모두 받는다: 이미지 주소를 모아 DialogDownList로
    public final void showDownAll() {
        // Needs a page and no list already open.
        if (this.webView == null || this.downListDialog != null) {
            return;
        }
        new WebEmgTask(this.webView, new WebEmgTask.EmgTaskListener() {
            @Override
            public void onLoadPending() {
            }

            @Override
            public void onLoadFailed() {
                MainUtil.showToast(WebViewActivity.this, R.string.no_image);
            }

            @Override
            public void onLoadResult(List<String> imgList, int idx, int width, String orgUrl) {
                if (imgList == null || imgList.isEmpty()) {
                    MainUtil.showToast(WebViewActivity.this, R.string.no_image);
                    return;
                }
                // The screen may have closed, or another list opened, while the images were being
                // collected.
                if (isFinishing() || downListDialog != null) {
                    return;
                }
                downListDialog = new DialogDownList(WebViewActivity.this, pageTitle, imgList, currentUrl, null);
                downListDialog.setOnDismissListener(dialog -> downListDialog = null);
            }
        }).startLoad(this.currentUrl, false);
    }

    public final void showDownPage() {
        // Needs a page and no other tracked dialog.
        if (this.downPageDialog != null || this.webView == null || isDialogShown()) {
            return;
        }
        prepareDialog();
        String url = getPageUrl(true);
        this.downPageDialog = new DialogDownPage(this, url, getPageTitle(this.webView, url), this.webView.getFavicon(), (pageUrl, name) -> savePage(pageUrl, name));
        this.downPageDialog.setOnDismissListener(dialog -> this.downPageDialog = null);
    }

    public final void savePage(String url, String name) {
        if (this.webView == null || TextUtils.isEmpty(name)) {
            return;
        }
        Context ctx = this.appContext;
        // The archive is first written to the cache folder.
        this.webView.saveWebArchive(new File(ctx.getCacheDir(), name).getPath(), false, path -> {
            if (TextUtils.isEmpty(path)) {
                MainUtil.showToast(ctx, R.string.down_fail);
                return;
            }
            new Thread(() -> {
                MainUri.UriItem item = MainUri.createUriItem(ctx, PrefPath.mUriDown, null, name);
                // It is then moved on a separate thread into the download folder.
                boolean saved = item != null && MainUri.moveUri(ctx, path, item.path, true, true);
                // Only a completed move is recorded in downloads.
                if (saved) {
                    DbBookDown.addItem(ctx, item.path, url, MainUri.getUriItem(ctx, item.path, PrefPath.mUriDown));
                }
                // The toast is posted back to the main looper.
                new Handler(Looper.getMainLooper()).post(() -> MainUtil.showToast(ctx, saved ? R.string.down_complete : R.string.down_fail));
            }).start();
        });
    }

    // 읽기 모드
    public final void showViewRead() {
        if (this.viewReadDialog != null || this.webView == null) {
            return;
        }
        prepareDialog();
        this.viewReadDialog = new DialogViewRead(this, this.currentUrl, new WebViewActivity$384(this));
        this.viewReadDialog.setUserShowListener(new WebViewActivity$386(this));
        this.viewReadDialog.setOnDismissListener(new WebViewActivity$385(this));
    }

    public final void dismissViewRead() {
        if (this.viewReadDialog != null) {
            this.viewReadDialog.dismiss();
            this.viewReadDialog = null;
        }
    }

    /** Hands the page of webView to the system's print service as a job named name. */
    public static void printPage(Activity activity, WebView webView, String name) {
        if (activity == null || webView == null) {
            return;
        }
        PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
        if (printManager != null) {
            printManager.print(name, webView.createPrintDocumentAdapter(name), new PrintAttributes.Builder().build());
        }
    }

    public static void openReadPage(WebViewActivity activity, WebNestView view, String url) {
        activity.cancelReadTask();
        activity.readTask = new WebReadTask(activity, url, new WebViewActivity$387(activity));
        if (activity.mainFrame != null) {
            activity.mainFrame.post(new WebViewActivity$388(activity));
        }
    }

    public final void cancelReadTask() {
        if (this.readTask != null) {
            this.readTask.cancelTask();
            this.readTask = null;
        }
    }

    public final void onReadClosed() {
        cancelReadTask();
        this.pendingRead = null;
    }

    public final void openHtml(String baseUrl, String html, boolean newTab) {
        if (this.webView == null) {
            return;
        }
        MainUtil.loadHtml(this.webView, baseUrl, html);
    }

    public final void showViewSrc() {
        if (this.viewSrcDialog != null || this.webView == null) {
            return;
        }
        prepareDialog();
        this.viewSrcDialog = new DialogViewSrc(this, getPageUrl(false));
        this.viewSrcDialog.setUserShowListener(new WebViewActivity$390(this));
        this.viewSrcDialog.setOnDismissListener(new WebViewActivity$389(this));
    }

    public final void stopViewSrc() {
        if (this.viewSrcDialog != null) {
            this.viewSrcDialog.stopLoad();
        }
    }

    // 퀵 액세스
    public final void closeQuick() {
        hideQuickView();
        closeQuickSub();
    }

    public final void hideQuickView() {
        if (this.webView != null && this.webView.quickView != null) {
            this.webView.hideQuickView();
        }
    }

    public final void closeQuickList() {
        if (this.webView != null && this.webView.quickView != null) {
            this.webView.quickView.closeList();
        }
    }

    public final void showQuickSub(int mode, int position, int x, int y, String title) {
        if (this.quickSubView != null || this.quickSubLoading) {
            return;
        }
        this.quickSubLoading = true;
        this.quickSubMode = mode;
        this.quickSubPos = position;
        this.quickSubX = x;
        this.quickSubY = y;
        this.quickSubTitle = title;
        new AsyncLayoutInflater(this).inflate(R.layout.quick_sub, null, new WebViewActivity$291(this));
    }

    public final void closeQuickSub() {
        if (this.quickSubView == null) {
            return;
        }
        this.quickSubView.release();
        MainUtil.removeFromParent(this.quickSubView);
        this.quickSubView = null;
    }

    public final void setQuickVisible(int type, boolean visible) {
        if (this.quickControl != null) {
            this.quickControl.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void updateQuickState(int type, boolean state) {
        if (this.webView != null) {
            this.webView.setQuickState(type, state);
        }
    }

    public final void updateQuickView() {
        if (this.mainFrame != null) {
            this.mainFrame.post(new WebViewActivity$278(this));
        }
    }

    public final boolean isQuickAllowed() {
        return this.quickMode && !this.isEditMode && this.quickSubView == null;
    }

    public static void setQuickBarVisible(WebViewActivity activity, boolean visible) {
        activity.pendingHide = false;
        if (activity.quickBar == null) {
            return;
        }
        if (visible) {
            activity.quickBar.showBar(true);
        } else {
            activity.quickBar.hideBar(true);
        }
    }

    public final void setQuickBar(boolean show) {
        if (this.quickBar != null) {
            this.quickBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public final void setQuickEdit(boolean edit) {
        this.quickEdit = edit;
        if (this.webView != null && this.webView.quickView != null) {
            this.webView.quickView.setEditMode(edit);
        }
    }

    public final void setQuickOpen(boolean open) {
        this.isQuickOpen = open;
    }

    public final void reloadQuick(boolean refresh, boolean force) {
        if (this.webView != null && this.webView.quickView != null) {
            this.webView.quickView.refresh(force);
        }
        if (this.quickSearch != null) {
            this.quickSearch.updateList();
        }
    }

    public final void setQuickBackground(boolean changed) {
        if (this.webView != null && this.webView.quickView != null) {
            this.webView.quickView.setBackground(PrefWeb.mQuickBack, changed);
        }
    }

    public final void openQuickItem(View view, QuickAdapter.QuickItem item, boolean newTab) {
        if (item == null) {
            return;
        }
        openQuickUrl(this, item.url, item.title, newTab, item.flag, false);
    }

    public static void openQuickItem(WebViewActivity activity, QuickAdapter.QuickItem item) {
        activity.openQuickItem(null, item, false);
    }

    public final void openQuickAction(int action, String url, int flag) {
        switch (action) {
            case 1:
            case 3:
                openNewTab(null, url, true, null);
                break;
            case 2:
            case 4:
                openBackTab(url, null);
                break;
            case 5:
                openNewWindow(url);
                break;
            case 6:
                copyLink(url, false);
                break;
            default:
                loadUrl(url, null);
                break;
        }
    }

    public static void openQuickUrl(WebViewActivity activity, String url, String title, boolean newTab, int flag, boolean background) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (background) {
            activity.openBackTab(url, null);
        } else if (newTab) {
            activity.openNewTab(null, url, true, null);
        } else {
            activity.loadUrl(url, null);
        }
    }

    public static void doQuickItemAction(WebViewActivity activity, QuickAdapter.QuickItem item, int action) {
        if (item == null) {
            return;
        }
        if (action == 0) {
            showQuickEdit(activity, item);
        } else if (action == 1) {
            showQuickDelete(activity, item, 1);
        } else {
            activity.openQuickAction(action, item.url, item.flag);
        }
    }

    public static void selectQuickItem(int position, WebViewActivity activity, boolean open) {
        if (activity.webView != null && activity.webView.quickView != null) {
            activity.webView.quickView.selectItem(position, open);
        }
    }

    public static void showQuickPreview(WebViewActivity activity, int pid, int index, int type, int orderType, String title) {
        activity.showQuickSub(type, orderType, pid, index, title);
    }

    public static void loadQuickPage(WebViewActivity activity, int type, int index, int offset, int count, String text) {
        if (activity.webView == null || activity.webView.quickView == null) {
            return;
        }
        activity.webView.quickView.loadPage(type, index, offset, count, text);
    }

    public static void showQuickEdit(WebViewActivity activity, QuickAdapter.QuickItem item) {
        if (activity.quickEditDialog != null || item == null) {
            return;
        }
        activity.quickEditDialog = new DialogQuickEdit(activity, item, new WebViewActivity$289(activity));
        activity.quickEditDialog.setOnDismissListener(new WebViewActivity$290(activity));
    }

    public final void dismissQuickEdit() {
        if (this.quickEditDialog != null) {
            this.quickEditDialog.dismiss();
            this.quickEditDialog = null;
        }
    }

    public static void showQuickDelete(WebViewActivity activity, QuickAdapter.QuickItem item, int count) {
        if (activity.quickDeleteDialog != null) {
            return;
        }
        activity.quickDeleteDialog = new MyDialogBottom(activity);
        activity.quickDeleteDialog.setBotView(R.layout.dialog_message, new WebViewActivity$287(activity, item, count));
        activity.quickDeleteDialog.setOnDismissListener(new WebViewActivity$288(activity));
    }

    public final void dismissQuickDelete() {
        if (this.quickDeleteDialog != null) {
            this.quickDeleteDialog.dismiss();
            this.quickDeleteDialog = null;
        }
    }

    public final void initQuickView() {
        if (this.webView == null || this.webView.quickView == null) {
            return;
        }
        this.webView.quickView.setViewListener(new WebViewActivity$286(this));
    }

    public final void setNewsEnabled(boolean enabled) {
        if (this.webView != null && this.webView.quickView != null) {
            this.webView.quickView.setNewsEnabled(enabled);
        }
    }

    public static void refreshNews(WebViewActivity activity, boolean force) {
        if (activity.webView != null && activity.webView.quickView != null) {
            activity.webView.quickView.reloadNews(force);
        }
    }

    public final void dismissNewsLocale() {
        if (this.newsLocaleDialog != null) {
            this.newsLocaleDialog.dismiss();
            this.newsLocaleDialog = null;
        }
    }

    public final void dismissNewsSearch() {
        if (this.newsSearchDialog != null) {
            this.newsSearchDialog.dismiss();
            this.newsSearchDialog = null;
        }
    }

    public final void setTabPage(int position) {
        if (this.mIntroPager == null) {
            return;
        }
        this.mIntroPager.setCurrentItem(position, false);
    }

    // 플로팅 뷰
    public final void createFloatView() {
        if (this.floatView != null || this.mainFrame == null) {
            return;
        }
        this.floatView = new WebFltView(this, 1);
        this.floatView.setFltListener(new WebViewActivity$248(this));
        this.floatView.setOutlineProvider(new WebViewActivity$251());
        this.mainFrame.addView(this.floatView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public final void showFloatView(boolean show) {
        if (this.floatView == null) {
            return;
        }
        if (show) {
            this.floatView.showView(true);
        } else if (this.mainFrame != null) {
            this.mainFrame.post(new WebViewActivity$249(this));
        }
    }

    // 드래그
    public final void onDragStart(String link, String image, String text, String html) {
        this.dragLink = link;
        this.dragImage = image;
        this.dragText = text;
        this.dragHtml = html;
        this.dragMedia = null;
        this.isDragSet = true;
        this.isDragParsed = false;
        this.isDragShown = false;
        if (TextUtils.isEmpty(html)) {
            onDragParsed();
        } else {
            new WebViewActivity$429(this).start();
        }
    }

    // 길게 누름: 웹뷰의 히트 테스트가 링크와 이미지를, 페이지의 onLongPressed가 그 둘레의 html을 준다
    public final boolean onWebLongClick(WebView view) {
        String html = this.dragHtml;
        this.dragHtml = null;
        WebView.HitTestResult result = view.getHitTestResult();
        // a text field keeps its own long press (paste)
        if (this.longTapBlocked || result == null || result.getType() == WebView.HitTestResult.EDIT_TEXT_TYPE) {
            return false;
        }
        int type = result.getType();
        String link = type == WebView.HitTestResult.SRC_ANCHOR_TYPE ? result.getExtra() : null;
        String image = type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE ? result.getExtra() : null;
        String text = null;
        if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            // the anchor's href and text ("url", "title"), filled in at once from the last hit
            Message msg = this.mainHandler.obtainMessage();
            view.requestFocusNodeHref(msg);
            link = TextUtils.isEmpty(msg.getData().getString("url")) ? link : msg.getData().getString("url");
            text = msg.getData().getString("title");
        }
        if (TextUtils.isEmpty(link) && TextUtils.isEmpty(image) && TextUtils.isEmpty(html)) {
            return false;
        }
        onDragStart(link, image, text, html);
        return !TextUtils.isEmpty(link) || !TextUtils.isEmpty(image);
    }

    public final void onDragParsed() {
        if (this.mainFrame != null) {
            this.mainFrame.post(new WebViewActivity$430(this));
        }
    }

    public static void showDragDialog(WebViewActivity activity, String link, String media, boolean isVideo, String text, boolean fromDrag) {
        activity.isDragShown = false;
        activity.showUrlLink(TextUtils.isEmpty(link) ? media : link, isVideo ? null : media, text);
    }

    // 텍스트 선택 메뉴
    @Override
    public void onActionModeStarted(ActionMode mode) {
        super.onActionModeStarted(mode);
        this.actionMode = mode;
        if (mode != null) {
            mode.getMenu().add(0, 0, 100, R.string.translate).setOnMenuItemClickListener(new WebViewActivity$433(this));
            if (this.mainFrame != null) {
                this.mainFrame.post(new WebViewActivity$434(this));
            }
        }
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        super.onActionModeFinished(mode);
        if (this.actionMode == mode) {
            this.actionMode = null;
        }
    }

    // 썸네일 저장
    public final void captureTab(WebNestView view, long id, String key, boolean cache) {
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0 || this.mCaptureView != null) {
            return;
        }
        try {
            int width = view.getWidth() / 2;
            int height = view.getHeight() / 2;
            this.mCaptureBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            this.mCaptureCanvas = new Canvas(this.mCaptureBitmap);
            this.mCaptureCanvas.scale(0.5f, 0.5f);
            this.mCaptureCanvas.translate(-view.getScrollX(), -view.getScrollY());
        } catch (Throwable e) {
            e.printStackTrace();
            this.mCaptureBitmap = null;
            this.mCaptureCanvas = null;
            return;
        }
        this.mCaptureView = view;
        this.mCaptureId = id;
        this.mCaptureKey = key;
        this.mCaptureCache = cache;
        view.post(new WebViewActivity$135(this));
    }

    // 전체 화면 동영상
    public final void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (this.customView != null) {
            if (callback != null) {
                callback.onCustomViewHidden();
            }
            return;
        }
        if (view == null || this.rootView == null) {
            return;
        }
        this.customView = view;
        this.customViewCallback = callback;
        int videoType = this.pageHost != null && this.pageHost.contains("youtube.") ? 2 : 0;
        this.videoFrame = new WebVideoFull(this, this.webView, view, callback, videoType, new WebVideoListener(this));
        this.videoFrame.setVideoDown(this.videoDownFlag);
        this.overlayView = this.videoFrame;
        this.rootView.addView(this.overlayView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setViewScreenOn(this.overlayView, true);
        updateSystemUi(true);
    }

    public final void hideCustomView() {
        if (this.customView == null) {
            return;
        }
        WebChromeClient.CustomViewCallback callback = this.customViewCallback;
        View overlay = this.overlayView;
        if (this.videoFrame != null) {
            this.videoFrame.release();
            this.videoFrame = null;
        }
        this.customView = null;
        this.customViewCallback = null;
        this.customViewPaused = false;
        if (overlay != null) {
            setViewScreenOn(overlay, false);
        }
        if (this.mainFrame != null) {
            this.mainFrame.post(new WebViewActivity$250(this));
        }
        if (callback != null) {
            callback.onCustomViewHidden();
        }
        updateSystemUi(true);
    }

    public final void exitVideoFrame(boolean animate) {
        if (this.videoFrame == null) {
            return;
        }
        hideCustomView();
    }

    public static void checkVideo(WebViewActivity activity) {
        if (activity.webView == null || !activity.videoCheck) {
            return;
        }
        new WebViewActivity$17(activity).start();
        if (activity.mainFrame != null) {
            activity.mainFrame.post(new WebViewActivity$111(activity));
        }
    }

    public final void showVideoIcons() {
        if (PrefZone.videoIconType == 1) {
            if (this.mainFrame != null) {
                this.mainFrame.post(new WebViewActivity$107(this));
            }
        } else if (PrefZone.videoIconType == 2) {
            if (this.mainFrame != null) {
                this.mainFrame.post(new WebViewActivity$108(this));
            }
        } else if (PrefZone.videoIconType == 3) {
            if (this.mainFrame != null) {
                this.mainFrame.post(new WebViewActivity$109(this));
            }
        }
        if (this.mainFrame != null) {
            this.mainFrame.post(new WebViewActivity$112(this));
        }
    }

    public final String getCurrentMedia() {
        return this.videoTarget;
    }

    public final void seekMedia(String target, int value) {
        if (this.webView == null) {
            return;
        }
        MainUtil.runJavascript(this.webView, MainUtil.getVideoScript(target).append("if(ele){ele.currentTime=").append(value).append(";}").toString(), false);
    }

    // 화면 속 화면
    public static void checkPipUrl(WebViewActivity activity, WebView view, String url) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        handleWebUrl(activity, view, url);
    }

    public final void openPip(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        MainApp app = MainApp.getApp(getApplicationContext());
        if (app == null) {
            return;
        }
        WebNestView view = new WebNestView(this);
        view.setWebViewClient(new WebViewActivity$89(this, url, MainUtil.getHostName(url, false)));
        view.setWebChromeClient(new WebViewActivity$90(this));
        view.setDownloadListener(new WebViewActivity$91(this, url));
        view.loadUrl(url);
        app.startPip(view, null, isPortrait(), 0, false, null);
    }

    public final void playVideo(String url, boolean isM3u8) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(this.context, VideoActivity.class);
        intent.putExtra("EXTRA_PATH", url);
        intent.putExtra("EXTRA_REFERER", this.currentUrl);
        intent.putExtra("EXTRA_TYPE", isM3u8 ? 1 : 0);
        this.activityStarted = true;
        startActivity(intent);
    }

    public final void playMedia(String url, String mime, boolean newTab) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (mime != null && mime.startsWith("audio")) {
            Intent intent = new Intent(this.context, MainMusicActivity.class);
            intent.putExtra("EXTRA_PATH", url);
            this.activityStarted = true;
            startActivity(intent);
            return;
        }
        playVideo(url, url.contains(".m3u8"));
    }

    public final void openTextMedia(String url, String mime) {
        openNewTab(null, url, true, null);
    }

    public final void showMediaDialog(String title, String path, String url) {
        playMedia(TextUtils.isEmpty(path) ? url : path, null, false);
    }

    // 동영상 목록
    public final void showVideoList(boolean direct) {
        if (this.mVideoLoading || this.webView == null) {
            return;
        }
        this.mVideoLoading = true;
        this.mVideoDirect = direct;
        new WebViewActivity$354(this).start();
    }

    public static void runBackgroundTask(WebViewActivity activity) {
        WebNestView view = activity.webView;
        if (view == null) {
            return;
        }
        activity.mVideoList = view.getVideoList();
        activity.mVideoIndex = view.getVideoIndex();
    }

    public final void closeVideoListDialog() {
        if (this.mVideoListDialog != null) {
            this.mVideoListDialog.dismiss();
            this.mVideoListDialog = null;
        }
        if (this.mFullViewHidden) {
            this.mFullViewHidden = false;
            MainUtil.setFullScreen(this, false);
        }
    }

    public final void showVideoDown() {
        closeVideoDownDialog();
        ArrayList list = this.webView != null ? this.webView.getVideoList() : null;
        if (list == null || list.isEmpty()) {
            MainUtil.showToast(this, R.string.no_down_video);
            return;
        }
        this.videoDownDialog = new DialogVideoList(this, this.currentUrl, list, 0, false, new WebViewActivity$357(this));
        this.videoDownDialog.setOnDismissListener(new WebViewActivity$358(this));
    }

    public final void closeVideoDownDialog() {
        if (this.videoDownDialog != null) {
            this.videoDownDialog.dismiss();
            this.videoDownDialog = null;
        }
    }

    public final void downloadVideo(String url, String title, boolean showDialog) {
        startDownload(this, url, null, "video/*", 0L, showDialog);
    }

    public final void downloadM3u8(String url, String agent) {
        this.mDownAgent = agent;
        startDownload(this, url, null, "application/x-mpegURL", 0L, true);
        this.mDownAgent = null;
    }

    // 다운로드
    public static void startDownload(WebViewActivity activity, String url, String disposition, String mime, long length, boolean showDialog) {
        if (TextUtils.isEmpty(url) || activity.isFinishing()) {
            return;
        }
        if (url.startsWith("blob:") || url.startsWith("data:")) {
            activity.pendingLocalDown = true;
        }
        activity.lastDownUrl = url;
        if (activity.mDialogDownUrl != null) {
            return;
        }
        activity.closeOtherDialogs();
        activity.mDialogDownUrl = new DialogDownUrl(activity, url, activity.mDownAgent, disposition, mime, length, activity.currentUrl, new WebViewActivity$209(activity));
        activity.mDialogDownUrl.setOnDismissListener(dialog -> activity.mDialogDownUrl = null);
    }

    public static void startLocalDown(WebViewActivity activity, String url, String path, boolean waitResult) {
        File file = path != null ? new File(path) : null;
        String name = file != null ? file.getName() : null;
        String dir = file != null ? file.getParent() : null;
        if (!MainUtil.startDownload(activity, dir, null, url, activity.currentUrl, name, null)) {
            MainUtil.showToast(activity, R.string.down_fail);
        }
    }

    public final void dismissDownBlob() {
        if (this.dialogDownBlob != null) {
            this.dialogDownBlob.dismiss();
            this.dialogDownBlob = null;
        }
    }

    public final void dismissDownUrlDialog() {
        if (this.mDialogDownUrl != null) {
            this.mDialogDownUrl.dismiss();
            this.mDialogDownUrl = null;
        }
    }

    public final void showDownPreview(String url) {
        closeDownPreviewDialog();
        this.downPreviewDialog = new DialogPreview(this, url, getPageUrl(true), null, null, new WebViewActivity$359(this));
        this.downPreviewDialog.setOnDismissListener(new WebViewActivity$360(this));
    }

    public final void closeDownPreviewDialog() {
        if (this.downPreviewDialog != null) {
            this.downPreviewDialog.dismiss();
            this.downPreviewDialog = null;
        }
    }

    public final void updateDownItem(long id, int type, String path, String name, int progress) {
        if (this.mDialogDownUrl != null) {
            this.mDialogDownUrl.updateDownItem(id, type, path, name, progress);
        }
    }

    // 이미지 보기 다이얼로그
    public final void showLoadImg(int type, String url) {
        if (this.mImgDialogType != 0) {
            return;
        }
        this.mImgDialogType = type;
        this.mLoadImgDone = false;
        prepareAds();
        if (type == 1) {
            this.castImgDialog = new DialogLoadHmg(this, this.webView, url, false, true, new WebViewActivity$340(this));
            this.castImgDialog.setOnDismissListener(new WebViewActivity$341(this));
        } else if (type == 2) {
            this.pageImgDialog = new DialogLoadEmg(this, this.webView, url, false, true, new WebViewActivity$342(this));
            this.pageImgDialog.setOnDismissListener(new WebViewActivity$343(this));
        } else {
            this.linkImgDialog = new DialogLoadHmg(this, this.webView, url, false, true, new WebViewActivity$344(this));
            this.linkImgDialog.setOnDismissListener(new WebViewActivity$345(this));
        }
    }

    public final void dismissCastImgDialog() {
        if (this.castImgDialog != null) {
            this.castImgDialog.dismiss();
        }
    }

    public final void releaseCastImgDialog() {
        this.castImgDialog = null;
        this.mImgDialogType = 0;
    }

    public final void dismissPageImgDialog() {
        if (this.pageImgDialog != null) {
            this.pageImgDialog.dismiss();
        }
    }

    public final void releasePageImgDialog() {
        this.pageImgDialog = null;
        this.mImgDialogType = 0;
    }

    public final void dismissLinkImgDialog() {
        if (this.linkImgDialog != null) {
            this.linkImgDialog.dismiss();
        }
    }

    public final void releaseLinkImgDialog() {
        this.linkImgDialog = null;
        this.mImgDialogType = 0;
    }

    public final void showWebGrid(int type) {
        if (this.webView == null) {
            return;
        }
        if (type == 0) {
            this.mWebGridDialog = new WebGridDialog(this, this.webView, new WebViewActivity$346(this));
            this.mWebGridDialog.setUserShowListener(new WebViewActivity$348(this));
            this.mWebGridDialog.setOnDismissListener(new WebViewActivity$347(this));
        } else if (type == 1) {
            this.mWebEmgDialog = new DialogLoadEmg(this, this.webView, this.currentUrl, false, true, new WebViewActivity$342(this));
            this.mWebEmgDialog.setUserShowListener(new WebViewActivity$351(this));
            this.mWebEmgDialog.setOnDismissListener(new WebViewActivity$350(this));
        } else {
            this.mWebHmgDialog = new DialogLoadHmg(this, this.webView, this.currentUrl, false, true, new WebViewActivity$344(this));
            this.mWebHmgDialog.setUserShowListener(new WebViewActivity$353(this));
            this.mWebHmgDialog.setOnDismissListener(new WebViewActivity$352(this));
        }
    }

    // 캐스트
    public final boolean isCastActive() {
        return this.castSession != null && this.castSession.isConnected();
    }

    public final void showCastIntro() {
        if (this.castButton == null || this.castOverlay != null) {
            return;
        }
        this.castButton.post(new WebViewActivity$19(this));
    }

    public final void castMedia(String url) {
        if (!isCastActive() || TextUtils.isEmpty(url)) {
            playMedia(url, null, false);
            return;
        }
        showLoadImg(1, url);
    }

    // 번역
    public final boolean isTranslateOn(boolean checkPage) {
        if (PrefAlbum.mTransType == 0 || TextUtils.isEmpty(PrefAlbum.mTransLang)) {
            return false;
        }
        return !checkPage || (this.webView != null && URLUtil.isNetworkUrl(this.currentUrl));
    }

    public static void translatePage(WebViewActivity activity, String lang) {
        if (activity.webView == null) {
            return;
        }
        if (TextUtils.isEmpty(lang)) {
            lang = PrefAlbum.mTransLang;
        }
        if (TextUtils.isEmpty(lang)) {
            return;
        }
        activity.targetLang = lang;
        activity.transUrl = activity.currentUrl;
        activity.transState = 1;
        activity.setLoading(true);
        MainUtil.setTransLang(activity.webView, lang);
        if (activity.mainFrame != null) {
            activity.mainFrame.postDelayed(new WebViewActivity$247(activity), 1000L);
        }
    }

    public static void restartTrans(WebViewActivity activity) {
        activity.transState = 0;
        translatePage(activity, activity.targetLang);
    }

    public final void openTransControl() {
        if (this.transControl != null || this.transInflating || this.mainFrame == null) {
            return;
        }
        this.transAnchor = this.mTopBar != null ? this.mTopBar : this.mainFrame;
        this.transInflating = true;
        new AsyncLayoutInflater(this).inflate(R.layout.web_trans_control, null, new WebViewActivity$252(this));
    }

    public final void hideTransControl() {
        if (this.transControl != null) {
            this.transControl.showView(false);
        }
        if (this.transPopup != null) {
            this.transPopup.dismiss();
        }
    }

    public final void closeTransControl() {
        if (this.transMenu != null) {
            this.transMenu.dismiss();
            this.transMenu = null;
        }
        if (this.transPopup != null) {
            this.transPopup.dismiss();
            this.transPopup = null;
        }
        if (this.transFrame != null) {
            MainUtil.removeFromParent(this.transFrame);
            this.transFrame = null;
        }
        this.transControl = null;
        this.transInflating = false;
    }

    public final void showTransSetting() {
        Intent intent = new Intent(this.context, SettingTrans.class);
        this.activityStarted = true;
        startActivity(intent);
    }

    public final void dismissLangDialog() {
        if (this.langDialog != null) {
            this.langDialog.dismiss();
            this.langDialog = null;
        }
    }

    public final void finishLangCheck(boolean done) {
        this.langChecking = false;
        this.langState = done ? 2 : 0;
        if (this.webView != null && !this.noTranslate && isTranslateOn(true)) {
            translatePage(this, this.targetLang);
        } else if (this.waitLangCheck) {
            this.waitLangCheck = false;
            onLangCheckSkipped();
        }
    }

    public final void onLangCheckSkipped() {
        this.transState = 0;
        if (this.webView != null) {
            this.webView.evaluateJavascript("document.documentElement.lang", new WebViewActivity$245(this));
        }
    }

    // 음성 출력
    public static void initTts(WebViewActivity activity) {
        if (activity.textToSpeech != null) {
            return;
        }
        try {
            activity.textToSpeech = new TextToSpeech(activity.appContext, new WebViewActivity$409(activity));
            activity.textToSpeech.setOnUtteranceProgressListener(new WebViewActivity$410(activity));
        } catch (Exception e) {
            e.printStackTrace();
            activity.textToSpeech = null;
        }
    }

    public final void onTtsInitError() {
        MainUtil.showToast(this, R.string.tts_error);
        stopTts();
    }

    public final void speakText(String text) {
        if (TextUtils.isEmpty(text) || this.textToSpeech == null) {
            return;
        }
        this.ttsSpeaking = true;
        this.ttsViewEnabled = true;
        this.textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "tts");
    }

    public final void stopSpeech() {
        if (this.textToSpeech == null) {
            return;
        }
        new WebViewActivity$413(this).start();
        setTtsViewShown(false, false);
    }

    public final void stopTts() {
        if (this.textToSpeech != null) {
            new WebViewActivity$411(this).start();
        }
        if (this.mainFrame != null && this.ttsView != null) {
            this.mainFrame.post(new WebViewActivity$415(this));
        }
    }

    public final void showTtsView(boolean show) {
        if (show && this.ttsView == null) {
            if (this.mainFrame != null) {
                this.mainFrame.post(new WebViewActivity$414(this));
            }
            return;
        }
        setTtsViewShown(show, true);
    }

    public final void setTtsViewShown(boolean show, boolean anim) {
        if (this.mainFrame != null) {
            this.mainFrame.post(new WebViewActivity$416(this, show, anim));
        }
    }

    public final void enterTtsMode() {
        PrefTts.mTtsMode = true;
        PrefSet.saveBoolean(12, this.appContext, "mTtsMode", true);
        initTts(this);
        updateTtsBar(true);
    }

    public final void exitTtsMode() {
        PrefTts.mTtsMode = false;
        PrefSet.saveBoolean(12, this.appContext, "mTtsMode", false);
        updateTtsBar(false);
        stopTts();
    }

    // 음성 바를 보이거나 숨긴다
    public final void updateTtsBar(boolean show) {
        if (this.mainLayout == null) {
            return;
        }
        showTtsButtons(show);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.mainLayout.getLayoutParams();
        int target = show ? MainApp.barHeight : 0;
        if (params == null || params.topMargin == target) {
            return;
        }
        if (show) {
            this.barShowAnimator = ValueAnimator.ofInt(params.topMargin, target);
            this.barShowAnimator.addUpdateListener(new WebViewActivity$405(this));
            this.barShowAnimator.addListener(new WebViewActivity$406(this));
            this.barShowAnimator.start();
        } else {
            this.barHideAnimator = ValueAnimator.ofInt(params.topMargin, target);
            this.barHideAnimator.addUpdateListener(new WebViewActivity$407(this));
            this.barHideAnimator.addListener(new WebViewActivity$408(this));
            this.barHideAnimator.start();
        }
    }

    // 읽어 주기 모드의 떠 있는 버튼: 모드 ($403), 탭 ($417), 메뉴 ($418)
    public final void showTtsButtons(boolean show) {
        if (show) {
            if (this.firstFltView != null || this.mainFrame == null) {
                return;
            }
            this.firstFltView = addFltView(3, new WebViewActivity$403(this));
            this.secondFltView = addFltView(4, new WebViewActivity$417(this));
            this.thirdFltView = addFltView(5, new WebViewActivity$418(this));
            return;
        }
        for (WebFltView view : new WebFltView[]{this.firstFltView, this.secondFltView, this.thirdFltView}) {
            if (view != null) {
                view.release();
                MainUtil.removeFromParent(view);
            }
        }
        this.firstFltView = null;
        this.secondFltView = null;
        this.thirdFltView = null;
    }

    public final WebFltView addFltView(int type, MyBarView.BarListener listener) {
        WebFltView view = new WebFltView(this, type);
        view.setHideBlocked(true);
        view.setFltListener(listener);
        this.mainFrame.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.showView(true);
        return view;
    }

    // 페이지 로드 후 처리
    public static void onPageLoaded(WebViewActivity activity) {
        activity.updateWebState();
        activity.refreshUpView();
        if (activity.isShortcut) {
            activity.initQuickView();
        }
        if (activity.mFirstZoom || PrefZone.mTextZoom != 100) {
            activity.mFirstZoom = true;
            if (activity.mainFrame != null) {
                activity.mainFrame.post(new WebViewActivity$127(activity));
            }
        }
    }

    public static void finishTextZoom(WebViewActivity activity) {
        // 한 단계 어긋난 글자 크기는 $127의 다음 패스가 되돌린다
        if (activity.mZoomTweaked && activity.mainFrame != null) {
            activity.mainFrame.post(new WebViewActivity$127(activity));
            return;
        }
        activity.mZoomTweaked = false;
        activity.mFirstZoom = false;
    }

    public static void loadPageSettings(WebViewActivity activity, String url) {
        if (activity.webView != null) {
            activity.webView.applyPageSetting(url, activity.pageHost, false);
        }
    }

    public static void onSiteFound(WebViewActivity activity) {
        if (activity.mainHandler != null) {
            activity.mainHandler.post(() -> activity.showAdblock(0, null));
        }
    }

    public final void onCrashShown() {
        setLoading(false);
        updateTopBar();
    }

    public final void applyWebStyle(boolean changed) {
        if (this.webView != null) {
            this.webView.setPageDark(this.pageDark);
        }
        if (this.mainFrame != null) {
            this.mainFrame.post(new WebViewActivity$59(this));
        }
    }

    public final void setTabColor(int tabIndex, String color) {
        WebTabAdapter.WebTabItem item = getTabItem(tabIndex);
        if (item == null) {
            return;
        }
        item.themeColor = color;
        if (this.tabBarAdapter != null) {
            this.tabBarAdapter.updateItem(this.tabBarAdapter.findPosition(tabIndex));
        }
    }

    // 번들
    public final void checkBundle() {
        if (this.webView != null && this.webView.hasBundle()) {
            onBundleReady();
        }
    }

    public final void onBundleReady() {
        if (this.webView == null) {
            return;
        }
        this.webView.setBundleListener(new BundleDoneListener(this));
        saveTabState(0, false);
    }

    public final void onBundleLoaded() {
        updateTabBar(false);
    }

    public final void onFilterLoaded() {
        if (this.webView != null && PrefWeb.blockAds) {
            this.webView.applyAds(this.baseUrl, this.currentUrl, true);
        }
    }

    // 팝업 웹뷰
    public static void setPopupUrl(WebViewActivity activity, WebView view, String url) {
        if (activity.popupWeb == null || view == null || !view.equals(activity.popupWeb)) {
            return;
        }
        activity.blockingPopup = TextUtils.isEmpty(url);
    }

    public static int getUrlType(WebViewActivity activity, String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("about:")) {
            return 0;
        }
        if (URLUtil.isNetworkUrl(url)) {
            return 1;
        }
        return 2;
    }

    public static void openPopupUrl(int type, WebViewActivity activity, String url, String referer) {
        if (TextUtils.isEmpty(url) || url.startsWith("about:") || activity.popupWeb == null) {
            return;
        }
        activity.closePopup();
        if (type == 2) {
            activity.overrideUrl(activity.webView, url, true);
            return;
        }
        if (PrefZone.popNoti) {
            activity.showPopupSnackbar(url, referer);
        } else {
            activity.nextReferer = referer;
            activity.openNewTab(null, url, true, new WebViewActivity$339(activity));
        }
    }

    public final void closePopup() {
        WebView view = this.popupWeb;
        this.popupWeb = null;
        this.popupState = 0;
        if (view != null) {
            MainUtil.destroyWebView(view);
        }
    }

    public final void setPopupProgress(int progress) {
        if (progress >= 100 && this.popupWeb != null && TextUtils.isEmpty(this.popupWeb.getUrl())) {
            closePopup();
        }
    }
}

/*
 * Shows a bottom-sheet dialog for choosing the news language, with recently used languages listed
 * above the full list and a search box that filters it. Each search runs in a DialogTask that
 * holds the dialog weakly, builds or reuses the item lists in the background, and hands them to a
 * MainLangAdapter in onPostExecute. The dialog's mTask field names the current task, and
 * background loops stop as soon as it points elsewhere. When translated names are enabled,
 * localized names are read from DbBookLocale or produced by MainTransLocale, and WebView callbacks
 * report whether loads stay on translation URLs. Tapping a row saves it to DbRecentLang and
 * forwards the plain language index to the select listener.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.data.DataTrans;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookLocale;
import com.mycompany.app.db.book.DbRecentLang;
import com.mycompany.app.main.InitialSearch;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainLangAdapter;
import com.mycompany.app.main.MainSelectAdapter;
import com.mycompany.app.main.MainTransLocale;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogRelative;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyRecyclerView;
import com.mycompany.app.view.MyRoundView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DialogNewsLocale extends MyDialogBottom
{
    /**
     * Used both as the _type key for this dialog's rows in DbRecentLang_table and as the adapter
     * type, so recent rows stay separate from other callers of the same table.
     */
    public static final int INIT_TYPE = 0;

    public Activity mActivity;
    public Context mContext;
    public MainSelectAdapter.MainSelectListener mSelectListener;
    public DialogTransLang.TransNotiListener mTransListener;
    public String[] mLangNames;
    public boolean mIsSelectMode;
    /**
     * Starts as PrefZtwo.newsLang, a position in mLangNames; if that language is found among the
     * recent rows it is rewritten to the recent row's index (1000 + position).
     */
    public int mSelectedIndex;
    /**
     * Adapter row to scroll to after the first load, or -1 when there is none; scrollToSelected
     * consumes it.
     */
    public int mPendingIndex;

    public List<MainLangAdapter.MainLangItem> mRecentList;
    /**
     * Full, unfiltered language list; it is cached here so later searches filter from it instead
     * of rebuilding it.
     */
    public List<MainLangAdapter.MainLangItem> mLangList;
    public MainLangAdapter mLangAdapter;
    public LinearLayoutManager mLayoutManager;

    public boolean mIsPending;
    public int mScrollPos;
    public int mLastPos;

    public DialogTask mTask;
    public EditText mSearchEdit;
    public MyRoundView mRoundView;
    public MyLineText mLineText;
    public MyCoverView mCoverView;
    public MyRecyclerView mRecyclerView;
    public View mHintView;
    public MyButtonImage mTopButton;
    public MyButtonImage mListButton;
    public MyButtonImage mTranslateButton;

    public MainTransLocale mTransLocale;
    public MyDialogRelative mRelativeView;
    public MyDialogBottom mSubDialog;

    public WebView mWebView;
    public boolean mIsLoaded;
    public boolean mIsReady;
    public String mTempUrl;
    public String mPendingUrl;
    public boolean mIsPageLoaded;
    /**
     * True while the last URL seen by the WebView was not a translation URL; updateLoadState flips
     * it only on changes.
     */
    public boolean mIsBlocked;
    public boolean mIsFirst;
    public String mTempQuery;

    /**
     * Localized names in the same order as mLangNames, so a language's position indexes both
     * arrays.
     */
    public List<String> mLocalNames;
    public String mLocaleCode;
    public boolean mIsKorean;
    public String mLastQuery;

    /**
     * View setup runs in the setBotView callback, and only then does the first search start and
     * the dialog show; a null view leaves the dialog unshown.
     */
    public DialogNewsLocale(MainActivity activity, String[] langNames, MainSelectAdapter.MainSelectListener selectListener) {
        super(activity);

        mActivity = activity;
        mContext = getContext();
        mSelectListener = selectListener;
        mLangNames = langNames;
        mSelectedIndex = PrefZtwo.newsLang;
        mPendingIndex = -1;

        setBotView(R.layout.dialog_set_item, view -> {
            if (view == null) {
                return;
            }
            mSearchEdit = view.findViewById(R.id.find_edit);
            mRoundView = view.findViewById(R.id.find_back);
            mRecyclerView = view.findViewById(R.id.list_view);
            mLineText = view.findViewById(R.id.cancel_view);
            mLayoutManager = new LinearLayoutManager(mContext);
            mRecyclerView.setLayoutManager(mLayoutManager);
            updateTransIcon();
            // A null query loads the unfiltered recent and language lists.
            startSearch(null);
            show();
        });
    }

    @Override
    public final void dismiss() {
        dialogShown = false;
        // mContext is cleared at the end of this method, so a second dismiss returns here without
        // releasing anything again or calling super.dismiss.
        if (mContext == null) {
            return;
        }

        if (mTransLocale != null) {
            mTransLocale.release();
            mTransLocale = null;
        }
        dismissSubDialog();

        // Setting the flag and clearing mTask both stop a running DialogTask, whose loops check
        // cancelled and whether dialogView.mTask is still itself.
        if (mTask != null) {
            mTask.cancelled = true;
        }
        mTask = null;
        if (mRelativeView != null) {
            mRelativeView.release();
            mRelativeView = null;
        }
        if (mTopButton != null) {
            mTopButton.release();
            mTopButton = null;
        }
        if (mRoundView != null) {
            mRoundView.release();
            mRoundView = null;
        }
        if (mListButton != null) {
            mListButton.release();
            mListButton = null;
        }
        if (mTranslateButton != null) {
            mTranslateButton.release();
            mTranslateButton = null;
        }
        if (mCoverView != null) {
            mCoverView.release();
            mCoverView = null;
        }
        if (mRecyclerView != null) {
            mRecyclerView.release();
            mRecyclerView = null;
        }
        if (mLineText != null) {
            mLineText.release();
            mLineText = null;
        }
        // The adapter's references back to the dialog's lists and listeners are cut so the adapter
        // cannot reach them after dismissal.
        if (mLangAdapter != null) {
            mLangAdapter.mContext = null;
            mLangAdapter.mRecentList = null;
            mLangAdapter.mLangList = null;
            mLangAdapter.mListener = null;
            mLangAdapter.mItemListener = null;
            mLangAdapter.mTransListener = null;
            mLangAdapter = null;
        }
        if (mWebView != null) {
            MainUtil.destroyWebView(mWebView);
            mWebView = null;
        }

        mActivity = null;
        mContext = null;
        mSelectListener = null;
        mTransListener = null;
        mLangNames = null;
        mSearchEdit = null;
        mHintView = null;
        mRecentList = null;
        mLangList = null;
        mLayoutManager = null;
        mLocalNames = null;
        mPendingUrl = null;
        mLocaleCode = null;
        mLastQuery = null;
        super.dismiss();
    }

    /**
     * Any running task is marked cancelled before the new one is stored, so only the newest query
     * can reach onPostExecute with current data.
     */
    public final void startSearch(String query) {
        if (mTask != null) {
            mTask.cancelled = true;
        }
        mTask = null;

        mTask = new DialogTask(this, query);
        mTask.execute();
    }

    /**
     * Holds the dialog through a WeakReference so a background run does not keep a dismissed
     * dialog alive; results are kept in its own fields until onPostExecute applies them on the UI
     * side.
     */
    public static class DialogTask extends MyAsyncTask
    {
        public final WeakReference<DialogNewsLocale> mWeakDialog;
        public List<MainLangAdapter.MainLangItem> mRecentItems;
        public List<MainLangAdapter.MainLangItem> mLangItems;
        public String mQuery;
        public boolean mIsFiltered;

        public DialogTask(DialogNewsLocale dialog, String query) {
            mWeakDialog = new WeakReference<>(dialog);
            DialogNewsLocale dialogView = mWeakDialog.get();
            if (dialogView == null) {
                return;
            }
            mIsFiltered = false;
            mQuery = query;
        }

        @Override
        public final void doInBackground() {
            if (mWeakDialog == null) {
                return;
            }
            DialogNewsLocale dialogView = mWeakDialog.get();
            if (dialogView == null || cancelled) {
                return;
            }
            if (dialogView.mContext == null) {
                return;
            }
            // After the first load the adapter exists, so the recent rows and the full cached list
            // are reused and only the filter step below runs.
            if (dialogView.mLangAdapter != null) {
                mRecentItems = dialogView.mLangAdapter.getRecentList();
                mLangItems = dialogView.mLangList;
            } else {
                String[] items = dialogView.mLangNames;
                if (items == null) {
                    items = dialogView.mContext.getResources().getStringArray(
                            R.array.news_lang);
                }
                if (items == null || items.length == 0) {
                    return;
                }
                // A max count of 0 turns recent rows off; -1 (handled below) means no limit.
                boolean isAdded = DbRecentLang.getMaxCount(INIT_TYPE) != 0;
                List<MainLangAdapter.MainLangItem> recentList = null;
                // 최근 항목 데이터 읽기
                if (isAdded && items.length != 0) {
                    boolean isStopped = false;
                    Cursor cursor = null;
                    try {
                        cursor = DbUtil.query(DbRecentLang.getInstance(dialogView.mContext).getWritableDatabase(),
                                "DbRecentLang_table", new String[] {"_id", "_lang"}, "_type=?",
                                new String[] {Integer.toString(INIT_TYPE)}, "_time DESC");
                        if (cursor != null && cursor.moveToFirst()) {
                            int indexId = cursor.getColumnIndex("_id");
                            int indexLang = cursor.getColumnIndex("_lang");
                            // count grows only for rows whose language is still in items, so the
                            // limit caps shown rows, not rows read; saved languages missing from
                            // items are skipped.
                            int maxCount = DbRecentLang.getMaxCount(INIT_TYPE);
                            if (maxCount == -1) {
                                maxCount = Integer.MAX_VALUE;
                            }
                            int count = 0;
                            do {
                                // This task's flag is checked, and the loop also stops once the
                                // dialog's current task is no longer this one, after a newer
                                // startSearch or dismiss.
                                if (cancelled || dialogView.mTask != this) {
                                    isStopped = true;
                                    break;
                                }
                                String lang = cursor.getString(indexLang);
                                if (!TextUtils.isEmpty(lang)) {
                                    int index = -1;
                                    for (int i = 0; i < items.length; i++) {
                                        if (lang.equals(items[i])) {
                                            index = i;
                                            break;
                                        }
                                    }
                                    if (index != -1) {
                                        MainLangAdapter.MainLangItem item = new MainLangAdapter.MainLangItem();
                                        item.type = 1;
                                        item.id = cursor.getLong(indexId);
                                        // 최근 항목의 인덱스는 1000부터 시작
                                        item.index = index + 1000;
                                        item.name = lang;
                                        item.lowerName = lang.toLowerCase(Locale.US);
                                        // Example: items A, B, C, saved rows C then A, selection 0
                                        // (A): C becomes index 1002 at count 0, A becomes index
                                        // 1000 at count 1, so mSelectedIndex becomes 1000 and
                                        // mPendingIndex 1.
                                        if (dialogView.mSelectedIndex == index) {
                                            dialogView.mSelectedIndex = item.index;
                                            dialogView.mPendingIndex = count;
                                        }
                                        if (recentList == null) {
                                            recentList = new ArrayList<>();
                                        }
                                        recentList.add(item);
                                        count++;
                                    }
                                }
                            } while (count < maxCount && cursor.moveToNext());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The cursor is closed after the try, so it is also closed when a query or
                    // read throws.
                    if (cursor != null) {
                        cursor.close();
                    }
                    // A list cut short by cancellation is dropped rather than shown partly.
                    if (isStopped) {
                        recentList = null;
                    } else if (recentList != null && !recentList.isEmpty()) {
                        // 구분선 아이템 추가
                        if (!cancelled && dialogView.mTask == this) {
                            MainLangAdapter.MainLangItem item = new MainLangAdapter.MainLangItem();
                            item.type = 2;
                            item.index = -1;
                            recentList.add(item);
                        } else {
                            recentList = null;
                        }
                    } else {
                        recentList = null;
                    }
                }
                mRecentItems = recentList;
                // 언어 데이터 생성
                List<MainLangAdapter.MainLangItem> langList = null;
                if (items.length != 0) {
                    langList = new ArrayList<>();
                    MainLangAdapter.MainLangItem item;
                    int len = items.length;
                    for (int i = 0; i < len; ++i) {
                        // Stopping leaves langList null, which makes the check after this block
                        // return without touching the adapter data.
                        if (cancelled || dialogView.mTask != this) {
                            langList = null;
                            break;
                        }
                        item = new MainLangAdapter.MainLangItem();
                        item.index = i;
                        item.name = items[i];
                        item.lowerName = item.name.toLowerCase(Locale.US);
                        // This only matches when the selection was not moved to a recent row
                        // above, since that rewrites mSelectedIndex to 1000 or more. The scroll
                        // target is offset by the recent rows plus the separator: with one recent
                        // row and selection 2, pending becomes 2 + 2 = 4.
                        if (dialogView.mSelectedIndex == item.index) {
                            dialogView.mPendingIndex = i + (recentList == null ? 0
                                    : recentList.size());
                            item.isChecked = true;
                        }
                        langList.add(item);
                    }
                }
                mLangItems = langList;
                // The unfiltered list is stored before filtering, which only replaces mLangItems,
                // so later searches start from every language.
                dialogView.mLangList = langList;
            }

            if (mLangItems == null || mLangItems.isEmpty()) {
                return;
            }
            // initLocale must run before the names are loaded, since the load is keyed by
            // mLocaleCode and the filter reads mIsKorean.
            dialogView.mRecentList = mRecentItems;
            dialogView.initLocale();
            if (PrefZtwo.mLangTrans) {
                if (dialogView.mLocalNames == null || dialogView.mLocalNames.isEmpty()) {
                    dialogView.mLocalNames = DbBookLocale.loadNames(dialogView.mContext, dialogView.mLocaleCode);
                }
                if (dialogView.mLocalNames != null && !dialogView.mLocalNames.isEmpty()) {
                    updateItemNames(dialogView);
                } else {
                    // No stored localized names yet: a MainTransLocale is created to produce them,
                    // and it fills them in later through its callback.
                    initTrans(dialogView);
                }
            }

            // 검색어가 없는 경우
            if (TextUtils.isEmpty(mQuery)) {
                return;
            }
            // Only the main list is filtered; recent rows are not matched against the query.
            mIsFiltered = true;
            mQuery = mQuery.toLowerCase(Locale.US);
            final boolean isKorean = dialogView.mIsKorean;
            List<MainLangAdapter.MainLangItem> filterList = new ArrayList<>();

            for (MainLangAdapter.MainLangItem item : mLangItems) {
                if (cancelled) {
                    return;
                }
                if (item == null || TextUtils.isEmpty(item.name) ||
                        TextUtils.isEmpty(item.lowerName)) {
                    continue;
                }
                String query = mQuery;
                String queryTemp;
                // 초성 검색 우선
                if (isKorean && !TextUtils.isEmpty(queryTemp = InitialSearch.search(item.name,
                        item.lowerName, query))) {
                    item.highlight = queryTemp.toLowerCase(Locale.US);
                    filterList.add(item);
                    continue;
                }
                // 기본 텍스트 검색
                if (item.lowerName.contains(query)) {
                    item.highlight = query;
                    filterList.add(item);
                    continue;
                }
                // Translated names are searched only when translation is on and this item has a
                // translated lower-case name.
                if (!PrefZtwo.mLangTrans || TextUtils.isEmpty(item.transLower)) {
                    continue;
                }
                if (isKorean && !TextUtils.isEmpty(queryTemp = InitialSearch.search(item.transName,
                        item.transLower, query))) {
                    item.highlight = queryTemp.toLowerCase(Locale.US);
                    filterList.add(item);
                    continue;
                }
                if (!item.transLower.contains(query)) {
                    continue;
                }
                item.highlight = query;
                filterList.add(item);
            }
            mLangItems = filterList;
        }

        @Override
        public final void onPostExecute() {
            if (mWeakDialog == null) {
                return;
            }
            DialogNewsLocale dialogView = mWeakDialog.get();
            if (dialogView == null) {
                return;
            }
            // The task reference is cleared here so later startSearch calls do not treat this
            // finished task as running.
            dialogView.mTask = null;

            if (dialogView.mRecyclerView != null) {
                // On later searches only the list and filter flag are swapped, and pressed and
                // focused positions are reset because old positions no longer refer to the same
                // rows.
                if (dialogView.mLangAdapter != null) {
                    dialogView.mLangAdapter.mLangList = mLangItems;
                    dialogView.mLangAdapter.mIsFiltered = mIsFiltered;
                    dialogView.mLangAdapter.mPressedPos = -1;
                    dialogView.mLangAdapter.mFocusedPos = -1;
                    dialogView.mLangAdapter.notifyDataSetChanged();
                } else {
                    dialogView.mLangAdapter = new MainLangAdapter(dialogView.mContext,
                            INIT_TYPE, mRecentItems, mLangItems, dialogView.mSelectedIndex,
                            (index, isRecent) -> {
                        // Recent rows carry 1000 + position, so the offset is removed to give the
                        // listener and saveRecent the position in mLangNames; e.g. 1002 becomes 2.
                        if (dialogView.mContext == null) {
                            return;
                        }
                        // a tapped language (a recent row: 1000 + its index) is kept as recent and applied
                        int code = index >= 1000 ? index - 1000 : index;
                        dialogView.saveRecent(code);
                        if (dialogView.mSelectListener != null) {
                            dialogView.mSelectListener.onItemSelected(code);
                        }
                    });
                    dialogView.mLangAdapter.setTrans(PrefZtwo.mLangTrans, false);
                    dialogView.mRecyclerView.setAdapter(dialogView.mLangAdapter);
                    // Button visibility and the initial scroll are applied only when the adapter
                    // is first created, so later filtered results keep their scroll position.
                    dialogView.setSelectMode(dialogView.mIsSelectMode);
                    dialogView.scrollToSelected();
                }
            }
        }

        @Override
        public final void onCancelled() {
            if (mWeakDialog == null) {
                return;
            }
            DialogNewsLocale dialogView = mWeakDialog.get();
            if (dialogView == null) {
                return;
            }
            // Cleared only if still current, so cancelling an old task does not drop the newer
            // task started by startSearch.
            if (dialogView.mTask == this) {
                dialogView.mTask = null;
            }
        }
    }

    public final void dismissSubDialog() {
        if (mSubDialog != null) {
            mSubDialog.dismiss();
            mSubDialog = null;
        }
    }

    /**
     * Each load callback feeds the URL to updateLoadState so MainTransLocale learns whether the
     * page stayed on translation URLs.
     */
    public class LocalWebViewClient extends WebViewClient
    {
        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (mWebView == null) {
                return;
            }
            updateLoadState(DialogNewsLocale.this, url);
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            if (mWebView == null) {
                return;
            }
            updateLoadState(DialogNewsLocale.this, url);
            // A URL queued in mPendingUrl is loaded once the current page finishes, and the loaded
            // flag is reset because another load has begun.
            mIsPageLoaded = true;
            if (!TextUtils.isEmpty(mPendingUrl)) {
                mIsPageLoaded = false;
                MainUtil.loadWebUrl(mWebView, mPendingUrl, true);
                mPendingUrl = null;
            }
        }

        @Override
        public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Returning true tells the WebView the app handled the lost renderer, so the app keeps
            // running; the dead WebView is destroyed and the icon refresh is posted to the UI
            // thread.
            if (mWebView != null) {
                MainUtil.destroyWebView(mWebView);
                mWebView = null;
            }
            if (mRelativeView != null) {
                mRelativeView.post(() -> updateTransIcon());
            }
            return true;
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (mWebView == null) {
                return null;
            }
            if (request != null && request.getUrl() != null) {
                updateLoadState(DialogNewsLocale.this, request.getUrl().toString());
            }
            return null;
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (mWebView == null) {
                return false;
            }
            if (request != null && request.getUrl() != null) {
                String url = request.getUrl().toString();
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                updateLoadState(DialogNewsLocale.this, url);
            }
            // Returning false lets the WebView follow the link itself after the URL has been
            // recorded.
            return false;
        }

        @SuppressWarnings({"deprecation", "RedundantSuppression"})
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (mWebView == null) {
                return true;
            }
            if (TextUtils.isEmpty(url)) {
                return true;
            }
            updateLoadState(DialogNewsLocale.this, url);
            mWebView.loadUrl(url);
            return true;
        }
    }

    public class WebAppInterface {
        @JavascriptInterface
        public void onObserDet(final String type, final int code) {
            if (code == 0) {
                return;
            }
            if (mRelativeView == null) {
                return;
            }
            mRelativeView.post(() -> {
                // The translation script is injected only while DataTrans reports not loaded, and
                // its result is ignored.
                if (!DataTrans.getInstance().isLoaded()) {
                    String script = MainUtil.getTransLangScript();
                    if (!TextUtils.isEmpty(script)) {
                        if (mWebView != null) {
                            mWebView.evaluateJavascript(script, value -> {
                            });
                        }
                    }
                }
            });
        }
    }

    public final void setSelectMode(boolean select) {
        // The mode is stored even when the buttons are not yet bound, so the adapter setup in
        // onPostExecute can apply it later.
        mIsSelectMode = select;
        if (mTopButton == null) {
            return;
        }
        if (select) {
            mTopButton.setVisibility(View.VISIBLE);
            mListButton.setVisibility(View.GONE);
            mTranslateButton.setVisibility(View.GONE);
            mCoverView.setVisibility(View.GONE);
        } else {
            mTopButton.setVisibility(View.GONE);
            // The list button is shown only when the adapter has recent rows; the cover view is
            // shown only while a MainTransLocale exists.
            List<MainLangAdapter.MainLangItem> recentList = null;
            if (mLangAdapter != null) {
                recentList = mLangAdapter.getRecentList();
            }
            if (recentList == null || recentList.isEmpty()) {
                mListButton.setVisibility(View.GONE);
            } else {
                mListButton.setVisibility(View.VISIBLE);
            }
            mTranslateButton.setVisibility(View.VISIBLE);
            if (mTransLocale != null) {
                mCoverView.setVisibility(View.VISIBLE);
            } else {
                mCoverView.setVisibility(View.GONE);
            }
        }
    }

    public final void scrollToSelected() {
        // mPendingIndex is reset to -1 right away so the scroll happens at most once; positions
        // below 1 need no scroll because the list already starts at the top.
        int index = mPendingIndex;
        mPendingIndex = -1;
        if (index < 1) {
            return;
        }
        if (mIsSelectMode) {
            return;
        }
        mIsPending = false;
        if (mRecyclerView == null) {
            return;
        }
        // Posted so the scroll runs after the RecyclerView has taken the new adapter.
        mRecyclerView.post(() -> {
            if (mRecyclerView != null) {
                mRecyclerView.scrollToPosition(index);
            }
        });
    }

    public final void initLocale() {
        // The locale is read once and cached; if MainUtil returns an empty code it is tried again
        // on the next call.
        if (!TextUtils.isEmpty(mLocaleCode)) {
            return;
        }
        mLocaleCode = MainUtil.getLocaleCode();
        boolean isKorean = false;
        if (!TextUtils.isEmpty(mLocaleCode)) {
            String locale = mLocaleCode.toLowerCase(Locale.US);
            if (!TextUtils.isEmpty(locale)) {
                // Korean is detected case-insensitively from the code's prefix, e.g. "ko-KR"
                // becomes "ko-kr", which starts with "ko".
                isKorean = locale.startsWith("ko");
            }
        }
        mIsKorean = isKorean;
    }

    public static void initTrans(final DialogNewsLocale dialog) {
        // Needs a host view and runs at most once while a MainTransLocale exists; the instance is
        // released in dismiss.
        if (dialog.mRelativeView == null || dialog.mTransLocale != null) {
            return;
        }
        dialog.initLocale();
        dialog.mTransLocale = new MainTransLocale(dialog.mContext, dialog.mRelativeView, dialog.mRecentList,
                dialog.mLangList, dialog.mLocaleCode, success -> {
            if (success) {
                // MainTransLocale stored the names: read them before they are put in the rows
                dialog.mLocalNames = DbBookLocale.loadNames(dialog.mContext, dialog.mLocaleCode);
                updateItemNames(dialog);
            }
        });
        if (dialog.mRelativeView != null) {
            // Posted so the icon, cover view and hint pick up the new mTransLocale on the UI
            // thread.
            dialog.mRelativeView.post(() -> dialog.updateTransIcon());
        }
    }

    /** The language at index (of the language list) goes first in the recent rows. */
    public final void saveRecent(int index) {
        String[] items = mLangNames;
        if (items == null && mContext != null) {
            items = mContext.getResources().getStringArray(R.array.news_lang);
        }
        // The range check uses the same names array that recent rows are matched against in
        // DialogTask, so a bad index writes nothing.
        if (mContext == null || items == null || index < 0 || index >= items.length) {
            return;
        }
        android.database.sqlite.SQLiteDatabase db = DbRecentLang.getInstance(mContext).getWritableDatabase();
        // The old row for this language is deleted before the insert, so each language has at most
        // one row and the new time puts it first under the "_time DESC" order.
        DbUtil.delete(db, "DbRecentLang_table", "_type=? AND _lang=?", new String[] {Integer.toString(INIT_TYPE), items[index]});
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("_type", INIT_TYPE);
        values.put("_lang", items[index]);
        values.put("_time", System.currentTimeMillis());
        DbUtil.insert(db, "DbRecentLang_table", values);
    }

    public static void updateItemNames(DialogNewsLocale dialog) {
        if (dialog.mLangList == null || dialog.mLangList.isEmpty()) {
            return;
        }
        for (MainLangAdapter.MainLangItem item : dialog.mLangList) {
            if (item == null) {
                continue;
            }
            int itemValue = item.index;
            // A main row's index is its position in mLangNames and also in mLocalNames; a position
            // outside the loaded names gets a null translated name.
            item.transName = dialog.mLocalNames == null || itemValue < 0
                    || itemValue >= dialog.mLocalNames.size() ? null
                    : dialog.mLocalNames.get(itemValue);
            if (!TextUtils.isEmpty(item.transName)) {
                item.transLower = item.transName.toLowerCase(Locale.US);
            }
            item.transState = 2;
        }
        try {
            if (dialog.mRecentList != null && !dialog.mRecentList.isEmpty()) {
                for (MainLangAdapter.MainLangItem item : dialog.mRecentList) {
                    // Only type 1 rows are recent languages; the separator (type 2, index -1) is
                    // skipped.
                    if (item == null || item.type != 1) {
                        continue;
                    }
                    // The 1000 offset is removed so a recent row reads the same localized name as
                    // its main-list row, e.g. 1003 reads entry 3.
                    int itemValue = item.index - 1000;
                    item.transName = dialog.mLocalNames == null
                            || itemValue < 0 || itemValue >= dialog.mLocalNames.size()
                            ? null : dialog.mLocalNames.get(itemValue);
                    if (!TextUtils.isEmpty(item.transName)) {
                        item.transLower = item.transName.toLowerCase(Locale.US);
                    }
                    item.transState = 2;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updateTransIcon() {
        if (mTranslateButton == null) {
            return;
        }
        // The color icon marks translation as on; otherwise the icon follows the dark or light
        // theme.
        if (PrefZtwo.mLangTrans) {
            mTranslateButton.setImageResource(R.drawable.outline_g_translate_color_18);
        } else if (MainApp.isDark) {
            mTranslateButton.setImageResource(R.drawable.outline_g_translate_dark_18);
        } else {
            mTranslateButton.setImageResource(R.drawable.outline_g_translate_black_18);
        }
        // Rerunning setSelectMode refreshes the cover view, which depends on whether mTransLocale
        // exists.
        setSelectMode(mIsSelectMode);

        if (mHintView != null) {
            // The hint is shown while translation is on but no MainTransLocale exists yet; when it
            // first appears, its offset, alpha and scroll tracking are reset.
            if (PrefZtwo.mLangTrans && mTransLocale == null) {
                if (mHintView.getVisibility() != View.VISIBLE) {
                    mIsPending = false;
                    mScrollPos = 0;
                    mHintView.setAlpha(1.0f);
                    mHintView.setTranslationY(0.0f);
                    mHintView.setVisibility(View.VISIBLE);
                }
            } else {
                mHintView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Callbacks such as shouldInterceptRequest can run off the UI thread, so only the flag changes
     * here and setBlocked is posted to the WebView. Only changes are reported: the URLs trans,
     * other, other post one setBlocked(true), and since mIsBlocked starts false a first
     * translation URL posts nothing.
     */
    public static void updateLoadState(DialogNewsLocale dialog, String url) {
        if (dialog.mWebView == null) {
            return;
        }
        boolean isTrans = MainUtil.isTransUrl(url);
        if (isTrans) {
            if (dialog.mIsBlocked) {
                dialog.mIsBlocked = false;
                if (dialog.mWebView != null) {
                    dialog.mWebView.post(() -> {
                        if (dialog.mTransLocale != null) {
                            dialog.mTransLocale.setBlocked(false, dialog.getContext());
                        }
                    });
                }
            }
        } else {
            if (!dialog.mIsBlocked) {
                dialog.mIsBlocked = true;
                if (dialog.mWebView != null) {
                    dialog.mWebView.post(() -> {
                        if (dialog.mTransLocale != null) {
                            dialog.mTransLocale.setBlocked(true, dialog.getContext());
                        }
                    });
                }
            }
        }
    }
}

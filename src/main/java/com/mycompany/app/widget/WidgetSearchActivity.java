/*
 * Runs a full-screen address entry screen with an auto-complete drop-down and a clipboard strip,
 * and passes the chosen text to the main browser intent as EXTRA_PATH after finishing its own
 * task. onCreate starts loadSettings on a worker thread, which applies the lock and voice extras,
 * may divert to a lock screen, then posts an asynchronous inflation of the address bar and clip
 * view, wires their listeners and starts a SearchTask. SearchTask reads four bookmark databases,
 * and its onPostExecute installs a WebSearchAdapter. State lives in public fields shared with
 * posted runnables, and callbacks check them for null to notice that onDestroy has run.
 */
package com.mycompany.app.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.core.app.ActivityCompat;
import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.barcode.BarcodeActivity;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookHistory;
import com.mycompany.app.db.book.DbBookQuick;
import com.mycompany.app.db.book.DbBookRecent;
import com.mycompany.app.db.book.DbBookWeb;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefSecret;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyAddrView;
import com.mycompany.app.view.MyBarView;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyEditAuto;
import com.mycompany.app.view.MyIconView;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyPopupMenu;
import com.mycompany.app.web.WebClipView;
import com.mycompany.app.web.WebSearchAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity holds almost all of its state in public fields because the worker thread in
 * loadSettings, the nested inflation callbacks, SearchTask and many posted runnables all read and
 * write them through an explicit activity reference. Any field that onDestroy nulls may therefore
 * be null inside a late callback, which is why nearly every listener re-checks its field before
 * using it.
 */
public class WidgetSearchActivity extends MainActivity {

    /**
     * Zero serves several roles. It is the starting value of mSearchMode, meaning the address bar
     * has not yet been added to mLayout. It is also the bar-click index that opens the protocol
     * popup, the menu group and order, and the index passed to the bar color helpers.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Nulled in onDestroy. The inflation callbacks test this field to detect that the activity was
     * destroyed while a layout was still being inflated.
     */
    public Context mAppContext;
    /**
     * Bound to the main looper so the worker thread in loadSettings can post the view-building
     * work back to the UI thread. A null value tells that worker the activity is gone.
     */
    public Handler mMainHandler;
    /**
     * Root container created in onCreate. The address bar and the clip view are added to it later,
     * so a null value after onDestroy makes the delete and popup paths return early.
     */
    public FrameLayout mLayout;

    /**
     * Dark flag as it was last applied to the views. onResume, onConfigurationChanged and the end
     * of loadSettings compare it with MainApp.isDark and recolor only when the two differ.
     */
    public boolean mPrevDarkMode;
    /**
     * Snapshot of PrefMain.mAddrItems2 taken in onPause and when the bar is first built. onResume
     * rebuilds the bar icon list only when the preference no longer matches this snapshot.
     */
    public String mSavedPref;
    /**
     * Handoff slot from onNewIntent to its worker thread. The thread reads the intent and clears
     * the slot before calling loadSettings with it.
     */
    public Intent mNewIntent;

    /**
     * Set from the EXTRA_LOCK extra. When true, loadSettings skips its needLockScreen check and
     * marks the app lock flag.
     */
    public boolean mIsLocked;
    /**
     * Set from the EXTRA_VOICE extra. When true, the end of loadSettings starts voice input
     * instead of focusing the edit text, and the flag is forwarded to the lock screen intent.
     */
    public boolean mIsVoice;
    /**
     * 0 until updateAddrLayout first runs, then 1 when the bar sits at the top (isWebMode) or 2
     * when it sits at the bottom.
     */
    public int mSearchMode;
    /**
     * True while a screen launched from here (barcode, voice, lock, browser) is expected. onPause
     * finishes the whole task only while this is false, so the flag must be set before the launch
     * that triggers the pause.
     */
    public boolean mWaitingResult;

    /**
     * True when any entry of PrefMain.barListBottom parses to 1. This forces mSearchMode 2 in
     * updateAddrLayout.
     */
    public boolean mEngineListOn;
    /**
     * Recomputed from PrefMain.barListTop only when mEngineListOn is false, so otherwise it keeps
     * its earlier value. When true and mEngineListOn is false, the bar goes to the top.
     */
    public boolean mSearchEnabled;

    /**
     * Holds the view from the first asynchronous inflation until the second inflation finishes and
     * both are installed together. It is cleared at once after being taken.
     */
    public MyAddrView mNewAddrView;
    public MyAddrView mAddrView;
    /**
     * Bar color most recently applied by updateAddrTheme. A new color triggers the full recolor,
     * while an equal color only lets the layout side be reapplied.
     */
    public int mThemeColor;
    public MyIconView mEngineIcon;
    public MyIconView mClearIcon;
    public MyIconView mCopyIcon;
    public MyIconView mDeleteIcon;
    public MyEditAuto mEditText;

    /**
     * Staging slot for the asynchronously inflated clip view, taken and cleared in the same
     * callback that installs the address bar.
     */
    public WebClipView mNewClipView;
    public WebClipView mClipView;
    /**
     * Last result of MainUtil.canShowClip. The clip view is shown only while this is true, and
     * onListShow re-checks it when it was false.
     */
    public boolean mHasNetwork;

    /**
     * Current background search. Cleared by the task itself on completion or cancel, and by
     * cancelSearch, so a non-null value means a task may still be delivering results.
     */
    public SearchTask mSearchTask;
    /**
     * Adapter built in SearchTask.onPostExecute. onResume, theme changes and the recent-delete
     * flow refresh it in place rather than rebuilding it.
     */
    public WebSearchAdapter mSearchAdapter;

    /**
     * Protocol popup. A non-null value means it is showing, and its dismiss listener clears the
     * field so the next bar click can open it again.
     */
    public PopupMenu mPopupMenu;
    /**
     * Non-null while the engine menu is open, which blocks a second menu. Its selection and
     * dismiss callbacks both reset it.
     */
    public MyPopupMenu mEngineMenu;
    /**
     * Confirmation dialog for deleting recent entries. dismissDeleteDialog is the single place
     * that dismisses it and clears the field.
     */
    public MyDialogBottom mDeleteDialog;

    /**
     * Collects recent, history, bookmark and quick-access items, plus de-duplicated host names for
     * auto-complete, and hands them to a new WebSearchAdapter. It keeps only a weak reference, so
     * a destroyed activity is not held alive, and it checks the inherited cancelled flag that
     * cancelSearch sets.
     */
    public static class SearchTask extends MyAsyncTask
    {
        public final WeakReference<WidgetSearchActivity> mActivityRef;
        /**
         * Each section flag is taken from one bit of PrefWeb.searchFlags when the task is built.
         * For example, flags 6 turn on recent (2) and history (4) and leave web (8) and quick (16)
         * off.
         */
        public final boolean mShowRecent;
        public final boolean mShowHistory;
        public final boolean mShowWeb;
        public final boolean mShowQuick;

        /**
         * Each list stays null when its section is off, when the query returns no rows, or when
         * the task is cancelled mid-loop. The adapter receives these nulls unchanged.
         */
        public ArrayList<WebSearchAdapter.SearchItem> mRecentItems;
        public ArrayList<WebSearchAdapter.SearchItem> mHistoryItems;
        public ArrayList<WebSearchAdapter.SearchItem> mWebItems;
        public ArrayList<WebSearchAdapter.SearchItem> mQuickItems;
        /**
         * Host names gathered from history, bookmark and quick rows when PrefZtwo.autoComplete is
         * on. Each name is added once, checked with contains, so duplicates across the three
         * sources are dropped.
         */
        public ArrayList<String> mSuggestList;

        /**
         * The preference bits are read here rather than in doInBackground, so a later change to
         * PrefWeb.searchFlags does not affect a task that is already running.
         */
        public SearchTask(WidgetSearchActivity activity)
        {
            mActivityRef = new WeakReference<>(activity);
            mShowRecent = (PrefWeb.searchFlags & 2) == 2;
            mShowHistory = (PrefWeb.searchFlags & 4) == 4;
            mShowWeb = (PrefWeb.searchFlags & 8) == 8;
            mShowQuick = (PrefWeb.searchFlags & 16) == 16;
        }

        /**
         * Runs the four stages in a fixed order: recent, history, web bookmarks, quick access.
         * Each stage queries only rows whose _secret matches the current secret mode. Between
         * stages it returns as soon as cancelled is set, and inside each loop a cancel nulls every
         * result field, so onPostExecute never sees a partial mix.
         */
        @Override
        public final void doInBackground()
        {
            if (mActivityRef == null)
            {
                return;
            }
            WidgetSearchActivity activity = mActivityRef.get();
            if (activity == null || cancelled)
            {
                return;
            }
            // Recent entries are read only when their bit is set and the recent store is enabled.
            // The rows are ordered newest first so that the limit keeps the latest ones.
            if (mShowRecent && DbBookRecent.isEnabled())
            {
                final String[] RECENT_PROJECTION = {
                        "_id",
                        "_title"};
                final String RECENT_WHERE = "_secret=?";
                final String RECENT_ORDER = "_time DESC";
                String selection = RECENT_WHERE;
                // Secret mode selects rows stored with _secret "1", and normal mode selects "0",
                // so the two sets never mix.
                String[] selectionArgs = {PrefSync.secretMode ? "1" : "0"};

                Cursor cursor = null;
                try
                {
                    cursor = DbUtil.query(DbBookRecent.getInstance(activity.mAppContext).getWritableDatabase(),
                            "DbBookRecent_table", RECENT_PROJECTION, selection, selectionArgs, RECENT_ORDER);
                    if (cursor != null && cursor.moveToFirst())
                    {
                        int idIdx = cursor.getColumnIndex("_id");
                        int titleIdx = cursor.getColumnIndex("_title");
                        mRecentItems = new ArrayList<>();
                        // A recentLimit of -1 means no limit. Otherwise the loop stops once that
                        // many rows are added, for example a limit of 5 keeps the five newest
                        // entries.
                        int maxSize = PrefZtwo.recentLimit;
                        if (maxSize == -1)
                        {
                            maxSize = Integer.MAX_VALUE;
                        }
                        int size = 0;
                        do
                        {
                            // The cursor is closed here because this return skips the close after
                            // the try block. All result fields are cleared so a cancelled run
                            // delivers nothing.
                            if (cancelled)
                            {
                                mRecentItems = null;
                                mHistoryItems = null;
                                mWebItems = null;
                                mQuickItems = null;
                                mSuggestList = null;
                                cursor.close();
                                return;
                            }
                            WebSearchAdapter.SearchItem item = new WebSearchAdapter.SearchItem();
                            item.itemType = 35;
                            item.id = cursor.getLong(idIdx);
                            item.title = cursor.getString(titleIdx);
                            mRecentItems.add(item);
                            size += 1;
                            // The count is checked after adding, so at least one row is taken
                            // whenever the query returns any.
                            if (size >= maxSize)
                            {
                                break;
                            }
                        } while (cursor.moveToNext());
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                // This close runs whether the query succeeded or threw, because the exception is
                // caught above it.
                if (cursor != null)
                {
                    cursor.close();
                }
                if (cancelled)
                {
                    return;
                }
            }
            // History is read when its section is shown or when auto-complete needs host names,
            // even if the history list itself is not shown.
            if (mShowHistory || PrefZtwo.autoComplete)
            {
                // A history period of 0 skips the stage. In secret mode a secretTime of 0 skips it
                // too.
                if (PrefWeb.mHistoryTime != 0
                        && (!PrefSync.secretMode || PrefSecret.secretTime != 0))
                {
                    long barTime = 0;
                    // The cutoff is mHistoryTime days back. For 7 days it is now minus 7 ×
                    // 86,400,000 = 604,800,000 ms. A period of -1 leaves the cutoff at 0, so every
                    // row with a positive time qualifies. In secret mode the cutoff moves forward
                    // to secretTime when that is later.
                    if (PrefWeb.mHistoryTime != -1)
                    {
                        barTime = System.currentTimeMillis() - (24 * 60 * 60 * 1000L) * PrefWeb.mHistoryTime;
                        if (PrefSync.secretMode && PrefSecret.secretTime > barTime)
                        {
                            barTime = PrefSecret.secretTime;
                        }
                    }

                    final String[] HISTORY_PROJECTION = {
                            "_id",
                            "_path",
                            "_title"};
                    StringBuilder selectionBld = new StringBuilder("_secret=? AND _time>?");
                    final String HISTORY_ORDER = "_time DESC";
                    String[] selectionArgs = {PrefSync.secretMode ? "1" : "0", Long.toString(barTime)};

                    Cursor cursor = null;
                    try
                    {
                        cursor = DbUtil.query(DbBookHistory.getInstance(activity.mAppContext).getWritableDatabase(),
                                "DbBookHistory_table", HISTORY_PROJECTION, selectionBld.toString(),
                                selectionArgs, HISTORY_ORDER);
                        if (cursor != null && cursor.moveToFirst())
                        {
                            int idIdx = cursor.getColumnIndex("_id");
                            int addrIdx = cursor.getColumnIndex("_path");
                            int titleIdx = cursor.getColumnIndex("_title");
                            // The lists are created only when the query has rows and their feature
                            // is on. History items are thus built only for the history section,
                            // while the suggestion list may already exist from an earlier stage.
                            if ((mShowHistory) && mHistoryItems == null)
                            {
                                mHistoryItems = new ArrayList<>();
                            }
                            if (PrefZtwo.autoComplete && mSuggestList == null)
                            {
                                mSuggestList = new ArrayList<>();
                            }
                            int size = 0;
                            do
                            {
                                if (cancelled)
                                {
                                    mRecentItems = null;
                                    mHistoryItems = null;
                                    mWebItems = null;
                                    mQuickItems = null;
                                    mSuggestList = null;
                                    cursor.close();
                                    return;
                                }
                                final String addr = cursor.getString(addrIdx);
                                // Addresses that are not http or https are skipped. In a do-while,
                                // continue still runs moveToNext, so the cursor advances. Skipped
                                // rows do not count toward the 100-row cap.
                                if (!URLUtil.isNetworkUrl(addr))
                                {
                                    continue;
                                }
                                if (mHistoryItems != null)
                                {
                                    WebSearchAdapter.SearchItem item = new WebSearchAdapter.SearchItem();
                                    item.itemType = 18;
                                    item.id = cursor.getLong(idIdx);
                                    item.path = addr;
                                    item.displayPath = MainUtil.getDisplayUrl(addr, false);
                                    item.title = cursor.getString(titleIdx);
                                    mHistoryItems.add(item);
                                }
                                if (mSuggestList != null)
                                {
                                    // The host name is what auto-complete offers. An empty host,
                                    // or one already present from any stage, is not added again.
                                    String temp = MainUtil.getHostName(addr, true);
                                    if (!TextUtils.isEmpty(temp) && !mSuggestList.contains(temp))
                                    {
                                        mSuggestList.add(temp);
                                    }
                                }
                                size += 1;
                                // At most 100 usable history rows are scanned, newest first, which
                                // bounds both the history list and the host names it contributes.
                                if (size >= 100)
                                {
                                    break;
                                }
                            } while (cursor.moveToNext());
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    if (cursor != null)
                    {
                        cursor.close();
                    }
                }
                if (cancelled)
                {
                    return;
                }
            }
            // The bookmark stage has no ordering and no row cap. Folder rows (_isdir 1) and
            // non-network addresses are skipped before either list is touched.
            if (mShowWeb || PrefZtwo.autoComplete)
            {
                final String[] BOOK_PROJECTION = {
                        "_id",
                        "_isdir",
                        "_path",
                        "_title"};
                StringBuilder selectionBld = new StringBuilder("_secret=?");
                String[] selectionArgs = {PrefSync.secretMode ? "1" : "0"};

                Cursor cursor = null;
                try
                {
                    cursor = DbUtil.query(DbBookWeb.getInstance(activity.mAppContext).getWritableDatabase(),
                            "DbBookWeb_table", BOOK_PROJECTION, selectionBld.toString(), selectionArgs, null);
                    if (cursor != null && cursor.moveToFirst())
                    {
                        int idIdx = cursor.getColumnIndex("_id");
                        int dirIdx = cursor.getColumnIndex("_isdir");
                        int addrIdx = cursor.getColumnIndex("_path");
                        int titleIdx = cursor.getColumnIndex("_title");
                        // mWebItems is created fresh here, while mSuggestList is created only if
                        // no earlier stage made it, so host names keep accumulating across stages.
                        if (mShowWeb)
                        {
                            mWebItems = new ArrayList<>();
                        }
                        if (PrefZtwo.autoComplete && mSuggestList == null)
                        {
                            mSuggestList = new ArrayList<>();
                        }
                        do
                        {
                            if (cancelled)
                            {
                                mRecentItems = null;
                                mHistoryItems = null;
                                mWebItems = null;
                                mQuickItems = null;
                                mSuggestList = null;
                                cursor.close();
                                return;
                            }
                            boolean isDir = cursor.getInt(dirIdx) == 1;
                            if (isDir)
                            {
                                continue;
                            }
                            final String addr = cursor.getString(addrIdx);
                            if (!URLUtil.isNetworkUrl(addr))
                            {
                                continue;
                            }
                            if (mWebItems != null)
                            {
                                WebSearchAdapter.SearchItem item = new WebSearchAdapter.SearchItem();
                                item.itemType = 17;
                                item.id = cursor.getLong(idIdx);
                                item.path = addr;
                                item.displayPath = MainUtil.getDisplayUrl(addr, false);
                                item.title = cursor.getString(titleIdx);
                                mWebItems.add(item);
                            }
                            if (mSuggestList != null)
                            {
                                String temp = MainUtil.getHostName(addr, true);
                                if (!TextUtils.isEmpty(temp) && !mSuggestList.contains(temp))
                                {
                                    mSuggestList.add(temp);
                                }
                            }
                        } while (cursor.moveToNext());
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                if (cursor != null)
                {
                    cursor.close();
                }
                if (cancelled)
                {
                    return;
                }
            }
            // The quick-access stage mirrors the bookmark stage. It also copies the _rsv4 column
            // into rsvValue on each item and has no cancel check after its cursor closes.
            if (mShowQuick || PrefZtwo.autoComplete)
            {
                final String[] QUICK_PROJECTION = {
                        "_id",
                        "_path",
                        "_title",
                        "_rsv4"};
                StringBuilder selectionBld = new StringBuilder("_secret=?");
                String[] selectionArgs = {PrefSync.secretMode ? "1" : "0"};

                Cursor cursor = null;
                try
                {
                    cursor = DbUtil.query(DbBookQuick.getInstance(activity.mAppContext).getWritableDatabase(),
                            "DbBookQuick_table", QUICK_PROJECTION, selectionBld.toString(), selectionArgs, null);
                    if (cursor != null && cursor.moveToFirst())
                    {
                        int idIdx = cursor.getColumnIndex("_id");
                        int addrIdx = cursor.getColumnIndex("_path");
                        int titleIdx = cursor.getColumnIndex("_title");
                        int sizeIdx = cursor.getColumnIndex("_rsv4");
                        if (mShowQuick)
                        {
                            mQuickItems = new ArrayList<>();
                        }
                        if (PrefZtwo.autoComplete && mSuggestList == null)
                        {
                            mSuggestList = new ArrayList<>();
                        }
                        do
                        {
                            if (cancelled)
                            {
                                mRecentItems = null;
                                mHistoryItems = null;
                                mWebItems = null;
                                mQuickItems = null;
                                mSuggestList = null;
                                cursor.close();
                                return;
                            }
                            final String addr = cursor.getString(addrIdx);
                            if (!URLUtil.isNetworkUrl(addr))
                            {
                                continue;
                            }
                            if (mQuickItems != null)
                            {
                                WebSearchAdapter.SearchItem item = new WebSearchAdapter.SearchItem();
                                item.itemType = 30;
                                item.id = cursor.getLong(idIdx);
                                item.path = addr;
                                item.displayPath = MainUtil.getDisplayUrl(addr, false);
                                item.title = cursor.getString(titleIdx);
                                item.rsvValue = cursor.getInt(sizeIdx);
                                mQuickItems.add(item);
                            }
                            if (mSuggestList != null)
                            {
                                String temp = MainUtil.getHostName(addr, true);
                                if (!TextUtils.isEmpty(temp) && !mSuggestList.contains(temp))
                                {
                                    mSuggestList.add(temp);
                                }
                            }
                        } while (cursor.moveToNext());
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                if (cursor != null)
                {
                    cursor.close();
                }
            }
        }

        /**
         * mSearchTask is cleared first so cancelSearch and later searches no longer treat this
         * task as running. The lists are copied into locals before the edit-text check, and a null
         * edit text means the views were torn down, so nothing is installed.
         */
        @Override
        public final void onPostExecute()
        {
            if (mActivityRef == null)
            {
                return;
            }
            WidgetSearchActivity activity = mActivityRef.get();
            if (activity == null)
            {
                return;
            }
            activity.mSearchTask = null;
            ArrayList<WebSearchAdapter.SearchItem> recentList = mRecentItems;
            ArrayList<WebSearchAdapter.SearchItem> historyList = mHistoryItems;
            ArrayList<WebSearchAdapter.SearchItem> webList = mWebItems;
            ArrayList<WebSearchAdapter.SearchItem> quickList = mQuickItems;
            ArrayList<String> suggestList = mSuggestList;
            if (activity.mEditText == null)
            {
                return;
            }
            // Network availability is refreshed before the clip view is decided. When the clip
            // cannot be shown it is hidden at once. Otherwise showing it is posted and re-checked
            // when it runs, since mHasNetwork and mClipView can change before the runnable
            // executes.
            activity.mHasNetwork = MainUtil.canShowClip(activity.mAppContext);
            if (activity.mMainHandler != null)
            {
                if (!activity.mHasNetwork || !activity.mHasNetwork || activity.mClipView == null)
                {
                    activity.showClipView(false);
                }
                else
                {
                    activity.mMainHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (!activity.mHasNetwork || activity.mClipView == null)
                            {
                                return;
                            }
                            activity.updateClipLayout();
                            activity.showClipView(true);
                        }
                    });
                }
            }
            // setAutoList receives the gathered host names, which may be null if no stage produced
            // any rows.
            if (PrefZtwo.autoComplete)
            {
                activity.mEditText.setAutoList(suggestList);
            }
            // The adapter gets the four lists as gathered, so a null list means that section had
            // nothing. The !isWebMode() argument matches the isBottom flag that onResume later
            // compares when the bar changes side.
            activity.mSearchAdapter = new WebSearchAdapter(activity,
                    R.layout.web_search_item, recentList, historyList, webList, quickList, false,
                    !activity.isWebMode(), true, new WebSearchAdapter.WebSearchListener()
            {
                // Replaces the typed text with the adapter's text and places the cursor at start.
                // setSelection can throw if start lies beyond the new text, and that case is
                // caught so the text change still stands.
                @Override
                public void onSetText(int start, String text)
                {
                    if (activity.mEditText == null)
                    {
                        return;
                    }
                    activity.mEditText.setAutoText(text);
                    try
                    {
                        activity.mEditText.setSelection(start);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                // When the list opens (finish false) and the clip was unavailable, availability is
                // re-checked, and the assignment inside the condition stores the fresh result. If
                // the clip just became available it is laid out and shown. Otherwise its
                // invisibility follows finish. A negative index means there is no row to select,
                // and the selection is posted so it applies after the list updates.
                @Override
                public void onListShow(final int index, boolean finish)
                {
                    boolean visible = false;
                    if (!finish && !activity.mHasNetwork
                            && (activity.mHasNetwork = MainUtil.canShowClip(activity.mAppContext)))
                    {
                        visible = true;
                        activity.updateClipLayout();
                        activity.showClipView(true);
                    }
                    if (!visible && activity.mClipView != null)
                    {
                        activity.mClipView.setInvisible(finish);
                    }
                    if (index < 0)
                    {
                        return;
                    }
                    if (activity.mEditText == null)
                    {
                        return;
                    }
                    activity.mEditText.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (activity.mEditText == null)
                            {
                                return;
                            }
                            activity.mEditText.setListSelection(index);
                        }
                    });
                }

                // Returns how far the address bar sits below the top of the root layout. For
                // example, a layout at y 0 and a bar at y 1800 give 1800. A null layout gives 0.
                @Override
                public int getListOffset()
                {
                    if (activity.mLayout == null)
                    {
                        return 0;
                    }
                    int small = MainUtil.getViewY(activity.mLayout);
                    int large = MainUtil.getViewY(activity.mAddrView);
                    return large - small;
                }

                @Override
                public boolean isPopup()
                {
                    return false;
                }
            });
            activity.mEditText.setAdapter(activity.mSearchAdapter);
        }

        /**
         * Only the activity's reference to the task is cleared. Results are discarded, because
         * cancellation already nulled them in doInBackground.
         */
        @Override
        public final void onCancelled()
        {
            if (mActivityRef == null)
            {
                return;
            }
            WidgetSearchActivity activity = mActivityRef.get();
            if (activity == null)
            {
                return;
            }
            activity.mSearchTask = null;
        }
    }

    /**
     * The handler, request registrations and root layout are set up before the worker thread
     * starts, because loadSettings posts to mMainHandler and the inflation callbacks add views to
     * mLayout. Window colors are applied early so the empty screen already matches the theme.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mAppContext = getApplicationContext();
        mMainHandler = new Handler(Looper.getMainLooper());
        // 15: scanned address, 16: voice input
        launchRequest(15, null);
        launchRequest(16, null);
        mLayout = new FrameLayout(mAppContext);
        setContentView(mLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        updateWindowColors();
        initMainScreenOn(mLayout);
        // Settings and resources load off the UI thread. The views are built later, when
        // loadSettings posts back to the main handler, with init true so the first dark-mode value
        // is recorded without counting as a change.
        new Thread()
        {
            @Override
            public void run()
            {
                loadSettings(WidgetSearchActivity.this, getIntent(), true);
            }
        }.start();
    }

    /**
     * Dismisses the menus and dialog and cancels the search before releasing the views. Listeners
     * on the edit text are dropped so they hold nothing. Nulling mAppContext, mMainHandler and
     * mLayout makes pending posts and inflation callbacks return early.
     */
    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        dismissDeleteDialog();
        mEngineMenu = null;
        if (mPopupMenu != null)
        {
            mPopupMenu.dismiss();
            mPopupMenu = null;
        }
        cancelSearch();
        if (mAddrView != null)
        {
            mAddrView.release();
            mAddrView = null;
        }
        if (mEngineIcon != null)
        {
            mEngineIcon.release();
            mEngineIcon = null;
        }
        if (mClearIcon != null)
        {
            mClearIcon.release();
            mClearIcon = null;
        }
        if (mCopyIcon != null)
        {
            mCopyIcon.release();
            mCopyIcon = null;
        }
        if (mDeleteIcon != null)
        {
            mDeleteIcon.release();
            mDeleteIcon = null;
        }
        if (mEditText != null)
        {
            mEditText.autoList = null;
            mEditText.autoText = null;
            mEditText.autoComp = null;
            mEditText.textListener = null;
            mEditText.actionListener = null;
            mEditText.itemListener = null;
            mEditText = null;
        }
        if (mClipView != null)
        {
            mClipView.release();
            mClipView = null;
        }
        mAppContext = null;
        mMainHandler = null;
        mLayout = null;
        mSavedPref = null;
    }

    /**
     * The intent goes through mNewIntent to a worker thread that runs loadSettings with init
     * false. Because mAddrView and mClipView already exist, the posted step does not rebuild them,
     * but it still restarts the search, re-checks dark mode and starts voice or focuses the edit
     * text.
     */
    @Override
    public final void onNewIntent(final Intent intent)
    {
        super.onNewIntent(intent);
        mNewIntent = intent;
        new Thread()
        {
            @Override
            public void run()
            {
                Intent newIntent = mNewIntent;
                mNewIntent = null;
                loadSettings(WidgetSearchActivity.this, newIntent, false);
            }
        }.start();
    }

    /**
     * The dark flag and address-bar preference are captured so onResume can tell what changed
     * while away. Unless a launched screen is awaited, the task is finished, so leaving the screen
     * any other way closes it.
     */
    @Override
    public final void onPause()
    {
        super.onPause();
        mPrevDarkMode = MainApp.isDark;
        mSavedPref = PrefMain.mAddrItems2;
        if (!mWaitingResult)
        {
            ActivityCompat.finishAffinity(this);
        }
    }

    /**
     * Resources are reloaded if needed, the bar icons are rebuilt when PrefMain.mAddrItems2
     * changed, and the clip is reset. Both views are then re-laid out in case bar heights changed.
     * If the bar switched between top and bottom, the adapter's side flag is flipped and its
     * selection cleared before it redraws.
     */
    @Override
    public final void onResume()
    {
        super.onResume();
        if (!MainApp.resLoaded)
        {
            MainApp.loadResources(mAppContext, getResources());
        }
        if (!MainUtil.isEqualText(mSavedPref, PrefMain.mAddrItems2))
        {
            mSavedPref = null;
            if (mAddrView != null)
            {
                int color = MainUtil.getBarColor(0, false);
                int colorSub = MainUtil.getBarSubColor(color, 0);
                mAddrView.setIconList(MainUtil.parseIntArray(PrefMain.mAddrItems2));
                mAddrView.setBarColors(color, colorSub);
            }
        }
        if (mClipView != null)
        {
            mClipView.reset();
        }
        updateAddrLayout();
        updateClipLayout();
        if (mPrevDarkMode != MainApp.isDark)
        {
            mPrevDarkMode = MainApp.isDark;
            updateWindowColors();
            updateAddrTheme();
            if (mClipView != null)
            {
                mClipView.setColor(false);
            }
            if (mSearchAdapter != null)
            {
                mSearchAdapter.notifyDataSetChanged();
            }
        }
        if (mSearchAdapter != null)
        {
            boolean align = !isWebMode();
            if (mSearchAdapter.isBottom != align)
            {
                mSearchAdapter.isBottom = align;
                mSearchAdapter.selectIndex = -1;
                mSearchAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Both branches clear mWaitingResult first, so the next pause closes the task again. A scan
     * result opens its EXTRA_PATH through openText, and an empty path shows the invalid-URL toast.
     * A voice result takes only the first recognized string, trims it and passes it to
     * startBrowserWithUrl directly, without the getLoadUrl step. An empty or missing voice result
     * shows the fail toast.
     */
    @Override
    public final void onRequestResult(int reqId, int resultCode, Intent intent)
    {
        if (reqId == 15)
        {
            mWaitingResult = false;
            if (resultCode == Activity.RESULT_OK && intent != null)
            {
                String path = intent.getStringExtra("EXTRA_PATH");
                if (TextUtils.isEmpty(path))
                {
                    MainUtil.showToast(this, R.string.invalid_url);
                }
                else
                {
                    openText(path);
                }
            }
        }
        else if (reqId == 16)
        {
            mWaitingResult = false;
            if (resultCode == Activity.RESULT_OK && intent != null)
            {
                ArrayList<String> strList = intent.getStringArrayListExtra(
                        RecognizerIntent.EXTRA_RESULTS);
                if (strList != null && !strList.isEmpty())
                {
                    final String path = strList.get(0);
                    if (!TextUtils.isEmpty(path))
                    {
                        final String pathFinal = MainUtil.trimText(path);
                        startBrowserWithUrl(pathFinal);
                        return;
                    }
                }
                MainUtil.showToast(this, R.string.fail);
            }
        }
    }

    /**
     * Showing selects all text, so typing replaces it. The soft keyboard is requested 200 ms later
     * and only if the edit text still exists. Hiding uses the edit text's window token.
     * Input-method errors are caught in both directions.
     */
    public static void setInputFocus(final WidgetSearchActivity activity, boolean set)
    {
        if (activity.mEditText == null)
        {
            return;
        }
        if (set)
        {
            activity.mEditText.requestFocus();
            activity.mEditText.selectAll();
            activity.mEditText.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    if (activity.mEditText == null)
                    {
                        return;
                    }
                    try
                    {
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(activity.mEditText, InputMethodManager.SHOW_IMPLICIT);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }, 200);
        }
        else
        {
            try
            {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.mEditText.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called on a worker thread from onCreate (init true) and onNewIntent (init false). It loads
     * resources, updates the dark flags, applies the lock extras, and either diverts to the lock
     * screen or computes the bar flags and posts the view-building chain to the main handler.
     */
    public static void loadSettings(final WidgetSearchActivity activity, Intent intent, boolean init)
    {
        Resources res = activity.getResources();
        // The start-up load runs here if the app deferred it (secret mode on API 28 or newer); it
        // returns at once when already done.
        if (MainConst.isApi28OrNewer && PrefSync.useSecretPrefs && PrefSync.secretMode && !MainApp.resLoaded)
        {
            MainApp.loadResources(activity.mAppContext, res);
        }
        else
        {
            MainApp.loadResources(activity.mAppContext, res);
        }
        // On first load the new dark value becomes the previous value, so no change is reported.
        // On a new intent the old value is kept as previous before recomputing, so the posted step
        // can detect and apply a switch.
        if (init)
        {
            MainApp.isDark = MainUtil.isDarkMode(true, res.getConfiguration());
            MainApp.isSystemDark = MainUtil.isDarkMode(false, res.getConfiguration());
            activity.mPrevDarkMode = MainApp.isDark;
        }
        else
        {
            activity.mPrevDarkMode = MainApp.isDark;
            MainApp.isDark = MainUtil.isDarkMode(true, res.getConfiguration());
            MainApp.isSystemDark = MainUtil.isDarkMode(false, res.getConfiguration());
        }

        // EXTRA_LOCK sets the app lock flag directly. Otherwise, with a secure type configured,
        // the flag is set always, or only in secret mode when lockSecretOnly is on. A missing app
        // object leaves the flag untouched.
        if (intent != null)
        {
            activity.mIsLocked = intent.getBooleanExtra("EXTRA_LOCK", false);
            activity.mIsVoice = intent.getBooleanExtra("EXTRA_VOICE", false);
            if (activity.mIsLocked)
            {
                MainApp app = MainApp.getApp(activity.getApplicationContext());
                if (app != null)
                {
                    app.lockFlag = true;
                }
            }
            else if (PrefSecret.typeSecure != 0)
            {
                if (PrefSecret.lockSecretOnly)
                {
                    if (PrefSync.secretMode)
                    {
                        MainApp app = MainApp.getApp(activity.getApplicationContext());
                        if (app != null)
                        {
                            app.lockFlag = true;
                        }
                    }
                }
                else
                {
                    MainApp app = MainApp.getApp(activity.getApplicationContext());
                    if (app != null)
                    {
                        app.lockFlag = true;
                    }
                }
            }
        }

        boolean finish = false;
        // When a lock screen is needed, the task is finished and the lock activity is started with
        // type 4 and the voice flag. mWaitingResult is set first so the resulting pause does not
        // try to finish the task again, and no views are built.
        if (!activity.mIsLocked && MainUtil.needLockScreen())
        {
            finish = true;
            activity.mWaitingResult = true;
            ActivityCompat.finishAffinity(activity);
            Intent lockIntent = MainUtil.getLockIntent(activity.mAppContext, PrefSecret.typeSecure);
            lockIntent.putExtra("EXTRA_TYPE", 4);
            lockIntent.putExtra("EXTRA_VOICE", activity.mIsVoice);
            activity.startActivity(lockIntent);
        }
        if (!finish)
        {
            // A missing or empty barListBottom parses to no values, leaving mEngineListOn false.
            // The first entry equal to 1 ends the scan.
            int[] values = MainUtil.parseIntArray(PrefMain.barListBottom);
            int valueSize = values != null ? values.length : 0;
            activity.mEngineListOn = false;
            if (valueSize != 0)
            {
                for (int i = 0; i < valueSize; ++i)
                {
                    if (values[i] == 1)
                    {
                        activity.mEngineListOn = true;
                        break;
                    }
                }
            }
            if (!activity.mEngineListOn)
            {
                values = MainUtil.parseIntArray(PrefMain.barListTop);
                valueSize = values != null ? values.length : 0;
                activity.mSearchEnabled = false;
                if (valueSize != 0)
                {
                    for (int i = 0; i < valueSize; ++i)
                    {
                        if (values[i] == 1)
                        {
                            activity.mSearchEnabled = true;
                            break;
                        }
                    }
                }
            }
            // A null handler means onDestroy already ran on the main thread while this worker was
            // loading, so there is nowhere to post the view setup.
            if (activity.mMainHandler == null)
            {
                return;
            }
            // Inflation is chained: the address bar first, then the clip view inside its callback,
            // so both are available when the second callback installs them together. The
            // AsyncLayoutInflater result may be null, and the code then falls back to a
            // synchronous View.inflate.
            activity.mMainHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    final AsyncLayoutInflater addrInflate = new AsyncLayoutInflater(activity);
                    addrInflate.inflate(R.layout.web_view_edit, null, new AsyncLayoutInflater.OnInflateFinishedListener()
                    {
                        @Override
                        public void onInflateFinished(View view, int resid, ViewGroup parent)
                        {
                            activity.mNewAddrView = view != null ? (MyAddrView) view : null;
                            // The activity may have been destroyed during inflation. The view is
                            // still parked in mNewAddrView, but nothing further is set up.
                            if (activity.mAppContext == null)
                            {
                                return;
                            }
                            final AsyncLayoutInflater clipInflate = new AsyncLayoutInflater(activity);
                            clipInflate.inflate(R.layout.web_clip_view, null, new AsyncLayoutInflater.OnInflateFinishedListener() {
                                @Override
                                public void onInflateFinished(View view, int resid, ViewGroup parent)
                                {
                                    activity.mNewClipView = view != null ? (WebClipView) view : null;
                                    if (activity.mAppContext == null)
                                    {
                                        return;
                                    }
                                    final MyAddrView addrView = activity.mNewAddrView;
                                    activity.mNewAddrView = null;
                                    // The bar is built only once per activity. A repeated
                                    // loadSettings from onNewIntent finds mAddrView set and skips
                                    // this block, dropping the freshly inflated copy.
                                    if (activity.mAddrView == null && activity.mLayout != null)
                                    {
                                        if (addrView != null)
                                        {
                                            activity.mAddrView = addrView;
                                        }
                                        else
                                        {
                                            activity.mAddrView = (MyAddrView) View.inflate(activity, R.layout.web_view_edit, null);
                                        }
                                        activity.mSearchMode = DEFAULT_INDEX;
                                        activity.mThemeColor = 1234;
                                        activity.mSavedPref = PrefMain.mAddrItems2;
                                        activity.mEngineIcon = activity.mAddrView.findViewById(R.id.icon_engine);
                                        activity.mClearIcon = activity.mAddrView.findViewById(R.id.icon_clear);
                                        activity.mCopyIcon = activity.mAddrView.findViewById(R.id.icon_copy);
                                        activity.mDeleteIcon = activity.mAddrView.findViewById(R.id.icon_delete);
                                        activity.mEditText = activity.mAddrView.findViewById(R.id.edit_text);
                                        activity.mEngineIcon.setIconMode(false, true);
                                        activity.mClearIcon.setIconMode(false, true);
                                        activity.mCopyIcon.setIconMode(false, true);
                                        activity.mDeleteIcon.setIconMode(false, true);
                                        activity.mAddrView.setVisibility(View.VISIBLE);
                                        activity.mAddrView.setIconList(MainUtil.parseIntArray(PrefMain.mAddrItems2));
                                        activity.mAddrView.setListener(new MyBarView.BarListener() {
                                            @Override
                                            public void onBarClick(int which, View view, boolean enable)
                                            {
                                                if (which == DEFAULT_INDEX)
                                                {
                                                    if (activity.mPopupMenu != null)
                                                    {
                                                        return;
                                                    }
                                                    if (activity.mPopupMenu != null)
                                                    {
                                                        activity.mPopupMenu.dismiss();
                                                        activity.mPopupMenu = null;
                                                    }
                                                    if (view == null)
                                                    {
                                                        return;
                                                    }
                                                    if (MainApp.isDark)
                                                    {
                                                        activity.mPopupMenu = new PopupMenu(new ContextThemeWrapper(activity,
                                                                R.style.MenuThemeDark), view);
                                                    }
                                                    else
                                                    {
                                                        activity.mPopupMenu = new PopupMenu(activity, view);
                                                    }
                                                    Menu menu = activity.mPopupMenu.getMenu();
                                                    menu.add(DEFAULT_INDEX, DEFAULT_INDEX, DEFAULT_INDEX, "https://");
                                                    menu.add(DEFAULT_INDEX, 1, DEFAULT_INDEX, "www.");
                                                    activity.mPopupMenu.setOnMenuItemClickListener(
                                                            new PopupMenu.OnMenuItemClickListener()
                                                            {
                                                                @Override
                                                                public boolean onMenuItemClick(MenuItem item)
                                                                {
                                                                    if (activity.mEditText == null)
                                                                    {
                                                                        return true;
                                                                    }
                                                                    if (item.getItemId() == 0)
                                                                    {
                                                                        activity.mEditText.setAutoText("https://");
                                                                        activity.mEditText.setSelection(8);
                                                                    }
                                                                    else
                                                                    {
                                                                        activity.mEditText.setAutoText("www.");
                                                                        activity.mEditText.setSelection(4);
                                                                    }
                                                                    return true;
                                                                }
                                                            });
                                                    // Clearing the field on dismiss is what allows the
                                                    // next bar click past the non-null guard above.
                                                    activity.mPopupMenu.setOnDismissListener(
                                                            new PopupMenu.OnDismissListener()
                                                            {
                                                                @Override
                                                                public void onDismiss(PopupMenu menu)
                                                                {
                                                                    if (activity.mPopupMenu != null)
                                                                    {
                                                                        activity.mPopupMenu.dismiss();
                                                                        activity.mPopupMenu = null;
                                                                    }
                                                                }
                                                            });
                                                    if (activity.mLayout == null)
                                                    {
                                                        return;
                                                    }
                                                    // Showing is posted so it runs after the current
                                                    // click handling, and it is skipped if the popup was
                                                    // cleared in the meantime.
                                                    activity.mLayout.post(new Runnable()
                                                    {
                                                        @Override
                                                        public void run()
                                                        {
                                                            if (activity.mPopupMenu == null)
                                                            {
                                                                return;
                                                            }
                                                            activity.mPopupMenu.show();
                                                        }
                                                    });
                                                }
                                                else if (which == 1)
                                                {
                                                    // mWaitingResult must be true before the scanner
                                                    // opens, otherwise onPause would finish the task and
                                                    // the result would have no activity to return to.
                                                    activity.mWaitingResult = true;
                                                    Intent barcode = new Intent(activity.mAppContext,
                                                            BarcodeActivity.class);
                                                    activity.launchRequest(15, barcode);
                                                }
                                                else if (which == 2)
                                                {
                                                    activity.startVoiceSearch();
                                                }
                                            }
                                        });
                                        activity.mEngineIcon.updateIcon();
                                        // A non-null mEngineMenu blocks a second menu. Picking the
                                        // engine that is already selected returns without saving.
                                        // Otherwise the id, title and priority are saved to
                                        // PrefZtwo and the engine icon is redrawn.
                                        activity.mEngineIcon.setOnClickListener(new View.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(View view)
                                            {
                                                if (activity.mEngineMenu != null)
                                                {
                                                    return;
                                                }
                                                activity.mEngineMenu = null;
                                                if (view == null)
                                                {
                                                    return;
                                                }
                                                activity.mEngineMenu = new MyPopupMenu(activity, view, false,
                                                        new MyPopupMenu.MyPopupListener()
                                                        {
                                                            @Override
                                                            public void onItemSelected(int id, int priority, String title)
                                                            {
                                                                activity.mEngineMenu = null;
                                                                if (activity.mEngineIcon == null)
                                                                {
                                                                    return;
                                                                }
                                                                if (PrefZtwo.engineId == id)
                                                                {
                                                                    return;
                                                                }
                                                                PrefZtwo.engineId = id;
                                                                PrefZtwo.engineTitle = title;
                                                                PrefZtwo.enginePriority = priority;
                                                                PrefZtwo.save(activity.mAppContext);
                                                                activity.mEngineIcon.updateIcon();
                                                            }

                                                            @Override
                                                            public void onDismiss()
                                                            {
                                                                activity.mEngineMenu = null;
                                                            }
                                                        });
                                            }
                                        });
                                        // setAutoText(null) empties the field. The text watcher
                                        // then hides the clear, copy and delete icons through
                                        // updateIconVisibility.
                                        activity.mClearIcon.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view)
                                            {
                                                if (activity.mEditText == null)
                                                {
                                                    return;
                                                }
                                                activity.mEditText.setAutoText(null);
                                                activity.mEditText.requestFocus();
                                            }
                                        });
                                        // An empty address shows the empty toast instead of
                                        // copying. After a copy the clip view reloads its text so
                                        // the strip reflects the new clipboard content.
                                        activity.mCopyIcon.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view)
                                            {
                                                if (activity.mEditText == null)
                                                {
                                                    return;
                                                }
                                                String url = activity.mEditText.getAutoText();
                                                if (TextUtils.isEmpty(url))
                                                {
                                                    MainUtil.showToast(activity, R.string.empty);
                                                    return;
                                                }
                                                MainUtil.copyText(activity, "Copied URL", url,
                                                        R.string.copied_clipboard);
                                                if (activity.mClipView != null)
                                                {
                                                    activity.mClipView.loadText();
                                                }
                                            }
                                        });
                                        // The keyboard is hidden first and the dialog is built in
                                        // a posted runnable. The dialog field is checked both
                                        // before and inside the post so that two quick taps create
                                        // only one dialog.
                                        activity.mDeleteIcon.setOnClickListener(new View.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(View view)
                                            {
                                                if (activity.mLayout == null)
                                                {
                                                    return;
                                                }
                                                if (activity.mDeleteDialog != null)
                                                {
                                                    return;
                                                }
                                                setInputFocus(activity, false);
                                                activity.mLayout.post(new Runnable()
                                                {
                                                    @Override
                                                    public void run()
                                                    {
                                                        if (activity.mDeleteDialog != null)
                                                        {
                                                            return;
                                                        }
                                                        activity.dismissDeleteDialog();
                                                        activity.mDeleteDialog = new MyDialogBottom(activity);
                                                        activity.mDeleteDialog.setBotView(R.layout.dialog_message,
                                                                new MyDialogBottom.BotViewListener()
                                                                {
                                                                    @Override
                                                                    public void onViewCreated(View layout)
                                                                    {
                                                                        if (activity.mDeleteDialog == null)
                                                                        {
                                                                            return;
                                                                        }
                                                                        if (layout == null)
                                                                        {
                                                                            return;
                                                                        }
                                                                        final MyDialogLinear mainView = layout.findViewById(R.id.main_layout);
                                                                        TextView mainText = layout.findViewById(R.id.message_view);
                                                                        final MyLineText applyView = layout.findViewById(R.id.apply_view);
                                                                        mainText.setText(R.string.recent_delete);
                                                                        if (MainApp.isDark)
                                                                        {
                                                                            mainText.setTextColor(-328966);
                                                                            applyView.setBackgroundResource(R.drawable.selector_normal_dark);
                                                                            applyView.setTextColor(-328966);
                                                                        }
                                                                        applyView.setText(R.string.delete);
                                                                        applyView.setVisibility(View.VISIBLE);
                                                                        applyView.setOnClickListener(new View.OnClickListener()
                                                                        {
                                                                            @Override
                                                                            public void onClick(View view)
                                                                            {
                                                                                if (activity.mLayout == null)
                                                                                {
                                                                                    return;
                                                                                }
                                                                                // The progress indicator is shown and the button
                                                                                // disabled so a second tap cannot start another
                                                                                // delete. Every recent row of the current secret
                                                                                // mode is deleted on a new thread, then on the UI
                                                                                // thread the adapter drops its recent list and the
                                                                                // dialog closes.
                                                                                mainView.setProgressVisible(true);
                                                                                applyView.setClickable(false);
                                                                                new Thread()
                                                                                {
                                                                                    @Override
                                                                                    public void run()
                                                                                    {
                                                                                        DbBookRecent.deleteAll(activity.mAppContext,
                                                                                                PrefSync.secretMode);
                                                                                        if (activity.mLayout == null)
                                                                                        {
                                                                                            return;
                                                                                        }
                                                                                        activity.mLayout.post(new Runnable()
                                                                                        {
                                                                                            @Override
                                                                                            public void run()
                                                                                            {
                                                                                                if (activity.mSearchAdapter != null)
                                                                                                {
                                                                                                    List<WebSearchAdapter.SearchItem> recentList = activity.mSearchAdapter.recentList;
                                                                                                    if (recentList != null
                                                                                                            && !recentList.isEmpty())
                                                                                                    {
                                                                                                        activity.mSearchAdapter.recentList = null;
                                                                                                        activity.mSearchAdapter.notifyDataSetChanged();
                                                                                                    }
                                                                                                }
                                                                                                activity.dismissDeleteDialog();
                                                                                            }
                                                                                        });
                                                                                    }
                                                                                }.start();
                                                                            }
                                                                        });
                                                                        activity.mDeleteDialog.show();
                                                                    }
                                                                });
                                                        // Any dismissal, including back or an outside touch,
                                                        // goes through dismissDeleteDialog so mDeleteDialog
                                                        // is cleared and the delete icon can open a new
                                                        // dialog.
                                                        activity.mDeleteDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
                                                        {
                                                            @Override
                                                            public void onDismiss(DialogInterface dialog)
                                                            {
                                                                activity.dismissDeleteDialog();
                                                            }
                                                        });
                                                    }
                                                });
                                            }
                                        });
                                        // A threshold of 1 lets suggestions appear after the first
                                        // typed character. The drop-down is anchored to the
                                        // edit_view container.
                                        activity.mEditText.setThreshold(1);
                                        activity.mEditText.setDropDownAnchor(R.id.edit_view);
                                        activity.mEditText.setDropDownBackgroundDrawable(
                                                new ColorDrawable(16777216));
                                        // URI text input tells the keyboard to offer
                                        // address-friendly keys.
                                        activity.mEditText.setInputType(InputType.TYPE_CLASS_TEXT
                                                | InputType.TYPE_TEXT_VARIATION_URI);
                                        activity.mEditText.addTextChangedListener(new TextWatcher()
                                        {
                                            @Override
                                            public void beforeTextChanged(CharSequence s, int start, int count,
                                                                          int after)
                                            {
                                                // Not used.
                                            }

                                            @Override
                                            public void onTextChanged(CharSequence s, int start, int before,
                                                                      int count)
                                            {
                                                // Not used.
                                            }

                                            // After every edit, auto-complete is fed the new text
                                            // when enabled, and the action icons follow whether
                                            // the field is empty.
                                            @Override
                                            public void afterTextChanged(Editable edit)
                                            {
                                                if (activity.mEditText == null)
                                                {
                                                    return;
                                                }
                                                if (PrefZtwo.autoComplete)
                                                {
                                                    activity.mEditText.setAutoComp(edit);
                                                }
                                                activity.updateIconVisibility(TextUtils.isEmpty(
                                                        edit));
                                            }
                                        });
                                        // Every editor action opens the current text, whatever its
                                        // action id, and the event is consumed. Opening is posted
                                        // so it reads the text after the current input event has
                                        // been applied.
                                        activity.mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener()
                                        {
                                            @Override
                                            public boolean onEditorAction(TextView view, int action, KeyEvent event)
                                            {
                                                if (activity.mEditText == null)
                                                {
                                                    return true;
                                                }
                                                activity.mEditText.post(new Runnable()
                                                {
                                                    @Override
                                                    public void run()
                                                    {
                                                        if (activity.mEditText == null)
                                                        {
                                                            return;
                                                        }
                                                        String showPath = activity.mEditText.getAutoText();
                                                        activity.openText(showPath);
                                                    }
                                                });
                                                return true;
                                            }
                                        });
                                        // Rows of view types 3 and 1 do nothing when tapped. An
                                        // item whose cleaned path is empty is opened by its title
                                        // through openText, so the title goes through getLoadUrl.
                                        // Otherwise the cleaned URL is opened directly.
                                        activity.mEditText.setOnItemClickListener(new AdapterView.OnItemClickListener()
                                        {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                                            {
                                                if (activity.mSearchAdapter == null)
                                                {
                                                    return;
                                                }
                                                WebSearchAdapter.SearchItem item = activity.mSearchAdapter.getItem(position);
                                                if (item == null)
                                                {
                                                    return;
                                                }
                                                if (item.viewType == 3 || item.viewType == 1)
                                                {
                                                    return;
                                                }
                                                String clearUrl = WebSearchAdapter.getCleanUrl(item.path);
                                                if (TextUtils.isEmpty(clearUrl))
                                                {
                                                    activity.openText(item.title);
                                                }
                                                else
                                                {
                                                    activity.startBrowserWithUrl(clearUrl);
                                                }
                                            }
                                        });
                                        // Starts with an empty field and hidden action icons.
                                        // updateAddrLayout adds the bar to mLayout on this first
                                        // call, because mSearchMode is still 0.
                                        activity.mEditText.setAutoText(null);
                                        activity.updateAddrLayout();
                                        activity.updateIconVisibility(true);
                                        activity.updateAddrTheme();
                                    }
                                    // The clip view is also installed only once. It starts hidden
                                    // and takes the current theme and style flags, and its
                                    // alignBottom follows the side the bar was just given.
                                    final WebClipView clipView = activity.mNewClipView;
                                    activity.mNewClipView = null;
                                    if (activity.mClipView == null && activity.mLayout != null)
                                    {
                                        if (clipView != null)
                                        {
                                            activity.mClipView = clipView;
                                        }
                                        else
                                        {
                                            activity.mClipView = (WebClipView) View.inflate(activity,
                                                    R.layout.web_clip_view, null);
                                        }
                                        activity.mClipView.setWidget(true);
                                        activity.mClipView.setVisibility(View.GONE);
                                        activity.mClipView.context = activity.mAppContext;
                                        activity.mClipView.showText = false;
                                        activity.mClipView.loading = false;
                                        activity.mClipView.lastThemeFlag = PrefWeb.themeFlag;
                                        activity.mClipView.lastStyleFlag = PrefWeb.styleFlag;
                                        activity.mClipView.dark = MainApp.isDark;
                                        activity.mClipView.alignBottom = !activity.isWebMode();
                                        // Tapping clip text opens it. The edit action copies it
                                        // into the address field with the cursor at its end, and
                                        // an out-of-range selection is caught.
                                        activity.mClipView.listener = new WebClipView.WebClipListener()
                                                {
                                                    @Override
                                                    public void onTextClick(String text)
                                                    {
                                                        activity.openText(text);
                                                    }

                                                    @Override
                                                    public void onEditClick(String text)
                                                    {
                                                        if (TextUtils.isEmpty(text))
                                                        {
                                                            return;
                                                        }
                                                        if (activity.mEditText == null)
                                                        {
                                                            return;
                                                        }
                                                        activity.mEditText.setAutoText(text);
                                                        try
                                                        {
                                                            activity.mEditText.setSelection(text.length());
                                                        }
                                                        catch (Exception e)
                                                        {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                };
                                        // Height comes from MainApp.barHeight. Margins and
                                        // gravity are filled in by applyClipParams before the view
                                        // is added.
                                        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT, MainApp.barHeight);
                                        activity.applyClipParams(lps);
                                        activity.mLayout.addView(activity.mClipView, lps);
                                    }
                                    // A search runs when either search preference is non-zero. Any
                                    // earlier task is cancelled first, so a new intent replaces
                                    // stale results, and a task is started only once the address
                                    // bar exists.
                                    if (PrefWeb.searchOption != 0 || PrefWeb.searchFlags != 0)
                                    {
                                        activity.cancelSearch();
                                        if (activity.mAddrView != null)
                                        {
                                            activity.mSearchTask = new SearchTask(activity);
                                            activity.mSearchTask.startBackgroundThread();
                                        }
                                    }
                                    // This catches a dark-mode switch detected by a repeated
                                    // loadSettings, since on a new intent mPrevDarkMode holds the
                                    // value from before the recompute.
                                    if (activity.mPrevDarkMode != MainApp.isDark)
                                    {
                                        activity.mPrevDarkMode = MainApp.isDark;
                                        activity.updateWindowColors();
                                        activity.updateAddrTheme();
                                        if (activity.mSearchAdapter != null)
                                        {
                                            activity.mSearchAdapter.notifyDataSetChanged();
                                        }
                                    }
                                    // A voice launch opens the recognizer at once. Otherwise the
                                    // edit text gets focus with its text selected and the keyboard
                                    // appears after a short delay.
                                    if (activity.mIsVoice)
                                    {
                                        activity.startVoiceSearch();
                                    }
                                    else
                                    {
                                        setInputFocus(activity, true);
                                    }
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    /**
     * Setting cancelled lets the task's loops stop and discard their results. The adapter is
     * released and auto-complete cleared, so a new search starts from an empty drop-down.
     */
    public final void cancelSearch()
    {
        if (mSearchTask != null)
        {
            mSearchTask.cancelled = true;
        }
        mSearchTask = null;
        if (mSearchAdapter != null)
        {
            mSearchAdapter.release();
            mSearchAdapter = null;
        }
        if (PrefZtwo.autoComplete && mEditText != null)
        {
            mEditText.clearAutoList();
        }
    }

    /**
     * mWaitingResult is set before launching so the pause from the recognizer does not close the
     * task. The language tag comes from the first configured locale and is added only when
     * non-empty. If the launch throws, the flag is reset and a toast explains whether no app
     * handles speech or the request is unsupported.
     */
    public final void startVoiceSearch()
    {
        mWaitingResult = true;
        try
        {
            Intent voiceIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            voiceIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
            String lang = null;
            LocaleListCompat locales = ConfigurationCompat.getLocales(getResources().getConfiguration());
            if (locales != null && !locales.isEmpty())
            {
                lang = MainUtil.getLanguageTag(locales.get(0));
            }
            if (!TextUtils.isEmpty(lang))
            {
                voiceIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, lang);
            }
            launchRequest(16, voiceIntent);
        }
        catch (ActivityNotFoundException e)
        {
            mWaitingResult = false;
            MainUtil.showToast(this, R.string.apps_none);
        }
        catch (Exception e)
        {
            mWaitingResult = false;
            MainUtil.showToast(this, R.string.not_supported);
        }
    }

    public final void dismissDeleteDialog()
    {
        if (mDeleteDialog != null)
        {
            mDeleteDialog.dismiss();
            mDeleteDialog = null;
        }
    }

    /**
     * Mode 1 places the bar and clip at the top, and mode 2 places them at the bottom. Mode 0,
     * before the first layout, counts as not web mode.
     */
    public final boolean isWebMode()
    {
        return mSearchMode == 1;
    }

    /**
     * The flag is raised before finishAffinity so that the pause this causes does not repeat the
     * finish. The main browser is then started with the path as EXTRA_PATH.
     */
    public final void startBrowserWithUrl(String path)
    {
        mWaitingResult = true;
        ActivityCompat.finishAffinity(this);
        Intent intent = MainUtil.getMainIntent(getApplicationContext());
        intent.putExtra("EXTRA_PATH", path);
        startActivity(intent);
    }

    /**
     * Empty text does nothing. Otherwise getLoadUrl turns the typed text into the address to load
     * before the browser is started.
     */
    public final void openText(String text)
    {
        if (TextUtils.isEmpty(text))
        {
            return;
        }
        String url = MainUtil.getLoadUrl(mAppContext, text);
        startBrowserWithUrl(url);
    }

    /**
     * Puts the clip strip just past the address bar on the same side, using the same height clamp
     * as updateAddrLayout. For example, in web mode with barHeightTop 40 and minBarHeight 48,
     * topMargin becomes 48 with TOP gravity. It returns true only when something changed, and
     * false for null params.
     */
    public final boolean applyClipParams(FrameLayout.LayoutParams lps)
    {
        if (lps == null)
        {
            return false;
        }
        int topMargin, bottomMargin, gravity;
        if (isWebMode())
        {
            topMargin = PrefPdf.barHeightTop < MainApp.minBarHeight ? MainApp.minBarHeight : PrefPdf.barHeightTop;
            bottomMargin = 0;
            gravity = Gravity.TOP;
        }
        else
        {
            topMargin = 0;
            bottomMargin = PrefPdf.barHeightBottom < MainApp.minBarHeight ? MainApp.minBarHeight : PrefPdf.barHeightBottom;
            gravity = Gravity.BOTTOM;
        }
        if (lps.topMargin == topMargin && lps.bottomMargin == bottomMargin
                && lps.gravity == gravity)
        {
            return false;
        }
        lps.topMargin = topMargin;
        lps.bottomMargin = bottomMargin;
        lps.gravity = gravity;
        return true;
    }

    /**
     * A relayout is requested only when applyClipParams actually changed the margins or gravity.
     */
    public final void updateClipLayout()
    {
        if (mClipView == null)
        {
            return;
        }
        final FrameLayout.LayoutParams lps = (FrameLayout.LayoutParams)
                mClipView.getLayoutParams();
        if (applyClipParams(lps))
        {
            mClipView.requestLayout();
        }
    }

    /**
     * Passes the current dark flag and side so a shown strip always matches the bar.
     */
    public final void showClipView(boolean show)
    {
        if (mClipView == null)
        {
            return;
        }
        mClipView.bind(show, MainApp.isDark, !isWebMode(), false);
    }

    /**
     * A new bar color triggers a full recolor of the bar, the text, the hint and the icons. With
     * an unchanged color, the theme is reapplied only when the bar's top/bottom side differs from
     * the current mode. The engine icon is refreshed in every case.
     */
    public final void updateAddrTheme()
    {
        if (mAddrView== null)
        {
            return;
        }
        boolean layoutChange = isWebMode();
        int color = MainUtil.getBarColor(DEFAULT_INDEX, false);
        if (mThemeColor != color)
        {
            mThemeColor = color;
            int colorSub = MainUtil.getBarSubColor(color, DEFAULT_INDEX);
            mAddrView.setBarColors(color, colorSub);
            mAddrView.applyTheme(color, DEFAULT_INDEX, false, true, layoutChange);
            mEditText.setTextColor(MyIconView.getIconColor(color, false));
            mEditText.setHintTextColor(MyIconView.getIconColor(color, true));
            // A bar color equal to 0 picks the black icon set, and any other color picks the dark
            // set.
            if (color == DEFAULT_INDEX)
            {
                mClearIcon.setImageResource(R.drawable.outline_cancel_black_18);
                mCopyIcon.setImageResource(R.drawable.outline_content_copy_black_18);
                mDeleteIcon.setImageResource(R.drawable.outline_delete_black_20);
            }
            else
            {
                mClearIcon.setImageResource(R.drawable.outline_cancel_dark_18);
                mCopyIcon.setImageResource(R.drawable.outline_content_copy_dark_18);
                mDeleteIcon.setImageResource(R.drawable.outline_delete_dark_20);
            }
            mClearIcon.setMaxAlpha(1.0f);
            mCopyIcon.setMaxAlpha(1.0f);
            mDeleteIcon.setMaxAlpha(1.0f);
            mEngineIcon.setBgPreColor(colorSub);
            mClearIcon.setBgPreColor(colorSub);
            mCopyIcon.setBgPreColor(colorSub);
            mDeleteIcon.setBgPreColor(colorSub);
        }
        else if (layoutChange != mAddrView.isTop)
        {
            mAddrView.applyTheme(color, DEFAULT_INDEX, false, true, layoutChange);
        }
        mEngineIcon.updateIcon();
    }

    /**
     * Chooses the bar side, then sizes it. Bottom is used when the engine list is on, top when
     * search is enabled, and otherwise bottom if barListBottom is non-empty. The height is that
     * side's bar height clamped to the minimum, for example 30 with a minimum of 48 becomes 48. On
     * the first call the bar is added to mLayout. Later calls only adjust its params.
     */
    public final void updateAddrLayout()
    {
        if (mAddrView == null || mLayout == null)
        {
            return;
        }
        int prev = mSearchMode;
        if (mEngineListOn)
        {
            mSearchMode = 2;
        }
        else if (mSearchEnabled)
        {
            mSearchMode = 1;
        }
        else
        {
            if (!TextUtils.isEmpty(PrefMain.barListBottom))
            {
                mSearchMode = 2;
            }
            else
            {
                mSearchMode = 1;
            }
        }

        int height, gravity;
        if (isWebMode())
        {
            height = PrefPdf.barHeightTop;
            gravity = Gravity.TOP;
        }
        else
        {
            height = PrefPdf.barHeightBottom;
            gravity = Gravity.BOTTOM;
        }
        if (height < MainApp.minBarHeight)
        {
            height = MainApp.minBarHeight;
        }

        if (prev == DEFAULT_INDEX)
        {
            FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height);
            lps.height = height;
            lps.gravity = gravity;
            mLayout.addView(mAddrView, lps);
            return;
        }
        // On later calls the existing params are edited in place and a relayout is requested only
        // when the height or gravity changed.
        FrameLayout.LayoutParams lps = (FrameLayout.LayoutParams) mAddrView.getLayoutParams();
        if (lps == null)
        {
            return;
        }
        if (lps.height != height || lps.gravity != gravity)
        {
            lps.height = height;
            lps.gravity = gravity;
            mAddrView.requestLayout();
        }
    }

    /**
     * With text present the clear and copy icons show, and the delete icon shows only while the
     * recent store is enabled. An empty field hides all three.
     */
    public final void updateIconVisibility(boolean empty)
    {
        if (mAddrView == null)
        {
            return;
        }
        mAddrView.setEmptyState(empty);
        if (empty)
        {
            mClearIcon.setVisibility(View.GONE);
            mCopyIcon.setVisibility(View.GONE);
            mDeleteIcon.setVisibility(View.GONE);
        }
        else
        {
            mClearIcon.setVisibility(View.VISIBLE);
            mCopyIcon.setVisibility(View.VISIBLE);
            if (DbBookRecent.isEnabled())
            {
                mDeleteIcon.setVisibility(View.VISIBLE);
            }
            else
            {
                mDeleteIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The background follows the dark flag on every API level. Status bar colors are changed only
     * from Android M on. Below Android O the navigation bar is kept black. Each bar color is set
     * only when it differs from the current one.
     */
    public final void updateWindowColors()
    {
        if (mLayout == null)
        {
            return;
        }
        if (MainApp.isDark)
        {
            mLayout.setBackgroundColor(Color.BLACK);
        }
        else
        {
            mLayout.setBackgroundColor(Color.WHITE);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            return;
        }
        Window window = getWindow();
        if (window == null)
        {
            return;
        }
        MainUtil.setBarIconColor(window, MainApp.isDark, MainApp.isDark);
        int statusColor = MainApp.isDark ? Color.BLACK : Color.WHITE;
        if (window.getStatusBarColor() != statusColor)
        {
            window.setStatusBarColor(statusColor);
        }
        int navigationColor;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
        {
            navigationColor = Color.BLACK;
        }
        else
        {
            navigationColor = MainApp.isDark ? Color.BLACK : Color.WHITE;
        }
        if (window.getNavigationBarColor() != navigationColor)
        {
            window.setNavigationBarColor(navigationColor);
        }
    }

    /**
     * Dark mode is recomputed from the new configuration, and the views are recolored only when it
     * actually flipped, as in onResume.
     */
    @Override
    public final void onConfigurationChanged(Configuration config)
    {
        super.onConfigurationChanged(config);
        mPrevDarkMode = MainApp.isDark;
        MainApp.isDark = MainUtil.isDarkMode(true, config);
        MainApp.isSystemDark = MainUtil.isDarkMode(false, config);
        if (mPrevDarkMode != MainApp.isDark)
        {
            mPrevDarkMode = MainApp.isDark;
            updateWindowColors();
            updateAddrTheme();
            if (mSearchAdapter != null)
            {
                mSearchAdapter.notifyDataSetChanged();
            }
        }
    }
}

/*
 * Shows a bottom-sheet dialog of six privacy toggles (recent searches, history, cookies, cache,
 * normal tabs, secret tabs) kept as bits of one int, and either saves that choice or deletes the
 * chosen data. The constructor inflates the layout through setBotView, and the view callback wires
 * the list, the optional settings button and the apply button before calling show(). initItems
 * seeds the bitmask from a saved preference, onSettingChanged flips one bit per toggle, and the
 * apply click either stores the mask and closes, or stores it, clears WebView data on the UI
 * thread and the database data on a worker thread. The worker posts back to report tab deletion,
 * show a toast and dismiss, while dismiss() reports any pending tab deletion and releases every
 * view.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.WebStorage;
import android.webkit.WebViewDatabase;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.db.book.DbBookDown;
import com.mycompany.app.db.book.DbBookHistory;
import com.mycompany.app.db.book.DbBookIcon;
import com.mycompany.app.db.book.DbBookRecent;
import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.setting.SettingPrivacy;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyRecyclerView;

import java.util.ArrayList;

/**
 * Bottom dialog whose mode is fixed at construction: in apply mode it only saves the selection,
 * otherwise it deletes the selected data at once.
 */
public class DialogSetPrivacy extends MyDialogBottom
{
    /**
     * Value of mDeleteFlags when no toggle is checked; it disables the delete button and
     * suppresses the "deleted" toast.
     */
    public static final int FLAG_NONE = 0;

    /**
     * Callback run on the UI thread when the tabs of the currently active mode (normal or secret,
     * per PrefSync.secretMode) have been deleted, so the caller can refresh its tabs.
     */
    public interface TabDeletedListener
    {
        void onDeleted();
    }

    public MainActivity mainActivity;
    public Context mContext;
    public TabDeletedListener mTabDeletedListener;

    /**
     * True when the button only saves the selection; false when it performs the deletion. It also
     * picks which preference seeds and receives the mask.
     */
    public final boolean mIsApplyMode;
    public final boolean mShowSetting;
    /**
     * Pending tab-deletion report. It is set just before the worker starts and cleared by
     * whichever of the posted runnable or dismiss() fires the listener first, so the listener is
     * not called twice for one deletion.
     */
    public boolean mHasDeleted;

    public MyDialogLinear mViewGroup;
    public MyButtonImage mSettingButton;
    public MyRecyclerView mListView;
    public SettingListAdapter mListAdapter;

    /**
     * Bitmask of the checked toggles: 2 recent searches, 4 history, 8 cookies, 0x10 cache, 0x20
     * normal tabs, 0x40 secret tabs. Toggle code n maps to bit 2 << n.
     */
    public int mDeleteFlags;
    public MyLineText mApplyView;

    /**
     * The listener may be null. Every view field stays null until the layout callback runs, and
     * dismiss() sets them back to null.
     */
    public DialogSetPrivacy(MainActivity activity, boolean applyMode, boolean showSetting,
                            TabDeletedListener listener)
    {
        super(activity);

        mainActivity = activity;
        mContext = getContext();
        mTabDeletedListener = listener;
        mIsApplyMode = applyMode;
        mShowSetting = showSetting;

        // 뷰 생성
        setBotView(R.layout.dialog_set_option, new BotViewListener()
        {
            @Override
            public void onViewCreated(View mainView)
            {
                // If no view was created, the method returns before show(), so the dialog never
                // appears.
                if (mainView == null)
                {
                    return;
                }

                // 상단 바
                mViewGroup = (MyDialogLinear) mainView;
                mListView = mViewGroup.findViewById(R.id.list_view);

                mApplyView = mViewGroup.findViewById(R.id.apply_view);
                // With the settings button shown, the apply button uses list-style selectors;
                // without it, the whole header is hidden and mSettingButton stays null, which the
                // click-listener guard below relies on.
                if (mShowSetting)
                {
                    mSettingButton = mViewGroup.findViewById(R.id.icon_setting);
                    if (MainApp.isDark)
                    {
                        mSettingButton.setImageResource(R.drawable.outline_settings_dark_20);
                        mSettingButton.setBgPreColor(-12632257);
                        mApplyView.setBackgroundResource(R.drawable.selector_list_back_dark);
                        mApplyView.setTextColor(-328966);
                    }
                    else
                    {
                        mSettingButton.setImageResource(R.drawable.outline_settings_black_20);
                        mSettingButton.setBgPreColor(553648128);
                        mApplyView.setBackgroundResource(R.drawable.selector_list_back);
                        mApplyView.setTextColor(-14784824);
                    }
                }
                else
                {
                    mViewGroup.findViewById(R.id.header_view).setVisibility(View.GONE);
                    if (MainApp.isDark)
                    {
                        mApplyView.setBackgroundResource(R.drawable.selector_normal_dark);
                        mApplyView.setTextColor(-328966);
                    }
                    else
                    {
                        mApplyView.setBackgroundResource(R.drawable.selector_normal);
                        mApplyView.setTextColor(-14784824);
                    }
                }
                // The apply view is made visible in both branches only after its background and
                // colour fit the current theme.
                mApplyView.setVisibility(View.VISIBLE);

                // 리스트 뷰
                final LinearLayoutManager pageLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                // initItems runs here, after mApplyView is assigned, because it writes the button
                // text and returns null while mApplyView is null.
                mListAdapter = new SettingListAdapter(initItems(), true,
                        pageLayoutManager, new SettingListAdapter.SettingListener()
                {
                    @Override
                    public void onSettingChanged(SettingListAdapter.ViewHolder holder, int code,
                                                 boolean value, int selectVal)
                    {
                        // Each case sets or clears one bit of mDeleteFlags. For example, checking
                        // code 3 (cache) on a mask of 0x06 gives 0x16, and unchecking it again
                        // gives 0x06.
                        boolean isApply = mIsApplyMode;
                        switch (code)
                        {
                            case 0:
                                if (value)
                                {
                                    mDeleteFlags |= 2;
                                }
                                else
                                {
                                    mDeleteFlags &= ~2;
                                }
                                // Only the delete mode greys out the button when the mask becomes
                                // zero; in apply mode the button stays enabled, so an empty
                                // selection can still be saved.
                                if (!isApply)
                                {
                                    updateApplyView();
                                }
                                break;
                            case 1:
                                if (value)
                                {
                                    mDeleteFlags |= 4;
                                }
                                else
                                {
                                    mDeleteFlags &= ~4;
                                }
                                if (!isApply)
                                {
                                    updateApplyView();
                                }
                                break;
                            case 2:
                                if (value)
                                {
                                    mDeleteFlags |= 8;
                                }
                                else
                                {
                                    mDeleteFlags &= ~8;
                                }
                                if (!isApply)
                                {
                                    updateApplyView();
                                }
                                break;
                            case 3:
                                if (value)
                                {
                                    mDeleteFlags |= 0x10;
                                }
                                else
                                {
                                    mDeleteFlags &= ~0x10;
                                }
                                if (!isApply)
                                {
                                    updateApplyView();
                                }
                                break;
                            case 4:
                                if (value)
                                {
                                    mDeleteFlags |= 0x20;
                                }
                                else
                                {
                                    mDeleteFlags &= ~0x20;
                                }
                                if (!isApply)
                                {
                                    updateApplyView();
                                }
                                break;
                            case 5:
                                if (value)
                                {
                                    mDeleteFlags |= 0x40;
                                }
                                else
                                {
                                    mDeleteFlags &= ~0x40;
                                }
                                if (!isApply)
                                {
                                    updateApplyView();
                                }
                                break;
                            // Codes outside 0 to 5 leave the mask unchanged.
                            default:
                                break;
                        }
                    }
                });
                mListView.setLayoutManager(pageLayoutManager);
                mListView.setAdapter(mListAdapter);
                // Shows the divider under the header only after the list has scrolled away from
                // its top, and hides it when the offset returns to 0.
                mListView.addOnScrollListener(new RecyclerView.OnScrollListener()
                {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
                    {
                        if (mListView == null)
                        {
                            return;
                        }

                        if (mListView.computeVerticalScrollOffset() > 0)
                        {
                            mListView.showDivider();
                        }
                        else
                        {
                            mListView.hideDivider();
                        }
                    }
                });

                // Null when mShowSetting is false, because the settings button is then never
                // looked up.
                if (mSettingButton != null)
                {
                    mSettingButton.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            if (mainActivity == null)
                            {
                                return;
                            }

                            // Opens the privacy settings screen as a popup through the activity's
                            // request helper; the dialog itself stays open.
                            Intent intent = new Intent(mContext, SettingPrivacy.class);
                            intent.putExtra("EXTRA_POPUP", true);
                            mainActivity.startRequest(37, intent);
                        }
                    });
                }

                mApplyView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Apply mode writes the mask to the exit preference only when it changed,
                        // then closes without deleting anything.
                        if (mIsApplyMode)
                        {
                            // 적용 하여 미리 저장함
                            if (PrefWeb.mExitDelete2 != mDeleteFlags)
                            {
                                PrefWeb.mExitDelete2 = mDeleteFlags;
                                PrefSet.saveInt(mContext, 14, mDeleteFlags, "mExitDelete2");
                            }
                            dismiss();
                            return;
                        }

                        // 적용 버튼 비활성화
                        if (mApplyView == null)
                        {
                            return;
                        }
                        // The button is disabled and the progress indicator shown before any work
                        // starts, so a second tap cannot launch another deletion.
                        mApplyView.setTextColor(MainApp.isDark ? -8355712 : -2434342);
                        mApplyView.setEnabled(false);
                        mViewGroup.setProgressVisible(true);

                        // 삭제 설정 저장
                        if (PrefWeb.mDataDelete2 != mDeleteFlags)
                        {
                            // The chosen mask is saved as the remembered selection even when it is
                            // then used for deletion, so the next delete dialog opens with the
                            // same boxes checked.
                            PrefWeb.mDataDelete2 = mDeleteFlags;
                            PrefSet.saveInt(mContext, 14, mDeleteFlags, "mDataDelete2");
                        }

                        // 삭제 설정
                        if ((mDeleteFlags & 4) == 4
                            && Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                        {
                            // Form data is cleared together with history only below API 26; from
                            // that level on this step is skipped.
                            WebViewDatabase database = WebViewDatabase.getInstance(mContext);
                            database.clearFormData();
                        }
                        // The cookie bit also clears web storage and saved HTTP auth credentials
                        // here on the UI thread. The cookies themselves are cleared later on the
                        // worker.
                        if ((mDeleteFlags & 8) == 8)
                        {
                            WebStorage.getInstance().deleteAllData();
                            WebViewDatabase database = WebViewDatabase.getInstance(mContext);
                            database.clearHttpAuthUsernamePassword();
                            MainUtil.clearWebData(mContext);
                        }

                        // The worker keeps its own context, so closing the dialog does not stop
                        // the deletions midway.
                        final Context context = mContext;
                        // Set before the worker starts, so dismiss() reports the tab deletion
                        // even when the dialog closes first.
                        mHasDeleted = (mDeleteFlags & (PrefSync.secretMode ? 0x40 : 0x20)) != 0;
                        // The database and file deletions run off the UI thread; only the result
                        // handling is posted back to the view.
                        new Thread()
                        {
                            @Override
                            public void run()
                            {
                                // The mask is read once, so every check in this run uses the same
                                // value.
                                int deleteFlags = mDeleteFlags;
                                // Each bit is checked on its own, so any combination of the six
                                // deletions can run in one pass.
                                if ((deleteFlags & 2) == 2)
                                {
                                    DbBookRecent.deleteAll(context);
                                }
                                boolean isHistory = false;
                                if ((deleteFlags & 4) == 4)
                                {
                                    isHistory = true;
                                    DbBookHistory.deleteAll(context);
                                }
                                if ((deleteFlags & 8) == 8)
                                {
                                    MainUtil.clearCookies(context);
                                }
                                if ((deleteFlags & 0x10) == 0x10)
                                {
                                    // The cache bit clears both the general cache and the download
                                    // cache.
                                    MainUtil.clearCache(context);
                                    DbBookDown.deleteCache(context);
                                }
                                boolean isNormal = false;
                                boolean isSecret = false;
                                // true when the tabs of the current mode are deleted
                                boolean isDeleteDone = false;
                                // Each tab bit marks its tab kind for deletion. isDeleteDone is
                                // set only when the bit matches the current mode, for example 0x40
                                // while PrefSync.secretMode is true.
                                if ((deleteFlags & 0x20) == 0x20)
                                {
                                    if (!PrefSync.secretMode)
                                    {
                                        isNormal = true;
                                        isDeleteDone = true;
                                    }
                                    else
                                    {
                                        isNormal = true;
                                    }
                                }
                                if ((deleteFlags & 0x40) == 0x40)
                                {
                                    if (PrefSync.secretMode)
                                    {
                                        isSecret = true;
                                        isDeleteDone = true;
                                    }
                                    else
                                    {
                                        isSecret = true;
                                    }
                                }
                                // Both tab kinds are removed with one deleteAll; otherwise
                                // deleteTabs receives false for normal tabs or true for secret
                                // tabs.
                                if (isNormal && isSecret)
                                {
                                    DbBookTab.deleteAll(context);
                                }
                                else if (isNormal)
                                {
                                    DbBookTab.deleteTabs(context, false);
                                }
                                else if (isSecret)
                                {
                                    DbBookTab.deleteTabs(context, true);
                                }
                                // Icons are removed only when history and both tab kinds were
                                // deleted together, for example with a mask that includes 0x04,
                                // 0x20 and 0x40.
                                if (isHistory && isNormal && isSecret)
                                {
                                    DbBookIcon.deleteAll(context);
                                }

                                // If the dialog was dismissed while the worker ran, the deletions
                                // still happen, but the toast is skipped; dismiss() has already
                                // reported a tab deletion.
                                if (mViewGroup == null)
                                {
                                    return;
                                }
                                // A final copy is needed so the value can be captured by the
                                // posted runnable.
                                final boolean finalIsDeleteDone = isDeleteDone;
                                mViewGroup.post(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        // Clearing mHasDeleted before firing the listener keeps
                                        // the dismiss() call below from reporting the same
                                        // deletion a second time.
                                        if (finalIsDeleteDone)
                                        {
                                            mHasDeleted = false;
                                            if (mTabDeletedListener != null)
                                            {
                                                mTabDeletedListener.onDeleted();
                                            }
                                        }
                                        // The toast appears only when at least one bit was set.
                                        if (mDeleteFlags != FLAG_NONE)
                                        {
                                            MainUtil.showToast(mContext, R.string.deleted);
                                        }
                                        // This dismiss() also runs the full release of the
                                        // dialog's views, because the worker posts it back onto
                                        // the UI thread.
                                        dismiss();
                                    }
                                });
                            }
                        }.start();
                    }
                });
                // The dialog is shown only after the list, listeners and button are fully set up.
                show();
            }
        });
    }

    /**
     * Fires any pending tab-deletion report, releases each custom view and the adapter, and drops
     * the activity, context and listener references before the superclass closes the dialog.
     */
    @Override
    public final void dismiss()
    {
        // The shown flag is cleared before the guard, so it is reset even on a repeated call.
        dialogShown = false;
        // The context is set to null at the end of the first call, so any later call returns here
        // and skips the release steps and super.dismiss().
        if (mContext == null)
        {
            return;
        }

        // This covers the case where the dialog closes before the worker's runnable is posted. The
        // worker then finds mViewGroup null and returns, so this is the only place the listener is
        // called.
        if (mHasDeleted)
        {
            mHasDeleted = false;
            if (mTabDeletedListener != null)
            {
                mTabDeletedListener.onDeleted();
            }
        }

        // Each view is released and then set to null. The null checks elsewhere (in the scroll
        // listener, the worker and updateApplyView) depend on these fields being null once the
        // dialog is gone.
        if (mViewGroup != null)
        {
            mViewGroup.release();
            mViewGroup = null;
        }

        if (mSettingButton != null)
        {
            mSettingButton.release();
            mSettingButton = null;
        }

        if (mListView != null)
        {
            mListView.release();
            mListView = null;
        }

        if (mApplyView != null)
        {
            mApplyView.release();
            mApplyView = null;
        }

        if (mListAdapter != null)
        {
            mListAdapter.release();
            mListAdapter = null;
        }

        // References are cleared last, because the listener call above still needs them.
        mainActivity = null;
        mContext = null;
        mTabDeletedListener = null;

        // The superclass dismiss runs only after the views are released.
        super.dismiss();
    }

    /**
     * Loads the mask from the exit preference in apply mode or the delete preference otherwise. It
     * sets the button label, and in delete mode its enabled state, then builds one item per bit.
     */
    public final ArrayList<SettingListAdapter.SettingItem> initItems()
    {
        // Returns null when the apply view has not been assigned yet, because the steps below
        // write to it.
        if (mApplyView == null)
        {
            return null;
        }
        // In apply mode updateApplyView is not called, so the button keeps its enabled state from
        // the layout.
        if (mIsApplyMode)
        {
            mDeleteFlags = PrefWeb.mExitDelete2;
            mApplyView.setText(R.string.apply);
        }
        else
        {
            mDeleteFlags = PrefWeb.mDataDelete2;
            mApplyView.setText(R.string.delete);
            updateApplyView();
        }
        // Each item starts checked when its bit is set in the loaded mask; for example, a mask of
        // 0x0A checks Recent search and Cookie.
        boolean hasRecent = (mDeleteFlags & 2) == 2;
        boolean hasHistory = (mDeleteFlags & 4) == 4;
        boolean hasCookie = (mDeleteFlags & 8) == 8;
        boolean hasCache = (mDeleteFlags & 0x10) == 0x10;
        boolean hasNormal = (mDeleteFlags & 0x20) == 0x20;
        boolean hasSecret = (mDeleteFlags & 0x40) == 0x40;

        // The item codes 0 to 5 match the cases handled in onSettingChanged, and the order of the
        // adds sets the order of the rows in the list.
        ArrayList<SettingListAdapter.SettingItem> itemList = new ArrayList<>();
        itemList.add(new SettingListAdapter.SettingItem(0, R.string.recent_search,
                0, 0, hasRecent, mIsApplyMode));
        itemList.add(new SettingListAdapter.SettingItem(1, R.string.history,
                0, 0, hasHistory, mIsApplyMode));
        itemList.add(new SettingListAdapter.SettingItem(2, R.string.cookie,
                R.string.cookie_info, 0, hasCookie, mIsApplyMode));
        itemList.add(new SettingListAdapter.SettingItem(3, R.string.cache,
                R.string.cache_info, 0, hasCache, mIsApplyMode));
        itemList.add(new SettingListAdapter.SettingItem(4, R.string.normal_tab,
                0, 0, hasNormal, mIsApplyMode));
        itemList.add(new SettingListAdapter.SettingItem(5, R.string.secret_tab,
                0, 0, hasSecret, mIsApplyMode));
        return itemList;
    }

    /**
     * Greys out and disables the delete button while the mask is zero, and restores its colour and
     * enabled state otherwise. It returns early once dismiss() has set mApplyView to null.
     */
    public final void updateApplyView()
    {
        if (mApplyView == null)
        {
            return;
        }

        // Any set bit counts as a selection, so a mask such as 0x20 enables the button even though
        // it deletes only normal tabs.
        if (mDeleteFlags == FLAG_NONE)
        {
            mApplyView.setTextColor(MainApp.isDark ? -8355712 : -2434342);
            mApplyView.setEnabled(false);
        }
        else
        {
            mApplyView.setTextColor(MainApp.isDark ? -328966 : -14784824);
            mApplyView.setEnabled(true);
        }
    }
}

/*
 * Imports password entries from a comma-separated file, opened by content URI, into the
 * saved-password table, and shows progress and conflicts in a bottom dialog. Once the view is
 * built, startLoad runs a DialogTask. Its background step parses the file once into mLoadedItems
 * and writes each row, stopping at the first row whose host and user already exist with a
 * different password. onPostExecute then shows the old and new passwords. Skip or Overwrite marks
 * that row's status and calls startLoad again, which resumes over the same cached list because
 * finished rows carry status 1. Cancel, back presses and outside touches go through cancelLoad,
 * while dismiss flags the task and drops every view reference.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookPass;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyRoundImage;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DialogPassLoad extends MyDialogBottom {

    /**
     * Cleared by dismiss, which treats a null context as the sign that teardown already ran; the
     * task and the file parser read it for database and content resolver access.
     */
    public Context mContext;
    /**
     * Holds the path only until the view is created, where it is moved into a local that the
     * button handlers and restarts reuse.
     */
    public String mFilePath;

    /**
     * Task currently running, or null; startLoad, cancelLoad, dismiss and the task's own callbacks
     * clear it, so isCanceled cannot rely on it alone.
     */
    public DialogTask mLoadTask;
    /**
     * Rows parsed from the file, kept across restarts so each Skip or Overwrite resumes instead of
     * reparsing; reset to null for a retry after an empty parse and on dismiss.
     */
    public List<MainItem.ChildItem> mLoadedItems;
    /**
     * 0 stops at each conflict and asks, 1 skips every later conflicting row, and any other value
     * overwrites them; set from the check box when Skip or Overwrite runs, and reset to 0 on the
     * retry path.
     */
    public int mOverwriteMode;
    /**
     * Set by cancelLoad and read through isCanceled; it keeps the request after mLoadTask is
     * nulled, and the task constructor clears it for each new pass.
     */
    public boolean mCanceled;
    /**
     * Makes the two buttons ignore further taps until the posted action has run.
     */
    public boolean mActionPending;
    /**
     * True after a load produced no rows, so the apply button, then labelled Retry, restarts the
     * load instead of cancelling it.
     */
    public boolean mRetryPending;

    public MyCoverView mLoadView;
    public TextView mMessageView;

    public LinearLayout mExistFrame;
    public MyRoundImage mIconView;
    public TextView mHostView;
    public TextView mUserView;

    public TextView mExistTitle;
    public TextView mOldTitle;
    public TextView mOldPass;
    public MyButtonCheck mOldShow;
    public TextView mNewTitle;
    public TextView mNewPass;
    public MyButtonCheck mNewShow;

    public FrameLayout mCheckEqualView;
    public MyButtonCheck mCheckEqualCheck;
    public TextView mCheckEqualTitle;

    public MyLineText mSkipView;
    public TextView mApplyView;
    /**
     * The stored entry and the incoming row of the current conflict; both are set only while the
     * dialog waits for Skip or Overwrite.
     */
    public MainItem.ChildItem mExistItem;
    public MainItem.ChildItem mNewItem;

    /**
     * Only stores the context and path; all view wiring and the first load happen in the callback
     * once the layout is inflated.
     */
    public DialogPassLoad(MainActivity activity, String filePath) {
        super(activity);

        mContext = getContext();
        mFilePath = filePath;

        setBotView(R.layout.dialog_load_pass, new MyDialogBottom.BotViewListener() {
            @Override
            public void onViewCreated(View view) {
                // Captured into a local so every handler below restarts with the same path, while
                // the field itself is cleared.
                String filePath = mFilePath;
                mFilePath = null;

                // Without a view nothing is bound and no load starts.
                if (view == null) {
                    return;
                }

                mMessageView = view.findViewById(R.id.message_view);
                mExistFrame = view.findViewById(R.id.exist_frame);
                mIconView = view.findViewById(R.id.icon_view);
                mHostView = view.findViewById(R.id.host_view);
                mUserView = view.findViewById(R.id.user_view);
                mExistTitle = view.findViewById(R.id.exist_title);
                mOldTitle = view.findViewById(R.id.old_title);
                mOldPass = view.findViewById(R.id.old_pass);
                mOldShow = view.findViewById(R.id.old_show);
                mNewTitle = view.findViewById(R.id.new_title);
                mNewPass = view.findViewById(R.id.new_pass);
                mNewShow = view.findViewById(R.id.new_show);
                mCheckEqualView = view.findViewById(R.id.check_equal_view);
                mCheckEqualCheck = view.findViewById(R.id.check_equal_check);
                mCheckEqualTitle = view.findViewById(R.id.check_equal_title);
                mLoadView = view.findViewById(R.id.load_view);
                mSkipView = view.findViewById(R.id.skip_view);
                mApplyView = view.findViewById(R.id.apply_view);

                // Theme colours and toggle icons are chosen once here; cancelLoad picks its own
                // disabled colour from the same flag.
                if (MainApp.isDark) {
                    mMessageView.setTextColor(-328966);
                    mHostView.setTextColor(-328966);
                    mUserView.setTextColor(-328966);
                    mExistTitle.setBackgroundColor(-12632257);
                    mExistTitle.setTextColor(-2434342);
                    mOldTitle.setTextColor(-6184543);
                    mOldPass.setTextColor(-328966);
                    mNewTitle.setTextColor(-6184543);
                    mNewPass.setTextColor(-328966);
                    mOldShow.setCheckImage(R.drawable.outline_visibility_off_dark_24,
                            R.drawable.outline_visibility_dark_24);
                    mNewShow.setCheckImage(R.drawable.outline_visibility_off_dark_24,
                            R.drawable.outline_visibility_dark_24);
                    mCheckEqualView.setBackgroundResource(R.drawable.selector_normal_dark);
                    mCheckEqualTitle.setTextColor(-328966);
                    mSkipView.setBackgroundResource(R.drawable.selector_normal_dark);
                    mSkipView.setTextColor(-328966);
                    mApplyView.setBackgroundResource(R.drawable.selector_normal_dark);
                    mApplyView.setTextColor(-328966);
                } else {
                    mMessageView.setTextColor(-16777216);
                    mHostView.setTextColor(-16777216);
                    mUserView.setTextColor(-16777216);
                    mExistTitle.setBackgroundColor(-460552);
                    mExistTitle.setTextColor(-12303292);
                    mOldTitle.setTextColor(-10395295);
                    mOldPass.setTextColor(-16777216);
                    mNewTitle.setTextColor(-10395295);
                    mNewPass.setTextColor(-16777216);
                    mOldShow.setCheckImage(R.drawable.outline_visibility_off_black_24,
                            R.drawable.outline_visibility_black_24);
                    mNewShow.setCheckImage(R.drawable.outline_visibility_off_black_24,
                            R.drawable.outline_visibility_black_24);
                    mCheckEqualView.setBackgroundResource(R.drawable.selector_normal);
                    mCheckEqualTitle.setTextColor(-16777216);
                    mSkipView.setBackgroundResource(R.drawable.selector_normal);
                    mSkipView.setTextColor(-14784824);
                    mApplyView.setBackgroundResource(R.drawable.selector_normal);
                    mApplyView.setTextColor(-14784824);
                }

                // Each eye toggle switches its password field between masked and plain display by
                // swapping both the input type and the transformation method; checked means shown.
                mOldShow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOldShow == null) {
                            return;
                        }
                        if (mOldShow.checked) {
                            mOldShow.setChecked(false, true);
                            mOldPass.setInputType(129);
                            mOldPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        } else {
                            mOldShow.setChecked(true, true);
                            mOldPass.setInputType(161);
                            mOldPass.setTransformationMethod(null);
                        }
                    }
                });

                mNewShow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mNewShow == null) {
                            return;
                        }
                        if (mNewShow.checked) {
                            mNewShow.setChecked(false, true);
                            mNewPass.setInputType(129);
                            mNewPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        } else {
                            mNewShow.setChecked(true, true);
                            mNewPass.setInputType(161);
                            mNewPass.setTransformationMethod(null);
                        }
                    }
                });

                // Tapping the row or the box flips the same check, whose state is read only when
                // Skip or Overwrite runs.
                mCheckEqualView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCheckEqualCheck == null) {
                            return;
                        }
                        mCheckEqualCheck.setChecked(!mCheckEqualCheck.checked, true);
                    }
                });

                mCheckEqualCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCheckEqualCheck == null) {
                            return;
                        }
                        mCheckEqualCheck.setChecked(!mCheckEqualCheck.checked, true);
                    }
                });

                // Skip keeps the stored password, marks the incoming row done and restarts the
                // load; with the box checked, later conflicts are skipped as well.
                mSkipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mSkipView == null) {
                            return;
                        }
                        if (mActionPending) {
                            return;
                        }
                        mActionPending = true;
                        // Posted so the action runs after the click returns; the guard is released
                        // only once startLoad has set up the new task.
                        mSkipView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mNewItem == null) {
                                    return;
                                }
                                if (mCheckEqualCheck.checked) {
                                    mOverwriteMode = 1;
                                }
                                mNewItem.status = 1;
                                startLoad(filePath);
                                mActionPending = false;
                            }
                        });
                    }
                });

                // The same button reads Cancel while loading, Overwrite during a conflict and
                // Retry after an empty file, so the branch is chosen from state, not from its
                // label.
                mApplyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mApplyView == null) {
                            return;
                        }
                        if (mActionPending) {
                            return;
                        }
                        mActionPending = true;
                        mApplyView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mApplyView == null) {
                                    return;
                                }
                                // Conflict case: status 2 makes the background loop update the
                                // stored entry without looking it up again; with the box checked,
                                // every later conflict is overwritten too.
                                if (mNewItem != null) {
                                    if (mCheckEqualCheck.checked) {
                                        mOverwriteMode = 2;
                                    }
                                    mNewItem.status = 2;
                                    startLoad(filePath);
                                    mActionPending = false;
                                    return;
                                }
                                // Example: a file with no accepted rows sets mRetryPending in
                                // onPostExecute, so this tap reparses; during a normal load
                                // neither flag is set, and the tap cancels.
                                if (mRetryPending) {
                                    mRetryPending = false;
                                    startLoad(filePath);
                                } else {
                                    cancelLoad();
                                }
                                mActionPending = false;
                            }
                        });
                    }
                });

                // The task constructor sets the loading state synchronously, so the dialog already
                // shows it when it appears.
                startLoad(filePath);
                show();
            }
        });
    }

    /**
     * Back presses and outside touches reach Dialog.cancel, which here goes to cancelLoad, so a
     * running load is flagged first instead of the dialog closing at once.
     */
    @Override
    public final void cancel() {
        cancelLoad();
    }

    /**
     * The first call flags any running task, releases the custom views and nulls every reference;
     * once mContext is null, later calls return before super.dismiss.
     */
    @Override
    public final void dismiss() {
        dialogShown = false;
        if (mContext == null) {
            return;
        }
        DialogTask loadTask = mLoadTask;
        if (loadTask != null) {
            // doInBackground checks this flag before doing any work.
            loadTask.cancelled = true;
        }
        mLoadTask = null;
        if (mIconView != null) {
            mIconView.release();
            mIconView = null;
        }
        if (mOldShow != null) {
            mOldShow.release();
            mOldShow = null;
        }
        if (mNewShow != null) {
            mNewShow.release();
            mNewShow = null;
        }
        if (mCheckEqualCheck != null) {
            mCheckEqualCheck.release();
            mCheckEqualCheck = null;
        }
        if (mLoadView != null) {
            mLoadView.release();
            mLoadView = null;
        }
        if (mSkipView != null) {
            mSkipView.release();
            mSkipView = null;
        }

        mContext = null;
        mMessageView = null;
        mExistFrame = null;
        mHostView = null;
        mUserView = null;
        mExistTitle = null;
        mOldTitle = null;
        mOldPass = null;
        mNewTitle = null;
        mNewPass = null;
        mCheckEqualView = null;
        mCheckEqualTitle = null;
        mApplyView = null;
        mLoadedItems = null;
        mExistItem = null;
        mNewItem = null;
        super.dismiss();
    }

    /*
     * 로딩 작업 시작
     */
    public static class DialogTask extends MyAsyncTask {
        /**
         * Held weakly so a pending task does not keep a dismissed dialog reachable; each callback
         * returns early when it has been collected.
         */
        public final WeakReference<DialogPassLoad> mWeakDialog;
        public String mPath;
        /**
         * Stays false when the file yields no rows, which onPostExecute turns into the retry
         * state; true means the pass ended, whether finished, cancelled inside the loop or stopped
         * at a conflict.
         */
        public boolean mResult;

        /**
         * Runs on the caller's thread before execute: it clears the conflict pair and cancel
         * flags, shows the spinner and message, hides Skip, relabels the apply button Cancel and
         * blocks outside touches.
         */
        public DialogTask(DialogPassLoad dialog, String path) {
            mWeakDialog = new WeakReference<>(dialog);
            DialogPassLoad loadDialog = mWeakDialog.get();
            if (loadDialog == null) {
                return;
            }

            mPath = path;
            loadDialog.mExistItem = null;
            loadDialog.mNewItem = null;
            loadDialog.mCanceled = false;
            loadDialog.mRetryPending = false;
            loadDialog.mLoadView.show(true);
            loadDialog.mMessageView.setText(R.string.loading);
            loadDialog.mMessageView.setVisibility(View.VISIBLE);
            loadDialog.mExistFrame.setVisibility(View.GONE);
            loadDialog.mSkipView.setVisibility(View.GONE);
            loadDialog.mApplyView.setEnabled(true);
            loadDialog.mApplyView.setText(R.string.cancel);
            loadDialog.setCanceledOnTouchOutside(false);
        }

        /**
         * Parses the file only when no list is cached, then walks the rows in order: status 1 rows
         * are skipped, status 0 rows are looked up by host and user, and status 2 rows are written
         * as updates.
         */
        @Override
        public final void doInBackground() {
            DialogPassLoad loadDialog = mWeakDialog.get();
            if (loadDialog == null || cancelled) {
                return;
            }

            if (loadDialog.mLoadedItems == null) {
                loadDialog.mLoadedItems = getPassFile(loadDialog, mPath);
                // No rows leaves mResult false, which the UI reports as no password with a retry
                // option.
                if (loadDialog.mLoadedItems == null || loadDialog.mLoadedItems.isEmpty()) {
                    return;
                }
            }

            Context context = loadDialog.mContext;
            List<MainItem.ChildItem> lodedItems = loadDialog.mLoadedItems;
            if (context == null || lodedItems == null || lodedItems.isEmpty()) {
                mResult = true;
                return;
            }

            // The cancel check comes first, so a cancel stops before the next row is written.
            for (MainItem.ChildItem item : lodedItems) {
                if (loadDialog.isCanceled()) {
                    break;
                }
                if (item == null) {
                    continue;
                }
                // Status 1 marks a row already written or skipped, so a restart after a conflict
                // resumes where the previous pass stopped.
                if (item.status == 1) {
                    continue;
                }

                MainItem.ChildItem findItem = null;
                // Rows marked 2 by Overwrite skip the lookup, so findItem stays null and they go
                // straight to the update below.
                if (item.status == 0) {
                    String host = item.path;
                    String user = item.userName;
                    findItem = getPassItem(context, host, user);
                }

                // 동일한 아이디가 존재하는 경우 처리
                if (findItem != null) {
                    // Example: in mode 0, a stored entry with the same password counts as done; a
                    // different password records the pair and breaks, leaving the rest for the
                    // next pass.
                    if (loadDialog.mOverwriteMode == 0) {
                        if (MainUtil.isEqualText(findItem.password, item.password)) {
                            item.status = 1;
                            continue;
                        } else {
                            loadDialog.mExistItem = findItem;
                            loadDialog.mNewItem = item;
                            break;
                        }
                    } else if (loadDialog.mOverwriteMode == 1) {
                        // Mode 1 marks the conflicting row done without writing it.
                        item.status = 1;
                        continue;
                    } else {
                        // Any other mode turns the conflicting row into an update of the stored
                        // entry.
                        item.status = 2;
                    }
                }

                // The icon comes from the in-memory cache, falling back to the stored icon for
                // that host, which is cached when valid; the row is written with the bitmap
                // whether or not one was found.
                String thumb = MainUtil.getIconKey(item.path);
                Bitmap bitmap = MainUtil.getCachedIcon(context, thumb);
                if (!MainUtil.isValidBitmap(bitmap)) {
                    bitmap = DbBookPass.getIcon(context, item.path);
                    if (MainUtil.isValidBitmap(bitmap)) {
                        MainUtil.putCachedIcon(thumb, bitmap);
                    }
                }
                // Status 2 updates the existing entry and anything else inserts a new one; either
                // way the row is then marked done.
                if (item.status == 2) {
                    DbBookPass.updateItem(context, item.path, bitmap, item.userName, item.password, item.url);
                } else {
                    DbBookPass.insertItem(context, item.path, bitmap, item.userName, item.password, item.url);
                }
                item.status = 1;
            }
            // Also reached after a cancel or conflict break; onPostExecute tells these apart
            // through isCanceled and the conflict pair.
            mResult = true;
        }

        /**
         * Clears the task and the conflict pair, shows a cancelled toast and closes the dialog.
         */
        @Override
        public final void onCancelled() {
            DialogPassLoad loadDialog = mWeakDialog.get();
            if (loadDialog == null) {
                return;
            }

            loadDialog.mLoadTask = null;
            loadDialog.mExistItem = null;
            loadDialog.mNewItem = null;
            MainUtil.showToast(loadDialog.mContext, R.string.cancelled);
            loadDialog.dismiss();
        }

        /**
         * Cases are checked in order: a cancel closes with a toast, a true result without a
         * conflict closes with success, a true result with a conflict shows both passwords, and a
         * false result switches to the retry state.
         */
        @Override
        public final void onPostExecute() {
            DialogPassLoad loadDialog = mWeakDialog.get();
            if (loadDialog == null) {
                return;
            }

            loadDialog.mLoadTask = null;
            // mLoadTask was just nulled, so this check rests on mCanceled set by cancelLoad.
            if (loadDialog.isCanceled()) {
                MainUtil.showToast(loadDialog.mContext, R.string.cancelled);
                loadDialog.dismiss();
                return;
            }

            if (mResult) {
                if (loadDialog.mExistItem == null || loadDialog.mNewItem == null) {
                    MainUtil.showToast(loadDialog.mContext, R.string.success);
                    loadDialog.dismiss();
                    return;
                }

                // The view check skips the conflict UI when dismiss has already cleared the views.
                if (loadDialog.mMessageView != null) {
                    loadDialog.mLoadView.hide(false);
                    loadDialog.mMessageView.setVisibility(View.GONE);
                    loadDialog.mExistFrame.setVisibility(View.VISIBLE);

                    // Both passwords start masked for every new conflict, whatever the toggles
                    // showed for the previous one.
                    loadDialog.mOldShow.setChecked(false, false);
                    loadDialog.mOldPass.setInputType(129);
                    loadDialog.mOldPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    loadDialog.mNewShow.setChecked(false, false);
                    loadDialog.mNewPass.setInputType(129);
                    loadDialog.mNewPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    loadDialog.mHostView.setText(loadDialog.mExistItem.path);
                    loadDialog.mUserView.setText(loadDialog.mExistItem.userName);
                    loadDialog.mOldPass.setText(loadDialog.mExistItem.password);
                    loadDialog.mNewPass.setText(loadDialog.mNewItem.password);

                    if (loadDialog.mIconView != null) {
                        if (loadDialog.mExistItem == null) {
                            loadDialog.mIconView.setColorAndIcon(-460552,
                                    R.drawable.outline_public_black_24);
                        } else {
                            loadDialog.mIconView.setTextWithColor(-460552,
                                    R.drawable.outline_public_black_24, loadDialog.mExistItem.path);
                            // The icon uses the same cache-then-database lookup as the import loop
                            // on a plain thread and is posted back to the view; if none is found
                            // the host text placeholder stays.
                            new Thread() {
                                @Override
                                public void run() {
                                    MainItem.ChildItem item = loadDialog.mExistItem;
                                    if (item == null) {
                                        return;
                                    }
                                    String host = item.path;
                                    if (TextUtils.isEmpty(host)) {
                                        return;
                                    }
                                    String thumb = MainUtil.getIconKey(host);
                                    Bitmap bitmap = MainUtil.getCachedIcon(loadDialog.mContext, thumb);
                                    if (!MainUtil.isValidBitmap(bitmap)) {
                                        bitmap = DbBookPass.getIcon(loadDialog.mContext, host);
                                        if (MainUtil.isValidBitmap(bitmap)) {
                                            MainUtil.putCachedIcon(thumb, bitmap);
                                        } else {
                                            return;
                                        }
                                    }
                                    View view = loadDialog.mIconView;
                                    if (view == null) {
                                        return;
                                    }
                                    final Bitmap iconBitmap = bitmap;
                                    view.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Checked again because dismiss may have run while the
                                            // icon was loading.
                                            if (loadDialog.mIconView == null) {
                                                return;
                                            }
                                            loadDialog.mIconView.setIconSmall(true);
                                            loadDialog.mIconView.setImageBitmap(iconBitmap);
                                        }
                                    });
                                }
                            }.start();
                        }
                    }

                    // Skip appears only for conflicts, the apply button becomes Overwrite, and
                    // outside touches are allowed again, which go through cancel.
                    loadDialog.mSkipView.setVisibility(View.VISIBLE);
                    loadDialog.mApplyView.setEnabled(true);
                    loadDialog.mApplyView.setText(R.string.overwrite);
                    loadDialog.setCanceledOnTouchOutside(true);
                }
                return;
            }

            // No rows: state is reset so Retry reparses from scratch, and the apply button is
            // relabelled Retry.
            loadDialog.mRetryPending = true;
            loadDialog.mOverwriteMode = 0;
            loadDialog.mLoadedItems = null;
            loadDialog.mExistItem = null;
            loadDialog.mNewItem = null;
            loadDialog.mLoadView.hide(false);
            loadDialog.mMessageView.setText(R.string.no_password);
            loadDialog.mApplyView.setEnabled(true);
            loadDialog.mApplyView.setText(R.string.retry);
            loadDialog.setCanceledOnTouchOutside(true);
        }
    }

    /*
     * 패스워드 파일 불러오기
     */
    public final void startLoad(String loadPath) {
        // Any task already running is flagged before it is replaced, so only the new task is
        // tracked.
        DialogTask loadTask = mLoadTask;
        if (loadTask != null) {
            loadTask.cancelled = true;
        }
        mLoadTask = null;

        // The constructor resets state and UI before execute is called.
        mLoadTask = new DialogTask(this, loadPath);
        mLoadTask.execute();
    }

    /*
     * 로딩 작업 취소 여부
     */
    public final boolean isCanceled() {
        // Either flag counts; mCanceled keeps a cancel request after cancelLoad has nulled
        // mLoadTask.
        DialogTask loadTask = mLoadTask;
        return mCanceled || (loadTask != null && loadTask.cancelled);
    }

    /*
     * 로딩 작업 취소
     */
    public final void cancelLoad() {
        // With a task running, the button is disabled and shows canceling until the task's
        // callback closes the dialog; with no task, as during a conflict or retry prompt, the
        // dialog closes at once.
        TextView applyView = mApplyView;
        if (applyView != null && mLoadTask != null) {
            applyView.setEnabled(false);
            applyView.setText(R.string.canceling);
            applyView.setTextColor(MainApp.isDark ? -8355712 : -2434342);
            mCanceled = true;
            DialogTask loadTask = mLoadTask;
            if (loadTask != null) {
                loadTask.cancelled = true;
            }
            mLoadTask = null;
            return;
        }
        dismiss();
    }

    /*
     * 저장된 아이디, 패스워드 찾기
     */
    private static MainItem.ChildItem getPassItem(Context context, String host, String user) {
        // An empty host or user never matches, so such rows skip the conflict check and are
        // inserted.
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(user)) {
            return null;
        }
        MainItem.ChildItem findItem = null;
        // Matches only entries of the current secret mode with the exact host and user; only the
        // first matching row is read.
        String[] selectionArgs = {PrefSync.secretMode ? "1" : "0", host, user};
        Cursor cursor = null;
        try {
            cursor = DbUtil.query(DbBookPass.getInstance(context).getWritableDatabase(),
                    "DbBookPass_table", null, "_secret=? AND _path=? AND _user_val=?",
                    selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int indexPath = cursor.getColumnIndex("_path");
                int indexUser = cursor.getColumnIndex("_user_val");
                int indexPass = cursor.getColumnIndex("_pass_val");
                int indexUrl = cursor.getColumnIndex("_rsv1");
                findItem = new MainItem.ChildItem();
                findItem.path = cursor.getString(indexPath);
                findItem.userName = cursor.getString(indexUser);
                findItem.password = cursor.getString(indexPass);
                findItem.url = cursor.getString(indexUrl);
                // A stored entry without a URL gets one built from its host.
                if (TextUtils.isEmpty(findItem.url)) {
                    findItem.url = "https://" + findItem.path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }
        return findItem;
    }

    /*
     * csv 파일에서 id, 패스워드 불러오기
     */
    private static List<MainItem.ChildItem> getPassFile(DialogPassLoad loadDialog, String filePath) {
        // Example: the header name,url,username,password maps the columns to types 0,1,2,3; each
        // later four-field row then sets url and host, user and password, counts three fields and
        // is kept.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        List<MainItem.ChildItem> lodedItems = null;
        InputStream input = null;
        BufferedReader reader = null;
        try {
            // The path is parsed as a URI and read through the content resolver as UTF-8.
            input = loadDialog.mContext.getContentResolver().openInputStream(Uri.parse(filePath));
            reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
            String line = null;
            int[] type = null;
            // Reading stops early on cancel, returning the rows read so far.
            while ((line = reader.readLine()) != null && !loadDialog.isCanceled()) {
                if (TextUtils.isEmpty(line)) {
                    continue;
                }
                // Lines are split on plain commas, and only lines with exactly four fields are
                // used, for both the header and the data.
                String[] data = line.split(",");
                if (data == null || data.length != 4) {
                    continue;
                }
                // 테이블 데이터 확인
                if (type == null) {
                    // The first four-field line is taken as the header; unknown words are skipped
                    // without advancing, so it is accepted only when all four words are known,
                    // otherwise the next four-field line is tried as a header.
                    type = new int[4];
                    int iType = 0;
                    for (String word : data) {
                        if ("name".equals(word)) {
                            type[iType] = 0;
                        } else if ("url".equals(word)) {
                            type[iType] = 1;
                        } else if ("username".equals(word)) {
                            type[iType] = 2;
                        } else if ("password".equals(word)) {
                            type[iType] = 3;
                        } else {
                            continue;
                        }
                        ++iType;
                    }
                    if (iType != 4) {
                        type = null;
                    }
                    continue;
                }
                // Type 0 columns are ignored; dataCount counts the url, username and password
                // columns, and a row is kept only when it reaches exactly three.
                MainItem.ChildItem item = new MainItem.ChildItem();
                int dataCount = 0;
                int iType = 0;
                for (String word : data) {
                    int itemType = type[iType];
                    if (itemType == 1) {
                        item.url = word;
                        item.path = MainUtil.getHostName(word, true);
                        ++dataCount;
                    } else if (itemType == 2) {
                        item.userName = word;
                        ++dataCount;
                    } else if (itemType == 3) {
                        item.password = word;
                        ++dataCount;
                    }
                    ++iType;
                }
                if (dataCount != 3) {
                    continue;
                }
                if (lodedItems == null) {
                    lodedItems = new ArrayList<>();
                }
                lodedItems.add(item);
            }
        } catch (Exception e) {
            // A read error is logged, and the rows collected so far are still returned.
            e.printStackTrace();
        }
        if (reader != null) {
            try {
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (input != null) {
            try {
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Null rather than an empty list when no row was accepted.
        return lodedItems;
    }
}

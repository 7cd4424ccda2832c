/*
 * Shows a bottom dialog that asks for a folder name and creates a bookmark folder under mDirPath.
 * A key action or a tap on the apply view posts createFolder, which checks the name and then
 * starts a DialogTask. The task inserts the folder in the background and reports back through
 * onPostExecute or onCancelled. The apply view's activated state marks a running task, so a second
 * tap becomes a cancel. dismiss marks any task cancelled and clears every view and reference, so
 * later callbacks find nulls and stop.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.db.book.DbBookWeb;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyEditText;
import com.mycompany.app.view.MyLineText;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DialogWebBookDir extends MyDialogBottom {
    public static final int NO_FLAG = 0;

    public Context mContext;
    public DialogWebBookMove.BookMoveListener mMoveListener;

    public MyDialogLinear mDialogLayout;
    public MyLineText mApplyView;
    public MyEditText mEditText;

    /**
     * Set before createFolder is posted and cleared after it runs, so repeated key or tap events
     * in between are dropped; the background task itself is tracked by mTask instead.
     */
    public boolean mBusy;
    /**
     * Parent path used for the name check, the insert and the listener callback; nulled by
     * dismiss.
     */
    public String mDirPath;
    /**
     * Current creation task, replaced by createFolder and cleared by onPostExecute, onCancelled,
     * dismiss and cancelTask.
     */
    public DialogTask mTask;

    public DialogWebBookDir(MainActivity activity, String dirPath,
                            DialogWebBookMove.BookMoveListener moveListener) {
        super(activity);
        mContext = getContext();
        mDirPath = dirPath;
        mMoveListener = moveListener;

        setBotView(R.layout.dialog_create_file, new BotViewListener() {
            @Override
            public void onViewCreated(View view) {
                if (view ==  null) {
                    return;
                }
                mDialogLayout = (MyDialogLinear) view;
                mEditText = mDialogLayout.findViewById(R.id.edit_text);
                mApplyView = mDialogLayout.findViewById(R.id.apply_view);

                if (MainApp.isDark) {
                    mDialogLayout.<TextView>findViewById(R.id.edit_title).setTextColor(-6184543);
                    mEditText.setTextColor(0xFFFAFAFA);
                    mApplyView.setBackgroundResource(R.drawable.selector_normal_dark);
                    mApplyView.setTextColor(0xFFFAFAFA);
                }
                // The shared create-file layout is reused here: its icon row is hidden and the
                // button is relabelled for folders.
                mDialogLayout.findViewById(R.id.icon_layout).setVisibility(View.GONE);
                mApplyView.setText(R.string.create_folder);
                mEditText.setSelectAllOnFocus(true);

                mEditText.requestFocus();
                // The keyboard is requested after 200 ms; the run rechecks mContext and mEditText
                // because dismiss may have nulled them during the delay.
                mEditText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mContext == null || mEditText == null) {
                            return;
                        }
                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
                    }
                }, 200);

                // actionId is not checked, so any editor action submits; returning true consumes
                // the event even when the submit is ignored.
                mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                        if (mEditText == null) {
                            return true;
                        }
                        if (mBusy) {
                            return true;
                        }
                        mBusy = true;
                        mEditText.post(new Runnable() {
                            @Override
                            public void run() {
                                createFolder(DialogWebBookDir.this);
                                mBusy = false;
                            }
                        });
                        return true;
                    }
                });

                mApplyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mApplyView == null) {
                            return;
                        }
                        // setBusy(true) activates the button while a task runs, so a tap in that
                        // state cancels instead of creating again.
                        if (mApplyView.isActivated()) {
                            cancelTask();
                            return;
                        }

                        if (mBusy) {
                            return;
                        }
                        mBusy = true;
                        mApplyView.post(new Runnable() {
                            @Override
                            public void run() {
                                createFolder(DialogWebBookDir.this);
                                mBusy = false;
                            }
                        });
                    }
                });

                setCanceledOnTouchOutside(true);
                show();
            }
        });
    }

    /**
     * Stops with a toast when the name is empty or already exists in mDirPath, before any task is
     * made; for example, an existing name shows exist_name and keeps the dialog editable.
     */
    public static void createFolder(DialogWebBookDir dialog) {
        if (dialog.mEditText == null) {
            return;
        }
        String name = MainUtil.getEditText(dialog.mEditText, true);
        if (TextUtils.isEmpty(name)) {
            MainUtil.showToast(dialog.mContext, R.string.input_name);
            return;
        }
        if (DbBookWeb.existDir(dialog.mContext, dialog.mDirPath, name)) {
            MainUtil.showToast(dialog.mContext, R.string.exist_name);
            return;
        }

        // An earlier task is flagged so that it skips its insert, provided it has not yet passed
        // the cancelled check at the top of doInBackground.
        if (dialog.mTask != null) {
            dialog.mTask.cancelled = true;
        }
        dialog.mTask = null;
        dialog.mTask = new DialogTask(dialog, name);
        dialog.mTask.execute();
    }

    /**
     * Holds the dialog only weakly, and each callback re-reads the reference and stops if the
     * dialog has been collected.
     */
    public static class DialogTask extends MyAsyncTask {
        public final WeakReference<DialogWebBookDir> mTaskRef;
        public String mFolderName;
        public ArrayList<Long> mIdList;
        public boolean mResult;

        public DialogTask(DialogWebBookDir dialog, String folderName) {
            mTaskRef = new WeakReference<>(dialog);
            final DialogWebBookDir mainRef = mTaskRef.get();
            if (mainRef == null) {
                return;
            }
            mFolderName = folderName;
            // The busy UI is applied at construction, on the calling thread, before execute is
            // called.
            setBusy(mainRef, true);
        }

        @Override
        public final void doInBackground() {
            Reference<DialogWebBookDir> taskRef = mTaskRef;
            if (taskRef == null) {
                return;
            }
            final DialogWebBookDir mainRef = taskRef.get();
            if (mainRef == null || cancelled) {
                return;
            }

            // The list holds at most the one new folder id; mResult becomes true only when
            // insertDir returns an item.
            mIdList = new ArrayList<>();
            MainItem.ChildItem item = DbBookWeb.insertDir(mainRef.mContext,
                    mainRef.mDirPath, mFolderName, true);
            if (item == null) {
                return;
            }
            mIdList.add(item.id);
            mResult = true;
        }

        @Override
        public final void onPostExecute() {
            Reference<DialogWebBookDir> taskRef = mTaskRef;
            if (taskRef == null) {
                return;
            }
            final DialogWebBookDir mainRef = taskRef.get();
            if (mainRef == null) {
                return;
            }
            // mTask is cleared before the result is handled, so a later cancel or back press finds
            // no task and simply dismisses.
            mainRef.mTask = null;
            // On failure the busy UI is undone so the user can edit the name and try again.
            if (!mResult) {
                MainUtil.showToast(mainRef.mContext, R.string.fail);
                setBusy(mainRef, false);
                return;
            }

            // On success the listener gets the parent path and a one-element id list; the dialog
            // is not dismissed here.
            MainUtil.showToast(mainRef.mContext, R.string.success);
            if (mainRef.mMoveListener != null) {
                mainRef.mMoveListener.onFinished(mainRef.mDirPath, mIdList);
            }
        }

        @Override
        public final void onCancelled() {
            Reference<DialogWebBookDir> taskRef = mTaskRef;
            if (taskRef == null) {
                return;
            }
            final DialogWebBookDir mainRef = taskRef.get();
            if (mainRef == null) {
                return;
            }
            // A cancelled task closes the dialog instead of restoring the editable state.
            mainRef.mTask = null;
            mainRef.dismiss();
        }
    }

    /**
     * Switches between running and idle looks: true blocks outside-touch cancel, shows progress,
     * turns the button into an activated Cancel and locks the text; false reverses each step.
     */
    public static void setBusy(DialogWebBookDir dialog, boolean setBusy) {
        if (dialog.mDialogLayout == null) {
            return;
        }
        if (setBusy) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.mDialogLayout.setProgressVisible(true);
            dialog.mApplyView.setActivated(true);
            dialog.mApplyView.setText(R.string.cancel);

            // White text in dark mode, black otherwise; the idle colour below uses a blue in light
            // mode instead.
            int textColor = MainApp.isDark ? 0xFFFAFAFA : Color.BLACK;
            dialog.mApplyView.setTextColor(textColor);
            dialog.mEditText.setEnabled(false);
        } else {
            dialog.mDialogLayout.setProgressVisible(false);
            dialog.mApplyView.setText(R.string.create_folder);

            int textColor = MainApp.isDark ? 0xFFFAFAFA : 0xFF1E66C8;
            dialog.mApplyView.setTextColor(textColor);
            dialog.mApplyView.setActivated(false);
            dialog.mEditText.setEnabled(true);
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public final void cancel() {
        cancelTask();
    }

    @Override
    public final void dismiss() {
        // Reset before the mContext check, so a repeated dismiss still clears the flag but then
        // returns without calling super.dismiss again.
        dialogShown = false;
        if (mContext == null) {
            return;
        }

        // The task is only flagged and dropped; its callbacks will find the dialog's fields null
        // or unchanged.
        if (mTask != null) {
            mTask.cancelled = true;
        }
        mTask = null;

        // Views are released and nulled so posted runnables and listeners, which all null-check
        // these fields, do nothing afterwards.
        if (mDialogLayout != null) {
            mDialogLayout.release();
            mDialogLayout = null;
        }
        if (mEditText != null) {
            mEditText.release();
            mEditText = null;
        }
        if (mApplyView != null) {
            mApplyView.release();
            mApplyView = null;
        }
        mContext = null;
        mMoveListener = null;
        mDirPath = null;
        super.dismiss();
    }

    public final void cancelTask() {
        // With no layout or no running task there is nothing to stop, so the dialog just closes.
        if (mDialogLayout == null || mTask == null) {
            dismiss();
            return;
        }
        // Shows a disabled Canceling state while the task winds down; because mTask becomes null,
        // the next cancel or back press dismisses directly.
        mDialogLayout.setProgressVisible(true);
        mApplyView.setEnabled(false);
        mApplyView.setActivated(true);
        mApplyView.setText(R.string.canceling);

        int textColor = MainApp.isDark ? 0xFF808080 : 0xFFDADADA;
        mApplyView.setTextColor(textColor);
        if (mTask != null) {
            mTask.cancelled = true;
        }
        mTask = null;
    }
}

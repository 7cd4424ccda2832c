/*
 * Shows a bottom-sheet dialog that writes a page's source text to a UTF-8 file in the chosen
 * download folder, then records the file in DbBookDown and reports the saved path to a
 * DownPageListener. The layout is inflated in onViewCreated, which wires the name field, the
 * folder picker and the apply button; startSave then runs a DialogTask that writes the file in the
 * background. The dialog and the task share cancellation through mCanceled and the task's
 * cancelled flag, which isCanceled combines. The folder lives in the static PrefPath.mUriDown,
 * which the menu and onActivityResult change before calling updateName to refresh the path line
 * and the file name.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.internal.mediation.NewApiCalls;
import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.db.book.DbBookDown;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyEditText;
import com.mycompany.app.view.MyLineLinear;
import com.mycompany.app.view.MyLineRelative;
import com.mycompany.app.view.MyRoundImage;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class DialogSaveSource extends MyDialogBottom {

    public MainActivity mActivity;
    public Context mContext;
    public PopupMenu mPopupMenu;
    public MyDialogLinear mDialogLayout;
    public MyRoundImage mIconView;
    public TextView mNameView;
    public MyLineLinear mEditFrame;
    public TextView mExistTitle;
    public MyEditText mEditText;
    public MyLineRelative mPathView;
    public TextView mPathInfo;
    public TextView mApplyView;

    /**
     * Receives onDownload(null, path) after a successful save; dismiss clears it.
     */
    public DialogDownPage.DownPageListener mListener;
    /**
     * Set while a posted save or cancel is pending, so repeated taps or editor actions before the
     * runnable runs are ignored.
     */
    public boolean mBusy;
    public DialogTask mTask;
    /**
     * Set only by cancel; it lets the task's callbacks still finish the dialog after cancel has
     * already cleared mTask.
     */
    public boolean mCanceled;

    /**
     * Last non-empty suggested name passed to updateName, reused when the user has not typed a
     * name of their own.
     */
    public String mLastName;
    /**
     * Becomes true once the user types text that differs from mFileName and is never reset here,
     * so later folder changes keep the typed name.
     */
    public boolean mEdited;
    /**
     * Name most recently put into the edit field by updateName; it is stored before setText so the
     * text watcher can tell that change from typing.
     */
    public String mFileName;
    public String mTitle;
    public String mContent;
    /**
     * When non-empty, takes priority over mContent as the text to write.
     */
    public List<String> mLines;
    public ArrayList<String> mUriList;

    /**
     * Writes the text off the main thread and holds the dialog only weakly, so an open task does
     * not keep a dismissed dialog in memory.
     */
    public static class DialogTask extends MyAsyncTask {

        public final WeakReference<DialogSaveSource> mWeakDialog;
        public String mFileName;

        public String mSavedPath;
        public boolean mResult;

        /**
         * Switches the dialog into its busy state: progress shown, inputs disabled, and the apply
         * button turned into an enabled Cancel button.
         */
        public DialogTask(DialogSaveSource dialog, String fileName) {
            mWeakDialog = new WeakReference<>(dialog);
            DialogSaveSource saveDialog = mWeakDialog.get();
            if (saveDialog == null) {
                return;
            }

            mFileName = fileName;
            saveDialog.mCanceled = false;
            saveDialog.mDialogLayout.setProgressVisible(true);
            saveDialog.mEditText.setEnabled(false);
            saveDialog.mPathView.setEnabled(false);
            saveDialog.mApplyView.setEnabled(true);
            saveDialog.mApplyView.setText(R.string.cancel);
            saveDialog.setCanceledOnTouchOutside(false);
        }

        @Override
        public final void doInBackground() {
            // A cleared reference or a cancel before the start means nothing is written and
            // mResult stays false.
            DialogSaveSource saveDialog = mWeakDialog.get();
            if (saveDialog == null || cancelled) {
                return;
            }

            // Creates the target file under the selected folder; a null item ends the task with
            // mResult false.
            MainUri.UriItem uriItem = MainUri.createUriItem(saveDialog.mContext, PrefPath.mUriDown,
                    null, mFileName);
            if (uriItem == null) {
                return;
            }

            OutputStream os = null;
            BufferedWriter bw = null;
            // Holds "stopped by cancel" during the loops and is inverted after them, so a full
            // pass gives true and a cancelled pass gives false.
            boolean result = false;
            try {
                os = saveDialog.mContext.getContentResolver().openOutputStream(uriItem.uri);
                bw = new BufferedWriter(new OutputStreamWriter(os, StandardCharsets.UTF_8));
                List<String> lines = saveDialog.mLines;
                // Without a line list, mContent is split by Scanner and every line, empty ones
                // included, is written with a trailing newline.
                if (lines == null || lines.size() == 0) {
                    Scanner scanner = new Scanner(saveDialog.mContent);
                    while (scanner.hasNextLine()) {
                        // Cancellation is checked before each line, so a long text stops within
                        // one line of a cancel request.
                        if (cancelled || DialogSaveSource.isCanceled(saveDialog)) {
                            result = true;
                            break;
                        }
                        String text = scanner.nextLine();
                        if (!TextUtils.isEmpty(text)) {
                            bw.write(text);
                        }
                        bw.write("\n");
                    }
                    scanner.close();
                } else {
                    // For example, lines ["", "a", "", "b", ""] produce "a\n\nb\n": the leading
                    // and trailing empty entries are dropped and the middle one becomes a blank
                    // line.
                    int lastInd = lines.size() - 1;
                    int lineInd = 0;
                    for (String text : lines) {
                        if (cancelled || DialogSaveSource.isCanceled(saveDialog)) {
                            result = true;
                            break;
                        }
                        // empty lines are kept only between the first and the last line
                        if (!TextUtils.isEmpty(text)) {
                            bw.write(text);
                            bw.write("\n");
                        } else if (lineInd != 0 && lineInd != lastInd) {
                            bw.write("\n");
                        }
                        lineInd++;
                    }
                }
                // Reached only when no exception was thrown; an exception skips it and leaves
                // result false.
                result = !result;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Closing the writer flushes buffered text, so a close failure marks the save as
            // failed even after every line was written.
            if (bw != null) {
                try {
                    bw.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    result = false;
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    result = false;
                }
            }
            mResult = result;
            // Only a complete save is registered; the file is added to DbBookDown when the folder
            // resolves to a root UriItem.
            if (result) {
                mSavedPath = uriItem.path;
                MainUri.UriItem rootItem = MainUri.getUriItem(saveDialog.mContext, mSavedPath,
                        PrefPath.mUriDown);
                if (rootItem != null) {
                    DbBookDown.addItem(saveDialog.mContext, mSavedPath, null, rootItem);
                }
            }
        }

        @Override
        public final void onPostExecute() {
            DialogSaveSource saveDialog = mWeakDialog.get();
            // Returns when this task was replaced by a newer startSave; a task cleared by cancel
            // still passes because mCanceled is set.
            if (saveDialog == null || saveDialog.mContext == null
                    || (saveDialog.mTask != this && !saveDialog.mCanceled)) {
                return;
            }
            saveDialog.mTask = null;
            // A cancelled write ends with a toast and dismissal instead of the failure path.
            if (DialogSaveSource.isCanceled(saveDialog)) {
                MainUtil.showToast(saveDialog.mContext, R.string.cancelled);
                saveDialog.dismiss();
                return;
            }
            // On failure the inputs are re-enabled and the button offers Retry, so the user can
            // change the name or folder and call startSave again.
            if (!mResult) {
                MainUtil.showToast(saveDialog.mContext, R.string.fail);
                saveDialog.mDialogLayout.setProgressVisible(false);
                saveDialog.mEditText.setEnabled(true);
                saveDialog.mPathView.setEnabled(true);
                saveDialog.mApplyView.setEnabled(true);
                saveDialog.mApplyView.setText(R.string.retry);
                saveDialog.setCanceledOnTouchOutside(true);
                return;
            }
            if (saveDialog.mListener != null) {
                saveDialog.mListener.onDownload(null, mSavedPath);
            }
            saveDialog.dismiss();
        }

        @Override
        public final void onCancelled() {
            DialogSaveSource saveDialog = mWeakDialog.get();
            if (saveDialog == null || saveDialog.mContext == null
                    || (saveDialog.mTask != this && !saveDialog.mCanceled)) {
                return;
            }
            saveDialog.mTask = null;
            MainUtil.showToast(saveDialog.mContext, R.string.cancelled);
            saveDialog.dismiss();
        }
    }

    /**
     * The dialog shows itself from onViewCreated once the layout is ready; callers do not call
     * show.
     */
    public DialogSaveSource(MainActivity activity, String title, String content,
                            List<String> lines, DialogDownPage.DownPageListener downPageListener) {
        super(activity);
        mActivity = activity;
        mContext = getContext();
        mListener = downPageListener;
        mContent = content;
        mLines = lines;
        mTitle = title;

        setBotView(R.layout.dialog_down_url, new BotViewListener() {
            @Override
            public void onViewCreated(View view) {
                // The title is taken once and cleared; it fills the name line and seeds the
                // suggested file name.
                String title = mTitle;
                mTitle = null;
                if (view == null) {
                    return;
                }
                mDialogLayout = (MyDialogLinear) view;
                TextView titleView = mDialogLayout.findViewById(R.id.path_title);
                mIconView = mDialogLayout.findViewById(R.id.icon_view);
                mNameView = mDialogLayout.findViewById(R.id.name_view);
                mEditFrame = mDialogLayout.findViewById(R.id.edit_frame);
                mExistTitle = mDialogLayout.findViewById(R.id.exist_title);
                mEditText = mDialogLayout.findViewById(R.id.edit_text);
                mPathView = mDialogLayout.findViewById(R.id.path_view);
                mPathInfo = mDialogLayout.findViewById(R.id.path_info);
                mApplyView = mDialogLayout.findViewById(R.id.apply_view);
                if (MainApp.isDark) {
                    ((TextView) mDialogLayout.findViewById(R.id.edit_title))
                            .setTextColor(-6184543);
                    titleView.setTextColor(-6184543);
                    mIconView.setColorAndIcon(-460552,
                            R.drawable.outline_description_dark_24);
                    mExistTitle.setBackgroundColor(-12632257);
                    mExistTitle.setTextColor(-2434342);
                    mNameView.setTextColor(-328966);
                    mEditText.setTextColor(-328966);
                    mPathInfo.setTextColor(-328966);
                    mPathView.setBackgroundResource(R.drawable.selector_normal_dark);
                    mApplyView.setBackgroundResource(R.drawable.selector_normal_dark);
                    mApplyView.setTextColor(-328966);
                } else {
                    ((TextView) mDialogLayout.findViewById(R.id.edit_title))
                            .setTextColor(-10395295);
                    titleView.setTextColor(-10395295);
                    mIconView.setColorAndIcon(-460552,
                            R.drawable.outline_description_black_24);
                    mExistTitle.setBackgroundColor(-460552);
                    mExistTitle.setTextColor(ContextCompat.getColor(
                            mContext, R.color.text_sub));
                    mNameView.setTextColor(-16777216);
                    mEditText.setTextColor(-16777216);
                    mPathInfo.setTextColor(-16777216);
                    mPathView.setBackgroundResource(R.drawable.selector_normal);
                    mApplyView.setBackgroundResource(R.drawable.selector_normal);
                    mApplyView.setTextColor(-14784824);
                }
                titleView.setText(R.string.save_location);
                mApplyView.setText(R.string.save);
                mNameView.setText(title);

                // Loads the known folder list and passes the saved folder through checkUriPath
                // against that list before it is shown.
                mUriList = MainUri.getUriList(mContext);
                PrefPath.mUriDown = MainUri.checkUriPath(mContext, PrefPath.mUriDown, mUriList);

                String fileName = MainUtil.getFileTitle(186, title, "Source");
                updateName(fileName);
                MainUtil.initEditText(mEditText, false);
                mEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        // Empty
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Empty
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Programmatic setText from updateName gives text equal to mFileName and
                        // is ignored; only a different text marks the name as edited.
                        if (mEdited || s == null || MainUtil.isEqualText(mFileName, s.toString())) {
                            return;
                        }
                        mEdited = true;
                    }
                });
                // Any editor action, such as Done on the keyboard, starts the save on the next
                // frame, guarded by mBusy.
                mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int action,
                                                  KeyEvent keyEvent) {
                        if (mEditText == null) {
                            return true;
                        }
                        if (mBusy) {
                            return true;
                        }
                        mBusy = true;
                        mEditText.post(() -> {
                            startSave(DialogSaveSource.this);
                            mBusy = false;
                        });
                        return true;
                    }
                });
                mPathView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no known folders there is nothing to list, so the system folder
                        // picker opens directly.
                        if (mUriList == null || mUriList.isEmpty()) {
                            MainUtil.selectDirectory(mActivity, PrefPath.mUriDown);
                            return;
                        }

                        PopupMenu popupMenu = mPopupMenu;
                        if (popupMenu != null) {
                            return;
                        }

                        if (mPopupMenu != null) {
                            mPopupMenu.dismiss();
                            mPopupMenu = null;
                        }

                        if (mActivity == null || v == null) {
                            return;
                        }

                        if (MainApp.isDark) {
                            mPopupMenu = new PopupMenu(new ContextThemeWrapper(mActivity,
                                    R.style.MenuThemeDark), v);
                        } else {
                            mPopupMenu = new PopupMenu(mActivity, v);
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                && MainUtil.useMenuIcon(mContext)) {
                            NewApiCalls.forceShowIcons(mPopupMenu);
                        }

                        // Item ids run 0 to n-1 for the n known folders, and id n is the
                        // direct-select entry; for three folders, id 3 opens the picker.
                        Menu menu = mPopupMenu.getMenu();
                        int i = 0;
                        for (String path : mUriList) {
                            menu.add(0, i, 0, MainUri.getDisplayPath(mContext, path));
                            ++i;
                        }
                        menu.add(0, i, 0, R.string.direct_select);
                        mPopupMenu.setOnMenuItemClickListener(
                                new PopupMenu.OnMenuItemClickListener() {
                                    @Override
                                    public boolean onMenuItemClick(MenuItem menuItem) {
                                        int index = menuItem.getItemId();
                                        // An id past the folder list, which is the direct-select
                                        // entry, opens the system picker; its result comes back
                                        // through onActivityResult.
                                        if (mUriList == null || index >= mUriList.size()) {
                                            MainUtil.selectDirectory(mActivity, PrefPath.mUriDown);
                                            return true;
                                        }
                                        String path = mUriList.get(index);
                                        if (TextUtils.isEmpty(path)) {
                                            return true;
                                        }
                                        // Picking the current folder changes nothing; a new one is
                                        // saved to preferences and the name line is refreshed.
                                        if (path.equals(PrefPath.mUriDown)) {
                                            return true;
                                        }
                                        PrefPath.mUriDown = path;
                                        PrefSet.saveString(6, mContext, "mUriDown", path);
                                        updateName(null);
                                        return true;
                                    }
                                });
                        // Clearing mPopupMenu on dismiss is what lets the next click build a new
                        // menu, since a non-null mPopupMenu makes the click return early.
                        mPopupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
                            @Override
                            public void onDismiss(PopupMenu menu) {
                                if (mPopupMenu != null) {
                                    mPopupMenu.dismiss();
                                    mPopupMenu = null;
                                }
                            }
                        });
                        // Showing is deferred to a post, and the menu is re-checked in case it was
                        // dismissed in between.
                        if (mainView != null) {
                            mainView.post(() -> {
                                if (mPopupMenu != null) {
                                    mPopupMenu.show();
                                }
                            });
                        }
                    }
                });
                mApplyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mApplyView == null) {
                            return;
                        }
                        if (mBusy) {
                            return;
                        }
                        mBusy = true;
                        // The same button cancels a running task or starts a save, deciding on the
                        // main thread when the posted runnable runs.
                        mApplyView.post(() -> {
                            if (mTask != null) {
                                cancel();
                            } else {
                                startSave(DialogSaveSource.this);
                            }
                            mBusy = false;
                        });
                    }
                });
                show();
            }
        });
    }

    /**
     * Checks run in order: a folder must be chosen, the name must be non-empty, and it must be at
     * most 200 bytes; each failure shows a toast and starts no task.
     */
    public static void startSave(DialogSaveSource dialog) {
        if (dialog.mContext == null || dialog.mEditText == null) {
            return;
        }
        if (TextUtils.isEmpty(PrefPath.mUriDown)) {
            MainUtil.showToast(dialog.mContext, R.string.select_dir);
            return;
        }

        String fileName = MainUtil.getEditText(dialog.mEditText, true);
        if (TextUtils.isEmpty(fileName)) {
            MainUtil.showToast(dialog.mContext, R.string.input_name);
            return;
        }

        // The limit counts bytes in the platform default charset, UTF-8 on Android, so 70
        // three-byte characters (210 bytes) are rejected.
        byte[] fileBytes = fileName.getBytes();
        if (fileBytes != null && fileBytes.length > 200) {
            MainUtil.showToast(dialog.mContext, R.string.long_name);
            return;
        }

        String newName = MainUtil.fixFileName(fileName);
        InputMethodManager imm = (InputMethodManager) dialog.mContext.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(dialog.mEditText.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

        // A task still running is flagged cancelled before a new one replaces it; the old task's
        // callbacks then fail the mTask check.
        if (dialog.mTask != null) {
            dialog.mTask.cancelled = true;
        }
        dialog.mTask = null;
        dialog.mTask = new DialogTask(dialog, newName);
        dialog.mTask.execute();
    }

    /**
     * True when the user cancelled the dialog or the current task's own flag is set.
     */
    public static boolean isCanceled(DialogSaveSource saveDialog) {
        return saveDialog.mCanceled || saveDialog.mTask != null
                && saveDialog.mTask.cancelled;
    }

    /**
     * With no task running, cancel simply closes the dialog; otherwise it only flags the task and
     * disables the controls, leaving the task's callback to dismiss.
     */
    @Override
    public final void cancel() {
        if (mApplyView == null || mTask == null) {
            dismiss();
            return;
        }
        mEditText.setEnabled(false);
        mPathView.setEnabled(false);
        mApplyView.setEnabled(false);
        mApplyView.setText(R.string.canceling);
        mApplyView.setTextColor(MainApp.isDark ? -8355712 : -2434342);
        mCanceled = true;
        if (mTask != null) {
            mTask.cancelled = true;
        }
        // mTask is cleared here, so the later callback relies on mCanceled to pass its check and
        // close the dialog.
        mTask = null;
    }

    /**
     * Releases every view and drops every reference; after the first call mContext is null, so
     * later calls skip the cleanup and super.dismiss.
     */
    @Override
    public final void dismiss() {
        dialogShown = false;
        if (mContext == null) {
            return;
        }
        // Flagging the task stops a running write at its next line check.
        if (mTask != null) {
            mTask.cancelled = true;
        }
        mTask = null;

        if (mPopupMenu != null) {
            mPopupMenu.dismiss();
            mPopupMenu = null;
        }
        if (mDialogLayout != null) {
            mDialogLayout.release();
            mDialogLayout = null;
        }
        if (mIconView != null) {
            mIconView.release();
            mIconView = null;
        }
        if (mEditFrame != null) {
            mEditFrame.release();
            mEditFrame = null;
        }
        if (mEditText != null) {
            mEditText.release();
            mEditText = null;
        }
        if (mPathView != null) {
            mPathView.release();
            mPathView = null;
        }
        mActivity = null;
        mContext = null;
        mListener = null;
        mNameView = null;
        mExistTitle = null;
        mPathInfo = null;
        mApplyView = null;
        mLastName = null;
        mFileName = null;
        mContent = null;
        mLines = null;
        mUriList = null;
        super.dismiss();
    }

    /**
     * Handles only request code 18 and returns true for it even when the picker was cancelled, so
     * the caller treats the result as consumed.
     */
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 18) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            Uri uriData = data.getData();
            if (uriData == null) {
                MainUtil.showToast(mContext, R.string.invalid_path);
                return true;
            }

            String uriPath = MainUri.getUriString(uriData);
            if (TextUtils.isEmpty(uriPath)) {
                MainUtil.showToast(mContext, R.string.invalid_path);
                return true;
            }
            // A newly picked folder is kept in memory and in preferences, and the name is
            // refreshed against it.
            if (!uriPath.equals(PrefPath.mUriDown)) {
                PrefPath.mUriDown = uriPath;
                PrefSet.saveString(6, mContext, "mUriDown", uriPath);
                updateName(null);
            }
            // Takes permission on the picked URI so the folder can be written later, even if it is
            // the same folder as before.
            MainUtil.takeUriPermission(mContext, uriData);
        }
        return true;
    }

    /**
     * Passing null keeps the last suggested name, which lets a folder change refresh the view
     * without losing the base name.
     */
    public final void updateName(String srcName) {
        if (mEditText == null) {
            return;
        }
        if (!TextUtils.isEmpty(srcName)) {
            mLastName = srcName;
        }
        // A name the user typed wins over the suggestion; either one is passed through fixFileName
        // before use.
        String fileName = MainUtil.fixFileName(mEdited ? MainUtil.getEditText(
                mEditText, true) : mLastName);
        // Without a folder, the name is still shown, but the path line shows "not selected" and no
        // extension is added.
        if (TextUtils.isEmpty(PrefPath.mUriDown)) {
            mFileName = fileName;
            mEditText.setText(fileName);
            mPathInfo.setText(R.string.not_selected);
            mPathInfo.setTextColor(-769226);
            mEditFrame.setDrawLine(true);
            mExistTitle.setVisibility(View.GONE);
            return;
        }
        mPathInfo.setText(MainUri.getDisplayPath(mContext, PrefPath.mUriDown));
        mPathInfo.setTextColor(MainApp.isDark ? -328966 : -16777216);

        if (TextUtils.isEmpty(fileName)) {
            mFileName = fileName;
            mEditText.setText(fileName);
            mEditFrame.setDrawLine(true);
            mExistTitle.setVisibility(View.GONE);
            return;
        }
        // A name for which hasExtension is false, such as Page, gets .txt added by addExtension
        // before it is shown and stored.
        if (!MainUtil.hasExtension(fileName)) {
            fileName = MainUtil.addExtension(fileName, ".txt");
        }
        mEditFrame.setDrawLine(true);
        mExistTitle.setVisibility(View.GONE);
        mFileName = fileName;
        mEditText.setText(fileName);
    }
}

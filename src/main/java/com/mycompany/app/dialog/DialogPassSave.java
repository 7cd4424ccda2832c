/*
 * Builds a bottom dialog where the user names a CSV export of saved passwords and picks a target
 * folder, then runs a DialogTask to write the file. The constructor wires the views inside the
 * setBotView callback and only calls show() once they are ready. startSave checks the inputs and
 * creates the task. The task reads DbBookPass rows for the current secret mode into mSavedItems,
 * creates the file under PrefPath.mUriDown, and writes it through writeCsv and escapeCsv. The
 * fields mTask, mCanceled and mActionBusy are shared between the click handlers, cancelOrDismiss,
 * the task callbacks and writeCsv, and together they decide whether the apply button saves,
 * cancels or retries.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.database.Cursor;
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
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookPass;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.setting.SettingPassList;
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

/**
 * Bottom dialog that exports stored passwords to a CSV file in the directory kept in
 * PrefPath.mUriDown. It shows progress and a cancel option while the export runs.
 */
public class DialogPassSave extends MyDialogBottom {

    public static final int DEFAULT_POS = 0;

    public MainActivity mActivity;
    public Context mContext;

    public MyDialogLinear mDialogView;
    public MyRoundImage mIconView;
    public TextView mNameView;
    public MyLineLinear mEditFrame;
    public TextView mExistTitle;
    public MyEditText mEditText;
    public MyLineRelative mPathView;
    public TextView mPathInfo;
    public TextView mApplyView;

    public PopupMenu mPopupMenu;

    /**
     * mDefaultName holds the generated default file name. mLastName holds the last text the dialog
     * itself put into the edit field.
     */
    public String mDefaultName;
    public String mLastName;
    /**
     * Becomes true once the user types text that differs from mLastName. After that the watcher
     * stops comparing, and the field text is used instead of mDefaultName when the name is
     * computed.
     */
    public boolean mNameEdited;

    /**
     * Set before a save or cancel runnable is posted and cleared after it runs, so repeated taps
     * or editor actions in between are ignored.
     */
    public boolean mActionBusy;
    /**
     * Reset to false by the DialogTask constructor and set by cancelOrDismiss. writeCsv reads it
     * to stop between rows, and onPostExecute reads it to report a cancel even after mTask was
     * cleared.
     */
    public boolean mCanceled;

    /**
     * Non-null only while an export is pending. The apply button uses it to choose between
     * starting a save and cancelling the current one.
     */
    public DialogTask mTask;
    /**
     * Rows loaded by the task. They are cleared on every outcome so the exported passwords are not
     * kept in the dialog.
     */
    public List<MainItem.ChildItem> mSavedItems;
    /**
     * Candidate folders for the location popup. Each popup item id is an index into this list.
     */
    public ArrayList<String> mUriList;

    /**
     * Takes a SettingPassList as the owning activity. All view setup happens in the callback
     * passed to setBotView, and show() is its last step, so the dialog never appears half-wired.
     */
    public DialogPassSave(SettingPassList activity) {
        super(activity);

        mActivity = activity;
        mContext = getContext();

        setBotView(R.layout.dialog_down_url, new BotViewListener() {
            @Override
            public void onViewCreated(View view) {
                // A null view returns before show(), so the dialog is simply never displayed.
                if (view == null) {
                    return;
                }

                mDialogView = (MyDialogLinear) view;
                TextView pathTitle = view.findViewById(R.id.path_title);
                mIconView = view.findViewById(R.id.icon_view);
                mNameView = view.findViewById(R.id.name_view);
                mEditFrame = view.findViewById(R.id.edit_frame);
                mExistTitle = view.findViewById(R.id.exist_title);
                mEditText = view.findViewById(R.id.edit_text);
                mPathView = view.findViewById(R.id.path_view);
                mPathInfo = view.findViewById(R.id.path_info);
                mApplyView = view.findViewById(R.id.apply_view);

                // Applies the dark or light colors and drawables to the titles, icon, texts and
                // the two clickable rows.
                if (MainApp.isDark) {
                    ((TextView) view.findViewById(R.id.edit_title)).setTextColor(-6184543);
                    pathTitle.setTextColor(-6184543);
                    mIconView.setColorAndIcon(-460552, R.drawable.outline_lock_dark_24);
                    mExistTitle.setBackgroundColor(-12632257);
                    mExistTitle.setTextColor(-2434342);
                    mNameView.setTextColor(-328966);
                    mEditText.setTextColor(-328966);
                    mPathInfo.setTextColor(-328966);
                    mPathView.setBackgroundResource(R.drawable.selector_normal_dark);
                    mApplyView.setBackgroundResource(R.drawable.selector_normal_dark);
                    mApplyView.setTextColor(-328966);
                } else {
                    ((TextView) view.findViewById(R.id.edit_title)).setTextColor(-10395295);
                    pathTitle.setTextColor(-10395295);
                    mIconView.setColorAndIcon(-460552, R.drawable.outline_lock_black_24);
                    mExistTitle.setBackgroundColor(-460552);
                    mExistTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text_sub));
                    mNameView.setTextColor(-16777216);
                    mEditText.setTextColor(-16777216);
                    mPathInfo.setTextColor(-16777216);
                    mPathView.setBackgroundResource(R.drawable.selector_normal);
                    mApplyView.setBackgroundResource(R.drawable.selector_normal);
                    mApplyView.setTextColor(-14784824);
                }

                pathTitle.setText(R.string.save_location);
                mApplyView.setText(R.string.save);

                // The default name is a fixed prefix followed by the date text from
                // MainUtil.getDateText. If that text ends with a dot, the single trailing dot is
                // dropped before it is joined with an underscore. If the date text is empty, the
                // prefix is used alone.
                String defaultName = "Soul_passwords";
                String dateStr = MainUtil.getDateText(System.currentTimeMillis());
                if (!TextUtils.isEmpty(dateStr) && dateStr.endsWith(".")) {
                    dateStr = dateStr.substring(0, dateStr.length() - 1);
                }
                if (!TextUtils.isEmpty(dateStr)) {
                    defaultName += "_" + dateStr;
                }
                mNameView.setText(defaultName);

                // Reloads the known folder URIs and passes the stored download path through
                // MainUri.checkUriPath against them. The result is written back into the shared
                // static PrefPath.mUriDown.
                mUriList = MainUri.getUriList(mContext);
                PrefPath.mUriDown = MainUri.checkUriPath(mContext, PrefPath.mUriDown,
                        mUriList);
                if (mEditText != null) {
                    if (!TextUtils.isEmpty(defaultName)) {
                        mDefaultName = defaultName;
                    }
                    // At construction mNameEdited is still false, so this yields the default name
                    // after MainUtil.fixFileName. mLastName records it so the watcher can tell
                    // user edits from this initial setText.
                    String newName = MainUtil.fixFileName(mNameEdited ? MainUtil.getEditText(mEditText, true)
                            : mDefaultName);
                    // With no folder chosen, the path row shows a not-selected message in a
                    // warning color, but the name field is still filled so the user only has to
                    // pick a location.
                    if (TextUtils.isEmpty(PrefPath.mUriDown)) {
                        mLastName = newName;
                        mEditText.setText(newName);
                        mPathInfo.setText(R.string.not_selected);
                        mPathInfo.setTextColor(-769226);
                        mEditFrame.setDrawLine(true);
                        mExistTitle.setVisibility(View.GONE);
                    } else {
                        // With a folder set, its display form from MainUri.getDisplayPath is shown
                        // in the normal text color.
                        mPathInfo.setText(MainUri.getDisplayPath(mContext, PrefPath.mUriDown));
                        mPathInfo.setTextColor(
                                MainApp.isDark ? -328966 : -16777216);
                        if (TextUtils.isEmpty(newName)) {
                            mLastName = newName;
                            mEditText.setText(newName);
                            mEditFrame.setDrawLine(true);
                            mExistTitle.setVisibility(View.GONE);
                        } else {
                            mEditFrame.setDrawLine(true);
                            mExistTitle.setVisibility(View.GONE);
                            mLastName = newName;
                            mEditText.setText(newName);
                        }
                    }
                }
                MainUtil.initEditText(mEditText, false);
                // Only afterTextChanged matters here. It flips mNameEdited once, the first time
                // the text differs from mLastName, and returns early on every later change.
                mEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {
                        // Ignore
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Ignore
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (mNameEdited || s == null) {
                            return;
                        }
                        if (!MainUtil.isEqualText(mLastName, s.toString())) {
                            mNameEdited = true;
                        }
                    }
                });
                // The keyboard action starts a save just like the apply button and shares the same
                // mActionBusy guard. It returns true to consume the action even when it is
                // skipped.
                mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (mEditText == null) {
                            return true;
                        }
                        if (mActionBusy) {
                            return true;
                        }
                        mActionBusy = true;
                        // startSave runs from a posted runnable, and the busy flag is cleared only
                        // after it returns. A second action arriving before the runnable executes
                        // is therefore dropped.
                        mEditText.post(new Runnable() {
                            @Override
                            public void run() {
                                startSave(DialogPassSave.this);
                                mActionBusy = false;
                            }
                        });
                        return true;
                    }
                });
                // With no stored folder URIs, a click goes straight to MainUtil.selectDirectory.
                // Otherwise it builds a popup that lists those folders plus a direct-select entry.
                mPathView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mUriList == null || mUriList.isEmpty()) {
                            MainUtil.selectDirectory(mActivity, PrefPath.mUriDown);
                            return;
                        }
                        // Only one popup exists at a time; a click while one is open does nothing.
                        if (mPopupMenu != null) {
                            return;
                        }
                        if (mPopupMenu != null) {
                            mPopupMenu.dismiss();
                            mPopupMenu = null;
                        }
                        if (mActivity == null || view == null) {
                            return;
                        }
                        // In dark mode the popup is built on a ContextThemeWrapper with the dark
                        // menu style so its items match the dialog.
                        if (MainApp.isDark) {
                            mPopupMenu = new PopupMenu(new ContextThemeWrapper(mActivity,
                                    R.style.MenuThemeDark), view);
                        } else {
                            mPopupMenu = new PopupMenu(mActivity, view);
                        }
                        // On API level M and above, when MainUtil.useMenuIcon allows it, the menu
                        // is passed to NewApiCalls.forceShowIcons.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                && MainUtil.useMenuIcon(mContext)) {
                            NewApiCalls.forceShowIcons(mPopupMenu);
                        }
                        Menu menu = mPopupMenu.getMenu();
                        // Item ids are positions in mUriList, and the extra entry gets id equal to
                        // mUriList.size(). For example, with two folders, ids 0 and 1 are folders
                        // and id 2 is direct select.
                        int index = 0;
                        for (String uriFull : mUriList) {
                            menu.add(Menu.NONE, index, Menu.NONE,
                                    MainUri.getDisplayPath(mContext, uriFull));
                            index++;
                        }
                        menu.add(Menu.NONE, index, Menu.NONE, R.string.direct_select);
                        mPopupMenu.setOnMenuItemClickListener(
                                new PopupMenu.OnMenuItemClickListener() {
                                    @Override
                                    public boolean onMenuItemClick(MenuItem item) {
                                        int index = item.getItemId();
                                        // An id at or past the list size, or a list that has
                                        // become null, means direct select, which opens the
                                        // directory picker.
                                        if (mUriList == null || index >= mUriList.size()) {
                                            MainUtil.selectDirectory(mActivity, PrefPath.mUriDown);
                                            return true;
                                        }
                                        String uriFull = mUriList.get(index);
                                        if (TextUtils.isEmpty(uriFull)) {
                                            return true;
                                        }
                                        // Picking the folder that is already current changes
                                        // nothing and skips saving the preference.
                                        if (uriFull.equals(PrefPath.mUriDown)) {
                                            return true;
                                        }
                                        // Stores the new folder both in the static field and
                                        // through PrefSet.saveString under the key "mUriDown",
                                        // then refreshes the path text and resets its color.
                                        PrefPath.mUriDown = uriFull;
                                        PrefSet.saveString(6, mContext, "mUriDown",
                                                PrefPath.mUriDown);
                                        if (mPathInfo != null) {
                                            mPathInfo.setText(
                                                    MainUri.getDisplayPath(mContext, PrefPath.mUriDown));
                                            mPathInfo.setTextColor(MainApp.isDark
                                                    ? -328966
                                                    : -16777216);
                                        }
                                        return true;
                                    }
                                });
                        // Clearing mPopupMenu on dismiss is what lets the next path click build a
                        // new popup past the one-at-a-time check.
                        mPopupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
                            @Override
                            public void onDismiss(PopupMenu menu) {
                                if (mPopupMenu != null) {
                                    mPopupMenu.dismiss();
                                    mPopupMenu = null;
                                }
                            }
                        });
                        // The popup is shown from a post on the dialog's main view. It re-checks
                        // mPopupMenu because a dismiss may have cleared it before the runnable
                        // runs.
                        View mainView = DialogPassSave.this.mainView;
                        if (mainView != null) {
                            mainView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mPopupMenu != null) {
                                        mPopupMenu.show();
                                    }
                                }
                            });
                        }
                    }
                });
                // While mTask exists, the button acts as cancel; otherwise it starts a save or a
                // retry. The same busy flag and posted runnable pattern as the editor action
                // applies.
                mApplyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mApplyView == null) {
                            return;
                        }
                        if (mActionBusy) {
                            return;
                        }
                        mActionBusy = true;
                        mApplyView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mTask != null) {
                                    cancelOrDismiss();
                                } else {
                                    startSave(DialogPassSave.this);
                                }
                                mActionBusy = false;
                            }
                        });
                    }
                });
                show();
            }
        });
    }

    /**
     * Cancel requests go through cancelOrDismiss, so during an export they stop the task and leave
     * the dialog open until the task reports back.
     */
    @Override
    public final void cancel() {
        cancelOrDismiss();
    }

    /**
     * dismissed state is recorded first. Once mContext has been nulled by an earlier call, every
     * later call returns early, so the release steps and super.dismiss run only once.
     */
    @Override
    public final void dismiss() {
        dialogShown = false;
        if (mContext == null) {
            return;
        }

        // Flagging the task lets writeCsv and the task stop at their next check. Dropping mTask
        // detaches it from the dialog.
        if (mTask != null) {
            mTask.cancelled = true;
        }
        mTask = null;
        if (mPopupMenu != null) {
            mPopupMenu.dismiss();
            mPopupMenu = null;
        }
        // The custom views are released before every reference is nulled, including the loaded
        // rows and URI list.
        if (mDialogView != null) {
            mDialogView.release();
            mDialogView = null;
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
        mNameView = null;
        mExistTitle = null;
        mPathInfo = null;
        mApplyView = null;
        mDefaultName = null;
        mLastName = null;
        mSavedItems = null;
        mUriList = null;
        super.dismiss();
    }

    /**
     * With no task or no views, this is a plain dismiss. Otherwise it locks the inputs, shows the
     * canceling label in a dimmed color and flags the cancel. The dialog stays open until the
     * task's onPostExecute or onCancelled dismisses it.
     */
    public final void cancelOrDismiss() {
        if (mApplyView == null || mTask == null) {
            dismiss();
            return;
        }
        mEditText.setEnabled(false);
        mPathView.setEnabled(false);
        mApplyView.setEnabled(false);
        mApplyView.setText(R.string.canceling);
        mApplyView.setTextColor(MainApp.isDark ? -8355712 : -2434342);
        // mTask is nulled just below, so writeCsv can then see the cancel only through mCanceled.
        // That is why the flag is set here.
        mCanceled = true;
        if (mTask != null) {
            mTask.cancelled = true;
        }
        mTask = null;
    }

    /**
     * Rejects the request with a toast when no folder is set, the name is empty, or the name is
     * too long. Otherwise it hides the keyboard and starts a new DialogTask that replaces any
     * running one.
     */
    public static void startSave(DialogPassSave dialog) {
        Context context = dialog.mContext;
        if (context == null || dialog.mEditText == null) {
            return;
        }

        if (TextUtils.isEmpty(PrefPath.mUriDown)) {
            MainUtil.showToast(context, R.string.select_dir);
            return;
        }
        String fileName = MainUtil.getEditText(dialog.mEditText, true);
        if (TextUtils.isEmpty(fileName)) {
            MainUtil.showToast(context, R.string.input_name);
            return;
        }

        // The limit counts bytes in the default charset, not characters. For example, 100
        // characters that each encode to 3 bytes give 300 bytes and are rejected.
        byte[] nameBytes = fileName.getBytes();
        if (nameBytes != null && nameBytes.length > 200) {
            MainUtil.showToast(context, R.string.long_name);
            return;
        }
        // The extension is added before MainUtil.fixFileName runs, so the whole final file name
        // passes through it.
        String fileNew = MainUtil.fixFileName(fileName + ".csv");

        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(dialog.mEditText.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        // Any earlier task is flagged cancelled before the reference is replaced, so at most one
        // task is tied to the dialog.
        if (dialog.mTask != null) {
            dialog.mTask.cancelled = true;
        }
        dialog.mTask = null;
        dialog.mTask = new DialogTask(dialog, fileNew);
        dialog.mTask.execute();
    }

    /**
     * Holds the dialog only through a WeakReference. Each callback re-reads it and returns quietly
     * when the dialog is gone.
     */
    public static class DialogTask extends MyAsyncTask {

        public final WeakReference<DialogPassSave> mTaskRef;
        public String mFileName;
        public boolean mSuccess;

        /**
         * Runs inside startSave before execute(). It puts the dialog into its busy state: progress
         * shown, name and path locked, and the apply button enabled and relabelled as cancel.
         * Touches outside the dialog no longer close it.
         */
        public DialogTask(DialogPassSave dialog, String fileNew) {
            mTaskRef = new WeakReference<>(dialog);
            DialogPassSave dialogView = mTaskRef.get();
            if (dialogView == null) {
                return;
            }

            mFileName = fileNew;

            dialogView.mCanceled = false;
            dialogView.mSavedItems = null;
            dialogView.mDialogView.setProgressVisible(true);
            dialogView.mEditText.setEnabled(false);
            dialogView.mPathView.setEnabled(false);
            dialogView.mApplyView.setEnabled(true);
            dialogView.mApplyView.setText(R.string.cancel);
            dialogView.setCanceledOnTouchOutside(false);
        }

        /**
         * Queries the password table, builds the item list, creates the target file and writes it.
         * The outcome is left in mSuccess and dialog.mSavedItems for onPostExecute.
         */
        @Override
        public final void doInBackground() {
            if (mTaskRef == null) {
                return;
            }
            DialogPassSave dialog = mTaskRef.get();
            if (dialog == null || cancelled) {
                return;
            }
            Context context = dialog.mContext;
            if (context == null) {
                mSuccess = false;
                return;
            }

            // Only rows whose _secret value matches the current PrefSync.secretMode, "1" or "0",
            // are exported.
            String[] selectionArgs = {PrefSync.secretMode ? "1" : "0"};
            List<MainItem.ChildItem> itemList = null;
            Cursor cursor = null;
            try {
                cursor = DbUtil.query(DbBookPass.getInstance(context).getWritableDatabase(),
                        "DbBookPass_table", null, "_secret=?", selectionArgs, null);
                // When the query returns no rows, itemList stays null. That ends with mSuccess
                // false, which onPostExecute reports as no passwords rather than as a failure.
                if (cursor != null && cursor.moveToFirst()) {
                    int pathIndex = cursor.getColumnIndex("_path");
                    int userIndex = cursor.getColumnIndex("_user_val");
                    int passIndex = cursor.getColumnIndex("_pass_val");
                    int urlIndex = cursor.getColumnIndex("_rsv1");
                    itemList = new ArrayList<>();
                    do {
                        MainItem.ChildItem item = new MainItem.ChildItem();
                        item.path = cursor.getString(pathIndex);
                        item.userName = cursor.getString(userIndex);
                        item.password = cursor.getString(passIndex);
                        item.url = cursor.getString(urlIndex);
                        if (TextUtils.isEmpty(item.url)) {
                            item.url = "https://" + item.path;
                        }
                        itemList.add(item);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (cursor != null) {
                cursor.close();
            }

            dialog.mSavedItems = itemList;
            if (dialog.mSavedItems == null || dialog.mSavedItems.isEmpty()) {
                mSuccess = false;
                return;
            }

            // Creates the output file entry named mFileName in the chosen folder. A null result
            // ends the task as a failure before any stream is opened.
            MainUri.UriItem uriItem = MainUri.createUriItem(context, PrefPath.mUriDown, null, mFileName);
            if (uriItem == null) {
                mSuccess = false;
                return;
            }

            OutputStream outputStream = null;
            BufferedWriter writer = null;
            boolean result = false;
            try {
                outputStream = context.getContentResolver().openOutputStream(uriItem.uri);
                writer = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                // writeCsv returns true only when every row was written without a cancel or an
                // exception.
                result = dialog.writeCsv(context, writer, dialog.mSavedItems, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Closing the writer pushes out its buffered text. A close failure therefore marks the
            // export failed even if every write call succeeded.
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    result = false;
                }
            }
            // The stream is closed on its own as well. A failure there also turns the result into
            // a failure.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    result = false;
                }
            }
            mSuccess = result;
        }

        /**
         * Clears the task and the loaded rows, shows the cancelled toast and closes the dialog.
         */
        @Override
        public final void onCancelled() {
            if (mTaskRef == null) {
                return;
            }

            DialogPassSave dialog = mTaskRef.get();
            if (dialog == null) {
                return;
            }

            dialog.mTask = null;
            dialog.mSavedItems = null;
            MainUtil.showToast(dialog.mContext, R.string.cancelled);
            dialog.dismiss();
        }

        /**
         * Outcomes are checked in a fixed order: a user cancel, then no rows, then a write
         * failure, then success. A cancel therefore wins even when the file was fully written.
         */
        @Override
        public final void onPostExecute() {
            if (mTaskRef == null) {
                return;
            }
            DialogPassSave dialog = mTaskRef.get();
            if (dialog == null) {
                return;
            }

            dialog.mTask = null;
            if (dialog.mCanceled) {
                dialog.mSavedItems = null;
                MainUtil.showToast(dialog.mContext, R.string.cancelled);
                dialog.dismiss();
                return;
            }

            // No rows means there was nothing to export, so the dialog closes with the no-password
            // message.
            if (dialog.mSavedItems == null || dialog.mSavedItems.isEmpty()) {
                dialog.mSavedItems = null;
                MainUtil.showToast(dialog.mContext, R.string.no_password);
                dialog.dismiss();
                return;
            }

            // On failure the dialog stays open with its inputs unlocked and the button relabelled
            // as retry. Because mTask is already null, the next click calls startSave again.
            if (!mSuccess) {
                MainUtil.showToast(dialog.mContext, R.string.fail);
                dialog.mSavedItems = null;
                dialog.mDialogView.setProgressVisible(false);
                dialog.mEditText.setEnabled(true);
                dialog.mPathView.setEnabled(true);
                dialog.mApplyView.setEnabled(true);
                dialog.mApplyView.setText(R.string.retry);
                dialog.setCanceledOnTouchOutside(true);
                return;
            }

            dialog.mSavedItems = null;
            MainUtil.showToast(dialog.mContext, R.string.success);
            dialog.dismiss();
        }
    }

    /**
     * Writes a header line and then one line per item, in list order, as name, url, username and
     * password, where the name column holds item.path. It returns false on an empty list, on a
     * cancel, or on any caught error, including OutOfMemoryError. slideMode is not read.
     */
    public final boolean writeCsv(Context context, BufferedWriter writer, List<MainItem.ChildItem> itemList,
                                  int slideMode) {
        if (itemList == null || itemList.isEmpty()) {
            return false;
        }
        try {
            writer.write("name,url,username,password\n");

            for (MainItem.ChildItem item : itemList) {
                // Cancellation is checked before each row, so a cancel stops the export at a row
                // boundary and leaves a partial file behind.
                if (mCanceled || (mTask != null && mTask.cancelled)) {
                    return false;
                }

                writer.write(escapeCsv(item.path) + "," + escapeCsv(item.url) + ","
                        + escapeCsv(item.userName) + "," + escapeCsv(item.password) + "\n");
            }
            return true;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // Quotes a CSV field when it holds a separator, quote or line break
    private static String escapeCsv(String value) {
        // A value is returned unchanged unless it contains a comma, a double quote, a line feed or
        // a carriage return. Otherwise it is wrapped in quotes with inner quotes doubled. For
        // example, a"b,c becomes "a""b,c".
        if (value == null || (value.indexOf(',') < 0 && value.indexOf('"') < 0
                && value.indexOf('\n') < 0 && value.indexOf('\r') < 0)) {
            return value;
        }
        return "\"" + value.replace("\"", "\"\"") + "\"";
    }
}

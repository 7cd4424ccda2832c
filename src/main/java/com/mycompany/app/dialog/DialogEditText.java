/*
 * Shows a bottom dialog with one text field that works in one of three modes fixed at
 * construction: password entry when passmode is set, URL entry when the title is news_info_1 or
 * url, and plain name entry otherwise. The setBotView callback finds the views, sets the input
 * type and title for the mode, and opens the soft keyboard. It also routes the keyboard action and
 * apply button to the static submit behind the mBusy flag. submit validates the text for the mode
 * and calls EditTextListener.onApply. When a non-empty mPassword is held, submit instead locks the
 * input and a DialogTask checks the entered password against the zip at that path, calling onApply
 * only on a match. cancel reports onCancel before dismiss, which flags any running task and clears
 * all references.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.compress.CompressUtilZip2;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyEditText;
import com.mycompany.app.view.MyLineFrame;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyRoundImage;

import java.lang.ref.WeakReference;

public class DialogEditText extends MyDialogBottom {

    public Context mContext;
    public EditTextListener mListener;
    /**
     * The one pending password check; replaced in submit and set to null by the task itself when
     * it finishes, or by dismiss.
     */
    public DialogTask mTask;
    /**
     * When non-empty, submit passes this value to DialogTask as the zip path to test; when empty,
     * a typed password goes straight to onApply.
     */
    public String mPassword;
    public final int mTitleRes;
    /**
     * Read once and set to null at the start of the view callback.
     */
    public String mFileName;
    public final boolean mShowName;
    /**
     * In the constructor passmode wins over the title-based URL mode, so both flags are never set
     * there together.
     */
    public boolean mUrlMode;
    public boolean mPassMode;

    public MyDialogLinear mDialogView;
    public TextView mTitleView;
    public MyLineFrame mIconFrame;
    public MyRoundImage mIconView;
    public TextView mNameView;
    public MyButtonCheck mPassCheck;
    public MyEditText mEditText;
    public MyLineText mApplyView;

    /**
     * Set while a posted submit waits on the UI queue; it does not cover the background check,
     * which is guarded by the apply view's activated state instead.
     */
    public boolean mBusy;

    public DialogEditText(MainActivity activity, int titleRes, String password,
                          String name, boolean passmode, EditTextListener listener) {
        super(activity);

        mContext = getContext();
        mListener = listener;
        mPassword = password;
        if (passmode) {
            mPassMode = true;
        } else if (titleRes == R.string.news_info_1
                || titleRes == R.string.url) {
            mUrlMode = true;
        }
        mTitleRes = titleRes;
        mFileName = name;
        mShowName = false;

        setBotView(R.layout.dialog_edit_text, new MyDialogBottom.BotViewListener() {
            @Override
            public void onViewCreated(View view) {
                String fileName = mFileName;
                mFileName = null;

                if (view == null) {
                    return;
                }

                mDialogView = (MyDialogLinear) view;
                mTitleView = mDialogView.findViewById(R.id.edit_title);
                mEditText = mDialogView.findViewById(R.id.edit_text);
                mApplyView = mDialogView.findViewById(R.id.apply_view);

                if (MainApp.isDark) {
                    mTitleView.setTextColor(-6184543);
                    mEditText.setTextColor(-328966);
                    mApplyView.setBackgroundResource(R.drawable.selector_normal_dark);
                    mApplyView.setTextColor(-328966);
                } else {
                    mTitleView.setTextColor(-10395295);
                    mEditText.setTextColor(-16777216);
                    mApplyView.setBackgroundResource(R.drawable.selector_normal);
                    mApplyView.setTextColor(-14784824);
                }

                if (mShowName) {
                    mIconFrame = mDialogView.findViewById(R.id.icon_frame);
                    mIconView = mDialogView.findViewById(R.id.icon_view);
                    mNameView = mDialogView.findViewById(R.id.name_view);
                    if (MainApp.isDark) {
                        mNameView.setTextColor(-328966);
                    } else {
                        mNameView.setTextColor(-16777216);
                    }

                    mIconFrame.setVisibility(View.VISIBLE);
                    mIconView.setColorAndIcon(-460552,
                            R.drawable.outline_note_zip_black_24);
                    mNameView.setText(fileName);
                }

                // news_info_1 gets a literal title; any other positive resource id is used as is,
                // and zero or a negative value falls back to R.string.name.
                if (mTitleRes == R.string.news_info_1) {
                    mTitleView.setText("RSS Feed URL");
                } else {
                    mTitleView.setText(mTitleRes > 0 ? mTitleRes : R.string.name);
                }

                if (mPassMode) {
                    mPassCheck = mDialogView.findViewById(R.id.pass_show);
                    if (MainApp.isDark) {
                        mPassCheck.setCheckImage(R.drawable.outline_visibility_off_dark_24,
                                R.drawable.outline_visibility_dark_24);
                    } else {
                        mPassCheck.setCheckImage(R.drawable.outline_visibility_off_black_24,
                                R.drawable.outline_visibility_black_24);
                    }

                    // An end margin of one icon plus its spacing leaves room for the visibility
                    // toggle, which only this mode shows.
                    FrameLayout.LayoutParams layoutParams =
                            (FrameLayout.LayoutParams) mEditText.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.setMarginEnd(MainApp.iconSpace + MainApp.iconSize);
                    }

                    mPassCheck.setVisibility(View.VISIBLE);
                    mPassCheck.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mPassCheck == null) {
                                return;
                            }

                            // checked means the password is shown: a tap while checked masks it
                            // again with a password input type and transformation, otherwise the
                            // text becomes plain web input with no transformation.
                            if (mPassCheck.checked) {
                                mPassCheck.setChecked(false, true);
                                mEditText.setInputType(
                                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                                mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            } else {
                                mPassCheck.setChecked(true, true);
                                mEditText.setInputType(
                                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT);
                                mEditText.setTransformationMethod(null);
                            }

                            // After switching, the cursor is put after the last character; an
                            // empty field has nothing to place.
                            String nameText = MainUtil.getEditText(mEditText, false);
                            if (TextUtils.isEmpty(nameText)) {
                                return;
                            }
                            mEditText.setSelection(nameText.length());
                        }
                    });

                    // Password mode always starts masked, matching an unchecked toggle.
                    mEditText.setInputType(
                            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    mEditText.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT);
                }

                // URL mode starts from PrefZtwo.lastUrl when one is stored; select-all on focus
                // below lets the first keystroke replace it.
                if (mUrlMode) {
                    if (!TextUtils.isEmpty(PrefZtwo.lastUrl)) {
                        mEditText.setText(PrefZtwo.lastUrl);
                    }

                    mEditText.setHint("https://...");
                    mEditText.setHintTextColor(-8289919);
                }

                mEditText.setSelectAllOnFocus(true);
                mEditText.requestFocus();
                // The keyboard is requested 200 ms later, after focus has been taken; the null
                // checks cover a dialog dismissed in the meantime, since dismiss clears both
                // fields.
                mEditText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mContext == null || mEditText == null) {
                            return;
                        }
                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
                    }
                }, 200);

                mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Returning true consumes every editor action, including the ignored ones.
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
                                submit(DialogEditText.this);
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

                        // submit sets activated while a password check is running, so taps are
                        // ignored until DialogTask restores the button on failure.
                        if (mApplyView.isActivated()) {
                            return;
                        }

                        if (mBusy) {
                            return;
                        }

                        mBusy = true;
                        // submit is posted, and mBusy is cleared right after it returns on the UI
                        // thread, so a quick second tap before the post runs is dropped.
                        mApplyView.post(new Runnable() {
                            @Override
                            public void run() {
                                submit(DialogEditText.this);
                                mBusy = false;
                            }
                        });
                    }
                });

                show();
            }
        });
    }

    /**
     * Does nothing without a field or a listener, then branches on the mode set in the
     * constructor. Each path either shows a toast and returns or ends in onApply, except the
     * password check, which defers onApply to DialogTask.
     */
    public static void submit(DialogEditText dialog) {
        if (dialog.mEditText == null || dialog.mListener == null) {
            return;
        }

        if (dialog.mUrlMode) {
            String url = MainUtil.getEditText(dialog.mEditText, true);
            // URL mode rejects empty input, then accepts only values that URLUtil.isNetworkUrl
            // sees as http or https after normalizeUrl.
            if (TextUtils.isEmpty(url)) {
                MainUtil.showToast(dialog.mContext, R.string.empty);
                return;
            }

            url = MainUtil.normalizeUrl(url);
            if (!URLUtil.isNetworkUrl(url)) {
                MainUtil.showToast(dialog.mContext, R.string.invalid_url);
                return;
            }

            dialog.mListener.onApply(url);
        } else if (!dialog.mPassMode) {
            String nameText = MainUtil.getEditText(dialog.mEditText, true);
            dialog.mListener.onApply(nameText);
        } else {
            // The password is read with the flag false and run through MainUtil.trimText; only if
            // that leaves text does it go on.
            String password = MainUtil.getEditText(dialog.mEditText, false);
            password = MainUtil.trimText(password);
            if (TextUtils.isEmpty(password)) {
                MainUtil.showToast(dialog.mContext, R.string.input_password);
                return;
            }

            // With no zip path to test, the typed password is accepted unchecked.
            if (TextUtils.isEmpty(dialog.mPassword)) {
                dialog.mListener.onApply(password);
                return;
            }

            // lock the input while the password is checked in the background
            dialog.setCanceledOnTouchOutside(false);
            dialog.mDialogView.setProgressVisible(true);
            dialog.mEditText.setEnabled(false);
            dialog.mApplyView.setEnabled(false);
            dialog.mApplyView.setActivated(true);
            dialog.mApplyView.setText(R.string.checking);
            dialog.mApplyView.setTextColor(MainApp.isDark
                    ? -8355712 : -2434342);

            // Any earlier task is only flagged cancelled, not waited for; its doInBackground skips
            // the check if it sees the flag in time.
            String zipPath = dialog.mPassword;
            if (dialog.mTask != null) {
                dialog.mTask.cancelled = true;
            }
            dialog.mTask = null;
            dialog.mTask = new DialogTask(dialog, zipPath, password);
            dialog.mTask.execute();
        }
    }

    @Override
    public final void cancel() {
        if (mListener != null) {
            mListener.onCancel();
        }
        dismiss();
    }

    @Override
    public final void dismiss() {
        // A null mContext marks an already dismissed dialog, so repeated calls only reset
        // dialogShown.
        dialogShown = false;
        if (mContext == null) {
            return;
        }

        // With mListener and mDialogView cleared below, a task that still finishes skips onApply
        // and the UI restore.
        if (mTask != null) {
            mTask.cancelled = true;
        }
        mTask = null;

        if (mDialogView != null) {
            mDialogView.release();
            mDialogView = null;
        }

        if (mIconFrame != null) {
            mIconFrame.release();
            mIconFrame = null;
        }

        if (mIconView != null) {
            mIconView.release();
            mIconView = null;
        }

        if (mPassCheck != null) {
            mPassCheck.release();
            mPassCheck = null;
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
        mListener = null;
        mNameView = null;
        mTitleView = null;
        mPassword = null;

        super.dismiss();
    }

    /**
     * onApply gets the URL, the name text or the password depending on the mode; onCancel comes
     * only from cancel(), not from dismiss().
     */
    public interface EditTextListener {
        void onApply(String name);

        void onCancel();
    }

    /**
     * Checks a password against the zip at mZipPath and reports to the dialog, which it holds only
     * through a WeakReference so a pending task does not keep the dialog from being collected.
     */
    public static class DialogTask extends MyAsyncTask {

        public final WeakReference<DialogEditText> mWeakDialog;
        public String mZipPath;
        public String mPassword;
        /**
         * Stays false unless the check ran and succeeded, so a skipped check ends in the failure
         * path.
         */
        public boolean mPassed;

        public DialogTask(DialogEditText dialog, String zipPath, String password) {
            mWeakDialog = new WeakReference<>(dialog);
            DialogEditText editText = mWeakDialog.get();
            if (editText == null) {
                return;
            }
            mZipPath = zipPath;
            mPassword = password;
        }

        @Override
        public final void doInBackground() {
            if (mWeakDialog == null) {
                return;
            }

            DialogEditText dialog = mWeakDialog.get();
            if (dialog == null || cancelled) {
                return;
            }

            // The result is only stored here; all dialog updates happen in onPostExecute.
            mPassed = CompressUtilZip2.checkPassword(mZipPath, mPassword);
        }

        @Override
        public final void onPostExecute() {
            if (mWeakDialog == null) {
                return;
            }

            DialogEditText dialog = mWeakDialog.get();
            if (dialog == null) {
                return;
            }

            // Clearing mTask first marks that no check is pending.
            dialog.mTask = null;
            // On failure the lock set in submit is undone, but only while a non-null mDialogView
            // shows the dialog has not been dismissed.
            if (!mPassed) {
                MainUtil.showToast(dialog.mContext, R.string.invalid_password);
                if (dialog.mDialogView != null) {
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.mDialogView.setProgressVisible(false);
                    dialog.mEditText.setEnabled(true);
                    dialog.mApplyView.setEnabled(true);
                    dialog.mApplyView.setActivated(false);
                    dialog.mApplyView.setText(R.string.apply);
                    dialog.mApplyView.setTextColor(MainApp.isDark
                            ? -328966 : -14784824);
                }
                return;
            }

            // On success the button keeps its checking state; only onApply is called with the
            // verified password.
            if (dialog.mListener != null) {
                dialog.mListener.onApply(mPassword);
            }
        }
    }
}

/*
 * Shows a bottom dialog that asks for a web address and hands a checked URL to a
 * DialogPrintPage.PathChangeListener. All views are found and wired inside the setBotView
 * callback, which ends by calling show(). Typing in the field hides the paste button. Both the
 * keyboard action and the apply button post the static submit on the UI queue behind the shared
 * mBusy flag. submit rejects empty input and anything that is not an http or https URL after
 * normalizing, and never closes the dialog itself; dismiss releases the views and drops the
 * context and listener.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyEditText;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.web.WebViewActivity;

public class DialogEditSimple extends MyDialogBottom {

    public static final int DEFAULT_INDEX = 0;

    public Context mContext;
    /**
     * Gets the accepted URL through onNameEntered; it is set to null in dismiss, so submit checks
     * it before calling.
     */
    public DialogPrintPage.PathChangeListener mListener;

    public MyLineText mUrlTitleView;
    public MyEditText mUrlEdit;
    public MyButtonImage mPasteButton;

    public MyLineText mApplyView;

    /**
     * True from the moment a submit is posted until it has run, so repeated key actions or taps
     * before the posted Runnable executes are dropped instead of submitting twice.
     */
    public boolean mBusy;

    public DialogEditSimple(WebViewActivity activity, DialogPrintPage.PathChangeListener listener) {
        super(activity);

        mContext = getContext();
        mListener = listener;

        // Every view field stays null until this callback runs; the handlers below and submit
        // guard against null for that reason and because dismiss clears them.
        setBotView(R.layout.dialog_edit_simple, new MyDialogBottom.BotViewListener() {
            @Override
            public void onViewCreated(View view) {
                // Without a view nothing is wired and show() is never reached, so the dialog stays
                // hidden.
                if (view == null) {
                    return;
                }

                mUrlTitleView = view.findViewById(R.id.url_title);
                mUrlEdit = view.findViewById(R.id.url_text);
                mPasteButton = view.findViewById(R.id.icon_paste);
                mApplyView = view.findViewById(R.id.apply_view);

                if (MainApp.isDark) {
                    mUrlTitleView.setTextColor(-328966);
                    mUrlEdit.setTextColor(-328966);
                    mPasteButton.setImageResource(R.drawable.outline_content_paste_dark_24);
                    mApplyView.setBackgroundResource(R.drawable.selector_normal_dark);
                    mApplyView.setTextColor(-328966);
                } else {
                    mUrlTitleView.setTextColor(-16777216);
                    mUrlEdit.setTextColor(-16777216);
                    mPasteButton.setImageResource(R.drawable.outline_content_paste_black_24);
                    mApplyView.setBackgroundResource(R.drawable.selector_normal);
                    mApplyView.setTextColor(-14784824);
                }

                String flagText =
                        mContext.getString(R.string.video_link_1) + "\n"
                                + mContext.getString(R.string.video_link_2);
                mUrlTitleView.setText(flagText);
                mUrlEdit.setHint("https://...");
                mUrlEdit.setElineColor(-14784824);
                mUrlEdit.setSelectAllOnFocus(true);
                mUrlEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        // empty
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // empty
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (mPasteButton == null) {
                            return;
                        }

                        // The paste button is offered only while the field is empty; any text,
                        // typed or pasted, hides it.
                        if (TextUtils.isEmpty(s)) {
                            mPasteButton.setVisibility(View.VISIBLE);
                        } else {
                            mPasteButton.setVisibility(View.GONE);
                        }
                    }
                });

                mUrlEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Fields are null once dismiss has run; the action is still consumed.
                        if (mUrlEdit == null) {
                            return true;
                        }

                        if (mBusy) {
                            return true;
                        }

                        mBusy = true;
                        // submit runs on a later pass of the UI queue, and mBusy is reset right
                        // after it returns on the same thread, so the flag never stays set after a
                        // toast or a rejected URL.
                        mUrlEdit.post(new Runnable() {
                            @Override
                            public void run() {
                                submit(DialogEditSimple.this);
                                mBusy = false;
                            }
                        });
                        // true is returned for any actionId, so every editor action on this field
                        // triggers a submit.
                        return true;
                    }
                });

                mPasteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mUrlEdit == null) {
                            return;
                        }

                        // An empty clipboard only shows a toast; otherwise the clipboard text
                        // replaces the field, which through the watcher hides the paste button.
                        String pasteData = MainUtil.getClipboardText(mContext);
                        if (TextUtils.isEmpty(pasteData)) {
                            MainUtil.showToast(mContext, R.string.empty);
                            return;
                        }

                        mUrlEdit.setText(pasteData);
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
                        mApplyView.post(new Runnable() {
                            @Override
                            public void run() {
                                submit(DialogEditSimple.this);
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
     * Static and given the dialog explicitly so the posted Runnables can call it; it reports
     * problems by focusing the field and showing a toast.
     */
    public static void submit(DialogEditSimple dialog) {
        if (dialog.mUrlEdit == null) {
            return;
        }

        // An empty value, such as an untouched field showing only the hint, stops here with the
        // input_url toast.
        String url = MainUtil.getEditText(dialog.mUrlEdit, true);
        if (TextUtils.isEmpty(url)) {
            dialog.mUrlEdit.requestFocus();
            MainUtil.showToast(dialog.mContext, R.string.input_url);
            return;
        }

        url = MainUtil.normalizeUrl(url);
        if (!URLUtil.isNetworkUrl(url)) {
            dialog.mUrlEdit.requestFocus();
            MainUtil.showToast(dialog.mContext, R.string.invalid_url);
            return;
        }

        // Nothing here closes the dialog after handing over the URL.
        if (dialog.mListener != null) {
            dialog.mListener.onNameEntered(url);
        }
    }

    @Override
    public final void dismiss() {
        // dialogShown is cleared on every call, but a null mContext marks a dialog already torn
        // down, so the releases and super.dismiss run only on the first call.
        dialogShown = false;
        if (mContext == null) {
            return;
        }

        if (mUrlTitleView != null) {
            mUrlTitleView.release();
            mUrlTitleView = null;
        }

        if (mUrlEdit != null) {
            mUrlEdit.release();
            mUrlEdit = null;
        }

        if (mPasteButton != null) {
            mPasteButton.release();
            mPasteButton = null;
        }

        if (mApplyView != null) {
            mApplyView.release();
            mApplyView = null;
        }

        // Dropping the context and listener here makes later calls return early and keeps a late
        // submit from reaching the listener.
        mContext = null;
        mListener = null;

        super.dismiss();
    }
}

/*
 * Shows a bottom sheet that asks for a file name for printing a page, prefilled from the page name
 * and showing its icon, and hands the checked name to a PathChangeListener. The constructor stores
 * the name and icon, and the layout callback moves them into the views, wires the keyboard action
 * and the apply button, then shows the sheet. Both triggers share the mSubmitting flag and post
 * submitName, which validates the text, hides the keyboard, calls the listener and dismisses.
 * dismiss releases the views and nulls the references, and the resulting null mContext makes later
 * submits and dismisses return early.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyEditText;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyRoundImage;

public class DialogPrintPage extends MyDialogBottom {

    public Context mContext;
    public PathChangeListener mListener;

    public MyRoundImage mIconView;
    public TextView mNameView;
    public MyEditText mEditText;
    public MyLineText mApplyView;
    
    /**
     * Held only from the constructor until the layout callback takes them; null after that.
     */
    public Bitmap mIcon;
    public String mName;
    /**
     * True from when a submit is posted until it has run; the keyboard action and the apply button
     * share it, so only one submit is queued at a time.
     */
    public boolean mSubmitting;

    /**
     * 생성자
     * @param activity
     * @param name
     * @param icon
     */
    public DialogPrintPage(Activity activity, String name, Bitmap icon,
                           PathChangeListener listener) {
        super(activity);
        mContext = getContext();
        mListener = listener;
        mName = name;
        mIcon = icon;

        setBotView(R.layout.dialog_print_page, new BotViewListener() {
            @Override
            public void onViewCreated(View content) {
                // Copies to locals and clears the fields, so afterwards the dialog reaches the
                // name and bitmap only through its views.
                String name = mName;
                Bitmap icon = mIcon;
                mName = null;
                mIcon = null;

                if (content == null) {
                    return;
                }
                mIconView = content.findViewById(R.id.icon_view);
                mNameView = content.findViewById(R.id.name_view);
                mEditText = content.findViewById(R.id.edit_text);
                mApplyView = content.findViewById(R.id.apply_view);

                if (MainApp.isDark) {
                    TextView editTitleView = content.findViewById(R.id.edit_title);
                    editTitleView.setTextColor(-6184543);
                    mNameView.setTextColor(-328966);
                    mIconView.setColorAndIcon(0, R.drawable.outline_print_dark_24);

                    mEditText.setTextColor(-328966);

                    mApplyView.setBackgroundResource(R.drawable.selector_normal_dark);
                    mApplyView.setTextColor(-328966);
                }

                // The bitmap is shown only when MainUtil judges it valid; otherwise the icon view
                // keeps what the layout or the dark branch gave it.
                if (mIconView != null && MainUtil.isValidBitmap(icon)) {
                    mIconView.setIconSmall(true);
                    mIconView.setImageBitmap(icon);
                }

                // With an empty name both the name view and the edit text stay as the layout left
                // them.
                if (!TextUtils.isEmpty(name)) {
                    mNameView.setText(name);
                    // The suggested title is derived from the page name by MainUtil with the given
                    // fallback text, and is set only when it comes back non-empty.
                    String pdfName = MainUtil.getFileTitle(186, name, "Printpage");
                    if (!TextUtils.isEmpty(pdfName)) {
                        mEditText.setText(pdfName);
                    }
                }
                // Selecting all on focus lets typing replace the whole suggested title at once.
                mEditText.setSelectAllOnFocus(true);
                mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView view, int id, KeyEvent event) {
                        // Returning true consumes the action in every branch, so the editor never
                        // runs its own default action.
                        if (mEditText == null) {
                            return true;
                        }
                        // ignore repeated submits until the posted one has run
                        if (mSubmitting) {
                            return true;
                        }
                        mSubmitting = true;
                        // Posting defers the submit to a later pass of the view's message queue;
                        // the flag is cleared only after submitName has run, even when that run
                        // dismissed the dialog.
                        mEditText.post(new Runnable() {
                            @Override
                            public void run() {
                                submitName(DialogPrintPage.this);
                                mSubmitting = false;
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
                        if (mSubmitting) {
                            return;
                        }
                        mSubmitting = true;
                        mApplyView.post(new Runnable() {
                            @Override
                            public void run() {
                                submitName(DialogPrintPage.this);
                                mSubmitting = false;
                            }
                        });
                    }
                });
                show();
            }
        });
    }
    
    /**
     * Checks in order that the dialog is still live, that text is present, and that it fits the
     * size limit; each failure shows a toast or returns silently and leaves the dialog open.
     */
    public static void submitName(DialogPrintPage printDialog) {
        Context context = printDialog.mContext;
        // mContext is null once dismiss has run, so a submit posted just before dismissal does
        // nothing.
        if (context == null) {
            return;
        }
        MyEditText editText = printDialog.mEditText;
        if (editText == null) {
            return;
        }
        String pdfName = MainUtil.getEditText(editText, true);
        if (TextUtils.isEmpty(pdfName)) {
            MainUtil.showToast(context, R.string.input_name);
            return;
        }
        // limit in bytes
        int maxLen = 200;
        byte[] nbytes = pdfName.getBytes();
        if (nbytes != null && nbytes.length > maxLen) {
            MainUtil.showToast(context, R.string.long_name);
            return;
        }

        // The keyboard is hidden before dismiss nulls the edit text, because its window token is
        // needed here.
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        if (printDialog.mListener != null) {
            printDialog.mListener.onNameEntered(pdfName);
        }
        printDialog.dismiss();
    }

    @Override
    public final void dismiss() {
        // dialogShown is cleared before the guard, so it is reset even on a repeat call.
        dialogShown = false;
        // A null mContext means dismiss already ran; returning here keeps the views from being
        // released twice and super.dismiss from being reached again.
        if (mContext == null) {
            return;
        }
        if (mIconView != null) {
            mIconView.release();
            mIconView = null;
        }
        if (mEditText != null) {
            mEditText.release();
            mEditText = null;
        }
        if (mApplyView != null) {
            mApplyView.release();
            mApplyView = null;
        }
        // Clearing the context and listener makes any submitName still in the queue return early.
        mContext = null;
        mListener = null;

        mNameView = null;
        super.dismiss();
    }

    public interface PathChangeListener {
        void onNameEntered(String name);
    }
}

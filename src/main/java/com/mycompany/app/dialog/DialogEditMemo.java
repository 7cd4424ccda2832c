/*
 * Shows a bottom dialog for entering one text, plus a title for types other than 24 and 34, and
 * saves it to one of three databases chosen by mType. The constructor stores the initial values,
 * the view callback builds and themes the inputs, and the apply button checks them and starts a
 * DialogTask. The task updates or inserts a row, reads its _id back into mRowId, then reports that
 * id to the listener and dismisses the dialog. dismiss cancels any running task and clears the
 * view references, so callbacks that run later find nulls and return.
 */
package com.mycompany.app.dialog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.media.Shorthands;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.data.book.DataBookFilter;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookAgent;
import com.mycompany.app.db.book.DbBookFilter;
import com.mycompany.app.db.book.DbBookMemo;
import com.mycompany.app.db.book.DbBookUser;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyRoundFrame;

import java.lang.ref.WeakReference;

/**
 * Every view field is assigned in onViewCreated and set to null again in dismiss, so each callback
 * null-checks the fields it reads before using them.
 */
public class DialogEditMemo extends MyDialogBottom {

    /**
     * Set to null only in dismiss; dismiss and the delayed keyboard runnables use a null here to
     * tell that the dialog is already torn down.
     */
    public Context mContext;

    /**
     * Selects both the layout and the storage path: 24 and 34 show no title field, 24 saves to the
     * user table, 33 to the agent table, and every other value to the memo table.
     */
    public final int mType;
    /**
     * Row to update when it already exists. DialogTask overwrites it with the saved row's _id, or
     * with 0 when nothing was stored, and that value is passed to the listener.
     */
    public long mRowId;
    /**
     * Holds the initial title and text only until the view is built; onViewCreated moves them into
     * locals and clears these fields.
     */
    public String mTitle;
    public String mText;
    /**
     * Blocks a second apply tap while the first is still being validated in its posted runnable.
     */
    public boolean mApplying;
    /**
     * At most one save runs at a time: a new apply marks the previous task cancelled, and
     * onPostExecute or dismiss clears this field.
     */
    public DialogTask mTask;
    /**
     * Called once, from onPostExecute, with the final mRowId.
     */
    public DialogWebBookEdit.BookEditListener mListener;

    public MyDialogLinear mDialogView;
    public MyRoundFrame mTitleFrame;
    public EditText mTitleText;
    public MyRoundFrame mEditFrame;
    public EditText mEditText;
    public MyLineText mApplyView;

    /**
     * Only stores the arguments and registers the layout callback; the inputs are filled and the
     * dialog is shown inside onViewCreated.
     */
    public DialogEditMemo(MainActivity activity, int type, long rowId, String title, String text,
            DialogWebBookEdit.BookEditListener bookEditListener) {
        super(activity);
        mContext = getContext();
        mListener = bookEditListener;
        mType = type;
        mRowId = rowId;
        mTitle = title;
        mText = text;

        setBotView(R.layout.dialog_edit_memo, new MyDialogBottom.BotViewListener() {

            @Override
            public void onViewCreated(View dlgView) {
                final String memoTitle = mTitle;
                final String memoText = mText;
                // The fields are cleared even when dlgView is null, so the initial values are
                // never kept past this callback.
                mTitle = null;
                mText = null;
                if (dlgView == null) {
                    return;
                }

                mDialogView = (MyDialogLinear) dlgView;
                mEditFrame = (MyRoundFrame) mDialogView.findViewById(R.id.edit_frame);
                mEditText = (EditText) mDialogView.findViewById(R.id.edit_text);
                mApplyView = (MyLineText) mDialogView.findViewById(R.id.apply_view);
                if (MainApp.isDark) {
                    mEditFrame.setBgColor(0xFF3F3F3F);
                    mEditText.setTextColor(0xFFFAFAFA);
                    mEditText.setHintTextColor(0xFF818181);
                    mApplyView.setBackgroundResource(R.drawable.selector_normal_dark);
                    mApplyView.setTextColor(0xFFFAFAFA);
                } else {
                    mEditFrame.setBgColor(0xFFF8F8F8);
                    mEditText.setTextColor(0xFF000000);
                    mApplyView.setBackgroundResource(R.drawable.selector_normal);
                    mApplyView.setTextColor(0xFF1E66C8);
                }

                // types 24 and 34 edit a single text without a title
                if (mType != 24 && mType != 34) {
                    // The title views are looked up only on this path, so mTitleText stays null
                    // for types 24 and 34; later code uses that null to choose single-text
                    // handling.
                    mTitleFrame = (MyRoundFrame) mDialogView.findViewById(R.id.title_frame);
                    mTitleText = (EditText) mDialogView.findViewById(R.id.title_text);
                    if (MainApp.isDark) {
                        mTitleFrame.setBgColor(0xFF3F3F3F);
                        mTitleText.setTextColor(0xFFFAFAFA);
                        mTitleText.setHintTextColor(0xFF818181);
                    } else {
                        mTitleFrame.setBgColor(0xFFF8F8F8);
                        mTitleText.setTextColor(0xFF000000);
                    }
                    mTitleFrame.setVisibility(View.VISIBLE);
                    // An empty or null title leaves the field blank so the hint shows.
                    if (!TextUtils.isEmpty(memoTitle)) {
                        mTitleText.setText(memoTitle);
                    }
                    // Tapping the frame around the field, not only the field itself, focuses it
                    // and opens the keyboard after a 200 ms delay.
                    mTitleFrame.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mTitleFrame == null) {
                                return;
                            }
                            mTitleFrame.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mContext == null || mTitleText == null) {
                                        return;
                                    }
                                    mTitleText.requestFocus();
                                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.showSoftInput(mTitleText, InputMethodManager.SHOW_IMPLICIT);
                                }
                            }, 200);
                        }
                    });
                    mTitleText.setSelectAllOnFocus(true);
                    // The title takes initial focus when it exists; the edit text gets initial
                    // focus only when mTitleText is null, as checked further down.
                    mTitleText.requestFocus();
                    mTitleText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mContext == null || mTitleText == null) {
                                return;
                            }
                            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(mTitleText, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }, 200);
                    // With a title present, the second field holds the text saved next to the
                    // title, so its hint is switched to the user agent string.
                    mEditText.setHint(R.string.user_agent);
                    mEditText.setHintTextColor(0xFF818181);
                }

                if (!TextUtils.isEmpty(memoText)) {
                    mEditText.setText(memoText);
                }
                mEditFrame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mEditFrame == null) {
                            return;
                        }
                        mEditFrame.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mContext == null || mEditText == null) {
                                    return;
                                }
                                mEditText.requestFocus();
                                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
                            }
                        }, 200);
                    }
                });
                // Select-all on focus lets a refocus replace the old value in one go.
                mEditText.setSelectAllOnFocus(true);
                if (mTitleText == null) {
                    mEditText.requestFocus();
                }
                // The keyboard request is delayed 200 ms and checks mContext first, so it does
                // nothing if the dialog was dismissed in the meantime.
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
                // The flag is set before the work is posted, and each exit of the posted runnable
                // clears it, whether validation fails or the task has started.
                mApplyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mApplyView == null) {
                            return;
                        }
                        if (mApplying) {
                            return;
                        }
                        mApplying = true;
                        mApplyView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mEditText == null || mListener == null) {
                                    mApplying = false;
                                    return;
                                }
                                String tagIcon = null;
                                String tagPath = null;
                                // With a title, both fields must be non-empty after trim; the
                                // first empty one gets focus and a toast, and nothing is saved.
                                if (mTitleText != null) {
                                    tagIcon = MainUtil.getEditText(mTitleText, false);
                                    if (!TextUtils.isEmpty(tagIcon)) {
                                        tagIcon = tagIcon.trim();
                                    }
                                    if (TextUtils.isEmpty(tagIcon)) {
                                        mTitleText.requestFocus();
                                        MainUtil.showToast(mContext, R.string.input_name);
                                        mApplying = false;
                                        return;
                                    }
                                    tagPath = MainUtil.getEditText(mEditText, false);
                                    if (!TextUtils.isEmpty(tagPath)) {
                                        tagPath = tagPath.trim();
                                    }
                                    if (TextUtils.isEmpty(tagPath)) {
                                        mEditText.requestFocus();
                                        MainUtil.showToast(mContext, R.string.empty);
                                        mApplying = false;
                                        return;
                                    }
                                } else {
                                    String memo = MainUtil.getEditText(mEditText, false);
                                    // Type 24 uses a plain trim, while other titleless types go
                                    // through MainUtil.trimText; in both cases an empty result
                                    // stops the save.
                                    if (mType == 24) {
                                        if (!TextUtils.isEmpty(memo)) {
                                            memo = memo.trim();
                                        }
                                    } else {
                                        memo = MainUtil.trimText(memo);
                                    }
                                    if (TextUtils.isEmpty(memo)) {
                                        mEditText.requestFocus();
                                        MainUtil.showToast(mContext, R.string.empty);
                                        mApplying = false;
                                        return;
                                    }
                                    // Without a title, tagIcon stays null and the single text is
                                    // passed as the task's text.
                                    tagPath = memo;
                                }
                                // Outside touches are ignored and all inputs disabled while
                                // saving, so the values cannot change under the running task.
                                setCanceledOnTouchOutside(false);
                                mDialogView.setProgressVisible(true);
                                if (mTitleText != null) {
                                    mTitleText.setEnabled(false);
                                }
                                mEditText.setEnabled(false);
                                mApplyView.setEnabled(false);
                                mApplyView.setTextColor(MainApp.isDark ? 0xFF808080 : 0xFFDADADA);
                                // Marking the old task cancelled makes its doInBackground return
                                // early if it has not started; its onPostExecute can still run.
                                if (mTask != null) {
                                    mTask.cancelled = true;
                                }
                                mTask = null;
                                mTask = new DialogTask(DialogEditMemo.this, tagIcon, tagPath);
                                mTask.execute();
                                // The flag is cleared right after the task starts; further taps
                                // are then blocked only because mApplyView is disabled.
                                mApplying = false;
                            }
                        });
                    }
                });
                // The dialog is shown only after its views are wired, and not at all if dlgView
                // was null.
                show();
            }
        });
    }

    @Override
    public final void dismiss() {
        // Cleared before the mContext check, so a repeated dismiss still marks the dialog as not
        // shown but returns before running the cleanup or super.dismiss again.
        dialogShown = false;
        if (mContext == null) {
            return;
        }
        // Cancelling here keeps a pending task from writing after the dialog has closed.
        if (mTask != null) {
            mTask.cancelled = true;
        }
        mTask = null;
        if (mDialogView != null) {
            mDialogView.release();
            mDialogView = null;
        }
        // The round drawing state is cleared on both frames before the references are dropped.
        if (mTitleFrame != null) {
            mTitleFrame.mDrawRound = false;
            mTitleFrame.mRoundPath = null;
            mTitleFrame.mRoundRect = null;
            mTitleFrame = null;
        }
        if (mEditFrame != null) {
            mEditFrame.mDrawRound = false;
            mEditFrame.mRoundPath = null;
            mEditFrame.mRoundRect = null;
            mEditFrame = null;
        }
        if (mApplyView != null) {
            mApplyView.release();
            mApplyView = null;
        }
        // Nulling mContext last among the checks makes any later dismiss return early and stops
        // pending runnables and the task from using the context.
        mContext = null;
        mListener = null;
        mTitleText = null;
        mEditText = null;
        super.dismiss();
    }

    /**
     * Holds the dialog only through a WeakReference, so a running task does not keep a closed
     * dialog alive; each step returns early when the reference has been cleared.
     */
    public static class DialogTask extends MyAsyncTask {
        public final WeakReference<DialogEditMemo> mRef;
        public String mTitle;
        public String mText;

        /**
         * filterIcon is the title, or null for titleless types, and filterPath is the text to
         * save.
         */
        public DialogTask(DialogEditMemo activity, String filterIcon, String filterPath) {
            mRef = new WeakReference<>(activity);
            DialogEditMemo memoActivity = mRef.get();
            if (memoActivity == null) {
                return;
            }
            mTitle = filterIcon;
            mText = filterPath;
        }

        @Override
        public final void doInBackground() {
            if (mRef == null) {
                return;
            }
            DialogEditMemo memoActivity = mRef.get();
            // Checking cancelled here means a task replaced by a newer apply, or cut off by
            // dismiss, writes nothing.
            if (memoActivity == null || cancelled) {
                return;
            }
            // Stays 0 unless the read back finds the row, so a failed write reports id 0 to the
            // listener.
            long newId = 0L;
            String text = mText;
            int type = memoActivity.mType;
            if (type == 24) {
                // user filter path
                Context context = memoActivity.mContext;
                long rowId = memoActivity.mRowId;
                long userId = 0L;
                if (context != null && !TextUtils.isEmpty(text)) {
                    SQLiteDatabase db = DbBookUser.getInstance(context).getWritableDatabase();
                    int state = DbUtil.checkRow(db, "DbBookUser_table", rowId);
                    // The state from checkRow picks the write: 0 skips writing, 1 updates rowId in
                    // place, and any other value inserts a new row and uses the returned id. For
                    // example, rowId 7 with state 1 updates row 7 and then reads its _id.
                    if (state != 0) {
                        ContentValues values = Shorthands.contentValuesOf("_path", text);
                        if (state == 1) {
                            DbUtil.update(db, "DbBookUser_table", values, rowId);
                        } else {
                            // Only a new row gets a creation time and a use count of 1; an update
                            // changes only _path.
                            values.put("_time", Long.valueOf(System.currentTimeMillis()));
                            values.put("_use", Integer.valueOf(1));
                            rowId = DbUtil.insert(db, "DbBookUser_table", values);
                        }
                    }
                    // The row is read back so the reported id comes from the stored _id column
                    // rather than from the value passed in.
                    if (rowId != 0L) {
                        Cursor cursor = null;
                        try {
                            cursor = DbUtil.queryRow(db, "DbBookUser_table", null, rowId);
                            if (cursor != null && cursor.moveToFirst()) {
                                userId = cursor.getLong(cursor.getColumnIndex("_id"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // On any read failure the id falls back to 0, so the filter entry
                            // below is skipped.
                            userId = 0L;
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
                memoActivity.mRowId = userId;
                // A filter item is added to the shared filter list only when the user row was
                // saved with a positive id.
                if (userId > 0L) {
                    MainItem.ChildItem item = DbBookFilter.insertItem(memoActivity.mContext,
                            "sb_user_filter_path", "sb_user_filter_path");
                    DataBookFilter.getInstance().putItem(item);
                }
            } else if (type == 33) {
                // user agent with title
                Context context = memoActivity.mContext;
                long rowId = memoActivity.mRowId;
                if (context != null) {
                    String title = mTitle;
                    // Both title and text must be non-empty, otherwise nothing is written and
                    // mRowId becomes 0.
                    if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(text)) {
                        SQLiteDatabase db = DbBookAgent.getInstance(context).getWritableDatabase();
                        int state = DbUtil.checkRow(db, "DbBookAgent_table", rowId);
                        if (state != 0) {
                            ContentValues values = new ContentValues();
                            values.put("_title", title);
                            values.put("_text", text);
                            if (state == 1) {
                                DbUtil.update(db, "DbBookAgent_table", values, rowId);
                            } else {
                                // Unlike the other two tables, an agent insert stores only title
                                // and text, with no time column.
                                rowId = DbUtil.insert(db, "DbBookAgent_table", values);
                            }
                        }
                        if (rowId != 0L) {
                            Cursor cursor = null;
                            try {
                                cursor = DbUtil.queryRow(db, "DbBookAgent_table", null, rowId);
                                if (cursor != null && cursor.moveToFirst()) {
                                    newId = cursor.getLong(cursor.getColumnIndex("_id"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    }
                }
                memoActivity.mRowId = newId;
            } else {
                // plain memo
                Context context = memoActivity.mContext;
                long rowId = memoActivity.mRowId;
                if (context != null && !TextUtils.isEmpty(text)) {
                    // One timestamp fills both _time and _order on insert, so a new memo's sort
                    // key equals its creation time.
                    long currentTimeMillis = System.currentTimeMillis();
                    SQLiteDatabase db = DbBookMemo.getInstance(context).getWritableDatabase();
                    int state = DbUtil.checkRow(db, "DbBookMemo_table", rowId);
                    if (state != 0) {
                        ContentValues values = Shorthands.contentValuesOf("_text", text);
                        if (state == 1) {
                            DbUtil.update(db, "DbBookMemo_table", values, rowId);
                        } else {
                            values.put("_time", Long.valueOf(currentTimeMillis));
                            values.put("_order", Long.valueOf(currentTimeMillis));
                            rowId = DbUtil.insert(db, "DbBookMemo_table", values);
                        }
                    }
                    if (rowId != 0L) {
                        Cursor cursor = null;
                        try {
                            cursor = DbUtil.queryRow(db, "DbBookMemo_table", null, rowId);
                            if (cursor != null && cursor.moveToFirst()) {
                                newId = cursor.getLong(cursor.getColumnIndex("_id"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
                // Titleless types other than 24, and every titled type except 33, end up here; any
                // title is ignored and only the text is stored.
                memoActivity.mRowId = newId;
            }
        }

        @Override
        public final void onPostExecute() {
            if (mRef == null) {
                return;
            }
            DialogEditMemo memoActivity = mRef.get();
            if (memoActivity == null) {
                return;
            }
            // Clearing mTask first prevents the dismiss call below from marking this finished task
            // as cancelled.
            memoActivity.mTask = null;
            if (memoActivity.mListener != null) {
                // Only the row id is reported, and it may be 0 when nothing was saved; the two
                // other arguments are always null here.
                memoActivity.mListener.onEdited(memoActivity.mRowId, null, null);
            }
            // The dialog closes after every completed save, whether or not a row was written.
            memoActivity.dismiss();
        }
    }
}

/*
 * Bottom-sheet dialog that creates or edits one row of DbBookSearch_table, which holds a name in
 * _title, a network URL in _text, and either a PNG icon in _icon or a color in _color. The
 * constructor's view callback wires the fields, loads the current icon through loadIcon, and shows
 * the dialog only after that. The add-icon popup changes the icon through a quick-icon dialog,
 * image picking, camera capture or a 16-color picker, and these write mIconBitmap and mColor.
 * Apply validates the input on the UI thread, rejects a URL that is already stored, and hands a
 * snapshot to DialogTask, which writes the row in the background and reports the row id to the
 * listener. dismiss tears everything down and nulls the fields that the callbacks check, so
 * callbacks that arrive late do nothing.
 */
package com.mycompany.app.dialog;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookSearch;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListLoader;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyEditText;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyLineView;
import com.mycompany.app.view.MyRoundFrame;
import com.mycompany.app.view.MyRoundImage;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;

public class DialogEditSearch extends MyDialogBottom {
    public static final int placeholder = 0;

    /**
     * Host activity, needed for the popup, the pickers and the child dialogs; dismiss sets it to
     * null.
     */
    public MainActivity mActivity;
    public Context mContext;
    /**
     * Told the saved row id when DialogTask succeeds; it is not called on failure.
     */
    public DialogWebBookEdit.BookEditListener mListener;
    /**
     * Row id being edited; zero or less means a new row, so DialogTask inserts instead of
     * updating, and Apply always runs the duplicate-URL check.
     */
    public final long mDbId;
    /**
     * Name and URL the row had when opened; Apply compares the edited text with them to decide
     * between a duplicate check, a save or a plain close.
     */
    public String mName;
    public String mUrl;
    /**
     * Color passed in when opened; loadIcon uses it to choose a color icon, and Apply compares
     * mColor with it to detect an unchanged edit.
     */
    public final int mDefaultColor;

    public MyDialogLinear mContentView;
    public MyRoundImage mIconView;
    /**
     * Bitmap that will be saved as the row icon; null means the row stores a color instead, and
     * the color picker sets it to null.
     */
    public Bitmap mIconBitmap;
    /**
     * Set only when the quick-icon dialog delivers a valid bitmap, so an edit with an unchanged
     * URL still saves instead of closing.
     */
    public boolean mIconLoaded;
    public MyLineView mAddIconView;
    public MyEditText mNameText;
    public MyRoundFrame mEditFrame;
    public EditText mUrlText;
    public MyLineText mApplyView;

    /**
     * Blocks a second Apply tap while the posted validation for the first is still pending.
     */
    public boolean mApplying;
    /**
     * Save task in flight; dismiss and a new Apply mark it cancelled instead of stopping it.
     */
    public DialogTask mDialogTask;

    /**
     * Background color of the icon; 0 means a bitmap is shown, and showDefaultIcon turns 0 into
     * red before it draws.
     */
    public int mColor;

    public PopupMenu mPopupMenu;
    public MyDialogBottom mColorDialog;
    public DialogQuickIcon mQuickIconDialog;

    /**
     * Uri returned by camera capture; it is reset each time the popup opens and on dismiss.
     */
    public Uri mUri;
    public String mPendingText;
    // url shown in the edit field once the view is loaded
    public String mPendingUrl;

    /**
     * Loader that fetches the icon when DbBookSearch has none cached; dismiss resets it.
     */
    public MainListLoader mListLoader;

    /**
     * Cancels the save task through its flag, closes the quick-icon dialog, the color picker and
     * the popup, resets the loader and releases the views, then nulls the references. The mContext
     * check makes a second call return early, and the nulled view fields are what the posted
     * runnables and loader callbacks test before they touch the UI.
     */
    @Override
    public final void dismiss() {
        dialogShown = false;
        if (mContext == null) {
            return;
        }
        if (mDialogTask != null) {
            mDialogTask.cancelled = true;
        }
        mDialogTask = null;
        if (mQuickIconDialog != null) {
            mQuickIconDialog.dismiss();
            mQuickIconDialog = null;
        }
        dismissColorDialog();
        if (mPopupMenu != null) {
            mPopupMenu.dismiss();
            mPopupMenu = null;
        }
        if (mListLoader != null) {
            mListLoader.reset();
            mListLoader = null;
        }
        if (mContentView != null) {
            mContentView.release();
            mContentView = null;
        }
        if (mIconView != null) {
            mIconView.release();
            mIconView = null;
        }
        if (mAddIconView != null) {
            mAddIconView.release();
            mAddIconView = null;
        }
        if (mNameText != null) {
            mNameText.release();
            mNameText = null;
        }
        if (mEditFrame != null) {
            // The edit frame is not released through a release() call; its drawing fields are
            // cleared directly.
            mEditFrame.mDrawRound = false;
            mEditFrame.mPaint = null;
            mEditFrame.mRoundPath = null;
            mEditFrame = null;
        }
        if (mApplyView != null) {
            mApplyView.release();
            mApplyView = null;
        }
        mActivity = null;
        mContext = null;
        mListener = null;
        mName = null;
        mUrl = null;
        mUrlText = null;
        mUri = null;
        mPendingText = null;
        // The parent dismiss runs last, after every child dialog and view has been released.
        super.dismiss();
    }

    /**
     * Keeps the values the row had when opened; setBotView inflates the layout, and the dialog is
     * shown at the end of the view callback, once every listener is attached. A defaultColor of 0
     * leaves mDefaultColor at 0 but starts mColor at red.
     */
    public DialogEditSearch(MainActivity activity, long dbId, String name, String url, int defaultColor,
                            DialogWebBookEdit.BookEditListener listener) {
        super(activity);
        mActivity = activity;
        mContext = getContext();
        mListener = listener;
        mDbId = dbId;
        mName = name;
        mUrl = url;
        mDefaultColor = defaultColor;
        mColor = defaultColor;
        if (defaultColor == 0) {
            mColor = Color.RED;
        }
        mPendingUrl = url;
        setBotView(R.layout.dialog_edit_search, new BotViewListener() {
            @Override
            public void onViewCreated(View view) {
                // The URL is taken and mPendingUrl cleared before the null-view check, so it is
                // consumed once even if the view failed to inflate.
                String infoUrl = mPendingUrl;
                mPendingUrl = null;
                if (view == null) {
                    return;
                }
                mContentView = (MyDialogLinear) view;
                mIconView = mContentView.findViewById(R.id.icon_view);
                mAddIconView = mContentView.findViewById(R.id.icon_add);
                mNameText = mContentView.findViewById(R.id.name_text);
                mEditFrame = mContentView.findViewById(R.id.edit_frame);
                mUrlText = mContentView.findViewById(R.id.edit_text);
                mApplyView = mContentView.findViewById(R.id.apply_view);
                // Dark and light themes use separate backgrounds and text colors for the same
                // views.
                if (MainApp.isDark) {
                    mAddIconView.setBackgroundResource(R.drawable.selector_overlay_dark);
                    mNameText.setTextColor(0xFFFAFAFA);
                    mEditFrame.setBgColor(0xFF3F3F3F);
                    mUrlText.setTextColor(0xFFFAFAFA);
                    mApplyView.setBackgroundResource(R.drawable.selector_normal_dark);
                    mApplyView.setTextColor(0xFFFAFAFA);
                } else {
                    mAddIconView.setBackgroundResource(R.drawable.selector_overlay);
                    mNameText.setTextColor(0xFF000000);
                    mEditFrame.setBgColor(0xFFf8f8f8);
                    mUrlText.setTextColor(0xFF000000);
                    mApplyView.setBackgroundResource(R.drawable.selector_normal);
                    mApplyView.setTextColor(0xFF1E66C8);
                }
                // The dark theme sets an explicit 1dp line width with a light color; the light
                // theme changes only the line color.
                if (MainApp.isDark) {
                    mAddIconView.setLine(MainUtil.dpToPx(mContext, 1.0f), 0xFFFAFAFA);
                } else {
                    mAddIconView.setLineColor(0xFF1E66C8);
                }
                mAddIconView.setVisibility(View.VISIBLE);
                mAddIconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // At most one popup exists at a time: a non-null mPopupMenu means one is
                        // open, and its dismiss listener clears the field.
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
                        // The first use of the button clears the mNotiQuick flag both in memory
                        // and in stored preferences.
                        if (PrefAlbum.mNotiQuick) {
                            PrefAlbum.mNotiQuick = false;
                            PrefSet.saveBoolean(0, mContext, "mNotiQuick", false);
                        }
                        // Starting a new icon choice drops any capture Uri and pending text left
                        // from an earlier choice.
                        mUri = null;
                        mPendingText = null;
                        if (MainApp.isDark) {
                            mPopupMenu = new PopupMenu(new ContextThemeWrapper(mActivity,
                                    R.style.MenuThemeDark), view);
                        } else {
                            mPopupMenu = new PopupMenu(mActivity, view);
                        }
                        // Item ids 0 to 3 select the branches of the click listener below; the
                        // order argument is 0 for all four, so they keep insertion order.
                        Menu menu = mPopupMenu.getMenu();
                        menu.add(Menu.NONE, 0, 0, R.string.web_title);
                        menu.add(Menu.NONE, 1, 0, R.string.image);
                        menu.add(Menu.NONE, 2, 0, R.string.camera);
                        menu.add(Menu.NONE, 3, 0, R.string.color_title);
                        mPopupMenu.setOnMenuItemClickListener(
                                new PopupMenu.OnMenuItemClickListener() {
                                    @Override
                                    public boolean onMenuItemClick(MenuItem item) {
                                        if (mNameText == null) {
                                            return true;
                                        }
                                        // Hides the keyboard of whichever field has focus before
                                        // the chosen action opens a dialog or another screen.
                                        if (mNameText.isFocused()) {
                                            InputMethodManager imm = (InputMethodManager)
                                                    mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.hideSoftInputFromWindow(mNameText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                        } else if (mUrlText.isFocused()) {
                                            InputMethodManager imm = (InputMethodManager)
                                                    mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.hideSoftInputFromWindow(mUrlText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                        }
                                        int id = item.getItemId();
                                        if (id == 0){

                                            if (mActivity == null) {
                                                return true;
                                            }
                                            // Item 0 opens the quick-icon dialog only when neither
                                            // the quick-icon dialog nor the color picker is
                                            // already open.
                                            boolean quickOpen = mQuickIconDialog != null;
                                            boolean colorOpen = mColorDialog != null;
                                            if (!quickOpen && !colorOpen) {
                                                if (mQuickIconDialog != null) {
                                                    mQuickIconDialog.dismiss();
                                                    mQuickIconDialog = null;
                                                }
                                                if (mUrlText != null) {
                                                    // The quick-icon dialog is built from the typed URL,
                                                    // so an empty field moves focus there with a toast
                                                    // instead of opening it.
                                                    String url = MainUtil.getEditText(mUrlText, true);
                                                    if (TextUtils.isEmpty(url)) {
                                                        mUrlText.requestFocus();
                                                        MainUtil.showToast(mContext, R.string.input_url);
                                                        return true;
                                                    }
                                                    mQuickIconDialog = new DialogQuickIcon(
                                                            mActivity, url,
                                                            new DialogQuickIcon.QuickLoadListener() {
                                                                @Override
                                                                public void onIconLoaded(Bitmap icon) {
                                                                    if (mIconView == null) {
                                                                        return;
                                                                    }
                                                                    if (MainUtil.isValidBitmap(icon)) {
                                                                        mIconLoaded = true;
                                                                        mIconBitmap = icon;
                                                                        mColor = 0;
                                                                        mIconView.setBackColor(mColor);
                                                                        mIconView.setImageBitmap(icon);
                                                                    }
                                                                }
                                                            });
                                                    // Clearing the reference on dismiss lets the menu
                                                    // open a new quick-icon dialog later.
                                                    mQuickIconDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                        @Override
                                                        public void onDismiss(DialogInterface dialog) {
                                                            if (mQuickIconDialog != null) {
                                                                mQuickIconDialog.dismiss();
                                                                mQuickIconDialog = null;
                                                            }
                                                        }
                                                    });
                                                }
                                            }
                                        }else if (id == 1){

                                            // Item 1 starts image picking through the activity.
                                            MainUtil.pickImage(mActivity, 4, false, 9);
                                        }else if (id == 2){

                                            // Item 2 returns early when needPermission reports
                                            // true; otherwise the Uri from captureImage is kept in
                                            // mUri.
                                            if (MainUtil.needPermission(mActivity, 30)) {
                                                return true;
                                            }
                                            mUri = MainUtil.captureImage(mActivity, false, 9);
                                        }else if (id == 3){

                                            // Item 3 opens the color picker under the same rule as
                                            // item 0: only when no quick-icon dialog or picker is
                                            // open.
                                            if (mActivity == null) {
                                                return true;
                                            }
                                            boolean quickOpen = mQuickIconDialog != null;
                                            boolean colorOpen = mColorDialog != null;
                                            if (!quickOpen && !colorOpen) {
                                                dismissColorDialog();
                                                mColorDialog = new MyDialogBottom(mActivity);
                                                mColorDialog.setBotView(R.layout.dialog_quick_color, new MyDialogBottom.BotViewListener() {
                                                    @Override
                                                    public void onViewCreated(View view) {
                                                        if (mColorDialog == null) {
                                                            return;
                                                        }
                                                        if (view == null) {
                                                            return;
                                                        }
                                                        // The 16 buttons pair COLOR_IDS[i] with
                                                        // themeColors[i] by index, and the button whose
                                                        // color equals the current mColor starts checked.
                                                        int[] colorIds = DialogTabEdit.COLOR_IDS;
                                                        MyButtonCheck[] colorButtons = new MyButtonCheck[16];
                                                        for (int i = 0; i < 16; i++) {
                                                            int colorTemp = MainConst.themeColors[i];
                                                            colorButtons[i] = view.findViewById(colorIds[i]);
                                                            colorButtons[i].setBgColor(colorTemp, colorTemp);
                                                            if (MainApp.isDark) {
                                                                colorButtons[i].setLineColor(MainApp.darkLineColor);
                                                            }
                                                            colorButtons[i].setChecked(mColor == MainConst.themeColors[i], false);
                                                            colorButtons[i].setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View view) {
                                                                    // Picking a color closes the picker, drops the
                                                                    // bitmap so the row will store a color, and redraws
                                                                    // the default icon in that color.
                                                                    dismissColorDialog();
                                                                    if (mIconView == null) {
                                                                        return;
                                                                    }
                                                                    mIconBitmap = null;
                                                                    mColor = colorTemp;
                                                                    showDefaultIcon();
                                                                }
                                                            });
                                                        }
                                                        // The picker is shown from inside its view callback,
                                                        // once all buttons are wired.
                                                        mColorDialog.show();
                                                    }
                                                });
                                                // However the picker closes, the reference is
                                                // cleared so item 3 can open it again.
                                                mColorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(DialogInterface dialog) {
                                                        dismissColorDialog();
                                                    }
                                                });
                                            }
                                        }
                                        return true;
                                    }
                                });
                        mPopupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
                            @Override
                            public void onDismiss(PopupMenu menu) {
                                if (mPopupMenu != null) {
                                    mPopupMenu.dismiss();
                                    mPopupMenu = null;
                                }
                            }
                        });
                        // Showing is posted so it happens after the current click dispatch. If
                        // mainView is null, the popup is built but not shown.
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
                // Size 32 makes loadIcon build a loader item of type 11 instead of type 1.
                loadIcon(mDefaultColor, 32, mUrl);
                if (!TextUtils.isEmpty(mName)) {
                    mNameText.setText(mName);
                }
                // Selecting all on focus lets a tap replace the whole name at once.
                mNameText.setElineColor(0xFF1E66C8);
                mNameText.setSelectAllOnFocus(true);
                // The keyboard is requested after 200 ms; the runnable re-checks mContext and
                // mNameText because the dialog may be dismissed during the delay.
                mNameText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mContext == null || mNameText == null) {
                            return;
                        }
                        InputMethodManager imm = (InputMethodManager)
                                mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(mNameText, InputMethodManager.SHOW_IMPLICIT);
                    }
                }, 200);
                // An empty URL leaves the field blank so the hint is shown.
                if (!TextUtils.isEmpty(infoUrl)) {
                    mUrlText.setText(infoUrl);
                }
                mUrlText.setHint("https://...");
                mUrlText.setHintTextColor(0xFF818181);
                mUrlText.setSelectAllOnFocus(true);
                // A tap on the frame around the URL field moves focus into the field and shows the
                // keyboard after the same 200 ms delay.
                mEditFrame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mEditFrame == null) {
                            return;
                        }
                        mEditFrame.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mContext == null || mUrlText == null) {
                                    return;
                                }
                                mUrlText.requestFocus();
                                InputMethodManager imm = (InputMethodManager)
                                        mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(mUrlText, InputMethodManager.SHOW_IMPLICIT);
                            }
                        }, 200);
                    }
                });
                // A second delayed request targets the URL field with the same null checks as the
                // name field.
                mUrlText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mContext == null || mUrlText == null) {
                            return;
                        }
                        InputMethodManager imm = (InputMethodManager)
                                mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(mUrlText, InputMethodManager.SHOW_IMPLICIT);
                    }
                }, 200);
                mApplyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Apply returns at once after a dismiss or while an earlier tap is still
                        // being handled.
                        if (mApplyView == null) {
                            return;
                        }
                        if (mApplying) {
                            return;
                        }
                        mApplying = true;
                        // Validation is posted so it runs after the current click dispatch; every
                        // early return clears mApplying so Apply can be tapped again.
                        mApplyView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mNameText == null) {
                                    mApplying = false;
                                    return;
                                }
                                // Checks run in order: name non-empty, URL non-empty, then a
                                // network URL; the first field that fails gets focus and a toast.
                                String name = MainUtil.getEditText(mNameText, true);
                                if (TextUtils.isEmpty(name)) {
                                    mNameText.requestFocus();
                                    MainUtil.showToast(mContext, R.string.input_name);
                                    mApplying = false;
                                    return;
                                }
                                String url = MainUtil.getEditText(mUrlText, true);
                                if (TextUtils.isEmpty(url)) {
                                    mUrlText.requestFocus();
                                    MainUtil.showToast(mContext, R.string.input_url);
                                    mApplying = false;
                                    return;
                                }
                                if (!URLUtil.isNetworkUrl(url)) {
                                    mUrlText.requestFocus();
                                    MainUtil.showToast(mContext, R.string.invalid_url);
                                    mApplying = false;
                                    return;
                                }
                                // A new row, or an edit whose URL changed, must not reuse a URL
                                // already in the table; for example, editing row 5 and changing
                                // its URL to one stored in row 7 is refused.
                                if (mDbId <= 0 || !url.equals(mUrl)) {
                                    // check whether the url is already stored
                                    boolean exists = false;
                                    if (mContext != null && !TextUtils.isEmpty(url)) {
                                        Cursor cursor = null;
                                        try {
                                            // Any row whose _text equals the URL counts as a
                                            // duplicate; a query exception is logged and leaves
                                            // exists false, so the save goes ahead.
                                            cursor = DbUtil.query(DbBookSearch.getInstance(mContext).getWritableDatabase(),
                                                    "DbBookSearch_table", null, "_text=?", new String[]{url}, null);
                                            if (cursor != null && cursor.moveToFirst()) {
                                                exists = true;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // The cursor is closed whether or not the query threw.
                                        if (cursor != null) {
                                            cursor.close();
                                        }
                                    }
                                    if (exists) {
                                        mUrlText.selectAll();
                                        mUrlText.requestFocus();
                                        MainUtil.showToast(mContext, R.string.already_added);
                                        mApplying = false;
                                        return;
                                    }
                                } else if (!mIconLoaded && mColor == mDefaultColor
                                        && name.equals(mName)) {
                                    dismiss();
                                    mApplying = false;
                                    return;
                                }
                                // An earlier save still running is flagged as cancelled before it
                                // is replaced by the new task.
                                if (mDialogTask != null) {
                                    mDialogTask.cancelled = true;
                                }
                                mDialogTask = null;
                                // The task constructor runs here on the UI thread; it snapshots
                                // mDbId, mColor and mIconBitmap and disables the inputs, so
                                // mApplying can be cleared right after execute.
                                mDialogTask = new DialogTask(DialogEditSearch.this, name, url);
                                mDialogTask.execute();
                                mApplying = false;
                            }
                        });
                    }
                });
                show();
            }
        });
    }

    /**
     * Closes the color picker if one is open and clears its reference; it does nothing when no
     * picker is open.
     */
    public final void dismissColorDialog() {
        if (mColorDialog != null) {
            mColorDialog.dismiss();
            mColorDialog = null;
        }
    }

    /**
     * Draws the search drawable on mColor; a mColor of 0, left after a bitmap was shown, becomes
     * red first and is stored back, so a later save writes red.
     */
    public final void showDefaultIcon() {
        if (mIconView == null) {
            return;
        }
        if (mColor == 0) {
            mColor = Color.RED;
        }
        mIconView.setColorAndIcon(mColor, R.drawable.outline_search_dark_24);
    }

    /**
     * Picks the first case that applies: an empty URL shows the default icon; a nonzero resColor
     * other than 0xFFF8F8F8 shows the default icon in that color; a bitmap cached for the URL is
     * shown directly; otherwise MainListLoader fetches one. For example, resColor 0 with a
     * non-empty URL skips the first two cases and looks in the cache.
     */
    public final void loadIcon(int resColor, int iconSize, String iconUrl) {
        if (mIconView == null) {
            return;
        }
        if (TextUtils.isEmpty(iconUrl)) {
            mIconBitmap = null;
            showDefaultIcon();
            return;
        }
        if (resColor != 0 && resColor != 0xFFF8F8F8) {
            mIconBitmap = null;
            mColor = resColor;
            showDefaultIcon();
            return;
        }
        MainItem.ChildItem item = new MainItem.ChildItem();
        item.iconSize = iconSize;
        item.path = iconUrl;
        item.url = iconUrl;
        // The loader item type depends only on iconSize: 0 gives type 1, any other size gives type
        // 11.
        if (iconSize == 0) {
            item.type = 1;
        } else {
            item.type = 11;
        }
        // The cache is keyed by URL, the same key DialogTask passes to DbBookSearch.setIcon after
        // it saves an icon.
        Bitmap bitmap = DbBookSearch.getIcon(iconUrl);
        if (MainUtil.isValidBitmap(bitmap)) {
            mIconBitmap = bitmap;
            mColor = 0;
            mIconView.setBackColor(mColor);
            mIconView.setImageBitmap(bitmap);
            return;
        }
        // Both loader callbacks re-check mIconView because the load can finish after dismiss; a
        // failure or an invalid bitmap falls back to the default icon.
        mListLoader = new MainListLoader(mContext, false,
                new MainListLoader.ListLoadListener() {
                    @Override
                    public void onLoadSucceeded(MainItem.ChildItem item, View refreshView,
                                                Bitmap bitmap) {
                        if (mIconView == null) {
                            return;
                        }
                        if (MainUtil.isValidBitmap(bitmap)) {
                            mIconBitmap = bitmap;
                            mColor = 0;
                            mIconView.setBackColor(mColor);
                            mIconView.setImageBitmap(bitmap);
                        } else {
                            mIconBitmap = null;
                            showDefaultIcon();
                        }
                    }

                    @Override
                    public void onLoadFailed(View refreshView, MainItem.ChildItem item) {
                        if (mIconView == null) {
                            return;
                        }
                        mIconBitmap = null;
                        showDefaultIcon();
                    }
                });
        // The default icon in the current color is shown while the load runs, and the tag is set
        // to 0 before the view is queued.
        mIconView.setColorAndIcon(mColor, R.drawable.outline_search_dark_24);
        mIconView.setTag(0);
        mListLoader.enqueue(mIconView, item);
    }

    /**
     * Background save of one row, built from a snapshot of the dialog state taken on the UI
     * thread; onPostExecute either restores the inputs after a failure or notifies the listener
     * and closes the dialog.
     */
    public static class DialogTask extends MyAsyncTask {
        /**
         * A weak reference, so a pending task does not keep a dismissed dialog from being
         * collected; every step re-reads it and stops if it is gone.
         */
        public final WeakReference<DialogEditSearch> mTaskWeak;
        public long mDbId;
        public int mColor;
        public Bitmap mIconBitmap;
        public String mName;
        public String mUrl;
        public boolean mIsSuccess;

        /**
         * Copies the id, color and bitmap so that later edits in the dialog cannot change what is
         * saved, then shows progress, blocks closing by an outside touch, and disables both fields
         * and Apply.
         */
        public DialogTask(DialogEditSearch dialogEdit, String name, String url) {
            mTaskWeak = new WeakReference<>(dialogEdit);
            DialogEditSearch dialogTask = mTaskWeak.get();
            if (dialogTask == null) {
                return;
            }
            mDbId = dialogTask.mDbId;
            mColor = dialogTask.mColor;
            mIconBitmap = dialogTask.mIconBitmap;
            mName = name;
            mUrl = url;
            dialogTask.mContentView.setProgressVisible(true);
            dialogTask.setCanceledOnTouchOutside(false);
            dialogTask.mNameText.setEnabled(false);
            dialogTask.mUrlText.setEnabled(false);
            dialogTask.mApplyView.setEnabled(false);
            dialogTask.mApplyView.setTextColor(MainApp.isDark
                    ? 0xFF808080 : 0xFFDADADA);
            // A valid bitmap is replaced by a capture of the icon view, scaled by half of
            // MainApp.imageSize divided by MainApp.imageScale; if the capture is invalid, the
            // original bitmap is saved.
            if (MainUtil.isValidBitmap(mIconBitmap)) {
                float resizRatio = (float) (MainApp.imageSize / 2) / MainApp.imageScale;
                Bitmap resize = MainUtil.getViewBitmap(dialogTask.mIconView, resizRatio);
                if (MainUtil.isValidBitmap(resize)) {
                    mIconBitmap = resize;
                }
            }
        }

        @Override
        public final void doInBackground() {
            if (mTaskWeak == null) {
                return;
            }
            DialogEditSearch dialogTask = mTaskWeak.get();
            if (dialogTask == null || cancelled) {
                return;
            }
            if (TextUtils.isEmpty(mName) || TextUtils.isEmpty(mUrl)) {
                return;
            }
            ContentValues cv = new ContentValues();
            cv.put("_title", mName);
            cv.put("_text", mUrl);
            // With an icon, the PNG bytes go to _icon and _color is 0; if encoding throws, the
            // exception is logged and the row is written with only title and URL.
            if (MainUtil.isValidBitmap(mIconBitmap)) {
                try {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    mIconBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    cv.put("_icon", stream.toByteArray());
                    stream.close();
                    cv.put("_color", 0);
                    DbBookSearch.setIcon(mUrl, mIconBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Without an icon, an existing row gets a one-byte _icon that overwrites its
                // earlier icon bytes; a new row gets no _icon value at all.
                if (mDbId > 0) {
                    cv.put("_icon", new byte[1]);
                }
                // A color of 0 takes themeColors at the shared colorIndex and moves that index 3
                // steps on, wrapping around. For example, with 16 colors and colorIndex 14, color
                // 14 is used and colorIndex becomes 1; a negative remainder is clamped to 0.
                if (mColor == 0) {
                    // take the next theme color and advance the shared index by 3
                    int[] colors = MainConst.themeColors;
                    int length = colors.length;
                    int index = DbBookSearch.colorIndex % length;
                    if (index < 0) {
                        index = 0;
                    }
                    mColor = colors[index];
                    DbBookSearch.colorIndex = (index + 3) % length;
                }
                cv.put("_color", mColor);
            }
            // An existing row is updated by its id; a new row is inserted and its new id replaces
            // mDbId, so the listener receives the id of the inserted row.
            SQLiteDatabase db = DbBookSearch.getInstance(dialogTask.mContext).getWritableDatabase();
            if (mDbId > 0) {
                DbUtil.update(db, "DbBookSearch_table", cv, mDbId);
            } else {
                mDbId = DbUtil.insert(db, "DbBookSearch_table", cv);
            }
            mIsSuccess = true;
        }

        @Override
        public final void onPostExecute() {
            if (mTaskWeak == null) {
                return;
            }
            DialogEditSearch dialogTask = mTaskWeak.get();
            if (dialogTask == null) {
                return;
            }
            if (!mIsSuccess) {
                dialogTask.mContentView.setProgressVisible(false);
                dialogTask.setCanceledOnTouchOutside(true);
                dialogTask.mNameText.setEnabled(true);
                dialogTask.mUrlText.setEnabled(true);
                dialogTask.mApplyView.setEnabled(true);
                dialogTask.mApplyView.setTextColor(
                        MainApp.isDark ? 0xFFFAFAFA : 0xFF1E66C8);
                MainUtil.showToast(dialogTask.mContext, R.string.update_fail);
                return;
            }
            // On success the task reference is cleared first so the following dismiss does not
            // flag this finished task, then the listener gets the row id and the dialog closes.
            dialogTask.mDialogTask = null;
            if (dialogTask.mListener != null) {
                dialogTask.mListener.onEdited(mDbId, null, null);
            }
            dialogTask.dismiss();
        }
    }
}

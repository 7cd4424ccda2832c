/*
 * A bottom-sheet dialog that shows one saved host's username and password and also serves as the
 * form to enter or change them. The constructor stores the row id, host, user, password and book
 * name, then hands a layout to setBotView. That callback binds the views, themes them, picks a
 * mode from rowId and calls show(). A zero rowId gives an entry form, and any other value gives a
 * read-only card with an icon, copy buttons and an edit button that turns it into a form.
 * Submitting sets the shared applying flag and posts saveAndApply, which writes to the database on
 * a worker thread and then calls onApply on the UI thread; dismiss calls onCancel only when no
 * save has taken the listener.
 */
package com.mycompany.app.dialog;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookPass;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListLoader;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyEditText;
import com.mycompany.app.view.MyLineRelative;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyLineView;
import com.mycompany.app.view.MyRoundImage;

/**
 * Every view field below stays null until setBotView's callback runs, and dismiss sets them back
 * to null, so each listener checks its view for null before touching it.
 */
public class DialogPassInfo extends MyDialogBottom {

    public static final int initialIndex = 0;
    /**
     * Layout resource inflated by setBotView; its root must be a MyDialogLinear because the
     * callback casts it.
     */
    private static final int VIEW_ID = R.layout.dialog_pass_info;

    /**
     * Set by the constructor and cleared either by saveAndApply, which moves it to applyListener,
     * or by dismiss after onCancel. A non-null value means the user has neither applied nor
     * cancelled, and both methods use it as their guard.
     */
    public PassInfoListener listener;

    /**
     * Holds the caller's listener only while a save is running: saveAndApply sets it before the
     * worker thread starts, and the posted UI-thread runnable clears it after calling onApply.
     */
    public PassInfoListener applyListener;

    ///////////////////////////////////////////
    public MyDialogLinear contentView;
    ///////////////////////////////////////////
    public MyLineRelative iconFrame;
    public MyRoundImage iconView;
    public MyButtonImage iconEditButton;
    ///////////////////////////////////////////
    public TextView nameView;
    public MyLineText confirmView;
    ///////////////////////////////////////////
    public TextView hostNameView;
    public TextView hostInfoView;
    public MyButtonImage hostCopyButton;
    ///////////////////////////////////////////
    public TextView userNameView;
    public MyEditText userInfoView;
    public MyButtonImage userCopyButton;
    ///////////////////////////////////////////
    public TextView passNameView;
    public MyEditText passInfoView;
    public MyLineView passLineView;
    public MyButtonCheck passShowButton;
    public MyButtonImage passCopyButton;
    public MyLineText applyView;
    ///////////////////////////////////////////

    public final long rowId;
    /**
     * The values passed in, shown in the views. The copy buttons copy these fields, not the
     * current text of the edit boxes, and dismiss sets them to null.
     */
    public String hostName;
    public String userName;
    public String password;
    public String bookName;

    public Context context;
    /**
     * Two dp converted to pixels. It is used as the thick underline when the password field has
     * focus, and halfLineWidth as the thin idle line; if the conversion gives 6 px, the idle line
     * is 3 px.
     */
    public final float lineWidth;
    public final float halfLineWidth;
    /**
     * Created only when no cached bitmap exists for the host, and reset in dismiss so that an
     * unfinished load stops pointing at this dialog.
     */
    public MainListLoader iconLoader;
    /**
     * Filled from applyListener.getIcon only for new entries (rowId 0), passed to insertItem, and
     * cleared after onApply.
     */
    public Bitmap icon;
    /**
     * Blocks a second submit. The two editor actions and the apply button each set it before
     * posting saveAndApply, and only the runnable that runs after onApply sets it back to false.
     */
    public boolean applying;
    /**
     * Snapshots of the two edit boxes, read on the UI thread in saveAndApply so that the worker
     * thread never reads the views.
     */
    public String userText;
    public String passText;

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public DialogPassInfo(MainActivity mainActivity, long row, String host, String user,
                          String pass, String name, PassInfoListener listener) {
        super(mainActivity);
        // The dialog's own context; dismiss later sets it to null and uses that null as a sign
        // that it has already run.
        context = getContext();

        this.listener = listener;
        rowId = row;
        hostName = host;
        userName = user;
        password = pass;
        bookName = name;
        lineWidth = MainUtil.dpToPx(context, 2.0f);
        halfLineWidth = lineWidth / 2.0f;

        // All view setup happens in this callback, and show() is its last step, so the dialog only
        // appears once the views exist; a null view returns before show() and the dialog stays
        // hidden.
        setBotView(VIEW_ID, new BotViewListener() {
            @Override
            public void onViewCreated(View view) {
                if (view == null) {
                    return;
                }

                // 프레임 레이아웃
                contentView = (MyDialogLinear) view;
                //
                iconFrame = contentView.findViewById(R.id.icon_frame);
                iconView = contentView.findViewById(R.id.icon_view);
                iconEditButton = contentView.findViewById(R.id.icon_edit);
                //
                nameView = contentView.findViewById(R.id.name_view);
                confirmView = contentView.findViewById(R.id.confirm_view);
                //
                hostNameView = contentView.findViewById(R.id.host_name);
                hostInfoView = contentView.findViewById(R.id.host_info);
                hostCopyButton = contentView.findViewById(R.id.host_copy);
                //
                userNameView = contentView.findViewById(R.id.user_name);
                userInfoView = contentView.findViewById(R.id.user_info);
                userCopyButton = contentView.findViewById(R.id.user_copy);
                //
                passNameView = contentView.findViewById(R.id.pass_name);
                passInfoView = contentView.findViewById(R.id.pass_info);
                passLineView = contentView.findViewById(R.id.pass_line);
                passShowButton = contentView.findViewById(R.id.pass_show);
                passCopyButton = contentView.findViewById(R.id.pass_copy);
                applyView = contentView.findViewById(R.id.apply_view);

                // 테마 적용
                if (MainApp.isDark) {
                    nameView.setTextColor(-328966);
                    confirmView.setTextColor(-328966);
                    //
                    hostNameView.setTextColor(-6184543);
                    hostInfoView.setTextColor(-328966);
                    //
                    userNameView.setTextColor(-6184543);
                    userInfoView.setTextColor(-328966);
                    //
                    passNameView.setTextColor(-6184543);
                    passInfoView.setTextColor(-328966);
                    //
                    iconEditButton.setImageResource(R.drawable.outline_edit_dark_24);
                    hostCopyButton.setImageResource(R.drawable.outline_content_copy_dark_24);
                    userCopyButton.setImageResource(R.drawable.outline_content_copy_dark_24);
                    passCopyButton.setImageResource(R.drawable.outline_content_copy_dark_24);
                    passShowButton.setCheckImage(R.drawable.outline_visibility_off_dark_24,
                            R.drawable.outline_visibility_dark_24);
                    applyView.setBackgroundResource(R.drawable.selector_normal_dark);
                    applyView.setTextColor(-328966);
                } else {
                    nameView.setTextColor(-16777216);
                    confirmView.setTextColor(-16777216);
                    //
                    hostNameView.setTextColor(-10395295);
                    hostInfoView.setTextColor(-16777216);
                    //
                    userNameView.setTextColor(-10395295);
                    userInfoView.setTextColor(-16777216);
                    //
                    passNameView.setTextColor(-10395295);
                    passInfoView.setTextColor(-16777216);
                    //
                    iconEditButton.setImageResource(R.drawable.outline_edit_black_24);
                    hostCopyButton.setImageResource(R.drawable.outline_content_copy_black_24);
                    userCopyButton.setImageResource(R.drawable.outline_content_copy_black_24);
                    passCopyButton.setImageResource(R.drawable.outline_content_copy_black_24);
                    passShowButton.setCheckImage(R.drawable.outline_visibility_off_black_24,
                            R.drawable.outline_visibility_black_24);
                    applyView.setBackgroundResource(R.drawable.selector_normal);
                    applyView.setTextColor(-14784824);
                }
                // The user field starts with the accent underline as if it had focus. The password
                // field draws no underline of its own because passLineView draws the line under
                // it.
                userInfoView.setElineColor(-14784824);
                passInfoView.setDrawEline(false);
                hostInfoView.setFocusable(true);
                hostInfoView.setFocusableInTouchMode(true);
                // The fields are filled before the mode is chosen, so in both modes they start
                // with the values passed in.
                hostInfoView.setText(hostName);
                userInfoView.setText(userName);
                passInfoView.setText(password);

                // BOOK ID
                if (rowId == 0) {
                    confirmView.setVisibility(View.VISIBLE);
                    passLineView.setVisibility(View.VISIBLE);
                    applyView.setVisibility(View.VISIBLE);
                    // Thin idle line colour for the password row, chosen by theme; the same pair
                    // of colours comes back in the edit button and the user-field focus handler.
                    int lineColor = MainApp.isDark ? -12632257 : -2434342;
                    passLineView.setLine(halfLineWidth, lineColor);
                } else {
                    // An existing row opens read-only: the icon, the edit button and the three
                    // copy buttons are shown, and both edit boxes are disabled until the edit
                    // button is tapped.
                    iconFrame.setVisibility(View.VISIBLE);
                    iconEditButton.setVisibility(View.VISIBLE);
                    hostCopyButton.setVisibility(View.VISIBLE);
                    userCopyButton.setVisibility(View.VISIBLE);
                    passCopyButton.setVisibility(View.VISIBLE);
                    userInfoView.setDrawEline(false);
                    userInfoView.setEnabled(false);
                    passInfoView.setEnabled(false);

                    // 아이콘 설정
                    if (iconView != null) {
                        MainItem.ChildItem item = new MainItem.ChildItem();
                        item.listType = 31;
                        item.type = 11;
                        item.path = hostName;
                        if (TextUtils.isEmpty(item.path)) {
                            iconView.setColorAndIcon(-460552, R.drawable.outline_public_black_24);
                        } else {
                            Bitmap iconBmp = MainListLoader.getItemBitmap(context, item);
                            if (MainUtil.isValidBitmap(iconBmp)) {
                                iconView.setIconSmall(true);
                                iconView.setImageBitmap(iconBmp);
                            } else {
                                iconLoader = new MainListLoader(context, false, new MainListLoader.ListLoadListener() {
                                    @Override
                                    public void onLoadFailed(View view, MainItem.ChildItem item) {
                                        // The load can finish after dismiss has set iconView to
                                        // null, so the callback returns instead of touching a
                                        // released view.
                                        if (iconView == null) {
                                            return;
                                        }
                                        // On failure the default drawable is shown together with
                                        // the host name as text.
                                        iconView.setTextWithColor(-460552,
                                                R.drawable.outline_public_black_24, hostName);
                                    }

                                    @Override
                                    public void onLoadSucceeded(MainItem.ChildItem item, View view, Bitmap iconBmp) {
                                        if (iconView == null) {
                                            return;
                                        }
                                        iconView.setIconSmall(true);
                                        iconView.setImageBitmap(iconBmp);
                                    }
                                });
                                iconView.setTag(0);
                                iconLoader.enqueue(iconView, item);
                            }
                        }
                    }

                    // 텍스트 설정
                    nameView.setText(hostName);

                    // 아이콘 수정
                    iconEditButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (iconEditButton == null) {
                                return;
                            }
                            iconEditButton.setVisibility(View.GONE);
                            hostCopyButton.setVisibility(View.GONE);
                            userCopyButton.setVisibility(View.GONE);
                            passCopyButton.setVisibility(View.GONE);
                            passLineView.setVisibility(View.VISIBLE);
                            applyView.setVisibility(View.VISIBLE);
                            userInfoView.setDrawEline(true);
                            userInfoView.setEnabled(true);
                            passInfoView.setEnabled(true);
                            int lineColor = MainApp.isDark ? -12632257 : -2434342;
                            passLineView.setLine(halfLineWidth, lineColor);
                        }
                    });

                    // 호스트 복사
                    hostCopyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Copies the host value passed in. The copy buttons are hidden once
                            // editing starts, so they never copy edited text.
                            MainUtil.copyText(context, "Copied host", hostName,
                                    R.string.copied_clipboard);
                        }
                    });

                    // 아이디 복사
                    userCopyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MainUtil.copyText(context, "Copied username", userName,
                                    R.string.copied_clipboard);
                        }
                    });

                    // 암호 복사
                    passCopyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MainUtil.copyText(context, "Copied password",
                                    password, R.string.copied_clipboard);
                        }
                    });
                }

                // 입력 시작
                passInfoView.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // The password starts masked. Input type and transformation method are always set
                // as a pair, both here and in the toggle below.
                passInfoView.setTransformationMethod(PasswordTransformationMethod.getInstance());

                // 암호 표시 및 숨김
                passShowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Returns early if dismiss has already released the button.
                        if (passShowButton == null) {
                            return;
                        }
                        // A checked state means the password is visible. A tap flips the state and
                        // swaps the input type between the password variation and a plain web-edit
                        // variation; a null transformation shows clear text.
                        if (passShowButton.checked) {
                            passShowButton.setChecked(false, true);
                            passInfoView.setInputType(InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            passInfoView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        } else {
                            passShowButton.setChecked(true, true);
                            passInfoView.setInputType(InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT);
                            passInfoView.setTransformationMethod(null);
                        }
                        // This local holds the box's current text; it hides the password field but
                        // leaves it unchanged. Empty text needs no cursor move, so the method
                        // returns.
                        String password = MainUtil.getEditText(passInfoView, false);
                        if (TextUtils.isEmpty(password)) {
                            return;
                        }
                        // 커서 끝으로
                        passInfoView.setSelection(password.length());
                    }
                });

                /////////////////////////////////////
                // 아이디 입력창
                /////////////////////////////////////
                userInfoView.setSelectAllOnFocus(true);
                // When the user field gains focus it gets the accent underline and the password
                // line drops back to thin idle, so only the focused row looks active; the password
                // listener below does the reverse.
                userInfoView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            return;
                        }
                        if (userInfoView == null) {
                            return;
                        }
                        // 라인 설정
                        userInfoView.setElineColor(-14784824);
                        int lineColor = MainApp.isDark ? -12632257 : -2434342;
                        passLineView.setLine(halfLineWidth, lineColor);
                    }
                });
                // The keyboard action on the user field submits the form. It returns true in every
                // case so that the editor does not handle the action as well.
                userInfoView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (userInfoView == null) {
                            return true;
                        }
                        // 확인
                        if (applying) {
                            // A submit is already pending or running, so repeated keyboard actions
                            // are dropped.
                            return true;
                        }
                        // The flag is set before posting, so a second action that arrives before
                        // the runnable runs finds it already true and cannot queue a second save.
                        applying = true;
                        userInfoView.post(new Runnable() {
                            @Override
                            public void run() {
                                saveAndApply(DialogPassInfo.this);
                            }
                        });
                        return true;
                    }
                });

                /////////////////////////////////////
                // 암호 입력창
                /////////////////////////////////////
                passInfoView.setSelectAllOnFocus(true);
                passInfoView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            return;
                        }
                        if (userInfoView == null) {
                            return;
                        }
                        // 라인 설정
                        userInfoView.setElineColor(-2434342);
                        if (MainApp.isDark) {
                            passLineView.setLine(halfLineWidth, -328966);
                        } else {
                            passLineView.setLine(lineWidth, -14784824);
                        }
                    }
                });
                // Same submit path as the user field: guard the view, check and set applying, then
                // post saveAndApply.
                passInfoView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (passInfoView == null) {
                            return true;
                        }
                        // 확인
                        if (applying) {
                            return true;
                        }
                        applying = true;
                        passInfoView.post(new Runnable() {
                            @Override
                            public void run() {
                                saveAndApply(DialogPassInfo.this);
                            }
                        });
                        return true;
                    }
                });

                // 확인
                applyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Returns early if dismiss has already released the button; otherwise the
                        // applying check-and-set matches the editor actions.
                        if (applyView == null) {
                            return;
                        }
                        if (applying) {
                            return;
                        }
                        applying = true;
                        applyView.post(new Runnable() {
                            @Override
                            public void run() {
                                saveAndApply(DialogPassInfo.this);
                            }
                        });
                    }
                });
                // show() is called only at the end of view creation, once every listener is
                // attached.
                show();
            }
        });
    }

    /**
     * Saves the form and reports the result. It runs on the UI thread and takes over the listener
     * so that it can only proceed once, then snapshots the text and writes to the database on a
     * new thread. It posts back to contentView to call onApply and clear the state, and a null
     * listener (already applied or dismissed) makes it do nothing.
     */
    public static void saveAndApply(DialogPassInfo passInfo) {
        if (passInfo.listener == null) {
            return;
        }
        // Moving the listener means a dismiss during the save skips onCancel, and any later call
        // to this method returns at the null check above.
        passInfo.applyListener = passInfo.listener;
        passInfo.listener = null;
        // A progress indicator is shown on the root view while the worker thread runs.
        passInfo.contentView.setProgressVisible(true);

        // 신규 등록
        if (passInfo.rowId == 0) {
            // Only new entries ask the caller for an icon; an existing row keeps whatever icon it
            // already has.
            passInfo.icon = passInfo.applyListener.getIcon();
        }
        // Both texts are read here on the UI thread, before the thread starts, and the thread only
        // uses these copies.
        passInfo.userText = MainUtil.getEditText(passInfo.userInfoView, true);
        passInfo.passText = MainUtil.getEditText(passInfo.passInfoView, true);

        // DB에 저장하고 처리
        new Thread() {
            @Override
            public void run() {
                long row = passInfo.rowId;
                // 북 ID 없음
                if (row == 0) {
                    // New entry: a row is inserted with host, icon, both texts and the book name.
                    DbBookPass.insertItem(passInfo.context, passInfo.hostName, passInfo.icon,
                            passInfo.userText, passInfo.passText, passInfo.bookName);
                } else {
                    Context context = passInfo.context;
                    String user = passInfo.userText;
                    String pass = passInfo.passText;
                    // Existing entry: the row is updated only when the context is set, the id is
                    // positive and both texts are non-empty. With an empty password, for example,
                    // nothing is written, yet onApply below still receives the texts.
                    if (context != null && row > 0 && !TextUtils.isEmpty(user) && !TextUtils.isEmpty(pass)) {
                        ContentValues values = new ContentValues();
                        // Only the user and password columns change; the host and icon in the
                        // stored row stay as they were.
                        values.put("_user_val", user);
                        values.put("_pass_val", pass);
                        DbUtil.update(DbBookPass.getInstance(context).getWritableDatabase(),
                                "DbBookPass_table", values, row);
                    }
                }
                // After dismiss, contentView is null and the thread stops here, so onApply is not
                // called; onCancel was not called either, because the listener had already been
                // moved.
                if (passInfo.contentView == null) {
                    return;
                }
                // The result goes back to the UI thread through the root view's queue before the
                // caller is notified.
                passInfo.contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        // 적용
                        if (passInfo.applyListener == null) {
                            // Returns when applyListener is null, so onApply runs at most once per
                            // save.
                            return;
                        }
                        // The caller gets the texts that were saved, and then every piece of
                        // per-save state is cleared and applying is reset.
                        passInfo.applyListener.onApply(passInfo.userText, passInfo.passText);
                        passInfo.applyListener = null;
                        passInfo.icon = null;
                        passInfo.userText = null;
                        passInfo.passText = null;
                        passInfo.applying = false;
                    }
                });
            }
        }.start();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public final void dismiss() {
        // Sets the superclass shown flag to false first, so it is cleared even when the early
        // return below is taken.
        dialogShown = false;
        // A null context means dismiss has already run, so a second call returns here without
        // calling super.dismiss.
        if (context == null) {
            return;
        }

        // onCancel is called only when no save has taken the listener, so each dialog reports
        // either apply or cancel to one listener.
        if (listener != null) {
            listener.onCancel(hostName);
            listener = null;
        }

        // Stops any queued icon load before iconView is released.
        if (iconLoader != null) {
            iconLoader.reset();
            iconLoader = null;
        }

        // Each custom view is released and then set to null, which makes the null checks in
        // pending listeners and loader callbacks return.
        if (contentView != null) {
            contentView.release();
            contentView = null;
        }

        if (iconFrame != null) {
            iconFrame.release();
            iconFrame = null;
        }

        if (iconView != null) {
            iconView.release();
            iconView = null;
        }

        if (iconEditButton != null) {
            iconEditButton.release();
            iconEditButton = null;
        }

        if (confirmView != null) {
            confirmView.release();
            confirmView = null;
        }

        if (hostCopyButton != null) {
            hostCopyButton.release();
            hostCopyButton = null;
        }

        if (userInfoView != null) {
            userInfoView.release();
            userInfoView = null;
        }

        if (userCopyButton != null) {
            userCopyButton.release();
            userCopyButton = null;
        }

        if (passInfoView != null) {
            passInfoView.release();
            passInfoView = null;
        }

        if (passLineView != null) {
            passLineView.release();
            passLineView = null;
        }

        if (passShowButton != null) {
            passShowButton.release();
            passShowButton = null;
        }

        if (passCopyButton != null) {
            passCopyButton.release();
            passCopyButton = null;
        }

        if (applyView != null) {
            applyView.release();
            applyView = null;
        }

        // The string fields are cleared too; the copy listeners read them, but their buttons have
        // already been released.
        context = null;
        hostName = null;
        userName = null;
        password = null;

        bookName = null;
        nameView = null;
        userNameView = null;
        hostInfoView = null;
        passNameView = null;
        hostNameView = null;

        // The superclass dismiss runs only after the cleanup, so the listener calls and releases
        // happen while the dialog is still attached.
        super.dismiss();
    }

    /**
     * Callbacks to the dialog's owner. getIcon is called on the UI thread only when saving a new
     * entry, onApply is called on the UI thread after the database write, and onCancel is called
     * with the host when the dialog is dismissed before a save starts.
     */
    public interface PassInfoListener {
        void onApply(String user, String pass);
        void onCancel(String host);
        Bitmap getIcon();
    }
}

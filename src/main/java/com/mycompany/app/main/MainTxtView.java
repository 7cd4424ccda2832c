/*
 * Shows a plain-text document, read from a network URL or from a local or content URI, as a
 * scrolling list of lines, with pinch, double-tap and a size dialog to change text size. onCreate
 * and onNewIntent take the source from the intent's data URI or its extras and call loadContent,
 * which flags any running LoadTask as cancelled and starts a new one. The task reads lines on a
 * background thread and stores its connection, stream and reader in activity fields so
 * closeConnection can close them. onPostExecute then gives the lines to MainTxtAdapter or shows
 * the empty view. Text-size changes go into PrefRead.mTextSize, which onPause saves when it
 * differs from the value held at creation.
 */
package com.mycompany.app.main;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.dialog.DialogSaveSource;
import com.mycompany.app.dialog.DialogSeekAudio;
import com.mycompany.app.dialog.DialogSeekBright;
import com.mycompany.app.dialog.DialogSeekText;
import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.setting.CastActivity;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyFadeFrame;
import com.mycompany.app.view.MyFadeListener;
import com.mycompany.app.view.MyFadeImage;
import com.mycompany.app.view.MyFadeLinear;
import com.mycompany.app.view.MyRecyclerView;
import com.mycompany.app.view.MyRoundItem;
import com.mycompany.app.view.MyScrollBar;
import com.mycompany.app.view.MySnackbar;
import com.mycompany.app.view.MyStatusRelative;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

/**
 * launchRequest, startRequest, onRequestResult and appContext are used here but not declared in
 * this class, so they are inherited from CastActivity or its ancestors.
 */
public class MainTxtView extends CastActivity {

    public static final int DEFAULT_VALUE = 0;
    
    public MyStatusRelative mStatusLayout;
    public MyButtonImage mTitleIcon;
    public TextView mTitleText;
    public MyButtonImage mSaveIcon;
    public MyButtonImage mCopyIcon;
    public MyButtonImage mOpenIcon;
    public MyButtonImage mSettingIcon;
    public MyRoundItem mBodyFrame;
    public MyRecyclerView mListView;
    public MainTxtAdapter mAdapter;
    public LinearLayoutManager mLayoutManager;
    public MyScrollBar mScrollBar;
    public MyFadeLinear mControlView;
    public MyButtonImage mBrightIcon;
    public MyButtonImage mSizeIcon;
    public MyFadeImage mEmptyView;
    public MyCoverView mLoadView;
    public MyFadeFrame mGuideView;

    public GestureDetector mSingleDetector;
    public ScaleGestureDetector mPinchDetector;

    /**
     * Holds the loaded lines only when the source is a network URL, because only those sources can
     * be saved; for local sources onPostExecute sets it to null. It is handed to DialogSaveSource.
     */
    public List<String> mTextList;
    /**
     * The load in progress. loadContent flags the previous task as cancelled before replacing it,
     * and both onPostExecute and onCancelled set this back to null.
     */
    public LoadTask mLoadTask;
    /**
     * The source being shown, as a URL or URI string; an empty value shows the empty view instead
     * of loading.
     */
    public String mPath;
    /**
     * Referer and name come only from intent extras. They are reset to null whenever the source
     * comes from a data URI or a picked file, so they never carry over to an unrelated source.
     */
    public String mReferer;
    public String mName;

    public DialogSaveSource mSaveDialog;
    public DialogSeekBright mBrightDialog;
    public DialogSeekText mTextDialog;

    /**
     * These three are written by LoadTask on its background thread and released by
     * closeConnection. mReader is non-null only while a read is running, and onScrolled skips
     * scroll bar updates during that time.
     */
    public HttpURLConnection mConnection;
    public InputStream mInputStream;
    public BufferedReader mReader;
    public MySnackbar mSnackBar;

    /**
     * The theme the views were last styled for; onConfigurationChanged compares against it so
     * views are restyled only when the dark setting actually flips.
     */
    public boolean mDarkTheme;
    /**
     * The text size as last saved (or as read at creation); onPause writes PrefRead.mTextSize back
     * only when it differs from this.
     */
    public int mTextSize;

    @Override
    public final void onRequestResult(int type, int result, Intent data) {
        // The save dialog gets the first chance at every result; if it consumes the result,
        // nothing else here runs.
        if (mSaveDialog != null && mSaveDialog.onActivityResult(type, result, data)) {
            return;
        }
        // Code 9 is the code the open button uses, so this branch receives the picked text file. A
        // cancelled pick or missing data is ignored silently, while a result without a URI shows a
        // toast.
        if (type == 9) {
            if (result != Activity.RESULT_OK || data == null) {
                return;
            }
            Uri fileUri = data.getData();
            if (fileUri == null) {
                MainUtil.showToast(this, R.string.invalid_file);
                return;
            }
            // The picked URI replaces the current source, and referer and name are cleared because
            // they described the previous source.
            MainUtil.takeUriPermission(appContext, fileUri);
            mPath = fileUri.toString();
            mReferer = null;
            mName = null;
            loadContent();
        } else if (type == 7) {
            if (mAdapter == null) {
                return;
            }
            Context context = appContext;
            if (PrefRead.mFontUse && !TextUtils.isEmpty(PrefRead.mFontPath)) {
                mAdapter.mTypeface = MainUtil.getTypeface(context, MainUtil.getFontPath(context));
            } else if (PrefRead.mFontBold) {
                mAdapter.mTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
            } else {
                mAdapter.mTypeface = null;
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch passes through both gesture detectors before normal dispatch, and the super
        // call still delivers the event to the views, so gestures never block scrolling or taps.
        if (ev == null) {
            return false;
        }
        int action = ev.getActionMasked();
        switch (action) {
            // Lifting the last finger or a cancelled gesture starts the delayed hide of the
            // control bar and the scroll bar.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mControlView != null) {
                    mControlView.hideDelayed();
                }
                if (mScrollBar != null) {
                    mScrollBar.hideDelayed();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The pinch detector is created lazily when a second finger first goes down, then
                // kept for the activity's lifetime.
                if (ev.getPointerCount() > 1 && mPinchDetector == null) {
                    mPinchDetector = new ScaleGestureDetector(appContext,
                            new ScaleGestureDetector.OnScaleGestureListener() {
                        @Override
                        public boolean onScale(ScaleGestureDetector detector) {
                            if (mAdapter == null || detector == null) {
                                return false;
                            }
                            // Because onScale always returns false, the detector keeps measuring
                            // against the span at the start of the pinch, so the factor is
                            // relative to that start. Each event maps the factor to a percent
                            // around 100 at half strength. For example, factor 1.1 gives 100 + 5 =
                            // 105, factor 0.9 gives 100 - 5 = 95, and factor 3.5 gives 225, which
                            // is clamped to 200; the lower bound is 50.
                            int scale = 100;
                            float factor = detector.getScaleFactor();
                            if (factor > 1.0f) {
                                scale += (factor - 1.0f) * 50.0f;
                                if (scale > 200) {
                                    scale = 200;
                                }
                            } else if (factor < 1.0f) {
                                scale -= (1.0f - factor) * 50.0f;
                                if (scale < 50) {
                                    scale = 50;
                                }
                            }
                            // An unchanged percent is skipped so the adapter is not rescaled on
                            // every small finger movement. The value setScalePercent returns
                            // becomes the text size preference.
                            if (mAdapter.mScalePercent == scale) {
                                return false;
                            }
                            mAdapter.mScalePercent = scale;
                            PrefRead.mTextSize = mAdapter.setScalePercent(mAdapter.mScalePercent);
                            return false;
                        }

                        @Override
                        public boolean onScaleBegin(ScaleGestureDetector detector) {
                            return true;
                        }

                        @Override
                        public void onScaleEnd(ScaleGestureDetector detector) { }
                    });
                }
                break;
        }
        if (mSingleDetector != null) {
            mSingleDetector.onTouchEvent(ev);
        }
        if (mPinchDetector != null) {
            mPinchDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Snapshots of the theme and text size, used later by onConfigurationChanged and onPause
        // to detect changes.
        mDarkTheme = MainApp.isDark;
        mTextSize = PrefRead.mTextSize;

        MainUtil.initActivity(this);
        // A data URI, as from a view intent, takes priority; otherwise the path, referer and name
        // come from the extras.
        Uri dataUri = getIntent().getData();
        if (dataUri != null) {
            mPath = dataUri.toString();
        } else {
            mPath = getIntent().getStringExtra("EXTRA_PATH");
            mReferer = getIntent().getStringExtra("EXTRA_REFERER");
            mName = getIntent().getStringExtra("EXTRA_NAME");
        }
        launchRequest(9, null);
        launchRequest(7, null);
        launchRequest(18, null);
        setContentView(R.layout.main_txt_view);
        mStatusLayout = findViewById(R.id.main_layout);
        mTitleIcon = findViewById(R.id.title_icon);
        mTitleText = findViewById(R.id.title_text);
        mSaveIcon = findViewById(R.id.icon_save);
        mCopyIcon = findViewById(R.id.icon_copy);
        mOpenIcon = findViewById(R.id.icon_open);
        mSettingIcon = findViewById(R.id.icon_setting);
        mBodyFrame = findViewById(R.id.body_frame);
        mListView = findViewById(R.id.list_view);
        mScrollBar = findViewById(R.id.scroll_bar);
        mControlView = findViewById(R.id.control_view);
        mBrightIcon = findViewById(R.id.icon_bright);
        mSizeIcon = findViewById(R.id.icon_size);
        mEmptyView = findViewById(R.id.empty_view);
        mLoadView = findViewById(R.id.load_view);

        // applyTheme needs the views found above. It returns early only when the status layout is
        // missing, and it dereferences every icon after that.
        applyTheme();
        initMainScreenOn(mStatusLayout);
        // Both the top and bottom corners of the text frame are rounded with the app-wide corner
        // radius.
        mBodyFrame.mRoundTop = true;
        mBodyFrame.mRoundBottom = true;
        mBodyFrame.mRoundSize = MainApp.cornerRadius;
        mBodyFrame.updateRound();
        // keep the text size within the supported range
        if (PrefRead.mTextSize < 50) {
            PrefRead.mTextSize = 50;
        } else if (PrefRead.mTextSize > 500) {
            PrefRead.mTextSize = 500;
        }

        mTitleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Saving is offered only for network sources. For anything else a toast is shown and no
        // dialog opens. Any earlier save dialog is dismissed first, and the dismiss listener
        // clears the field so isDialogShowing stays accurate.
        mSaveIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDialogShowing()) {
                    return;
                }
                if (!URLUtil.isNetworkUrl(mPath)) {
                    MainUtil.showToast(MainTxtView.this, R.string.already_exist);
                    return;
                }
                if (mSaveDialog != null) {
                    mSaveDialog.dismiss();
                    mSaveDialog = null;
                }
                String path = mPath;
                String proto = "HTTP";
                if (path != null && path.toLowerCase(Locale.US).startsWith("https://")) {
                    proto = "HTTPS";
                }
                // The dialog receives the display name and the lines already read, so saving does
                // not download the text again.
                mSaveDialog = new DialogSaveSource(MainTxtView.this, mName, null, mTextList, null);
                mSaveDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mSaveDialog = null;
                    }
                });
            }
        });

        // Copies the source URL, and only for network sources; the toast reports whether
        // MainUtil.copyText succeeded.
        mCopyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDialogShowing()) {
                    return;
                }
                if (!URLUtil.isNetworkUrl(mPath)) {
                    MainUtil.showToast(MainTxtView.this, R.string.already_exist);
                    return;
                }
                if (MainUtil.copyText(appContext, "Source Link", mPath, 0)) {
                    MainUtil.showToast(MainTxtView.this, R.string.copy_clipboard);
                } else {
                    MainUtil.showToast(MainTxtView.this, R.string.copy_fail);
                }
            }
        });

        mOpenIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDialogShowing()) {
                    return;
                }
                // Depending on MainUtil.checkExternal, the picker uses ACTION_OPEN_DOCUMENT with
                // CATEGORY_OPENABLE or falls back to ACTION_GET_CONTENT. Both ask for plain text
                // and use request code 9, which onRequestResult treats as a picked file.
                if (MainUtil.checkExternal(MainTxtView.this)) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("text/plain");
                    startActivityForResult(intent, 9);
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("text/plain");
                startActivityForResult(intent, 9);
            }
        });

        mSettingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDialogShowing()) {
                    return;
                }
                // Opens the text settings screen with the current path and referer. Request code 7
                // makes onRequestResult refresh the typeface when the user returns.
                Intent intent = new Intent(MainTxtView.this, TxtSettingActivity.class);
                intent.putExtra("EXTRA_PATH", mPath);
                intent.putExtra("EXTRA_REFERER", mReferer);
                startRequest(7, intent);
            }
        });

        // A vertical, non-reversed layout, so adapter position 0 is the top line.
        mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mListView.setLayoutManager(mLayoutManager);
        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The scroll bar is sized from the layout height, the top of the first visible
                // child and the bottom of the last visible child. These updates are skipped while
                // a reader is open, that is, while lines are still being read.
                if (mReader == null && mLayoutManager != null && mScrollBar != null) {
                    mScrollBar.setVisibleHeight(mLayoutManager.getHeight(),
                            mLayoutManager.getDecoratedTop(
                                    mLayoutManager.getChildAt(0)),
                            mLayoutManager.getDecoratedBottom(
                                    mLayoutManager.getChildAt(mLayoutManager.getChildCount() - 1)));
                }
            }
        });

        // The scroll bar sits on the left when PrefZone.mScrollPos is 1 and on the right
        // otherwise. Both of its callbacks treat the offset as an adapter position and jump
        // straight to it.
        mScrollBar.setOneItem(false);
        mScrollBar.setPosLeft(PrefZone.mScrollPos == 1);
        mScrollBar.setListener(new MyScrollBar.ScrollBarListener() {
            @Override
            public void onScrollTo(int offset) {
                if (mLayoutManager == null) {
                    return;
                }
                mLayoutManager.scrollToPosition(offset);
            }

            @Override
            public void onScrollEnd(int offset, int posY) {
                if (mLayoutManager == null) {
                    return;
                }
                mLayoutManager.scrollToPosition(offset);
            }
        });

        mControlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the control bar hides it with animation.
                mControlView.hide(true);
            }
        });

        mBrightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDialogShowing()) {
                    return;
                }
                // Any earlier brightness dialog is dismissed before a new one is made, and the
                // dismiss listener clears the field, which keeps isDialogShowing accurate.
                if (mBrightDialog != null) {
                    mBrightDialog.dismiss();
                    mBrightDialog = null;
                }
                // The dialog sets and keeps the window brightness itself.
                mBrightDialog = new DialogSeekBright(MainTxtView.this, getWindow(), 0, null);
                mBrightDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mBrightDialog = null;
                    }
                });
            }
        });

        mSizeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new size dialog opens only when no dialog is showing. Unlike the other
                // buttons, this one still hides the control bar when a dialog is already up.
                if (!isDialogShowing()) {
                    if (mTextDialog != null) {
                        mTextDialog.dismiss();
                        mTextDialog = null;
                    }
                    mTextDialog = new DialogSeekText(MainTxtView.this,
                            new DialogSeekAudio.DialogSeekListener() {
                        @Override
                        public void onVolumeChanged(int progress) {
                            if (mAdapter == null) {
                                return;
                            }
                            // Each progress value from the dialog goes straight to
                            // setScalePercent, and the return value becomes the text size
                            // preference.
                            PrefRead.mTextSize = mAdapter.setScalePercent(progress);
                        }
                    });
                    mTextDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mTextDialog = null;
                        }
                    });
                }
                if (mControlView != null) {
                    mControlView.hide(true);
                }
            }
        });

        mSingleDetector = new GestureDetector(appContext,
                new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mAdapter == null) {
                    return true;
                }
                // Double tap toggles between two sizes. A percent strictly between 90 and 110
                // jumps to 200, and anything else returns to 100. For example, 100 or 95 becomes
                // 200, while 200 or 150 becomes 100.
                int scale = mAdapter.mScalePercent;
                if (scale > 90 && scale < 110) {
                    mAdapter.mScalePercent = 200;
                } else {
                    mAdapter.mScalePercent = 100;
                }
                PrefRead.mTextSize = mAdapter.setScalePercent(mAdapter.mScalePercent);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mBodyFrame == null) {
                    return false;
                }
                if (!MainUtil.isInsideView(mBodyFrame, (int) e.getX(), (int) e.getY(), 0)) {
                    return false;
                }
                boolean show = true;
                if (mControlView != null) {
                    if (mControlView.getVisibility() != View.VISIBLE
                            || mControlView.mFadeAnim != null) {
                        show = false;
                    }
                    if (show) {
                        mControlView.hide(true);
                    } else {
                        mControlView.show(true);
                    }
                }
                return true;
            }
        });
        // With no source, the empty view is shown and nothing is loaded.
        if (TextUtils.isEmpty(mPath)) {
            mEmptyView.show();
            mListView.setVisibility(View.GONE);
        } else {
            loadContent();
        }
    }

    @Override
    public final void onDestroy() {
        // Each custom view is released and every reference is nulled. LoadTask holds the activity
        // only weakly, so these fields are what keep the views reachable. The adapter's list and
        // typeface are cleared as well.
        super.onDestroy();
        if (mTitleIcon != null) {
            mTitleIcon.release();
            mTitleIcon = null;
        }
        if (mSaveIcon != null) {
            mSaveIcon.release();
            mSaveIcon = null;
        }
        if (mCopyIcon != null) {
            mCopyIcon.release();
            mCopyIcon = null;
        }
        if (mOpenIcon != null) {
            mOpenIcon.release();
            mOpenIcon = null;
        }
        if (mSettingIcon != null) {
            mSettingIcon.release();
            mSettingIcon = null;
        }
        if (mBodyFrame != null) {
            mBodyFrame.release();
            mBodyFrame = null;
        }
        if (mListView != null) {
            mListView.release();
            mListView = null;
        }
        if (mAdapter != null) {
            mAdapter.mList = null;
            mAdapter.mTypeface = null;
            mAdapter = null;
        }
        if (mScrollBar != null) {
            mScrollBar.release();
            mScrollBar = null;
        }
        if (mControlView != null) {
            mControlView.release();
            mControlView = null;
        }
        if (mBrightIcon != null) {
            mBrightIcon.release();
            mBrightIcon = null;
        }
        if (mSizeIcon != null) {
            mSizeIcon.release();
            mSizeIcon = null;
        }
        if (mEmptyView != null) {
            mEmptyView.release();
            mEmptyView = null;
        }
        if (mLoadView != null) {
            mLoadView.release();
            mLoadView = null;
        }
        if (mGuideView != null) {
            mGuideView.release();
            mGuideView = null;
        }
        mStatusLayout = null;
        mTitleText = null;
        mLayoutManager = null;
        mSingleDetector = null;
        mPinchDetector = null;
        mPath = null;
        mReferer = null;
        mName = null;
        mTextList = null;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null empty view means the views were never set up or were already torn down by
        // onDestroy, so the intent is ignored.
        if (mEmptyView == null) {
            return;
        }
        // The application context is refreshed before any loading uses it.
        appContext = getApplicationContext();
        Uri dataUri = intent.getData();
        // Same source rules as onCreate, except that a data URI here also clears referer and name,
        // because the activity may still hold them from the previous source.
        if (dataUri != null) {
            mPath = dataUri.toString();
            mReferer = null;
            mName = null;
        } else {
            mPath = intent.getStringExtra("EXTRA_PATH");
            mReferer = intent.getStringExtra("EXTRA_REFERER");
            mName = intent.getStringExtra("EXTRA_NAME");
        }
        if (TextUtils.isEmpty(mPath)) {
            mEmptyView.show();
            mListView.setVisibility(View.GONE);
        } else {
            loadContent();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // When finishing, the connection is closed without force so the disconnect runs on a new
        // thread rather than the main thread. The running task is flagged as cancelled so its read
        // loop stops at the next line, and any open dialogs are dismissed.
        if (isFinishing()) {
            closeConnection(false);
            if (mLoadTask != null) {
                mLoadTask.cancelled = true;
            }
            mLoadTask = null;
            if (mSaveDialog != null) {
                mSaveDialog.dismiss();
                mSaveDialog = null;
            }
            if (mBrightDialog != null) {
                mBrightDialog.dismiss();
                mBrightDialog = null;
            }
            if (mTextDialog != null) {
                mTextDialog.dismiss();
                mTextDialog = null;
            }
        }
        // This runs on every pause, not only when finishing, so size changes from pinch, double
        // tap or the dialog are saved under key "mTextSize".
        if (mTextSize != PrefRead.mTextSize) {
            mTextSize = PrefRead.mTextSize;
            PrefSet.saveInt(appContext, 8, mTextSize, "mTextSize");
        }
    }

    /**
     * Static, and holding the activity only through a WeakReference, so a slow read does not keep
     * a destroyed activity alive. Every callback returns early once the reference is cleared.
     */
    public static class LoadTask extends MyAsyncTask {

        public final WeakReference<MainTxtView> mWeakLoadView;

        /**
         * Set when reading runs out of memory; onPostExecute then shows a toast, alongside
         * whatever lines were read.
         */
        public boolean hasOutOfMemory;
        public String path;
        public String referer;
        /**
         * Stays null until the first line is read. Once created, it always has a blank entry at
         * the start and at the end.
         */
        public ArrayList<String> lines;

        public LoadTask(MainTxtView activity) {
            mWeakLoadView = new WeakReference<>(activity);
            MainTxtView loadView = mWeakLoadView.get();
            if (loadView == null) {
                return;
            }
            // Path and referer are copied on the calling thread when the task is built, so later
            // changes to the activity's fields do not affect this load.
            path = loadView.mPath;
            referer = loadView.mReferer;
        }

        @Override
        public final void doInBackground() {
            if (mWeakLoadView == null) {
                return;
            }
            MainTxtView loadView = mWeakLoadView.get();
            if (loadView == null || cancelled) {
                return;
            }
            if (TextUtils.isEmpty(path)) {
                return;
            }

            // Closes and disconnects whatever an earlier task left open before opening a new
            // source; force makes the disconnect run synchronously on this background thread.
            loadView.closeConnection(true);
            InputStream stream = null;
            BufferedReader reader;
            try {
                boolean isGzip = false;
                if (URLUtil.isNetworkUrl(path)) {
                    HttpURLConnection connection = MainUtil.getHttpConnection(
                            0, 0, path, referer, true);
                    loadView.mConnection = connection;
                    // Only HTTP 200 provides a stream. For any other code, or a null connection,
                    // the stream stays null, so the InputStreamReader constructor throws
                    // NullPointerException. The outer catch logs it, lines stays null, and the
                    // empty view appears.
                    if (connection != null && connection.getResponseCode() == 200) {
                        stream = connection.getInputStream();
                        // A response with gzip content encoding is unzipped before decoding; all
                        // text is decoded as UTF-8.
                        if ("gzip".equals(connection.getContentEncoding())) {
                            isGzip = true;
                        }
                    }
                } else {
                    stream = MainUtil.getInputStream(loadView.appContext, path);
                }
                // The stream and reader are published to the activity so closeConnection, called
                // from onPause on another thread, can close them.
                loadView.mInputStream = stream;
                if (isGzip) {
                    reader = new BufferedReader(
                            new InputStreamReader(new GZIPInputStream(stream), StandardCharsets.UTF_8));
                } else {
                    reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
                }
                loadView.mReader = reader;

                String line;
                // The cancelled flag is checked before each line, so a replaced or finishing task
                // stops within one line.
                while (!cancelled) {
                    try {
                        line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        // The list is created only when the first line arrives, so an empty source
                        // leaves lines null. For example, input "a\nb" ends as ["", "a", "b", ""].
                        if (lines == null) {
                            lines = new ArrayList<>();
                            lines.add("");
                        }
                        lines.add(line);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        hasOutOfMemory = true;
                        break;
                    } catch (Exception e) {
                        // Other errors are logged and stop the read, keeping the lines already
                        // read.
                        e.printStackTrace();
                        break;
                    }
                }
                if (lines != null) {
                    lines.add("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Always runs after the read, even after errors, and clears mReader, which lets
            // onScrolled update the scroll bar again.
            loadView.closeConnection(true);
        }

        @Override
        public final void onPostExecute() {
            if (mWeakLoadView == null) {
                return;
            }
            final MainTxtView loadView = mWeakLoadView.get();
            if (loadView == null) {
                return;
            }
            // Clearing the field first means loadContent will not flag a finished task later.
            loadView.mLoadTask = null;

            // A null empty view means the views are gone, so the list update is skipped; the
            // loading cover and the out-of-memory toast are still handled below.
            if (loadView.mEmptyView != null) {
                boolean isNetwork = URLUtil.isNetworkUrl(loadView.mPath);
                if (isNetwork) {
                    loadView.mTextList = lines;
                } else {
                    loadView.mTextList = null;
                }
                // Save and copy are shown only for network sources, matching the checks in their
                // click handlers.
                if (lines != null && !lines.isEmpty()) {
                    loadView.mEmptyView.hide();
                    loadView.mListView.setVisibility(View.VISIBLE);
                    if (isNetwork) {
                        loadView.mSaveIcon.setVisibility(View.VISIBLE);
                        loadView.mCopyIcon.setVisibility(View.VISIBLE);
                    } else {
                        loadView.mSaveIcon.setVisibility(View.GONE);
                        loadView.mCopyIcon.setVisibility(View.GONE);
                    }
                    // The first load creates the adapter. Later loads swap its list, redraw it and
                    // jump back to the top line.
                    if (loadView.mAdapter == null) {
                        loadView.mAdapter = new MainTxtAdapter(loadView.appContext, lines);
                        loadView.mListView.setAdapter(loadView.mAdapter);
                    } else {
                        loadView.mAdapter.mList = lines;
                        loadView.mAdapter.notifyDataSetChanged();
                        loadView.mLayoutManager.scrollToPosition(0);
                    }
                    // The pinch guide is added once, only while the preference is on and no guide
                    // is attached.
                    if (PrefRead.mGuidePinch && loadView.mGuideView == null
                            && loadView.mStatusLayout != null) {
                        // Inflation runs asynchronously, so the callback checks the preference,
                        // the existing guide and the status layout again. It falls back to a
                        // synchronous inflate when the async result is null.
                        AsyncLayoutInflater asyncInflater = new AsyncLayoutInflater(loadView);
                        asyncInflater.inflate(
                                R.layout.guide_image_pinch,
                                loadView.mStatusLayout,
                                new AsyncLayoutInflater.OnInflateFinishedListener() {
                            @Override
                            public void onInflateFinished(
                                    @NonNull View view,
                                    int resid,
                                    @Nullable ViewGroup parent) {
                                MyFadeFrame guideView = null;
                                if (view != null) {
                                    guideView = (MyFadeFrame) view;
                                }
                                if (!PrefRead.mGuidePinch) {
                                    return;
                                }
                                if (loadView.mGuideView != null || loadView.mStatusLayout == null) {
                                    return;
                                }
                                if (guideView != null) {
                                    loadView.mGuideView = guideView;
                                } else {
                                    loadView.mGuideView = (MyFadeFrame) LayoutInflater.from(
                                            loadView).inflate(R.layout.guide_image_pinch,
                                            loadView.mStatusLayout, false);
                                }
                                loadView.mGuideView.setListener(new MyFadeListener() {
                                    @Override
                                    public void onFadeEnd(boolean shown) {
                                        // The end of the fade out releases the guide and clears
                                        // the field, so a later load with the preference still
                                        // on can add it again.
                                        if (shown || loadView.mGuideView == null) {
                                            return;
                                        }
                                        loadView.mGuideView.release();
                                        loadView.mGuideView = null;
                                    }

                                    @Override
                                    public void onFadeChanged(boolean show, boolean anim) {
                                    }

                                    @Override
                                    public void onFadeCancel() {
                                    }
                                });
                                // The first touch turns the guide off for good and fades it
                                // out; the touch goes on to the text.
                                loadView.mGuideView.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        if (PrefRead.mGuidePinch) {
                                            PrefRead.mGuidePinch = false;
                                            PrefSet.saveBoolean(8, loadView.appContext,
                                                    "mGuidePinch", false);
                                        }
                                        if (loadView.mGuideView != null) {
                                            loadView.mGuideView.showFrame(false);
                                        }
                                        return false;
                                    }
                                });
                                // The guide covers the whole status layout at full width and
                                // height.
                                loadView.mStatusLayout.addView(
                                        loadView.mGuideView, FrameLayout.LayoutParams.MATCH_PARENT,
                                        FrameLayout.LayoutParams.MATCH_PARENT);
                            }
                        });
                    }
                } else {
                    // With no lines, the list and the save and copy buttons are hidden, the empty
                    // view is shown, and the adapter's list is cleared so stale text cannot
                    // reappear.
                    loadView.mEmptyView.show();
                    loadView.mListView.setVisibility(View.GONE);
                    loadView.mSaveIcon.setVisibility(View.GONE);
                    loadView.mCopyIcon.setVisibility(View.GONE);
                    if (loadView.mAdapter != null) {
                        loadView.mAdapter.mList = null;
                        loadView.mAdapter.notifyDataSetChanged();
                    }
                }
            }

            // The loading cover is hidden whether or not the load produced text.
            if (loadView.mLoadView != null) {
                loadView.mLoadView.hide(true);
            }
            if (hasOutOfMemory) {
                MainUtil.showToast(loadView, R.string.out_of_memory);
            }
        }

        @Override
        public final void onCancelled() {
            if (mWeakLoadView == null) {
                return;
            }
            MainTxtView loadView = mWeakLoadView.get();
            if (loadView == null) {
                return;
            }
            // A cancelled task only clears the field and hides the loading cover; the list keeps
            // whatever it showed before.
            loadView.mLoadTask = null;
            if (loadView.mLoadView != null) {
                loadView.mLoadView.hide(true);
            }
        }
    }

    public final void loadContent() {
        // The loading cover is shown before the new task starts. The old task is only flagged: it
        // stops at its next line check, and the field is overwritten with a task that snapshots
        // the current mPath.
        if (mLoadView != null) {
            mLoadView.show(true);
        }
        if (mLoadTask != null) {
            mLoadTask.cancelled = true;
        }
        mLoadTask = null;
        mLoadTask = new LoadTask(this);
        mLoadTask.execute();
    }

    /**
     * Relies on every dialog's dismiss listener nulling its field, so a non-null field means that
     * dialog is still open.
     */
    public final boolean isDialogShowing() {
        if (mSaveDialog != null) {
            return true;
        }
        if (mBrightDialog != null) {
            return true;
        }
        return mTextDialog != null;
    }

    public final void applyTheme() {
        if (mStatusLayout == null) {
            return;
        }
        // Window, background, icon and frame colours depend only on MainApp.isDark, and each dark
        // or light icon is paired with a matching background.
        mStatusLayout.setWindowColor(getWindow(), MainApp.isDark ? Color.BLACK : -460552);
        mStatusLayout.setBackgroundColor(MainApp.isDark ? Color.BLACK : -460552);
        if (MainApp.isDark) {
            mTitleIcon.setImageResource(R.drawable.outline_chevron_left_dark_24);
            mTitleText.setTextColor(-328966);
            mSaveIcon.setBackgroundColor(Color.BLACK);
            mSaveIcon.setImageResource(R.drawable.outline_download_dark_4_20);
            mCopyIcon.setBackgroundColor(Color.BLACK);
            mCopyIcon.setImageResource(R.drawable.outline_link_dark_4_20);
            mOpenIcon.setImageResource(R.drawable.outline_note_txt_dark_4_20);
            mSettingIcon.setImageResource(R.drawable.outline_settings_dark_4_20);
            mBodyFrame.setBackgroundColor(-14606047);
            mControlView.setBackgroundColor(-14606047);
            mBrightIcon.setImageResource(R.drawable.outline_brightness_6_dark_24);
            mSizeIcon.setImageResource(R.drawable.outline_text_fields_dark_24);
        } else {
            mTitleIcon.setImageResource(R.drawable.outline_chevron_left_black_24);
            mTitleText.setTextColor(Color.BLACK);
            mSaveIcon.setBackgroundColor(-460552);
            mSaveIcon.setImageResource(R.drawable.outline_download_black_4_20);
            mCopyIcon.setBackgroundColor(-460552);
            mCopyIcon.setImageResource(R.drawable.outline_link_black_4_20);
            mOpenIcon.setImageResource(R.drawable.outline_note_txt_black_4_20);
            mSettingIcon.setImageResource(R.drawable.outline_settings_black_4_20);
            mBodyFrame.setBackgroundColor(Color.WHITE);
            mControlView.setBackgroundColor(Color.WHITE);
            mBrightIcon.setImageResource(R.drawable.outline_brightness_6_black_24);
            mSizeIcon.setImageResource(R.drawable.outline_text_fields_black_24);
        }
    }

    public final void closeConnection(boolean force) {
        // The reader and then the stream are closed, with failures logged. The reader field is
        // cleared, which marks the read as finished for onScrolled.
        if (mReader != null) {
            try {
                mReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mReader = null;
        }
        if (mInputStream != null) {
            try {
                mInputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // With force, the disconnect runs on the calling thread, which LoadTask does from its
        // background thread.
        if (force) {
            if (mConnection != null) {
                mConnection.disconnect();
                mConnection = null;
            }
            return;
        }
        // The field is cleared before handing the connection to a new thread, so a later call
        // cannot disconnect it a second time; the thread uses the captured local copy.
        HttpURLConnection _connection = mConnection;
        mConnection = null;
        if (_connection == null) {
            return;
        }
        // disconnect off the main thread
        Thread conThread = new Thread() {
            @Override
            public void run() {
                if (_connection != null) {
                    _connection.disconnect();
                }
            }
        };
        conThread.start();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both dark flags are recomputed from the new configuration. The views are restyled only
        // when the app's dark setting actually changed since the last styling.
        MainApp.isDark = MainUtil.isDarkMode(true, newConfig);
        MainApp.isSystemDark = MainUtil.isDarkMode(false, newConfig);
        if (mDarkTheme == MainApp.isDark) {
            return;
        }
        mDarkTheme = MainApp.isDark;
        try {
            // Rows are redrawn so they pick up the new colours, and the scroll bar updates its own
            // colours. Failures are logged rather than thrown.
            applyTheme();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            mScrollBar.updateColor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Shows a bottom sheet that uses a WebEmgTask to pull a list of images from the given page and, on
 * success, hands them to the image viewer. The layout callback binds the views, then either
 * reports "no image" at once for a non-network URL or starts a load through updateProgress(-1).
 * updateProgress polls the task's progress with retryRunnable and starts an extraction attempt
 * with loadRunnable; the task's callbacks then either retry, show an error through showResult, or
 * fill the DataUrl singleton and launch the viewer. The shared int state (idle, loading, done)
 * decides which of these steps may still run, and dismiss() releases the task and views so pending
 * callbacks stop having an effect.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.TextView;

import com.mycompany.app.data.DataUrl;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineLinear;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyProgressBar;
import com.mycompany.app.web.WebEmgTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The apply button has two roles, chosen by its activated flag: activated means close or cancel,
 * and not activated means retry.
 */
public class DialogLoadEmg extends MyDialogBottom {
    public DialogLoadImg.LoadImgListener listener;
    public String url;
    public final boolean keepReferer;
    public final boolean showOpenButton;
    public Context context;
    public MainActivity activity;
    public MyDialogLinear mainLayout;
    public TextView loadText;
    public MyProgressBar progressBar;
    public TextView resultText;
    public MyLineLinear buttonView;
    public TextView applyView;
    public MyLineText openView;
    public WebEmgTask webTask;
    public WebView webView;
    /**
     * One of STATE_IDLE, STATE_LOADING or STATE_DONE; once it is done, updateProgress and
     * loadRunnable do nothing and the progress bar stops running.
     */
    public int state;
    /**
     * Last progress value seen by updateProgress, or -1 right after a fresh start, so that the
     * first real reading always counts as a change.
     */
    public int lastProgress;
    /**
     * Set by each fresh start, and used up when a result with nothing usable arrives at progress
     * 100, so one extra extraction is tried before an error is shown.
     */
    public boolean pendingRetry;
    /**
     * When the progress value stopped changing, in milliseconds; 0 means it is not stalled.
     */
    public long stallStartTime;
    /**
     * Once the server delay text is shown, it stays in place of the loading text until retry
     * clears this flag.
     */
    public boolean delayShown;
    public boolean retried;
    /**
     * Makes the viewer launch happen at most once, even if the task reports a valid result again.
     */
    public boolean imagesPrepared;

    public static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_DONE = 2;


    /**
     * The views exist only after the layout callback runs, so every later method checks the view
     * fields for null.
     */
    public DialogLoadEmg(MainActivity activity, WebView webView, String url,
                         boolean keepReferer, boolean showOpenButton,
                         DialogLoadImg.LoadImgListener listener) {
        super(activity);

        this.activity = activity;
        context = getContext();

        this.listener = listener;
        this.webView = webView;
        this.url = url;
        this.keepReferer = keepReferer;
        this.showOpenButton = showOpenButton;
        state = STATE_IDLE;

        // The whole setup runs inside this callback, and show() is called only at its end, so the
        // sheet appears already in its first state.
        setBotView(R.layout.dialog_load_image, new BotViewListener() {
            @Override
            public void onViewCreated(View view) {
                if (view == null) {
                    return;
                }

                mainLayout = view.findViewById(R.id.main_layout);
                loadText = view.findViewById(R.id.load_text);
                progressBar = view.findViewById(R.id.progress_bar);
                resultText = view.findViewById(R.id.result_text);
                buttonView = view.findViewById(R.id.button_view);
                applyView = view.findViewById(R.id.apply_view);
                openView = view.findViewById(R.id.open_view);

                if (MainApp.isDark) {
                    loadText.setTextColor(-328966);
                    resultText.setTextColor(-328966);

                    applyView.setBackgroundResource(R.drawable.selector_normal_dark);
                    openView.setBackgroundResource(R.drawable.selector_normal_dark);
                    applyView.setTextColor(-328966);
                    openView.setTextColor(-328966);
                }

                // Starts activated so that a tap during the first load cancels and dismisses the
                // sheet.
                applyView.setActivated(true);
                applyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (applyView == null) {
                            return;
                        }

                        // When activated the button reads close or cancel, so it dismisses.
                        // Otherwise it reads retry, and the code below restarts the load.
                        if (applyView.isActivated()) {
                            dismiss();
                            return;
                        }

                        retried = false;

                        // State must leave STATE_DONE before updateProgress(-1), which returns at
                        // once when the state is done.
                        state = STATE_IDLE;
                        stallStartTime = 0;
                        delayShown = false;
                        updateProgress(-1);
                        if (progressBar != null) {
                            loadText.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.startProgress(true, 1, new MyProgressBar.MyProgressListener() {
                                @Override
                                public int getProgress() {
                                    return 0;
                                }
                                @Override
                                public void onProgressStart() {}
                                @Override
                                public boolean isRunning() {
                                    return state != STATE_DONE;
                                }
                            });
                        }
                    }
                });

                openView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogLoadImg.LoadImgListener curListener = DialogLoadEmg.this.listener;
                        if (curListener != null) {
                            curListener.onOpenUrl(DialogLoadEmg.this.url);
                        }
                    }
                });

                // A URL that is not http or https is never loaded; the sheet goes straight to the
                // "no image" result with only a close button.
                if (!URLUtil.isNetworkUrl(DialogLoadEmg.this.url)) {
                    state = STATE_DONE;
                    showResult(true, false, false);
                } else {
                    webTask = new WebEmgTask(DialogLoadEmg.this.webView, new WebEmgTask.EmgTaskListener() {
                        @Override
                        public void onLoadPending() {
                            // Once the dialog has finished, a late pending notice must not move it
                            // back into loading.
                            if (state == STATE_DONE) {
                                return;
                            }
                            state = STATE_LOADING;
                        }

                        @Override
                        public void onLoadFailed() {
                            state = STATE_DONE;
                            showResult(false, false, false);
                        }

                        @Override
                        public void onLoadResult(List<String> imgList, int idx, int width,
                                                 String orgUrl) {
                            // Ignores results that arrive after dismiss() has cleared the task or
                            // after a final result was shown.
                            if (webTask == null || state == STATE_DONE) {
                                return;
                            }
                            // Going back to idle lets updateProgress start another extraction
                            // attempt through loadRunnable.
                            state = STATE_IDLE;

                            // A result is usable only with a non-empty list, a non-zero count and
                            // a non-empty original URL.
                            boolean imgValid = imgList != null && !imgList.isEmpty()
                                    && width != 0 && !TextUtils.isEmpty(orgUrl);
                            if (!imgValid) {
                                retried = false;

                                // While the page is below 100, the result is handed to
                                // updateProgress, which polls again or retries at 30 and above.
                                // For example, a reading of 45 that differs from the last one
                                // schedules another startLoad.
                                int intensity = webTask.getProgress();
                                if (intensity < 100) {
                                    updateProgress(intensity);
                                    return;
                                }
                                // At 100, the first empty result after a start re-runs the load
                                // through updateProgress(100); a second empty one falls through to
                                // an error.
                                if (pendingRetry) {
                                    pendingRetry = false;
                                    updateProgress(intensity);
                                    return;
                                }
                            }

                            if (webTask == null) {
                                return;
                            }

                            // From here the dialog is final; the error kind is server error when
                            // the task flagged one, then network error, else no image.
                            state = STATE_DONE;
                            if (!imgValid) {
                                if (!retried) {
                                    retried = false;
                                }

                                if (webTask.mIsServerError) {
                                    showResult(false, true, false);
                                } else if (retried) {
                                    showResult(false, false, true);
                                } else {
                                    showResult(false, false, false);
                                }
                                return;
                            }

                            // Guards against launching the viewer twice, or after dismiss() has
                            // cleared the activity.
                            if (imagesPrepared || DialogLoadEmg.this.activity == null) {
                                return;
                            }
                            imagesPrepared = true;

                            // Both lists get exactly width entries with placeholder names like
                            // "0.jpg". The preload list puts orgUrl at slot idx, and the origin
                            // list is then patched from imgList.
                            List<String> preloadUrls = new ArrayList<>();
                            List<String> originUrls = new ArrayList<>();
                            for (int i = 0; i < width; i++) {
                                String curUrl = i + ".jpg";
                                if (i == idx) {
                                    preloadUrls.add(orgUrl);
                                } else {
                                    preloadUrls.add(curUrl);
                                }
                                originUrls.add(curUrl);
                            }

                            for (String holderSrc : imgList) {
                                if (TextUtils.isEmpty(holderSrc)) {
                                    continue;
                                }
                                // The number after the last '-' is read as a 1-based slot. For
                                // "page-3", nameLast moves past the dash, 3 is parsed and slot 2
                                // is used. An entry with no dash, or one ending in a dash, is
                                // skipped.
                                int nameLast = holderSrc.lastIndexOf("-");
                                if (nameLast == -1 || ++nameLast >= holderSrc.length()) {
                                    continue;
                                }
                                int holderIdx = MainUtil.parseInt(holderSrc.substring(nameLast)) - 1;
                                if (holderIdx == idx) {
                                    continue;
                                }
                                // Slot idx and any out-of-range slot are left alone, so originUrls
                                // keeps its placeholder there.
                                if (holderIdx < 0 || holderIdx >= preloadUrls.size()) {
                                    continue;
                                }
                                originUrls.set(holderIdx, holderSrc);
                            }

                            // The lists are handed over through the DataUrl singleton rather than
                            // the intent, so the viewer must read them from there.
                            DataUrl.ImgCntItem result = new DataUrl.ImgCntItem();
                            result.total = width;
                            DataUrl dataUrl = DataUrl.getInstance();
                            dataUrl.urlList = preloadUrls;
                            dataUrl.pageList = originUrls;
                            dataUrl.imgCntItem = result;

                            // The viewer title comes from the page title, formatted by MainUtil;
                            // if that is empty, a file-style title is derived from the page URL.
                            Intent intent = MainUtil.getImageIntent(context);
                            intent.putExtra("EXTRA_TYPE", 12);
                            String title = null;
                            if (DialogLoadEmg.this.webView != null) {
                                String curTitle = DialogLoadEmg.this.webView.getTitle();
                                title = MainUtil.formatTitle(curTitle, true);
                            }
                            if (TextUtils.isEmpty(title)) {
                                title = MainUtil.getFileTitle(MainUtil.getUrlTitle(
                                        DialogLoadEmg.this.url, true));
                            }
                            intent.putExtra("EXTRA_NAME", title);
                            intent.putExtra("EXTRA_INDEX", idx);
                            intent.putExtra("EXTRA_PAGE", 1);
                            intent.putExtra("EXTRA_REFERER", DialogLoadEmg.this.url);
                            intent.putExtra("EXTRA_PRELOAD", true);
                            intent.putExtra("EXTRA_LOAD_TYPE", 1);

                            boolean needResult = false;
                            // The first 50 launches start the viewer directly and persist the
                            // count. Later ones use startRequest with request code 17, and the
                            // listener is told which path was taken.
                            if (PrefMain.mShowAdsImage < 50) {
                                PrefMain.mShowAdsImage++;
                                PrefSet.saveInt(context, 5, PrefMain.mShowAdsImage, "mShowAdsImage");
                                DialogLoadEmg.this.activity.startActivity(intent);
                            } else {
                                DialogLoadEmg.this.activity.startRequest(17, intent);
                                needResult = true;
                            }

                            // needResult tells the listener whether the viewer was started with
                            // startRequest or with startActivity.
                            DialogLoadImg.LoadImgListener curListener = DialogLoadEmg.this.listener;
                            if (curListener != null) {
                                curListener.onFinish(needResult);
                            }
                        }
                    });

                    // Start
                    updateProgress(-1);
                    // The progress listener reports 0 and keeps the bar running until state
                    // becomes STATE_DONE.
                    if (progressBar != null) {
                        loadText.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.startProgress(true, 1, new MyProgressBar.MyProgressListener() {
                            @Override
                            public int getProgress() {
                                return 0;
                            }
                            @Override
                            public void onProgressStart() {}
                            @Override
                            public boolean isRunning() {
                                return state != STATE_DONE;
                            }
                        });
                    }
                }

                show();
            }
        });
    }

    @Override
    public final void dismiss() {
        dialogShown = false;
        if (context == null) {
            return;
        }

        // Clearing the task's listener and web view stops it from calling back into this dialog
        // after it is closed.
        if (webTask != null) {
            webTask.stop();
            webTask.mWebView = null;
            webTask.mListener = null;
            webTask.mIsServerError = false;
            webTask = null;
        }
        if (mainLayout != null) {
            mainLayout.release();
            mainLayout = null;
        }
        if (progressBar != null) {
            progressBar.release();
            progressBar = null;
        }
        if (buttonView != null) {
            buttonView.release();
            buttonView = null;
        }
        if (openView != null) {
            openView.release();
            openView = null;
        }
        activity = null;
        context = null;
        listener = null;
        loadText = null;
        resultText = null;
        applyView = null;
        webView = null;
        url = null;
        super.dismiss();
    }

    /**
     * Returns early once dismiss() has cleared the views. It always sets the done state, which
     * also stops the progress bar and any further polling.
     */
    public final void showResult(boolean noImage, boolean isServerError, boolean isNetworkError) {
        if (progressBar == null) {
            return;
        }
        state = STATE_DONE;

        loadText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        resultText.setVisibility(View.VISIBLE);
        // The "no image" case offers only close. Error cases switch the apply button to a retry
        // that is not activated, show the button row, and show the open button if one was
        // requested.
        if (noImage) {
            resultText.setText(R.string.no_image);
            applyView.setActivated(true);
            applyView.setText(R.string.close);
            applyView.setTextColor(MainApp.isDark ? -328966 : -16777216);
        } else {
            if (isServerError) {
                resultText.setText(R.string.server_error);
            } else if (isNetworkError) {
                resultText.setText(R.string.check_network);
            } else {
                resultText.setText(R.string.no_image);
            }
            applyView.setActivated(false);
            applyView.setText(R.string.retry);
            applyView.setTextColor(MainApp.isDark
                    ? -328966 : -14784824);
            if (showOpenButton) {
                openView.setVisibility(View.VISIBLE);
            }
            buttonView.setVisibility(View.VISIBLE);
        }
        // A final result can be dismissed by touching outside, unlike the loading state.
        setCanceledOnTouchOutside(true);
    }

    /**
     * Polling step that feeds the task's current progress back into updateProgress, which may
     * schedule it again.
     */
    private final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (webTask == null) {
                return;
            }
            updateProgress(webTask.getProgress());
        }
    };

    /**
     * Deferred start of one extraction attempt; skipped if the dialog was dismissed or finished in
     * the 200 ms wait.
     */
    private final Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            if (webTask == null || state == STATE_DONE) {
                return;
            }
            webTask.startLoad(url, keepReferer);
        }
    };

    /**
     * Does nothing once the dialog is dismissed or done. Otherwise it either schedules another
     * poll or, when the load may proceed and the state is idle, moves to loading and schedules
     * startLoad.
     */
    public final void updateProgress(int intensity) {
        if (mainLayout == null || state == STATE_DONE) {
            return;
        }

        // -1 means a fresh start: it resets lastProgress, arms the single retry at 100, and falls
        // through to start loading at once.
        if (intensity == -1) {
            lastProgress = intensity;
            pendingRetry = true;
        } else if (intensity != 100) {
            // An unchanged reading counts as a stall. The first one records the time; more than
            // 5000 ms later the loading text switches to the server delay message. Polling goes on
            // every 400 ms either way.
            if (lastProgress == intensity) {
                if (!delayShown) {
                    long curTime = System.currentTimeMillis();
                    if (stallStartTime == 0) {
                        stallStartTime = curTime;
                    } else if (curTime - stallStartTime > 5000) {
                        delayShown = true;
                        loadText.setText(R.string.server_delay);
                    }
                }
                mainLayout.postDelayed(retryRunnable, 400);
                return;
            }
            // A changed reading ends any stall. Below 30 it keeps polling; from 30 up to 99, or at
            // exactly 100, it falls through to another extraction attempt.
            lastProgress = intensity;
            stallStartTime = 0;
            if (intensity < 30) {
                mainLayout.postDelayed(retryRunnable, 400);
                return;
            }
        }

        // Load
        if (state != STATE_IDLE) {
            return;
        }
        // Only an idle state starts a load, so a poll arriving while an attempt is in flight
        // cannot start a second one.
        state = STATE_LOADING;
        mainLayout.postDelayed(loadRunnable, 200);

        // A server delay message already shown is kept rather than replaced by the loading text.
        if (!delayShown) {
            loadText.setText(R.string.loading);
        }
        resultText.setVisibility(View.GONE);
        applyView.setActivated(true);
        applyView.setText(R.string.cancel);
        applyView.setTextColor(MainApp.isDark ? -328966 : -16777216);
        openView.setVisibility(View.GONE);
        // While loading, the apply button is a cancel and outside touches are ignored, so only
        // that button closes the sheet.
        setCanceledOnTouchOutside(false);
    }
}

/*
 * Shows a bottom dialog that scans a page for images through a WebHmgTask and hands the found
 * image list to an image viewer activity, or reports no images, a server error or a network
 * problem with a retry button. Control starts in the layout callback, which either settles
 * non-network URLs at once or creates the task and calls updateProgress(-1) to schedule the first
 * fetch. The task's callbacks and the 400 ms polling in updateProgress share the state field,
 * lastProgress and errorFound; once state reaches 2, the progress bar, pending runnables and later
 * callbacks stop acting. dismiss() clears the task, which also silences any posted runnable.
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
import com.mycompany.app.web.WebHmgTask;

import java.util.List;

/**
 * The apply button serves as Cancel or Close when activated and as Retry when not; its activated
 * flag, not its text, decides what a click does.
 */
public class DialogLoadHmg extends MyDialogBottom {
    /**
     * Only the idle value has a constant; 1 and 2 are written as literals throughout.
     */
    public static final int STATE_IDLE = 0;

    public Context context;
    public MainActivity activity;
    public DialogLoadImg.LoadImgListener listener;

    public WebView webView;
    public String url;
    public final boolean reload;
    public final boolean openVisible;

    public WebHmgTask task;
    /**
     * Last progress value seen by updateProgress; it is -1 after a start or restart, so the first
     * real value always counts as a change.
     */
    public int lastProgress;
    /**
     * Time in milliseconds when progress stopped changing; 0 means no stall is being timed.
     */
    public long progressStartTime;
    /**
     * Set when the image list has been handed off, so a later onLoaded with images cannot open the
     * viewer a second time.
     */
    public boolean imageAdded;
    /**
     * Set by updateProgress(-1) at each start; it lets one empty result at 100 percent trigger
     * another fetch before the empty result is accepted.
     */
    public boolean errorFound;
    /**
     * Once a stall longer than 5 seconds has been reported, this keeps the server delay text from
     * being replaced by the loading text.
     */
    public boolean delayShown;
    /**
     * When true at the end of an empty load without a task error, showResult gets the
     * check_network message.
     */
    public boolean retryRequested;
    // 0 = idle, 1 = loading, 2 = done
    public int state;

    public MyDialogLinear mainLayout;
    public TextView loadText;
    public MyProgressBar progressBar;
    public TextView resultText;
    public MyLineLinear buttonView;
    public TextView applyView;
    public MyLineText openView;

    /**
     * reload is passed to every fetchHtml call, and openVisible decides whether the open button
     * appears after a failed load.
     */
    public DialogLoadHmg(MainActivity activity, WebView webView, String url, boolean reload,
                         boolean openVisible, DialogLoadImg.LoadImgListener listener) {
        super(activity);

        this.activity = activity;
        context = getContext();
        this.listener = listener;

        this.webView = webView;
        this.url = url;
        this.reload = reload;
        this.openVisible = openVisible;

        state = STATE_IDLE;

        // Every view field is assigned only inside this callback, so they stay null until it
        // fires; dismiss, showResult and updateProgress check them for null.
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
                // Activated means a click closes the dialog; showResult clears the flag to turn
                // the button into Retry.
                applyView.setActivated(true);
                applyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (applyView == null) {
                            return;
                        }
                        if (applyView.isActivated()) {
                            dismiss();
                            return;
                        }
                        // Retry path: the flags go back to their start values so
                        // updateProgress(-1) finds an idle state and posts a new fetch, and the
                        // stall timer and delay text start over.
                        retryRequested = false;
                        state = STATE_IDLE;
                        progressStartTime = 0;
                        delayShown = false;
                        updateProgress(-1);
                        if (progressBar != null) {
                            loadText.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.startProgress(true, 1, new MyProgressBar.MyProgressListener() {
                                @Override
                                public void onProgressStart() { }

                                @Override
                                public boolean isRunning() {
                                    // The bar keeps running until state reaches 2, which
                                    // showResult or a finished load sets.
                                    return state != 2;
                                }

                                @Override
                                public int getProgress() { return STATE_IDLE; }
                            });
                        }
                    }
                });
                // Passes the url field as given, not the converted form the task received.
                openView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DialogLoadHmg.this.listener != null) {
                            DialogLoadHmg.this.listener.onOpenUrl(DialogLoadHmg.this.url);
                        }
                    }
                });

                // Non-network URLs never get a task; if the listener takes the URL for casting,
                // show() is skipped, otherwise the dialog opens straight to the no-image result
                // with a Close button.
                if (!URLUtil.isNetworkUrl(DialogLoadHmg.this.url)) {
                    // a local file is offered to the listener's cast first (castMedia's dialog)
                    if (DialogLoadHmg.this.listener != null && DialogLoadHmg.this.listener.onCast(DialogLoadHmg.this.url, null)) {
                        return;
                    }
                    state = 2;
                    showResult(true, false, false);
                } else {
                    // The task gets the URL after MainUtil.convertUrl, while the fetches posted by
                    // updateProgress pass the url field unchanged.
                    task = new WebHmgTask(DialogLoadHmg.this.webView, MainUtil.convertUrl(DialogLoadHmg.this.url),
                            new WebHmgTask.HmgTaskListener() {
                        @Override
                        public void onFailed() {
                            state = 2;
                            showResult(false, false, false);
                        }

                        @Override
                        public void onStarted() {
                            // A start callback after the result is final must not move state back
                            // to loading.
                            if (state == 2) {
                                return;
                            }
                            state = 1;
                        }

                        @Override
                        public void onLoaded(List urlList, List videoList, int imageCnt) {
                            // task is null after dismiss, so late results are dropped.
                            if (task == null) {
                                return;
                            }
                            if (state == 2) {
                                return;
                            }
                            // Resetting to idle lets the updateProgress calls below start another
                            // fetch when progress warrants it, instead of being blocked by the
                            // loading state.
                            state = STATE_IDLE;
                            if (urlList == null || urlList.isEmpty()) {
                                retryRequested = false;
                                // Worked case: the initial updateProgress(-1) set errorFound, so a
                                // first empty result at 100 clears it and calls
                                // updateProgress(100), which finds state idle, sets state 1 and
                                // posts a second fetch; only a second empty result at 100 reaches
                                // the code below and shows a result.
                                int progress = task.getProgress();
                                if (progress < 100) {
                                    updateProgress(progress);
                                    return;
                                }
                                if (errorFound) {
                                    errorFound = false;
                                    updateProgress(progress);
                                    return;
                                }
                            }

                            // From here on the loading is finished.
                            if (task != null) {
                                state = 2;
                                if (urlList != null && !urlList.isEmpty()) {
                                    // activity is null only after dismiss.
                                    if (imageAdded || DialogLoadHmg.this.activity == null) {
                                        return;
                                    }
                                    imageAdded = true;
                                    // with a connected Cast receiver the images go to it, not to the viewer
                                    if (DialogLoadHmg.this.listener != null && DialogLoadHmg.this.listener.onCast(DialogLoadHmg.this.url, urlList)) {
                                        return;
                                    }

                                    boolean isIntent = false;
                                    // The lists and the count item travel through the DataUrl
                                    // singleton rather than as intent extras; the intent carries
                                    // the name, index, referer and load flags.
                                    DataUrl.ImgCntItem imgCntDiv = new DataUrl.ImgCntItem();
                                    imgCntDiv.total = urlList.size();

                                    DataUrl dataUrl = DataUrl.getInstance();
                                    dataUrl.urlList = urlList;
                                    dataUrl.videoList = videoList;
                                    dataUrl.imgCntItem = imgCntDiv;
                                    Intent intent = MainUtil.getImageIntent(context);
                                    intent.putExtra("EXTRA_TYPE", 12);
                                    String name = null;
                                    if (DialogLoadHmg.this.webView != null) {
                                        name = MainUtil.formatTitle(DialogLoadHmg.this.webView.getTitle(), true);
                                    }
                                    // The formatted page title is preferred; when it is empty, a
                                    // name is built from the URL and passed through fixFileName.
                                    if (TextUtils.isEmpty(name)) {
                                        name = MainUtil.getUrlTitle(DialogLoadHmg.this.url, true);
                                        name = MainUtil.fixFileName(name);
                                    }
                                    intent.putExtra("EXTRA_NAME", name);
                                    intent.putExtra("EXTRA_INDEX", imageCnt);
                                    intent.putExtra("EXTRA_PAGE", 1);
                                    intent.putExtra("EXTRA_REFERER", DialogLoadHmg.this.url);
                                    intent.putExtra("EXTRA_PRELOAD", true);
                                    intent.putExtra("EXTRA_LOAD_TYPE", 2);
                                    // The counter in PrefMain.mShowAdsImage is saved on each
                                    // increment: a count of 49 becomes 50 and starts the viewer
                                    // directly, while a count of 50 goes through startRequest(17,
                                    // ...) and reports isIntent true to onFinish.
                                    if (PrefMain.mShowAdsImage < 50) {
                                        ++PrefMain.mShowAdsImage;
                                        PrefSet.saveInt(context, 5,
                                                PrefMain.mShowAdsImage, "mShowAdsImage");
                                        DialogLoadHmg.this.activity.startActivity(intent);
                                    } else {
                                        isIntent = true;
                                        DialogLoadHmg.this.activity.startRequest(17, intent);
                                    }
                                    if (DialogLoadHmg.this.listener != null) {
                                        DialogLoadHmg.this.listener.onFinish(isIntent);
                                    }
                                }
                                else {
                                    if (!retryRequested) {
                                        retryRequested = false;
                                    }
                                    // The task's error flag is checked before retryRequested, so
                                    // the server message wins when both hold.
                                    if (task.error) {
                                        showResult(false, true, false);
                                    } else if (retryRequested) {
                                        showResult(false, false, true);
                                    } else {
                                        showResult(false, false, false);
                                    }
                                }
                            }
                        }
                    });

                    // Runs before show(): it sets state 1, posts the first fetchHtml 200 ms later
                    // and switches the apply button to Cancel.
                    updateProgress(-1);
                    if (progressBar != null) {
                        loadText.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.startProgress(true, 1, new MyProgressBar.MyProgressListener() {
                            @Override
                            public void onProgressStart() { }

                            @Override
                            public boolean isRunning() {
                                return state != 2;
                            }

                            @Override
                            public int getProgress() { return STATE_IDLE; }
                        });
                    }
                }
                // Reached for the network case and for a local URL the listener did not cast.
                show();
            }
        });
    }

    @Override
    public final void dismiss() {
        // Cleared first so the flag is reset even on the early return below.
        dialogShown = false;
        // context is nulled at the end, so a second dismiss returns here without touching the
        // views or calling super.dismiss again.
        if (context == null) {
            return;
        }
        // Nulling task makes every runnable posted by updateProgress return without fetching or
        // polling.
        if (task != null) {
            task.reset();
            task = null;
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
     * With noImage the result is final and the button reads Close; otherwise error picks the
     * server message, then error2 the network message, else the plain no-image text, and the
     * button becomes Retry.
     */
    public final void showResult(boolean noImage, boolean error, boolean error2) {
        if (progressBar == null) {
            return;
        }
        // Setting 2 stops the progress bar and makes updateProgress and the task callbacks ignore
        // further calls.
        state = 2;
        loadText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        resultText.setVisibility(View.VISIBLE);
        if (noImage) {
            resultText.setText(R.string.no_image);
            applyView.setActivated(true);
            applyView.setText(R.string.close);
            applyView.setTextColor(MainApp.isDark ? -328966 : -16777216);
        } else {
            if (error) {
                resultText.setText(R.string.server_error);
            } else if (error2) {
                resultText.setText(R.string.check_network);
            } else {
                resultText.setText(R.string.no_image);
            }
            applyView.setActivated(false);
            applyView.setText(R.string.retry);
            applyView.setTextColor(MainApp.isDark ? -328966 : -14784824);
            if (openVisible) {
                openView.setVisibility(View.VISIBLE);
            }
            buttonView.setVisibility(View.VISIBLE);
        }
        setCanceledOnTouchOutside(true);
    }

    /**
     * -1 starts or restarts, an unchanged value is polled every 400 ms with stall detection, a
     * changed value under 30 is recorded and polled, and 100 or a changed value from 30 to 99
     * falls through to the start block, which acts only while state is idle.
     */
    public final void updateProgress(int progress) {
        if (mainLayout == null) {
            return;
        }
        if (state == 2) {
            return;
        }
        // -1 marks a fresh start: lastProgress takes it and errorFound is armed for one extra
        // fetch on an empty finish.
        if (progress == -1) {
            lastProgress = progress;
            errorFound = true;
        } else if (progress == 100) {
            if (state != STATE_IDLE) {
                return;
            }
        } else if (lastProgress == progress) {
            if (!delayShown) {
                long currentTime = System.currentTimeMillis();
                if (progressStartTime == 0) {
                    progressStartTime = currentTime;
                } else if (currentTime - progressStartTime > 5 * 1000) {
                    delayShown = true;
                    loadText.setText(R.string.server_delay);
                }
            }
            mainLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (task == null) {
                        return;
                    }
                    updateProgress(task.getProgress());
                }
            }, 400);
            return;
        } else {
            lastProgress = progress;
            progressStartTime = 0;
            // Under 30 percent the change is only recorded and polled; from 30 up it falls through
            // and may start another fetch.
            if (progress < 30) {
                mainLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (task == null) {
                            return;
                        }
                        updateProgress(task.getProgress());
                    }
                }, 400);
                return;
            }
        }
        // Only an idle dialog starts a fetch; while state is 1 a changed value from 30 up is
        // recorded and nothing else happens, with no poll scheduled.
        if (state != STATE_IDLE) {
            return;
        }

        state = 1;
        // The fetch runs 200 ms later and is skipped if the dialog was dismissed or the result
        // became final in the meantime.
        mainLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (task == null) {
                    return;
                }
                if (state == 2) {
                    return;
                }
                task.fetchHtml(url, reload);
            }
        }, 200);

        if (!delayShown) {
            loadText.setText(R.string.loading);
        }
        resultText.setVisibility(View.GONE);

        // While loading, a click on the apply button dismisses the dialog, and touches outside no
        // longer close it.
        applyView.setActivated(true);
        applyView.setText(R.string.cancel);
        applyView.setTextColor(MainApp.isDark ? -328966 : -16777216);
        openView.setVisibility(View.GONE);
        setCanceledOnTouchOutside(false);
    }
}

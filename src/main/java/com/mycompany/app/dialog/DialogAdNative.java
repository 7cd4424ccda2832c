/*
 * Shows a native ad in a bottom-sheet dialog and switches its content between three states: the ad
 * itself, a waiting spinner with a countdown, and a retry face with text. The layout callback
 * given to setBotView binds the views, applies the theme colours and wires the clicks. It then
 * shows the dialog and posts the ad fetch onto the ad frame's message queue. The ad listener and
 * the countdown feed back into showAd and showRetry. dismiss nulls the view fields and context,
 * and the state methods check adFrame or loadView for null, so a callback arriving after dismissal
 * changes nothing.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mycompany.app.data.DataAdDefault;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyAdNative;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogRelative;

public class DialogAdNative extends MyDialogBottom {
    /**
     * Passed to the superclass as the theme resource when isDark is false.
     */
    public static final int ZERO = 0;

    public MyDialogRelative adFrame;
    public MyAdNative adView;
    public Context context;
    /**
     * Number shown in loadView while waiting; each posted step lowers it by one until it reaches
     * zero.
     */
    public int countdown;
    public View faceView;
    public TextView loadText;
    public MyCoverView loadView;
    public RelativeLayout rootLayout;

    public DialogAdNative(Activity activity, final boolean isDark) {
        super(activity, isDark ? R.style.DialogNoaniTheme : ZERO);
        // Cached so dismiss can use it as a marker: dismiss nulls it, and a second dismiss then
        // returns early.
        this.context = getContext();
        setBotView(R.layout.dialog_ad_native, new MyDialogBottom.BotViewListener() {

            @Override
            public void onViewCreated(View view) {
                // With a null view nothing is bound, so adFrame stays null and the ad fetch below
                // is skipped as well.
                if (view != null) {
                    DialogAdNative dialogAdNative = DialogAdNative.this;
                    dialogAdNative.rootLayout = (RelativeLayout) view;
                    DialogAdNative dialogAdNative2 = DialogAdNative.this;
                    dialogAdNative2.adFrame = (MyDialogRelative) dialogAdNative2.rootLayout.findViewById(R.id.ad_frame);
                    DialogAdNative dialogAdNative3 = DialogAdNative.this;
                    dialogAdNative3.faceView = dialogAdNative3.rootLayout.findViewById(R.id.face_view);
                    DialogAdNative dialogAdNative4 = DialogAdNative.this;
                    dialogAdNative4.loadView = (MyCoverView) dialogAdNative4.rootLayout.findViewById(R.id.load_view);
                    DialogAdNative dialogAdNative5 = DialogAdNative.this;
                    dialogAdNative5.loadText = (TextView) dialogAdNative5.rootLayout.findViewById(R.id.load_text);
                    if (MainApp.isDark) {
                        DialogAdNative.this.adFrame.setBackgroundColor(-16777216);
                        TextView textView = DialogAdNative.this.loadText;
                        textView.setTextColor(-328966);
                        DialogAdNative.this.adFrame.setBorder(-5197648, Math.round(MainUtil.dpToPx(DialogAdNative.this.context, 2.0f)));
                    } else {
                        DialogAdNative.this.loadText.setTextColor(-16777216);
                    }
                    // A tap on the dimmed area outside the ad frame closes the dialog.
                    DialogAdNative.this.rootLayout.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            DialogAdNative.this.dismiss();
                        }
                    });
                    // Swallow clicks on the ad frame so they don't reach the root and dismiss the dialog
                    DialogAdNative.this.adFrame.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                        }
                    });
                    Window window = DialogAdNative.this.getWindow();
                    if (window != null) {
                        window.setDimAmount(0.6f);
                    }
                    // The dialog is shown only after every view field has been bound and styled.
                    DialogAdNative.this.show();
                }
                if (DialogAdNative.this.adFrame != null) {
                    // Posting defers the fetch until the frame's queue runs. The inner null check
                    // covers a dismiss that happens in between, since dismiss nulls adFrame.
                    DialogAdNative.this.adFrame.post(new Runnable() {
                        public void run() {
                            if (DialogAdNative.this.adFrame != null) {
                                // No ad object available means there is nothing to wait for, so
                                // the retry state is shown at once.
                                MyAdNative a = DataAdDefault.getInstance().getAdNative(DialogAdNative.this.context);
                                if (a == null) {
                                    DialogAdNative.this.showRetry();
                                    return;
                                }
                                DialogAdNative.this.adView = a;
                                // Both ready and failed call showAd(false), which never issues
                                // another request: it either attaches a loaded ad or falls back to
                                // retry.
                                DialogAdNative.this.adView.setListener(new MyAdNative.AdNativeListener() {
                                    @Override
                                    public void onAdReady(MyAdNative myAdNative) {
                                        DialogAdNative.this.showAd(false);
                                    }

                                    @Override
                                    public void onAdFailed(MyAdNative myAdNative) {
                                        DialogAdNative.this.showAd(false);
                                    }

                                    @Override
                                    public void onAdClicked() {
                                        DialogAdNative.this.dismiss();
                                    }
                                });
                                // true is the only path that may call requestAd, so at most this
                                // first attempt triggers a request.
                                DialogAdNative.this.showAd(true);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public final void dismiss() {
        // Reset before the early return, so even a repeated dismiss leaves the flag false.
        this.dialogShown = false;
        if (this.context == null) {
            return;
        }
        if (this.adFrame != null) {
            try {
                // Detaches the ad from the frame; an exception here is printed and cleanup
                // continues.
                this.adFrame.removeAllViewsInLayout();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.adFrame = null;
        }
        if (this.adView != null) {
            // The ad is set to GONE only if nothing holds it as a child any more.
            if (this.adView.getParent() == null) {
                this.adView.setVisibility(8);
            }
            this.adView = null;
        }
        if (this.loadView != null) {
            this.loadView.release();
            this.loadView = null;
        }
        this.context = null;
        this.rootLayout = null;
        this.faceView = null;
        this.loadText = null;
        // Reached once per dialog, because context is null on any later call.
        super.dismiss();
    }

    /**
     * z is true only for the initial call and allows a request when the ad needs reloading. Trace:
     * no adView gives retry; canLoad false gives waiting; needsReload with z true gives waiting
     * plus requestAd, and with z false gives retry; otherwise the ad is attached and shown.
     */
    public final void showAd(boolean z) {
        if (this.adFrame != null) {
            if (this.adView == null) {
                showRetry();
            } else if (this.adView.canLoad()) {
                if (this.adView.needsReload()) {
                    if (z) {
                        showWaiting();
                        this.adView.requestAd();
                    } else {
                        showRetry();
                    }
                    return;
                }
                try {
                    ViewParent parent = this.adView.getParent();
                    // The ad is re-parented only when it is not already inside adFrame, so
                    // repeated calls do not rebuild the frame.
                    if (parent == null || !parent.equals(this.adFrame)) {
                        MainUtil.removeFromParent(this.adView);
                        // Full width, wrapped height, centred vertically in the frame; the frame
                        // is emptied before the ad is added.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
                        layoutParams.addRule(15, -1);
                        this.adFrame.removeAllViewsInLayout();
                        this.adFrame.addView(this.adView, layoutParams);
                    }
                    // Dark mode is set on the ad whatever MainApp.isDark holds.
                    this.adView.setDarkMode(true);
                    this.adView.setVisibility(0);
                    this.faceView.setVisibility(8);
                    this.loadView.setVisibility(8);
                    this.loadText.setVisibility(8);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showWaiting();
            }
        }
    }

    /**
     * Guarded by loadView because dismiss nulls it, which turns this call into a no-op after
     * dismissal.
     */
    public final void showRetry() {
        if (this.loadView != null) {
            this.faceView.setBackgroundResource(R.drawable.ad_empty);
            this.loadText.setText(R.string.ads_retry);
            if (this.adView != null) {
                this.adView.setVisibility(8);
            }
            this.faceView.setVisibility(0);
            this.loadView.setVisibility(8);
            this.loadText.setVisibility(0);
        }
    }

    public final void showWaiting() {
        if (this.loadView != null) {
            this.loadText.setText(R.string.waiting);
            if (this.adView != null) {
                this.adView.setVisibility(8);
            }
            this.faceView.setVisibility(8);
            this.loadView.setVisibility(0);
            this.loadText.setVisibility(0);
            // Each entry into the waiting state starts the count again at 10.
            startCountdown(10);
        }
    }

    public final void startCountdown(int i) {
        // The countdown continues only while the spinner is visible, so showing the ad or the
        // retry state (both hide loadView) halts it.
        if (this.loadView != null && this.loadView.getVisibility() == 0) {
            this.countdown = i;
            // Reaching zero gives up on the ad. For example, startCountdown(10) shows 10, 9, ...
            // 1, and after ten delays of 1400 ms (14 seconds) it reaches 0 and shows retry.
            if (this.countdown <= 0) {
                showRetry();
                return;
            }
            MyCoverView myCoverView = this.loadView;
            boolean z = MainApp.isDark;
            int i2 = -16777216;
            if (z) {
                i2 = -328966;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(this.countdown);
            myCoverView.setLoadText(i2, MainApp.coverTextSize, sb.toString());
            // Each step reschedules itself on the root layout's handler with the current value
            // minus one.
            this.rootLayout.postDelayed(new Runnable() {
                public void run() {
                    DialogAdNative.this.startCountdown(DialogAdNative.this.countdown - 1);
                }
            }, 1400);
        }
    }
}

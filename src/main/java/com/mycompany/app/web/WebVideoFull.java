/*
 * Hosts WebView's full-screen custom view inside an inflated frame of player controls and drives
 * the page's video element by injecting scripts into the WebView. Construction starts an
 * asynchronous inflate. setSizeFrame then wires every button once, and updateVideo probes the page
 * until onVideoFound enables speed and loop. While the bottom control frame is visible, runDelayed
 * polls position, duration and paused state every second to keep the progress bar and play icon in
 * step. Touches pass through dispatchTouchEvent, which feeds the gesture detector and enforces the
 * lock. release cancels pending runnables, closes every popup and dialog, and drops the WebView
 * and listener, so that later calls return early.
 */
package com.mycompany.app.web;

import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Icon;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Rational;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.dialog.DialogSeekAudio;
import com.mycompany.app.dialog.DialogSeekBright;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.main.SystemFeatureHelper;
import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefVideo;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyFadeFrame;
import com.mycompany.app.view.MyFadeRelative;
import com.mycompany.app.view.MySizeFrame;

import java.util.ArrayList;

/**
 * A page's video in full screen: the custom view WebView hands over, with the player's own
 * controls over it (play and pause, seek, speed, ratio, loop, rotation, lock, brightness, volume).
 * The controls work on the page's video element through scripts.
 */
public class WebVideoFull extends WebVideoFrame {
    /**
     * Index 3 is 1.0, the normal rate and the default of mSpeedIndex, so several methods treat
     * index 3 as "no speed change".
     */
    public static final float[] speedValues = new float[]{0.25f, 0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f};

    public WebViewActivity mActivity;
    public android.content.Context mContext;
    public WebNestView mWebView;
    public View mCustomView;
    public WebChromeClient.CustomViewCallback mCustomCallback;
    public int mVideoType;
    public boolean mIsRtl;

    public MySizeFrame mFrameView;
    public View mMainView;
    public View mVideoView;
    public MyFadeRelative mControlView;
    public MyFadeRelative mCenterView;
    public MyFadeRelative mControlFrame;
    public WebVideoProgress mProgressView;
    public WebVideoProgress mVolumeProgress;
    public WebVideoProgress mGainProgress;
    public MyButtonImage mSettingButton;
    public MyButtonImage mPlayButton;
    public MyButtonImage mLoopButton;
    public MyButtonImage mFitButton;
    public MyButtonImage mMoreButton;
    public MyButtonImage mExitButton;
    public MyButtonCheck mLockButton;
    public MyButtonCheck mIconButton;
    public MyFadeFrame mGuideFrame;
    public MyFadeFrame mIconGuide;
    public View mAlignPort;
    public View mAlignLand;
    public View mAlignLeft;
    public GestureDetector mGestureDetector;
    /**
     * Polling runnable; runDelayed reposts it every 1000 ms while the control frame shows.
     */
    public Runnable mDelayedRun;
    /**
     * Created anew on each showControl call with a 3000 ms delay, and rescheduled by touches on
     * the bottom bar.
     */
    public Runnable mHideFrame;

    public PopupMenu mRotationPopup;
    public PopupMenu mSpeedPopup;
    public PopupMenu mRatioPopup;
    public PopupMenu mPopupDialog;
    public MyDialogBottom mPipDialog;
    public DialogSeekBright mBrightDialog;
    public DialogSeekAudio mAudioDialog;

    /**
     * Stays true until a probe finds a video element and onVideoFound clears it; while true, the
     * speed is not re-applied after size changes.
     */
    public boolean mNotSupport = true;
    public boolean mSpeedDisabled;
    public boolean mDoubleTapped;
    public boolean mLongPressed;
    public boolean mIsLongPress;
    public boolean mKeepControl;
    public boolean mIsDelayed;
    public boolean mGuideHidden;
    public boolean mStartedActivity;
    public boolean mDialogShown;
    public boolean mSkipPip;
    public boolean mVideoDown;
    /**
     * Starts true, so the first togglePlay flips the icon to paused before the script result
     * arrives.
     */
    public boolean mPlaying = true;
    public boolean mReleased;
    public int mSpeedIndex = 3;

    public WebVideoFull(WebViewActivity activity, WebNestView webView, View customView, WebChromeClient.CustomViewCallback callback,
                        int videoType, VideoFrameListener listener) {
        super(activity);
        mActivity = activity;
        mContext = activity;
        mWebView = webView;
        mCustomView = customView;
        mCustomCallback = callback;
        mVideoType = videoType;
        mListener = listener;
        mIsRtl = MainUtil.isRtl(activity);
        mIsDelayed = true;
        setBackgroundColor(-16777216);
        setOnClickListener(new WebVideoFull$1());
        // All touches reach this detector only through dispatchTouchEvent, and only when
        // isTouchDisabled is false.
        mGestureDetector = new GestureDetector(activity, new WebVideoFull$25(this));
        mDelayedRun = new WebVideoFull$38(this);
        MainUtil.applyRotation(activity);
        // The layout is inflated off the main thread and handed to the callback. setSizeFrame can
        // also inflate synchronously when it receives no frame.
        new AsyncLayoutInflater(activity).inflate(R.layout.web_video_full, this, new WebVideoFull$2(this));
        postDelayed(new WebVideoFull$35(this), 500L);
    }

    /**
     * Runs at most once: a released view or an already set mFrameView makes later calls return
     * without effect.
     */
    public static void setSizeFrame(WebVideoFull full, MySizeFrame frame) {
        if (full.mReleased || full.mFrameView != null) {
            return;
        }
        if (frame == null) {
            frame = (MySizeFrame) LayoutInflater.from(full.mActivity).inflate(R.layout.web_video_full, full, false);
        }
        full.mFrameView = frame;
        full.mMainView = frame;
        frame.sizeListener = new WebVideoFull$3(full);
        FrameLayout videoFrame = frame.findViewById(R.id.video_frame);
        if (full.mCustomView != null) {
            // The custom view is detached from its current parent before being added, since a view
            // can have only one parent.
            MainUtil.removeFromParent(full.mCustomView);
            videoFrame.addView(full.mCustomView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        full.mVideoView = videoFrame;
        full.mControlView = frame.findViewById(R.id.control_view);
        full.mCenterView = frame.findViewById(R.id.center_view);
        full.mControlFrame = frame.findViewById(R.id.control_frame);
        full.mControlView.setVisibleListener(new WebVideoFull$4(full));
        full.mControlFrame.setVisibleListener(new WebVideoFull$5(full));
        full.mCenterView.setVisibleListener(new WebVideoFull$6(full));
        full.mProgressView = frame.findViewById(R.id.progress_view);
        // The brightness bar is held in mVolumeProgress and the volume bar in mGainProgress;
        // onVolumeShown and the dismiss methods use them in that pairing.
        full.mVolumeProgress = frame.findViewById(R.id.bright_progress);
        full.mGainProgress = frame.findViewById(R.id.volume_progress);
        frame.findViewById(R.id.video_back).setOnClickListener(new WebVideoFull$10(full));
        frame.findViewById(R.id.video_rotate).setOnClickListener(new WebVideoFull$11(full));
        frame.findViewById(R.id.video_speed).setOnClickListener(new WebVideoFull$12(full));
        full.mLoopButton = frame.findViewById(R.id.video_loop);
        full.mLoopButton.setOnClickListener(new WebVideoFull$13(full));
        full.mFitButton = frame.findViewById(R.id.video_fit);
        full.mFitButton.setOnClickListener(new WebVideoFull$14(full));
        full.mExitButton = frame.findViewById(R.id.video_exit);
        full.mExitButton.setOnClickListener(new WebVideoFull$15(full));
        full.mSettingButton = frame.findViewById(R.id.video_setting);
        full.mSettingButton.setNoti(PrefVideo.notiSet);
        full.mSettingButton.setOnClickListener(new WebVideoFull$16(full));
        full.mLockButton = frame.findViewById(R.id.video_lock);
        full.mLockButton.setOnClickListener(new WebVideoFull$17(full));
        frame.findViewById(R.id.video_rew).setOnClickListener(new WebVideoFull$18(full));
        full.mPlayButton = frame.findViewById(R.id.video_play);
        full.mPlayButton.setOnClickListener(new WebVideoFull$19(full));
        frame.findViewById(R.id.video_ffwd).setOnClickListener(new WebVideoFull$20(full));
        full.mIconButton = frame.findViewById(R.id.video_icon);
        full.mIconButton.setNoti(PrefVideo.notiShow);
        full.mIconButton.setAlpha(PrefPdf.videoIcon ? 1.0f : 0.4f);
        full.mIconButton.setChecked(PrefPdf.videoIcon, false);
        full.mIconButton.setOnClickListener(new WebVideoFull$21(full));
        full.mMoreButton = frame.findViewById(R.id.video_more);
        full.mMoreButton.setNoti(full.mVideoDown);
        full.mMoreButton.setOnClickListener(new WebVideoFull$22(full));
        frame.findViewById(R.id.video_bright).setOnClickListener(new WebVideoFull$23(full));
        frame.findViewById(R.id.video_audio).setOnClickListener(new WebVideoFull$24(full));
        full.setLoopIcon();
        // Index 0 places the controls frame below any guide views added later to this layout.
        full.addView(frame, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        full.post(new WebVideoFull$36(full));
        full.post(new WebVideoFull$26(full));
        showControl(full, true, false);
        // Only one guide is shown at a time: the player guide when its preference is set,
        // otherwise the long-press icon guide, which has its own preference checks.
        if (PrefVideo.guidePlayer) {
            new AsyncLayoutInflater(full.mActivity).inflate(R.layout.video_player_guide, full, new WebVideoFull$27(full));
        } else {
            full.showIconGuide(false);
        }
    }

    // the page's video is looked at: type, preferences, whether its element can be reached
    public static void updateVideo(WebVideoFull full) {
        WebNestView webView = full.mWebView;
        if (full.mReleased || webView == null) {
            return;
        }
        new WebVideoFull$34(full).start();
        // The injected prefix is expected to define ele; the appended expression makes the script
        // return 1 when an element exists and 0 otherwise.
        webView.evaluateJavascript(MainUtil.getVideoScript(null).append("ele?1:0;").toString(), new WebVideoFull$57(full));
        if (full.mVideoType == 2) {
            webView.evaluateJavascript("(function(){return document.querySelector(\"div[id='player-control-overlay']\")?1:0;})();",
                    new WebVideoFull$56(full));
        }
    }

    public void onVideoFound() {
        if (mReleased) {
            return;
        }
        mNotSupport = false;
        // Speed stays off for video type 3 unless the youSpeedOn preference allows it.
        mSpeedDisabled = mVideoType == 3 && !PrefZtwo.youSpeedOn;
        setLoop(this, PrefVideo.loop);
        // Re-applies only a non-default speed; index 3 is 1.0 and needs no script.
        if (mSpeedIndex != 3) {
            setVideoRate(this, speedValues[mSpeedIndex]);
        }
        // Starts position polling now that an element is known to exist.
        runDelayed();
    }

    public final void runScript(String script) {
        if (mWebView == null) {
            return;
        }
        // Every script is wrapped in if(ele){...}, so on a page without a video element it does
        // nothing instead of throwing.
        MainUtil.runJavascript(mWebView, MainUtil.getVideoScript(null).append("if(ele){").append(script).append("}").toString(), false);
    }

    @Override
    public void togglePlay() {
        if (mWebView == null) {
            return;
        }
        // The script toggles and then returns 1 for playing, 0 for paused or -1 with no element;
        // the callback ignores -1 and any other value.
        mWebView.evaluateJavascript(MainUtil.getVideoScript(null).append("if(ele){if(ele.paused){ele.play();}else{ele.pause();}}")
                .append("ele?(ele.paused?0:1):-1;").toString(), value -> {
            if ("0".equals(value) || "1".equals(value)) {
                setPlayIcon("1".equals(value));
            }
        });
        // The icon flips at once from the cached state; the script's callback corrects it if the
        // page's element disagrees.
        setPlayIcon(!mPlaying);
    }

    public final void setPlayIcon(boolean playing) {
        mPlaying = playing;
        if (mPlayButton != null) {
            mPlayButton.setImageResource(playing ? R.drawable.baseline_pause_dark_24 : R.drawable.baseline_play_arrow_dark_24);
        }
    }

    @Override
    public void seekForward() {
        // Clamps at the end only when the duration is known: at 295 s of 300 the target 305
        // becomes 300, while a NaN or 0 duration is falsy and skips the clamp.
        runScript("var pos=ele.currentTime+10;if(ele.duration&&pos>ele.duration){pos=ele.duration;}ele.currentTime=pos;");
        runDelayed();
    }

    @Override
    public void seekBackward() {
        // Clamps at the start: at 7 s the position becomes 0, and at 25 s it becomes 15.
        runScript("var pos=ele.currentTime;if(pos>10){ele.currentTime=pos-10;}else{ele.currentTime=0;}");
        runDelayed();
    }

    public static void setLoop(WebVideoFull full, boolean loop) {
        full.runScript("ele.loop=" + loop + ";");
    }

    public void setLoopIcon() {
        if (mLoopButton != null) {
            mLoopButton.setAlpha(PrefVideo.loop ? 1.0f : 0.4f);
        }
    }

    public static void setVideoRate(WebVideoFull full, float rate) {
        // Exact float match: a rate outside the table leaves mSpeedIndex unchanged but is still
        // applied to the element below.
        for (int i = 0; i < speedValues.length; i++) {
            if (Float.compare(speedValues[i], rate) == 0) {
                full.mSpeedIndex = i;
                break;
            }
        }
        full.runScript("ele.playbackRate=" + rate + ";");
    }

    // the page reports the index of its own speed choice (youtube's player-speed select)
    public static void applySpeedIndex(android.content.Context context, WebNestView webView, String value) {
        int index;
        try {
            // A non-numeric value from the page, such as a quoted or empty result, ends here
            // silently.
            index = Integer.parseInt(value);
        } catch (Exception e) {
            return;
        }
        // Out-of-range indices are ignored, and an unchanged rate returns before saving so the
        // preference is not rewritten. For example, "5" maps to 1.5 and is saved only if the
        // stored rate differs.
        if (index < 0 || index >= speedValues.length || Float.compare(PrefZtwo.youSpeedRate, speedValues[index]) == 0) {
            return;
        }
        PrefZtwo.youSpeedRate = speedValues[index];
        PrefSet.saveYouSpeedRate(context, PrefZtwo.youSpeedRate);
    }

    public static void setVideoRatio(WebVideoFull full) {
        new WebVideoFull$37(full).start();
    }

    public static void changeFitMode(WebVideoFull full) {
        // A non-null mRatioPopup blocks a second menu while one is open.
        if (full.mControlView == null || full.mRatioPopup != null || full.mFitButton == null) {
            return;
        }
        // Auto-hide is turned off so the controls stay up under the menu; closeRatioPopup turns it
        // back on.
        full.mControlView.setAutoHide(false);
        full.mRatioPopup = new PopupMenu(new ContextThemeWrapper(full.mActivity, R.style.MenuThemeDark), full.mFitButton);
        for (int i = 0; i < MainConst.zoomModeTitleIds.length; i++) {
            // Menu item ids equal indices into zoomModeTitleIds, so the checked item is the stored
            // ratio.
            full.mRatioPopup.getMenu().add(0, i, 0, MainConst.zoomModeTitleIds[i]).setCheckable(true).setChecked(PrefVideo.ratio == i);
        }
        full.mRatioPopup.setOnMenuItemClickListener(new WebVideoFull$43(full));
        full.mRatioPopup.setOnDismissListener(new WebVideoFull$44(full));
        full.post(new WebVideoFull$45(full));
    }

    public void closeRatioPopup() {
        if (mRatioPopup != null) {
            mRatioPopup.dismiss();
            mRatioPopup = null;
        }
        if (mControlView != null) {
            mControlView.setAutoHide(true);
        }
    }

    public void dismissRotationPopup() {
        if (mRotationPopup != null) {
            mRotationPopup.dismiss();
            mRotationPopup = null;
        }
        if (mControlView != null) {
            mControlView.setAutoHide(true);
        }
    }

    public void dismissSpeedPopup() {
        if (mSpeedPopup != null) {
            mSpeedPopup.dismiss();
            mSpeedPopup = null;
        }
        if (mControlView != null) {
            mControlView.setAutoHide(true);
        }
    }

    public void dismissMoreMenu() {
        if (mPopupDialog != null) {
            mPopupDialog.dismiss();
            mPopupDialog = null;
        }
    }

    public void dismissBrightDialog() {
        if (mBrightDialog != null) {
            mBrightDialog.dismiss();
            mBrightDialog = null;
        }
        if (mVolumeProgress != null) {
            mVolumeProgress.setVisibility(View.GONE);
        }
        // Cleared unconditionally, so isDialogShowing turns false even when no dialog object
        // existed.
        mDialogShown = false;
    }

    public void dismissAudioDialog() {
        if (mAudioDialog != null) {
            mAudioDialog.dismiss();
            mAudioDialog = null;
        }
        if (mGainProgress != null) {
            mGainProgress.setVisibility(View.GONE);
        }
        mDialogShown = false;
    }

    public boolean isDialogShowing() {
        // While true, isTouchDisabled blocks gestures.
        return mDialogShown || mBrightDialog != null || mAudioDialog != null || mPipDialog != null;
    }

    public boolean isTouchDisabled() {
        // Touches are also ignored before the frame exists, while mIsDelayed is set, and while
        // either guide is on screen.
        return mReleased || mIsDelayed || mFrameView == null || isDialogShowing() || mGuideFrame != null || mIconGuide != null;
    }

    public void updateRotate() {
        setAlignView();
        if (mControlView != null) {
            // Controls are hidden without animation on rotation, and the alignment spacers are
            // reset before that.
            mControlView.hide(false, false);
        }
    }

    public void setAlignView() {
        if (mAlignPort == null || mAlignLand == null) {
            return;
        }
        boolean land = MainUtil.isLandscape(mActivity);
        // With cutOut off, both spacers are gone. With it on, the portrait spacer shows only in
        // portrait and the landscape spacer only in landscape.
        mAlignPort.setVisibility(land || !PrefVideo.cutOut ? View.GONE : View.VISIBLE);
        mAlignLand.setVisibility(land && PrefVideo.cutOut ? View.VISIBLE : View.GONE);
    }

    public static void setIconVisible(WebVideoFull full, boolean visible) {
        if (full.mCenterView == null) {
            return;
        }
        // The center icons are shown only alongside the top control view; otherwise they are
        // hidden even if visible is requested.
        if (visible && full.mControlView != null && full.mControlView.isFadeShown()) {
            full.mCenterView.show(true);
        } else {
            full.mCenterView.hide(true, false);
        }
    }

    public static void setLocked(WebVideoFull full, boolean locked) {
        if (full.mLockButton == null) {
            return;
        }
        full.mLockButton.setChecked(locked, true);
        int vis = locked ? View.GONE : View.VISIBLE;
        // Relies on setSizeFrame having bound all these views, since only mLockButton is checked
        // for null.
        full.mIconButton.setVisibility(vis);
        full.mMoreButton.setVisibility(vis);
        full.mExitButton.setVisibility(vis);
        full.mProgressView.setVisibility(vis);
        if (locked) {
            full.dismissRotationPopup();
            full.dismissSpeedPopup();
            full.closeRatioPopup();
            full.mControlView.hide(false, false);
            full.mCenterView.hide(false, false);
        }
        // With the lock checked, showControl skips the control and center views and shows only the
        // bottom frame, where the lock button stays reachable.
        showControl(full, true, false);
    }

    public static void showControl(WebVideoFull full, boolean show, boolean anim) {
        if (full.mControlView == null) {
            return;
        }
        boolean locked = full.mLockButton != null && full.mLockButton.checked;
        if (!show) {
            // Hiding resets mIsLongPress so a later plain show follows the videoIcon preference
            // again.
            full.mControlView.hide(anim, false);
            full.mCenterView.hide(anim, false);
            full.mControlFrame.hide(anim, false);
            full.mIsLongPress = false;
            return;
        }
        if (!locked) {
            full.mControlView.show(anim);
            // The center icons appear if the preference shows them always, or for this one show
            // after a long press.
            if (PrefPdf.videoIcon || full.mIsLongPress) {
                full.mCenterView.show(anim);
            } else {
                full.mCenterView.hide(false, false);
            }
        }
        full.mIsLongPress = false;
        full.mControlFrame.setAutoHide(false);
        full.mControlFrame.show(anim);
        // Removes the previous hide timer before posting a new one, so the bottom frame hides 3000
        // ms after the latest show.
        full.removeCallbacks(full.mHideFrame);
        full.postDelayed(full.mHideFrame = new WebVideoFull$39(full), 3000L);
    }


    // a single tap shows or hides the controls; a long press shows them when the icons wait for it
    public static boolean handleTap(WebVideoFull full, boolean isLong, boolean force) {
        // force bypasses the touch-disabled check but still needs the control view to exist.
        if (!force && full.isTouchDisabled()) {
            return false;
        }
        if (full.mControlView == null) {
            return false;
        }
        // A single tap that follows a double tap only clears the flag and is consumed, so the
        // controls do not toggle.
        if (full.mDoubleTapped && !isLong) {
            full.mDoubleTapped = false;
            return true;
        }
        if (isLong) {
            full.mLongPressed = false;
            // Returning false leaves the long press unhandled when the long-press icon preference
            // is off.
            if (!PrefPdf.videoIconLong) {
                return false;
            }
            full.mIsLongPress = true;
            showControl(full, true, true);
            return true;
        }
        // A tap hides the controls if either part shows, and shows them only when both are hidden.
        boolean shown = full.mControlView.isFadeShown() || full.mControlFrame.isFadeShown();
        showControl(full, !shown, true);
        return true;
    }

    public static void checkControlVisible(WebVideoFull full) {
        if (full.mControlView == null) {
            return;
        }
        // Keeps the center icons from outliving the top control view.
        if (!full.mControlView.isFadeShown() && full.mCenterView.isFadeShown()) {
            full.mCenterView.hide(true, false);
        }
        if (full.mControlView.isFadeShown() || full.mControlFrame.isFadeShown()) {
            full.runDelayed();
        }
    }

    // the playing position is read while the controls show
    public void runDelayed() {
        // Removing the runnable first keeps a single polling chain even when called repeatedly.
        removeCallbacks(mDelayedRun);
        // Polling stops once the bottom frame is hidden; checkControlVisible restarts it.
        if (mReleased || mWebView == null || mControlFrame == null || !mControlFrame.isFadeShown()) {
            return;
        }
        // The result is "position,duration,playing" in whole seconds, or '' with no element; a NaN
        // duration becomes 0 through ||0.
        mWebView.evaluateJavascript(MainUtil.getVideoScript(null).append("ele?[Math.floor(ele.currentTime),Math.floor(ele.duration||0),ele.paused?0:1].join(','):'';")
                .toString(), value -> {
            if (TextUtils.isEmpty(value) || mProgressView == null) {
                return;
            }
            // evaluateJavascript returns a JSON-encoded string, so quotes are stripped.
            // "\"42,300,1\"" gives max 300, progress 42 and the pause icon, while an empty result
            // becomes a single part and is rejected below.
            String[] parts = value.replace("\"", "").split(",");
            if (parts.length != 3) {
                return;
            }
            try {
                mProgressView.setMax(Integer.parseInt(parts[1]));
                mProgressView.setProgress(Integer.parseInt(parts[0]));
                setPlayIcon("1".equals(parts[2]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Reposts itself every second; the next run re-checks that the frame is still shown.
        postDelayed(mDelayedRun, 1000L);
    }

    public void showIconGuide(boolean hide) {
        // Shown only when both guide preferences allow it and no icon guide exists yet.
        if (!PrefVideo.guideLong || !PrefPdf.videoIconLong || mIconGuide != null) {
            return;
        }
        // Stored for the guide once it is inflated; this method does not read it.
        mGuideHidden = hide;
        new AsyncLayoutInflater(mActivity).inflate(R.layout.guide_icon_long, this, new WebVideoFull$30(this));
    }

    // picture-in-picture: a guide first (once), then the activity's own pip window
    public void showPipDialog() {
        if (mActivity == null || mPipDialog != null) {
            return;
        }
        // With the guide preference off, picture-in-picture starts directly with no dialog.
        if (!PrefVideo.guidePip) {
            startPipMode(this);
            return;
        }
        // A non-null mPipDialog blocks re-entry and counts as a shown dialog in isDialogShowing.
        mPipDialog = new MyDialogBottom(mActivity);
        mPipDialog.setOnDismissListener(new WebVideoFull$50(this));
        mPipDialog.setBotView(R.layout.dialog_guide, new WebVideoFull$49(this));
    }

    public void closePipDialog() {
        if (mPipDialog != null) {
            MyDialogBottom dialog = mPipDialog;
            // The field is cleared before dismiss, so a call made during dismissal finds null and
            // does nothing.
            mPipDialog = null;
            dialog.dismiss();
        }
    }

    public void dismissInfoDialog() {
        if (mPipDialog != null) {
            // Sets mSkipPip only when a dialog is actually open.
            mSkipPip = true;
            closePipDialog();
        }
    }

    public static void startPipMode(WebVideoFull full) {
        // PictureInPictureParams exists only from API 26; older versions return here.
        if (full.mActivity == null || Build.VERSION.SDK_INT < 26) {
            return;
        }
        // Controls are hidden first so they are not shown in the small window.
        showControl(full, false, false);
        try {
            PictureInPictureParams.Builder builder = SystemFeatureHelper.newPipParamsBuilder();
            View view = full.mFrameView != null ? full.mFrameView : full;
            if (view.getWidth() > 0 && view.getHeight() > 0) {
                float ratio = (float) view.getWidth() / view.getHeight();
                // Keeps the ratio within the range Android accepts for picture-in-picture.
                // 1920x1080 gives 1.78 and is passed on, while 3000x1000 gives 3.0 and keeps the
                // builder's default.
                if (ratio > 0.42f && ratio < 2.39f) {
                    SystemFeatureHelper.setAspectRatio(builder, new Rational(view.getWidth(), view.getHeight()));
                }
            }
            ArrayList<RemoteAction> actions = new ArrayList<>();
            actions.add(SystemFeatureHelper.createFrwdAction(Icon.createWithResource(full.mActivity, R.drawable.baseline_fast_rewind_dark_24),
                    full.getMediaIntent("com.mycompany.app.soulbrowser.ACTION_MEDIA_PREV", 1)));
            actions.add(SystemFeatureHelper.createRemoteAction(Icon.createWithResource(full.mActivity, R.drawable.baseline_play_arrow_dark_24),
                    "play", "play", full.getMediaIntent("com.mycompany.app.soulbrowser.ACTION_MEDIA_PLAY", 2)));
            actions.add(SystemFeatureHelper.createFfwdAction(Icon.createWithResource(full.mActivity, R.drawable.baseline_fast_forward_dark_24),
                    full.getMediaIntent("com.mycompany.app.soulbrowser.ACTION_MEDIA_NEXT", 3)));
            SystemFeatureHelper.setActions(builder, actions);
            SystemFeatureHelper.enterPictureInPicture(full.mActivity, builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final PendingIntent getMediaIntent(String action, int code) {
        Intent intent = new Intent(action);
        intent.setPackage(mActivity.getPackageName());
        // The package restricts delivery to this app. Separate request codes 1 to 3 give each
        // action its own PendingIntent, and FLAG_IMMUTABLE is required on newer Android versions.
        return PendingIntent.getBroadcast(mActivity, code, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void setVideoDown(boolean down) {
        mVideoDown = down;
        if (mMoreButton != null) {
            // Shows a badge on the more button while a downloadable video is flagged; setSizeFrame
            // reads mVideoDown for frames created later.
            mMoreButton.setNoti(down);
        }
    }

    public void exitFull(boolean notify) {
        // Menus close even when notify is false, so callers can tear down without telling the
        // listener.
        dismissMoreMenu();
        dismissInfoDialog();
        if (notify && mListener != null) {
            mListener.onExitClick();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While a guide shows or before the frame exists, touches go straight to the children and
        // the gesture detector is not fed.
        if (mGuideFrame != null || mIconGuide != null || mFrameView == null) {
            return super.dispatchTouchEvent(ev);
        }
        if (!isTouchDisabled()) {
            mGestureDetector.onTouchEvent(ev);
        }
        // A touch at or below the bottom frame's top edge counts as being on the bar.
        if (mControlFrame.isFadeShown() && ev.getY() >= mControlFrame.getTop()) {
            // a finger on the bottom bar keeps it shown
            int action = ev.getActionMasked();
            mKeepControl = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
            if (!mKeepControl) {
                removeCallbacks(mHideFrame);
                // On lift or cancel, the 3000 ms hide countdown starts again.
                postDelayed(mHideFrame, 3000L);
            }
        }
        if (mLockButton != null && mLockButton.checked) {
            // locked: only the lock button takes touches
            if (mControlFrame.isFadeShown() && ev.getY() >= mControlFrame.getTop()) {
                return super.dispatchTouchEvent(ev);
            }
            // Touches outside the bar are consumed, so neither the video nor the hidden controls
            // receive them.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void onVolumeShown(boolean bright) {
        WebVideoProgress bar = bright ? mVolumeProgress : mGainProgress;
        if (bar == null) {
            return;
        }
        if (bright) {
            // Brightness is shown on a 0 to 100 scale; volume uses the music stream's maximum,
            // falling back to 15.
            bar.setMax(100);
        } else {
            AudioManager manager = (AudioManager) mActivity.getSystemService(android.content.Context.AUDIO_SERVICE);
            bar.setMax(manager != null ? manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) : 15);
        }
        bar.setVisibility(View.VISIBLE);
    }

    @Override
    public void release() {
        // Set first so pending callbacks and async inflates that check mReleased stop.
        mReleased = true;
        removeCallbacks(mDelayedRun);
        removeCallbacks(mHideFrame);
        dismissRotationPopup();
        dismissSpeedPopup();
        closeRatioPopup();
        dismissMoreMenu();
        dismissBrightDialog();
        dismissAudioDialog();
        dismissInfoDialog();
        if (mControlView != null) {
            mControlView.release();
            mCenterView.release();
            mControlFrame.release();
        }
        if (mGuideFrame != null) {
            mGuideFrame.release();
            mGuideFrame = null;
        }
        if (mIconGuide != null) {
            mIconGuide.release();
            mIconGuide = null;
        }
        // Detaches the page's custom view so it no longer sits in this view tree.
        MainUtil.removeFromParent(mCustomView);
        if (mActivity != null) {
            // Undoes the rotation lock applied in the constructor.
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        mListener = null;
        // With these nulled, runScript, togglePlay, runDelayed and updateVideo all return early.
        mWebView = null;
    }
}

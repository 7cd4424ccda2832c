/*
 * Callback that runs when the bottom dialog's layout has been created, and that sets up the whole
 * reading dialog. It binds every child view from the new root into fields of the outer
 * DialogViewRead. It then builds a WebNestView with zoom and JavaScript settings inside the body
 * frame, keeps the saved text zoom within range and attaches click, scroll and gesture listeners.
 * It also creates a WebReadTask filled from the dialog's url, title, image and subtext fields.
 * Loading starts before the dialog is shown, and the ad request is posted to the ad frame so that
 * it runs after layout.
 */
package com.mycompany.app.dialog;

import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyFadeLinear;
import com.mycompany.app.view.MyFadeText;
import com.mycompany.app.view.MyProgressBar;
import com.mycompany.app.view.MyRoundItem;
import com.mycompany.app.view.MyScrollBar;
import com.mycompany.app.view.MySizeFrame;
import com.mycompany.app.view.MyStatusRelative;
import com.mycompany.app.web.WebNestView;
import com.mycompany.app.web.WebReadTask;

class DialogViewRead$1 implements MyDialogBottom.BotViewListener {
    public final DialogViewRead read;

    public DialogViewRead$1(DialogViewRead dialogViewRead) {
        this.read = dialogViewRead;
    }

    @Override
    public final void onViewCreated(View view) {
        DialogViewRead dialogViewRead = this.read;
        // When the view is null, all setup is skipped, but the ad-frame post at the end still runs
        // if mAdFrame was already set.
        if (view != null) {
            dialogViewRead.mMainLayout = (MyStatusRelative) view;
            // The root layout also serves as the content view.
            dialogViewRead.mContentView = dialogViewRead.mMainLayout;
            dialogViewRead.mTitleIcon = (MyButtonImage) dialogViewRead.mMainLayout.findViewById(R.id.title_icon);
            dialogViewRead.mTitleText = (TextView) dialogViewRead.mMainLayout.findViewById(R.id.title_text);
            dialogViewRead.mIconSave = (MyButtonImage) dialogViewRead.mMainLayout.findViewById(R.id.icon_save);
            dialogViewRead.mIconReset = (MyButtonImage) dialogViewRead.mMainLayout.findViewById(R.id.icon_reset);
            dialogViewRead.mIconMore = (MyButtonImage) dialogViewRead.mMainLayout.findViewById(R.id.icon_more);
            dialogViewRead.mBodyFrame = (MyRoundItem) dialogViewRead.mMainLayout.findViewById(R.id.body_frame);
            dialogViewRead.mProgressBar = (MyProgressBar) dialogViewRead.mMainLayout.findViewById(R.id.progress_bar);
            dialogViewRead.mShadowView = dialogViewRead.mMainLayout.findViewById(R.id.shadow_view);
            dialogViewRead.mScrollBar = (MyScrollBar) dialogViewRead.mMainLayout.findViewById(R.id.scroll_bar);
            dialogViewRead.mControlView = (MyFadeLinear) dialogViewRead.mMainLayout.findViewById(R.id.control_view);
            dialogViewRead.mIconBright = (MyButtonImage) dialogViewRead.mMainLayout.findViewById(R.id.icon_bright);
            dialogViewRead.mIconSize = (MyButtonImage) dialogViewRead.mMainLayout.findViewById(R.id.icon_size);
            dialogViewRead.mIconVol = (MyButtonImage) dialogViewRead.mMainLayout.findViewById(R.id.icon_vol);
            dialogViewRead.mIconPlay = (MyButtonImage) dialogViewRead.mMainLayout.findViewById(R.id.icon_play);
            dialogViewRead.mIconTrans = (MyButtonImage) dialogViewRead.mMainLayout.findViewById(R.id.icon_trans);
            dialogViewRead.mEmptyView = (MyFadeText) dialogViewRead.mMainLayout.findViewById(R.id.empty_view);
            dialogViewRead.coverView = (MyCoverView) dialogViewRead.mMainLayout.findViewById(R.id.load_view);
            // The open icon is looked up only in news mode. Otherwise mIconOpen stays null, which
            // the null check before its click listener relies on.
            if (dialogViewRead.mIsNews) {
                dialogViewRead.mIconOpen = (MyButtonImage) dialogViewRead.mMainLayout.findViewById(R.id.icon_open);
            }
            // In ad mode the frame starts as View.INVISIBLE (4), so it keeps its space while
            // hidden. Each size change of the frame triggers a layout refresh through $2.
            if (dialogViewRead.mUseAd) {
                dialogViewRead.mAdFrame = (MySizeFrame) dialogViewRead.mMainLayout.findViewById(R.id.ad_frame);
                dialogViewRead.mAdFrame.setVisibility(4);
                dialogViewRead.mAdFrame.setListener(new DialogViewRead$2(dialogViewRead));
            }
            // The web view is created only when the layout contains a body frame.
            if (dialogViewRead.mBodyFrame != null) {
                dialogViewRead.mWebView = new WebNestView(dialogViewRead.activity);
                dialogViewRead.mWebView.setFocusableInTouchMode(false);
                // 8 is View.GONE, so the page stays hidden until a read result with HTML arrives
                // in $16.
                dialogViewRead.mWebView.setVisibility(8);
                dialogViewRead.mWebView.setOnLongClickListener(new DialogViewRead$58(dialogViewRead));
                dialogViewRead.mWebView.setWebListener(new DialogViewRead$59(dialogViewRead));
                WebNestView webNestView = dialogViewRead.mWebView;
                if (webNestView != null) {
                    WebSettings settings = webNestView.getSettings();
                    settings.setTextZoom(PrefRead.mTextZoom);
                    settings.setSupportZoom(true);
                    settings.setBuiltInZoomControls(true);
                    settings.setDisplayZoomControls(false);
                    // A wide viewport together with overview mode lets a page fit the screen width
                    // when it first loads.
                    settings.setUseWideViewPort(true);
                    settings.setLoadWithOverviewMode(true);
                    settings.setJavaScriptCanOpenWindowsAutomatically(false);
                    settings.setSupportMultipleWindows(false);
                    settings.setMediaPlaybackRequiresUserGesture(false);
                    settings.setJavaScriptEnabled(true);
                    // 2 is View.OVER_SCROLL_NEVER.
                    webNestView.setOverScrollMode(2);
                    webNestView.setWebViewClient(dialogViewRead.new LocalWebViewClient());
                    webNestView.setWebChromeClient(dialogViewRead.new LocalChromeClient());
                    // mJsAdded records that the "android" bridge has been registered, which lets
                    // page scripts call WebAppInterface.
                    dialogViewRead.mJsAdded = true;
                    webNestView.addJavascriptInterface(dialogViewRead.new WebAppInterface(), "android");
                }
                dialogViewRead.mWebView.setVerticalScrollBarEnabled(false);
                dialogViewRead.mWebView.setHorizontalScrollBarEnabled(false);
                // Index 0 places the web view beneath the frame's other children. Width -1 is
                // MATCH_PARENT and height -2 is WRAP_CONTENT.
                dialogViewRead.mBodyFrame.addView(dialogViewRead.mWebView, 0, new ViewGroup.LayoutParams(-1, -2));
            }
            // Runs only after every view field is bound and the web view is in place.
            dialogViewRead.initViewState();
            dialogViewRead.activity.swapScreenOnView(dialogViewRead.mMainLayout, true);
            // Keeps the text zoom within 50..500. For example, 30 becomes 50, 650 becomes 500 and
            // 120 is left unchanged.
            int i2 = PrefRead.mTextZoom;
            if (i2 < 50) {
                PrefRead.mTextZoom = 50;
            } else if (i2 > 500) {
                PrefRead.mTextZoom = 500;
            }
            MyRoundItem myRoundItem = dialogViewRead.mBodyFrame;
            // All corners of the body frame are rounded with the app-wide radius, and updateRound
            // then applies the new shape.
            int roundSize = MainApp.cornerRadius;
            myRoundItem.mRoundTop = true;
            myRoundItem.mRoundBottom = true;
            myRoundItem.mRoundSize = roundSize;
            myRoundItem.updateRound();
            dialogViewRead.mBodyFrame.setListener(new DialogViewRead$3(dialogViewRead));
            dialogViewRead.mTitleIcon.setOnClickListener(new DialogViewRead$4(dialogViewRead));
            MyButtonImage iconOpen = dialogViewRead.mIconOpen;
            if (iconOpen != null) {
                iconOpen.setOnClickListener(new DialogViewRead$5(dialogViewRead));
            }
            dialogViewRead.mIconSave.setOnClickListener(new DialogViewRead$6(dialogViewRead));
            dialogViewRead.mIconReset.setOnClickListener(v -> DialogViewRead.reloadPage(dialogViewRead));
            // A pending menu notice puts a notification mark on the more icon.
            if (PrefRead.mNotiMenu) {
                dialogViewRead.mIconMore.setNoti(true);
            }
            dialogViewRead.mIconMore.setOnClickListener(new DialogViewRead$8(dialogViewRead));
            MyScrollBar myScrollBar = dialogViewRead.mScrollBar;
            // The scroll bar goes on the left only when the scroll position preference equals 1.
            // Any other value puts it on the right.
            boolean z2 = true;
            if (PrefZone.mScrollPos != 1) {
                z2 = false;
            }
            myScrollBar.setPosLeft(z2);
            dialogViewRead.mScrollBar.setListener(new DialogViewRead$9(dialogViewRead));
            dialogViewRead.mIconBright.setOnClickListener(new DialogViewRead$10(dialogViewRead));
            dialogViewRead.mIconSize.setOnClickListener(new DialogViewRead$11(dialogViewRead));
            dialogViewRead.mIconVol.setOnClickListener(new DialogViewRead$12(dialogViewRead));
            dialogViewRead.mIconPlay.setOnClickListener(new DialogViewRead$13(dialogViewRead));
            dialogViewRead.mIconTrans.setOnClickListener(new DialogViewRead$14(dialogViewRead));
            // Double tap, scroll, fling and single tap are handled by $15.
            dialogViewRead.mGestureDetector = new GestureDetector(dialogViewRead.context, new DialogViewRead$15(dialogViewRead));
            // $16 receives the task's results and $17 receives its progress. mIsNews is passed to
            // the constructor and also set on the field below.
            WebReadTask readTask = new WebReadTask(dialogViewRead.context, dialogViewRead.mIsNews, true, dialogViewRead.mUseAd, new DialogViewRead$16(dialogViewRead));
            dialogViewRead.mReadTask = readTask;
            readTask.mParentView = dialogViewRead.mMainLayout;
            readTask.mWebListener = new DialogViewRead$17(dialogViewRead);
            readTask.mIsNews = dialogViewRead.mIsNews;
            readTask.mUrl = dialogViewRead.mUrl;
            readTask.mTitle = dialogViewRead.mTitle;
            readTask.mImageUrl = dialogViewRead.mImageUrl;
            readTask.mSubText = dialogViewRead.mSubText;
            // Auto scroll from preferences sets scroll mode 1. Otherwise mScrollMode keeps
            // whatever value it had.
            if (PrefRead.mAutoScroll) {
                dialogViewRead.mAutoScroll = true;
                dialogViewRead.mScrollMode = 1;
            }
            dialogViewRead.mAlbumMode = PrefAlbum.mAlbumMode;
            // Both branches call loadPage, so news and non-news pages start loading the same way.
            if (dialogViewRead.mIsNews) {
                dialogViewRead.loadPage();
            } else {
                dialogViewRead.loadPage();
            }
            // Touching outside the dialog does not dismiss it. show() comes last, after loading
            // has already started.
            dialogViewRead.setCanceledOnTouchOutside(false);
            dialogViewRead.show();
        }
        // This runs even when view was null. Posting defers the ad request until the frame has
        // been processed by the UI thread.
        View view2 = dialogViewRead.mAdFrame;
        if (view2 != null) {
            view2.post(new DialogViewRead$1$1(this));
        }
    }
}

/*
 * Implements the frame listener on the activity's behalf. Exit goes to the activity's
 * exitVideoFrame. The more button opens a popup whose items start picture-in-picture, toggle
 * background play or download the page's video. On Android 7 and earlier, the picture-in-picture
 * request moves the video into the app's floating window.
 */
package com.mycompany.app.web;

import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.PopupMenu;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

/**
 * The activity's side of the full-screen video (WebVideoFull): leaving, the more menu
 * (picture-in-picture, background play, the video's download), pip before Android 8.
 */
class WebVideoListener implements WebVideoFrame.VideoFrameListener {

    private final WebViewActivity activity;

    WebVideoListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExitClick() {
        this.activity.exitVideoFrame(true);
    }

    @Override
    public void onMoreClick() {
        // Only the full-screen player has a more button, so other frame types are ignored.
        if (!(this.activity.videoFrame instanceof WebVideoFull)) {
            return;
        }
        WebVideoFull full = (WebVideoFull) this.activity.videoFrame;
        // A non-null mPopupDialog blocks a second menu while one is open.
        if (full.mMoreButton == null || full.mPopupDialog != null) {
            return;
        }
        PopupMenu popup = new PopupMenu(new ContextThemeWrapper(this.activity, R.style.MenuThemeDark), full.mMoreButton);
        Menu menu = popup.getMenu();
        menu.add(0, 0, 0, R.string.pip_mode);
        menu.add(0, 1, 0, R.string.back_play).setCheckable(true).setChecked(this.activity.backPlay);
        // The download item (id 2) appears only while the activity flags a downloadable video.
        if (this.activity.videoDownFlag) {
            menu.add(0, 2, 0, R.string.download);
        }
        popup.setOnMenuItemClickListener(item -> {
            full.dismissMoreMenu();
            switch (item.getItemId()) {
                case 0:
                    full.showPipDialog();
                    break;
                case 1:
                    // Toggles the flag; a toast is shown only when turning it on.
                    this.activity.backPlay = !this.activity.backPlay;
                    if (this.activity.backPlay) {
                        MainUtil.showToast(this.activity, R.string.back_play);
                    }
                    break;
                case 2:
                    if (this.activity.webView != null) {
                        this.activity.downloadVideo(this.activity.webView.getDownVideo(), this.activity.pageTitle, true);
                    }
                    break;
            }
            return true;
        });
        // Clearing the field on dismiss lets the next click open a new menu.
        popup.setOnDismissListener(menu1 -> full.mPopupDialog = null);
        full.mPopupDialog = popup;
        popup.show();
    }

    @Override
    public void onPipMode(View view, WebChromeClient.CustomViewCallback callback, int videoType) {
        MainApp app = MainApp.getApp(this.activity.getApplicationContext());
        // From API 26, WebVideoFull enters the activity's own picture-in-picture mode instead, so
        // this path serves only older versions.
        if (app == null || Build.VERSION.SDK_INT >= 26) {
            return;
        }
        // the page's video leaves the activity for the floating window
        WebVideoFrame frame = this.activity.videoFrame;
        // The activity field is cleared before release so the activity no longer refers to the
        // torn-down frame.
        this.activity.videoFrame = null;
        frame.release();
        MainUtil.removeFromParent(frame);
        this.activity.overlayView = null;
        this.activity.customView = null;
        this.activity.customViewCallback = null;
        app.startPip(null, view, this.activity.isPortrait(), 0, false, null);
    }

    @Override
    public void onTypeChanged() {
        if (this.activity.mainHandler != null) {
            // Posted to the main handler, so the follow-up runs on a later loop pass instead of
            // inside the caller's stack.
            this.activity.mainHandler.post(new WebViewActivity$133(this.activity));
        }
    }
}

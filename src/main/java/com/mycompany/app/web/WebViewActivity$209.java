/*
 * Answers the download-URL dialog's callbacks for the activity. Each choice routes the URL to the
 * media dialog, album save, document save, a blob download dialog, the app's download service or
 * playback. onDownUrl picks its route from type: 1 downloads directly or locally, 3 opens a blob
 * download dialog, and any other value starts a service download and marks related URLs on the
 * page.
 */
package com.mycompany.app.web;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.google.android.gms.cast.framework.Session;
import com.mycompany.app.dialog.DialogDownBlob;
import com.mycompany.app.dialog.DialogDownUrl;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.soulbrowser.R;

class WebViewActivity$209 implements DialogDownUrl.DownUrlListener {
    final WebViewActivity this$0;

    WebViewActivity$209(WebViewActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public WebNestView getWebView() {
        return this.this$0.webView;
    }

    @Override
    public void onDownSetting(String dialogUrl, String dialogTitle, String dialogMime) {
        this.this$0.dismissDownUrlDialog();
        this.this$0.showMediaDialog(dialogTitle, null, dialogUrl);
    }

    @Override
    public void onDownAlbum(String dialogUrl, String dialogUserAgent) {
        this.this$0.dismissDownUrlDialog();
        this.this$0.activityStarted = MainUtil.startAlbumSave(this.this$0, PrefAlbum.saveMode, PrefAlbum.savePath, dialogUrl, this.this$0.currentUrl, null, dialogUserAgent);
    }

    @Override
    public void onDownOther(String dialogUrl, String dialogUserAgent) {
        this.this$0.dismissDownUrlDialog();
        this.this$0.activityStarted = MainUtil.startDocSave(this.this$0, dialogUrl, dialogUserAgent);
    }

    @Override
    public void onDownUrl(String dialogUrl, MainUri.UriItem uriItem, int type, boolean isHls, String dialogRef, String dialogUserAgent) {
        // The pending local-download flag is read and then cleared, so it applies to this one
        // download only.
        boolean waitFc = this.this$0.pendingLocalDown;
        this.this$0.pendingLocalDown = false;
        this.this$0.dismissDownUrlDialog();
        // With no target item there is nothing to save, and the dialog has already been dismissed.
        if (uriItem == null) {
            return;
        }
        MainApp mainApp = MainApp.getApp(this.this$0.getApplicationContext());
        // Without the application object no download can start, so only a failure toast is shown.
        if (mainApp == null) {
            MainUtil.showToast(this.this$0, R.string.down_fail);
        } else if (type == 1) {
            // A pending local download, a network URL and any other URL each take a separate path.
            // Only the network path goes through the download service, and it forces HLS off.
            if (waitFc) {
                WebViewActivity.startLocalDown(this.this$0, dialogUrl, uriItem.path, true);
            } else if (URLUtil.isNetworkUrl(dialogUrl)) {
                // startDown's second argument becomes the URL itself when isRefererSelf holds, or
                // the activity's refererUrl when needPageReferer holds. Otherwise the dialog's
                // value is kept.
                if (MainUtil.isRefererSelf(dialogUrl)) {
                    dialogUserAgent = dialogUrl;
                } else if (MainUtil.needPageReferer(dialogUrl, dialogUserAgent)) {
                    dialogUserAgent = this.this$0.refererUrl;
                }
                mainApp.startDown(dialogUrl, dialogUserAgent, uriItem, false);
            } else {
                WebViewActivity.startLocalDown(this.this$0, dialogUrl, uriItem.path, false);
            }
            // Whichever of the three paths ran, the URL is then marked on the web view with false.
            WebNestView webView = this.this$0.webView;
            if (webView != null) {
                webView.markDownUrl(dialogUrl, false);
            }
        } else if (type == 3) {
            // Only one blob dialog exists at a time, and none is opened while the activity is
            // closing.
            if (!(this.this$0.isClosing || this.this$0.dialogDownBlob != null)) {
                this.this$0.closeOtherDialogs();
                MainDownSvc.DownItem item = new MainDownSvc.DownItem();
                item.url = dialogUrl;
                item.referer = this.this$0.currentUrl;
                item.uriItem = uriItem;
                item.savePath = uriItem.path;
                // While a custom view is showing, it is flagged as paused and the screen is kept
                // on for the blob dialog.
                if (this.this$0.customView != null) {
                    this.this$0.customViewPaused = true;
                    MainUtil.setScreenOn(this.this$0, true);
                }
                this.this$0.dialogDownBlob = new DialogDownBlob(this.this$0, this.this$0.webView, item, new WebViewActivity$217(this.this$0));
                this.this$0.dialogDownBlob.setOnDismissListener(new WebViewActivity$218(this.this$0));
            }
        } else {
            // Uses the same referer choice as the type 1 network path, but passes isHls through
            // unchanged.
            if (MainUtil.isRefererSelf(dialogUrl)) {
                dialogUserAgent = dialogUrl;
            } else if (MainUtil.needPageReferer(dialogUrl, dialogUserAgent)) {
                dialogUserAgent = this.this$0.refererUrl;
            }
            mainApp.startDown(dialogUrl, dialogUserAgent, uriItem, isHls);
            // The last download URL and the dialog's referer are each marked with true, but only
            // if non-empty.
            if (this.this$0.webView != null) {
                if (!TextUtils.isEmpty(this.this$0.lastDownUrl)) {
                    this.this$0.webView.markDownUrl(this.this$0.lastDownUrl, true);
                }
                if (!TextUtils.isEmpty(dialogRef)) {
                    this.this$0.webView.markDownUrl(dialogRef, true);
                }
            }
        }
    }

    @Override
    public void onDownClick(String dialogUrl, String dialogMime, String dialogUserAgent, boolean isTab) {
        // Opens the URL in another app. The dialog closes only when the call reports that an
        // activity started.
        if (isTab) {
            this.this$0.activityStarted = MainUtil.openWithApp(this.this$0, dialogUrl);
            if (this.this$0.activityStarted) {
                this.this$0.dismissDownUrlDialog();
            }
        } else if (TextUtils.isEmpty(dialogUserAgent) || !dialogUserAgent.startsWith("text")) {
            Session castSession = this.this$0.castSession;
            // Casting is used only when a session exists and it is connected. Otherwise
            // playMedia is used.
            if (castSession == null || !castSession.isConnected()) {
                this.this$0.playMedia(dialogUrl, dialogUserAgent, false);
            } else {
                this.this$0.castMedia(dialogUrl);
            }
        } else {
            // Values that start with text are opened as text media instead of played or cast.
            this.this$0.openTextMedia(dialogUrl, dialogMime);
        }
    }
}

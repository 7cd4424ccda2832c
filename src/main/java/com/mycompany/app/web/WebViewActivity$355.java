/*
 * Passes actions chosen in a DialogVideoList on to the owning WebViewActivity. Each callback does
 * nothing when the activity has no webView or the URL is empty. The play action either closes the
 * list and plays the video, or loads the URL in the current page. The delete action puts the URL's
 * plain form on the clipboard. Downloads go to the M3u8 path, to casting or to a regular video
 * download.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.dialog.DialogVideoList;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class WebViewActivity$355 implements DialogVideoList.VideoListListener {
    public final WebViewActivity activity;

    public WebViewActivity$355(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onPlay(String url, String agent, boolean isM3u8, boolean isNewTab) {
        WebViewActivity webViewActivity;
        if (this.activity.webView != null) {
            if (!TextUtils.isEmpty(url)) {
                // Only the new-tab case closes the video list first. Loading in the current page
                // leaves the dialog open, and neither branch reads the agent.
                if (isNewTab) {
                    this.activity.closeVideoListDialog();
                    webViewActivity = this.activity;
                    webViewActivity.playVideo(url, isM3u8);
                    return;
                }
                webViewActivity = this.activity;
                webViewActivity.loadUrl(url, null);
            }
        }
    }

    @Override
    public final void onDelete(String url) {
        WebViewActivity webViewActivity;
        if (this.activity.webView != null) {
            if (!TextUtils.isEmpty(url)) {
                // MainUtil.getPlainUrl reduces the URL before it is copied with the
                // copied_clipboard message.
                url = MainUtil.getPlainUrl(url);
                webViewActivity = this.activity;
                MainUtil.copyText(webViewActivity, "Copied URL", url, R.string.copied_clipboard);
            }
        }
    }

    @Override
    public final void onDownload(String url, String agent, boolean isM3u8) {
        WebViewActivity webViewActivity;
        if (this.activity.webView != null) {
            if (!TextUtils.isEmpty(url)) {
                // M3u8 streams take their own download path with the agent. Other videos go to
                // castMedia when mCastSession is non-null and connected; otherwise they are
                // downloaded without the agent.
                if (isM3u8) {
                    webViewActivity = this.activity;
                    webViewActivity.downloadM3u8(url, agent);
                    return;
                } else if (this.activity.castSession == null || !this.activity.castSession.isConnected()) {
                    webViewActivity = this.activity;
                    webViewActivity.downloadVideo(url, null, true);
                } else {
                    this.activity.castMedia(url);
                }
            }
        }
    }
}

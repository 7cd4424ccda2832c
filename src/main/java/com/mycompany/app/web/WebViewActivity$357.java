/*
 * Handles a DialogVideoList whose play action starts a download of the chosen URL, passing the
 * item's agent through the activity's mDownAgent field. The delete action copies the URL to the
 * clipboard unchanged, and the download callback has an empty body. Both active callbacks need a
 * webView and a non-empty URL.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.dialog.DialogVideoList;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class WebViewActivity$357 implements DialogVideoList.VideoListListener {
    public final WebViewActivity activity;

    public WebViewActivity$357(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onPlay(String url, String agent, boolean isM3u8, boolean isNewTab) {
        if (this.activity.webView != null) {
            if (!TextUtils.isEmpty(url)) {
                // The agent is only held for the duration of the download call
                this.activity.mDownAgent = agent;
                WebViewActivity.startDownload(this.activity, url, null, null, 0L, true);
                WebViewActivity webViewActivity = this.activity;
                // mDownAgent is cleared right after startDownload returns, so a download started
                // elsewhere later does not pick up this agent.
                webViewActivity.mDownAgent = null;
            }
        }
    }

    @Override
    public final void onDelete(String url) {
        if (this.activity.webView != null) {
            if (!TextUtils.isEmpty(url)) {
                MainUtil.copyText(this.activity, "Copied URL", url, R.string.copied_clipboard);
            }
        }
    }

    @Override
    public final void onDownload(String url, String agent, boolean isM3u8) {
    }
}

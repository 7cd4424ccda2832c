package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSeekAudio;

/**
 * Handles seek dialog choices. The dialog is closed before any choice runs.
 */
class WebViewActivity$170 implements DialogSeekAudio.DialogSeekListener {
    public final WebViewActivity activity;

    public WebViewActivity$170(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onVolumeChanged(int i) {
        int i2 = WebViewActivity.instanceId;
        WebViewActivity webViewActivity = this.activity;
        webViewActivity.closeSeekDialog();
        // 0 closes the current tab, 1 closes all, and 2 moves to the audio tab. 3–5 open the audio
        // tab URL as a new tab, a background tab, or a new window.
        if (i == 0) {
            webViewActivity.closeTabs(0, webViewActivity.tabPosition, 1);
            return;
        }
        if (i == 1) {
            webViewActivity.closeTabs(0, 0, 0);
            return;
        }
        if (i == 2) {
            webViewActivity.moveToAudioTab();
            return;
        }
        if (i == 3) {
            webViewActivity.openNewTab(null, WebViewActivity.getTabUrl(webViewActivity.audioTabUrl), true, new WebViewActivity$170$1(this));
        } else if (i == 4) {
            webViewActivity.openBackTab(WebViewActivity.getTabUrl(webViewActivity.audioTabUrl), new WebViewActivity$170$2(this));
        } else {
            // Choices other than 0–5 do nothing.
            if (i != 5) {
                return;
            }
            webViewActivity.openNewWindow(WebViewActivity.getTabUrl(webViewActivity.audioTabUrl));
        }
    }
}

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
        // 0 closes the other tabs, 1 closes all and 2 closes the tab at tabPosition. 3-5 open its
        // URL in a new tab, in a new tab of its group, or in a tab behind the current one.
        if (i == 0) {
            webViewActivity.closeTabs(0, webViewActivity.tabPosition, 1);
            return;
        }
        if (i == 1) {
            webViewActivity.closeTabs(0, 0, 0);
            return;
        }
        if (i == 2) {
            webViewActivity.closeTab(webViewActivity.tabPosition, true, true);
            return;
        }
        if (i == 3) {
            webViewActivity.openNewTab(null, WebViewActivity.getTabUrl(webViewActivity.audioTabUrl), true, new WebViewActivity$170$1(this));
        } else if (i == 4) {
            webViewActivity.addGroupTab(WebViewActivity.getTabUrl(webViewActivity.audioTabUrl), new WebViewActivity$170$1(this));
        } else if (i == 5) {
            webViewActivity.openBackTab(WebViewActivity.getTabUrl(webViewActivity.audioTabUrl), new WebViewActivity$170$2(this));
        }
    }
}

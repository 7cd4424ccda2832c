/*
 * Runs the deferred half of the click handled in WebViewActivity$40. While the activity is still
 * running and no dialog is up, it closes any message dialog and opens a new bottom dialog built
 * from dialog_message2.
 */
package com.mycompany.app.web;

import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;

class WebViewActivity$40$1 implements Runnable {
    public final WebViewActivity$40 listener;

    public WebViewActivity$40$1(WebViewActivity$40 webViewActivity$40) {
        this.listener = webViewActivity$40;
    }

    @Override
    public final void run() {
        WebViewActivity webViewActivity = this.listener.activity;
        // Checked again because the activity may stop, or a dialog may open, between posting this
        // runnable and running it.
        if (!webViewActivity.isStopped && !webViewActivity.isDialogShown()) {
            webViewActivity.closeMessageDialog();
            MyDialogBottom myDialogBottom = new MyDialogBottom(webViewActivity);
            webViewActivity.messageDialog = myDialogBottom;
            myDialogBottom.setBotView(R.layout.dialog_message2, new WebViewActivity$142(webViewActivity));
            webViewActivity.messageDialog.setOnDismissListener(new WebViewActivity$143(webViewActivity));
        }
    }
}

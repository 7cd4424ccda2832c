/*
 * Runnable that clears the web view's in-memory cache (false keeps files on disk) and reloads the
 * page. It does nothing when the web view is null.
 */
package com.mycompany.app.dialog;

import android.webkit.WebView;

class DialogViewRead$18 implements Runnable {
    public final DialogViewRead read;

    public DialogViewRead$18(DialogViewRead dialogViewRead) {
        this.read = dialogViewRead;
    }

    @Override
    public final void run() {
        DialogViewRead dialogViewRead = this.read;
        WebView webView = dialogViewRead.mWebView;
        if (webView != null) {
            webView.clearCache(false);
            dialogViewRead.mWebView.reload();
        }
    }
}

/*
 * One shared object records the progress and error state of a page load and holds the listener to
 * call when the load ends. getInstance creates it on first use.
 */
package com.mycompany.app.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The state of the hidden page load (WebLoadView) that the image viewer's loaders wait on:
 * 0 idle, 1 loading, 2 done; error when the page failed.
 */
public class WebLoadTask {

    public interface LoadTaskListener {
        void onLoadFinished();

        void onLoadFailed();
    }

    public static WebLoadTask instance;

    public WebView webView;
    public LoadTaskListener listener;
    public int loadState;
    public int progress;
    public boolean error;

    public static WebLoadTask getInstance() {
        if (instance == null) {
            // The lock is only taken while no instance exists, and the check is repeated inside it
            // so two threads cannot both create one.
            synchronized (WebLoadTask.class) {
                if (instance == null) {
                    instance = new WebLoadTask();
                }
            }
        }
        return instance;
    }

    public final void setProgress(int progress) {
        this.progress = progress;
        // Progress 0 marks a fresh start, so even a finished state goes back to loading. Example:
        // loadState 2 with progress 0 becomes 1.
        if (loadState == 0 || progress == 0) {
            loadState = 1;
        }
    }

    public final void setError(int errorCode) {
        // Only host lookup, connection, timeout and not-found errors set error; other codes leave
        // it as it is.
        if (errorCode == WebViewClient.ERROR_HOST_LOOKUP || errorCode == WebViewClient.ERROR_CONNECT
                || errorCode == WebViewClient.ERROR_TIMEOUT || errorCode == WebViewClient.ERROR_FILE_NOT_FOUND) {
            error = true;
        }
    }

    public final void stopTask() {
        if (webView != null) {
            webView.stopLoading();
        }
        // Back to idle with no progress; error is not reset here.
        loadState = 0;
        progress = 0;
    }
}

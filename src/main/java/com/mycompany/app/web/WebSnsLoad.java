/*
 * Wraps one WebSnsTwit load and turns its callback into onLoaded or onError, always with type 0.
 * The load starts in the constructor, and loading and parsing are cleared when the result arrives.
 * release stops the reporting and frees the loader and the web view reference.
 */
package com.mycompany.app.web;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.List;

/**
 * Finds the videos of a social site's post (WebSnsTwit loads it out of sight) for the download
 * dialog: onLoaded(type, list) or onError(type).
 */
public class WebSnsLoad {

    public interface SnsLoadListener {
        void onLoaded(int type, List list);

        void onError(int type);
    }

    public WebSnsTwit snsTwit;
    public WebView webView;
    public SnsLoadListener listener;
    public boolean loading;
    public boolean parsing;
    public int loadCount;

    public WebSnsLoad(Activity activity, ViewGroup parent, String url, SnsLoadListener listener) {
        this.listener = listener;
        this.loading = true;
        this.loadCount++;
        this.snsTwit = new WebSnsTwit(activity, parent, url, list -> {
            loading = false;
            parsing = false;
            if (this.listener == null) {
                return;
            }
            // An empty or null list counts as a failure.
            if (list == null || list.isEmpty()) {
                this.listener.onError(0);
            } else {
                this.listener.onLoaded(0, list);
            }
        });
        if (parent != null) {
            // webView is read on a later turn posted to the parent rather than right away, and it
            // stays null when there is no parent.
            parent.post(() -> {
                if (snsTwit != null) {
                    webView = snsTwit.mWebView;
                }
            });
        }
    }

    public final void release() {
        // listener goes null first, so a result arriving after release returns early.
        listener = null;
        if (snsTwit != null) {
            snsTwit.release();
            snsTwit = null;
        }
        webView = null;
    }
}

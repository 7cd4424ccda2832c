/*
 * Finds the first WebView in the content view tree, depth-first, and injects the translation
 * script into it. In the script's callback it sets the target language. check then polls every
 * CHECK_DELAY ms whether the page root's class contains "translated-". It reports true when it
 * does, or false after MAX_CHECKS polls, about 30 seconds. cancel stops the polling and silences
 * the listener; finish reports at most once.
 */
package com.mycompany.app.main;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.mycompany.app.dialog.DialogSetDesk;

/**
 * Translates the text shown in the reader's web view (the WebView inside contentView) into lang
 * with the page translator, then tells the listener (true when the page reports it translated,
 * false after about 30 seconds without it).
 */
public class MainTransText {
    public static final long CHECK_DELAY = 500L;
    public static final int MAX_CHECKS = 60;

    public final Context context;
    public WebView webView;
    public final String lang;
    public DialogSetDesk.SetDeskListener listener;
    public Handler handler;
    public int checks;
    public boolean cancelled;

    public MainTransText(Context context, View contentView, String lang, int width, int option,
                         DialogSetDesk.SetDeskListener listener) {
        this.context = context;
        this.lang = lang;
        this.listener = listener;
        webView = findWebView(contentView);
        // With no web view or no language, false is reported at once and handler stays null, so no
        // polling starts.
        if (webView == null || TextUtils.isEmpty(lang)) {
            finish(false);
            return;
        }
        handler = new Handler(Looper.getMainLooper());
        webView.evaluateJavascript(MainUtil.getTransScript(), value -> {
            if (cancelled || webView == null) {
                return;
            }
            MainUtil.setTransLang(webView, lang);
            handler.postDelayed(this::check, CHECK_DELAY);
        });
    }

    /**
     * Depth-first in child order; the first WebView found wins, even if a later branch holds
     * another.
     */
    public static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView webView = findWebView(group.getChildAt(i));
                if (webView != null) {
                    return webView;
                }
            }
        }
        return null;
    }

    public final void check() {
        if (cancelled || webView == null) {
            return;
        }
        webView.evaluateJavascript("(function(){var c=document.documentElement.className||'';"
                + "return c.indexOf('translated-')!=-1?1:0;})();", value -> {
            // Checked again because cancel can come between the call and its result.
            if (cancelled) {
                return;
            }
            if ("1".equals(value)) {
                finish(true);
            } else if (++checks >= MAX_CHECKS) {
                finish(false);
            } else {
                handler.postDelayed(this::check, CHECK_DELAY);
            }
        });
    }

    public final void finish(boolean success) {
        DialogSetDesk.SetDeskListener done = listener;
        listener = null;
        // Also checks cancelled, because a callback already in flight can still reach finish after
        // cancel.
        if (done != null && !cancelled) {
            done.onChanged(success);
        }
    }

    public final void cancel() {
        cancelled = true;
        listener = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Drops only this object's reference; the reader's view still holds the web view.
        webView = null;
    }
}

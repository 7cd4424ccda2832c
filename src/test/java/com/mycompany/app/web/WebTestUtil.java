/*
 * Shared by the web tests. start and settle drive the activity and the main looper. ScriptShadow
 * captures every script the WebView evaluates, with its callback. ran and answer let a test check
 * for a script and reply to it as the page would. bridge returns the JavaScript interface
 * registered as android. ScriptShadow's collections are static, so scripts from earlier activities
 * and tests stay visible unless a test clears them.
 */
package com.mycompany.app.web;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the browser as the launcher does and waits for its work; records every script the
 * browser runs in a page (Robolectric's WebView keeps only the last).
 */
public class WebTestUtil {

    @Implements(WebView.class)
    public static class ScriptShadow extends ShadowWebView {
        /**
         * Grows for the whole run; tests that need a fresh match clear it first.
         */
        public static final List<String> scripts = new ArrayList<>();
        /**
         * Keyed by the exact script text, so a repeated script keeps only its latest callback;
         * scripts with a null callback are not stored.
         */
        public static final java.util.Map<String, android.webkit.ValueCallback<String>> answers = new java.util.HashMap<>();

        @Implementation
        @Override
        public void evaluateJavascript(String script, android.webkit.ValueCallback<String> callback) {
            scripts.add(script);
            if (callback != null) {
                answers.put(script, callback);
            }
            // Calling super keeps ShadowWebView's own record, so its accessors still work.
            super.evaluateJavascript(script, callback);
        }
    }

    public interface Check {
        boolean ok() throws Exception;
    }

    /**
     * Polls up to 1000 times with 10 ms sleeps (about ten seconds), idling the main looper before
     * each recheck. It returns quietly on timeout, leaving the caller's assertion to report the
     * failure. One final idle runs even when the condition already held.
     */
    public static void settle(Check done) throws Exception {
        for (int i = 0; i < 1000 && !done.ok(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the activity from the launcher intent of the app's own package, then waits until its
     * WebView exists and has loaded a first URL.
     */
    public static WebViewActivity start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        settle(() -> activity.webView != null && shadowOf(activity.webView).getLastLoadedUrl() != null);
        return activity;
    }

    public static boolean ran(String part) {
        // Iterates over a copy, so a script added during the loop cannot disturb it.
        for (String script : new ArrayList<>(ScriptShadow.scripts)) {
            if (script != null && script.contains(part)) {
                return true;
            }
        }
        return false;
    }

    // the page's answer to a script the browser ran
    public static void answer(String script, String value) {
        // Throws NullPointerException when no callback was stored under exactly this text.
        ScriptShadow.answers.get(script).onReceiveValue(value);
    }

    public static WebViewActivity.WebAppInterface bridge(WebViewActivity activity) {
        // The cast expects the object registered under the name android to be a WebAppInterface.
        return (WebViewActivity.WebAppInterface) shadowOf(activity.webView).getJavascriptInterface("android");
    }
}

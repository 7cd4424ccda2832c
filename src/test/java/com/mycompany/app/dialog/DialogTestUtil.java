/*
 * Helpers shared by the dialog tests.
 */
package com.mycompany.app.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebViewClient;

import com.mycompany.app.web.WebViewActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the browser as the launcher does and runs the main looper until a condition holds.
 */
final class DialogTestUtil {
    interface Check {
        boolean holds();
    }

    private DialogTestUtil() {
    }

    /**
     * Runs up to 1000 rounds of idle and a 10 ms sleep, about ten seconds; on timeout it returns
     * quietly and the caller's next assertion fails.
     */
    static void settle(Check check) throws Exception {
        for (int i = 0; i < 1000 && !check.holds(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle runs whatever the final round posted, even when the check held at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static WebViewActivity startBrowser(String url) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        if (url != null) {
            // With an address, the intent becomes ACTION_VIEW so the browser opens that page
            // instead of its start page.
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(url));
        }
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // Waits until the web view exists and has been given a page, so loadedUrl is not null.
        settle(() -> activity.webView != null && shadowOf(activity.webView).getLastLoadedUrl() != null);
        pageLoaded(activity);
        return activity;
    }

    /**
     * Reports the page last given to the web view as started and finished, as the WebView engine does.
     */
    static void pageLoaded(WebViewActivity activity) throws Exception {
        String url = loadedUrl(activity);
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // Robolectric's web view runs no engine, so these two callbacks are called by hand to
        // finish the page load.
        client.onPageStarted(activity.webView, url, null);
        client.onPageFinished(activity.webView, url);
        settle(() -> true);
    }

    static String loadedUrl(WebViewActivity activity) {
        return shadowOf(activity.webView).getLastLoadedUrl();
    }
}

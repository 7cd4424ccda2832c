/*
 * Opens the secret browser with its own WebView data folder and the secret flag set; a close
 * request only finishes the activity.
 */
package com.mycompany.app.web;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.mycompany.app.main.MainConst;
import com.mycompany.app.pref.PrefSync;

/**
 * The browser in secret mode. It runs in its own process (":secret"), so its web views keep their
 * data apart from the normal browser's. EXTRA_START 4 asks the running process to close.
 */
public class WebViewSecret extends WebViewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null && intent.getIntExtra("EXTRA_START", 0) == 4) {
            // Activity requires super.onCreate even on this early exit, or the framework throws.
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        // Must run before any WebView exists in this process; if one already does, the call throws
        // and the error is only printed.
        if (MainConst.isApi28OrNewer) {
            try {
                WebView.setDataDirectorySuffix("secret");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        PrefSync.secretMode = true;
        super.onCreate(savedInstanceState);
    }
}

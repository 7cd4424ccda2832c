package com.mycompany.app.web;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;

import com.mycompany.app.main.MainApp;

/**
 * WebChromeClient that hands a page's full-screen custom view to picture-in-picture through
 * MainApp.startPip and stops it when the page leaves full screen. When pipDisabled is true, both
 * callbacks only fetch the app and return.
 */
class WebViewActivity$90 extends WebChromeClient {
    public final boolean pipDisabled;
    public final WebViewActivity activity;

    public WebViewActivity$90(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
        this.pipDisabled = false;
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        if (this.pipDisabled) {
            MainApp.getApp(this.activity.getApplicationContext());
            return;
        }
        MainApp app = MainApp.getApp(this.activity.getApplicationContext());
        if (app != null) {
            // Nothing happens when MainApp.getApp returns null.
            app.startPip(null, view, false, 0, false, null);
        }
    }

    @Override
    public final void onHideCustomView() {
        if (this.pipDisabled) {
            MainApp.getApp(this.activity.getApplicationContext());
            return;
        }
        MainApp app = MainApp.getApp(this.activity.getApplicationContext());
        if (app != null) {
            app.stopPip(true);
        }
    }

    @Override // android.webkit.WebChromeClient
    public final Bitmap getDefaultVideoPoster() {
        return Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
    }
}

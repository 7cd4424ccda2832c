/*
 * Reuses the settings list layout only for its title bar. The list is hidden, and a WebView
 * filling the area below the title is added in code and loaded with the terms or privacy page
 * built from NOTICE_HOST. The extra defaults to true, so an intent without it shows the terms.
 * Back steps through the web history before leaving, and onDestroy destroys the view and clears
 * the field.
 */
package com.mycompany.app.setting;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.mycompany.app.soulbrowser.R;

/**
 * The terms of service (EXTRA_TOS) or the privacy notice, shown from the app's home page.
 */
public class SettingInfoLegalView extends SettingActivity {

    public static final String NOTICE_HOST = "https://homepage.example/";

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean tos = getIntent().getBooleanExtra("EXTRA_TOS", true);
        initMainView(R.layout.setting_list, tos ? R.string.notice_tos : R.string.notice_privacy);
        mListView.setVisibility(View.GONE);
        webView = new WebView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Placing it BELOW title_layout keeps the page from covering the title bar.
        params.addRule(RelativeLayout.BELOW, R.id.title_layout);
        contentView.addView(webView, params);
        webView.loadUrl(NOTICE_HOST + (tos ? "terms" : "privacy"));
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}

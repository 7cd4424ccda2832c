/*
 * Handles a pick in the news locale dialog. It closes the dialog first, so the dialog closes even
 * when the checks return early. When a news view exists and the picked code differs from the
 * stored language, it saves the new code and reloads the quick view's news.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainSelectAdapter;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.quick.QuickView;

class WebViewActivity$179 implements MainSelectAdapter.MainSelectListener {
    final WebViewActivity activity;

    WebViewActivity$179(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public void onItemSelected(int code) {
        int i = WebViewActivity.instanceId;
        activity.dismissNewsLocale();

        if (activity.newsView == null) {
            return;
        }
        if (PrefZtwo.newsLang == code) {
            return;
        }

        PrefZtwo.newsLang = code;
        PrefSet.saveInt(activity.context, 16, code, "mNewsLang2");

        QuickView quickView = activity.webView.quickView;
        if (quickView != null) {
            quickView.reloadNews(true);
        }
    }
}

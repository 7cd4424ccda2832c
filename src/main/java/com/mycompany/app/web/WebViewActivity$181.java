/*
 * Receives the text applied in the news search dialog. It closes the dialog, switches the news
 * topic to 9 with the new query, and refreshes the news in the activity and, if present, in the
 * quick view. Cancel does nothing.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogEditText;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.quick.QuickView;

class WebViewActivity$181 implements DialogEditText.EditTextListener {
    final WebViewActivity activity;

    WebViewActivity$181(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onApply(String setText) {
        int i = WebViewActivity.instanceId;
        activity.dismissNewsSearch();
        if (activity.newsView == null) {
            return;
        }

        // Writes only when the topic or the query changed, so topic 9 with the same query skips
        // the write. Only the search string is saved here; the topic changes in memory.
        if (PrefZtwo.newsTopic != 9 ||
                !MainUtil.isEqualText(PrefZtwo.newsSearch, setText)) {
            PrefZtwo.newsTopic = 9;
            PrefZtwo.newsSearch = setText;
            PrefSet.saveString(16, activity.context,
                    "mNewsSearch", setText);
        }
        // The refresh runs even when nothing changed, so applying the same query again reloads the
        // results.
        WebViewActivity.refreshNews(activity, true);

        QuickView quickView = activity.webView.quickView;
        if (quickView != null) {
            quickView.reloadNews(true);
        }
    }
}

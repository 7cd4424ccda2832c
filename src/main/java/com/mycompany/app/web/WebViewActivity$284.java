/*
 * Runnable that prepares the search screen, but only while search is shown. It closes the input
 * menu, then shows either the quick-search list or a tinted search backdrop, depending on
 * PrefZtri.mQuickShow. When search history or suggestions are enabled, it also replaces the
 * background search task.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZtri;

class WebViewActivity$284 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$284(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WebViewActivity act = this.activity;
        if (!act.searchShown) {
            return;
        }
        act.closeInputMenu();
        if (PrefZtri.mQuickShow) {
            act = this.activity;
            act.initQuickSearch(null);
            // showQuickSearch also marks it shown, so leaving the edit (or back) hides it again
            this.activity.showQuickSearch(true);
        } else {
            act = this.activity;
            act.initSearchBack();
            if (this.activity.mSearchBack != null) {
                // Dark theme and quick mode share one backdrop color, and the light theme uses
                // another.
                if (MainApp.isDark || this.activity.quickMode) {
                    this.activity.mSearchBack.setBackgroundColor(-2130706432);
                } else {
                    this.activity.mSearchBack.setBackgroundColor(553648128);
                }
            }
            if (this.activity.mSearchBack != null) {
                this.activity.mSearchBack.setVisibility(0);
            }
        }
        // This block is skipped only when history and suggestions are both off.
        if (!(PrefWeb.sSearchHistory == 0 && PrefWeb.sSearchSuggest == 0)) {
            // An earlier task is cancelled before a new one is created. The new task starts only
            // while search is still shown and a web view exists.
            this.activity.cancelSearchTask();
            if (this.activity.searchShown && this.activity.webView != null) {
                this.activity.mSearchTask = new WebViewActivity.SearchTask(this.activity);
                this.activity.mSearchTask.execute();
            }
        }
    }
}

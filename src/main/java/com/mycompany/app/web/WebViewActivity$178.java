/*
 * Listener for the activity's main drop-down menu. Only the settings, item-click and hide
 * callbacks act; the rest are empty. Settings opens a news locale dialog wired to the
 * WebViewActivity$179 and WebViewActivity$180 listeners. An item click either opens the news
 * search dialog or saves a new news topic and refreshes the news in the activity and its quick
 * view.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.dialog.DialogMenuMain;
import com.mycompany.app.dialog.DialogNewsLocale;
import com.mycompany.app.dialog.DialogNewsSearch;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.quick.QuickView;

class WebViewActivity$178 implements DialogMenuMain.DownMenuListener {
    public final WebViewActivity activity;

    public WebViewActivity$178(WebViewActivity owner) {
        activity = owner;
    }

    @Override
    public final void onMoreClick() {
    }

    @Override
    public final void onCleanClick() {
    }

    @Override
    public final void onSettingClick() {
        if (activity.newsView == null) {
            return;
        }
        activity.dismissMenuDialog();
        // If another dialog is still showing after the menu closes, nothing opens.
        if (activity.isDialogShown()) return;
        // Any earlier locale dialog is released before the new one is stored in the same field.
        activity.dismissNewsLocale();
        activity.newsLocaleDialog = new DialogNewsLocale(activity, null, new WebViewActivity$179(activity));
        activity.newsLocaleDialog.setOnDismissListener(new WebViewActivity$180(activity));
    }

    @Override
    public final void onTypeChanged() {
    }

    @Override
    public final void onItemClick(View view, int newsType) {
        if (activity.newsView == null) return;
        if (newsType < 0) return;
        // Only the last decimal digit counts as the topic: 19 and 9 both give 9, and 23 gives 3.
        // Negative values were rejected above, so the result is 0 to 9.
        int currType = newsType % 10;
        activity.dismissMenuDialog();
        // type 9 opens the news search dialog instead of a topic
        if (currType == 9) {
            if (activity.dialogLocked) return;
            if (activity.isDialogShown()) return;
            activity.dismissNewsSearch();
            // News is disabled while the search dialog is open, and the dismiss listener
            // WebViewActivity$182 turns it back on.
            activity.setNewsEnabled(false);
            activity.newsSearchDialog = new DialogNewsSearch(activity, activity.contentView, new WebViewActivity$181(activity));
            activity.newsSearchDialog.setOnDismissListener(new WebViewActivity$182(activity));
        } else {
            // The preference is written only when the topic changes, but the news is refreshed
            // either way.
            if (PrefZtwo.newsTopic != currType) {
                PrefZtwo.newsTopic = currType;
                PrefSet.saveInt(activity.context, 16, currType, "mNewsTopic");
            }
            WebViewActivity.refreshNews(activity, true);

            // The quick view may be absent, so it is reloaded only when present.
            QuickView quickView = activity.webView.quickView;
            if (quickView != null) {
                quickView.reloadNews(true);
            }
        }
    }

    @Override
    public final void onCoffeeClick() {
    }

    @Override
    public final void onMenuHide() {
        // The shown flag is cleared before the dialog is dismissed.
        activity.menuShown = false;

        activity.dismissMenuDialog();
    }
}

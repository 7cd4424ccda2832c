/*
 * Adds the floating saved-login bar over mainLayout when there are saved logins and no bar is
 * shown yet. Taps on the bar go to PopupBarListener.
 */
package com.mycompany.app.web;

import android.view.ViewGroup;

import com.mycompany.app.wview.WebFltView;

class ShowFltViewRunnable implements Runnable {

    final WebViewActivity activity;

    ShowFltViewRunnable(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only one bar exists at a time: an existing mPassFltView makes this a no-op until
        // RemoveFltViewRunnable clears it.
        if (this.activity.mPassFltView != null || this.activity.mainLayout == null) {
            return;
        }
        try {
            if (this.activity.mPassList == null || this.activity.mPassList.isEmpty()) {
                return;
            }
            this.activity.mPassFltView = new WebFltView(this.activity, 2);
            this.activity.mPassFltView.showView(true);
            this.activity.mPassFltView.setHideBlocked(true);
            this.activity.mPassFltView.setFltListener(new PopupBarListener(this));
            this.activity.mainLayout.addView(this.activity.mPassFltView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        } catch (Exception e) {
            // A failure while building or adding the view is only logged.
            e.printStackTrace();
        }
    }
}

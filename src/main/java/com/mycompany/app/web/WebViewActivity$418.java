/*
 * Bar button listener that calls showView(false) on each of the three floating views that exist,
 * then opens the bar menu for the clicked view through WebViewActivity.showBarMenu.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.view.MyBarView;

class WebViewActivity$418 implements MyBarView.BarListener {
    public final WebViewActivity activity;

    public WebViewActivity$418(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onBarClick(int index, View view, boolean selected) {
        // Each floating view is checked on its own because any of them may be absent.
        if (this.activity.firstFltView != null) {
            this.activity.firstFltView.showView(false);
        }
        if (this.activity.secondFltView != null) {
            this.activity.secondFltView.showView(false);
        }
        if (this.activity.thirdFltView != null) {
            this.activity.thirdFltView.showView(false);
        }
        WebViewActivity.showBarMenu(this.activity, view);
    }
}

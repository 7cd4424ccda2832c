/*
 * Bar button listener that opens the tab list on any click, ignoring the index, view and selected
 * arguments.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.view.MyBarView;

class WebViewActivity$417 implements MyBarView.BarListener {
    public final WebViewActivity activity;

    public WebViewActivity$417(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onBarClick(int index, View view, boolean selected) {
        int i = WebViewActivity.instanceId;
        this.activity.showTabList();
    }
}

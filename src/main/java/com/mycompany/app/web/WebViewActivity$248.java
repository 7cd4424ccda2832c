/*
 * Forwards every bar click to WebViewActivity.clickBarItem with the clicked view. The index and
 * flag given by MyBarView are ignored.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.view.MyBarView;

class WebViewActivity$248 implements MyBarView.BarListener {
    public final WebViewActivity activity;

    public WebViewActivity$248(WebViewActivity activity) {
        this.activity = activity;
    }

    // com.mycompany.app.view.MyBarView.BarListener
    @Override
    public final void onBarClick(int i, View view, boolean z) {
        WebViewActivity.clickBarItem(this.activity, view);
    }
}

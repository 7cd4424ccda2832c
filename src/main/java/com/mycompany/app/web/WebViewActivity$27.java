/*
 * Click handler that moves the intro pager forward one page. It does nothing when the pager is
 * gone or already at index 3, so index 3 is the furthest it goes.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$27 implements View.OnClickListener {
    public final WebViewActivity activity;

    public WebViewActivity$27(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        WebViewActivity act = this.activity;
        if (act.mIntroPager == null) {
            return;
        }
        int pos = act.mIntroPager.getCurrentItem();
        if (pos >= 3) {
            return;
        }
        WebViewActivity act2 = this.activity;
        act2.mIntroPager.setCurrentItem(pos + 1);
    }
}

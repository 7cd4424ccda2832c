/*
 * Back button for the intro pager: moves one page back, stays put on the first page, and ignores
 * clicks when there is no pager.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$26 implements View.OnClickListener {
    public final WebViewActivity activity;

    public WebViewActivity$26(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.activity.mIntroPager == null) {
            return;
        }
        int currentItem = this.activity.mIntroPager.getCurrentItem();
        if (currentItem <= 0) {
            return;
        }
        this.activity.mIntroPager.setCurrentItem(currentItem - 1);
    }
}

/*
 * Forwards the tab-add result of the seek dialog listener's openBackTab call to
 * WebViewActivity.onTabAdded for the same activity.
 */
package com.mycompany.app.web;

class WebViewActivity$170$2 implements WebViewActivity.TabAddListener {
    public final WebViewActivity$170 seekListener;

    public WebViewActivity$170$2(WebViewActivity$170 webViewActivity$170) {
        this.seekListener = webViewActivity$170;
    }

    @Override
    public final void onTabAdd(boolean z) {
        WebViewActivity.onTabAdded(this.seekListener.activity, z);
    }
}

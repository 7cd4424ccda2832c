/*
 * Tab-add callback that clears the activity's mTabAgent once the new tab has been added, whatever
 * the flag says.
 */
package com.mycompany.app.web;

// 탭 추가 리스너
class WebViewActivity$265$1 implements WebViewActivity.TabAddListener {
    public final WebViewActivity$265 parent;

    public WebViewActivity$265$1(WebViewActivity$265 parent) { this.parent = parent; }

    @Override
    public final void onTabAdd(boolean z) {
        this.parent.activity.mTabAgent = null;
    }
}

/*
 * Background thread that takes the pending hide selector from the activity and clears it. It then
 * injects a style rule into the current page that hides every element matching the selector,
 * extended with the rules that WebClean.addHideRules appends.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;

// 요소 숨김 쓰레드
class WebViewActivity$276$1 extends Thread {
    public final WebViewActivity$276 parent;

    public WebViewActivity$276$1(WebViewActivity$276 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        String filter = this.parent.activity.mHideSelector;
        // The field is cleared as soon as it is read, so a later thread that finds it empty, or
        // finds no web view, returns without running any script.
        this.parent.activity.mHideSelector = null;
        if (TextUtils.isEmpty(filter)) {
            return;
        }
        if (this.parent.activity.webView == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("if(document.head){var ele=document.createElement('style');ele.innerText='");
        builder.append(filter);
        builder.append("{display:none !important;}';document.head.appendChild(ele);}");
        builder = WebClean.addHideRules(builder, filter);
        MainUtil.runJavascript(this.parent.activity.webView, builder.toString(), true);
    }
}

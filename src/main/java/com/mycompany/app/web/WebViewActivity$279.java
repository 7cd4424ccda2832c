/*
 * Clipboard-view listener. Tapping a text loads it through loadEditText. The edit button instead
 * puts the text into the URL field and places the cursor at its end.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

class WebViewActivity$279 implements WebClipView.WebClipListener {
    public final WebViewActivity activity;

    // 클립보드창 리스너
    public WebViewActivity$279(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextClick(String text) {
        int b = WebViewActivity.instanceId;
        this.activity.loadEditText(text);
    }

    @Override
    public final void onEditClick(String text) {
        if (TextUtils.isEmpty(text) || this.activity.editUrl == null) {
            return;
        }
        this.activity.editUrl.setAutoText(text);
        // Placing the cursor can throw if the field ends up shorter than text; the exception is
        // only printed, so the click does not crash.
        try {
            this.activity.editUrl.setSelection(text.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

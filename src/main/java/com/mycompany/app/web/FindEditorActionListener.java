/*
 * Makes the keyboard's editor action in the find field jump to the next match forward, the same as
 * the down arrow.
 */
package com.mycompany.app.web;

import android.view.KeyEvent;
import android.widget.TextView;

// 페이지 내 검색 엔터 입력
class FindEditorActionListener implements TextView.OnEditorActionListener {
    private final WebViewActivity activity;

    /**
     * 페이지 내 검색 엔터 입력
     * <p>
     * onEditorAction
     */
    FindEditorActionListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        final WebViewActivity activity = this.activity;
        if (activity.webView != null) {
            activity.webView.findNext(true);
        }
        // Returning true marks every editor action as handled, so the default IME behaviour for
        // that action is not run.
        return true;
    }
}

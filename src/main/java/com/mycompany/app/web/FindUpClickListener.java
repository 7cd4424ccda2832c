package com.mycompany.app.web;

import android.view.View;

// 페이지 내 검색 윗쪽 탐색
class FindUpClickListener implements View.OnClickListener {
    private final WebViewActivity activity;

    /**
     * 페이지 내 검색 윗쪽 탐색
     * <p>
     * onClick
     */
    FindUpClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final WebViewActivity activity = this.activity;
        if (activity.webView != null) {
            // findNext(false) moves to the previous match.
            activity.webView.findNext(false);
        }
    }
}

package com.mycompany.app.web;

import android.view.View;

// 페이지 내 검색 아랫쪽 탐색
class FindDownClickListener implements View.OnClickListener {
    private final WebViewActivity activity;

    /**
     * 페이지 내 검색 아랫쪽 탐색
     * <p>
     * onClick
     */
    FindDownClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final WebViewActivity activity = this.activity;
        if (activity.webView != null) {
            // findNext(true) moves to the next match.
            activity.webView.findNext(true);
        }
    }
}

package com.mycompany.app.web;

import android.view.View;

// 페이지 내 검색바 닫기
class FindCloseClickListener implements View.OnClickListener {
    private final WebViewActivity activity;

    /**
     * 페이지 내 검색바 닫기
     * <p>
     * onClick
     */
    FindCloseClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final WebViewActivity activity = this.activity;
        // All closing work is done by closeFind.
        activity.closeFind();
    }
}

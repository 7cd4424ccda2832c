/*
 * Handles the find bar's clear icon: it empties the query, resets the counter and arrows to their
 * starting state and removes match highlighting from the page.
 */
package com.mycompany.app.web;

import android.view.View;

// 페이지 내 검색어 삭제
class FindClearClickListener implements View.OnClickListener {
    private final WebViewActivity activity;

    /**
     * 페이지 내 검색어 삭제
     * <p>
     * onClick
     */
    FindClearClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final WebViewActivity activity = this.activity;
        // findClearIcon stays null until FindInflateListener has built the find bar, so a click
        // before that does nothing.
        if (activity.findClearIcon == null) {
            return;
        }
        activity.findClearIcon.setVisibility(View.GONE);
        // The other find views are assigned together with findClearIcon, so after the guard they
        // are used without their own null checks.
        activity.findEdit.setText(null);
        activity.findCount.setText("0 / 0");
        activity.findCount.setAlpha(0.4f);
        activity.findUpIcon.setEnabled(false);
        activity.findDownIcon.setEnabled(false);
        if (activity.webView != null) {
            activity.webView.clearMatches();
        }
    }
}
